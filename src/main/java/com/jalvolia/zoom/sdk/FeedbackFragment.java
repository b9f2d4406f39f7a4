/*
 * Final feedback screen after a capture session, built around a 60-second timer and a retry
 * counter. On creation it arms a timer that re-reads the "zoomTimeout" argument and reports it to
 * the host through notifyTimeout. Pausing or leaving the screen cancels that timer, and entering
 * the screen re-arms it if it was cancelled. retryState records what the centre area shows;
 * ReadyContentTask reads it to choose between the ready-oval content and clearing the centre.
 * onRetryStep either asks the host to finish after one second or re-enables the buttons after 900
 * ms. animateColors hands the colour fade to ColorAnimationTask on the main looper.
 */
package com.jalvolia.zoom.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class FeedbackFragment extends BaseScreenFragment {
  /**
   * Mirrors the "zoomTimeout" argument; it is sent to the host on exit and by the timer.
   */
  private boolean timedOut;

  /**
   * Added only when sessions are active and skipDelayedFade is set; the colour updaters test it
   * for null before drawing.
   */
  ContentFragment centerFragment;

  FeedbackCenterContentFragment contentFragment;

  /**
   * 0 before any retry step; onCreate sets it to 1 when content is shown at start.
   * ReadyContentTask treats exactly 1 as the ready state.
   */
  int retryState = 0;

  /**
   * Null after pause or exit, which is how onEnterScreen knows to post a fresh timer.
   */
  private Handler timeoutHandler;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    timeoutHandler = new Handler();

    final FeedbackFragment feedback = this;

    // Reports the timeout state to the host activity after 60 seconds
    timeoutHandler.postDelayed(new FragmentAction(feedback) {
      @Override public final void perform() {
        CameraHost activity = (CameraHost)feedback.getActivity();
        if (activity != null) {
          FeedbackFragment fragment = feedback;
          fragment.timedOut = fragment.getArguments().getBoolean("zoomTimeout");
          activity.notifyTimeout(feedback.timedOut);
        }
      }
    }, 60_000);

    getArguments().getBoolean("RetryWarningFlag");
    timedOut = getArguments().getBoolean("zoomTimeout");

    contentFragment = FeedbackCenterContentFragment.create("", "", FeedbackCenterContentFragment.ScreenType.GENERIC);
    centerFragment = new ContentFragment();

    // If neither branch applies, no centre fragment is added and retryState stays 0.
    if (CameraController.getActiveSessions().size() != 0 && ZoomSDK.config.skipDelayedFade) {
      getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).add(R.id.centerContentFrameLayout, centerFragment).commitAllowingStateLoss();
    }
    else if (ZoomSDK.config.showContentOnStart) {
      getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).add(R.id.centerContentFrameLayout, contentFragment).commitAllowingStateLoss();
      retryState = 1;
    }
  }

  @Override public final void onPause() {
    super.onPause();
    if (timeoutHandler != null) {
      // Passing null removes every pending post, the timer included; clearing the field lets
      // onEnterScreen re-arm it.
      timeoutHandler.removeCallbacksAndMessages(null);
      timeoutHandler = null;
    }

    if (centerFragment != null && centerFragment.pulseController != null) {
      centerFragment.pulseController.stop();
    }
  }

  @Override protected final void onEnterScreen() {
    hintView.setVisibility(View.GONE);
    actionButton.setEnabled(false);

    int frameColor = PreviewSize.getFrameColor(getActivity());
    animationController.postDelayed(new ShowOvalTask(animationController, frameColor, 0), 0);

    // Re-arming only when the field is null keeps a single timeout pending.
    if (timeoutHandler == null) {
      timeoutHandler = new Handler();

      final FeedbackFragment feedback = this;

      timeoutHandler.postDelayed(new FragmentAction(feedback) {
        @Override public final void perform() {
          CameraHost activity = (CameraHost)feedback.getActivity();
          if (activity != null) {
            FeedbackFragment fragment = feedback;
            fragment.timedOut = fragment.getArguments().getBoolean("zoomTimeout");
            activity.notifyTimeout(feedback.timedOut);
          }
        }
      }, 60_000);
    }

    // Posted after the timer, so ReadyContentTask runs on a later pass of the main loop.
    timeoutHandler.post(new ReadyContentTask(this, this));
  }

  @Override protected final void onExitScreen() {
    CameraHost activity = (CameraHost)getActivity();
    if (activity != null) {
      activity.notifyTimeout(timedOut);
    }

    if (timeoutHandler != null) {
      timeoutHandler.removeCallbacksAndMessages(null);
      timeoutHandler = null;
    }

    if (centerFragment != null && centerFragment.pulseController != null) {
      centerFragment.pulseController.stop();
    }
  }

  @Override protected final void onRetryStep() {
    if (centerFragment != null && centerFragment.pulseController != null) {
      centerFragment.pulseController.stop();
    }

    // Trace from 0 with showContentOnStart set: the content slides in, the state stays 0, the
    // buttons return after 900 ms, and the count ends at 1. Without that flag, the count becomes
    // 1, finishing is scheduled, and it ends at 2.
    if (retryState == 0) {
      retryState = 0;

      if (ZoomSDK.config.showContentOnStart) {
        FeedbackCenterContentFragment finalFragment = contentFragment;
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.zoom_slide_in_left, R.anim.zoom_slide_out_left).replace(R.id.centerContentFrameLayout, finalFragment, "centerContentFrameLayout").commitAllowingStateLoss();
        animationController.startRetryAnimation();
      }
      else {
        retryState++;
      }
    }

    if (retryState > 0) {
      // The timer is cancelled so it cannot report a timeout after finishing has been scheduled.
      if (timeoutHandler != null) {
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler = null;
      }
      final FeedbackFragment feedback = this;
      postAction(new FragmentAction(this) {
        @Override public final void perform() {
          CameraHost activity = (CameraHost)feedback.getActivity();
          if (activity != null) {
            activity.finishWithResult();
          }
        }
      }, 1000);
    }
    else {
      final FeedbackFragment feedbackFragment = this;
      new Handler().postDelayed(new FragmentAction(feedbackFragment) {
        @Override public final void perform() {
          feedbackFragment.actionButton.setText(R.string.zoom_action_im_ready);
          feedbackFragment.secondaryButton.setEnabled(true);
          feedbackFragment.actionButton.setEnabled(true);
          // The dark configuration supplies the button colour when the dark theme is active.
          feedbackFragment.actionButton.setTextColor((ZoomSDK.isDarkTheme() ? ZoomSDK.darkConfig : ZoomSDK.config).colors.buttonTextNormalColor);
        }
      }, 900);
    }

    retryState++;
  }

  @Override protected final void animateColors() {
    // ColorAnimationTask starts ValueAnimators, which must run on a Looper thread, so it is posted
    // to the main looper.
    new Handler(Looper.getMainLooper()).post(new ColorAnimationTask(this, this));

    animationController.postDelayed(new FadeTask(animationController), 0);
  }
}
