/*
 * Interface the app implements to handle a session result and answer through the given callback.
 */
package com.jalvolia.zoom.sdk;

public interface ZoomFaceMapProcessor {
    void processZoomSessionResultWhileZoomWaits(ZoomSessionResult zoomSessionResult, ZoomFaceMapResultCallback zoomFaceMapResultCallback);
}
