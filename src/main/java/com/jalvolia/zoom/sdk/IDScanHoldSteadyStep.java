/*
 * Puts the ID scan screen into a hold-steady state: all three buttons are disabled and the
 * hold-steady message and progress view are shown. After 100 ms, IDScanCaptureResume continues
 * with this step as its parent.
 */
package com.jalvolia.zoom.sdk;

import android.os.Handler;
import android.view.View;

final class IDScanHoldSteadyStep implements Runnable {
    final ZoomSessionActivityImpl activity;

    IDScanHoldSteadyStep(ZoomSessionActivityImpl zoomSessionActivityImpl) {
        this.activity = zoomSessionActivityImpl;
    }

    @Override
    public final void run() {
        this.activity.primaryButton.setEnabled(false);
        this.activity.secondaryButton.setEnabled(false);
        this.activity.tertiaryButton.setEnabled(false);
        this.activity.instructionText.setText(R.string.zoom_idscan_capture_hold_steady_message);
        this.activity.progressView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new IDScanCaptureResume(this), 100);
    }
}
