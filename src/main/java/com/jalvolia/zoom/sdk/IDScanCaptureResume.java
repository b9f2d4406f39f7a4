package com.jalvolia.zoom.sdk;

import android.view.View;

/** The ID-document capture step after the hold-steady message: frames are taken again. */
final class IDScanCaptureResume implements Runnable {
    private final IDScanHoldSteadyStep outer;

    IDScanCaptureResume(IDScanHoldSteadyStep outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.setCaptureEnabled(true);
        this.outer.activity.progressView.setVisibility(View.INVISIBLE);
    }
}
