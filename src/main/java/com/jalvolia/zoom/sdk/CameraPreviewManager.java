/*
 * Runs a legacy Android camera behind a preview surface and routes its frames to the host. The
 * constructor builds a PreviewSurfaceView and registers this object as its SurfaceHolder callback.
 * surfaceCreated then posts startCamera to a Handler. startCamera opens a camera, sets
 * orientation, sizes, format and focus, and starts the preview with this object receiving each
 * frame in onPreviewFrame. Frames go either to the host session activity or to the frame listener.
 * surfaceDestroyed, release and the server-died error path all call closeCamera, which marks the
 * manager closed, frees the camera and drops the handler. Static findPreviewSize opens a camera
 * briefly to choose a preview size.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The one instance acts as four kinds of callback. It is the surface callback set in the
 * constructor, the error and preview callbacks set in startCamera, and the autofocus callback
 * passed to the first autoFocus call there.
 */
final class CameraPreviewManager extends BaseCameraPreview implements Camera.AutoFocusCallback, Camera.ErrorCallback, Camera.PreviewCallback, SurfaceHolder.Callback {

    // Counters that drive the opaque branch predicates used throughout this class
    private static int evenCounter = 0;
    private static int oddCounter = 1;
    /**
     * Read only by decodeString, where it mixes each character with its index.
     */
    private static long decodeKey = 2995620979672894670L;
    /**
     * Character table read only by decodeString, at an offset given by each caller.
     */
    private static char[] encodedChars = {};
    /**
     * Set by surfaceCreated and handed to setPreviewDisplay in startCamera. The start is posted
     * from surfaceCreated, so the holder is stored before the camera is bound to it.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Sensor orientation plus display rotation, modulo 360, computed in startCamera. It is passed
     * with every frame to the frame listener so it can rotate the image upright.
     */
    private int frameRotation;
    /**
     * Set by closeCamera and cleared by surfaceCreated. startCamera refuses to open a camera while
     * it is set, and onPreviewFrame stops feeding the host activity once it is set.
     */
    private boolean isClosed = false;
    private Camera camera = null;
    /**
     * Becomes true only after a posted startCamera call returns without an exception. takePicture
     * checks it before shooting.
     */
    private boolean previewStarted = false;
    /**
     * No-op callback used for touch focus, so the outcome of a tap-to-focus pass is ignored.
     */
    private Camera.AutoFocusCallback touchFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public final void onAutoFocus(boolean paramAnonymousBoolean, Camera paramAnonymousCamera) {
        }
    };
    /**
     * Held weakly so this manager does not keep the activity alive. Every read null-checks the
     * result, because the activity may already be collected. The constructor casts the activity to
     * CameraHost, so passing an activity without that interface fails at once with
     * ClassCastException.
     */
    private WeakReference<CameraHost> hostRef;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the posted camera
     * start runs there. closeCamera nulls this, and surfaceCreated builds a new one.
     */
    private Handler handler;
    private PreviewSurfaceView previewView;

    /**
     * The surface callback is registered here, so the camera opens only after the returned view is
     * attached and its surface exists.
     */
    CameraPreviewManager(Activity paramActivity) {
        this.hostRef = new WeakReference<>((CameraHost) paramActivity);
        this.handler = new Handler();
        this.previewView = new PreviewSurfaceView(paramActivity);
        this.previewView.getHolder().addCallback(this);
    }

    /**
     * Restarts the running preview, but only for the back camera with an open camera; otherwise it
     * returns without touching anything. The preview callback is registered again between stop and
     * start so frames keep reaching onPreviewFrame after the restart.
     */
    @Override
    final void restartPreview() {
        int i1 = evenCounter + 5;
        oddCounter = i1 % 128;
        if (i1 % 2 == 0) {
            Camera localCamera = this.camera;
            ((CameraPreviewManager) null).superHashCode();
            if (localCamera == null) {
                return;
            }
        } else if (this.camera == null) {
            return;
        }
        int i2 = evenCounter + 53;
        oddCounter = i2 % 128;
        if (i2 % 2 == 0) {
            boolean backCamera = useBackCamera;
            int i3 = 79 / 0;
            if (!backCamera) {
                return;
            }
        } else if (!useBackCamera) {
            return;
        }
        this.camera.stopPreview();
        this.camera.setPreviewCallback(this);
        this.camera.startPreview();
    }

    /**
     * Stop the preview and release the camera
     */
    @Override
    public final void release() {
        int i1 = evenCounter + 49;
        oddCounter = i1 % 128;
        int i2 = i1 % 2;
        // The listener reference is cleared before the camera closes, so a frame arriving during
        // shutdown finds no listener to call.
        this.frameListenerRef.clear();
        closeCamera();
        int i3 = oddCounter + 5;
        evenCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Get the Android View associated with the wrapper class.
     *
     * @return the Android View for the preview
     */
    @Override
    public final View getView() {
        int i1 = evenCounter + 61;
        oddCounter = i1 % 128;
        if (i1 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // The host must add this view to its layout. Its surface callbacks are what open and close
        // the camera.
        return this.previewView;
    }

    /**
     * Stores the new surface and clears the closed flag so startCamera may run again. It also
     * recreates the handler that an earlier closeCamera dropped. The camera start is posted rather
     * than run inline, so it happens after this callback returns.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        int i1 = oddCounter + 105;
        evenCounter = i1 % 128;
        this.surfaceHolder = paramSurfaceHolder;
        this.isClosed = false;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (this.handler == null) {
            this.handler = new Handler();
            int i2 = evenCounter + 47;
            oddCounter = i2 % 128;
            int i3 = i2 % 2;
        }
        // If start fails, the error is reported and logged and its message is passed to the host.
        // previewStarted then stays false, so takePicture does nothing.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    CameraPreviewManager.this.startCamera();
                    CameraPreviewManager.this.previewStarted = true;
                } catch (Exception e) {
                    ErrorReporter.reportThrowable(e);
                    AppLog.logError(e.getMessage());
                    CameraHost localCameraHost = CameraPreviewManager.this.hostRef.get();
                    if (localCameraHost != null) {
                        localCameraHost.onCameraError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Invoked when the surface changes
     *
     * @param paramSurfaceHolder is the surface holder
     * @param paramInt1          is the format of the surface
     * @param paramInt2          is the width of the surface
     * @param paramInt3          is the height of the surface
     */
    @Override
    public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
        // Size and format changes are ignored. Preview size and aspect ratio are fixed when
        // startCamera runs.
        int i1 = oddCounter + 25;
        evenCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Surface is being destroyed
     *
     * @param paramSurfaceHolder is the surface holder
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        // Closing here stops the camera from drawing into a surface that is going away. It also
        // removes any start still queued on the handler.
        int i1 = oddCounter + 95;
        evenCounter = i1 % 128;
        boolean odd = i1 % 2 != 0;
        closeCamera();
        if (odd) {
            int i2 = 16 / 0;
        }
    }

    /**
     * Synchronized with startCamera, so an open and a close never interleave on the same camera.
     * Autofocus is cancelled and the preview stopped before the callback is cleared and the camera
     * released. Any exception from these calls is only logged. The finally block nulls the camera
     * even on failure, so the next startCamera opens a fresh one.
     */
    private synchronized void closeCamera() {
        int i1 = evenCounter + 63;
        oddCounter = i1 % 128;
        int i2 = i1 % 2;
        this.isClosed = true;
        if (this.camera != null) {
            try {
                this.camera.cancelAutoFocus();
                this.camera.stopPreview();
                this.camera.setPreviewCallback(null);
                this.camera.release();
            } catch (Exception e1) {
                decodeString(0, '\ua7ae', 7).intern();
                decodeString(20, '\0', 24).intern();
                AppLog.logError(e1.getMessage());
            } finally {
                decodeString(0, '\ua7ae', 7).intern();
                decodeString(7, '\u8516', 13).intern();
                this.camera = null;
            }
        }
        if (this.handler != null) {
            int i3 = oddCounter + 69;
            evenCounter = i3 % 128;
            int i4 = i3 % 2;
            // Removing all callbacks discards a camera start that surfaceCreated posted but that
            // has not run yet. A surface destroyed right after creation therefore never opens the
            // camera.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        int i5 = oddCounter + 107;
        evenCounter = i5 % 128;
        if (i5 % 2 != 0) {
            ((CameraPreviewManager) null).superHashCode();
        }
    }

    /**
     * Shoots only when the preview has started and a camera is open; otherwise it returns without
     * calling the callback. Shutter and raw callbacks are null, so only the JPEG callback passed
     * in is invoked.
     */
    @Override
    final void takePicture(Camera.PictureCallback callback) {
        int i1 = oddCounter + 95;
        evenCounter = i1 % 128;
        int i2 = i1 % 2;
        if (this.previewStarted) {
            int i3 = evenCounter + 31;
            oddCounter = i3 % 128;
            Camera localCamera = this.camera;
            if (i3 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            if (localCamera == null) {
                int i4 = evenCounter + 69;
                oddCounter = i4 % 128;
                int i5 = i4 % 2;
                return;
            }
            int i6 = oddCounter + 81;
            evenCounter = i6 % 128;
            int i7 = i6 % 2;
            this.camera.takePicture(null, null, callback);
        }
        int i8 = evenCounter + 69;
        oddCounter = i8 % 128;
        int i9 = i8 % 2;
    }

    /**
     * Needs an open camera, since it uses the camera field without a null check. The preview is
     * stopped and parameters are read first. The flash mode changes only when the device lists a
     * matching mode; otherwise the current mode is kept. Parameters are always written back and
     * the preview restarted, even when nothing changed.
     */
    @Override
    final void setFlashEnabled(boolean paramBoolean) {
        this.camera.stopPreview();
        Camera.Parameters localParameters = this.camera.getParameters();
        List<String> localList = localParameters.getSupportedFlashModes();
        if (localList != null) {
            int i1 = oddCounter + 123;
            evenCounter = i1 % 128;
            boolean hasModes;
            if (i1 % 2 == 0) {
                hasModes = localList.size() > 0;
            } else {
                int size = localList.size();
                ((CameraPreviewManager) null).superHashCode();
                hasModes = size > 0;
            }
            if (hasModes) {
                // Enabling picks the first decoded mode name and disabling picks the second. Each
                // is applied only when it appears in the supported list.
                if (paramBoolean && localList.contains(decodeString(44, '\0', 5).intern())) {
                    localParameters.setFlashMode(decodeString(44, '\0', 5).intern());
                } else if (!paramBoolean && localList.contains(decodeString(49, '\0', 3).intern())) {
                    localParameters.setFlashMode(decodeString(49, '\0', 3).intern());
                    int i2 = evenCounter + 61;
                    oddCounter = i2 % 128;
                    int i3 = i2 % 2;
                }
            }
        }
        this.camera.setParameters(localParameters);
        this.camera.startPreview();
        int i4 = oddCounter + 119;
        evenCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Perform an autofocus on the screen touch gesture
     *
     * @param paramMotionEvent locations of the user touch
     * @param paramViewGroup   the touch focus view group
     */
    @Override
    final void focusOnTouch(MotionEvent paramMotionEvent, ViewGroup paramViewGroup) {
        // Maps the touch into the camera focus coordinate space of -1000 to 1000 on each axis. For
        // example, x = 540 in a 1080-wide view gives 540 / 1080 * 2000 - 1000 = 0.
        // offsetCoordinate then gives -150, so the 300-unit square spans -150 to 150 around the
        // touch. Does nothing when no camera is open.
        int i1 = evenCounter + 65;
        oddCounter = i1 % 128;
        int i2 = i1 % 2;
        Camera localCamera = this.camera;
        if (localCamera != null) {
            Camera.Parameters localParameters = localCamera.getParameters();
            int i3 = offsetCoordinate(Float.valueOf(paramMotionEvent.getX() / paramViewGroup.getWidth() * 2000.0F - 1000.0F).intValue());
            int i4 = offsetCoordinate(Float.valueOf(paramMotionEvent.getY() / paramViewGroup.getHeight() * 2000.0F - 1000.0F).intValue());
            Rect localRect = new Rect(i3, i4, i3 + 300, i4 + 300);
            // Two focus modes are tried in turn. When both are supported, the second call
            // overrides the first.
            if (localParameters.getSupportedFocusModes().contains(decodeString(52, '\u6350', 18).intern())) {
                localParameters.setFocusMode(decodeString(52, '\u6350', 18).intern());
            }
            if (localParameters.getSupportedFocusModes().contains(decodeString(70, '\ubffd', 4).intern())) {
                localParameters.setFocusMode(decodeString(70, '\ubffd', 4).intern());
            }
            List<Camera.Area> localArrayList = new ArrayList<>();
            // A single focus area with weight 800, on the API's 1 to 1000 weight scale.
            localArrayList.add(new Camera.Area(localRect, 800));
            localParameters.setFocusAreas(localArrayList);
            this.camera.setParameters(localParameters);
            // Parameters are applied before autoFocus, so the focus pass uses the new area.
            this.camera.autoFocus(this.touchFocusCallback);
            int i5 = oddCounter + 95;
            evenCounter = i5 % 128;
            int i6 = i5 % 2;
        }
    }

    // Shifts a touch coordinate so the 300 unit focus area stays near the touch point
    private static int offsetCoordinate(int paramInt) {
        // Inside the range, the value moves back by half the 300-unit square, so the square is
        // centred on the touch: 400 gives 250 and a span of 250 to 550. Once |v| + 150 would pass
        // 1000, it clamps. Negative values give -850, a span of -850 to -550. Positive values give
        // 700, so a touch at 1000 yields a span of 700 to 1000.
        int result;
        if (Math.abs(paramInt) + 150 > 1000) {
            int i1 = evenCounter + 1;
            oddCounter = i1 % 128;
            int i2 = i1 % 2;
            if (paramInt <= 0) {
                result = -850;
            } else {
                int i3 = evenCounter + 3;
                oddCounter = i3 % 128;
                result = i3 % 2 == 0 ? 13516 : 700;
            }
        } else {
            result = paramInt - 150;
        }
        return result;
    }

    /**
     * Invoked when a frame is available
     *
     * @param paramArrayOfByte is the frame data
     * @param paramCamera      is the camera reference
     */
    @Override
    public final void onPreviewFrame(byte[] paramArrayOfByte, Camera paramCamera) {
        // With the back camera, an open camera and a live host, the frame goes only to the host's
        // processFrame, with the current preview size read from the camera, and the method
        // returns. The host must be a ZoomSessionActivity for that cast to succeed. In every other
        // case, an active frame listener receives the frame with the stored preview size, the
        // frame rotation and Boolean.FALSE.
        FrameListener localFrameListener = this.frameListenerRef.get();
        ZoomSessionActivity localZoomSessionActivity = (ZoomSessionActivity) this.hostRef.get();
        if (localZoomSessionActivity != null && useBackCamera) {
            int i1 = oddCounter + 61;
            evenCounter = i1 % 128;
            if (i1 % 2 != 0) {
                boolean closed = this.isClosed;
                int i2 = 57 / 0;
                if (!closed) {
                    localZoomSessionActivity.processFrame(paramArrayOfByte, paramCamera.getParameters().getPreviewSize().width, paramCamera.getParameters().getPreviewSize().height);
                    return;
                }
            } else if (!this.isClosed) {
                localZoomSessionActivity.processFrame(paramArrayOfByte, paramCamera.getParameters().getPreviewSize().width, paramCamera.getParameters().getPreviewSize().height);
                return;
            }
        }
        if (localFrameListener != null) {
            int i3 = evenCounter + 37;
            oddCounter = i3 % 128;
            int i4 = i3 % 2;
            if (localFrameListener.isActive()) {
                int i5 = oddCounter + 123;
                evenCounter = i5 % 128;
                int i6 = i5 % 2;
                PreviewSize previewSize = getPreviewSize();
                localFrameListener.onFrame(paramArrayOfByte, previewSize.width, previewSize.height, this.frameRotation, Boolean.FALSE);
                int i7 = oddCounter + 123;
                evenCounter = i7 % 128;
                int i8 = i7 % 2;
            }
        }
    }

    /**
     * For the back camera it reads info for id 0, or uses id 1 if that query throws, and opens it
     * without checking which way it faces. For the front camera it reads id 1, falls back to id 0,
     * and throws CameraException unless the chosen camera reports front facing (1). A one-camera
     * device whose only camera faces back therefore cannot start a front session. Failures from
     * Camera.open propagate to the caller.
     */
    private static Camera openCamera(Camera.CameraInfo cameraInfo) throws Exception {
        int cameraId = 0;
        if (useBackCamera) {
            try {
                Camera.getCameraInfo(0, cameraInfo);
            } catch (RuntimeException ex) {
                cameraId = 1;
            }
            return Camera.open(cameraId);
        }
        try {
            Camera.getCameraInfo(1, cameraInfo);
            int j1 = oddCounter + 85;
            evenCounter = j1 % 128;
            int j2 = j1 % 2;
            cameraId = 1;
        } catch (RuntimeException ex) {
            Camera.getCameraInfo(0, cameraInfo);
        }
        // 1 is Camera.CameraInfo.CAMERA_FACING_FRONT
        if (cameraInfo.facing != 1) {
            throw new CameraException(decodeString(74, '\u9e9f', 33).intern());
        }
        Camera localCamera = Camera.open(cameraId);
        int j3 = oddCounter + 99;
        evenCounter = j3 % 128;
        int j4 = j3 % 2;
        return localCamera;
    }

    /**
     * Does nothing when closed, when the host is gone, or when a camera is already open. A
     * repeated call from onError or surfaceCreated therefore cannot open a second camera.
     */
    private synchronized void startCamera() throws Exception {
        Activity localActivity = this.hostRef.get();
        if (!this.isClosed && localActivity != null) {
            if (this.camera == null) {
                Camera.CameraInfo localCameraInfo = new Camera.CameraInfo();
                this.camera = openCamera(localCameraInfo);
                this.camera.setErrorCallback(this);
                int rotation = localActivity.getWindowManager().getDefaultDisplay().getRotation();
                int degrees;
                // Maps Surface.ROTATION_0 to 3 onto degrees. Any other value falls to 0.
                switch (rotation) {
                    case 1:
                        degrees = 90;
                        break;
                    case 2:
                        degrees = 180;
                        break;
                    case 3:
                        degrees = 270;
                        break;
                    default:
                        degrees = 0;
                        break;
                }
                // Example with a front sensor at 270 and the display at rotation 0: frameRotation
                // is 270 and the display orientation is (360 - 270) % 360 = 90. For a back sensor
                // at 90 with the display at 90 degrees, the back formula gives (90 - 90 + 360) %
                // 360 = 0.
                this.frameRotation = (localCameraInfo.orientation + degrees) % 360;
                int displayOrientation = (360 - this.frameRotation) % 360;
                if (useBackCamera) {
                    displayOrientation = (localCameraInfo.orientation - degrees + 360) % 360;
                }
                this.camera.setDisplayOrientation(displayOrientation);
                Camera.Parameters localParameters = this.camera.getParameters();
                PreviewSize previewSize = getPreviewSize();
                // At 90 or 270 degrees the preview shows rotated, so the ratio is width over
                // height: 1280x720 gives about 1.78. Otherwise it is height over width, 0.5625.
                if (displayOrientation != 90 && displayOrientation != 270) {
                    aspectRatio = (float) previewSize.height / previewSize.width;
                } else {
                    aspectRatio = (float) previewSize.width / previewSize.height;
                }
                if (useBackCamera) {
                    // Only the back camera gets a picture size, chosen to match the preview ratio.
                    Camera.Size size = chooseBestPictureSize(localParameters, aspectRatio);
                    localParameters.setPictureSize(size.width, size.height);
                }
                localParameters.setPreviewSize(previewSize.width, previewSize.height);
                // Format 17 is ImageFormat.NV21, the layout of the byte arrays passed to
                // onPreviewFrame.
                localParameters.setPreviewFormat(17);
                localParameters.setAutoExposureLock(false);
                localParameters.setAutoWhiteBalanceLock(false);
                this.camera.setParameters(localParameters);
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.setPreviewCallback(this);
                this.camera.startPreview();
                // A single focus pass at start. Its result goes to onAutoFocus, which ignores it.
                this.camera.autoFocus(this);
                // Height and width are passed in swapped order, matching a preview rotated by 90
                // degrees.
                this.previewView.setAspectRatio(previewSize.height, previewSize.width);
                decodeString(0, '\ua7ae', 7).intern();
                decodeString(107, '\u6fd7', 38).intern();
                decodeString(145, '\0', 1).intern();
                // Focus mode is chosen from a fixed order of decoded mode names, and the first
                // supported one wins. The back camera tries its own mode first. Each branch
                // applies its mode immediately and returns, so later choices are skipped. If none
                // is supported, the camera's default mode stays in place.
                List<String> localList = localParameters.getSupportedFocusModes();
                if (useBackCamera) {
                    int i1 = evenCounter + 109;
                    oddCounter = i1 % 128;
                    boolean supported = i1 % 2 == 0
                            ? localList.contains(decodeString(103, '\u6350', 106).intern())
                            : localList.contains(decodeString(52, '\u6350', 18).intern());
                    if (supported) {
                        int i2 = oddCounter + 83;
                        evenCounter = i2 % 128;
                        localParameters.setFocusMode(i2 % 2 != 0 ? decodeString(52, '\u6350', 114).intern()
                                : decodeString(52, '\u6350', 18).intern());
                        this.camera.setParameters(localParameters);
                        return;
                    }
                }
                if (localList.contains(decodeString(146, '\0', 16).intern())) {
                    int i3 = oddCounter + 81;
                    evenCounter = i3 % 128;
                    int i4 = i3 % 2;
                    localParameters.setFocusMode(decodeString(146, '\0', 16).intern());
                    this.camera.setParameters(localParameters);
                    return;
                }
                if (localList.contains(decodeString(70, '\ubffd', 4).intern())) {
                    localParameters.setFocusMode(decodeString(70, '\ubffd', 4).intern());
                    this.camera.setParameters(localParameters);
                    return;
                }
                if (localList.contains(decodeString(162, '\0', 5).intern())) {
                    localParameters.setFocusMode(decodeString(162, '\0', 5).intern());
                    this.camera.setParameters(localParameters);
                    int i5 = oddCounter + 73;
                    evenCounter = i5 % 128;
                    int i6 = i5 % 2;
                }
            }
        }
    }

    /**
     * Sorts the supported picture sizes in place by area, largest first. It returns the largest
     * size whose width over height, as a float, equals the target exactly, or the largest size
     * overall when none matches. For a target of 1280 / 720, both 1920x1080 and 1280x720 round to
     * the same float and match, while 4000x3000 does not.
     */
    private static Camera.Size chooseBestPictureSize(Camera.Parameters localParameters, float targetRatio) {
        List localList = localParameters.getSupportedPictureSizes();
        Collections.sort(localList, new Comparator() {
            @Override
            public final int compare(Object paramAnonymousObject1, Object paramAnonymousObject2) {
                Camera.Size localSize1 = (Camera.Size) paramAnonymousObject1;
                Camera.Size localSize2 = (Camera.Size) paramAnonymousObject2;
                return localSize2.width * localSize2.height - localSize1.width * localSize1.height;
            }
        });
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            int i1 = oddCounter + 85;
            evenCounter = i1 % 128;
            int i2 = i1 % 2;
            Camera.Size localSize = (Camera.Size) localIterator.next();
            if ((float) localSize.width / localSize.height != targetRatio) {
                continue;
            }
            int i3 = evenCounter + 83;
            oddCounter = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 13 / 0;
            }
            return localSize;
        }
        return (Camera.Size) localList.get(0);
    }

    /**
     * Opens a camera just long enough to read its preview sizes, sorted by area, largest first. It
     * records the largest size in previewSizeKey as width, separator, height. The back camera
     * keeps every size whose ratio equals targetAspectRatio exactly. The camera is released before
     * the first kept size is returned. If no size qualifies, get(0) throws
     * IndexOutOfBoundsException after the release.
     */
    public static synchronized PreviewSize findPreviewSize() throws Exception {
        float[] arrayOfFloat = {1.7F, 1.6F, 1.5F, 1.4F, 1.3F};
        List localArrayList = new ArrayList<>();
        Camera localCamera = openCamera(new Camera.CameraInfo());
        List localList1 = localCamera.getParameters().getSupportedPreviewSizes();
        Collections.sort(localList1, new Comparator() {
            @Override
            public final int compare(Object paramAnonymousObject1, Object paramAnonymousObject2) {
                Camera.Size localSize1 = (Camera.Size) paramAnonymousObject1;
                Camera.Size localSize2 = (Camera.Size) paramAnonymousObject2;
                return localSize2.width * localSize2.height - localSize1.width * localSize1.height;
            }
        });
        previewSizeKey = new StringBuilder().append(((Camera.Size) localList1.get(0)).width).append(decodeString(167, '\0', 1).intern()).append(((Camera.Size) localList1.get(0)).height).toString();
        if (useBackCamera) {
            Iterator localIterator = localList1.iterator();
            int i1 = oddCounter + 109;
            evenCounter = i1 % 128;
            int i2 = i1 % 2;
            while (localIterator.hasNext()) {
                Camera.Size localSize = (Camera.Size) localIterator.next();
                if ((float) localSize.width / localSize.height == targetAspectRatio) {
                    int i3 = evenCounter + 27;
                    oddCounter = i3 % 128;
                    int i4 = i3 % 2;
                    localArrayList.add(localSize);
                }
            }
        } else {
            // Lowers the minimum ratio from 1.7 to 1.3 until a pass keeps at least one size. It
            // stops at the first threshold that yields any. With sizes 1920x1080, 1280x960 and
            // 640x480, the first pass at 1.7 keeps only 1920x1080, and that size is returned.
            int i1 = 0;
            ratioLoop:
            while (i1 < 5) {
                float minRatio = arrayOfFloat[i1];
                Iterator localIterator = localList1.iterator();
                while (true) {
                    if (!localIterator.hasNext()) {
                        if (localArrayList.size() <= 0) {
                            i1++;
                            break;
                        }
                        break ratioLoop;
                    }
                    Camera.Size localSize = (Camera.Size) localIterator.next();
                    float width = localSize.width;
                    float height = localSize.height;
                    float ratio = width / height;
                    if (ratio < minRatio) {
                        continue;
                    }
                    int i2 = evenCounter + 109;
                    oddCounter = i2 % 128;
                    // A size passes when it clears the 1.9 ceiling test and is at least 640 wide.
                    // The next check also drops sizes wider than 1920, so 4:3 sizes win only once
                    // the threshold reaches 1.3.
                    if ((i2 % 2 == 0 ? !(height + width > 1.9F) : !(ratio > 1.9F)) && !(width < 640.0F)) {
                        int i3 = oddCounter + 79;
                        evenCounter = i3 % 128;
                        if (i3 % 2 != 0) {
                            int length = ((Object[]) null).length;
                        }
                        if (width > 1920.0F) {
                            continue;
                        }
                        int i4 = oddCounter + 53;
                        evenCounter = i4 % 128;
                        int i5 = i4 % 2;
                        localArrayList.add(localSize);
                    }
                }
            }
        }
        localCamera.stopPreview();
        localCamera.release();
        return new PreviewSize(((Camera.Size) localArrayList.get(0)).width, ((Camera.Size) localArrayList.get(0)).height);
    }

    /**
     * Computed from getPreviewSize() rather than from the aspectRatio field that startCamera sets.
     * The result therefore does not depend on display orientation.
     */
    static float getAspectRatio() {
        int i1 = evenCounter + 69;
        oddCounter = i1 % 128;
        PreviewSize previewSize = getPreviewSize();
        float f1;
        if (i1 % 2 == 0) {
            f1 = (float) previewSize.width + previewSize.height;
        } else {
            f1 = (float) previewSize.width / previewSize.height;
        }
        return f1;
    }

    /**
     * Called on a camera error as defined by the API
     *
     * @param paramInt    is the error number
     * @param paramCamera is the camera
     */
    @Override
    public final void onError(int paramInt, Camera paramCamera) {
        decodeString(0, '\ua7ae', 7).intern();
        decodeString(168, '\u27ce', 28).intern();
        // 100 is Camera.CAMERA_ERROR_SERVER_DIED: reopen the camera
        if (paramInt == 100) {
            int i1 = oddCounter + 87;
            evenCounter = i1 % 128;
            int i2 = i1 % 2;
            try {
                if (i2 != 0) {
                    closeCamera();
                    startCamera();
                    decodeString(1, '\ua7ae', 14).intern();
                    decodeString(1255, '\uaba7', 113).intern();
                    return;
                }
                closeCamera();
                startCamera();
                decodeString(0, '\ua7ae', 7).intern();
                decodeString(196, '\uaba7', 20).intern();
                return;
            } catch (Exception e1) {
                ErrorReporter.reportThrowable(e1);
                String str1 = e1.getMessage();
                CameraHost localCameraHost = this.hostRef.get();
                if (localCameraHost != null) {
                    localCameraHost.onCameraError(str1);
                    int i3 = oddCounter + 33;
                    evenCounter = i3 % 128;
                    int i4 = i3 % 2;
                }
                return;
            }
        }
        // Any other error code is wrapped in a RuntimeException carrying the code and caught at
        // once. The reporter thus receives a throwable with a stack trace, and the host receives a
        // fixed decoded message rather than the code.
        try {
            throw new RuntimeException(new StringBuilder().append(decodeString(216, '\u18d1', 21).intern()).append(paramInt).toString());
        } catch (Exception e2) {
            ErrorReporter.reportThrowable(e2);
            String str2 = decodeString(237, '\u7a17', 20).intern();
            CameraHost localCameraHost = this.hostRef.get();
            if (localCameraHost != null) {
                localCameraHost.onCameraError(str2);
                int i5 = oddCounter + 97;
                evenCounter = i5 % 128;
                int i6 = i5 % 2;
            }
        }
    }

    // Decodes an obfuscated string from the character table
    private static String decodeString(int paramInt1, char paramChar, int paramInt2) {
        // Builds a string of the requested length. Each character comes from the table entry at
        // offset plus index, XORed with the index times decodeKey and with the char argument.
        int i1 = oddCounter + 99;
        evenCounter = i1 % 128;
        char[] chars = new char[paramInt2];
        int index = i1 % 2 != 0 ? 1 : 0;
        while (index < paramInt2) {
            int i2 = evenCounter + 121;
            oddCounter = i2 % 128;
            if (i2 % 2 == 0) {
                chars[index] = (char) (int) ((encodedChars[paramInt1 >> index] & index % decodeKey) - paramChar);
                index += 62;
                continue;
            }
            chars[index] = (char) (int) (encodedChars[paramInt1 + index] ^ index * decodeKey ^ paramChar);
            index++;
        }
        return new String(chars);
    }

    /**
     * The focus result is ignored, and a failed pass is not retried.
     */
    @Override
    public final void onAutoFocus(boolean paramBoolean, Camera paramCamera) {
        int i1 = evenCounter + 77;
        oddCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Has no effect on the camera; the preview keeps running.
     */
    @Override
    protected final void pausePreview() {
        int i1 = oddCounter + 117;
        evenCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Has no effect on the camera, which was never paused.
     */
    @Override
    protected final void resumePreview() {
        int i1 = oddCounter + 41;
        evenCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
