/*
 * Binds the manual liveness screen's widgets, sizes the face-detection overlay to the camera's
 * recording dimensions, and routes taps to the presenter or the router. The presenter and
 * cameraService fields must be set before init, because init reads the camera sizes and hands the
 * overlay to the presenter while it looks up views. After init, startCameraPreview attaches the
 * camera to the surface, and drawDetectedFace pushes detected faces onto the overlay.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.mlkit.vision.face.Face
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.show
import com.velvefen.passbase_sdk.ui.custom_view.AutoFitSurfaceView
import com.velvefen.passbase_sdk.ui.liveness_manual.camera.CameraService
import com.velvefen.passbase_sdk.ui.liveness_manual.camera.ICameraService
import com.velvefen.passbase_sdk.ui.liveness_manual.camera.VideoQuality
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FaceDetectView
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.IFaceDetect

internal class LivenessManualView private constructor() :
    LivenessManualContract.ILivenessManualView {

    companion object {
        fun create() = LivenessManualView()
    }

    lateinit var livenessManualPresenter: LivenessManualContract.ILivenessManualPresenter
    lateinit var cameraService: ICameraService

    private lateinit var surfaceView: AutoFitSurfaceView
    private lateinit var faceDetectView: IFaceDetect.IFaceDetectView
    private lateinit var btnPassbaseTitle: TextView
    private lateinit var btnBack: ImageView
    private lateinit var btnExit: View

    /**
     * findViews must run first, because setupListeners attaches click handlers to the views it
     * assigns.
     */
    override fun init(view: View) {
        findViews(view)
        setupListeners()
    }

    private fun findViews(view: View) = with(view) {
        surfaceView = findViewById(R.id.passbase_manual_liveness_surface)
        faceDetectView = findViewById<FaceDetectView>(R.id.passbase_manual_liveness_face_detect_view)
        btnPassbaseTitle = findViewById(R.id.passbase_manual_liveness_title)
        btnBack = findViewById(R.id.passbase_manual_liveness_back)
        btnExit = findViewById<ImageView>(R.id.passbase_manual_liveness_exit)

        setupFaceDetectView()
        initUI()
    }

    private fun setupFaceDetectView() {
        val camCoderProfile = cameraService.camCoderProfile
        // This throws NullPointerException if the camera has no record size, even when the 720P
        // branch below would not use that size.
        val recordSize = cameraService.recordSize!!
        // Both when expressions are used as values without an else branch, so they must cover
        // every VideoQuality. A new quality value will not compile until it gets a branch. The
        // camcorder profile is only dereferenced for CAMCODER_720P.
        val width = when (CameraService.videoQuality) {
            VideoQuality.QUALITY_480P -> recordSize.width
            VideoQuality.CAMCODER_720P -> camCoderProfile!!.videoFrameWidth
        }
        val height = when (CameraService.videoQuality) {
            VideoQuality.QUALITY_480P -> recordSize.height
            VideoQuality.CAMCODER_720P -> camCoderProfile!!.videoFrameHeight
        }
        faceDetectView.initPreview(width, height)
        livenessManualPresenter.delegateFaceDetectView(faceDetectView)
    }

    private fun initUI() {
        // btnExit gets the router's canBeAuthenticated flag and btnBack gets its negation, so the
        // two buttons always receive opposite values.
        with(router.canBeAuthenticated) {
            btnExit.show(this)
            btnBack.show(!this)
        }
    }

    /**
     * This requires init to have run, because faceDetectView is only assigned in findViews.
     */
    override fun drawDetectedFace(faces: List<Face>) {
        this.faceDetectView.setRuntimeData(faces)
    }

    private fun setupListeners() {
        with(btnBack) { setOnClickListener { livenessManualPresenter.back() } }
        // Unlike back and the title, exit calls the router directly and does not go through the
        // presenter.
        with(btnExit) { setOnClickListener { router.exit() } }
        with(btnPassbaseTitle) { setOnClickListener { livenessManualPresenter.passbaseLink() } }
    }

    /**
     * This requires init first, because surfaceView is assigned there. The completion callback
     * only logs.
     */
    override fun startCameraPreview() {
        cameraService.init(surfaceView) {
            Log.d(javaClass.simpleName, "Camera initialized")
        }
    }
}
