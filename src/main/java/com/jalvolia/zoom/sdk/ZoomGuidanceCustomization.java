/*
 * Plain holder for the guidance screens' look: text sizes, button colours for normal, highlighted
 * and disabled states, and settings for the ready and retry screens. ZoomSDK.SessionConfig keeps a
 * reference to this object rather than a copy, so later changes to its fields still reach that
 * config. Colours are ARGB ints, and Color.TRANSPARENT is 0 with zero alpha.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

public class ZoomGuidanceCustomization {
    public int headerTextSize = 24;
    public int subtextTextSize = 16;
    public int buttonTextSize = 18;
    public int backgroundColors = Color.WHITE;
    public int foregroundColor = Color.DKGRAY;
    public int buttonTextNormalColor = Color.WHITE;
    public int buttonBackgroundNormalColor = Color.DKGRAY;
    public int buttonTextHighlightColor = Color.WHITE;
    public int buttonBackgroundHighlightColor = Color.GRAY;
    public int buttonTextDisabledColor = Color.LTGRAY;
    public int buttonBackgroundDisabledColor = Color.GRAY;
    public int buttonBorderColor = Color.TRANSPARENT;
    public int buttonBorderWidth = 0;
    public int buttonCornerRadius = 8;
    public float buttonRelativeWidth = 1f;
    public int readyScreenOvalFillColor = Color.TRANSPARENT;
    public int readyScreenTextBackgroundColor = Color.WHITE;
    public int readyScreenTextBackgroundCornerRadius = 5;
    public int retryScreenImageBorderColor = Color.DKGRAY;
    public int retryScreenImageBorderWidth = 2;
    public int retryScreenImageCornerRadius = 10;
    public int retryScreenOvalStrokeColor = Color.WHITE;
    public int retryScreenSlideshowInterval = 1500;
    public boolean enableRetryScreenSlideshowShuffle = false;
    public boolean enableRetryScreenBulletedInstructions = true;
    public Typeface headerFont = null;
    public Typeface subtextFont = null;
}
