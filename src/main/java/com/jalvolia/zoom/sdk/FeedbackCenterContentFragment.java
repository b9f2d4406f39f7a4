/*
 * A header and message fragment built through create, which stores the texts, screen type and oval
 * bounds in its arguments so they survive recreation. onCreateView reads them back and applies the
 * configured header and subtext fonts. For READY_OVAL, it uses padding to place the header just
 * above the oval top and to push the message down by the oval's height.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A header and a message; on the ready screen, placed above and below the oval. */
public class FeedbackCenterContentFragment extends Fragment {
    TextView headerText;
    TextView messageText;

    public FeedbackCenterContentFragment() {
    }

    static FeedbackCenterContentFragment create(String header, String message, ScreenType screenType) {
        // The oval bounds default to 0, which only affects READY_OVAL.
        return create(header, message, screenType, 0, 0);
    }

    static FeedbackCenterContentFragment create(String header, String message, ScreenType screenType, int ovalTop, int ovalBottom) {
        FeedbackCenterContentFragment fragment = new FeedbackCenterContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("header", header);
        bundle.putString("message", message);
        // Stored by name and read back with valueOf, so the name must match an existing constant
        // when the fragment is restored.
        bundle.putString("screenType", screenType.name());
        bundle.putInt("ovalTop", ovalTop);
        bundle.putInt("ovalBottom", ovalBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zoom_center_content_fragment, container, false);
        this.headerText = view.findViewById(R.id.zoomCenterHeader);
        this.messageText = view.findViewById(R.id.zoomCenterMessage);
        // Requires arguments set by create; without them getArguments is null.
        this.headerText.setText(getArguments().getString("header"));
        this.messageText.setText(getArguments().getString("message"));
        this.headerText.setTypeface(ZoomSDK.config.colors.headerFont);
        this.messageText.setTypeface(ZoomSDK.config.colors.subtextFont);
        if (ScreenType.valueOf(getArguments().getString("screenType")) == ScreenType.READY_OVAL) {
            int ovalTop = getArguments().getInt("ovalTop");
            int ovalBottom = getArguments().getInt("ovalBottom");
            // Places the header 60 dp above the oval top, floored at 0. With ovalTop 500 px at
            // density 3, the padding is 500 - 180 = 320 px.
            this.headerText.setPadding(0, Math.max(0, ovalTop - (int) AppLog.dpToPx(60)), 0, 0);
            // Pads the message by the oval's height; if ovalBottom is not below ovalTop, the
            // padding is 0.
            this.messageText.setPadding(0, Math.max(0, ovalBottom - ovalTop), 0, 0);
        }
        return view;
    }

    enum ScreenType {
        GENERIC,
        READY_OVAL
    }
}
