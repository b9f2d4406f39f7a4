/*
 * Screen contract that adds setEmail to the shared PassbaseDefaultView callbacks.
 */
package com.velvefen.passbase_sdk.ui.email_screen

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

interface EmailView: PassbaseDefaultView {
    fun setEmail(email: String)
}
