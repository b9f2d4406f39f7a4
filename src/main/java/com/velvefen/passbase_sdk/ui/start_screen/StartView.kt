package com.velvefen.passbase_sdk.ui.start_screen

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

/**
 * View interface of the start screen
 **/
interface StartView : PassbaseDefaultView {
    fun showLanguageList()
    fun hideLanguageList()
    /**
     * When true, collapses an open list; otherwise rebuilds it.
     */
    fun setLanguageList(closeDialog: Boolean)
    fun updateAllText()
}
