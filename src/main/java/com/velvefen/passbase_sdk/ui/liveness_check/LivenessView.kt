/*
 * Declares the liveness screen's operations beyond PassbaseDefaultView: scan start, upload
 * overlay, permission and network checks, close and re-auth screens.
 */
package com.velvefen.passbase_sdk.ui.liveness_check

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

interface LivenessView : PassbaseDefaultView {

	fun startZoom()

	fun uploadAnimation(show: Boolean, showUploadText: Boolean = true)

	fun isAllPermissionGranted(): Boolean

	fun isInetExist(): Boolean

	fun goToCloseScreen()

	fun showReAuthError()

	fun showReAuthOverlay()

}
