package com.jalvolia.zoom.sdk;

/** After an unsuccessful result screen: clears it and goes on to the retry (or lockout) screen. */
final class FaceScanFailureStep implements Runnable {
    final ZoomSessionActivityImpl.FaceScanCallback parent;

    FaceScanFailureStep(ZoomSessionActivityImpl.FaceScanCallback faceScanCallback) {
        this.parent = faceScanCallback;
    }

    @Override
    public final void run() {
        ZoomSessionActivityImpl activity = this.parent.activity;
        if (activity.resultFragment != null) {
            activity.getFragmentManager().beginTransaction().remove(activity.resultFragment).commitAllowingStateLoss();
            activity.resultFragment = null;
        }
        new FaceScanRetryStep(this).run();
    }
}
