/*
 * Immutable pair of an ID scan's status and document type, both set once through the
 * package-private constructor.
 */
package com.jalvolia.zoom.sdk;

/** The outcome of an ID-document capture. */
final class ZoomIDScanResult {
    private final ZoomIDScanStatus zoomIDScanStatus;
    private final ZoomIDType zoomIDType;

    ZoomIDScanResult(ZoomIDScanStatus zoomIDScanStatus, ZoomIDType zoomIDType) {
        this.zoomIDScanStatus = zoomIDScanStatus;
        this.zoomIDType = zoomIDType;
    }

    final ZoomIDScanStatus getZoomIDScanStatus() {
        return this.zoomIDScanStatus;
    }

    final ZoomIDType getZoomIDType() {
        return this.zoomIDType;
    }
}
