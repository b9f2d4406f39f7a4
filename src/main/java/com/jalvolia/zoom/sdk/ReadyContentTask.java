package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.os.Handler;

final class ReadyContentTask extends FragmentAction {
  final FeedbackFragment feedbackFragment;

  ReadyContentTask(FeedbackFragment feedbackFragment, Fragment fragment) {
    super(fragment);
    this.feedbackFragment = feedbackFragment;
  }

  @Override public final void perform() {
    feedbackFragment.contentFragment = FeedbackCenterContentFragment.create(
        feedbackFragment.getResources().getString(R.string.zoom_instructions_header_ready),
        feedbackFragment.getResources().getString(R.string.zoom_instructions_message_ready),
        FeedbackCenterContentFragment.ScreenType.READY_OVAL,
        feedbackFragment.animationController.getOvalBounds().top,
        feedbackFragment.animationController.getOvalBounds().bottom
    );

    // Set to 1 by onCreate when content is shown at start, or by the first onRetryStep.
    if (feedbackFragment.retryState == 1) {
      feedbackFragment.getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).replace(R.id.centerContentFrameLayout, feedbackFragment.contentFragment).commitAllowingStateLoss();
      feedbackFragment.actionButton.setText(R.string.zoom_action_im_ready);
      feedbackFragment.animationController.ovalView.setAlpha(255);
      feedbackFragment.animationController.resetOval();
      new Handler().postDelayed(new RevealTask(this, feedbackFragment), 500);
    }
    else {
      if (feedbackFragment.centerFragment != null && PreviewSize.getAvailableCameraIds().length != 0) {
        new Handler().postDelayed(new ClearTask(this, feedbackFragment), 10);
      }
      feedbackFragment.actionButton.setText(R.string.zoom_action_ok);
    }
    feedbackFragment.actionButton.setEnabled(true);
  }
}
