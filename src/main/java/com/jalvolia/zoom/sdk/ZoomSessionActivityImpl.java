/*
 * Runs one face-scan activity from capture to result. onCreate checks the lockout state and calls
 * startCapture, which wires a new FaceScanCallback into a FrameListener, registers it with
 * CameraController and adds the camera fragment. When the callback reports a complete analysis,
 * onFaceMapReady stops the camera, shows ZoomResultFragment and hands a ZoomSessionResult to the
 * static faceMapProcessor. The processor answers through FaceMapResultCallback, which runs only
 * its first answer, on the main thread. Exits go through finishWithStatus or endSession, which
 * release the frame listener and set the activity result; processorCalled keeps the processor from
 * getting a second result in one capture round.
 */
package com.jalvolia.zoom.sdk;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.UUID;

/**
 * The face-scan session: captures until the face analysis has a face map, shows the upload and
 * result screen while the app's ZoomFaceMapProcessor answers, then retries or returns the result.
 */
class ZoomSessionActivityImpl extends CameraHost {
    View backgroundView;
    View detailsView;
    View titleView;
    View subtitleView;
    View hintView;
    View footerView;
    View frameView;
    View optionalView;
    ImageView brandingImageView;
    FeedbackView feedbackView;
    // Views of an ID-document capture
    Button primaryButton;
    Button secondaryButton;
    Button tertiaryButton;
    Button actionButton;
    Button doneButton;
    TextView instructionText;
    View progressView;
    View fadeOverlay;
    View resultView;
    View statusView;
    View overlayContent;
    View progressContainer;
    View cameraOverlay;
    IDScanView idScanView;
    Toast guidance;

    CameraFragment cameraFragment;
    FeedbackFragment screenFragment;
    FeedbackFragment retryFragment;
    LockoutFragment lockoutFragment;
    ZoomResultFragment resultFragment;
    int fragmentContainerId = R.id.zoomFragmentContainer;
    boolean useAnimation = true;

    /**
     * Null after resetCaptureState until the next startCapture builds a new one.
     */
    FrameListener frameListener;
    /**
     * Replaced on each startCapture; FaceScanCallback.onResult compares itself against this field
     * to ignore results from an older round.
     */
    FaceScanCallback faceScanCallback;
    ZoomSessionResult sessionState;
    ZoomIDScanResult idScanResult;
    /**
     * Raised each time the retry screen finishes and capture restarts.
     */
    int retryCount = 0;
    boolean idScanActive = false;
    ZoomIDScanRetryMode currentRetryMode;
    ZoomIDType currentIdType;
    CaptureSide currentSide;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True between onStop and onStart; read through isStopped().
     */
    private boolean stopped = false;
    /**
     * Set once the processor has a result for the current round; retry clears it so the next round
     * may call the processor again.
     */
    private boolean processorCalled = false;
    /**
     * Counts startCapture calls; newResult stamps the current count, e.g. 2 after one retry.
     */
    private int sessionsPerformed = 0;
    /**
     * One random id per activity instance, shared by every result it builds, retries included.
     */
    private final String sessionId = UUID.randomUUID().toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_session_activity);
        this.sessionState = newResult(ZoomSessionStatus.USER_CANCELLED, null);
        // Initializes the tracker before isLockedOut reads it below; a failure is logged and the
        // session goes on.
        try {
            LockoutTracker.init(this);
        } catch (RuntimeException e) {
            // The tracker's string table is not in this build: init stops after making its (empty)
            // attempt list, and the tracker counts nothing.
            AppLog.logError("Lockout tracker: " + e);
        }
        new SessionEntryAnimation(this).run();
        // A locked-out device ends at once with LOCKED_OUT and no capture starts.
        if (LockoutTracker.isLockedOut(this)) {
            finishWithStatus(this, ZoomSessionStatus.LOCKED_OUT);
            return;
        }
        startCapture(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.stopped = true;
    }

    @Override
    public void onBackPressed() {
        finishWithStatus(this, ZoomSessionStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON);
    }

    final boolean isStopped() {
        return this.stopped;
    }

    /**
     * Looks up views in zoom_session_activity, so it has to run after setContentView; the
     * customization sizes are in dp and go through dpToPx.
     */
    final void initViews() {
        this.backgroundView = findViewById(R.id.zoomBackground);
        this.detailsView = findViewById(R.id.zoomDetails);
        this.titleView = findViewById(R.id.zoomTitle);
        this.subtitleView = findViewById(R.id.zoomSubtitle);
        this.hintView = findViewById(R.id.zoomHint);
        this.footerView = findViewById(R.id.zoomFooter);
        this.frameView = findViewById(R.id.zoomFrame);
        this.brandingImageView = findViewById(R.id.zoomBranding);
        this.feedbackView = findViewById(R.id.zoomFeedback);
        this.feedbackView.setupViews();

        // setStroke takes whole pixels, hence the int cast on the converted border width.
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(ZoomSDK.currentCustomization.frameCustomization.backgroundColor);
        frame.setCornerRadius(AppLog.dpToPx(ZoomSDK.currentCustomization.frameCustomization.cornerRadius));
        frame.setStroke((int) AppLog.dpToPx(ZoomSDK.currentCustomization.frameCustomization.borderWidth), ZoomSDK.currentCustomization.frameCustomization.borderColor);
        this.frameView.setBackground(frame);
        this.frameView.setElevation(AppLog.dpToPx(ZoomSDK.currentCustomization.frameCustomization.elevation));

        ZoomCancelButtonCustomization cancel = ZoomSDK.currentCustomization.cancelButtonCustomization;
        ImageButton cancelButton = findViewById(R.id.zoomCancelButton);
        // A customImage of 0 means none was set, so the default cancel drawable is used.
        cancelButton.setImageResource(cancel.customImage != 0 ? cancel.customImage : R.drawable.zoom_cancel);
        // CUSTOM replaces the layout params with a dp rect: a rect at (16, 24) sized 40 by 40
        // gives margins and size of dpToPx of those numbers. TOP_RIGHT keeps the existing params
        // and adds an end alignment; other locations keep the layout's placement.
        if (cancel.location == ZoomCancelButtonCustomization.ButtonLocation.CUSTOM) {
            Rect rect = cancel.customLocation;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) AppLog.dpToPx(rect.width()), (int) AppLog.dpToPx(rect.height()));
            params.leftMargin = (int) AppLog.dpToPx(rect.left);
            params.topMargin = (int) AppLog.dpToPx(rect.top);
            cancelButton.setLayoutParams(params);
        } else if (cancel.location == ZoomCancelButtonCustomization.ButtonLocation.TOP_RIGHT) {
            ((RelativeLayout.LayoutParams) cancelButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        cancelButton.setOnClickListener(v -> finishWithStatus(this, ZoomSessionStatus.USER_CANCELLED));
    }

    /** Shows the result screen again if a face map is being processed. */
    final void showResult() {
        // isAdded keeps the same fragment from being added twice, which the fragment manager
        // rejects with an exception.
        if (this.resultFragment != null && !this.resultFragment.isAdded()) {
            // commitAllowingStateLoss lets this run after onSaveInstanceState, where commit would
            // throw.
            getFragmentManager().beginTransaction().add(this.fragmentContainerId, this.resultFragment).commitAllowingStateLoss();
        }
    }

    final void showFragment() {
        getFragmentManager().beginTransaction().add(this.fragmentContainerId, this.lockoutFragment).commitAllowingStateLoss();
    }

    /**
     * Stamps every result with this activity's sessionId and the count of captures started so far.
     */
    final ZoomSessionResult newResult(ZoomSessionStatus status, ZoomFaceBiometricMetrics metrics) {
        ZoomSessionResult result = new ZoomSessionResult(status, metrics);
        result.setSessionId(this.sessionId);
        result.setCountOfZoomSessionsPerformed(this.sessionsPerformed);
        return result;
    }

    /**
     * Picks a preview by device support: synthetic when no camera ids exist, Camera2 when
     * supported, otherwise CameraPreviewManager; both real paths set the static previewSize before
     * building the controller.
     */
    BaseCameraPreview createCameraPreview() throws Exception {
        if (PreviewSize.getAvailableCameraIds().length == 0) {
            return new SyntheticCameraPreview(this);
        }
        if (Camera2Controller.supportsCamera2(this)) {
            BaseCameraPreview.previewSize = Camera2Controller.chooseOptimalSize(this);
            return new Camera2Controller(this);
        }
        BaseCameraPreview.previewSize = CameraPreviewManager.findPreviewSize();
        return new CameraPreviewManager(this);
    }

    static void startCapture(ZoomSessionActivityImpl activity) {
        new SessionSettingsTask().run();
        // Each round gets a fresh callback and listener, so late results from an earlier round
        // fail FaceScanCallback's identity check.
        activity.faceScanCallback = new FaceScanCallback(activity);
        activity.frameListener = new FrameListener(activity.faceScanCallback);
        CameraController.sessionStarted(activity.frameListener);
        // Counted before any result of this round is built, so the first capture reports 1.
        activity.sessionsPerformed++;
        activity.cameraFragment = new CameraFragment();
        // The camera goes in its own container, apart from fragmentContainerId used by the result
        // screens.
        activity.getFragmentManager().beginTransaction().add(R.id.zoomCameraContainer, activity.cameraFragment).commitAllowingStateLoss();
        new SessionViewsFadeIn(activity, activity.handler).run();
    }

    /** The face analysis has made a face map: upload screen, then the processor decides. */
    final void onFaceMapReady(FaceScanCallback callback, ResultData resultData) {
        // Stops the camera session for this round before the upload screen appears.
        CameraController.sessionEnded(this.frameListener, true);
        ZoomSessionResult result = newResult(ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY,
                new ZoomFaceBiometricMetrics(resultData.faceMap, resultData.auditTrail, resultData.lowQualityAuditTrail));
        this.feedbackView.setVisibility(View.INVISIBLE);
        this.resultFragment = ZoomResultFragment.newInstance(false);
        getFragmentManager().beginTransaction().add(this.fragmentContainerId, this.resultFragment).commitAllowingStateLoss();
        // Attaches the result fragment at once, so FaceMapResultCallback can call showResult or
        // updateProgress as soon as the processor answers.
        getFragmentManager().executePendingTransactions();
        // Set before the call, so a cancel or timeout during processing does not hand the
        // processor a second result.
        this.processorCalled = true;
        // The processor may answer on any thread; FaceMapResultCallback moves the answer to the
        // main thread.
        ZoomSessionActivity.faceMapProcessor.processZoomSessionResultWhileZoomWaits(result, new FaceMapResultCallback(this, callback, result));
    }

    static void onFragmentRemoved(ZoomSessionActivityImpl activity) {
        activity.cameraFragment = null;
    }

    /**
     * Deactivates the listener before ending its camera session, then drops it; a second call does
     * nothing because the field is null.
     */
    static void resetCaptureState(ZoomSessionActivityImpl activity) {
        if (activity.frameListener != null) {
            activity.frameListener.setActive(false);
            CameraController.sessionEnded(activity.frameListener, false);
            activity.frameListener = null;
        }
    }

    /** Ends the session with this status; the processor hears of it if it has not had a result. */
    static void finishWithStatus(ZoomSessionActivityImpl activity, ZoomSessionStatus status) {
        // Once finish() has run, later cancels, timeouts or answers return here without changing
        // the result.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ZoomSessionResult result = activity.newResult(status, null);
        // If the processor never saw this session, e.g. a cancel during capture, it gets a
        // status-only result; its answer then finds the activity finishing and does nothing.
        if (!activity.processorCalled && ZoomSessionActivity.faceMapProcessor != null) {
            activity.processorCalled = true;
            ZoomSessionActivity.faceMapProcessor.processZoomSessionResultWhileZoomWaits(result, new FaceMapResultCallback(activity, null, result));
        }
        activity.endSession(result);
    }

    /**
     * Only SESSION_COMPLETED_SUCCESSFULLY maps to RESULT_OK; every other status returns
     * RESULT_CANCELED with the result still attached.
     */
    private void endSession(ZoomSessionResult result) {
        resetCaptureState(this);
        Intent data = new Intent().putExtra(ZoomSessionActivity.EXTRA_ZOOM_SESSION_RESULT, result);
        setResult(result.getStatus() == ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    final void finishSession(ZoomSessionStatus status, ZoomIDScanStatus idScanStatus) {
        finishWithStatus(this, status);
    }

    final void resetCapture() {
        resetCaptureState(this);
    }

    /**
     * Pauses or resumes frame delivery without ending the camera session; does nothing when no
     * capture is running.
     */
    final void setCaptureEnabled(boolean enabled) {
        if (this.frameListener != null) {
            this.frameListener.setActive(enabled);
        }
    }

    @Override
    void onCameraError(String message) {
        AppLog.logError("Camera: " + message);
        finishWithStatus(this, ZoomSessionStatus.CAMERA_INITIALIZATION_ISSUE);
    }

    @Override
    void notifyTimeout(boolean timedOut) {
        // A false flag is ignored; only a real timeout ends the session.
        if (timedOut) {
            finishWithStatus(this, ZoomSessionStatus.TIMEOUT);
        }
    }

    /** The retry screen is done: capture again. */
    @Override
    void finishWithResult() {
        // Removes and forgets the retry screen, if any, before counting the retry and starting a
        // new round.
        if (this.retryFragment != null) {
            getFragmentManager().beginTransaction().remove(this.retryFragment).commitAllowingStateLoss();
            this.retryFragment = null;
        }
        this.retryCount++;
        startCapture(this);
    }

    @Override
    void onUploadTimeout() {
        // An upload timeout reports the same TIMEOUT status as a capture timeout.
        finishWithStatus(this, ZoomSessionStatus.TIMEOUT);
    }

    enum CaptureSide {
        FRONT,
        BACK
    }

    /**
     * Receives analysis results for one capture round, shows their feedback state and passes a
     * complete result on.
     */
    static final class FaceScanCallback extends AbstractResultCallback {
        final ZoomSessionActivityImpl activity;

        FaceScanCallback(ZoomSessionActivityImpl activity) {
            this.activity = activity;
        }

        @Override
        public final void onResult(ResultData resultData) {
            // Drops results once the activity is finishing or startCapture has replaced this
            // callback, so an earlier round cannot start a second upload.
            if (this.activity.isFinishing() || this.activity.faceScanCallback != this) {
                return;
            }
            this.activity.feedbackView.setVisibility(View.VISIBLE);
            this.activity.feedbackView.showState(resultData.feedbackState);
            if (resultData.complete) {
                this.activity.onFaceMapReady(this, resultData);
            }
        }
    }

    static final class IDScanCallback {
        final ZoomSessionActivityImpl activity;

        IDScanCallback(ZoomSessionActivityImpl activity) {
            this.activity = activity;
        }
    }

    /** The processor's answer, carried out on the main thread; only the first answer counts. */
    static final class FaceMapResultCallback extends ZoomFaceMapResultCallback {
        private final ZoomSessionActivityImpl activity;
        /**
         * Null when made by finishWithStatus rather than onFaceMapReady.
         */
        private final FaceScanCallback faceScanCallback;
        private final ZoomSessionResult result;
        /**
         * Set by the first of succeed, retry or cancel; uploadProgress stops updating once it is
         * set.
         */
        private boolean answered = false;

        FaceMapResultCallback(ZoomSessionActivityImpl activity, FaceScanCallback faceScanCallback, ZoomSessionResult result) {
            this.activity = activity;
            this.faceScanCallback = faceScanCallback;
            this.result = result;
        }

        @Override
        public final void succeed() {
            // Shows the success state, then ends with the result this callback was made with; a
            // completed result yields RESULT_OK.
            answer(() -> this.activity.resultFragment.showResult(true, () -> this.activity.endSession(this.result)));
        }

        @Override
        public final void retry() {
            answer(() -> {
                // Cleared so the next round may call the processor again; the failure step runs
                // after the result screen shows failure.
                this.activity.processorCalled = false;
                this.activity.resultFragment.showResult(false, new FaceScanFailureStep(this.faceScanCallback));
            });
        }

        @Override
        public final void cancel() {
            // processorCalled is already true here, so finishWithStatus ends the session without
            // calling the processor again.
            answer(() -> finishWithStatus(this.activity, ZoomSessionStatus.SESSION_UNSUCCESSFUL));
        }

        @Override
        public final void uploadProgress(float uploadedPercent) {
            // Progress may come from any thread, so it is posted to the main thread; updates after
            // an answer or before a result screen exists are dropped.
            this.activity.handler.post(() -> {
                if (!this.answered && this.activity.resultFragment != null) {
                    this.activity.resultFragment.updateProgress(uploadedPercent);
                }
            });
        }

        /**
         * synchronized makes only the first of succeed, retry or cancel count when the processor
         * calls from several threads; later calls return at once. The action is still skipped if
         * the activity is finishing when it runs.
         */
        private synchronized void answer(Runnable runnable) {
            if (this.answered) {
                return;
            }
            this.answered = true;
            this.activity.handler.post(() -> {
                if (!this.activity.isFinishing()) {
                    runnable.run();
                }
            });
        }
    }
}
