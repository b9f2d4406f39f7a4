/*
 * Runs a manual liveness check by fetching challenges from the API, passing each valid one to the
 * face-detect view, recording a selfie video when that view asks, and uploading the recording once
 * the server reports that no challenges remain. The lateinit collaborators must be set, and
 * delegateFaceDetectView called, before initialization, because the callbacks it wires go through
 * faceDetectView and are skipped while that is null. Control moves through callbacks:
 * startChallenge or nextChallenge responses set activeChallenge, and a 204 response leads to
 * challengesCompleted, which stops recording on a background thread, waits, and uploads.
 * recordedSelfie and selfieRecording are shared between these callbacks and the stop thread.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual

import com.velvefen.passbase_sdk.data.API
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.Parse
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.model.GetChallengeResponse
import com.velvefen.passbase_sdk.ui.base.presenter.BasePresenter
import com.velvefen.passbase_sdk.ui.liveness_manual.camera.ICameraService
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.IFaceDetect
import com.velvefen.passbase_sdk.utils.res_manager.IResourceManager
import java.io.File
import org.json.JSONArray

internal class LivenessManualPresenter private constructor() : BasePresenter(), LivenessManualContract.ILivenessManualPresenter {
    private var recordedSelfie: File? = null

    private var selfieRecording = false
    /**
     * Starts at -1 because logStartSelfie increments before logging, so the first recording is
     * logged as 0 and the second as 1.
     */
    private var retrySelfieCount = -1

    private var activeChallenge: GetChallengeResponse? = null
    private var faceDetectView: IFaceDetect.IFaceDetectView? = null

    companion object {
        fun create() = LivenessManualPresenter()
    }

    lateinit var livenessManualView: LivenessManualContract.ILivenessManualView

    lateinit var api: API

    lateinit var apiLog: APILog

    lateinit var livenessManualNavigator: LivenessManualContract.ILivenessManualNavigator

    lateinit var cameraService: ICameraService

    lateinit var resourceManager: IResourceManager

    lateinit var livenessManualUICommander: LivenessManualContract.ILivenessManualUICommander

    override fun delegateFaceDetectView(faceDetectView: IFaceDetect.IFaceDetectView) {
        this.faceDetectView = faceDetectView
    }

    override fun initialization() {
        livenessManualView.startCameraPreview()
        // Resetting here makes the count restart at 0 for the first recording after each
        // initialization.
        retrySelfieCount = -1
        cameraService.setFaceDetectionListener { faces ->
            livenessManualView.drawDetectedFace(faces)
        }
        cameraService.setOnMeasureCallback { w, h ->
            faceDetectView?.setSurfaceMeasure(w, h)
        }
        faceDetectView?.setStartRecordCallback {
            startRecord()
        }
        faceDetectView?.setStopRecordCallback {
            stopRecord()
        }
        // On timeout the current recording is stopped, and the sequence restarts from the first
        // challenge rather than continuing with the next one.
        faceDetectView?.setOnTimeout {
            stopRecord()
            activeChallenge = null
            getFirstChallenge()
        }
        // A verified face only requests the next challenge and does not stop recording, so one
        // video can cover several challenges.
        faceDetectView?.setOnFaceVerify {
            getNextChallenge()
        }
    }

    override fun onStart() {
        getFirstChallenge()
    }

    override fun onStop() {
        selfieRecording = false
        activeChallenge = null
        faceDetectView?.destroyData()
    }

    private fun getFirstChallenge() {
        // Clears the shared video timestamp log so that a restarted sequence begins with an empty
        // array.
        APILog.videoTimestampJson = JSONArray()

        api.startChallenge(apiData.apiKey, apiData.sessionId, API.ResponseLambda { response, _, responseCode ->
            if (responseCode == 204) {
                challengesCompleted()
            } else if (responseCode in 200..299) {
                activeChallenge = Parse.parseChallengeResponse(response)
                startFirstChallenge()
            } else {
                livenessManualUICommander.onStartChallengeError(responseCode)
            }
        })
    }

    private fun startFirstChallenge() {
        // Only parameters whose isValid() returns true reach the view; otherwise the error
        // callback gets a null code instead of an HTTP status.
        if (activeChallenge?.parameters != null && activeChallenge?.parameters?.isValid() == true) {
            faceDetectView?.setNewChallenge(newParams = activeChallenge?.parameters,challengeId = activeChallenge?.id)
        } else {
            livenessManualUICommander.onStartChallengeError(null)
        }
    }

    private fun getNextChallenge() {
        // nextChallenge needs the current challenge id, so without one this throws instead of
        // calling the API.
        if (activeChallenge != null && activeChallenge?.id != null) {
            api.nextChallenge(apiData.apiKey, activeChallenge?.id!!, API.ResponseLambda { response, _, responseCode ->
                if (responseCode == 204) {
                    challengesCompleted()
                } else if (responseCode in 200..299) {
                    activeChallenge = Parse.parseChallengeResponse(response)
                    startNextChallenge()
                } else {
                    // On any non-2xx reply the recording is stopped and the failure is reported as
                    // an upload failure.
                    stopRecord()
                    livenessManualUICommander.onUploadVideoFailed()
                }
            })
        } else {
            throw RuntimeException("LivenessManualPresenter :: getNextChallenge() -> challengeId is NULL")
        }
    }

    private fun startNextChallenge() {
        if (activeChallenge?.parameters != null && activeChallenge?.parameters?.isValid() == true) {
            faceDetectView?.setNewChallenge(newParams = activeChallenge?.parameters,challengeId = activeChallenge?.id)
        } else {
            livenessManualUICommander.onStartChallengeError(null)
        }
    }

    /**
     * Runs after a 500 ms delay; while selfieRecording is true, a repeated start callback returns
     * without starting a second recording.
     */
    private fun startRecord() = delay(500) {
        if (selfieRecording) return@delay
        logStartSelfie()
        selfieRecording = true
        cameraService.startRecord()
    }

    /**
     * Stopping runs on a new thread, returned started, so recordedSelfie is assigned
     * asynchronously; a call while not recording does nothing.
     */
    private fun stopRecord() = Thread {
        if (selfieRecording) {
            selfieRecording = false
            recordedSelfie = cameraService.stopRecord()
            logEndSelfie()
        }
    }.apply { start() }

    private fun challengesCompleted() {
        // The returned thread is kept so that the delayed block below can join it.
        val stopping = stopRecord()
        faceDetectView?.destroyData()
        // recordedSelfie is written by the stopRecord thread; after the 500 ms wait, joining that
        // thread makes sure it is assigned before it is read here.
        delay(500) {
            stopping.join()
            if (recordedSelfie != null) {
                uploadLivenessVideo()
            } else {
                APILog().sendMessage("LivenessManualPresenter: challengesCompleted recordedSelfie is null (empty)",
                    APILog.APILogType.WARNING)
                livenessManualUICommander.onUploadVideoTryAgain()
            }
        }
    }

    private fun uploadLivenessVideo() {
        livenessManualNavigator.showFullscreenProgress(true)

        faceDetectView?.release()
        api.saveVideo(
            apiData.apiKey,
            apiData.email,
            apiData.sessionId,
            recordedSelfie,
            API.ResponseLambda { response, success, responseCode ->
                logLivenessVideoUploaded(success, response)
                // A 401 offers a retry, a 422 reports failure, any 2xx reports success with the
                // body (an empty string if null), and every other code ends the flow.
                when (responseCode) {
                    401 -> {
                        livenessManualUICommander.onUploadVideoTryAgain()
                    }
                    422 -> {
                        livenessManualUICommander.onUploadVideoFailed()
                    }
                    in 200..299 -> {
                        livenessManualUICommander.onUploadVideoSuccess(response.orEmpty())
                    }
                    else -> {
                        livenessManualUICommander.finishFlow()
                    }
                }
            }
        )
    }

    private fun logLivenessVideoUploaded(status: Boolean, params: String?) {
        recordedSelfie?.let { recordFile ->
            val millis = resourceManager.getVideoFileDuration(recordFile)
            // Integer division truncates, so a 1535-byte file is logged as 1 KB.
            val fileSizeKB = (recordFile.length() / 1024).toInt()

            apiLog.logManualSelfieUploaded(
                status,
                params ?: "",
                retrySelfieCount,
                millis,
                fileSizeKB
            )
        }
    }

    override fun passbaseLink() {
        livenessManualNavigator.startPassbaseLink()
    }

    override fun back() {
        livenessManualNavigator.close()
    }

    private fun logStartSelfie() {
        retrySelfieCount++
        apiLog.logStartManualSelfieRecord(retrySelfieCount)
    }

    private fun logEndSelfie() {
        // The duration falls back to 0 when stopRecord returned no file.
        val duration = (recordedSelfie?.let { file -> resourceManager.getVideoFileDuration(file) } ?: 0L)
        apiLog.logStopManualSelfieRecord(retrySelfieCount, duration)
    }

    override fun release() {
        super.release()
        cameraService.release()
        // The recording and challenge are cleared after the camera is released, so a later upload
        // or next-challenge call finds nothing to use.
        recordedSelfie = null
        activeChallenge = null
    }
}
