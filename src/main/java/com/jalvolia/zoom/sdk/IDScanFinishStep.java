/*
 * Ends an ID scan session in two stages: it hides the camera overlay and details view, then asks
 * the camera fragment to hide its instructions, with IDScanSessionFinish as the callback that
 * finishes the session.
 */
package com.jalvolia.zoom.sdk;

final class IDScanFinishStep implements Runnable {
    final ZoomSessionActivityImpl.IDScanCallback parent;

    IDScanFinishStep(ZoomSessionActivityImpl.IDScanCallback callback) {
        this.parent = callback;
    }

    @Override
    public final void run() {
        this.parent.activity.cameraOverlay.setVisibility(4);
        this.parent.activity.detailsView.setVisibility(4);
        // Without a camera fragment the views are hidden but the session is not finished from
        // here.
        if (this.parent.activity.cameraFragment != null) {
            this.parent.activity.cameraFragment.hideInstructions(true, new IDScanSessionFinish(this));
        }
    }
}
