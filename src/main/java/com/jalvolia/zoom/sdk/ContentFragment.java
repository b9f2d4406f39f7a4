/*
 * The retry screen's centre content. onCreateView inflates the layout and keeps references to its
 * texts and images. It gives the image frame a rounded border from the ZoomSDK.config colours and
 * starts the oval image pulsing at once. The pulse runs until PulseController.stop is called, and
 * the text views are only looked up here, not filled.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The retry screen's centre: texts and the framed, pulsing oval image. */
public class ContentFragment extends Fragment {
    TextView headerText;
    TextView messageText;
    TextView footerText;
    TextView subtitleText;
    TextView detailText;
    ImageView ovalImage;
    View imageFrame;
    View imageContainer;
    GradientDrawable strokeDrawable;
    PulseController pulseController;

    public ContentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zoom_content_fragment, container, false);
        this.headerText = view.findViewById(R.id.zoomContentHeader);
        this.messageText = view.findViewById(R.id.zoomContentMessage);
        this.footerText = view.findViewById(R.id.zoomContentFooter);
        this.subtitleText = view.findViewById(R.id.zoomContentSubtitle);
        this.detailText = view.findViewById(R.id.zoomContentDetail);
        this.ovalImage = view.findViewById(R.id.zoomContentOval);
        this.imageFrame = view.findViewById(R.id.zoomContentImageFrame);
        this.imageContainer = view.findViewById(R.id.zoomContentImageContainer);
        this.strokeDrawable = new GradientDrawable();
        // The radius is configured in dp and converted with the system density.
        this.strokeDrawable.setCornerRadius(AppLog.dpToPx(ZoomSDK.config.colors.retryScreenImageCornerRadius));
        // The border width comes from PreviewSize.getStrokeWidth; no fill colour is set here, only
        // the stroke.
        this.strokeDrawable.setStroke(PreviewSize.getStrokeWidth(), ZoomSDK.config.colors.retryScreenImageBorderColor);
        this.imageFrame.setBackground(this.strokeDrawable);
        // Constructing the controller starts the animation immediately.
        this.pulseController = new PulseController(this.ovalImage);
        return view;
    }

    static final class PulseController {
        private final ObjectAnimator animator;

        PulseController(View view) {
            // Fades between full and half opacity: 800 ms down to 0.5, 800 ms back, repeating
            // without end.
            this.animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.5f);
            this.animator.setDuration(800);
            this.animator.setRepeatMode(ValueAnimator.REVERSE);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.start();
        }

        final void stop() {
            // cancel leaves the view at whatever alpha the animation had reached.
            this.animator.cancel();
        }
    }
}
