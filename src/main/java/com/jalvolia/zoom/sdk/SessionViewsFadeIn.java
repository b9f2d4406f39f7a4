/*
 * Fades the session screen's views in when the activity is not stopped. Most views reach full
 * opacity over 800 ms. The details view appears at the 800 ms mark, either through an animated
 * fade or, without animation, through a task posted on the supplied handler that makes it fully
 * visible at once.
 */
package com.jalvolia.zoom.sdk;

import android.os.Handler;
import android.view.View;

final class SessionViewsFadeIn implements Runnable {
    final ZoomSessionActivityImpl activity;
    private Handler handler;

    SessionViewsFadeIn(ZoomSessionActivityImpl zoomSessionActivityImpl, Handler handler2) {
        this.activity = zoomSessionActivityImpl;
        this.handler = handler2;
    }

    @Override
    public final void run() {
        if (!this.activity.isStopped()) {
            // With animation the fade starts at 800 ms and ends at 1200 ms.
            if (this.activity.useAnimation) {
                this.activity.detailsView.setVisibility(View.VISIBLE);
                this.activity.detailsView.animate().alpha(1.0f).setDuration(400).setStartDelay(800).start();
            } else {
                // Uses the handler given to the constructor, so the delayed task runs on that
                // handler's thread.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SessionViewsFadeIn.this.activity.detailsView.setVisibility(View.VISIBLE);
                        SessionViewsFadeIn.this.activity.detailsView.setAlpha(1.0f);
                    }
                }, 800);
            }
            this.activity.backgroundView.animate().alpha(1.0f).setDuration(800).start();
            this.activity.titleView.animate().alpha(1.0f).setDuration(800).start();
            this.activity.subtitleView.animate().alpha(1.0f).setDuration(800).start();
            this.activity.hintView.animate().alpha(1.0f).setDuration(800).start();
            this.activity.footerView.animate().alpha(1.0f).setDuration(800).start();
            this.activity.frameView.animate().alpha(1.0f).setDuration(800).start();
            // The optional view may be absent, so it is the only one checked for null.
            if (this.activity.optionalView != null) {
                this.activity.optionalView.animate().alpha(1.0f).setDuration(800).start();
            }
        }
    }
}
