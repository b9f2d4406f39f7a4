/*
 * Methods each SDK screen implements, covering progress, finish flow, setup, customization and
 * language.
 */
package com.velvefen.passbase_sdk.ui

interface PassbaseDefaultView {
    fun setProgressValue(fromProgress: Int? = null, toProgress: Int? = null)
    fun addActivityToFinishFlow()
    fun initScreen()
    fun setCustomization()
    fun setGlobalLanguage()
}
