/*
 * Layout that shows one guidance message at a time during capture. setupViews must be called
 * first, because it finds the text view, sizes it and builds the fade animators that showMessage
 * depends on. showState maps each FeedbackState to a string resource. showMessage then fades the
 * text out over 400 ms; the listener swaps in the new text and fades it back in over 400 ms. An
 * 800 ms lock drops any further message during that cycle. startPulse adds an endless scale pulse,
 * but only for the two "closer" messages, and the next message cancels it.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

class FeedbackView extends LinearLayout {
  private FeedbackTextView feedbackText;
  View container;
  /**
   * Starts as FACE_NOT_FOUND, so a first showState with that state is ignored and shows nothing.
   */
  private FeedbackState currentState = FeedbackState.FACE_NOT_FOUND;
  /**
   * 0 means no message has been shown yet; it holds the resource that is being shown or faded in.
   */
  private int currentMessageRes = 0;
  /**
   * True for the 800 ms after a message starts; both showState and showMessage refuse to run while
   * it is set.
   */
  private boolean messageShowing = false;
  private Animation pulseAnimation;

  private Animator fadeOutAnimator;
  private Animator fadeInAnimator;

  // Swaps in the new message once the text has faded out, then fades it back in
  private final AnimatorListenerAdapter fadeListener = new AnimatorListenerAdapter() {
    @Override public final void onAnimationEnd(Animator animation) {
      // currentMessageRes was already updated when the fade-out began, so the text is swapped only
      // while it is invisible.
      feedbackText.setText(getResources().getString(currentMessageRes));
      fadeInAnimator.start();
    }
  };

  final void setupViews() {
    // The layout stays hidden until something else makes it visible; nothing in this class does
    // so.
    setVisibility(INVISIBLE);

    feedbackText = (FeedbackTextView)findViewById(R.id.zoomFeedbackText);

    feedbackText.setTypeface(ZoomSDK.config.theme.textFont);
    PreviewSize.styleText(feedbackText);
    if (Build.VERSION.SDK_INT >= 21) {
      feedbackText.setLetterSpacing(ZoomSDK.config.theme.textSpacing);
    }

    // The size is textSize times the screen width divided by 340 dp, times the resolution scale
    // over 16:9, times sizeRatio. On a 340 dp wide 16:9 screen with sizeRatio 1, the configured
    // size is used as is.
    feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ZoomSDK.config.theme.textSize * (Resources.getSystem().getDisplayMetrics().widthPixels / AppLog.dpToPx(340) * (Constants.getResolutionScale() / (16f / 9f))) * ZoomSDK.config.sizing.sizeRatio);

    GradientDrawable feedbackBackground = PreviewSize.createFeedbackBackground(getContext());

    container = findViewById(R.id.zoomFeedbackContainer);
    container.setBackground(feedbackBackground);

    if (Build.VERSION.SDK_INT >= 21) {
      // 20 dp is scaled by the same factor as the text, and the bottom padding is 1.5 times that:
      // a padding of 40 px gives 60 px at the bottom. Padding and elevation apply only on API 21
      // and later.
      int padding = (int)(AppLog.dpToPx(20) * (Resources.getSystem().getDisplayMetrics().widthPixels / AppLog.dpToPx(340) * (Constants.getResolutionScale() / (16f / 9f))) * ZoomSDK.config.sizing.sizeRatio);
      setPadding(padding, padding, padding, (int)(padding * 1.5));

      container.setElevation(AppLog.dpToPx(ZoomSDK.config.theme.elevation));
      container.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
      // The background outline still shapes the elevation shadow, while clipping stays off so the
      // content is not cut to it.
      container.setClipToOutline(false);
      container.requestLayout();
    }

    // fadeListener chains this animator into fadeInAnimator, so a single start runs the whole
    // out-swap-in cycle.
    fadeOutAnimator = ObjectAnimator.ofFloat(feedbackText, View.ALPHA, 0);
    fadeOutAnimator.setDuration(400);
    fadeOutAnimator.addListener(fadeListener);

    fadeInAnimator = ObjectAnimator.ofFloat(feedbackText, View.ALPHA, 1);
    fadeInAnimator.setDuration(400);

    float height = AppLog.dpToPx(PreviewSize.getPreviewSize().height) * ZoomSDK.config.sizing.sizeRatio;
    float width = AppLog.dpToPx(PreviewSize.getPreviewSize().width) * ZoomSDK.config.sizing.sizeRatio;

    feedbackText.getLayoutParams().height = (int)height;
    // The width is min(max(2h, w × relativeWidth), w), with relativeWidth defaulting to 1 when it
    // is -1. For example, h=100, w=300 and relativeWidth 0.5 give max(200, 150) = 200, then
    // min(200, 300) = 200.
    feedbackText.getLayoutParams().width = (int)Math.min(Math.max(height * 2, width * (ZoomSDK.config.theme.relativeWidth != -1 ? ZoomSDK.config.theme.relativeWidth : 1f)), width);
    feedbackText.requestLayout();
  }

  public final void startPulse() {
    // The check uses the message most recently accepted by showMessage, even if it is still fading
    // in.
    if (currentMessageRes == R.string.zoom_feedback_move_phone_closer || currentMessageRes == R.string.zoom_feedback_move_phone_even_closer) {
      // The text scales between 1 and 1.15 around its centre, 800 ms each way, reversing without
      // end until showMessage cancels it.
      pulseAnimation = new ScaleAnimation(1, 1.15f, 1, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      pulseAnimation.setDuration(800);
      pulseAnimation.setRepeatMode(Animation.REVERSE);
      pulseAnimation.setRepeatCount(Animation.INFINITE);
      feedbackText.startAnimation(pulseAnimation);
    }
  }

  public final void showState(FeedbackState state) {
    // A state that arrives during the 800 ms lock is dropped, not queued. currentState is left
    // unchanged, so the same state can succeed later. States with no matching branch update
    // currentState but show nothing.
    if (state != currentState && !messageShowing) {
      currentState = state;

      if (state == FeedbackState.HOLD_STEADY) {
        showMessage(R.string.zoom_feedback_hold_steady);
      }
      else if (state == FeedbackState.MOVE_FACE_CLOSER) {
        showMessage(R.string.zoom_feedback_move_phone_closer);
      }
      else if (state == FeedbackState.MOVE_FACE_EVEN_CLOSER) {
        showMessage(R.string.zoom_feedback_move_phone_even_closer);
      }
      else if (state == FeedbackState.MOVE_FACE_FURTHER_AWAY) {
        showMessage(R.string.zoom_feedback_move_phone_away);
      }
      else if (state == FeedbackState.FACE_CENTERED_TOO_FAR_TOP) {
        // The four centring states share one resource, so moving between them does not refade the
        // text, because showMessage ignores an unchanged resource.
        showMessage(R.string.zoom_feedback_center_face);
      }
      else if (state == FeedbackState.FACE_CENTERED_TOO_FAR_BOTTOM) {
        showMessage(R.string.zoom_feedback_center_face);
      }
      else if (state == FeedbackState.FACE_CENTERED_TOO_FAR_LEFT) {
        showMessage(R.string.zoom_feedback_center_face);
      }
      else if (state == FeedbackState.FACE_CENTERED_TOO_FAR_RIGHT) {
        showMessage(R.string.zoom_feedback_center_face);
      }
      else if (state == FeedbackState.MOVE_FACE_AWAY_A_LITTLE) {
        showMessage(R.string.zoom_feedback_move_phone_away);
      }
      else if (state == FeedbackState.FACE_ROTATED_TOO_FAR_LEFT) {
        showMessage(R.string.zoom_feedback_face_not_upright);
      }
      else if(state == FeedbackState.FACE_ROTATED_TOO_FAR_RIGHT)
      {
        showMessage(R.string.zoom_feedback_face_not_upright);
      }
      else if(state == FeedbackState.FACE_NOT_FOUND)
      {
        showMessage(R.string.zoom_feedback_face_not_found);
      }
      else if(state == FeedbackState.MOVE_PHONE_TO_EYE_LEVEL)
      {
        showMessage(R.string.zoom_feedback_move_phone_to_eye_level);
      }
      else if(state == FeedbackState.FACE_NOT_LOOKING_STRAIGHT_AHEAD)
      {
        showMessage(R.string.zoom_feedback_face_not_looking_straight_ahead);
      }
      else if(state == FeedbackState.USE_EVEN_LIGHTING)
      {
        showMessage(R.string.zoom_feedback_use_even_lighting);
      }
    }
  }

  private void showMessage(int feedbackStringRes) {
    if (messageShowing || feedbackStringRes == currentMessageRes) {
      return;
    }

    currentMessageRes = feedbackStringRes;
    messageShowing = true;
    fadeOutAnimator.start();

    // Cancelling the pulse and resetting the scale makes each new message start at normal size.
    if (pulseAnimation != null) {
      pulseAnimation.cancel();
      pulseAnimation = null;
      feedbackText.setScaleX(1);
      feedbackText.setScaleY(1);
    }

    // Further messages are ignored until the fade cycle has finished
    postDelayed(new Runnable() {
      @Override public final void run() {
        messageShowing = false;
      }
    }, 800);
  }

  public FeedbackView(Context context) {
    super(context);
  }

  public FeedbackView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
