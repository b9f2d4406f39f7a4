package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$IDScanCallback$5$1 implements Runnable {
    private ZoomSessionActivityImpl$IDScanCallback$5 outer;

    ZoomSessionActivityImpl$IDScanCallback$5$1(ZoomSessionActivityImpl$IDScanCallback$5 zoomSessionActivityImpl$IDScanCallback$5) {
        this.outer = zoomSessionActivityImpl$IDScanCallback$5;
    }

    /**
     * Status values are read when this runs, not when the runnable was created.
     */
    @Override
    public final void run() {
        this.outer.parent.activity.finishSession(this.outer.parent.activity.sessionState.getStatus(), this.outer.parent.activity.idScanResult.getZoomIDScanStatus());
    }
}
