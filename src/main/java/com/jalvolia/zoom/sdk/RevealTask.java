/*
 * Makes the content fragment's view visible with a 500 ms fade from fully transparent.
 */
package com.jalvolia.zoom.sdk;

/** Fades in the ready content that ReadyContentTask put in place. */
final class RevealTask implements Runnable {
    private final ReadyContentTask task;
    private final FeedbackFragment feedbackFragment;

    RevealTask(ReadyContentTask task, FeedbackFragment feedbackFragment) {
        this.task = task;
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void run() {
        // Does nothing if the content fragment is absent or its view is not created or already
        // destroyed.
        if (this.feedbackFragment.contentFragment != null && this.feedbackFragment.contentFragment.getView() != null) {
            // Sets alpha to 0 first, so the fade always begins from transparent even if the view
            // was showing.
            this.feedbackFragment.contentFragment.getView().setAlpha(0f);
            this.feedbackFragment.contentFragment.getView().animate().alpha(1f).setDuration(500).start();
        }
    }
}
