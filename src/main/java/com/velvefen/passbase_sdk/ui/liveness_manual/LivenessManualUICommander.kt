/*
 * Turns liveness-check events into navigation and shared SDK state, with each handler's body
 * passed to the base class's process. On upload success it releases the presenter, stores the
 * identity token parsed from the response, and marks the zoom step successful on the router. It
 * then schedules the move to the selfie upload step and refreshes the router's step list. Every
 * other handler opens the error screen, passing true, null or the default argument. All of those
 * handlers except the challenge-start error first hide the fullscreen progress.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual

import android.util.Log
import com.velvefen.passbase_sdk.data.Parse
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.router.MappedSteps
import com.velvefen.passbase_sdk.ui.base.ui_commander.BaseUICommander
import com.velvefen.passbase_sdk.utils.res_manager.IResourceManager

internal class LivenessManualUICommander private constructor() :
    BaseUICommander(),
    LivenessManualContract.ILivenessManualUICommander {

    companion object {
        fun create() = LivenessManualUICommander()
    }

    /**
     * All four lateinit fields must be assigned before any handler runs, because reading one that
     * is unset throws UninitializedPropertyAccessException.
     */
    lateinit var livenessManualNavigator: LivenessManualContract.ILivenessManualNavigator
    lateinit var livenessManualView: LivenessManualContract.ILivenessManualView
    lateinit var livenessManualPresenter: LivenessManualContract.ILivenessManualPresenter
    lateinit var resourceManager: IResourceManager

    override fun onStartChallengeError(code: Int?) = process {
        Log.d("LivenessUICommander", "onStartChallengeError() -> code: $code")
        livenessManualNavigator.showLivenessErrorScreen()
    }

    override fun onUploadVideoSuccess(json: String) = process {
        livenessManualPresenter.release()
        Log.d("LivenessUICommander", "onUploadVideoSuccess()\n$json")

        // The same parsed value is written to both the token and the key, so the two fields always
        // match after a successful upload.
        apiData.identityAccessToken = Parse.getIdentityAccessKey(json)
        apiData.identityAccessKey = apiData.identityAccessToken

        val mappedSteps = Parse.getSteps(json)
        router.setZoomStatusSuccess()
        // Navigation to the selfie upload step is handed to delay with 2000 instead of being
        // called inline.
        delay(2000) { livenessManualNavigator.start(STEP_ID_SELFIE_UPLOAD, false) }
        val isAuthenticateAllowed = Parse.canBeAuthenticated(json)

        // A null step list from the parser is replaced by an empty MappedSteps, so updateSteps
        // always receives a value.
        router.updateSteps(mappedSteps ?: MappedSteps(), isAuthenticateAllowed, "liveness_check")
        // Ending the lambda with Unit keeps its result independent of whatever updateSteps
        // returns.
        Unit
    }

    override fun onUploadVideoTryAgain() = process {
        Log.d("LivenessUICommander", "onUploadVideoTryAgain()")
        livenessManualNavigator.showFullscreenProgress(false)
        livenessManualNavigator.showLivenessErrorScreen(true)
    }

    override fun onUploadVideoFailed() = process {
        livenessManualNavigator.showFullscreenProgress(false)
        livenessManualNavigator.showLivenessErrorScreen()
    }

    override fun finishFlow() = process {
        livenessManualNavigator.showFullscreenProgress(false)
        livenessManualNavigator.showLivenessErrorScreen(null)
    }
}
