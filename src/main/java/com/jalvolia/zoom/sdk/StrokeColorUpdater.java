/*
 * Recolours the image border on every frame. The shared strokeDrawable is restroked with the
 * current stroke width and the animated colour, then set as the background of both the image frame
 * and its container, so the two borders change together. Frames are skipped once the fragment is
 * detached or the centre fragment is null.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;

final class StrokeColorUpdater implements ValueAnimator.AnimatorUpdateListener {
  private ColorAnimationTask task;

  StrokeColorUpdater(ColorAnimationTask colorAnimationTask) {
    this.task = colorAnimationTask;
  }

  @Override public final void onAnimationUpdate(ValueAnimator animator) {
    if (task.feedbackFragment.centerFragment != null && task.feedbackFragment.isAdded()) {
      task.feedbackFragment.centerFragment.strokeDrawable.setStroke(PreviewSize.getStrokeWidth(), (int)animator.getAnimatedValue());
      task.feedbackFragment.centerFragment.imageFrame.setBackground(task.feedbackFragment.centerFragment.strokeDrawable);
      task.feedbackFragment.centerFragment.imageContainer.setBackground(task.feedbackFragment.centerFragment.strokeDrawable);
    }
  }
}
