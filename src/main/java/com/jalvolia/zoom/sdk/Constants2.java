package com.jalvolia.zoom.sdk;

import android.content.res.Resources;
import android.util.DisplayMetrics;

final class Constants2 {
    static ResolutionMode resolutionMode = ResolutionMode.HEIGHT_640;
    static int captureMode = 0;
    static int processingMode = 0;

    private Constants2() {
    }

    /** The screen's long side over its short side. */
    static float screenAspectRatio() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (float) Math.max(metrics.widthPixels, metrics.heightPixels) / Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    enum ResolutionMode {
        FULL_RESOLUTION,
        HEIGHT_640,
        DISABLED
    }
}
