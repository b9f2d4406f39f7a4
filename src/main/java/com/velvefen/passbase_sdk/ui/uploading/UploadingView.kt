/*
 * Presenter-facing callbacks for toggling the uploading screen's tips and upload overlay.
 */
package com.velvefen.passbase_sdk.ui.uploading

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

interface UploadingView : PassbaseDefaultView {

    fun showTip(index: Int)

    fun hideTips()

    fun showUploading(show: Boolean)

}
