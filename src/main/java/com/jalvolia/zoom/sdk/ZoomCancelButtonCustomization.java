/*
 * Holds the cancel button's image, placement choice and custom box.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Rect;

public final class ZoomCancelButtonCustomization {
    public enum ButtonLocation {
        TOP_LEFT,
        TOP_RIGHT,
        CUSTOM
    }

    public int customImage = 0;
    ButtonLocation location = ButtonLocation.TOP_LEFT;
    /**
     * Rect edges are left, top, right, bottom, so the default is a 24 by 24 box at 16, 16.
     */
    Rect customLocation = new Rect(16, 16, 40, 40);

    public final void setLocation(ButtonLocation location) {
        this.location = location;
    }

    public final void setCustomLocation(Rect customLocation) {
        this.customLocation = customLocation;
    }
}
