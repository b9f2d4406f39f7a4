/*
 * Tints the centre fragment's oval image with the animated colour. SRC_IN keeps the image's shape
 * and alpha but replaces its colour. Frames are skipped once the fragment is detached or has no
 * centre fragment.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;

final class FilterColorUpdater implements ValueAnimator.AnimatorUpdateListener {
  private ColorAnimationTask task;

  FilterColorUpdater(ColorAnimationTask colorAnimationTask) {
    this.task = colorAnimationTask;
  }

  @Override public final void onAnimationUpdate(ValueAnimator animator) {
    if (task.feedbackFragment.centerFragment != null && task.feedbackFragment.isAdded()) {
      task.feedbackFragment.centerFragment.ovalImage.setColorFilter((int)animator.getAnimatedValue(), PorterDuff.Mode.SRC_IN);
    }
  }
}
