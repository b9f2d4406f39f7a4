/*
 * Public entry to a face-scan session. createAndLaunchZoomSession stores the processor and session
 * token in statics, then starts this activity on the main thread; the caller later reads the
 * outcome from the result Intent. These statics are shared by all instances, so a second launch
 * replaces the processor the first one uses.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ZoomSessionActivity extends ZoomSessionActivityImpl {
    /**
     * Extra key under which endSession puts the Parcelable ZoomSessionResult.
     */
    static final String EXTRA_ZOOM_SESSION_RESULT = "zoomSessionResult";
    static final int ZOOM_SESSION_REQUEST_CODE = 1001;
    /**
     * Points at the running session, set in onCreate and cleared in onDestroy.
     */
    static ZoomSessionActivity activeInstance;
    /**
     * Read by onFaceMapReady and finishWithStatus; null until the first launch.
     */
    static ZoomFaceMapProcessor faceMapProcessor;

    /**
     * Starts the session activity for a result on the given Activity (posted to the main thread,
     * since processors call this from network threads).
     */
    public static void createAndLaunchZoomSession(final Context context, ZoomFaceMapProcessor zoomFaceMapProcessor, String sessionToken) {
        faceMapProcessor = zoomFaceMapProcessor;
        RuntimeProbe.sessionToken = sessionToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(context, ZoomSessionActivity.class);
            // Only an Activity can receive a result; any other context starts a new task and gets
            // no onActivityResult call.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, ZOOM_SESSION_REQUEST_CODE);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    public static ZoomSessionResult getZoomSessionResultFromActivityResult(Intent intent) {
        // Returns null when the intent has no result extra.
        return intent.getParcelableExtra(EXTRA_ZOOM_SESSION_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because the base onCreate already starts capture, which may
        // need this instance.
        activeInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only its own reference, so a newer session's instance is not wiped by an older
        // one being destroyed.
        if (activeInstance == this) {
            activeInstance = null;
        }
    }

    /** A frame of the back camera (ID-document capture) goes to the current capture. */
    final void processFrame(byte[] frame, int width, int height) {
        // Drops frames when no capture is running or setCaptureEnabled(false) has paused the
        // listener.
        if (this.frameListener != null && this.frameListener.isActive()) {
            this.frameListener.onFrame(frame, width, height, 0, false);
        }
    }
}
