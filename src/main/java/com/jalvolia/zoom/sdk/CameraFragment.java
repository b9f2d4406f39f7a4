/*
 * Hosts the camera preview inside a fragment whose activity must be a ZoomSessionActivityImpl.
 * onCreateView asks the activity to create the preview, points the preview's listener at the
 * activity's frameListener, and adds the preview view. If creation throws, the activity gets
 * onCameraError and the fragment stays without a preview. Lifecycle calls are forwarded to the
 * preview, and the instruction text is shown or hidden with alpha fades.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/** The camera preview of a capture; its frames go to the session's current FrameListener. */
public class CameraFragment extends Fragment {
    BaseCameraPreview preview;
    private TextView instructionView;

    public CameraFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zoom_camera_fragment, container, false);
        this.instructionView = view.findViewById(R.id.zoomCameraInstruction);
        ZoomSessionActivityImpl activity = (ZoomSessionActivityImpl) getActivity();
        try {
            this.preview = activity.createCameraPreview();
        } catch (Exception e) {
            activity.onCameraError(e.getMessage());
            // preview stays null on this path, which is why onResume, onPause and onDestroy check
            // it.
            return view;
        }
        // Replaces the preview's default empty reference with the listener the activity holds at
        // this moment.
        this.preview.frameListenerRef = new WeakReference<>(activity.frameListener);
        ((FrameLayout) view.findViewById(R.id.zoomCameraPreview)).addView(this.preview.getView());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.preview != null) {
            this.preview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.preview != null) {
            this.preview.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.preview != null) {
            // release pauses the preview and clears its listener reference.
            this.preview.release();
        }
    }

    final void displayInstruction(boolean animate, String message, Runnable then) {
        this.instructionView.setText(message);
        this.instructionView.setVisibility(View.VISIBLE);
        // withEndAction runs then when the fade ends; with animate false the duration is 0.
        this.instructionView.animate().alpha(1f).setDuration(animate ? 300 : 0).withEndAction(then).start();
    }

    final void hideInstructions(boolean animate, Runnable then) {
        // The view stays VISIBLE at alpha 0, so it still takes its layout space.
        this.instructionView.animate().alpha(0f).setDuration(animate ? 300 : 0).withEndAction(then).start();
    }
}
