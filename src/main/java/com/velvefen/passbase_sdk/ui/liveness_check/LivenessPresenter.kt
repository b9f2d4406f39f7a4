/*
 * Runs the liveness face check: ON_CREATE prepares the screen and, when canBeAuthenticated is
 * true, starts a re-authentication session right away. startZoom stores a new facemap id in
 * apiData before launching. handleZoomResult reads the activity result and sends failures to the
 * view or router, or hands a successful session to sendData. sendData uploads the audit trail
 * through API().saveUser and routes on the HTTP code. canBeAuthenticated is shared state: the
 * constructor sets it, the response code rewrites it, and showErrorScreen and handleZoomResult
 * read it.
 */
package com.velvefen.passbase_sdk.ui.liveness_check

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jalvolia.zoom.sdk.ZoomSessionActivity
import com.jalvolia.zoom.sdk.ZoomSessionResult
import com.jalvolia.zoom.sdk.ZoomSessionStatus
import com.velvefen.passbase_sdk.data.API
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.Parse
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.router.MappedSteps
import java.util.UUID

internal class LivenessPresenter(private val screenView: LivenessView, var canBeAuthenticated: Boolean) {

    var lifecycle: Lifecycle? = null

    /**
     * init mvp presenter
     */
    fun init() {
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                screenView.setProgressValue(router.previousProgress, router.currentProgress)
                screenView.initScreen()
                screenView.setCustomization()
                checkReAuth()
            }
        })
        screenView.setGlobalLanguage()
    }

    fun startZoom() {
        // The id is stored even when the launch checks below fail.
        val zoomFaceMapId = UUID.randomUUID().toString()
        apiData.zoomFacemapId = zoomFaceMapId
        if (screenView.isAllPermissionGranted() && screenView.isInetExist()) {
            screenView.startZoom()
        }
    }

    /**
     * Returns the session status name, or null when no result Intent arrived.
     */
    fun handleZoomResult(result: Intent?): String? {
        APILog().addToFileLog("LivenessScreen sendZoomResult")
        if (result == null) {
            screenView.uploadAnimation(false)
            return null
        }
        val zoomSessionResult = ZoomSessionActivity.getZoomSessionResultFromActivityResult(result)
        val status = zoomSessionResult.status.name
        APILog().addToFileLog("LivenessScreen sendZoomResult zoomSessionResult.status.name ${zoomSessionResult.status.name}")

        // With canBeAuthenticated false, a user cancel hides the animation without routing to an
        // error. For example, USER_CANCELLED returns "USER_CANCELLED" only.
        val isUserCanceled = zoomSessionResult.status == ZoomSessionStatus.USER_CANCELLED || zoomSessionResult.status == ZoomSessionStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON
        if (zoomSessionResult.status != ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            APILog().sendMessage("ZoomVerificationStatus $status", APILog.APILogType.WARNING)
            screenView.uploadAnimation(false)
            if (canBeAuthenticated) {
                screenView.showReAuthError()
            } else if (!isUserCanceled)
                router.error(isAuthenticationError = false, errorAPIMessage = null)
            return status
        }
        screenView.uploadAnimation(true)
        // The animation was already shown above, and without face metrics nothing is uploaded.
        if (zoomSessionResult.faceMetrics == null) {
            APILog().sendMessage("zoomSessionId is nil", APILog.APILogType.ERROR)
            return status
        }
        sendData(zoomSessionResult)
        return status
    }

    private fun sendData(zoomSessionResult: ZoomSessionResult) {
        // CREATE AUDIT TRAIL IMAGES
        var auditTrail = ""
        // Each compressed frame gets the data-URI prefix and is appended with no separator. Frames
        // A and B give "data:image/jpeg;base64,Adata:image/jpeg;base64,B". A null list leaves the
        // string empty.
        zoomSessionResult.faceMetrics?.auditTrailCompressedBase64?.let {
            for (i in it.indices) {
                auditTrail += "data:image/jpeg;base64," + it[i]
            }
        }

        // A missing session id is sent as an empty string.
        val zoomSessionId = zoomSessionResult.sessionId ?: ""
        screenView.uploadAnimation(true)

        val requestSentTime = System.currentTimeMillis()
        API().saveUser(
            api = apiData.apiKey,
            email = apiData.email,
            facemapId = apiData.zoomFacemapId,
            data = auditTrail,
            zoomSessionId = zoomSessionId,
            constentTimestamp = apiData.constentTimestamp,
            API.ResponseLambda { response, _, httpCode ->
                apiData.identityAccessToken = Parse.getIdentityAccessKey(response)
                // The token is parsed and copied into both fields before the HTTP code is checked,
                // so error responses overwrite them too.
                apiData.identityAccessKey = apiData.identityAccessToken

                // For example, 201 counts as success and 401 does not.
                val isSuccess = httpCode in 200..299
                logZoomImageUploaded(isSuccess, response, requestSentTime, zoomSessionResult)
                APILog().sendMessage("Zoom code ${httpCode ?: 0}", APILog.APILogType.INFO)
                when {
                    // This case comes before the general non-2xx case, so 401 turns
                    // re-authentication on and showErrorScreen shows the re-auth error instead of
                    // routing.
                    httpCode == 401 -> {
                        canBeAuthenticated = true
                        showErrorScreen()
                    }
                    // Other failures, including a null code, turn re-authentication off, so
                    // showErrorScreen routes to the error screen.
                    httpCode !in 200..299 -> {
                        canBeAuthenticated = false
                        showErrorScreen()
                    }
                    else -> {
                        setReAuthSteps(response)
                    }
                }
                // Hides the upload animation after every response, whatever the code.
                delay {
                    screenView.uploadAnimation(false)
                }
            },
        )
    }

    internal fun logZoomImageUploaded(success: Boolean, rawResponse: String?, requestStartTime: Long, zoomSessionResult: ZoomSessionResult) {
        val uploadingTime = System.currentTimeMillis() - requestStartTime
        // For example, 3 sessions performed log as 2 attempts.
        val attempts = zoomSessionResult.countOfZoomSessionsPerformed.toInt() - 1
        val fileSizeKB = zoomSessionResult.faceMetrics?.faceMap?.let {
            // Integer division: 2047 bytes logs as 1 KB, and a missing face map logs as 0.
            it.size / 1024
        } ?: 0

        APILog().logZoomUploadingTime(success, rawResponse.orEmpty(), attempts, uploadingTime, fileSizeKB)
    }

    private fun setReAuthSteps(json: String?) {
        val steps = Parse.getSteps(json)

        router.setZoomStatusSuccess()
        delay(milliSeconds = 1000) {
            screenView.uploadAnimation(false)
        }

        // This local value shadows the property, which stays unchanged. Null steps fall back to an
        // empty MappedSteps.
        val canBeAuthenticated = Parse.canBeAuthenticated(json)
        router.updateSteps(steps ?: MappedSteps(), canBeAuthenticated, "liveness_check")
    }

    fun finish() {
        router.closeConfirmation()
    }

    fun checkReAuth() {
        if (canBeAuthenticated) {
            // Shows the animation without upload text, launches the session, then lays the re-auth
            // overlay on top.
            screenView.uploadAnimation(show = true, showUploadText = false)
            startZoom()
            screenView.showReAuthOverlay()
        }
    }

    private fun showErrorScreen() {
        if (canBeAuthenticated) {
            screenView.showReAuthError()
        } else {
            // Passes true as the authentication-error flag, unlike the cancel path in
            // handleZoomResult.
            router.error(true, null)
        }

    }

}
