/*
 * Drives a step-based verification flow across Android activities. The steps list is built from
 * the keys of a MappedSteps map, with "uploading" added when a document step is present and
 * "finish" appended after the keys. currentStepIndex points at the step being shown. nextStep
 * advances the index, and startScreen turns each tag into a screen launch plus an API log, using
 * the context from setContext; no screen opens until that context is set. Activities register
 * through addActivity, so that finish can close them, report the outcome to globalListener, and
 * reset the steps, index, counters and shared apiData.
 */
package com.velvefen.passbase_sdk.router

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvefen.passbase_sdk.PassbaseSDKErrorCode
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.APILog.APILogType.DEBUG
import com.velvefen.passbase_sdk.data.APILog.APILogType.ERROR
import com.velvefen.passbase_sdk.data.APILog.APILogType.WARNING
import com.velvefen.passbase_sdk.data.LocalDB
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.globalListener
import com.velvefen.passbase_sdk.data.passbaseExceptionHandler
import com.velvefen.passbase_sdk.extension.isEmail
import com.velvefen.passbase_sdk.extension.sendApiLog
import com.velvefen.passbase_sdk.extension.show
import com.velvefen.passbase_sdk.model.LoadingProgress
import com.velvefen.passbase_sdk.ui.additional_document_verification.AdditionalDocumentVerificationScreen
import com.velvefen.passbase_sdk.ui.animation_screen.AnimationScreen
import com.velvefen.passbase_sdk.ui.close_confirmation.CloseConfirmationScreen
import com.velvefen.passbase_sdk.ui.consent_screen.ConsentScreen
import com.velvefen.passbase_sdk.ui.country.CountryScreen
import com.velvefen.passbase_sdk.ui.email_screen.EmailScreen
import com.velvefen.passbase_sdk.ui.error.ErrorScreen
import com.velvefen.passbase_sdk.ui.finish.FinishScreen
import com.velvefen.passbase_sdk.ui.identity_document_check.IdentityDocumentScreen
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen
import com.velvefen.passbase_sdk.ui.reauth.reauth_email_error.ReAuthPreEmailErrorScreen
import com.velvefen.passbase_sdk.ui.reauth.reauth_error.ReAuthErrorScreen
import com.velvefen.passbase_sdk.ui.start_screen.StartScreen
import com.velvefen.passbase_sdk.ui.uploading.UploadingScreen
import java.io.File

internal class Router {

    /**
     * Launch context for every screen. While it is null, startScreen logs a warning and opens
     * nothing. clearPhotoCache also resolves the files directory from it.
     */
    private var context: Context? = null
    /**
     * Overlay inflated by showUploadScreen, kept so hideUploadScreen can detach it from its
     * parent. It is null whenever no overlay is attached.
     */
    private var uploadLayout: View? = null

    /**
     * Activities in the order they were registered. goTo "back" finishes the last one, and finish
     * closes them all and replaces the list.
     */
    private var activities: MutableList<AppCompatActivity> = mutableListOf()

    var steps: MutableList<String> = mutableListOf()
    /**
     * A value of -1 means no step has started yet. nextStep increments before launching, so the
     * first call shows steps[0].
     */
    var currentStepIndex = -1
    /**
     * Set by setZoomStatusSuccess, read by tryOnBackPressed and reset by finish.
     */
    var isZoomStepSuccess = false
    /**
     * The map last passed to buildFlow (or emptied by updateSteps). getDocTypeArray looks up the
     * current tag in it.
     */
    var apiSteps = MappedSteps()
    /**
     * Set by updateStepsByReAuth. When true, errorLiveness sends failures through the
     * re-authentication error chain.
     */
    var canBeAuthenticated = false
    /**
     * Selects which screen showReAuthErrorScreen opens next.
     */
    private var reAuthLivenessErrorCounter = 0

    fun isStepsEmpty(): Boolean = steps.isEmpty()

    /**
     * A null map does nothing. A map with an "error" key appends "error" to the existing steps
     * without building a flow, which makes nextStep open the error screen instead of advancing.
     * Any other map replaces steps with a freshly built flow.
     */
    fun initSteps(raw: MappedSteps?) {
        raw?.let {
            APILog().addToFileLog("Router initSteps ${raw.apiStep}")

            if (raw.apiStep["error"] != null){
                 steps.add("error")
            } else {
                steps = mutableListOf()
                buildFlow(raw)
                APILog().addToFileLog("Router end initSteps steps: $steps")
            }
        }
    }

    /**
     * Rebuilds the flow after the server sends new steps. An empty map clears the map, the steps
     * and the index, then opens the finish screen with authenticatedType as its extra flag.
     */
    fun updateSteps(raw: MappedSteps, authenticatedType: Boolean, currentStep: String) {
        APILog().addToFileLog("Router updateSteps raw: ${raw.apiStep}, currentStep: $currentStep")

        if (raw.apiStep.isEmpty()) {
            apiSteps = MappedSteps().apply { apiStep = mutableMapOf() }
            steps = mutableListOf()
            currentStepIndex = -1
            startScreen("finish", authenticatedType)
        } else {
            // Keeps the steps up to and including the current one, and buildFlow appends the new
            // keys after them. Example: [start, country, liveness_check, finish] at index 1 with a
            // new map {identity_document_check, liveness_check} gives [start, country,
            // identity_document_check, liveness_check, uploading, finish].
            val confirmedSteps = steps.subList(0, currentStepIndex + 1)
            steps = confirmedSteps
            buildFlow(raw)
            // The index is repositioned onto currentStep. If that tag is not in the rebuilt list,
            // the index becomes 0, and the nextStep call below then starts steps[1].
            currentStepIndex = steps.indexOf(currentStep)
            if (currentStepIndex == -1) currentStepIndex++
            for (activity in activities) {
                if (activity is LivenessScreen) {
                    activity.finish()
                }
            }
            nextStep()

            APILog().addToFileLog("Router end updateSteps steps: $steps, currentStepIndex: $currentStepIndex")
        }
    }

    fun updateStepsByReAuth(raw: MappedSteps?, authenticatedType: Boolean) {
        APILog().addToFileLog("Router updateStepsByReAuth raw: ${raw?.apiStep}")
        canBeAuthenticated = authenticatedType
        steps = mutableListOf()

        if (canBeAuthenticated) {
            currentStepIndex = -1
            steps.add("liveness_check_reauth")
        } else if (raw != null && raw.apiStep.isNotEmpty()) {
            buildFlow(raw)
        }
    }

    /**
     * Appends to the current steps rather than replacing them, so callers clear or trim steps
     * first. Keys are added in the map's iteration order, and "uploading" only when one of the
     * three document keys is present. "email" is dropped when apiData already holds a valid email.
     * distinct keeps first occurrences. Example: {start, email, identity_document_check} with a
     * valid email gives [start, identity_document_check, uploading, finish].
     */
    private fun buildFlow(raw: MappedSteps) {
        val isDocument =
            raw.apiStep["identity_document_check"] != null || raw.apiStep["address_verification"] != null ||
                    raw.apiStep["insurance_card_scan"] != null
        apiSteps = raw

        raw.apiStep.forEach {
            val tag = it.key
            steps.add(tag)
        }

        if (isDocument) {
            steps.add("uploading")
        }
        steps.add("finish")

        if (apiData.email.isEmail()) {
            steps.remove("email")
        }

        steps = steps.distinct().toMutableList()
    }

    /**
     * Resets the static screen-timing fields, deletes leftover photos and blanks apiData before
     * logging the new session. The animation screen is opened directly, not through steps.
     */
    fun start() {
        APILog.apply {
            startScreenTime = 0
            startScreenName = ""
        }
        APILog().addToFileLog("Router start")
        clearPhotoCache()
        clearApiData()
        APILog().logSessionStart()
        currentStepIndex = -1
        globalListener?.onStart()
        startScreen("animation", false)
    }

    fun nextStep() {
        if (steps.size > currentStepIndex && currentStepIndex >= 0) {
            APILog().addToFileLog("Router nextStep currentStepIndex: $currentStepIndex, tag: ${steps[currentStepIndex]}")
        }

        // With no steps the animation screen is shown again and the index is left unchanged.
        if (isStepsEmpty()) {
            startScreen("animation", false)
            return
        }

        val index = steps.indexOf("error")
        // An "error" tag anywhere in steps opens the default error screen instead of advancing,
        // and the index is not changed.
        if (index >= 0) {
            error(true, null)
        } else {
            currentStepIndex += 1

            if (currentStepIndex < steps.size) {
                // Document steps that have no document types for the current tag are removed
                // before any screen starts.
                if (steps[currentStepIndex] == "insurance_card_scan" ||
                    steps[currentStepIndex] == "address_verification"
                ) {
                    if (this.getDocTypeArray().isEmpty()) {
                        APILog().addToFileLog("Router nextStep: doc for AdditionalDocumentVerificationScreen is empty: ${getDocTypeArray()}")
                        // Removing a tag shifts the following step into currentStepIndex, so the
                        // screen started below is the next step. Only the current and later steps
                        // are searched, so a step already done stays and does not shift the index
                        // again. "finish" is always appended last, so the index stays in range.
                        steps.subList(currentStepIndex, steps.size).remove("insurance_card_scan")
                        steps.subList(currentStepIndex, steps.size).remove("address_verification")
                    }
                }
                // When the current email step is skipped, removing it moves the next step into
                // currentStepIndex, so the line below starts that step instead.
                checkEmailAndSkipEmailScreen()

                startScreen(steps[currentStepIndex], false)
            } else {
                APILog().sendMessage(
                    "Router can't go to currentStepIndex $currentStepIndex. Step size ${steps.size}",
                    DEBUG
                )
            }
        }
    }

    /**
     * Skips the email step only when the current tag is "email", apiData holds a valid email and
     * isPrefillEmail is set. The tag is removed from both steps and the apiSteps map so later
     * lookups do not see it.
     */
    private fun checkEmailAndSkipEmailScreen() {
        if (steps[currentStepIndex] == "email" && apiData.email.isEmail() && apiData.isPrefillEmail) {
            APILog().addToFileLog("Router checkEmailAndSkipEmailScreen SKIP emailScreen")
            steps.remove("email")
            apiSteps.apiStep.remove("email")
        }
    }

    /**
     * isExtraFinish is read only by the "finish" branch. A tag with no branch below gets its
     * timing started but opens no screen.
     */
    private fun startScreen(tag: String, isExtraFinish: Boolean) {
        if (context == null) {
            APILog().sendMessage("Router startScreen context == null", WARNING)
            return
        } else {
            val log = APILog()
            log.addToFileLog("Router startScreen tag: $tag")
            log.startTimeForActivity(tag)
        }

        when (tag) {
            "animation" -> {
                AnimationScreen.start(context!!)
                "screen_animation".sendApiLog()
            }
            "start" -> {
                StartScreen.start(context!!)
                "screen_start".sendApiLog()
            }
            "country" -> {
                CountryScreen.start(context!!, getDocTypeArray())
                "screen_country".sendApiLog()
            }
            "terms" -> {
                ConsentScreen.start(context!!)
                "screen_consent".sendApiLog()
            }
            "email" -> {
                EmailScreen.start(context!!)
                "screen_email".sendApiLog()
            }
            "identity_document_check" -> {
                // getDocTypeArray reads the entry for steps[currentStepIndex], not for tag. These
                // document branches therefore rely on the index pointing at this step.
                IdentityDocumentScreen.start(context!!, getDocTypeArray())
                "screen_document".sendApiLog()
            }
            "address_verification" -> {
                AdditionalDocumentVerificationScreen.start(context!!, getDocTypeArray())
                "screen_document".sendApiLog()
            }
            "insurance_card_scan" -> {
                AdditionalDocumentVerificationScreen.start(context!!, getDocTypeArray())
                "screen_document".sendApiLog()
            }
            "liveness_check" -> {
                LivenessScreen.start(context!!)
                "screen_selfie".sendApiLog()
            }
            "liveness_check_reauth" -> {
                LivenessScreen.start(context!!, true)
                "screen_selfie".sendApiLog()
            }
            "uploading" -> {
                UploadingScreen.start(context!!)
                "screen_uploading".sendApiLog()
            }
            "finish" -> {
                // Two logs are sent here, one of which carries the flag.
                FinishScreen.start(context!!, isExtraFinish)
                "screen_finish isExtraFinish:$isExtraFinish".sendApiLog()
                "screen_finish".sendApiLog()
            }
            "close_confirmation" -> {
                CloseConfirmationScreen.start(context!!)
                "screen_close_confirm".sendApiLog()
            }
        }
    }


    fun error(isAuthenticationError: Boolean?, errorAPIMessage: String?) {
        APILog().sendMessage("screen_error", DEBUG)
        ErrorScreen.showDefaultError(context, isAuthenticationError, errorAPIMessage)
    }

    /**
     * The stored context is used for the plain liveness error, while the re-auth chain starts from
     * the given activity.
     */
    fun errorLiveness(activity: Activity, isAuthenticationError: Boolean?) {
        APILog().sendMessage("screen_error", DEBUG)

        if (canBeAuthenticated) {
            showReAuthErrorScreen(activity)
        } else {
            ErrorScreen.showLivenessError(context, isAuthenticationError)
        }
    }

    /**
     * Only moves the index back and never below -1. It closes no screen; goTo finishes the top
     * activity for that.
     */
    fun backStep(screenName: String) {
        if (currentStepIndex > -1) {
            currentStepIndex -= 1
            if (steps.size > currentStepIndex && currentStepIndex >= 0) {
                APILog().sendMessage("back_to_${steps[currentStepIndex]}", DEBUG)
            }
        }
    }

    /**
     * Finishes the activities but keeps the list and all flow state, unlike finish.
     */
    fun closeAllScreens() {
        for (activity in activities) {
            activity.finish()
        }
    }

    /**
     * true reports a user cancellation, false a failed re-authentication, and null a completed
     * flow. The default is true, so finish() with no argument reports CANCELLED_BY_USER.
     */
    fun finish(cancelledByUser: Boolean? = true) {
        sendLocalLog()

        APILog().addToFileLog("Router finish")
        clearPhotoCache()

        when (cancelledByUser) {
            true -> {
                APILog().logSessionCancelled()
                globalListener?.onError(PassbaseSDKErrorCode().CANCELLED_BY_USER)
            }
            false -> {
                APILog().sendMessage("finish_sdk_reauthentication_failed", WARNING)
                globalListener?.onError(PassbaseSDKErrorCode().BIOMETRIC_AUTHENTICATION_FAILED)
            }
            null -> {
                // A completed flow hands identityAccessKey to onFinish; this is read before
                // clearApiData blanks it further down.
                if (apiData.identityAccessKey.isNullOrEmpty()) {
                    APILog().sendMessage("identityAccessKey is empty before onFinish", ERROR)
                    error(true, null)
                } else {
                    globalListener?.onFinish(apiData.identityAccessKey)
                }
                APILog().logSessionCompleted()
            }
        }

        // This reset runs after the listener call in every branch.
        steps = mutableListOf()
        currentStepIndex = -1

        isZoomStepSuccess = false
        reAuthLivenessErrorCounter = 0
        clearApiData()
        passbaseExceptionHandler.release()

        // Each finish call is wrapped so one failing activity does not stop the others from
        // closing. Close-confirmation and finish screens slide down on exit.
        for (activity in activities) {
            try {
                activity.finish()
                if (activity is CloseConfirmationScreen || activity is FinishScreen) {
                    activity.overridePendingTransition(0, R.anim.slide_down)
                }
            } catch (e: Exception) {
                APILog().addToFileLog("Router finish all screens ${e.message}")
            }
        }
        activities = mutableListOf()
    }

    /**
     * Only "next" and "back" are handled; any other direction does nothing.
     */
    fun goTo(step: Step) {
        when (step.direction) {
            "next" -> nextStep()
            "back" -> {
                backStep(step.direction)
                activities.lastOrNull()?.finish()
            }
        }
    }

    /**
     * Opens the close-confirmation screen rather than ending the flow; finishFlow ends it as a
     * user cancellation.
     */
    fun exit() {
        closeConfirmation()
    }

    fun finishFlow() {
        finish(true)
    }

    fun closeConfirmation() {
        APILog().addToFileLog("Router start CloseConfirmation screen")
        startScreen("close_confirmation", false)
    }

    /**
     * Blanks fields on the shared apiData object so the next session starts from empty values.
     */
    private fun clearApiData() {
        APILog().addToFileLog("Router clearApiData")
        apiData.email = ""
        apiData.identityAccessKey = ""
        apiData.identityAccessToken = ""
        apiData.country = ""
        apiData.apiDocData = mutableListOf()
    }

    /**
     * Any previous overlay is removed first, so only one is attached at a time. The overlay is
     * added to the window's root view. When showText is set, LoadingProgress callbacks update the
     * label on the UI thread as "N% " followed by the uploaded string. Without a content root,
     * nothing is inflated.
     */
    fun showUploadScreen(context: AppCompatActivity, showText: Boolean = false) {
        APILog().addToFileLog("Router showUploadScreen")
        hideUploadScreen()

        val activityRootView = context.findViewById<View>(android.R.id.content)?.rootView
        activityRootView?.let {
            uploadLayout = LayoutInflater.from(context).inflate(R.layout.include_upload_animation, null)
            uploadLayout?.let { it.show(true) }
            val textLoading = uploadLayout?.findViewById<TextView>(R.id.passbase_fragment_upload_text)
            textLoading?.let {
                it.show(showText)
                if (showText) LoadingProgress().init { progress ->
                    context.runOnUiThread {
                        textLoading.text = "$progress% ${context.getString(R.string.uploaded)}"
                    }
                }
            }
            (it as ViewGroup).addView(uploadLayout)
        }
    }

    /**
     * Does nothing when no overlay exists. Otherwise it hides the overlay, removes it from its
     * parent and drops the reference.
     */
    fun hideUploadScreen() {
        APILog().addToFileLog("Router hideUploadScreen")
        uploadLayout?.let { it.show(false) }

        uploadLayout?.let {
            it.show(false)
            (it.parent as ViewGroup).apply {
                this.removeView(it)
            }
        }

        uploadLayout = null
    }

    /**
     * Integer percentage of the flow. 100 / steps.size is truncated before multiplying, so with 6
     * steps at index 2 the result is 16 * 3 = 48, and the last step reaches 96 rather than 100. An
     * index of -1 gives 0, and empty steps give null.
     */
    val currentProgress: Int? get() {
        return try {
            when {
                currentStepIndex <= -1 -> {
                    0
                }
                steps.isNotEmpty() -> {
                    val progress = (100 / steps.size) * (currentStepIndex + 1)
                    if (progress < 100) progress else 100
                }
                else -> null
            }
        } catch (e: Exception) {
            APILog().sendMessage("Router method getCurrentProgress ${e.message}", ERROR)
            null
        }
    }

    /**
     * Same formula without the +1, giving the value for the step before: 6 steps at index 2 gives
     * 32.
     */
    val previousProgress: Int? get() {
        return try {
            when {
                currentStepIndex <= -1 -> {
                    0
                }
                steps.isNotEmpty() -> {
                    val progress = (100 / steps.size) * (currentStepIndex)
                    if (progress < 100) progress else 100
                }
                else -> null
            }
        } catch (e: Exception) {
            APILog().sendMessage("Router method getPreviousProgress ${e.message}", ERROR)
            null
        }
    }

    fun setZoomStatusSuccess() {
        isZoomStepSuccess = true
    }

    /**
     * Returns false only when the liveness step succeeded and sits directly before the current
     * step. At index 0 or -1 the lookup throws, and the catch returns true.
     */
    val tryOnBackPressed: Boolean get() {
        return try {
            if (isZoomStepSuccess && steps[currentStepIndex - 1] == "liveness_check") {
                false
            } else {
                true
            }
        } catch (e: Exception) {
            APILog().sendMessage("Router method tryOnBackPressed ${e.message}", WARNING)
            true
        }
    }

    /**
     * Only hides the button, at index 0 or -1. On later steps the view keeps the visibility its
     * layout gave it.
     */
    fun showBackBtnOnScreen(activity: AppCompatActivity, res: Int) {
        if (currentStepIndex < 1) {
            val btn = activity.findViewById<View>(res)
            btn.visibility = View.GONE
        }
    }

    /**
     * Runs for the first step only. It turns off the activity transition and adds an overlay
     * copying the container's background, then hides it with a 1000 ms duration. res must name a
     * ViewGroup, and any failure is only written to the file log.
     */
    fun showAnimationAfterStartAnimation(activity: AppCompatActivity, res: Int) {
        if (currentStepIndex <= 0) {
            try {
                activity.overridePendingTransition(0, 0)
                val view = activity.findViewById<ViewGroup>(res)

                val overlayView = View(activity)
                overlayView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )

                overlayView.background = view.background
                view.addView(overlayView)
                overlayView.show(false, duration = 1000, delay = 0)
            } catch (e: Exception) {
                APILog().addToFileLog("Router showAnimationAfterStartAnimation error ${e.message}")
            }
        }
    }

    /**
     * Setting the context also sends any log left in local storage.
     */
    fun setContext(context: Context) {
        this.context = context
        sendLocalLog()
    }

    val getContext: Context?
        get() = context

    /**
     * Returns the document types for the current tag. It returns an empty array when the map has
     * no entry or the index is out of range; in that case the exception is caught and logged.
     */
    private fun getDocTypeArray(): Array<String> {
        return try {
            apiSteps.apiStep[steps[currentStepIndex]]?.toTypedArray() ?: arrayOf()
        } catch (exception: Exception) {
            APILog().sendMessage("Router method getDocTypeArray ${exception.message}", ERROR)
            arrayOf()
        }
    }

    /**
     * Deletes image_0.png through image_20.png, 21 names, from the context's files directory,
     * skipping files that do not exist.
     */
    private fun clearPhotoCache() {
        APILog().addToFileLog("Router clearPhotoCache")
        val clearPhotoFile: (String) -> Unit = { path ->
            val file = File(path)
            if (file.exists()) file.delete()
        }
        for (i in 0..20) {
            val photoFileName = "image_$i.png"
            val photoFile = File(context?.filesDir, photoFileName)
            clearPhotoFile(photoFile.path)
        }
    }

    /**
     * Sends a stored log, if one exists, as a DEBUG message. The file is deleted in the callback
     * given to sendMessage.
     */
    private fun sendLocalLog() {
        val db = LocalDB(context)
        db.readOldLog {
            if (it != null) {
                APILog().sendMessage(
                    it,
                    DEBUG,
                    {
                        db.deleteFileLog()
                    }
                )
            }
        }
    }

    /**
     * No duplicate check is made; entries stay until finish replaces the list.
     */
    fun addActivity(activity: AppCompatActivity) {
        activities.add(activity)
    }

    /**
     * These methods check if the flow contains a specific screen
     */

    fun checkVideoSelfieForUploadScreen(): Boolean {
        return steps.contains("liveness_check") || steps.contains("liveness_check_reauth")
    }

    fun checkMainDocumentForUploadScreen(): Boolean {
        return steps.contains("identity_document_check")
    }

    fun checkCurrentLocationForUploadScreen(): Boolean {
        return steps.contains("country")
    }

    fun checkAddDocumentForUploadScreen(): Boolean {
        return steps.contains("address_verification") || steps.contains("insurance_card_scan")
    }

    /**
     * Starts straight from the given activity with an optional request code, bypassing the stored
     * context and steps.
     */
    fun startCloseConfirmationScreen(activity: Activity, requestCode: Int? = null) {
        CloseConfirmationScreen.start(activity, requestCode)
    }

    /**
     * The counter moves from 0 to 1 to 2. The third failure shows the authentication error with
     * finishFlag and resets the counter to 0, so a fourth failure starts the chain over. Any other
     * value also shows the first screen and resets. finish resets the counter as well.
     */
    fun showReAuthErrorScreen(activity: Activity) {
        when (reAuthLivenessErrorCounter) {
            0 -> {
                ReAuthErrorScreen.start(activity)
                reAuthLivenessErrorCounter += 1
            }
            1 -> {
                ReAuthPreEmailErrorScreen.start(activity)
                reAuthLivenessErrorCounter += 1
            }
            2 -> {
                ErrorScreen.showAuthenticationError(activity, finishFlag = true)
                reAuthLivenessErrorCounter = 0
            }
            else -> {
                ReAuthErrorScreen.start(activity)
                reAuthLivenessErrorCounter = 0
            }
        }
    }
}
