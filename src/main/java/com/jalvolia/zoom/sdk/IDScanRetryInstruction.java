package com.jalvolia.zoom.sdk;

final class IDScanRetryInstruction implements Runnable {
    final ZoomSessionActivityImpl.IDScanCallback parent;
    private String message;
    /**
     * Read by IDScanRetryStep to set the activity's current retry mode and, for ID cards, the
     * front or back side.
     */
    final ZoomIDScanRetryMode retryMode;

    IDScanRetryInstruction(ZoomSessionActivityImpl.IDScanCallback callback, String str, ZoomIDScanRetryMode zoomIDScanRetryMode) {
        this.parent = callback;
        this.message = str;
        this.retryMode = zoomIDScanRetryMode;
    }

    @Override
    public final void run() {
        // If the camera fragment is gone, no message is shown and the retry never starts.
        if (this.parent.activity.cameraFragment != null) {
            // The instruction is shown, and an IDScanRetryStep is passed as its callback.
            this.parent.activity.cameraFragment.displayInstruction(false, this.message, new IDScanRetryStep(this));
        }
    }
}
