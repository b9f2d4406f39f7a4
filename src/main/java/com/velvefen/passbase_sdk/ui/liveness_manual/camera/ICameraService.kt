/*
 * Declares the camera contract for a liveness screen. init binds a viewfinder surface and invokes
 * a callback, a listener receives faces found in frames, and startRecord and stopRecord bracket a
 * recording whose file, or null, is returned. Measured view sizes are reported through a separate
 * callback.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual.camera

import android.media.CamcorderProfile
import android.util.Size
import com.google.mlkit.vision.face.Face
import com.velvefen.passbase_sdk.ui.custom_view.AutoFitSurfaceView
import java.io.File

internal interface ICameraService {
    val recordSize: Size?
    val camCoderProfile: CamcorderProfile?

    fun init(viewFinder: AutoFitSurfaceView, resultCallback: () -> Unit)

    fun release()

    fun setFaceDetectionListener(faceDetectListener: (faces: List<Face>) -> Unit)

    fun startRecord()

    fun stopRecord(): File?

    fun setOnMeasureCallback(action: (measuredWidth: Int, measuredHeight: Int) -> Unit)
}
