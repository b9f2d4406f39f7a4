/*
 * Callback run after the camera fragment hides its instructions; it finishes the session with the
 * current session status and the ID scan status from the last result.
 */
package com.jalvolia.zoom.sdk;

final class IDScanSessionFinish implements Runnable {
    private IDScanFinishStep outer;

    IDScanSessionFinish(IDScanFinishStep finishStep) {
        this.outer = finishStep;
    }

    @Override
    public final void run() {
        this.outer.parent.activity.finishSession(this.outer.parent.activity.sessionState.getStatus(), this.outer.parent.activity.idScanResult.getZoomIDScanStatus());
    }
}
