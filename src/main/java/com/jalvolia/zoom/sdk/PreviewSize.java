/*
 * Holds a width and height pair and offers static helpers that read colours, sizes and text styles
 * for the session screens. Most helpers read from ZoomSDK.config or a customization object. Oval
 * and frame colours come from the alternate customization whenever
 * ZoomSDK.useAlternateCustomization() is true, otherwise from the current one. The Context
 * parameters are accepted but not read.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.view.Gravity;
import android.widget.TextView;

/** A width and height in pixels (or dp where noted), and the session screens' colours and styles. */
final class PreviewSize {
    final int width;
    final int height;

    PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private static ZoomCustomization customization() {
        // Each colour getter calls this, so switching customization takes effect on the next call.
        return ZoomSDK.useAlternateCustomization() ? ZoomSDK.alternateCustomization : ZoomSDK.currentCustomization;
    }

    static int resolveColor(Context context, int color) {
        // Returns the colour unchanged.
        return color;
    }

    static int getBackgroundColor(Context context) {
        // The background comes from the dark configuration when the SDK is in dark theme.
        return (ZoomSDK.isDarkTheme() ? ZoomSDK.darkConfig : ZoomSDK.config).colors.backgroundColors;
    }

    static int getBorderColor(Context context) {
        // Returns the oval's strokeColor.
        return customization().ovalCustomization.strokeColor;
    }

    static int getOvalStrokeColor(Context context) {
        // Returns the oval's progressColor1.
        return customization().ovalCustomization.progressColor1;
    }

    static int getFrameColor(Context context) {
        return customization().frameCustomization.backgroundColor;
    }

    static int getStrokeWidth() {
        // The configured width is in dp and is converted to pixels, with the fraction dropped.
        return (int) AppLog.dpToPx(ZoomSDK.config.colors.retryScreenImageBorderWidth);
    }

    static void styleText(TextView textView) {
        textView.setTextColor(ZoomSDK.config.theme.textColor);
        textView.setGravity(Gravity.CENTER);
    }

    static GradientDrawable createFeedbackBackground(Context context) {
        // A new drawable is made on each call, so changing one leaves other views unaffected.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ZoomSDK.config.theme.backgroundColors);
        drawable.setCornerRadius(AppLog.dpToPx(ZoomSDK.config.theme.cornerRadius));
        return drawable;
    }

    /** The feedback bar's size in dp: the frame's width and one line of text. */
    static PreviewSize getPreviewSize() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // A 1080 px wide screen at density 3 is 360 dp wide, and 90% of that gives a size of 324
        // by 48.
        return new PreviewSize((int) (Resources.getSystem().getDisplayMetrics().widthPixels / density * 0.9f), 48);
    }

    static String[] getAvailableCameraIds() {
        // Uses the legacy Camera count and gives ids "0" up to count minus one. With no camera the
        // array is empty.
        String[] ids = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(i);
        }
        return ids;
    }
}
