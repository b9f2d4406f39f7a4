/*
 * Plain holder for the result screen's look: colours as ARGB ints from android.graphics.Color,
 * image fields defaulting to 0, an activity indicator rotation interval of 1000 and upload
 * progress bar settings, with the bar shown by default.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

public class ZoomResultScreenCustomization {
    public int backgroundColors = Color.WHITE;
    public int foregroundColor = Color.DKGRAY;
    public int activityIndicatorColor = Color.DKGRAY;
    public int customActivityIndicatorImage = 0;
    public int customActivityIndicatorRotationInterval = 1000;
    public int resultAnimationBackgroundColor = Color.DKGRAY;
    public int resultAnimationForegroundColor = Color.WHITE;
    public int resultAnimationSuccessBackgroundImage = 0;
    public int resultAnimationUnsuccessBackgroundImage = 0;
    public boolean showUploadProgressBar = true;
    public int uploadProgressTrackColor = Color.LTGRAY;
    public int uploadProgressFillColor = Color.DKGRAY;
    public Typeface messageFont = null;
    public float messageTextSpacing = 0.05f;
    public int messageTextSize = 18;
}
