/*
 * Runs the selfie-video liveness step as an activity driven by a LivenessPresenter through the
 * LivenessView methods. onCreate reads the re-auth flag from the intent, builds and initializes
 * the presenter, then registers the activity with the router, and taps on the action button go to
 * presenter.startZoom. The view's startZoom either opens the manual liveness activity or, once
 * ZoomSDK is initialized, configures and creates an EnrollmentProcessor. canGoBack and
 * flagForUploadLayout are shared by the click, result, network and delayed callbacks, and decide
 * whether back is blocked and whether the upload screen appears.
 */
package com.velvefen.passbase_sdk.ui.liveness_check

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jalvolia.zoom.sdk.ZoomSDK
import com.jalvolia.zoom.sdk.ZoomSDKStatus
import com.jalvolia.zoom.sdk.ZoomSessionStatus
import com.velvefen.passbase_sdk.PassbaseSDK
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.extension.setNewProgress
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Connection
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.model.Vibtation
import com.velvefen.passbase_sdk.ui.ActionButton
import com.velvefen.passbase_sdk.ui.Customizer
import com.velvefen.passbase_sdk.ui.liveness_manual.LivenessManualActivity
import com.velvefen.passbase_sdk.zoom.PreInitZoom
import com.velvefen.passbase_sdk.zoom_processors.EnrollmentProcessor
import com.velvefen.passbase_sdk.zoom_processors.Processor

class LivenessScreen : AppCompatActivity(), LivenessView {

	//PRESENTER:
	private lateinit var presenter: LivenessPresenter
	/**
	 * Despite its name, true blocks back navigation in onBackPressed; uploadAnimation keeps it
	 * equal to whether the upload screen is shown.
	 */
	private var canGoBack: Boolean = false 
	/**
	 * Assigned only in initScreen, so every callback that touches it relies on initScreen having
	 * run first.
	 */
	private lateinit var actionBtn: ActionButton
	/**
	 * Passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private val cameraPermissionCode: Int = 100
	private var latestProcessor: Processor? = null
    /**
     * Holds a ZoomSessionStatus name or an empty string; the delayed check in startZoom shows the
     * upload screen only if it still equals SESSION_COMPLETED_SUCCESSFULLY after 3000 ms.
     */
    private var flagForUploadLayout: String = ""

	companion object {
		const val TAG = "liveness_check"
        const val TAG_REAUTH = "liveness_check_reauth"
		const val REQUEST_CODE: Int = 1010

		/**
		 * Returns without starting anything when context is null; the flag travels as the
		 * TAG_REAUTH extra and is read in onCreate, defaulting to false.
		 */
		fun start(context: Context?, canBeAuthenticated: Boolean = false) {
			val intent = Intent(context ?: return, LivenessScreen::class.java)
			intent.putExtra(TAG_REAUTH, canBeAuthenticated)
			context.startActivity(intent)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		presenter = LivenessPresenter(this, intent.getBooleanExtra(TAG_REAUTH, false))
		// The lifecycle is handed over before init so the presenter has it from the start.
		presenter.lifecycle = lifecycle
		presenter.init()
		setContentView(R.layout.activity_take_selfie_video_passbase)
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
		PreInitZoom(this).setZoomCustomizationBasedOnDevice()
		addActivityToFinishFlow()
	}

	override fun onStart() {
		super.onStart()
		logStartScreen()
	}

	private fun logStartScreen() {
		APILog().logStartScreen(TAG, "selfie")
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		actionBtn.stopLoading()
		// A RESULT_OK from the close confirmation screen, which goToCloseScreen opens with
		// REQUEST_CODE, rebuilds the screen and shows the upload screen; uploadAnimation sets
		// canGoBack true, and the next assignment clears it again, so back stays allowed.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			initScreen()
			uploadAnimation(true, false)
			canGoBack = false
			presenter.checkReAuth()
		} else {
			// Any other result, such as a cancel or another request code, is passed to the
			// presenter only on the ZoomSDK path; a non-null result replaces the flag.
			if (!apiData.features.liveness) {
				//set flag for the upload layout
				presenter.handleZoomResult(data)?.also { flagForUploadLayout = it }
			}
		}
	}

	override fun onRequestPermissionsResult(
        requestCode: Int, 
        permissions: Array<out String>, 
        grantResults: IntArray) {
		
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Only the first grant is checked because only CAMERA is requested; a denial or empty
		// result just stops the button's loading state.
		if (requestCode == cameraPermissionCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			presenter.startZoom()
		} else {
			actionBtn.stopLoading()
		}
	}

	override fun initScreen() {
		actionBtn = findViewById(R.id.passbase_take_selfie_video_action)
		actionBtn.setOnClick {
            APILog().addToFileLog("LivenessScreen click on take selfie video action")
			Vibtation(this).vibrate()
			// Loading is stopped later by startZoom's branches, a permission denial, a missing
			// network or the 400 error callback.
			actionBtn.startLoading()
			presenter.startZoom()
		}

		findViewById<View>(R.id.passbase_take_selfie_video_finish).setOnClick {
            APILog().addToFileLog("LivenessScreen click on finish")
			presenter.finish()
		}

		findViewById<View>(R.id.passbase_take_selfie_video_back).setOnClick {
            APILog().addToFileLog("LivenessScreen click on back")
			onBackPressed()
		}
		
		openPassbaseLink(R.id.passbase_take_selfie_video_title)

		//Custom back button if was used custom logic
		router.showBackBtnOnScreen(this, R.id.passbase_take_selfie_video_back)
	}

	override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        APILog().addToFileLog("LivenessScreen setProgressValue from $fromProgress to $toProgress")
		findViewById<ProgressBar>(R.id.passbase_take_selfie_video_progress).setNewProgress(fromProgress, toProgress)
	}

	override fun setCustomization() {
        APILog().addToFileLog("LivenessScreen setCustomization")
		Customizer.setCustomize(this)
		router.showAnimationAfterStartAnimation(this, R.id.passbase_take_selfie_video_parent)
	}

	override fun setGlobalLanguage() {
		Translate.setLocale(this, globalLanguage)
	}

	override fun onBackPressed() {
        APILog().addToFileLog("LivenessScreen onBackPressed called")
		// In re-auth mode back always opens the close confirmation; otherwise it is ignored while
		// the upload screen is shown and allowed only when the router permits it.
		if (presenter.canBeAuthenticated) {
			router.closeConfirmation()
		} else {
			if (canGoBack) return
            if (router.tryOnBackPressed) {
                //LOGS ABOUT NAVIGATION STEPS
                router.backStep(TAG)
                super.onBackPressed()
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
            }

		}
	}

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

	//*********************** ZOOM ***********************
	//*********************** ZOOM ***********************
	//*********************** ZOOM ***********************


	override fun startZoom() {
		// With the manual liveness feature on, the ZoomSDK session is skipped entirely.
		if (apiData.features.liveness) {
			actionBtn.stopLoading()
			startManualLiveness()
		} else {
			APILog().addToFileLog("LivenessScreen startZoom")
			//after finish for error screen
			flagForUploadLayout = ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY.name
			if (ZoomSDK.getStatus(this) == ZoomSDKStatus.INITIALIZED) {
				// These static values are set before the processor is constructed.
				EnrollmentProcessor.AUTH_KEY = apiData.identityAccessToken
				EnrollmentProcessor.BUNDLE_NAME = PassbaseSDK.bundleName
				latestProcessor = EnrollmentProcessor(this, Processor.SessionTokenErrorCallback { })
				// The callback may run off the main thread, so the UI changes are posted with
				// runOnUiThread.
				EnrollmentProcessor.error400Callback = Runnable {
					runOnUiThread {
						uploadAnimation(false, false)
						actionBtn.stopLoading()
					}
				}
				delay(3000) {
					//check for UI layout
					if (flagForUploadLayout == ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY.name) {
						uploadAnimation(true, false)
					}
				}
			} else {
				// When the SDK is not initialized, this call only starts initialization and no
				// session is started.
				actionBtn.stopLoading()
	            PreInitZoom(this).initZoom()
			}
		}
	}

	private fun startManualLiveness(){
        APILog().addToFileLog("LivenessScreen startManualLiveness")
		actionBtn.stopLoading(false)
		LivenessManualActivity.start(this)
	}

	override fun uploadAnimation(show: Boolean, showUploadText: Boolean) {
		// Keeps the back-blocking flag in step with the upload screen's visibility.
		this.canGoBack = show
		if (show) {
			router.showUploadScreen(this, showUploadText)
		} else {
			router.hideUploadScreen()
		}
	}

    override fun showReAuthOverlay() {
        findViewById<View>(R

            .id.passbase_take_selfie_video_reauth_overlay).visibility = View.VISIBLE
    }

	override fun isAllPermissionGranted(): Boolean {
		// Returns false at once when CAMERA is missing; the answer arrives later in
		// onRequestPermissionsResult under cameraPermissionCode.
		return if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            APILog().addToFileLog("LivenessScreen takeZoomVideo CAMERA PERMISSION NOT GRANTED")
			// If do not have permissions then request it.
			ActivityCompat.requestPermissions(
				this,
				arrayOf(Manifest.permission.CAMERA),
				cameraPermissionCode
			)
			false
		} else {
			true
		}
	}

	override fun isInetExist(): Boolean {
		val hasInet = Connection(this).isNetworkConnected()
		if (!hasInet) {
			// Clearing the flag stops a pending delayed check in startZoom from showing the upload
			// screen.
			flagForUploadLayout = ""
			uploadAnimation(false)
			delay {
				actionBtn.stopLoading(true)
			}
		}
		return hasInet
	}

	override fun goToCloseScreen() {
		router.startCloseConfirmationScreen(this, REQUEST_CODE)
	}

    override fun showReAuthError() {
        router.showReAuthErrorScreen(this)
    }
}
