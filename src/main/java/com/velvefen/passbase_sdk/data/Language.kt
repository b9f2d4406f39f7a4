/*
 * Sets the shared globalLanguage that screens pass to Translate.setLocale.
 */
package com.velvefen.passbase_sdk.data

internal fun setGlobalLanguage(language: String) {
    globalLanguage = language
}
