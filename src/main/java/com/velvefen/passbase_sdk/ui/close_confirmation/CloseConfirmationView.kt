/*
 * Screen contract that can end the whole flow or itself.
 */
package com.velvefen.passbase_sdk.ui.close_confirmation

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

interface CloseConfirmationView : PassbaseDefaultView {
    fun finishFlow()
    fun finishScreen()
}
