/*
 * Owns the oval outline on a session screen: a single GradientDrawable with a 4 dp stroke in the
 * customization's stroke colour. It fades the oval in and out, pulses it on retry, and restores it
 * through resetOval. It also runs the screen's delayed steps on a main-looper handler.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/** Animates the oval of a session screen and queues the screen's delayed steps. */
final class OvalAnimationController {
    final ImageView ovalView;
    final GradientDrawable ovalDrawable = new GradientDrawable();
    /**
     * Bound to the main looper, so posted steps run on the UI thread whichever thread built this
     * controller.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    OvalAnimationController(ImageView ovalView) {
        this.ovalView = ovalView;
        this.ovalDrawable.setShape(GradientDrawable.OVAL);
        this.ovalDrawable.setStroke((int) AppLog.dpToPx(4), ZoomSDK.currentCustomization.ovalCustomization.strokeColor);
        this.ovalView.setImageDrawable(this.ovalDrawable);
    }

    final void postDelayed(Runnable runnable, long delayMillis) {
        this.handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Coordinates are relative to the oval view's parent and are all zero before the first layout.
     */
    final Rect getOvalBounds() {
        return new Rect(this.ovalView.getLeft(), this.ovalView.getTop(), this.ovalView.getRight(), this.ovalView.getBottom());
    }

    final void showOval(int color) {
        this.ovalDrawable.setColor(color);
        this.ovalView.setVisibility(View.VISIBLE);
        // Fades to full opacity from whatever alpha remains, e.g. 0.3 after fadeOval.
        this.ovalView.animate().alpha(1f).setDuration(400).start();
    }

    final void fadeOval() {
        this.ovalView.animate().alpha(0.3f).setDuration(1000).start();
    }

    final void startRetryAnimation() {
        // Squeezes only the width, from 1 to 0.9 and back to 1, over 800 ms.
        ObjectAnimator pulse = ObjectAnimator.ofFloat(this.ovalView, View.SCALE_X, 1f, 0.9f, 1f);
        pulse.setDuration(800);
        pulse.start();
    }

    /**
     * Cancels the running alpha animation, restores alpha and scale, and reapplies the stroke from
     * the current customization. The fill colour set by showOval stays.
     */
    final void resetOval() {
        this.ovalView.animate().cancel();
        this.ovalView.setAlpha(1f);
        this.ovalView.setScaleX(1f);
        this.ovalDrawable.setStroke((int) AppLog.dpToPx(4), ZoomSDK.currentCustomization.ovalCustomization.strokeColor);
    }
}
