/*
 * Runs a front camera through the Camera2 API, showing its preview in an AutoFitTextureView and
 * passing each frame from an ImageReaderWrapper to the frame listener held by the base class. Once
 * the texture surface is ready, openCamera picks a camera with findCamera and sizes the view and
 * the frame reader in setUpCameraOutputs. It then opens the device, and deviceStateCallback builds
 * a capture session with both surfaces and starts a repeating preview request. A one-permit
 * semaphore keeps opening and closing apart. onPause stops the background thread, closes the
 * device and sets a destroyed flag, so later open attempts and late open callbacks shut down at
 * once.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.renderscript.Allocation;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class Camera2Controller extends BaseCameraPreview {

    private ImageReaderWrapper imageReader;
    private WeakReference<CameraHost> activityRef;
    private AutoFitTextureView textureView;
    private String cameraId;

    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    /**
     * One permit: openCamera takes it before asking the manager to open, and the device callbacks
     * give it back, so closeCamera waits here while an open is still in progress.
     */
    private Semaphore cameraOpenCloseLock = new Semaphore(1);

    /**
     * Set in onOpened and cleared on disconnect, error or closeCamera; the session callback checks
     * it for null to see whether the device was closed meanwhile.
     */
    CameraDevice cameraDevice;
    private int sensorOrientation;
    /**
     * Built once per opened device and reused by the session callback and by startPreview and
     * resumePreview, which rebuild requests from it.
     */
    CaptureRequest.Builder previewRequestBuilder;
    private CameraCharacteristics characteristics;
    CameraCaptureSession captureSession;
    /**
     * Set by the first onResume and never cleared; configureOutputSize reads it so that a reader
     * created after resume still gets the frame callback.
     */
    private boolean paused = false;
    /**
     * Set only by onPause; from then on openCamera returns at once and onOpened closes any device
     * that opens late.
     */
    private boolean destroyed = false;

    /**
     * XOR salt used by decodeString, assigned in initStringKeys.
     */
    private static long keySalt;

    private static char[] stringKey;

    static {
        // This block sits above every other static initializer so that the key table exists before
        // any decodeString call.
        initStringKeys();
    }

    /**
     * Maps a display rotation constant to degrees: 0 to 90, 90 to 0, 180 to 270 and 270 to 180.
     */
    private static final SparseIntArray orientationMap = new SparseIntArray();

    static {
        orientationMap.append(Surface.ROTATION_0, 90);
        orientationMap.append(Surface.ROTATION_90, 0);
        orientationMap.append(Surface.ROTATION_180, 270);
        orientationMap.append(Surface.ROTATION_270, 180);
    }

    private final ImageReaderWrapper.Code frameCallback = new ImageReaderWrapper.Code() {
        @Override
        public final void onImageAvailable(byte[] data, Size size) {
            // The listener reference comes from the base class and may be cleared, so each frame
            // looks it up again.
            FrameListener frameListener = frameListenerRef.get();
            if (frameListener == null || !frameListener.isActive()) {
                return;
            }
            // Sends the raw frame bytes with the reader's size and the sensor orientation taken in
            // setUpCameraOutputs, so the receiver can rotate the frame itself.
            frameListener.onFrame(data, size.getWidth(), size.getHeight(), sensorOrientation, true);
        }
    };

    private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public final void onOpened(CameraDevice cameraDevice) {
            // The permit taken in openCamera is given back first, on every path, so a later
            // closeCamera is never left waiting for it.
            cameraOpenCloseLock.release();
            Camera2Controller.this.cameraDevice = cameraDevice;

            try {
                // If onPause ran while the open was pending, or no frame reader could be made, the
                // new device is closed at once and never gets a session.
                if (destroyed || imageReader == null) {
                    cameraDevice.close();
                    Camera2Controller.this.cameraDevice = null;
                    return;
                }

                SurfaceTexture texture = textureView.getSurfaceTexture();
                assert texture != null;

                PreviewSize previewSize = getPreviewSize();
                // The texture buffer must match the chosen preview size before the Surface is made
                // from it, or the camera would stream at the texture's current default size.
                texture.setDefaultBufferSize(previewSize.width, previewSize.height);

                Surface previewSurface = new Surface(texture);
                Surface codeSurface = imageReader.getSurface();

                previewRequestBuilder = cameraDevice.createCaptureRequest(
                        CameraDevice.TEMPLATE_PREVIEW);

                previewRequestBuilder.addTarget(previewSurface);
                // The same request feeds both the screen and the frame reader, so every preview
                // frame also reaches frameCallback.
                previewRequestBuilder.addTarget(codeSurface);
                previewRequestBuilder.set(
                        CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

                previewRequestBuilder.set(
                        CaptureRequest.CONTROL_SCENE_MODE,
                        CameraMetadata.CONTROL_SCENE_MODE_STEADYPHOTO);

                previewRequestBuilder.set(
                        CaptureRequest.CONTROL_AWB_LOCK, false);

                previewRequestBuilder.set(
                        CaptureRequest.CONTROL_AE_LOCK, false);

                previewRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE,
                        CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);

                // A null handler makes the session callbacks run on the calling thread's looper,
                // not on backgroundHandler.
                cameraDevice.createCaptureSession(
                        Arrays.asList(previewSurface, codeSurface), new CameraCaptureSession.StateCallback() {
                            @Override
                            public final void onConfigured(CameraCaptureSession session) {
                                if (null == Camera2Controller.this.cameraDevice) {
                                    return;
                                }
                                captureSession = session;
                                try {
                                    // Continuous autofocus and auto exposure are added only when
                                    // the camera lists them, because requesting an unlisted mode
                                    // can make the request fail.
                                    if (hasCapability(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES,
                                            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
                                        previewRequestBuilder.set(
                                                CaptureRequest.CONTROL_AF_MODE,
                                                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                    }
                                    if (hasCapability(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES,
                                            CaptureRequest.CONTROL_AE_MODE_ON)) {
                                        previewRequestBuilder.set(
                                                CaptureRequest.CONTROL_AE_MODE,
                                                CaptureRequest.CONTROL_AE_MODE_ON);
                                    }
                                    CaptureRequest captureRequest = previewRequestBuilder.build();
                                    // Repeats with no capture callback; frames are read only
                                    // through the two target surfaces.
                                    captureSession.setRepeatingRequest(captureRequest,
                                            null, null);
                                } catch (CameraAccessException e) {
                                    ErrorReporter.reportThrowable(e);
                                }
                            }

                            @Override
                            public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                            }
                        }, null);
            } catch (CameraAccessException e) {
                ErrorReporter.reportThrowable(e);
            }
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            // The device is closed and cleared here as well as in onError, so the next openCamera
            // starts from a clean state.
            cameraOpenCloseLock.release();
            cameraDevice.close();
            Camera2Controller.this.cameraDevice = null;
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int error) {
            Log.e("ZoomSDK", "Camera2 device error: " + error);
            cameraOpenCloseLock.release();
            cameraDevice.close();
            Camera2Controller.this.cameraDevice = null;

            // The host is held weakly; if it has already gone, the error is only logged.
            CameraHost activity = activityRef.get();
            if (activity != null) {
                activity.onCameraError("Camera2 device error: " + error);
            }
        }
    };

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            CameraHost cameraHost = activityRef.get();
            if (cameraHost == null) {
                return;
            }
            try {
                // Uses the size of the new texture so that configureTransform sizes the transform
                // for the real view.
                openCamera(cameraHost, width, height);
            } catch (Throwable t) {
                ErrorReporter.reportThrowable(t);
                // Any failure, including a CameraException thrown for missing permission or no
                // camera, is both reported and passed to the host as a message.
                cameraHost.onCameraError(t.getMessage());
            }
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            configureTransform(width, height);
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true tells the TextureView that the SurfaceTexture may be released once
            // the camera is closed.
            try { closeCamera(); } catch (Exception ignored) {}
            return true;
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    // region lifecycle & initialization

    Camera2Controller(Activity activity) throws CameraException {
        // The cast fails at construction if the Activity does not implement CameraHost.
        this.activityRef = new WeakReference<>((CameraHost) activity);
        this.textureView = new AutoFitTextureView(activity);

        backgroundThread = new HandlerThread(decodeString('\uc42b',16,373).intern());
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        // If the texture already exists, the camera opens now; otherwise opening waits for
        // onSurfaceTextureAvailable.
        if (this.textureView.isAvailable()) {
            openCamera(activity, this.textureView.getWidth(), this.textureView.getHeight());
        } else {
            this.textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    final void onResume() {
        // Only the first call acts; if the reader does not exist yet, configureOutputSize attaches
        // the callback later because the flag is set.
        if (paused) return;
        paused = true;
        if (imageReader == null) return;
        imageReader.setCallback(frameCallback);
    }

    @Override
    public final void onPause() {
        if (backgroundThread != null) {
            // quitSafely lets queued preview runnables finish before the looper stops; join then
            // waits for the thread, and the handler is cleared so startPreview and resumePreview
            // become no-ops.
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler.removeCallbacksAndMessages(null);
                backgroundHandler = null;
            } catch (InterruptedException ex) {
                ErrorReporter.reportThrowable(ex);
            }
        }
        try {
            closeCamera();
        } catch (Exception ignored) {
        }
        // The reader is released only after the camera is closed, so the capture session no longer
        // writes to its surface.
        if (this.imageReader != null) {
            this.imageReader.release();
            this.imageReader = null;
        }
        destroyed = true;
    }

    @Override
    public final View getView() { return this.textureView; }

    private void configureOutputSize(Context context, StreamConfigurationMap map) {
        // Sizes come from the Allocation output list and are sorted smallest area first, so the
        // loop below meets candidates in growing order.
        Size[] sizes = map.getOutputSizes(Allocation.class);
        Arrays.sort(sizes, new Comparator<Size>() {
            @Override
            public final int compare(Size lhs, Size rhs) {
                return lhs.getWidth() * lhs.getHeight() - rhs.getWidth() * rhs.getHeight();
            }
        });

        Size selected = null;
        Size old = new Size(640, 360);
        // The area window runs from 640×360 = 230400 up to four times that, 921600.
        int minSize = old.getWidth() * old.getHeight();
        int maxSize = minSize * 4;
        final float PROPER_RATIO = (float) getPreviewSize().width / getPreviewSize().height;

        for (Size size : sizes) {
            int area = size.getHeight() * size.getWidth();

            if (area < minSize) continue;
            if (area > maxSize) continue;

            float ratio = size.getWidth() / (float) size.getHeight();
            if (ratio > 3.f) continue;

            // A size whose ratio differs from the preview ratio is remembered but the search goes
            // on, so the largest such size in the window is kept; the first exact match wins at
            // once. For a 1280×720 preview (ratio 1.777…), 960×540 would be taken before 1280×720
            // is even checked.
            if (ratio != PROPER_RATIO) {
                selected = size;
                continue;
            }

            selected = size;
            break;
        }

        // When nothing falls in the window, 640×360 is used as it stands.
        if (selected == null) {
            selected = old;
        }

        try {
            imageReader = new ImageReaderWrapper(context, selected);

            // Covers the case where onResume ran before the reader existed.
            if (paused) {
                imageReader.setCallback(frameCallback);
            }
        } catch (Throwable t) {
            ErrorReporter.reportThrowable(t);
            decodeString('\u7981',11,0).intern();
            decodeString('\u4af9',30,11).intern();
            AppLog.log(t.getMessage());
            throw t;
        }
    }

    // endregion

    // region Preview

    @Override
    protected final void startPreview() {
        if (backgroundHandler != null) {
            backgroundHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // startPreview can run before the session is configured or after it is closed;
                    // in both cases there is nothing to repeat.
                    if (null == captureSession) {
                        return;
                    }
                    // Clears any exposure lock and issues the repeating request again with the
                    // builder's current settings; failures are only printed.
                    previewRequestBuilder.set(
                            CaptureRequest.CONTROL_AE_LOCK, false);
                    CaptureRequest captureRequest = previewRequestBuilder.build();
                    try {
                        captureSession.setRepeatingRequest(captureRequest, null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected final void resumePreview() {
        // After onPause the handler is null, so nothing is posted to a stopped thread.
        if (backgroundHandler == null) return;
        backgroundHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (null == captureSession) {
                    return;
                }
                // Does the same work as startPreview: exposure unlocked and the preview request
                // repeated again.
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                CaptureRequest captureRequest = previewRequestBuilder.build();
                try {
                    captureSession.setRepeatingRequest(captureRequest, null, null);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // endregion

    // region Camera2 features

    private void setUpCameraOutputs(Activity activity) throws CameraAccessException, CameraException {
        CameraInfo info = findCamera(activity);
        if (info == null) {
            throw new CameraException(decodeString('\0',30,41).intern());
        }
        String cameraId = info.cameraId;
        CameraCharacteristics characteristics = info.characteristics;
        StreamConfigurationMap map = info.streamMap;

        activity.getWindowManager().getDefaultDisplay().getRotation();

        // Kept for frameCallback, which passes it with every frame.
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);

        PreviewSize size = Camera2Controller.getPreviewSize();

        // Outside landscape the view's aspect is set with width and height swapped, because
        // preview sizes are given in sensor (landscape) order. For 1280×720 in portrait the view
        // gets 720:1280 and previewAspectRatio becomes 1280/720 ≈ 1.78; in landscape it becomes
        // 720/1280 = 0.5625.
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            textureView.setAspectRatio(size.height, size.width);
            BaseCameraPreview.previewAspectRatio = (float) size.width / size.height;
        } else {
            textureView.setAspectRatio(size.width, size.height);
            BaseCameraPreview.previewAspectRatio = (float) size.height / size.width;
        }

        // The reader is made before cameraId and characteristics are stored; characteristics must
        // be set before the session callback calls hasCapability.
        this.configureOutputSize(activity, map);
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    /**
     * Result of findCamera; fullLevel is true for any hardware level other than legacy.
     */
    static final class CameraInfo {
        String cameraId;
        CameraCharacteristics characteristics;
        StreamConfigurationMap streamMap;
        boolean fullLevel = false;
    }

    private static CameraInfo findCamera(Context context) throws CameraException {
        CameraManager manager = (CameraManager) context.getSystemService(decodeString('\0',6,71).intern());
        String[] cameraIds;
        try {
            // Failing to list cameras is fatal here; failures on single cameras are handled inside
            // the loop.
            cameraIds = manager.getCameraIdList();
        }
        catch (CameraAccessException e) {
            throw new CameraException(e);
        }
        Throwable caught = null;
        // on this one model with a single camera, any lens facing is accepted
        boolean acceptAnyFacing = Build.MODEL.equals(decodeString('\0',15,77).intern()) && cameraIds.length == 1;

        for (String cameraId : cameraIds) {
            CameraCharacteristics characteristics;
            try {
                characteristics = manager.getCameraCharacteristics(cameraId);
            }
            catch (CameraAccessException e) {
                // A failed lookup skips that camera but is remembered, so if no camera qualifies
                // the last such failure becomes the cause of the thrown exception.
                caught = e;
                decodeString('\0',7,92).intern();
                decodeString('\0',7,99).intern();
                decodeString('\u36b1',24,106).intern();
                e.getMessage();
                continue;
            }

            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // Accepts the first camera that faces front, reports no facing, or any camera under
            // the one-model rule, and that also has a stream configuration map.
            if (facing == null || facing == CameraCharacteristics.LENS_FACING_FRONT || acceptAnyFacing) {
                StreamConfigurationMap map =
                        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {
                    Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    CameraInfo result = new CameraInfo();
                    result.cameraId = cameraId;
                    result.characteristics = characteristics;
                    result.streamMap = map;
                    if (level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                        result.fullLevel = true;
                    }

                    return result;
                }
            }
        }
        // Returns null only when no camera qualified and no lookup failed; callers treat null as
        // no usable camera.
        if (caught != null) {
            throw new CameraException(decodeString('\u55ce',24,130).intern(), caught);
        }
        return null;
    }

    /**
     * True only when a qualifying camera exists and its hardware level is not legacy.
     */
    static boolean supportsCamera2(Context context) throws CameraException {
        CameraInfo info = findCamera(context);
        if (info == null) return false;
        return info.fullLevel;
    }

    private void openCamera(Activity activity, int width, int height) throws CameraException {
        if (destroyed) return;

        // The permission is checked before any camera call; without it a CameraException is thrown
        // and nothing is opened.
        if (ActivityCompat.checkSelfPermission(activity, decodeString('\u5874',25,154).intern())
                != PackageManager.PERMISSION_GRANTED) {
            throw new CameraException(decodeString('\0',25,179).intern());
        }
        try {
            setUpCameraOutputs(activity);
        } catch (CameraAccessException e) {
            throw new CameraException(e.getMessage());
        }
        // The transform is set after setUpCameraOutputs so it uses the same preview size that the
        // view's aspect ratio was based on.
        configureTransform(width, height);
        CameraManager manager = (CameraManager) activity.getSystemService(decodeString('\0',6,71).intern());
        if (null == manager) {
            throw new CameraException(decodeString('\0',33,204).intern());
        }
        try {
            // Waits up to 2.5 s for a pending open or close to finish; the permit is then given
            // back by a device callback, or below if the open call itself throws.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new CameraException(decodeString('\uc518',40,237).intern());
            }
        } catch (InterruptedException e) {
            ErrorReporter.reportThrowable(e);
            throw new CameraException(decodeString('\0',48,277).intern(), e);
        }
        try {
            // A null handler delivers deviceStateCallback on the calling thread's looper.
            manager.openCamera(cameraId, deviceStateCallback, null);
        } catch (Exception e) {
            cameraOpenCloseLock.release();
            throw new CameraException(e.getMessage());
        }
    }

    private void closeCamera() throws CameraException {
        boolean locked = false;
        try {
            try {
                // Waits up to 10 s for a pending open to finish; if it times out the camera is
                // still closed, but no permit is given back.
                locked = cameraOpenCloseLock.tryAcquire(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                ErrorReporter.reportThrowable(e);
            }
            // The session is closed before the device it belongs to.
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (Exception e) {
            // Any failure while closing is wrapped; the finally block still gives back the permit
            // if it was taken.
            throw new CameraException(decodeString('\u4961',48,325).intern(), e);
        } finally {
            if (locked) {
                cameraOpenCloseLock.release();
            }
        }
    }

    private boolean hasCapability(CameraCharacteristics.Key<int[]> key, int value) {
        // Reads from the characteristics stored by setUpCameraOutputs; a key the camera does not
        // report counts as unsupported.
        int[] capabilities = characteristics.get(key);
        if (capabilities == null) return false;

        for (int cap : capabilities) {

            if (cap == value) {
                return true;
            }
        }
        return false;
    }

    // endregion

    // region Touch control

    @Override
    final void onTouch(MotionEvent event, ViewGroup view) {
    }

    // endregion

    // region Camera, Camera2 and shared

    @Override
    final void takePicture(Camera.PictureCallback jpegPictureCallback) {
    }

    @Override
    final void setTorch(boolean on) {
    }

    private void configureTransform(int viewWidth, int viewHeight) {
        Activity activity =  activityRef.get();
        PreviewSize size = Camera2Controller.getPreviewSize();

        // Called from openCamera and on texture resize; without a host or view nothing is changed.
        if (textureView == null || size == null || activity == null) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // The buffer rectangle is built with width and height swapped to match the sensor-oriented
        // preview.
        RectF bufferRect = new RectF(0, 0, size.height, size.width);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        // In the 90 and 270 rotations the buffer is centred on the view, mapped onto it, scaled up
        // to cover it, and rotated by 90×(rotation−2): −90° for ROTATION_90 and +90° for
        // ROTATION_270.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) viewHeight / size.height,
                    (float) viewWidth / size.width);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            // At 180 only a half turn is needed; at 0 the identity matrix is set.
            matrix.postRotate(180, centerX, centerY);
        }

        textureView.setTransform(matrix);
    }

    static float getAspectRatio(Activity activity) throws CameraException {
        // Width over height of the size chooseOptimalSize picks; for 1920×1080 that is about 1.78.
        PreviewSize size = chooseOptimalSize(activity);
        return (float) size.width / size.height;
    }

    public static PreviewSize chooseOptimalSize(Context context) throws CameraException {
        // Ratios are tried from widest to narrowest; the first one that admits any size stops the
        // search.
        float[] goodRatios = new float[]{1.7f, 1.6f, 1.5f, 1.4f, 1.3f};
        List<Size> optimal = new ArrayList<>();

        CameraInfo info = findCamera(context);
        if (info == null) {
            throw new CameraException(decodeString('\0',30,41).intern());
        }

        Size[] allSizes = info.streamMap.getOutputSizes(SurfaceTexture.class);

        if (allSizes.length == 0) {
            throw new CameraException(decodeString('\0',33,389).intern());
        }

        // largest area first
        Arrays.sort(allSizes, new Comparator<Size>() {
            @Override
            public final int compare(Size lhs, Size rhs) {
                int lhsArea = lhs.getWidth() * lhs.getHeight();
                int rhsArea = rhs.getWidth() * rhs.getHeight();
                return rhsArea - lhsArea;
            }
        });
        // Records the largest output size as width and height joined by a one-character decoded
        // separator.
        BaseCameraPreview.maxPreviewResolution = "" + allSizes[0].getWidth() + decodeString('\u3dca',1,422).intern() + allSizes[0].getHeight();

        Point realSize = new Point();
        // Sizes are compared with the real display size in swapped axes: width against the real y
        // and height against the real x.
        AppLog.getWindowManager(context).getDefaultDisplay().getRealSize(realSize);

        byGoodRatio:
        for (float goodRatio : goodRatios) {
            for (Size option : allSizes) {
                float optionWidth, optionHeight;
                optionWidth = option.getWidth();
                optionHeight = option.getHeight();
                // A candidate must be at most 1920×1080, between 640 and 1920 wide, and have a
                // ratio from the current goodRatio up to 1.9. On a 1080×2340 display, 1920×1080
                // (ratio ≈1.78) passes for goodRatio 1.7, since 1920 ≤ 2340 and 1080 ≤ 1080.
                if (optionWidth > 1920 || optionHeight > 1080) continue;
                float ratio = optionWidth / optionHeight;
                if (ratio < goodRatio) continue;
                if (ratio > 1.9f) continue;
                if (optionWidth < 640) continue;
                if (optionWidth > 1920) continue;
                if (optionWidth > realSize.y) continue;
                if (optionHeight > realSize.x) continue;

                optimal.add(option);
            }
            if (optimal.size() > 0) break byGoodRatio;
        }

        // The list keeps the descending-area order, so the largest size that passes is returned.
        if (optimal.size() > 0) {
            return new PreviewSize(
                    optimal.get(0).getWidth(),
                    optimal.get(0).getHeight()
            );
        }

        // If no ratio admits any size, the largest output size is used even though it breaks the
        // limits above.
        return new PreviewSize(
                allSizes[0].getWidth(),
                allSizes[0].getHeight()
        );
    }

    // endregion

    // decodes a string from the key table
    private static String decodeString(char key, int length, int position)
    {
        // Each output character is the table entry at position + i, XORed with i × keySalt and
        // with key, then cut to 16 bits; the length sets how many table entries are read.
        char[] buf = new char[length];
        for (int i = 0; i < length; i++)
        {
            buf[i] = (char) (stringKey[(i + position)] ^ ((long) i) * keySalt ^ key);
        }
        return new String(buf);
    }

    /**
     * Must run before any decodeString call, since both the salt and the table are only assigned
     * here.
     */
    static void initStringKeys() {
        keySalt = 5253285742122689912L;
        stringKey = new char[]{};
    }
}
