package com.jalvolia.zoom.sdk;

import android.view.View;

/** The ID-document capture step after the hold-steady message: frames are taken again. */
final class ZoomSessionActivityImpl$17$1 implements Runnable {
    private final ZoomSessionActivityImpl$17 outer;

    ZoomSessionActivityImpl$17$1(ZoomSessionActivityImpl$17 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.setCaptureEnabled(true);
        this.outer.activity.progressView.setVisibility(View.INVISIBLE);
    }
}
