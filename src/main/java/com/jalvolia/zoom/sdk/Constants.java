/*
 * Shared capture settings held as mutable statics, plus two aspect ratios. Both ratios are long
 * side over short side, so orientation does not change them.
 */
package com.jalvolia.zoom.sdk;

import android.content.res.Resources;
import android.util.DisplayMetrics;

final class Constants {
    static ResolutionMode resolutionMode = ResolutionMode.HEIGHT_640;
    static int captureMode = 0;
    static int processingMode = 0;

    private Constants() {
    }

    /** The camera preview's long side over its short side. */
    static float getResolutionScale() {
        PreviewSize size = BaseCameraPreview.getPreviewSize();
        // With no chosen size, the 640x480 fallback gives 640/480 = 1.333.
        return (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
    }

    /** The screen's long side over its short side. */
    static float screenAspectRatio() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // For example, 1080x2340 gives 2340/1080 = 2.1667 in either orientation.
        return (float) Math.max(metrics.widthPixels, metrics.heightPixels) / Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    enum ResolutionMode {
        FULL_RESOLUTION,
        HEIGHT_640,
        DISABLED
    }
}
