/*
 * Groups one customization object per screen part with three switches for the result and retry
 * screens; each instance gets its own fresh sub-objects.
 */
package com.jalvolia.zoom.sdk;

public class ZoomCustomization {
    /**
     * Static, so one value is shared across every customization instance, unlike the fields below.
     */
    public static String overrideResultScreenSuccessMessage = null;
    public ZoomOverlayCustomization overlayCustomization = new ZoomOverlayCustomization();
    public ZoomFrameCustomization frameCustomization = new ZoomFrameCustomization();
    public ZoomOvalCustomization ovalCustomization = new ZoomOvalCustomization();
    public ZoomGuidanceCustomization guidanceCustomization = new ZoomGuidanceCustomization();
    public ZoomResultScreenCustomization resultScreenCustomization = new ZoomResultScreenCustomization();
    public ZoomFeedbackCustomization feedbackCustomization = new ZoomFeedbackCustomization();
    public ZoomCancelButtonCustomization cancelButtonCustomization = new ZoomCancelButtonCustomization();
    public ZoomSizeCustomization sizeCustomization = new ZoomSizeCustomization();
    public boolean opaqueResultBackground = false;
    public boolean retryScreenEnabled = true;
    public boolean retryGuidanceEnabled = true;
}
