package com.microblink.view;

import android.graphics.Rect;

/** Stand-in for Microblink BlinkID 5.x: CameraEventsListener. */
public interface CameraEventsListener {
    void onCameraPreviewStarted();

    void onCameraPreviewStopped();

    void onError(Throwable ex);

    void onCameraPermissionDenied();

    void onAutofocusFailed();

    void onAutofocusStarted(Rect[] focusAreas);

    void onAutofocusStopped(Rect[] focusAreas);
}
