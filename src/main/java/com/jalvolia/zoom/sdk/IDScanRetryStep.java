/*
 * Restarts ID capture after a failed scan, or ends the session once the retry count reaches five.
 * It resets capture, picks the ID type and side from the scan result and retry mode, and fades the
 * screen back in. One Handler then enables the buttons and starts capture at 800 ms, and removes
 * the old camera fragment at 1000 ms through IDScanCameraFragmentRemoval.
 */
package com.jalvolia.zoom.sdk;

import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class IDScanRetryStep implements Runnable {
    final IDScanRetryInstruction parent;

    IDScanRetryStep(IDScanRetryInstruction retryInstruction) {
        this.parent = retryInstruction;
    }

    @Override
    public final void run() {
        // Finish the session once the retry limit is reached
        if (this.parent.parent.activity.retryCount >= 5) {
            // Passes the session status and the ID scan status from the last result;
            // IDScanSessionFinish makes the same call.
            this.parent.parent.activity.finishSession(this.parent.parent.activity.sessionState.getStatus(), this.parent.parent.activity.idScanResult.getZoomIDScanStatus());
            return;
        }
        this.parent.parent.activity.resetCapture();
        this.parent.parent.activity.idScanActive = true;
        this.parent.parent.activity.currentRetryMode = this.parent.retryMode;
        // A passport always restarts on the front whatever the retry mode; for example, mode BACK
        // with a PASSPORT result still gives FRONT.
        if (this.parent.parent.activity.idScanResult.getZoomIDType() == ZoomIDType.PASSPORT) {
            this.parent.parent.activity.currentIdType = ZoomIDType.PASSPORT;
            this.parent.parent.activity.instructionText.setText(R.string.zoom_idscan_capture_passport_instruction_message);
            this.parent.parent.activity.currentSide = ZoomSessionActivityImpl.CaptureSide.FRONT;
        } else {
            this.parent.parent.activity.currentIdType = ZoomIDType.ID_CARD;
            // Only BACK selects the back of an ID card; any other mode falls through to the front.
            if (this.parent.retryMode == ZoomIDScanRetryMode.BACK) {
                this.parent.parent.activity.instructionText.setText(R.string.zoom_idscan_capture_id_card_back_instruction_message);
                this.parent.parent.activity.currentSide = ZoomSessionActivityImpl.CaptureSide.BACK;
            } else {
                this.parent.parent.activity.instructionText.setText(R.string.zoom_idscan_capture_id_card_front_instruction_message);
                this.parent.parent.activity.currentSide = ZoomSessionActivityImpl.CaptureSide.FRONT;
            }
        }
        // Runs after currentIdType is set above, so the scan view and the activity agree on the
        // type.
        this.parent.parent.activity.idScanView.setIDType(this.parent.parent.activity.currentIdType);
        // Alpha is forced to 1 so the fade starts from opaque; a 500 ms delay plus a 300 ms
        // duration ends the fade at 800 ms, when the delayed task below enables capture.
        this.parent.parent.activity.fadeOverlay.setAlpha(1.0f);
        this.parent.parent.activity.fadeOverlay.animate().alpha(0.0f).setDuration(300).setStartDelay(500).setInterpolator(new DecelerateInterpolator());
        this.parent.parent.activity.resultView.animate().alpha(1.0f).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
        this.parent.parent.activity.statusView.setVisibility(4);
        this.parent.parent.activity.overlayContent.setVisibility(View.VISIBLE);
        this.parent.parent.activity.progressContainer.setVisibility(View.VISIBLE);
        // Capture stays off until the 800 ms task calls startCapture.
        this.parent.parent.activity.setCaptureEnabled(false);
        this.parent.parent.activity.guidance.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            private IDScanRetryStep outer = IDScanRetryStep.this;

            @Override
            public final void run() {
                this.outer.parent.parent.activity.tertiaryButton.setEnabled(true);
                // The tertiary button is enabled before capture starts, and the action and done
                // buttons right after.
                ZoomSessionActivityImpl.startCapture(this.outer.parent.parent.activity);
                this.outer.parent.parent.activity.actionButton.setEnabled(true);
                this.outer.parent.parent.activity.doneButton.setEnabled(true);
            }
        }, 800);
        // Shares the handler, so the removal at 1000 ms comes after capture restarts at 800 ms.
        handler.postDelayed(new IDScanCameraFragmentRemoval(this, this.parent.parent.activity.cameraFragment), 1000);
    }
}
