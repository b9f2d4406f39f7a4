package com.jalvolia.zoom.sdk;

import android.app.Activity;

/** The session activity as the camera, screen and result fragments see it. */
abstract class CameraHost extends Activity {
    abstract void onCameraError(String message);

    abstract void notifyTimeout(boolean timedOut);

    abstract void finishWithResult();

    abstract void onUploadTimeout();
}
