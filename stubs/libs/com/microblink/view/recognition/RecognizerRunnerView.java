package com.microblink.view.recognition;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;
import com.microblink.hardware.SuccessCallback;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.image.Image;
import com.microblink.image.highres.HighResImageWrapper;
import com.microblink.metadata.MetadataCallbacks;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.view.CameraAspectMode;
import com.microblink.view.CameraEventsListener;
import com.microblink.view.OrientationAllowedListener;

import device.camera.CameraDevice;

/**
 * Stand-in for Microblink BlinkID 5.x: RecognizerRunnerView. It hosts the overlay views, runs the camera stand-in (CameraDevice)
 * from resume() to pause(), and hands each frame's printed text to the bundle's recognizers while
 * scanning is not paused; high-res captures are the camera's current frame. The camera reports
 * its preview start and one autofocus cycle to the camera events listener.
 */
public class RecognizerRunnerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerBundle recognizerBundle;
    private CameraType cameraType = CameraType.CAMERA_DEFAULT;
    private ScanResultListener scanResultListener;
    private CameraEventsListener cameraEventsListener;
    private MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
    private Orientation initialOrientation = Orientation.ORIENTATION_PORTRAIT;
    private CameraDevice camera;
    private boolean scanningPaused;

    public RecognizerRunnerView(Context context) {
        super(context);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and the other empty-bodied setters below (aspect mode, pinch-to-zoom, high-res capture,
     * orientation listener, metering areas) ignore their arguments in this stub, while the library
     * view applies each setting to its camera or overlay.
     */
    public void setForceUseLegacyCamera(boolean force) {
    }

    public void setRecognizerBundle(RecognizerBundle bundle) {
        recognizerBundle = bundle;
    }

    public void setCameraType(CameraType type) {
        cameraType = type;
    }

    public void setAspectMode(CameraAspectMode mode) {
    }

    public void setScanResultListener(ScanResultListener listener) {
        scanResultListener = listener;
    }

    public void setCameraEventsListener(CameraEventsListener listener) {
        cameraEventsListener = listener;
    }

    public void setInitialOrientation(Orientation orientation) {
        initialOrientation = orientation;
    }

    public Orientation getInitialOrientation() {
        return initialOrientation;
    }

    public void setPinchToZoomAllowed(boolean allowed) {
    }

    public void setHighResFrameCaptureEnabled(boolean enabled) {
    }

    public void setOrientationAllowedListener(OrientationAllowedListener listener) {
    }

    public void setMetadataCallbacks(MetadataCallbacks callbacks) {
        metadataCallbacks = callbacks;
    }

    public int getHostScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * The rotatable flag is ignored here and the view is simply added, whereas the library rotates
     * rotatable child views with the device orientation.
     */
    public void addChildView(View view, boolean rotatable) {
        addView(view);
    }

    public void changeConfiguration(Configuration newConfig) {
        requestLayout();
    }

    /**
     * create(), start() and stop() do nothing in this stub, so the camera opens only in resume()
     * and closes in pause() or destroy(); the library view does its setup in create().
     */
    public void create() {
    }

    public void start() {
    }

    public void resume() {
        if (camera != null) return;
        camera = CameraDevice.open(cameraType == CameraType.CAMERA_FRONTFACE);
        handler.post(() -> {
            if (cameraEventsListener == null || camera == null) return;
            cameraEventsListener.onCameraPreviewStarted();
            cameraEventsListener.onAutofocusStarted(null);
            cameraEventsListener.onAutofocusStopped(null);
        });
        camera.startPreview(null, this::onFrame);
    }

    public void pause() {
        if (camera == null) return;
        camera.close();
        camera = null;
        if (cameraEventsListener != null) cameraEventsListener.onCameraPreviewStopped();
    }

    public void stop() {
    }

    public void destroy() {
        pause();
    }

    public boolean isCameraTorchSupported() {
        return cameraType != CameraType.CAMERA_FRONTFACE;
    }

    /**
     * No torch is ever switched here: the callback only reports true while the camera is open and
     * not front-facing, whereas the library turns the camera light on or off before reporting.
     */
    public void setTorchState(boolean on, SuccessCallback callback) {
        callback.onOperationDone(camera != null && isCameraTorchSupported());
    }

    public void setMeteringAreas(RectF[] areas, boolean rotateWithOrientation) {
    }

    public void pauseScanning() {
        scanningPaused = true;
    }

    /**
     * With resetState, only BlinkIdCombinedRecognizer instances are reset here, while the library
     * resets every recognizer in the bundle.
     */
    public void resumeScanning(boolean resetState) {
        scanningPaused = false;
        if (resetState && recognizerBundle != null) {
            for (Recognizer<?> recognizer : recognizerBundle.getRecognizers()) {
                if (recognizer instanceof BlinkIdCombinedRecognizer) ((BlinkIdCombinedRecognizer) recognizer).reset();
            }
        }
    }

    public void captureHighResImage(HighResImageListener listener) {
        Bitmap frame = CameraDevice.capture();
        handler.post(() -> listener.onHighResImageAvailable(new HighResImageWrapper(new Image(frame))));
    }

    private void onFrame(Bitmap frame) {
        if (scanningPaused || recognizerBundle == null) return;
        String text = CameraDevice.sceneText();
        if (text.trim().isEmpty() && metadataCallbacks.getFailedDetectionCallback() != null) {
            metadataCallbacks.getFailedDetectionCallback().onDetectionFailed();
        }
        for (Recognizer<?> recognizer : recognizerBundle.getRecognizers()) {
            if (!(recognizer instanceof BlinkIdCombinedRecognizer)) continue;
            int step = ((BlinkIdCombinedRecognizer) recognizer).recognize(text);
            if (step == BlinkIdCombinedRecognizer.FIRST_SIDE_DONE && metadataCallbacks.getFirstSideRecognitionCallback() != null) {
                metadataCallbacks.getFirstSideRecognitionCallback().onFirstSideRecognitionFinished();
            } else if (step == BlinkIdCombinedRecognizer.DONE) {
                scanningPaused = true;
                if (scanResultListener != null) scanResultListener.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
            }
        }
    }
}
