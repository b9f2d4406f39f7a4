/*
 * Sends a throwable to the Android log as a warning under the ZoomSDK tag, with its stack trace.
 */
package com.jalvolia.zoom.sdk;

import android.util.Log;

/** Error sink. */
final class ErrorSink {
    private ErrorSink() {
    }

    static void report(Throwable throwable) {
        Log.w("ZoomSDK", throwable);
    }
}
