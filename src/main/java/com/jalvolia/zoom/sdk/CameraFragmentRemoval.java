/*
 * Removes the session activity's camera fragment as a deferred task and then reports the removal
 * through onFragmentRemoved, doing neither once the activity is finishing.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.app.FragmentTransaction;

final class CameraFragmentRemoval extends FragmentTask {
    private ZoomSessionActivityImpl activity;

    CameraFragmentRemoval(ZoomSessionActivityImpl zoomSessionActivityImpl, Fragment fragment) {
        super(fragment);
        this.activity = zoomSessionActivityImpl;
    }

    @Override
    public final void execute() {
        if (!this.activity.isFinishing()) {
            FragmentTransaction beginTransaction = this.activity.getFragmentManager().beginTransaction();
            if (!(this.activity.cameraFragment == null || this.activity.isFinishing())) {
                // Removes whatever cameraFragment holds at run time, not the fragment given to the
                // constructor; allowing state loss avoids an exception if the activity state is
                // already saved.
                beginTransaction.remove(this.activity.cameraFragment).commitAllowingStateLoss();
            }
            ZoomSessionActivityImpl.onFragmentRemoved(this.activity);
        }
    }
}
