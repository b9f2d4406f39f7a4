/*
 * Runs the session screen's entry sequence: it initializes views, sets an optional branding image,
 * animates the background and frame border colors over one second each, and then starts the entry
 * animations of any screen or retry fragment present. The class is both the Runnable and the
 * update listener for the background animator, so onAnimationUpdate applies each interpolated
 * color to backgroundView.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

final class SessionEntryAnimation implements ValueAnimator.AnimatorUpdateListener, Runnable {
    final ZoomSessionActivityImpl activity;

    SessionEntryAnimation(ZoomSessionActivityImpl zoomSessionActivityImpl) {
        this.activity = zoomSessionActivityImpl;
    }

    @Override
    public final void run() {
        this.activity.initViews();
        // A branding image id of 0 is treated as none, so the view keeps its existing drawable.
        if (ZoomSDK.isBrandingEnabled() && ZoomSDK.brandingCustomization.overlayCustomization.brandingImage != 0) {
            this.activity.brandingImageView.setImageDrawable(ContextCompat.getDrawable(this.activity, ZoomSDK.brandingCustomization.overlayCustomization.brandingImage));
        }
        // Interpolates from the customized overlay background color to the ARGB value -1 over 1000
        // ms; ArgbEvaluator blends each channel, alpha included.
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(PreviewSize.resolveColor(this.activity, ZoomSDK.currentCustomization.overlayCustomization.backgroundColor)), Integer.valueOf(-1)});
        ofObject.setDuration(1000);
        ofObject.addUpdateListener(this);
        ofObject.start();
        // The frame background must be a GradientDrawable; any other drawable makes this cast
        // throw ClassCastException.
        final GradientDrawable gradientDrawable = (GradientDrawable) this.activity.frameView.getBackground();
        ValueAnimator ofObject2 = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(PreviewSize.resolveColor(this.activity, ZoomSDK.currentCustomization.frameCustomization.borderColor)), Integer.valueOf(PreviewSize.getBorderColor(this.activity))});
        ofObject2.setDuration(1000);
        ofObject2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Sets the drawable's fill color and invalidates it so the new color is drawn.
                gradientDrawable.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                gradientDrawable.invalidateSelf();
            }
        });
        ofObject2.start();
        if (this.activity.screenFragment != null) {
            this.activity.screenFragment.startEntryAnimation();
        }
        if (this.activity.retryFragment != null) {
            this.activity.retryFragment.startEntryAnimation();
        }
        // Shows the result only when ZoomSessionActivity has an active instance.
        if (ZoomSessionActivity.activeInstance != null) {
            this.activity.showResult();
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Called on each animation frame with the current blended color.
        this.activity.backgroundView.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
        this.activity.backgroundView.invalidate();
    }
}
