/*
 * Runnable that removes the feedback fragment's centre fragment. It first checks that both
 * fragments are still added, so a delayed run after teardown does nothing.
 */
package com.jalvolia.zoom.sdk;

/** Removes the centre content of the screen, while the fragment is still attached. */
final class ClearTask implements Runnable {
    private final ReadyContentTask task;
    private final FeedbackFragment feedbackFragment;

    ClearTask(ReadyContentTask task, FeedbackFragment feedbackFragment) {
        this.task = task;
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void run() {
        if (this.feedbackFragment.isAdded() && this.feedbackFragment.centerFragment != null && this.feedbackFragment.centerFragment.isAdded()) {
            // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing.
            this.feedbackFragment.getFragmentManager().beginTransaction().remove(this.feedbackFragment.centerFragment).commitAllowingStateLoss();
        }
    }
}
