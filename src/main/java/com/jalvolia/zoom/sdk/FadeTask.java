/*
 * Runnable that fades the oval through the given OvalAnimationController, so the fade can be
 * posted to a handler.
 */
package com.jalvolia.zoom.sdk;

final class FadeTask implements Runnable {
    private final OvalAnimationController controller;

    FadeTask(OvalAnimationController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.fadeOval();
    }
}
