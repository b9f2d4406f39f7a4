/*
 * Plain holder for the frame's look; SessionEntryAnimation fades from borderColor.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Color;

public class ZoomFrameCustomization {
    public int backgroundColor = Color.WHITE;
    public int borderColor = Color.LTGRAY;
    public int borderWidth = 2;
    public int cornerRadius = 20;
    public int elevation = 0;
}
