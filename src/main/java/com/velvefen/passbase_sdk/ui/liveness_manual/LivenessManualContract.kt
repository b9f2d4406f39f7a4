/*
 * Defines the four roles of the manual liveness screen. A view shows the camera preview and draws
 * detected faces, and a presenter follows the activity lifecycle. A UI commander receives upload
 * and challenge outcomes, and a navigator handles dialogs, screen changes and the back-press
 * switch.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual

import androidx.appcompat.app.AppCompatActivity
import com.google.mlkit.vision.face.Face
import com.velvefen.passbase_sdk.ui.base.presenter.IBasePresenter
import com.velvefen.passbase_sdk.ui.base.ui_commander.IBaseUICommander
import com.velvefen.passbase_sdk.ui.base.view.IBaseView
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.IFaceDetect

internal object LivenessManualContract {
    interface ILivenessManualView : IBaseView {
        fun startCameraPreview()
        fun drawDetectedFace(faces: List<Face>)
    }

    interface ILivenessManualPresenter : IBasePresenter {
        fun delegateFaceDetectView(faceDetectView: IFaceDetect.IFaceDetectView)
        fun onStart()
        fun onStop()
        fun back()
        fun passbaseLink()
    }

    interface ILivenessManualUICommander : IBaseUICommander {
        fun onUploadVideoSuccess(jsonResult: String)
        fun onUploadVideoFailed()
        fun onUploadVideoTryAgain()
        fun onStartChallengeError(code: Int?)
        fun finishFlow()
    }

    interface ILivenessManualNavigator {
        var activity: AppCompatActivity

        fun close()
        fun showPermissionRationaleMessage(onConfirm: () -> Unit, onCancel: () -> Unit)
        fun showPermissionDeniedMessage(onDismiss: () -> Unit)
        fun startPassbaseLink()
        fun showFullscreenProgress(show: Boolean)
        /**
         * With the default false, LivenessManualNavigator shows the liveness error without retry;
         * true shows the re-authentication error and null the router's generic error.
         */
        fun showLivenessErrorScreen(canRetryLiveness: Boolean? = false)
        fun onEnableBackPress(action: (Boolean) -> Unit)
        /**
         * Gets the id of the next step and whether back navigation stays allowed when moving to
         * it.
         */
        fun start(stepId: String, canGoBack: Boolean)
    }
}

/**
 * Step id that names the selfie upload step.
 */
internal const val STEP_ID_SELFIE_UPLOAD = "selfie_upload"
