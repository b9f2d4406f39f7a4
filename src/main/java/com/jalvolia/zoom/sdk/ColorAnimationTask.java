/*
 * Fades the feedback screen's colours over one second, and it must run on a thread with a Looper
 * because it starts ValueAnimators. When centerFragment exists, it starts three ARGB animators at
 * once: the text colour, through this class's own listener; the image border stroke, through
 * StrokeColorUpdater; and the oval tint, through FilterColorUpdater. Each goes from a colour
 * resolved from the configured theme to the colour PreviewSize returns for that part. If there is
 * no centerFragment but contentFragment exists, one animator drives that fragment's header and
 * message text through TextColorUpdater. With neither fragment, nothing happens.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Fragment;

final class ColorAnimationTask extends FragmentAction implements ValueAnimator.AnimatorUpdateListener {
  final FeedbackFragment feedbackFragment;

  ColorAnimationTask(FeedbackFragment feedbackFragment, Fragment fragment) {
    super(fragment);
    this.feedbackFragment = feedbackFragment;
  }

  @Override public final void perform() {
    if (feedbackFragment.centerFragment != null) {
      Integer colorFrom = PreviewSize.resolveColor(feedbackFragment.getActivity(), ZoomSDK.config.colors.foregroundColor);
      Integer colorTo = PreviewSize.getBackgroundColor(feedbackFragment.getActivity());
      // ArgbEvaluator blends the alpha, red, green and blue channels separately, so in-between
      // frames are mixed colours rather than a hard switch.
      ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
      colorAnimation.setDuration(1000);
      colorAnimation.addUpdateListener(this);
      colorAnimation.start();

      colorFrom = PreviewSize.resolveColor(feedbackFragment.getActivity(), ZoomSDK.config.colors.retryScreenImageBorderColor);
      colorTo = PreviewSize.getBorderColor(feedbackFragment.getActivity());

      ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
      colorAnimation2.setDuration(1000);
      colorAnimation2.addUpdateListener(new StrokeColorUpdater(this));
      colorAnimation2.start();

      colorFrom = PreviewSize.resolveColor(feedbackFragment.getActivity(), ZoomSDK.config.colors.retryScreenOvalStrokeColor);
      colorTo = PreviewSize.getOvalStrokeColor(feedbackFragment.getActivity());

      ValueAnimator colorAnimation4 = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
      colorAnimation4.setDuration(1000);
      colorAnimation4.addUpdateListener(new FilterColorUpdater(this));
      colorAnimation4.start();
    }
    else if (feedbackFragment.contentFragment != null) {
      Integer colorFrom = PreviewSize.resolveColor(feedbackFragment.getActivity(), ZoomSDK.config.colors.foregroundColor);
      Integer colorTo = PreviewSize.getBackgroundColor(feedbackFragment.getActivity());
      ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
      colorAnimation.setDuration(1000);

      colorAnimation.addUpdateListener(new TextColorUpdater(this));
      colorAnimation.start();
    }
  }

  @Override public final void onAnimationUpdate(ValueAnimator animator) {
    // The animation keeps running for its full second even if the fragment is removed, so each
    // frame checks isAdded before touching the views.
    if (feedbackFragment.centerFragment != null && feedbackFragment.isAdded()) {
      feedbackFragment.centerFragment.headerText.setTextColor((int)animator.getAnimatedValue());
      feedbackFragment.centerFragment.messageText.setTextColor((int)animator.getAnimatedValue());
      feedbackFragment.centerFragment.footerText.setTextColor((int)animator.getAnimatedValue());
      feedbackFragment.centerFragment.subtitleText.setTextColor((int)animator.getAnimatedValue());
      feedbackFragment.centerFragment.detailText.setTextColor((int)animator.getAnimatedValue());
    }
  }
}
