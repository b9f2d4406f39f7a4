/*
 * Drives the uploading screen: once the assigned lifecycle reaches create, the view gets its
 * progress bar, layout, hidden tips and customization, while the language is set at once in init.
 * uploadData checks that documents exist and trims unneeded back-side images. It then obtains a
 * token and posts every document image through completeVerification. The response callback stores
 * the identity access key, logs upload statistics and routes to the next step or the error screen.
 * All request data comes from the shared apiData object, and every navigation goes through router.
 */
package com.velvefen.passbase_sdk.ui.uploading

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvefen.passbase_sdk.data.API
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.Parse
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.documents
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.model.isNeedBack
import java.io.File

class UploadingPresenter(private val screenView: UploadingView) {

    /**
     * Must be assigned before init(); while it is null, init registers no observer and only sets
     * the language.
     */
    var lifecycle: Lifecycle? = null

    fun init() {
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                screenView.setProgressValue(router.previousProgress, router.currentProgress)
                screenView.initScreen()
                screenView.hideTips()
                screenView.setCustomization()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
            }
        })

        screenView.setGlobalLanguage()
    }

    fun showTip(tipIndex: Int) {
        screenView.hideTips()
        screenView.showTip(tipIndex)
    }

    fun uploadData() {
        // Missing documents go straight to the error route before any spinner is shown.
        if (!apiData.isDocsExists()) {
            router.error(true, null)
            return
        }
        screenView.showUploading(true)

        val startTime = System.currentTimeMillis()

        // Drop back-side images of documents that don't need a back side
        for (document in apiData.apiDocData) {
            // removeAll edits the list in place, so the trimmed image lists are what
            // completeVerification sends and what logResourcesUploaded measures.
            if (!documents.isNeedBack(document.id)) {
                document.imageData.removeAll { image -> image.isBackSide }
            }
        }
        // A null or empty list is logged and routed to the error screen before any token request
        // is made.
        if (apiData.apiDocData.isNullOrEmpty()) {
            APILog().sendMessage(
                "UploadingPresenter documents isEmpty",
                APILog.APILogType.ERROR
            )
            goToError()
            return
        }

        getToken { token ->
            API().completeVerification(
                api = apiData.apiKey,
                email = apiData.email,
                identityAccessKey = token,
                country = apiData.country,
                imageData = apiData.apiDocData,
                result = API.ResponseLambda { response: String?, success: Boolean, code: Int? ->
                    apiData.identityAccessKey = Parse.getIdentityAccessKey(response)
                    // Advancing needs all three of these: success, a non-empty parsed key and this
                    // status.
                    var status = Parse.isIdentityStatusExist(response)
                    Log.v("uploading", "completeVerification $status")

                    // Upload statistics are logged for failed requests as well as successful ones.
                    logResourcesUploaded(success, response, startTime)

                    screenView.showUploading(false)
                    if (success && !apiData.identityAccessKey.isNullOrEmpty() && status) {
                        goToNextScreen()
                    } else {
                        APILog().sendMessage(
                            "identityAccessKey is empty after post /identities request code: $code, identityAccessKey:${apiData.identityAccessKey.isNullOrEmpty()}, status: $status",
                            APILog.APILogType.ERROR
                        )
                        goToError()
                    }
                }
            )
        }
    }

    private fun logResourcesUploaded(
        success: Boolean,
        rawResponse: String?,
        uploadStartTime: Long
    ) {
        // startTime is taken before the trimming loop and the token request, so this duration
        // includes a postUser call when one is made.
        val requestDurationMs = System.currentTimeMillis() - uploadStartTime
        var totalFileSizeKb = 0
        var numberOfDocs = 0

        for (document in apiData.apiDocData) {
            numberOfDocs += 1
            for (image in document.imageData) {
                val file = File(image.path)
                // Each file is floored to whole kilobytes separately, so two 1,500-byte images add
                // 1 + 1 = 2, and a 900-byte image adds 0.
                totalFileSizeKb += (file.length() / 1024).toInt()
            }
        }

        // A null response is sent as an empty string.
        APILog().logFinalResourceUploading(
            success,
            rawResponse ?: "",
            0,
            requestDurationMs,
            totalFileSizeKb,
            numberOfDocs
        )
    }

    private fun getToken(onResult: (String?) -> Unit) {
        // When a stored token exists, postUser is skipped and onResult runs synchronously with
        // that token.
        if (apiData.identityAccessToken.isNullOrEmpty()) {
            API().postUser(
                api = apiData.apiKey,
                email = apiData.email,
                constentTimestamp = apiData.constentTimestamp,
                result = API.ResponseLambda { response: String?, success: Boolean, code: Int? ->
                    // A refused user creation uploads nothing and shows the error screen.
                    if (success) {
                        // The parsed key is passed on without a null or empty check.
                        onResult(Parse.getIdentityAccessKey(response))
                    } else {
                        // The completeVerification callback, which normally hides the spinner,
                        // never runs on this path, so it is hidden here.
                        screenView.showUploading(false)
                        goToError()
                    }
                }
            )
        } else {
            onResult(apiData.identityAccessToken)
        }
    }

    fun finish() {
        router.closeConfirmation()
    }

    fun goToNextScreen() {
        router.nextStep()
    }

    /**
     * This is the same route that uploadData takes when no documents exist.
     */
    fun goToError() {
        router.error(true, null)
    }
}
