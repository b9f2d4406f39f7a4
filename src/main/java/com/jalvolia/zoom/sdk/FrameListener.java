/*
 * Runs the face analysis on each camera frame as it arrives and passes the outcome to the callback
 * on the main thread. onFrame does the analysis on the caller's thread, keeps running statistics
 * in two static strings, and then posts a single main-thread task that publishes the low-light
 * flag and calls onResult, plus onComplete for a finished result. The active flag gates onFrame. A
 * complete result clears it, so frames are dropped until setActive(true) is called again.
 */
package com.jalvolia.zoom.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Takes the camera's frames while a capture runs, has the face analysis (ResultStore) look at each
 * and posts what it found to the callback on the main thread; stops after a finished face map.
 */
final class FrameListener {
    /**
     * Set to frames seen, width and height, e.g. "3x640x480" after the third 640x480 frame.
     */
    static String frameStats = "";
    /**
     * Mean analysis time in whole milliseconds, e.g. 250 ms over 3 frames gives "83".
     */
    static String frameTimings = "";
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because onFrame reads it on the frame thread while setActive may be called from
     * another thread.
     */
    private volatile boolean active = true;
    private int frameCount = 0;
    private long analysisMillis = 0;

    FrameListener(Callback callback) {
        this.callback = callback;
    }

    final boolean isActive() {
        return this.active;
    }

    final void setActive(boolean active) {
        this.active = active;
    }

    final void onFrame(byte[] frame, int width, int height, int rotation, boolean fromImageReader) {
        if (!this.active) {
            return;
        }
        long start = SystemClock.uptimeMillis();
        final ResultData resultData = ResultStore.analyzeFrame(frame, width, height, rotation);
        // Read right after analysis, so the posted task carries this frame's value even if a later
        // frame changes ResultStore.lowLight first.
        final boolean lowLight = ResultStore.lowLight;
        this.analysisMillis += SystemClock.uptimeMillis() - start;
        this.frameCount++;
        frameStats = this.frameCount + "x" + width + "x" + height;
        frameTimings = String.valueOf(this.analysisMillis / this.frameCount);
        if (resultData.complete) {
            // Cleared before posting, so a frame arriving before the callback runs is already
            // dropped.
            this.active = false;
        }
        this.handler.post(() -> {
            ZoomSDK.lowLight = lowLight;
            this.callback.onResult(resultData);
            if (resultData.complete) {
                this.callback.onComplete();
            }
        });
    }

    interface Callback {
        void onComplete();

        void onResult(ResultData resultData);
    }
}
