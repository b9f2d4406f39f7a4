package com.microblink.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Stand-in for Microblink BlinkID 5.x: CameraPermissionManager. While the camera permission is missing it gives an overlay whose
 * button asks for it; the overlay goes once the permission is granted.
 */
public final class CameraPermissionManager {
    private static final int REQUEST_CODE = 69;

    private final Activity activity;
    private Button overlay;

    public CameraPermissionManager(Activity activity) {
        this.activity = activity;
    }

    private boolean granted() {
        return activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public View getAskPermissionOverlay() {
        if (granted()) return null;
        overlay = new Button(activity);
        overlay.setText("Camera");
        overlay.setOnClickListener(v -> askForCameraPermission());
        return overlay;
    }

    public void askForCameraPermission() {
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }
}
