package com.jalvolia.zoom.sdk;

import android.util.Log;

/** Error sink. */
final class F {
    private F() {
    }

    static void ˏ(Throwable throwable) {
        Log.w("ZoomSDK", throwable);
    }
}
