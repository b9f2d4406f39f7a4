/*
 * Screen contract adding language setup and moving to the next view.
 */
package com.velvefen.passbase_sdk.ui.animation_screen

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

interface AnimationView : PassbaseDefaultView {
    fun setLanguage()
    fun goToNextView()
}
