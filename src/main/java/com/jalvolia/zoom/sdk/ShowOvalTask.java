package com.jalvolia.zoom.sdk;

/** Fills the oval with the given colour and fades it in, after the given delay. */
final class ShowOvalTask implements Runnable {
    private final OvalAnimationController controller;
    private final int color;
    private final int delayMillis;

    ShowOvalTask(OvalAnimationController controller, int color, int delayMillis) {
        this.controller = controller;
        this.color = color;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        this.controller.ovalView.animate().setStartDelay(this.delayMillis);
        this.controller.showOval(this.color);
    }
}
