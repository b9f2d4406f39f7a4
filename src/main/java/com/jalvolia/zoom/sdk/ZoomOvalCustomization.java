/*
 * Plain holder for the oval's stroke colour and two progress colours.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Color;

public class ZoomOvalCustomization {
    public int strokeColor = Color.DKGRAY;
    public int progressColor1 = Color.BLUE;
    public int progressColor2 = Color.CYAN;
}
