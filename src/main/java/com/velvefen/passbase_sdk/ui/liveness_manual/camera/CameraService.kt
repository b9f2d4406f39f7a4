/*
 * Wraps a camera device and an ML Kit face detector behind ICameraService. init opens the camera
 * and streams preview frames into face detection, whose results go to the listener given to
 * setFaceDetectionListener. Recording writes to one fixed file in the app's files folder, and
 * release closes the camera.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual.camera

import android.content.Context
import android.graphics.Bitmap
import android.media.CamcorderProfile
import android.util.Size
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.velvefen.passbase_sdk.ui.custom_view.AutoFitSurfaceView
import device.camera.CameraDevice
import java.io.File

/**
 * Front camera for the manual liveness check: the preview on the AutoFitSurfaceView, face detection
 * on every frame, and the video recorded to a file between startRecord and stopRecord.
 */
internal class CameraService private constructor(private val context: Context) : ICameraService {

    /**
     * videoQuality is shared by all instances and read each time camCoderProfile is requested.
     */
    companion object {
        var videoQuality = VideoQuality.QUALITY_480P
        private const val FRONT_CAMERA_ID = 1
        private const val VIDEO_FILE_NAME = "liveness_video.mp4"

        fun create(context: Context) = CameraService(context)
    }

    private val detector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .build()
    )
    private var camera: CameraDevice? = null
    private var videoFile: File? = null
    private var faceDetectListener: (faces: List<Face>) -> Unit = {}
    /**
     * Both callbacks start as no-ops, so they may be set before or after init. The measure
     * listener installed in init calls whatever onMeasureCallback holds at that moment.
     */
    private var onMeasureCallback: (measuredWidth: Int, measuredHeight: Int) -> Unit = { _, _ -> }

    override val recordSize: Size? = Size(CameraDevice.SENSOR_WIDTH, CameraDevice.SENSOR_HEIGHT)

    override val camCoderProfile: CamcorderProfile?
        get() = if (videoQuality == VideoQuality.CAMCODER_720P) CamcorderProfile.get(FRONT_CAMERA_ID, CamcorderProfile.QUALITY_720P) else null

    override fun init(viewFinder: AutoFitSurfaceView, resultCallback: () -> Unit) {
        viewFinder.setOnMeasureListener { w, h -> onMeasureCallback(w, h) }
        recordSize?.let { viewFinder.setAspectRatio(it.width, it.height) }
        camera = CameraDevice.open(true).apply {
            startPreview(viewFinder.holder) { frame -> detectFaces(frame) }
        }
        resultCallback()
    }

    private fun detectFaces(frame: Bitmap) {
        // Frames go in with rotation 0. Only successful detections reach the listener, so a failed
        // frame produces no callback.
        detector.process(InputImage.fromBitmap(frame, 0)).addOnSuccessListener { faces ->
            faceDetectListener(faces)
        }
    }

    override fun release() {
        camera?.close()
        camera = null
    }

    override fun setFaceDetectionListener(faceDetectListener: (faces: List<Face>) -> Unit) {
        this.faceDetectListener = faceDetectListener
    }

    override fun startRecord() {
        // Every recording targets the same path. videoFile is set even when no camera is open.
        val file = File(context.filesDir, VIDEO_FILE_NAME)
        camera?.startRecording(file)
        videoFile = file
    }

    override fun stopRecord(): File? {
        camera?.stopRecording()
        // Returns null when no file exists at that path.
        return videoFile?.takeIf { it.exists() }
    }

    override fun setOnMeasureCallback(action: (measuredWidth: Int, measuredHeight: Int) -> Unit) {
        onMeasureCallback = action
    }
}
