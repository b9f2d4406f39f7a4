/*
 * Overlay look; brandingImage 0 means no branding image.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Color;

public class ZoomOverlayCustomization {
    public int backgroundColor = Color.WHITE;
    public boolean showBrandingImage = true;
    public int brandingImage = 0;
}
