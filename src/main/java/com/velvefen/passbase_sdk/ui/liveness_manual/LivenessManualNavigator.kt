/*
 * Carries out screen-level actions for the manual liveness flow on the activity it is given. These
 * are permission dialogs, an external browser link, the router's upload, error and next-step
 * screens, and closing. The activity must be set before any of these run; the members that call
 * checkDependency throw a RuntimeException when it is missing. Enabling and disabling the back
 * press goes back to the activity through one stored callback, which showFullscreenProgress and
 * start both call.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.router

internal class LivenessManualNavigator private constructor() : LivenessManualContract.ILivenessManualNavigator {
    override lateinit var activity: AppCompatActivity

    /**
     * A no-op until onEnableBackPress is called, so earlier calls change nothing; each new
     * registration replaces the old one.
     */
    private var setEnableBackPress: (Boolean) -> Unit = {}

    // ─────────────────────────────────────────────────────────────────────────────
    // INTERFACE METHODS
    // ─────────────────────────────────────────────────────────────────────────────

    override fun showPermissionRationaleMessage(onConfirm: () -> Unit, onCancel: () -> Unit) {
        checkDependency()
        // The dialog cannot be cancelled, so the user has to press one of the two buttons, and
        // that button's callback decides what happens next.
        AlertDialog.Builder(activity)
            .setTitle("Permission required")
            .setMessage("To proceed with liveness you need to accept this permission")
            .setPositiveButton("Request") { _, _ -> onConfirm() }
            .setNegativeButton("Cancel") { _, _ -> onCancel() }
            .setCancelable(false)
            .show()
    }

    override fun showPermissionDeniedMessage(onDismiss: () -> Unit) {
        checkDependency()
        AlertDialog.Builder(activity)
            .setTitle("Permission denied")
            .setMessage("To proceed with liveness you need accept previously denied permissions. You can change that in settings")
            .setNegativeButton("Ok") { _, _ -> onDismiss() }
            .setCancelable(false)
            .show()
    }

    override fun startPassbaseLink() {
        APILog().addToFileLog("openPassbaseLink")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.verify-provider.example"))
        activity.startActivity(intent)
    }

    override fun showFullscreenProgress(show: Boolean) {
        if (show) router.showUploadScreen(activity, true)
        else router.hideUploadScreen()
        // Back is blocked while the progress shows: show = true sends false to the callback, and
        // hiding it sends true.
        setEnableBackPress(!show)
    }

    /**
     * The nullable flag selects one of three routes: true leads to re-authentication, false to the
     * liveness error without retry, and null to the router's generic error.
     */
    override fun showLivenessErrorScreen(canRetryLiveness: Boolean?) {
        if (canRetryLiveness == true) {
            router.showReAuthErrorScreen(activity)
        } else if (canRetryLiveness == false) {
            router.errorLiveness(activity, false)
        } else if (canRetryLiveness == null) {
            router.error(false, null)
        }
    }

    override fun onEnableBackPress(action: (Boolean) -> Unit) {
        setEnableBackPress = action
    }

    /**
     * The selfie upload is the last liveness step: the screen closes, the router has moved on.
     */
    override fun start(stepId: String, canGoBack: Boolean) {
        APILog().addToFileLog("LivenessManualNavigator start $stepId")
        // The activity's canGoBack is updated before the activity finishes.
        setEnableBackPress(canGoBack)
        activity.finish()
    }

    override fun close() {
        checkDependency()
        // This goes through the activity's own back handling, so with LivenessManualActivity it
        // does nothing while back is disabled and can open the router's close confirmation instead
        // of closing.
        activity.onBackPressed()
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // PRIVATE METHODS
    // ─────────────────────────────────────────────────────────────────────────────

    private fun checkDependency() {
        if (!this::activity.isInitialized) {
            // The message uses the runtime class name, for example "LivenessManualNavigator
            // dependency not set".
            throw RuntimeException("${javaClass.simpleName} dependency not set")
        }
    }

    companion object {
        /**
         * This is the only way to build an instance, because the constructor is private.
         */
        fun create(): LivenessManualNavigator {
            return LivenessManualNavigator()
        }
    }
}
