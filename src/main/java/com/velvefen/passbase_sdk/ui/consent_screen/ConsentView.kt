/*
 * Consent view: the default view calls plus button enabling and the language list.
 */
package com.velvefen.passbase_sdk.ui.consent_screen

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

interface ConsentView : PassbaseDefaultView{

    fun setActionBtnEnable(enable: Boolean)


    fun setLanguageList(closeDialog: Boolean)
}
