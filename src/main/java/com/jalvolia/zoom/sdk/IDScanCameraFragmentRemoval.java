/*
 * Deferred task scheduled by IDScanRetryStep one second into a retry: unless the activity is
 * finishing, it removes the activity's current camera fragment with state loss allowed and then
 * calls onFragmentRemoved.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;

final class IDScanCameraFragmentRemoval extends FragmentTask {
    private IDScanRetryStep outer;

    IDScanCameraFragmentRemoval(IDScanRetryStep retryStep, Fragment fragment) {
        super(fragment);
        this.outer = retryStep;
    }

    @Override
    public final void execute() {
        if (!this.outer.parent.parent.activity.isFinishing()) {
            this.outer.parent.parent.activity.getFragmentManager().beginTransaction().remove(this.outer.parent.parent.activity.cameraFragment).commitAllowingStateLoss();
            ZoomSessionActivityImpl.onFragmentRemoved(this.outer.parent.parent.activity);
        }
    }
}
