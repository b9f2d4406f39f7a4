/*
 * Runs a document-capture screen on top of a Microblink recognizer view. It finds the Document
 * whose id came in the intent extra and sets up a BlinkIdCombinedRecognizer with point, dot and
 * custom overlay views, then scans the front side and, when doc.isNeedBackSide, the back side.
 * High-resolution frames collect in resultHighResImagesDocs. They arrive automatically through
 * getHighResImage after the first side or a successful scan, or manually through the scan button
 * and onGetHighResPhoto. finishWithResult saves every collected image, appends one
 * APICompleteVerificationData to apiData.apiDocData and calls router.nextStep.
 * mCurrentCombinedSide is the shared side flag that resumeScanning, reportStepStart and onResume
 * all read.
 */
package com.velvefen.passbase_sdk.ui.microblink

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.microblink.MicroblinkSDK
import com.microblink.entities.recognizers.RecognizerBundle
import com.microblink.entities.recognizers.blinkid.CombinedRecognizer
import com.microblink.entities.recognizers.blinkid.DataMatchResult
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import com.microblink.geometry.Rectangle
import com.microblink.hardware.SuccessCallback
import com.microblink.hardware.camera.AutoFocusRequiredButNotSupportedException
import com.microblink.hardware.camera.CameraResolutionTooSmallException
import com.microblink.hardware.camera.CameraType
import com.microblink.hardware.orientation.Orientation
import com.microblink.image.highres.HighResImageWrapper
import com.microblink.metadata.MetadataCallbacks
import com.microblink.metadata.detection.FailedDetectionCallback
import com.microblink.metadata.detection.points.DisplayablePointsDetection
import com.microblink.metadata.detection.points.PointsDetectionCallback
import com.microblink.metadata.glare.GlareCallback
import com.microblink.metadata.recognition.FirstSideRecognitionCallback
import com.microblink.recognition.FeatureNotSupportedException
import com.microblink.recognition.RecognitionSuccessType
import com.microblink.recognition.RecognizerError
import com.microblink.util.CameraPermissionManager
import com.microblink.view.CameraAspectMode
import com.microblink.view.CameraEventsListener
import com.microblink.view.OnActivityFlipListener
import com.microblink.view.OrientationAllowedListener
import com.microblink.view.ocrResult.OcrResultDotsView
import com.microblink.view.recognition.HighResImageListener
import com.microblink.view.recognition.RecognizerRunnerView
import com.microblink.view.recognition.ScanResultListener
import com.microblink.view.viewfinder.points.PointSetView
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.documents
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.dpToPx
import com.velvefen.passbase_sdk.extension.save
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.microblink.result.extract.ResultExtractorFactoryProvider
import com.velvefen.passbase_sdk.microblink.result.extract.blinkidcustom.BlinkIdCustomResultExtractorFactory
import com.velvefen.passbase_sdk.model.APICompleteVerificationData
import com.velvefen.passbase_sdk.model.APIImageData
import com.velvefen.passbase_sdk.model.Document
import com.velvefen.passbase_sdk.model.Translate
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * The activity is its own listener for camera events, flips and scan results from its recognizer
 * view, so all scanning control flows through these overridden callbacks.
 */
class Microbl : AppCompatActivity(), CameraEventsListener, OnActivityFlipListener, ScanResultListener {

    companion object {
        /**
         * The extra's value must equal the id of an entry in documents, or onCreate closes the
         * screen.
         */
        const val INTENT_KEY_DOC_ID = "INTENT_KEY_DOC_ID"
        const val TAG = "Microbl"
    }

    /**
     * Assigned in initRecognizerView; every use is null-safe except the non-null assertion in
     * onCameraPreviewStarted.
     */
    var mRecognizerView: RecognizerRunnerView? = null
    /**
     * Main-looper handler for delayed resumeScanning posts: 500 ms after a preview start and 1000
     * ms after a step start.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private var mOcrView: OcrResultDotsView? = null
    private var mMrzPointsView: PointSetView? = null

    private var mRecognizerBundle: RecognizerBundle? = null
    private var mCameraPermissionManager: CameraPermissionManager? = null
    var mTorchOn = false
    /**
     * Tracks the lifecycle stage reached; onCameraPreviewStarted sets metering areas only when
     * this is RESUMED.
     */
    private var mActivityState = ActivityState.DESTROYED
    /**
     * Rebound each time createCombinedStepCameraOverlay inflates a new overlay, so it points at
     * the torch button of the current overlay.
     */
    private lateinit var mIbTorch: ImageView
    private var mCameraOverlayRoot: FrameLayout? = null
    /**
     * Switched to SECOND_SIDE by the first-side callback; reset to FIRST_SIDE by onResume and
     * restartScan.
     */
    var mCurrentCombinedSide = CombinedSide.FIRST_SIDE
    /**
     * Set in onCreate from documents; when no document matches, onCreate returns before this is
     * assigned, and reading it afterwards throws.
     */
    lateinit var doc: Document

    val screenStr: String
        get() {
            // Used as the "screen" value in every log message this screen sends.
            return if (doc.isMainDoc) "main_doc" else "add_doc"
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        mTorchOn = false
        // A missing extra is treated the same as an unknown id.
        val docId = intent.getStringExtra(INTENT_KEY_DOC_ID) ?: ""
        if (docId.isEmpty()) {
            onBackPressed()
            return
        }
        // The run block returns Unit rather than null, so the elvis branch fires only when no
        // document matches the id.
        documents.firstOrNull { it.id == docId }?.run { doc = this } ?: return onBackPressed()

        // Created before the recognizer view exists so autofocus callbacks and getHighResImage can
        // use it; onDestroy checks isInitialized because an early return skips this line.
        microblinkFocusHandler = MicroblinkFocusHandler(this)
        // disable the time-limited license warning of the Microblink SDK
        MicroblinkSDK.setShowTimeLimitedLicenseWarning(false)

        // The license is set before initRecognizerView creates the recognizer view below.
        MicroblinkSDK.setLicenseKey(
            "YOUR_MICROBLINK_LICENSE_KEY",
            "YOUR_LICENSEE",
            this
        )

        setContentView(R.layout.activity_microbl)
        // Needs the layout from setContentView, because it looks up R.id.recognizerView.
        initRecognizerView()
        val rootRecognizerView: ViewGroup = findViewById(R.id.rootRecognizerView)
        mCameraPermissionManager = CameraPermissionManager(this)
        // The permission overlay may be null; it is added on top of the root only when one is
        // returned.
        val cameraOverlay = mCameraPermissionManager!!.getAskPermissionOverlay()
        cameraOverlay?.let { rootRecognizerView.addView(it) }
        // Registers with the router, which later shows the upload screen and moves to the next
        // step.
        router.addActivity(this)
    }

    override fun onBackPressed() {
        APILog().addToFileLog("Microblink onBackPressed called")
        // canGoBack turns false once showUploadAnimation runs, so back presses are ignored while
        // the upload is in progress.
        if(canGoBack.not()) return
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }

    private fun initRecognizerView() {
        // initialize recognizer bundle
        mRecognizerBundle = RecognizerBundle()
        // The bundle holds one BlinkIdCombinedRecognizer; onScanDoneWithSuccess reads it back as
        // recognizers[0].
        mRecognizerBundle = RecognizerBundle(BlinkIdCombinedRecognizer())
        mRecognizerView = findViewById(R.id.recognizerView)
        mRecognizerView?.apply {
            setForceUseLegacyCamera(true)
            setRecognizerBundle(mRecognizerBundle)
            // set camera to back-facing
            setCameraType(CameraType.CAMERA_BACKFACE)
            setAspectMode(CameraAspectMode.ASPECT_FILL)
            setScanResultListener(this@Microbl)
            // activity will be notified about significant camera events
            setCameraEventsListener(this@Microbl)
            setInitialOrientation(Orientation.ORIENTATION_PORTRAIT)
            setPinchToZoomAllowed(false)

            // allow high resolution frame capture
            setHighResFrameCaptureEnabled(true)
            // Orientation changes are allowed only in multi-window mode on API 24 and later; below
            // that they are never allowed.
            setOrientationAllowedListener(object : OrientationAllowedListener {
                override fun isOrientationAllowed(it: Orientation): Boolean {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        this@Microbl.isInMultiWindowMode
                    } else {
                        false
                    }
                }
            })
        }


        // When the 30000 ms timeout expires, onScanningDone gets UNSUCCESSFUL and simply resumes
        // scanning.
        mRecognizerBundle?.apply {
            // enable recognition timeout of 30 seconds
            numMsBeforeTimeout = 30000
        }

        // call create() method to initialize recognition process before actual start method
        mRecognizerView?.create()

        // add MRZ points detection view to the recognizer view
        mMrzPointsView = PointSetView(this, null,
            mRecognizerView?.getHostScreenOrientation() ?: 0,
            7, ContextCompat.getColor(this, R.color.mb_mrz_point_color)
        )
        // With false, the MRZ point view is drawn in the same surface as the camera view, unlike
        // the overlay root below.
        mRecognizerView?.addChildView(mMrzPointsView!!, false)

        // add OCR points detection view to the recognizer view
        mOcrView = OcrResultDotsView(
            this, mRecognizerView?.getHostScreenOrientation() ?: 0,
            mRecognizerView?.getInitialOrientation()
        )
        mRecognizerView?.addChildView(mOcrView!!.view, false)

        // add camera overlay view to the recognizer view
        // setting the last parameter to true will create camera overlay view in a separate surface
        mCameraOverlayRoot = FrameLayout(this)
        // The root fills the recognizer view and holds exactly one overlay child, which initStep
        // swaps out.
        mCameraOverlayRoot?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mCameraOverlayRoot?.addView(createCombinedStepCameraOverlay())
        mRecognizerView?.addChildView(mCameraOverlayRoot!!, true)

        // setup metadata callbacks
        setupMetadataCallbacks()
    }

    /**
     * All metadata callbacks go into one MetadataCallbacks object, which is attached to the
     * recognizer view in a single call at the end.
     */
    private fun setupMetadataCallbacks() {
        val metadataCallbacks = MetadataCallbacks()
        // clear the scan indicators when detection fails
        metadataCallbacks.setFailedDetectionCallback(object : FailedDetectionCallback {
            override fun onDetectionFailed() {
                clearScanIndicatorViews()
            }
        })
        // Glare events are received but ignored.
        metadataCallbacks.setGlareCallback(GlareCallback { })

        // set OCR metadata detection callback
        metadataCallbacks.setPointsDetectionCallback(object : PointsDetectionCallback {
            override fun onPointsDetection(displayablePointsDetection: DisplayablePointsDetection) {
                // New OCR dots replace the MRZ points, so only one indicator kind is visible at a
                // time.
                mOcrView!!.addDisplayablePointsDetection(displayablePointsDetection)
                mMrzPointsView?.clearDisplayedContent()
            }
        })

        // set first side scanning callback to cause transition of combined recognizer to scan the back side
        metadataCallbacks.setFirstSideRecognitionCallback(object : FirstSideRecognitionCallback {
            override fun onFirstSideRecognitionFinished() {
                // For a two-sided document the front image is captured first; for a one-sided
                // document the callback only clears indicators and the combined result arrives
                // later through onScanningDone.
                if (doc.isNeedBackSide) {
                    // The block runs on the UI thread after the front image has been appended, so
                    // the front is element 0 of resultHighResImagesDocs.
                    getHighResImage {
                        mCurrentCombinedSide = CombinedSide.SECOND_SIDE
                        clearScanIndicatorViews()
                        // show UI for second scan side
                        reportStepStart(true)
                        // The scan pulse restarts only when the flip's fade-out ends, about 2500
                        // ms later (1500 ms delay plus 1000 ms fade).
                        showFrontBackAnimation {
                            showScanAnimation()
                        }
                        showHint(true)
                    }
                } else {
                    runOnUiThread { clearScanIndicatorViews() }
                }

            }
        })

        // set metadata callbacks to recognizer view
        mRecognizerView?.setMetadataCallbacks(metadataCallbacks)
    }

    /**
     * Called when the Activity is about to become visible to the user.
     */
    override fun onStart() {
        super.onStart()
        // Logs the screen start on every onStart, not only the first.
        logStartScreen()
        mActivityState = ActivityState.STARTED
        // The recognizer view moves one lifecycle step behind the activity: start here, resume in
        // onResume, and the reverse in onPause and onStop.
        mRecognizerView?.start()
    }

    private fun logStartScreen() {
        val docId = intent.getStringExtra(INTENT_KEY_DOC_ID)
        APILog().logStartScreen(TAG, docId)
    }

    /**
     * Called when the Activity will start interacting with the user.
     */
    override fun onResume() {
        super.onResume()
        mActivityState = ActivityState.RESUMED
        clearScanIndicatorViews()
        // Coming back while on the second side restarts from the front, drops the captured front
        // image, and the overlay is rebuilt so the UI matches the first side again.
        if (mCurrentCombinedSide == CombinedSide.SECOND_SIDE) {
            mCurrentCombinedSide = CombinedSide.FIRST_SIDE
            // Replaced with a new list, not cleared, so images captured before this point are
            // dropped.
            resultHighResImagesDocs = ArrayList()
            // re-init UI if coming from the back side scanning
            initStep(false)
        } else {
            // otherwise just report step start
            reportStepStart(false)
        }
        // Resumed only after the overlay and side state are reset.
        mRecognizerView?.resume()
    }

    /**
     * Called when activity is no longer the center of user focus. Always called before onStop.
     */
    override fun onPause() {
        super.onPause()
        // State steps back one stage on each teardown callback: STARTED on pause, CREATED on stop,
        // DESTROYED on destroy.
        mActivityState = ActivityState.STARTED
        mRecognizerView?.pause()
    }

    /**
     * Called when activity is no longer visible to the user. Always called after onPause().
     */
    override fun onStop() {
        super.onStop()
        mActivityState = ActivityState.CREATED
        mRecognizerView?.stop()
    }

    /**
     * Called when activity is about to be completely destroyed.
     * Always called after onStop().
     */
    override fun onDestroy() {
        super.onDestroy()
        mActivityState = ActivityState.DESTROYED
        mRecognizerView?.destroy()
        // Cancelling the timer stops the delayed help-button task from touching views after
        // destruction.
        timerBottomPanel?.cancel()
        timerBottomPanel = null
        // Stops the long-running pulse animator.
        scanAnimator?.cancel()
        // Not created when onCreate left early for an unknown document.
        if (::microblinkFocusHandler.isInitialized) microblinkFocusHandler.destroy()
    }

    // when activity is being flipped upside down, forward this to the overlay views
    override fun onActivityFlip() {
        mRecognizerView?.let {
            // update overlay views to render using changed host activity orientation
            mOcrView?.setHostActivityOrientation(it.getHostScreenOrientation())
            mMrzPointsView?.setHostActivityOrientation(it.getHostScreenOrientation())
        }
    }

    // forward the configuration change event to RecognizerView
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mRecognizerView?.apply {
            // call change configuration on RecognizerView
            // this will update RecognizerView layout
            changeConfiguration(newConfig)
            // update overlay views to render using changed host activity orientation
            mOcrView?.setHostActivityOrientation(hostScreenOrientation)
            mMrzPointsView?.setHostActivityOrientation(hostScreenOrientation)
        }
    }

    /**
     * Scanning stays paused for the first 500 ms of each preview start, then the posted
     * resumeScanning picks the reset mode from the current side.
     */
    override fun onCameraPreviewStarted() {
        pauseScanning()
        // The non-null assertion relies on this callback coming from the recognizer view set up in
        // initRecognizerView.
        if (!mRecognizerView!!.isCameraTorchSupported) {
            mIbTorch.visibility = View.INVISIBLE
        }

        if (mActivityState == ActivityState.RESUMED) {
            // The metering rectangle starts at 0.33 of the frame in both directions and spans
            // 0.33, covering the middle third from 0.33 to 0.66.
            mRecognizerView?.setMeteringAreas(arrayOf(Rectangle(0.33f, 0.33f, 0.33f, 0.33f).toRectF()), true)
        }

        mHandler.postDelayed({
            resumeScanning()
        }, 500)
    }

    override fun onCameraPreviewStopped() {
    }

    /**
     * The first matching exception type picks the message; any unmatched Throwable is reported as
     * camera not ready.
     */
    override fun onError(ex: Throwable) {
        // some error occurred, report it
        val errorMessage = when (ex) {
            is CameraResolutionTooSmallException -> {
                "Camera resolution too low"
            }
            is RecognizerError -> {
                "There was an error starting a native recognizer"
            }
            is UnsatisfiedLinkError -> {
                "Native library not loaded"
            }
            is AutoFocusRequiredButNotSupportedException -> {
                "Autofocus required, but not supported"
            }
            is FeatureNotSupportedException -> {
                ""
            }
            is SecurityException -> {
                "Camera permission not given"
            }
            else -> {
                "Camera not ready"
            }
        }

        // Errors are only logged as a warning; the screen stays open.
        APILog().sendMessage("microblink_front_image_error", APILog.APILogType.WARNING, JSONObject().apply {
            put("screen", screenStr)
            put("error", errorMessage)
        })
    }

    /**
     * Called when user denies camera permission; asks for the permission again.
     */
    override fun onCameraPermissionDenied() {
        // request camera permission via CameraPermissionManager
        mCameraPermissionManager!!.askForCameraPermission()
    }

    /**
     * The manager that created the permission overlay also handles the result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // forward request permissions result to CameraPermissionManager
        mCameraPermissionManager!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Called when autofocus has failed.
     */
    override fun onAutofocusFailed() {
        // A failed autofocus clears stale indicators, and the focus handler is told about it as if
        // focus had started.
        clearScanIndicatorViews()
        microblinkFocusHandler.onAutofocusStartedOrFailed()
    }

    /**
     * Called when autofocus has started.
     *
     * @param focusAreas - array of rectangles marking camera autofocus areas.
     */
    override fun onAutofocusStarted(focusAreas: Array<Rect>?) {
        // Start and failure share one handler call, so getHighResImage keeps waiting for stable
        // focus.
        microblinkFocusHandler.onAutofocusStartedOrFailed()
    }

    /**
     * Called when autofocus has stopped.
     */
    override fun onAutofocusStopped(focusAreas: Array<Rect>?) {
        // Only a stop event reaches onAutofocusStopped, which getHighResImage depends on through
        // onStableAutofocusListener.
        microblinkFocusHandler.onAutofocusStopped()
    }

    override fun onUnrecoverableError(throwable: Throwable) {
        // Only logged; the screen does not close on an unrecoverable error.
        APILog().sendMessage("microblink  onUnrecoverableError ${throwable.message}", APILog.APILogType.WARNING)
    }

    /**
     * Runs on the UI thread from onScanningDone, for every result other than UNSUCCESSFUL.
     */
    fun onScanDoneWithSuccess() {
        // An empty or missing bundle returns without any action.
        if ((mRecognizerBundle?.recognizers?.size ?: 0) == 0) {
            return
        }
        val recognizer = mRecognizerBundle!!.recognizers[0]
        if (recognizer is CombinedRecognizer) {
            var success = false
            val combinedResult = recognizer.combinedResult
            // Any document data match other than Failed counts as valid, so checks that were not
            // run do not reject the scan.
            if (combinedResult.documentDataMatch != DataMatchResult.Failed) {
                // combined result valid
                success = true
            }

            // if scan successful, send scan results back
            if (success) {
                // send scan results back
                val intent = Intent()
                setResult(RESULT_OK, intent)

                mRecognizerBundle!!.saveToIntent(intent)
                // Scanning is paused so no further results arrive during extraction and capture.
                mRecognizerView?.pauseScanning()

                // Microblink SDK - Manual custom result extractor
                ResultExtractorFactoryProvider.set(BlinkIdCustomResultExtractorFactory())
                val recognizers = mRecognizerBundle?.recognizers
                try {
                    var jsonByMicrobl = JSONObject()
                    // Only the "total_result" entry is parsed; if several recognizers produce one,
                    // the last one wins, and with none the JSON stays empty.
                    recognizers?.forEach { recognizer ->
                        val result = ResultExtractorFactoryProvider.get().createExtractor(recognizer).extractData(this, recognizer)
                        result.onEach {
                            if (it.key == "total_result") {
                                jsonByMicrobl = JSONObject(it.value)
                            }
                        }
                    }
                    APILog().sendMessage("auto photo", APILog.APILogType.DEBUG, JSONObject().apply {
                        put("screen", screenStr)
                        put("doc", doc.id)
                    })


                    // When checkScanedDoc rejects the scan, it schedules its own restart; when it
                    // accepts, one more high-resolution image is captured before finishing with
                    // the JSON.
                    if (checkScanedDoc(jsonByMicrobl)) getHighResImage {
                        finishWithResult(jsonByMicrobl.toString())
                    }

                } catch (e: Exception) {
                    APILog().sendMessage("microblink_front_image_error", APILog.APILogType.DEBUG, JSONObject().apply {
                        put("screen", screenStr)
                        put("error", e.message)
                    })
                }

            } else {

                APILog().sendMessage("combinedRecognizer.combinedResult.documentDataMatch != DataMatchResult.Failed for add docs in Microblinc", APILog.APILogType.WARNING)
                // A Failed data match discards any captured images and starts again from the front
                // side.
                restartScan()
            }
        }
    }


    fun clearScanIndicatorViews() {
        mOcrView?.clearDisplayedContent()
        mMrzPointsView?.clearDisplayedContent()
    }


    /**
     * Initializes the recognition process, by creating UI suitable for current step.
     */
    private fun initStep(isCameraPreviewStarted: Boolean) {
        // Re-inflating the overlay rebinds every lateinit view and the torch button, and it runs
        // initCustomView again.
        clearScanIndicatorViews()
        mCameraOverlayRoot!!.removeAllViews()
        // combined recognizer has custom UI
        mCameraOverlayRoot!!.addView(createCombinedStepCameraOverlay())
        reportStepStart(isCameraPreviewStarted)
    }

    /**
     * Starts the recognition step for the current scanning side.
     */
    private fun reportStepStart(isCameraPreviewStarted: Boolean) {
        // Dispatches on the shared side flag; both branches behave the same way.
        when (mCurrentCombinedSide) {
            CombinedSide.FIRST_SIDE -> onStartCombinedFirstSide(isCameraPreviewStarted)
            CombinedSide.SECOND_SIDE -> onStartCombinedSecondSide(isCameraPreviewStarted)
        }
    }

    /**
     * Resumes camera scanner.
     */
    private fun resumeScanning() {
        // resumeScanning(false) keeps the combined recognizer's front-side state on the back side;
        // true resets it, so the front side starts fresh.
        if (mRecognizerView == null) return
        if (mCurrentCombinedSide == CombinedSide.SECOND_SIDE) {
            mRecognizerView?.resumeScanning(false)
        } else {
            mRecognizerView?.resumeScanning(true)
        }
    }

    /**
     * Pauses camera scanner.
     */
    private fun pauseScanning() {
        mRecognizerView?.pauseScanning()
    }

    /**
     * Creates overlay view for combined recognizer.
     */
    private fun createCombinedStepCameraOverlay(): View {
        // The view is inflated against the recognizer view for layout parameters but is not
        // attached; the caller adds it to mCameraOverlayRoot.
        val documentOverlay = layoutInflater.inflate(R.layout.activity_microbl_custom, mRecognizerView as ViewGroup?, false)
        documentOverlay.findViewById<View>(R.id.viewfinderMarginTop)?.visibility = View.GONE

        // set torch button click listener
        mIbTorch = documentOverlay.findViewById(R.id.passbase_microbl_flash)
        // Applies the remembered torch state to the newly inflated button.
        setTorchButtonIcon(mTorchOn)

        mIbTorch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                APILog().addToFileLog("MicroblinkScreen click on microblink flash")
                // mTorchOn flips only when the camera reports success, so a failed toggle leaves
                // the icon and the state unchanged.
                mRecognizerView?.setTorchState(!mTorchOn, object : SuccessCallback {
                    override fun onOperationDone(success: Boolean) {
                        if (success) {
                            APILog().sendMessage("microblink_torch", APILog.APILogType.DEBUG, JSONObject().put("screen", screenStr))
                            mTorchOn = !mTorchOn
                            runOnUiThread { setTorchButtonIcon(mTorchOn) }
                        }
                    }
                })
            }
        })

        // initialize custom view components
        initCustomView(documentOverlay as ViewGroup)

        return documentOverlay
    }

    /**
     * Posts to the UI thread, so it can be called from the torch callback's thread.
     */
    private fun setTorchButtonIcon(torchOn: Boolean) {
        runOnUiThread {

            if (torchOn) {
                mIbTorch.setImageResource(R.drawable.aic_micribl_flash_on)
            } else {
                mIbTorch.setImageResource(R.drawable.aic_micribl_flash_off)
            }
        }


    }

    /**
     * Called whenever scanning starts on the front side of combined recognizer.
     */
    private fun onStartCombinedFirstSide(isCameraPreviewStarted: Boolean) {
        // With false, nothing happens, and the preview-start callback handles pausing; with true,
        // scanning pauses and resumes 1000 ms later.
        if (isCameraPreviewStarted) {
            pauseScanning()
        }
        if (isCameraPreviewStarted) {
            mHandler.postDelayed({ resumeScanning() }, 1000)
        }
    }

    /**
     * Called whenever scanning starts on the back side of combined recognizer.
     */
    private fun onStartCombinedSecondSide(isCameraPreviewStarted: Boolean) {
        // Same timing as the first side; the side flag inside resumeScanning decides whether state
        // is reset.
        if (isCameraPreviewStarted) {
            pauseScanning()
        }
        if (isCameraPreviewStarted) {
            mHandler.postDelayed({ resumeScanning() }, 1000)
        }
    }

    /**
     * Resets view and scanning state.
     */
    private fun restartScan() {
        // reportStepStart(true) posts a resume for 1000 ms later, but resumeScanning below
        // restarts scanning at once, so the posted call runs again after that.
        resultHighResImagesDocs = ArrayList()
        mCurrentCombinedSide = CombinedSide.FIRST_SIDE
        clearScanIndicatorViews()
        showHint(false)
        reportStepStart(true)
        resumeScanning()
    }

    private fun initCustomView(documentOverlay: ViewGroup) {
        // In big-corner mode the center image is resized to 300 x 218 dp, converted to pixels for
        // the current display.
        if (doc.isBigCornerMode) {
            documentOverlay.findViewById<View>(R.id.passbase_detect_center_image).apply {
                val params = layoutParams
                params.width = this@Microbl.dpToPx(300)
                params.height = this@Microbl.dpToPx(218)
                layoutParams = params
            }

        }

        centerAnimImg = documentOverlay.findViewById(R.id.passbase_microbl_anim)
        centerAnimImgAdd = documentOverlay.findViewById(R.id.passbase_microbl_anim_add)
        // The background image starts fully transparent.
        centerBgAnimImg = documentOverlay.findViewById<ImageView>(R.id.passbase_microbl_bg_img).apply { alpha = 0f }

        bottomPanel = documentOverlay.findViewById(R.id.passbase_microbl_scan_layout)
        helpText = documentOverlay.findViewById(R.id.passbase_microbl_help)
        hintTxt = documentOverlay.findViewById(R.id.passbase_microbl_hint)
        scanFrameView = documentOverlay.findViewById(R.id.fragment_scan_corners)

        // Tapping help switches to manual capture: the panel slides up from 1000 px below in 300
        // ms, help slides off the top, the scan frame fades in, scanning pauses, captured images
        // are dropped and the help timer stops.
        helpText.setOnClick {
            APILog().addToFileLog("MicroblinkScreen click on microblink hint")
            APILog().sendMessage("microblink_help", APILog.APILogType.DEBUG, JSONObject().put("screen", screenStr))
            bottomPanel.translationY = 1000f

            bottomPanel.visibility = View.VISIBLE
            bottomPanel.animate().setDuration(300).translationY(0f).start()
            centerAnimImg.alpha = 0f
            helpText.animate().setDuration(300).translationY(-1000f).start()
            scanFrameView.alpha = 0f
            scanFrameView.visibility = View.VISIBLE
            scanFrameView.animate().setDuration(300).alpha(1f).start()

            showHint(false)
            centerAnimImgAdd.visibility = View.GONE
            resultHighResImagesDocs = ArrayList()
            mRecognizerView?.pauseScanning()
            timerBottomPanel?.cancel()
            timerBottomPanel = null
        }
        // Each manual capture goes through onGetHighResPhoto, which counts images to decide
        // between a flip and finishing.
        documentOverlay.findViewById<View>(R.id.passbase_microbl_scan_btn).setOnClick {
            APILog().addToFileLog("MicroblinkScreen click on scan button")
            mRecognizerView?.captureHighResImage(object : HighResImageListener {
                override fun onHighResImageAvailable(highResImageWrapper: HighResImageWrapper) {
                    onGetHighResPhoto(highResImageWrapper)
                }
            })
        }
        documentOverlay.findViewById<View>(R.id.passbase_microbl_back).setOnClick {
            APILog().addToFileLog("MicroblinkScreen click on microblink back button")
            onBackPressed()
        }


        // show the help button after a delay
        if (timerBottomPanel == null) {
            timerBottomPanel = Timer()
            timerBottomPanel?.schedule(object : TimerTask() {
                override fun run() {
                    // Timer tasks run on a background thread, so the view change is posted to the
                    // UI thread.
                    runOnUiThread { helpText.visibility = View.VISIBLE }
                    timerBottomPanel?.cancel()
                    timerBottomPanel = null
                }
            }, delayForHelpBtn, 1000)
        }

        // For this document id the screen opens directly in manual-capture mode, with the scan
        // frame hidden instead of faded in.
        if (doc.id == "PROOF_OF_ADDRESS") {
            bottomPanel.translationY = 1000f
            bottomPanel.visibility = View.VISIBLE
            bottomPanel.animate().setDuration(300).translationY(0f).start()
            showHint(false)
            resultHighResImagesDocs = ArrayList()
            mRecognizerView?.pauseScanning()
            timerBottomPanel?.cancel()
            timerBottomPanel = null
            centerAnimImg.alpha = 0f
            centerAnimImgAdd.alpha = 0f
            scanFrameView.visibility = View.GONE
            scanFrameView.alpha = 0f
        } else {
            // All other documents start with the front hint and the scan pulse.
            showHint(false)
            showScanAnimation()
        }
    }

    /**
     * Passing !isBackSide asks Translate for the front or back title; a null resource leaves the
     * hint text unchanged.
     */
    fun showHint(isBackSide: Boolean) {
        runOnUiThread {
            val strRes = Translate.getDocTitleString(doc.id, !isBackSide)
            strRes?.let { hintTxt.text = getString(it) }
        }
    }

    /**
     * Receives every autofocus event from the camera callbacks and tells getHighResImage when
     * focus is stable.
     */
    lateinit var microblinkFocusHandler: MicroblinkFocusHandler

    /**
     * Holds the one running pulse so that each new showScanAnimation cancels the previous pulse
     * first.
     */
    private var scanAnimator: ValueAnimator? = null

    fun showScanAnimation() {
        runOnUiThread {
            centerAnimImg.rotationY = 0f
            centerAnimImg.alpha = 0f
            centerAnimImg.setImageResource(R.drawable.mb_reticle_default)

            centerAnimImg.animate().setDuration(100).alpha(1f).start()

        }
        // The visibility change and the animator start run on the calling thread, unlike the
        // reticle reset posted above.
        centerAnimImgAdd.visibility = View.VISIBLE

        // The scale grows from 0.45 to 1 in 1000 ms while alpha = 1 - scale: 0.55 at the start, 0
        // at the end. With 9999 restarts it pulses for about 2.8 hours, unless a newer one replaces
        // it or the screen is destroyed.
        scanAnimator?.cancel()
        val valueAnimator = ValueAnimator.ofFloat(0.45f, 1f)
        valueAnimator.setDuration(1000)
        valueAnimator.setRepeatMode(ValueAnimator.RESTART)
        valueAnimator.setRepeatCount(9999)
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val xy = (animator.animatedValue) as Float
                centerAnimImgAdd.scaleX = xy
                centerAnimImgAdd.scaleY = xy
                centerAnimImgAdd.alpha = 1f - xy
            }
        })

        valueAnimator.start()
        scanAnimator = valueAnimator
    }

    /**
     * Timeline: fade in over 0 to 500 ms, image swapped to the back at 500 ms (the midpoint of the
     * 1000 ms 180° spin), fade out from 1500 to 2500 ms, then the callback.
     */
    fun showFrontBackAnimation(onAnimationEnd: () -> Unit) {
        runOnUiThread {
            // hide mini anim.
            centerAnimImgAdd.visibility = View.GONE
            centerAnimImg.alpha = 0f
            // simulate flip
            centerAnimImg.setImageResource(R.drawable.aic_mb_card_front)
            // Created inside runOnUiThread, so it posts to the main looper.
            val imageChangeHandler = Handler()
            imageChangeHandler.postDelayed({ centerAnimImg.setImageResource(R.drawable.aic_mb_card_back) }, 500)

            // appear
            val appearAlphaAnimator = ObjectAnimator.ofFloat(centerAnimImg, "alpha", 0f, 1f)
            appearAlphaAnimator.duration = 500
            appearAlphaAnimator.startDelay = 0
            appearAlphaAnimator.interpolator = AccelerateDecelerateInterpolator()
            appearAlphaAnimator.start()

            // spin
            val spinAnimator = ObjectAnimator.ofFloat(centerAnimImg, "rotationY", 0f, 180f)
            spinAnimator.duration = 1000
            spinAnimator.startDelay = 0
            spinAnimator.interpolator = AccelerateDecelerateInterpolator()
            spinAnimator.start()

            // disappear after all
            val alphaAnimator = ObjectAnimator.ofFloat(centerAnimImg, "alpha", 1f, 0f)
            alphaAnimator.duration = 1000
            alphaAnimator.startDelay = 1500
            alphaAnimator.interpolator = AccelerateDecelerateInterpolator()
            alphaAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd.invoke()
                    // The callback runs before alpha is reset to 0.
                    centerAnimImg.alpha = 0f
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            alphaAnimator.start()
        }
    }

    /**
     * The order of the list gives the side: index 0 is the front and any later index is the back,
     * as goToNextView marks with i > 0.
     */
    var resultHighResImagesDocs = mutableListOf<HighResImageWrapper>()

    /**
     * Read by onBackPressed; set false only by showUploadAnimation and never set back to true
     * here.
     */
    var canGoBack = true

    /**
     * For a two-sided document, the first image (size 1 after add) plays the flip and shows the
     * back hint, and the second (size 2) finishes. A one-sided document finishes at once, without
     * JSON.
     */
    fun onGetHighResPhoto(highResImageWrapper: HighResImageWrapper) {

        APILog().sendMessage("microblink_manual_capture", APILog.APILogType.DEBUG, JSONObject().put("screen", screenStr).put("doc", doc.id))

        runOnUiThread {
            resultHighResImagesDocs.add(highResImageWrapper)
            if (doc.isNeedBackSide && resultHighResImagesDocs.size <= 1) {
                showFrontBackAnimation {}

                showHint(true)
            } else {
                finishWithResult()
            }
        }
    }

    /**
     * Waits for stable autofocus, captures one frame, appends it on the UI thread, then runs
     * onDone; callers depend on the image being in the list before onDone runs.
     */
    fun getHighResImage(onDone: () -> Unit) {
        runOnUiThread {
            microblinkFocusHandler.onStableAutofocusListener {
                mRecognizerView?.captureHighResImage(object : HighResImageListener {
                    override fun onHighResImageAvailable(highResImageWrapper: HighResImageWrapper) {
                        runOnUiThread {
                            resultHighResImagesDocs.add(highResImageWrapper)
                            onDone()
                        }
                    }
                })
            }
        }
    }


    /**
     * Reads data.result.mrzData.documentType; any missing level falls into the catch, and that
     * value never equals TYPE_PASSPORT, so the scan is accepted.
     */
    private fun checkScanedDoc(jsonByMicrobl: JSONObject): Boolean {
        val isScanPassportAs = try {
            jsonByMicrobl.getJSONObject("data").getJSONObject("result").getJSONObject("mrzData").getString("documentType")
        } catch (e: Exception) {
            ""
        }

        // Shows the error reticle for 1500 ms, then restores the default reticle and restarts from
        // the front side, discarding captured images.
        fun onScanedWrongDoc() {
            APILog().sendMessage("user tried to scan PASSPORT instead of DRIVERS_LICENSE", APILog.APILogType.WARNING)
            centerAnimImg.alpha = 0f
            centerAnimImg.setImageResource(R.drawable.mb_reticle_error)
            centerAnimImg.animate().alpha(1f).setDuration(300).start()
            val restartDelayHandler = Handler()
            restartDelayHandler.postDelayed({
                centerAnimImg.alpha = 0f
                centerAnimImg.setImageResource(R.drawable.mb_reticle_default)
                centerAnimImg.animate().alpha(1f).setDuration(300).start()
                restartScan()
            }, 1500)
        }

        when {
            // A selected PASSPORT accepts any scan without checking the MRZ type.
            doc.id == "PASSPORT" -> {
                return true
            }
            // Rejects only when the MRZ reports a passport but a different document is selected.
            doc.id != "PASSPORT" && isScanPassportAs == "TYPE_PASSPORT" -> {
                // a passport was scanned although another document was selected
                onScanedWrongDoc()
                return false
            }
            else -> {
                return true
            }
        }
    }

    lateinit var centerAnimImg: ImageView
    private lateinit var hintTxt: TextView
    private var centerBgAnimImg: ImageView? = null
    lateinit var centerAnimImgAdd: ImageView
    private lateinit var bottomPanel: View
    lateinit var helpText: View
    private lateinit var scanFrameView: View
    /**
     * Milliseconds before the help button appears.
     */
    private val delayForHelpBtn = 10000L
    private var uploadLayout: View? = null

    var timerBottomPanel: Timer? = null

    /**
     * jsonByMicrobl is null on the manual path and carries the extracted result on the automatic
     * path.
     */
    private fun finishWithResult(jsonByMicrobl: String? = null) {
        scanFrameView.animate().setDuration(300).alpha(0f).start()

        timerBottomPanel?.cancel()
        timerBottomPanel = null

        goToNextView(jsonByMicrobl)
    }

    /**
     * Shows the upload screen, saves each image, and finishes once all saves have reported back.
     * Both handlers are made on the calling thread's looper, so completion runs there rather than
     * on the save threads.
     */
    private fun goToNextView(jsonByMicrobl: String?) {
        showUploadAnimation()
        val finishHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                finish()
                router.nextStep()
                return true
            }
        })

        val imageList = ArrayList<APIImageData>()
        var imgIndex = 0
        fun uploadAndGoEnd() {
            // sortBy is stable and puts false before true, so front images come first whatever
            // order the saves finish in.
            imageList.sortBy { it.isBackSide }
            // A null JSON is sent as an empty string.
            val data = APICompleteVerificationData(doc.id, imageList, jsonByMicrobl ?: "", doc.isMainDoc)
            apiData.apiDocData.add(data)
            finishHandler.sendEmptyMessage(0)
        }
        val uploadHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                uploadAndGoEnd()
                return true
            }
        })
        // maxImages is the list size, the same on every pass; upload starts when imageList reaches
        // it.
        resultHighResImagesDocs.forEachIndexed { i: Int, wrapper: HighResImageWrapper ->
            // save each captured image
            val maxImages = resultHighResImagesDocs.size
            // Names start at 0, or at 10 when apiData already has documents: two images give
            // image_0.png and image_1.png, or image_10.png and image_11.png.
            val imgName = "image_${imgIndex++ + if (apiData.isDocsExists()) 10 else 0}.png"
            wrapper.image.convertToBitmap()?.save(this@Microbl, imgName) { imagePath, _, _ ->
                // Saves finish on their own coroutines, so the upload starts once, when every image is in the list.
                synchronized(imageList) {
                    // i > 0 marks every image after the first as a back side.
                    imageList.add(APIImageData(imagePath, i > 0, imgName))
                    if (imageList.size == maxImages) {
                        uploadHandler.sendEmptyMessage(0)
                    }
                }
            }
        }
    }

    /**
     * Disables back navigation before handing the screen to the router's upload view.
     */
    private fun showUploadAnimation() {
        canGoBack = false
        router.showUploadScreen(this)
    }

    /**
     * Type of combined recognizer scanning side
     */
    enum class CombinedSide {
        FIRST_SIDE, SECOND_SIDE
    }

    override fun onScanningDone(recognitionSuccessType: RecognitionSuccessType) {

        // An unsuccessful result (the recognition timeout) only resumes the paused scanning. Other
        // results are handled on the UI thread because they touch views.
        if (recognitionSuccessType == RecognitionSuccessType.UNSUCCESSFUL) {
            runOnUiThread { resumeScanning() }
            return
        }

        runOnUiThread { onScanDoneWithSuccess() }
    }

    /**
     * Only onCameraPreviewStarted reads this; the other values just record lifecycle progress.
     */
    private enum class ActivityState {
        DESTROYED, CREATED, STARTED, RESUMED
    }
}
