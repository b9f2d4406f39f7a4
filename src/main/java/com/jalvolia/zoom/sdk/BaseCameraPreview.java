/*
 * Base for camera previews: subclasses supply the view and override the start, pause, touch,
 * picture and torch hooks, which do nothing here. Static fields hold camera settings shared by all
 * previews. The FrameListener is held through a WeakReference, so the preview does not keep it
 * reachable.
 */
package com.jalvolia.zoom.sdk;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/** A camera preview that hands its frames to the session's FrameListener. */
abstract class BaseCameraPreview {
    static boolean useBackCamera = false;
    static String previewSizeKey = "";
    static float targetAspectRatio = 4f / 3f;
    static float previewAspectRatio = 4f / 3f;
    static String maxPreviewResolution = "";
    static PreviewSize previewSize;
    WeakReference<FrameListener> frameListenerRef = new WeakReference<>(null);
    float aspectRatio = 4f / 3f;

    static PreviewSize getPreviewSize() {
        // Falls back to 640x480 while no size has been chosen. The fallback is a new object on
        // each call and is not stored.
        return previewSize != null ? previewSize : new PreviewSize(640, 480);
    }

    public abstract View getView();

    void onResume() {
        resumePreview();
    }

    public void onPause() {
        pausePreview();
    }

    protected void startPreview() {
    }

    protected void resumePreview() {
        startPreview();
    }

    protected void pausePreview() {
    }

    void restartPreview() {
        // Pause, then resume; by default resume restarts through startPreview.
        pausePreview();
        resumePreview();
    }

    public void release() {
        pausePreview();
        // Runs after pausing. Once cleared, frameListenerRef.get() returns null until the field is
        // reassigned.
        this.frameListenerRef.clear();
    }

    void onTouch(MotionEvent event, ViewGroup view) {
    }

    void focusOnTouch(MotionEvent event, ViewGroup view) {
        onTouch(event, view);
    }

    void takePicture(Camera.PictureCallback callback) {
    }

    void setTorch(boolean on) {
    }

    void setFlashEnabled(boolean enabled) {
        setTorch(enabled);
    }
}
