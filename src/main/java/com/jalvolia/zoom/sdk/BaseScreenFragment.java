/*
 * Base for full-frame session screens such as ready and retry. onCreateView inflates the shared
 * layout, colours it from ZoomSDK.config, finds the hint, buttons and oval, and wires the buttons.
 * The action button disables itself and calls onRetryStep; the secondary button calls onExitScreen
 * and finishes the activity as USER_CANCELLED. onEnterScreen runs once the view exists, and
 * subclasses post delayed work on a main-thread handler.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A full-frame session screen (ready / retry): an oval, a centre content area, a hint, the action
 * button (next step) and the secondary button (cancel the session).
 */
abstract class BaseScreenFragment extends Fragment {
    TextView hintView;
    Button actionButton;
    Button secondaryButton;
    OvalAnimationController animationController;
    /**
     * Bound to the main looper, so posted actions run on the UI thread and can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void onEnterScreen();

    protected abstract void onExitScreen();

    protected abstract void onRetryStep();

    protected abstract void animateColors();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zoom_screen_fragment, container, false);
        view.setBackgroundColor(ZoomSDK.config.colors.backgroundColors);
        this.hintView = view.findViewById(R.id.zoomScreenHint);
        this.actionButton = view.findViewById(R.id.zoomScreenActionButton);
        this.secondaryButton = view.findViewById(R.id.zoomScreenSecondaryButton);
        this.animationController = new OvalAnimationController(view.findViewById(R.id.zoomScreenOval));
        this.actionButton.setOnClickListener(v -> {
            // Disabled first so a second tap cannot start the step twice; nothing in this class
            // enables it again.
            this.actionButton.setEnabled(false);
            onRetryStep();
        });
        this.secondaryButton.setOnClickListener(v -> {
            onExitScreen();
            // The host activity must be a ZoomSessionActivityImpl, otherwise the cast throws
            // ClassCastException.
            ZoomSessionActivityImpl.finishWithStatus((ZoomSessionActivityImpl) getActivity(), ZoomSessionStatus.USER_CANCELLED);
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after onCreateView has set every field, so onEnterScreen can use the views and
        // the animation controller.
        onEnterScreen();
    }

    final void postAction(FragmentAction action, long delayMillis) {
        this.handler.postDelayed(action, delayMillis);
    }

    final void startEntryAnimation() {
        // getView is null before onCreateView or after the view is destroyed. The fade is then
        // skipped, but animateColors still runs.
        if (getView() != null) {
            getView().setAlpha(0f);
            getView().animate().alpha(1f).setDuration(500).start();
        }
        animateColors();
    }
}
