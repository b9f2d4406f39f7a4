/*
 * Handles a failed face scan while the activity is still live: a locked-out user ends the session
 * as LOCKED_OUT, otherwise a retry feedback screen or a lockout screen is shown depending on the
 * customization. A second later FaceScanCameraFragmentRemoval removes the camera fragment. The
 * activity is reached through the FaceScanFailureStep parent that created this step.
 */
package com.jalvolia.zoom.sdk;

import android.os.Bundle;
import android.os.Handler;

final class FaceScanRetryStep implements Runnable {
    final FaceScanFailureStep parent;

    FaceScanRetryStep(FaceScanFailureStep failureStep) {
        this.parent = failureStep;
    }

    @Override
    public final void run() {
        if (!this.parent.parent.activity.isFinishing()) {
            if (LockoutTracker.isLockedOut(this.parent.parent.activity)) {
                ZoomSessionActivityImpl.finishWithStatus(this.parent.parent.activity, ZoomSessionStatus.LOCKED_OUT);
                // Returning here skips the delayed camera removal at the end.
                return;
            }
            // Either flag alone selects the retry path; only with both off is the lockout screen
            // shown.
            if (ZoomSDK.currentCustomization.retryScreenEnabled || ZoomSDK.currentCustomization.retryGuidanceEnabled) {
                LockoutTracker.recordAttempt(this.parent.parent.activity);
                this.parent.parent.activity.retryFragment = new FeedbackFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("RetryWarningFlag", false);
                bundle.putBoolean("zoomTimeout", false);
                this.parent.parent.activity.retryFragment.setArguments(bundle);
                // Uses commit(), which, unlike the removal's commitAllowingStateLoss, throws if
                // the activity state is already saved.
                this.parent.parent.activity.getFragmentManager().beginTransaction().add(this.parent.parent.activity.fragmentContainerId, this.parent.parent.activity.retryFragment, "RetryZoom").commit();
            } else {
                ZoomSessionActivityImpl.resetCaptureState(this.parent.parent.activity);
                ResultStore.d();
                this.parent.parent.activity.lockoutFragment = new LockoutFragment();
                Bundle bundle2 = new Bundle();
                // The reason argument is present but set to null.
                bundle2.putString("reason", null);
                this.parent.parent.activity.lockoutFragment.setArguments(bundle2);
                this.parent.parent.activity.showFragment();
            }
            // Reached from both screen paths; new Handler() binds to the calling thread's looper,
            // and the task removes whatever cameraFragment holds a second later.
            new Handler().postDelayed(new FaceScanCameraFragmentRemoval(this, this.parent.parent.activity.cameraFragment), 1000);
        }
    }
}
