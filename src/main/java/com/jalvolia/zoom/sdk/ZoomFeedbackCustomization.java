/*
 * Plain holder for the feedback bubble's look, with colours as ARGB ints from
 * android.graphics.Color.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

public class ZoomFeedbackCustomization {
    public int backgroundColors = Color.DKGRAY;
    public int textColor = Color.WHITE;
    public int cornerRadius = 5;
    public float relativeWidth = 1f;
    public Typeface textFont = null;
    public float textSpacing = 0.05f;
    public int textSize = 18;
    public int elevation = 0;
}
