/*
 * Deferred task, scheduled by FaceScanRetryStep one second after the retry or lockout screen
 * appears, that removes the activity's camera fragment and reports the removal unless the activity
 * is finishing.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;

final class FaceScanCameraFragmentRemoval extends FragmentTask {
    private FaceScanRetryStep outer;

    FaceScanCameraFragmentRemoval(FaceScanRetryStep retryStep, Fragment fragment) {
        super(fragment);
        this.outer = retryStep;
    }

    @Override
    final void execute() {
        if (!this.outer.parent.parent.activity.isFinishing()) {
            // Reaches the activity through the retry step's parent chain and removes the fragment
            // that cameraFragment holds at run time.
            this.outer.parent.parent.activity.getFragmentManager().beginTransaction().remove(this.outer.parent.parent.activity.cameraFragment).commitAllowingStateLoss();
            ZoomSessionActivityImpl.onFragmentRemoved(this.outer.parent.parent.activity);
        }
    }
}
