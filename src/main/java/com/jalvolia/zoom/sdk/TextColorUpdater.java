/*
 * Applies the animated colour to the header and message text of contentFragment.
 * ColorAnimationTask uses it when there is no centre fragment. Frames are skipped once the
 * fragment is detached or contentFragment is null.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;

final class TextColorUpdater implements ValueAnimator.AnimatorUpdateListener {
  private ColorAnimationTask task;

  TextColorUpdater(ColorAnimationTask colorAnimationTask) {
    this.task = colorAnimationTask;
  }

  @Override public final void onAnimationUpdate(ValueAnimator animator) {
    if (task.feedbackFragment.contentFragment != null && task.feedbackFragment.isAdded()) {
      task.feedbackFragment.contentFragment.headerText.setTextColor((int)animator.getAnimatedValue());
      task.feedbackFragment.contentFragment.messageText.setTextColor((int)animator.getAnimatedValue());
    }
  }
}
