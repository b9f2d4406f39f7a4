/*
 * Applies the current result-screen customization to views: the background, the upload progress
 * track and fill, the message text, and the spinner colours. Each call reads
 * ZoomSDK.currentCustomization at that moment, so a later change applies to the next styling call,
 * not to views already styled.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvolia.zoom.sdk.libs.ActivityIndicatorView;
import com.jalvolia.zoom.sdk.libs.SpinnerDrawable;

/** Colours and styles of the result screen, from the current result-screen customization. */
final class ColorResolver {
    private ColorResolver() {
    }

    private static ZoomResultScreenCustomization result() {
        return ZoomSDK.currentCustomization.resultScreenCustomization;
    }

    static void styleBackground(View view) {
        // When useWhiteBackground is set, white replaces the customized background.
        view.setBackgroundColor(ZoomSDK.useWhiteBackground ? Color.WHITE : result().backgroundColors);
    }

    static int alphaForColor(Context context, int color) {
        // Returns the colour's alpha byte, 0 to 255; the context is not used.
        return Color.alpha(color);
    }

    static int resolveColor(Context context, int color) {
        return color;
    }

    /**
     * track must be a GradientDrawable, otherwise the cast throws ClassCastException.
     */
    static void styleProgressTrack(ProgressBar progressBar, Drawable track) {
        ((GradientDrawable) track).setColor(result().uploadProgressTrackColor);
    }

    /**
     * The glow takes the fill colour with its alpha ANDed against 0x40. An opaque fill 0xFF3366CC
     * gives 0x403366CC, about a quarter opacity. Both drawables must be GradientDrawable.
     */
    static void styleProgressFill(ProgressBar progressBar, Drawable fill, Drawable glow) {
        ((GradientDrawable) fill).setColor(result().uploadProgressFillColor);
        ((GradientDrawable) glow).setColor(result().uploadProgressFillColor & 0x40FFFFFF);
    }

    static void styleMessageText(TextView textView) {
        textView.setTextColor(result().foregroundColor);
    }

    static int customActivityIndicatorImage() {
        return result().customActivityIndicatorImage;
    }

    static void styleSpinner(SpinnerDrawable spinner, ActivityIndicatorView view) {
        spinner.setColor(result().activityIndicatorColor);
    }
}
