/*
 * Shows the upload-progress and result screen for a scan. While the upload runs it shows a spinner
 * (a custom rotating image or a spinner drawable) and a progress bar. When a result arrives it
 * shows an animated success or failure badge. onCreateView inflates the views and scales every
 * size by the screen width, the aspect ratio and the customization size ratio; updateProgress
 * moves the bar forward and re-arms a 60-second timeout on a shared static handler. showResult or
 * showResultMessage cancels that timeout, sets the text and runs the bar to its end;
 * showResultAnimation then fades the badge in and runs the caller's callback. The boolean
 * isIdentityCheck argument picks the texts and the failure path.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class ZoomResultFragment extends Fragment {
    /**
     * Static, so every instance shares it; a no-argument Handler binds to the Looper of the thread
     * that runs the class initializer. Only this instance's timeoutRunnable is ever posted to it
     * or removed from it.
     */
    private static Handler handler = new Handler();

    protected RelativeLayout zoomResultContainer;
    protected RelativeLayout zoomResultLayout;
    protected RelativeLayout progressBarLayout;
    protected View zoomResultBackground;
    protected TextView resultTextView;
    protected ImageView resultAnimationBackground;
    protected ImageView resultAnimationForeground;
    private ImageView customActivityIndicator;
    protected ProgressBar uploadProgressBar;
    /**
     * The single animator allowed to drive the bar's progress. updateProgress and
     * showResultMessage end and replace it, so an older animation can't overwrite a newer value.
     */
    protected ObjectAnimator progressAnimator;
    private TextView progressTextView;
    private com.jalvolia.zoom.sdk.libs.ActivityIndicatorView spinKitActivityIndicator;
    private View rootView;
    private LayerDrawable progressBarDrawable;
    private FrameLayout resultFrame;

    /**
     * isIdentityCheck goes into the arguments Bundle. It is read back in onCreateView, in
     * showResultMessage and in the animation listeners, so those need no separate field.
     */
    static ZoomResultFragment newInstance(boolean isIdentityCheck) {
        ZoomResultFragment returnValue = new ZoomResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isIdentityCheck", isIdentityCheck);
        returnValue.setArguments(bundle);
        return returnValue;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the 60-second timeout as soon as the fragment is created. It fires onUploadTimeout
        // unless updateProgress re-arms it or showResultMessage cancels it.
        handler.postDelayed(timeoutRunnable, 60000);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zoom_results_fragment, container, false);

        spinKitActivityIndicator = rootView.findViewById(R.id.spinKitActivityIndicator);
        customActivityIndicator = rootView.findViewById(R.id.customActivityIndicator);
        uploadProgressBar = rootView.findViewById(R.id.uploadProgressBar);
        progressTextView = rootView.findViewById(R.id.progressTextView);
        resultTextView = rootView.findViewById(R.id.resultTextView);
        zoomResultBackground = rootView.findViewById(R.id.zoomResultBackground);
        progressBarLayout = rootView.findViewById(R.id.progressBarLayout);
        zoomResultLayout = rootView.findViewById(R.id.zoomResultLayout);
        zoomResultContainer = rootView.findViewById(R.id.zoomResultContainer);
        resultAnimationBackground = rootView.findViewById(R.id.resultAnimationBackground);
        resultAnimationForeground = rootView.findViewById(R.id.resultAnimationForeground);
        resultFrame = rootView.findViewById(R.id.resultFrame);

        ColorResolver.styleBackground(zoomResultBackground);

        // Only face map scans get a see-through background. With opaqueResultBackground set the
        // alpha is 255; otherwise it comes from the background color (white when
        // useWhiteBackground is set).
        if (!getArguments().getBoolean("isIdentityCheck")) {
            Drawable backgroundDrawable = zoomResultBackground.getBackground();

            Activity context = getActivity();
            backgroundDrawable.setAlpha(ZoomSDK.currentCustomization.opaqueResultBackground ? 255 :
                    ColorResolver.alphaForColor(context, ZoomSDK.useWhiteBackground ? Color.WHITE : ZoomSDK.currentCustomization.resultScreenCustomization.backgroundColors));
        }

        // Scale relative to a 16:9 screen and a 340-unit-wide reference width.
        float maxScaleRatio = Constants.screenAspectRatio() / 1.7777778F;
        // Scale factor shared by every size below. If widthPixels is twice dpToPx(340) and the
        // aspect ratio equals the 1.7777778 reference, the factor is 2 × 1 = 2, so an 80 dp frame
        // becomes 160 dp.
        float scaledHeight = Resources.getSystem().getDisplayMetrics().widthPixels / AppLog.dpToPx(340) * maxScaleRatio;

        // Multiplied into every size, margin, corner radius and text size below, on top of
        // scaledHeight. For example, 0.5 halves the 160 dp frame from the example above to 80 dp.
        float sizeRatio = ZoomSDK.currentCustomization.sizeCustomization.sizeRatio;

        // Set Result Frame Dimensions
        resultFrame.getLayoutParams().height = (int)(AppLog.dpToPx(80) * scaledHeight * sizeRatio);
        // The result frame stays square: both sides are 80 dp times the same two factors.
        resultFrame.getLayoutParams().width = (int)(AppLog.dpToPx(80) * scaledHeight * sizeRatio);

        // Tint the result animation views
        resultAnimationBackground.setColorFilter(ColorResolver.resolveColor(getActivity(), (ZoomSDK.useAlternateCustomization() ? ZoomSDK.alternateCustomization : ZoomSDK.currentCustomization).resultScreenCustomization.resultAnimationBackgroundColor), PorterDuff.Mode.SRC_IN);
        // SRC_IN keeps each image's own alpha shape but replaces its color with the customization
        // color. The alternate customization is used when useAlternateCustomization() says so.
        resultAnimationForeground.setColorFilter(ColorResolver.resolveColor(getActivity(), (ZoomSDK.useAlternateCustomization() ? ZoomSDK.alternateCustomization : ZoomSDK.currentCustomization).resultScreenCustomization.resultAnimationForegroundColor), PorterDuff.Mode.SRC_IN);

        ///
        /// Setting Up the Progress Bar
        ///
        progressBarDrawable = (LayerDrawable)getResources().getDrawable(R.drawable.zoom_progress_bar);
        // Mutating gives this drawable its own state, so the corner radii and colors set below
        // don't change other drawables loaded from the same resource.
        progressBarDrawable.mutate();
        Drawable progressBarBackgroundDrawable = progressBarDrawable.getDrawable(0);
        Drawable progressBarProgressDrawable = progressBarDrawable.getDrawable(1);
        // Assumes the resource has this layout: layer 1 is a ScaleDrawable that wraps a
        // LayerDrawable holding the progressFill and progressGlow layers. Any other layout makes
        // these casts throw ClassCastException.
        LayerDrawable progressBarProgressLayerDrawable = (LayerDrawable)((ScaleDrawable)progressBarProgressDrawable).getDrawable();
        Drawable progressBarProgressFillDrawable = progressBarProgressLayerDrawable.findDrawableByLayerId(R.id.progressFill);
        Drawable progressBarProgressGlowDrawable = progressBarProgressLayerDrawable.findDrawableByLayerId(R.id.progressGlow);
        ((GradientDrawable)progressBarBackgroundDrawable).setCornerRadius((int)(AppLog.dpToPx(3) * scaledHeight * sizeRatio));
        ((GradientDrawable)progressBarProgressFillDrawable).setCornerRadius((int)(AppLog.dpToPx(3) * scaledHeight * sizeRatio));
        ((GradientDrawable)progressBarProgressGlowDrawable).setCornerRadius((int)(AppLog.dpToPx(3) * scaledHeight * sizeRatio));
        // The track and the fill are styled separately; the glow layer is styled together with the
        // fill.
        ColorResolver.styleProgressTrack(uploadProgressBar, progressBarBackgroundDrawable);
        ColorResolver.styleProgressFill(uploadProgressBar, progressBarProgressFillDrawable, progressBarProgressGlowDrawable);
        // Set the drawable on the ProgressBar
        uploadProgressBar.setProgressDrawable(progressBarDrawable);

        LinearLayout.LayoutParams uploadProgressBarLayoutParams = (LinearLayout.LayoutParams)uploadProgressBar.getLayoutParams();
        // The bar is 6 dp high with a 25 dp top margin, both scaled like the other sizes.
        uploadProgressBarLayoutParams.height = (int)(AppLog.dpToPx(6) * scaledHeight * sizeRatio);
        uploadProgressBarLayoutParams.topMargin = (int)(AppLog.dpToPx(25) * scaledHeight * sizeRatio);
        uploadProgressBar.setLayoutParams(uploadProgressBarLayoutParams);

        ColorResolver.styleMessageText(progressTextView);
        ColorResolver.styleMessageText(resultTextView);
        progressTextView.setTypeface(ZoomSDK.currentCustomization.resultScreenCustomization.messageFont);
        resultTextView.setTypeface(ZoomSDK.currentCustomization.resultScreenCustomization.messageFont);
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            progressTextView.setLetterSpacing(ZoomSDK.currentCustomization.resultScreenCustomization.messageTextSpacing);
            resultTextView.setLetterSpacing(ZoomSDK.currentCustomization.resultScreenCustomization.messageTextSpacing);
        }

        // Identity scans and face map scans each get their own upload message.
        if (getArguments().getBoolean("isIdentityCheck")) {
            // Upload message for an identity scan.
            progressTextView.setText(getResources().getString(R.string.zoom_result_idscan_upload_message));

        } else {
            // Upload message for a face map.
            progressTextView.setText(getResources().getString(R.string.zoom_result_facemap_upload_message));
        }

        // Text size is in sp times the same two factors, so the text grows and shrinks with the
        // layout.
        progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ZoomSDK.currentCustomization.resultScreenCustomization.messageTextSize * scaledHeight * sizeRatio);
        resultTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ZoomSDK.currentCustomization.resultScreenCustomization.messageTextSize * scaledHeight * sizeRatio);

        // Set Progress Text and Result Text MarginLayoutParams
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)progressTextView.getLayoutParams();
        // Both text views get the same margins: 15 dp on top and 20 dp on each side, scaled.
        layoutParams.topMargin = (int)(AppLog.dpToPx(15) * scaledHeight * sizeRatio);
        layoutParams.leftMargin = (int)(AppLog.dpToPx(20) * scaledHeight * sizeRatio);
        layoutParams.rightMargin = (int)(AppLog.dpToPx(20) * scaledHeight * sizeRatio);
        progressTextView.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams)resultTextView.getLayoutParams();
        layoutParams.topMargin = (int)(AppLog.dpToPx(15) * scaledHeight * sizeRatio);
        layoutParams.leftMargin = (int)(AppLog.dpToPx(20) * scaledHeight * sizeRatio);
        layoutParams.rightMargin = (int)(AppLog.dpToPx(20) * scaledHeight * sizeRatio);
        resultTextView.setLayoutParams(layoutParams);

        // Set the height and width of the activity indicators
        ViewGroup.LayoutParams indeterminateViewLayoutParams;

        // Both spinner views are sized the same as the result frame, 80 dp scaled, whichever of
        // them ends up visible.
        indeterminateViewLayoutParams = customActivityIndicator.getLayoutParams();
        indeterminateViewLayoutParams.height = (int)(AppLog.dpToPx(80) * scaledHeight * sizeRatio);
        indeterminateViewLayoutParams.width = (int)(AppLog.dpToPx(80) * scaledHeight * sizeRatio);
        customActivityIndicator.setLayoutParams(indeterminateViewLayoutParams);

        indeterminateViewLayoutParams = spinKitActivityIndicator.getLayoutParams();
        indeterminateViewLayoutParams.height = (int)(AppLog.dpToPx(80) * scaledHeight * sizeRatio);
        indeterminateViewLayoutParams.width = (int)(AppLog.dpToPx(80) * scaledHeight * sizeRatio);
        spinKitActivityIndicator.setLayoutParams(indeterminateViewLayoutParams);

        // A nonzero resource id means a custom spinner image. That image spins forever about its
        // center, one full turn per customActivityIndicatorRotationInterval milliseconds.
        // Otherwise a spinner drawable styled by ColorResolver is used.
        if (ColorResolver.customActivityIndicatorImage() != 0) {
            // Custom activity indicator image
            customActivityIndicator.setImageResource(ColorResolver.customActivityIndicatorImage());
            customActivityIndicator.clearAnimation();
            customActivityIndicator.setVisibility(View.VISIBLE);

            // Add continuous spin animation
            Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration((long) ZoomSDK.currentCustomization.resultScreenCustomization.customActivityIndicatorRotationInterval);
            rotate.setRepeatCount(Animation.INFINITE);
            customActivityIndicator.startAnimation(rotate);
        } else {
            // Default activity indicator style
            com.jalvolia.zoom.sdk.libs.SpinnerDrawable spinKitDrawable = new com.jalvolia.zoom.sdk.libs.SpinnerDrawable();
            ColorResolver.styleSpinner(spinKitDrawable, spinKitActivityIndicator);
            spinKitActivityIndicator.setIndeterminateDrawable(spinKitDrawable);
            spinKitActivityIndicator.setVisibility(View.VISIBLE);
        }

        // When the bar is shown, it creeps from its current value to 3000 over 3 s, so it moves
        // before any real progress arrives. In updateProgress's scale (progress × 10000 − 1000),
        // 3000 matches an input of 0.4.
        if (ZoomSDK.currentCustomization.resultScreenCustomization.showUploadProgressBar) {
            uploadProgressBar.setVisibility(View.VISIBLE);

            getActivity().runOnUiThread(new FragmentAction(this) {
                @Override
                public final void execute() {
                    progressAnimator = ObjectAnimator.ofInt(uploadProgressBar, "progress", uploadProgressBar.getProgress(), 3000);
                    progressAnimator.setDuration(3000);
                    progressAnimator.start();
                }
            }); // End UI Thread

        } else {
            uploadProgressBar.setVisibility(View.INVISIBLE);
        }

        // The result layout stays hidden until showResultAnimation makes it visible and fades it
        // in.
        getActivity().runOnUiThread(new FragmentAction(this) {
            @Override
            public final void execute() {
                if (zoomResultLayout != null) {
                    zoomResultLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        return rootView;
    }

    /**
     * Returns early before onCreateView has run, because the bar reference is still null then.
     */
    final void updateProgress(float progress) {
        if (uploadProgressBar == null) {
            return;
        }

        // The bar's current position as a fraction of its max, compared below against the incoming
        // fraction.
        float alreadyDisplayedProgress = ((float)uploadProgressBar.getProgress() / uploadProgressBar.getMax());

        // Only move forward, and ignore values above 100%
        if (progress > 1.0 || alreadyDisplayedProgress >= progress) {
            return;
        }

        // Hold part of the bar back so it doesn't look finished before the result arrives.
        final float progressFactorToDisplay = progress * 10000.0F - 1000.0F;

        // Worked example: progress 0.5 gives 5000 − 1000 = 4000. If the bar is at 3000 after the
        // creep, 4000 is higher, so the bar is set to 4000. Progress 0.35 gives 2500, which is
        // below 3000, so the bar stays put but the timeout is still re-armed.
        if (progressFactorToDisplay > uploadProgressBar.getProgress()) {
            if (progressAnimator != null) {
                // end() jumps the creep animation to its final value and stops it, so it can't
                // keep pushing the bar after the value set just below.
                progressAnimator.end();
                progressAnimator = null;
            }

            // The animated setProgress overload exists only from API 24 (N); older devices jump
            // straight to the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uploadProgressBar.setProgress(Math.round(progressFactorToDisplay), true);
            } else {
                uploadProgressBar.setProgress(Math.round(progressFactorToDisplay));
            }
        }

        // Timeout after presumed inactivity when waiting for server upload result
        handler.removeCallbacks(timeoutRunnable);
        // Every update that passes the early return restarts the 60-second window. Updates
        // rejected by that return leave the earlier deadline in place.
        handler.postDelayed(timeoutRunnable, 60000);
    }

    /**
     * Built when the fragment is constructed and first posted in onCreate. The host activity must
     * be a CameraHost or the cast throws; a detached fragment (null activity) does nothing.
     */
    private final FragmentAction timeoutRunnable = new FragmentAction(this) {
        @Override
        public final void execute() {
            CameraHost myActivity = (CameraHost)getActivity();
            if (myActivity != null) {
                myActivity.onUploadTimeout();
            }
        }
    };

    /**
     * Same flow as showResultMessage with no custom message, so the default texts are used.
     */
    final void showResult(boolean success, Runnable callback) {
        showResultMessage(success, null, callback);
    }

    final void showResultMessage(final boolean success, final String message, final Runnable callback) {
        // The timeout is cancelled before the activity check, so a result that arrives after
        // detaching still stops onUploadTimeout.
        handler.removeCallbacks(timeoutRunnable);
        if (getActivity() == null) {
            return;
        }

        // Update the result message based on the result and the scan type.
        String successMessage = ZoomCustomization.overrideResultScreenSuccessMessage == null ? getResources().getString(R.string.zoom_result_success_message) : ZoomCustomization.overrideResultScreenSuccessMessage;
        // Only a failed identity check shows failure text: the given message, or the default one
        // when message is null. Every other case shows successMessage, which is the override when
        // one is set.
        if (getArguments().getBoolean("isIdentityCheck") && !success) {
            if (message == null) {
                resultTextView.setText(getResources().getString(R.string.zoom_result_idscan_unsuccess_message));
            } else {
                resultTextView.setText(message);
            }
        } else {
            resultTextView.setText(successMessage);
        }

        /////////////////////////////////////////////////////////
        // Show User Feedback For The Results                  //
        /////////////////////////////////////////////////////////

        getActivity().runOnUiThread(new FragmentAction(this) {
            @Override
            public final void execute() {
                // Trigger a "finish" animation of the progress bar before showing the result.
                if (progressAnimator != null) {
                    progressAnimator.end();
                    progressAnimator = null;
                }

                // Runs the bar from where it is to 100000 in 500 ms. FinishProgressListener
                // continues the flow once that animation ends.
                progressAnimator = ObjectAnimator.ofInt(uploadProgressBar, "progress", uploadProgressBar.getProgress(), 100000);
                progressAnimator.setDuration(500);
                progressAnimator.addListener(new FinishProgressListener());
                progressAnimator.start();
            }

            // Serves as both the animation listener and, on success, the callback handed to
            // showResultAnimation. That way the caller's callback runs only after the badge
            // animation and container hiding are done.
            class FinishProgressListener extends AnimatorListenerAdapter implements Runnable {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (success) {
                        // Animate in user success results.
                        showResultAnimation(true, this);
                    } else {
                        // Animate in user failure results.
                        if (getArguments().getBoolean("isIdentityCheck")) {
                            // A failed identity check shows the failure badge first. Then it runs
                            // the caller's callback and starts the 600 ms fades of the container
                            // and background.
                            showResultAnimation(false, new FragmentAction(ZoomResultFragment.this) {
                                @Override
                                public final void execute() {
                                    // The callback runs before the two fades start. Both
                                    // ViewPropertyAnimator chains start on their own, with no
                                    // explicit start() call.
                                    callback.run();

                                    // Fade out the results and bring the background into view.
                                    zoomResultContainer.animate().alpha(0).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                                    zoomResultBackground.animate().alpha(1).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                                }
                            });
                        } else {
                            // A failed face map scan skips the result animation entirely; it only
                            // runs the callback.
                            final FragmentAction runCallback = new FragmentAction(ZoomResultFragment.this) {
                                @Override
                                public final void execute() {
                                    // We only call the callback at the end of the flow.
                                    callback.run();
                                }
                            };
                            // The callback is posted only while the fragment still has an
                            // activity; otherwise it never runs.
                            Activity activity = ZoomResultFragment.this.getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new FragmentAction(ZoomResultFragment.this) {
                                    @Override
                                    public final void execute() {
                                        runCallback.run();
                                    }
                                });
                            }
                        }
                    }
                }

                /**
                 * Used on the success path, where showResultAnimation calls it after hiding the
                 * result container.
                 */
                @Override
                public void run() {
                    // We only call the callback at the end of the flow.
                    callback.run();
                }
            }
        });
    }

    /**
     * The success or failure background image comes from the alternate customization only when
     * that is enabled and its image is nonzero; otherwise the current customization's image is
     * used. If that is also 0, the default animation is used.
     */
    final void showResultAnimation(final boolean success, final Runnable callback) {
        if (getActivity() == null) {
            return;
        }

        // Choose the result background image to load
        final int animationRes = success
                // Check to load user provided animation for success flow.
                ? (ZoomSDK.useAlternateCustomization() && ZoomSDK.alternateCustomization.resultScreenCustomization.resultAnimationSuccessBackgroundImage != 0 ? ZoomSDK.alternateCustomization : ZoomSDK.currentCustomization).resultScreenCustomization.resultAnimationSuccessBackgroundImage
                // Check to load user provided animation for unsuccess flow.
                : (ZoomSDK.useAlternateCustomization() && ZoomSDK.alternateCustomization.resultScreenCustomization.resultAnimationUnsuccessBackgroundImage != 0 ? ZoomSDK.alternateCustomization : ZoomSDK.currentCustomization).resultScreenCustomization.resultAnimationUnsuccessBackgroundImage;

        // Check if we have a provided image to load
        final boolean hasAnimation = animationRes != 0;
        // A custom image also loses the SRC_IN tint from onCreateView, so it is drawn in its own
        // colors. The default background keeps the tint.
        if (hasAnimation) {
            // Clear image data first to prevent visual flash of previous image.
            resultAnimationBackground.setImageDrawable(null);
            resultAnimationBackground.clearColorFilter();
            resultAnimationBackground.invalidate();
        }

        // Show The Result Animation
        getActivity().runOnUiThread(new FragmentAction(this) {
            @Override
            public final void execute() {
                // Made visible at its current alpha; fadeInResultContainer below then brings it to
                // full alpha.
                zoomResultLayout.setVisibility(View.VISIBLE);

                // Animated vector drawables from API 21 on.
                if (Build.VERSION.SDK_INT >= 21) {

                    // If there is a provided Drawable animation, load it first.
                    if (hasAnimation) {
                        // Load the provided custom background
                        resultAnimationBackground.setImageResource(animationRes);

                        // Animate in the result with whatever the provided animation does.
                        resultAnimationBackground.animate().alpha(0).scaleX(1).scaleY(1).setDuration(0).setStartDelay(0).start();
                        // The first call snaps the image to alpha 0 at once; this one fades it to
                        // 1 over 1000 ms. The scale stays 1.
                        resultAnimationBackground.animate().alpha(1).scaleX(1).scaleY(1).setDuration(1000).setStartDelay(0).setInterpolator(new DecelerateInterpolator());

                    } else {

                        // Else, we have no provided animation, so we'll show the default animation.
                        AnimatedVectorDrawableCompat animation = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.zoom_animated_result_background);
                        assert animation != null;
                        // Mutating gives this view its own animation state, so starting it doesn't
                        // affect other drawables from the same resource.
                        animation = (AnimatedVectorDrawableCompat)animation.mutate();
                        resultAnimationBackground.setImageDrawable(animation);
                        ((AnimatedVectorDrawableCompat)resultAnimationBackground.getDrawable()).start();
                    }

                    // Load the Success or Unsuccess Foreground
                    AnimatedVectorDrawableCompat animation = AnimatedVectorDrawableCompat.create(getActivity(), success ? R.drawable.zoom_animated_success_foreground : R.drawable.zoom_animated_unsuccess_foreground);
                    // The foreground is always the built-in success or failure animation; only the
                    // background can be customized.
                    assert animation != null;
                    animation = (AnimatedVectorDrawableCompat)animation.mutate();
                    resultAnimationForeground.setImageDrawable(animation);
                    ((AnimatedVectorDrawableCompat)resultAnimationForeground.getDrawable()).start();

                } else {

                    // Below API 21, static images are shown and animated with view animations.
                    if (hasAnimation) {
                        resultAnimationBackground.setImageResource(animationRes);
                    } else {
                        resultAnimationBackground.setImageResource(R.drawable.zoom_static_result_background_vector_drawable);
                    }

                    // Below API 21 both images pop in from half size at alpha 0. They reach full
                    // size with an overshoot over 1000 ms.
                    resultAnimationForeground.setImageDrawable(null);
                    resultAnimationForeground.setImageResource(success
                            ? R.drawable.zoom_static_success_foreground_vector_drawable
                            : R.drawable.zoom_static_unsuccess_foreground_vector_drawable);

                    resultAnimationBackground.animate().alpha(0).scaleX(0.5F).scaleY(0.5F).setDuration(0).setStartDelay(0).start();
                    resultAnimationBackground.animate().alpha(1).scaleX(1.0F).scaleY(1.0F).setDuration(1000).setStartDelay(0).setInterpolator(new OvershootInterpolator()).start();

                    resultAnimationForeground.animate().alpha(0).scaleX(0.5F).scaleY(0.5F).setDuration(0).setStartDelay(0).start();
                    resultAnimationForeground.animate().alpha(1).scaleX(1.0F).scaleY(1.0F).setDuration(1000).setStartDelay(0).setInterpolator(new OvershootInterpolator()).start();
                }

                // Show result, start to finish processing...
                ObjectAnimator fadeOutProgressBar = ObjectAnimator.ofFloat(progressBarLayout, "alpha", progressBarLayout.getAlpha(), 0);
                // Runs after the 800 ms progress fade. For a face map failure it fades the
                // background in for 600 ms, then hides the container and calls the callback.
                // Otherwise it hides the container and calls the callback at once.
                // showResultMessage never routes a face map failure here, so that branch runs only
                // when showResultAnimation is called directly.
                class FadeoutProgressBarListener extends AnimatorListenerAdapter {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!success && !getArguments().getBoolean("isIdentityCheck")) {
                            // Fade the background into view.
                            ObjectAnimator fadeInBackground = ObjectAnimator.ofFloat(zoomResultBackground, "alpha", zoomResultBackground.getAlpha(), 1);
                            fadeInBackground.setDuration(600);

                            class FadeInListener extends AnimatorListenerAdapter {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Completely remove the results container
                                    zoomResultContainer.setVisibility(View.INVISIBLE);

                                    callback.run();
                                }
                            }

                            FadeInListener fadeInListener = new FadeInListener();
                            fadeInBackground.addListener(fadeInListener);
                            fadeInBackground.start();
                        } else {
                            zoomResultContainer.setVisibility(View.INVISIBLE);
                            callback.run();
                        }
                    }
                }

                // Fade the result layout into view.
                ObjectAnimator fadeInResultContainer = ObjectAnimator.ofFloat(zoomResultLayout, "alpha", zoomResultLayout.getAlpha(), 1);

                // The result fade-in and the progress bar fade-out both last 800 ms and start
                // together. So the callback timing follows the progress fade, which ends together
                // with the result fade.
                fadeInResultContainer.setDuration(800);

                FadeoutProgressBarListener fadeoutProgressBarListener = new FadeoutProgressBarListener();
                fadeOutProgressBar.addListener(fadeoutProgressBarListener);
                fadeOutProgressBar.setDuration(800);

                fadeInResultContainer.start();
                fadeOutProgressBar.start();
            }
        }); // End UIThread
    }
}
