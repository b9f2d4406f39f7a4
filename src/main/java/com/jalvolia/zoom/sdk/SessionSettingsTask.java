/*
 * Copies the session configuration from Constants and Config into ResultStore in one pass, after
 * mapping the resolution mode to an integer.
 */
package com.jalvolia.zoom.sdk;

final class SessionSettingsTask implements Runnable {
    SessionSettingsTask() {
    }

    @Override
    public final void run() {
        ResultStore.m(true);
        switch (Constants.resolutionMode) {
            case FULL_RESOLUTION:
                // FULL_RESOLUTION passes -1, while HEIGHT_640 and DISABLED both pass 640; a null
                // resolutionMode makes the switch throw NullPointerException.
                ResultStore.l(-1);
                break;
            case HEIGHT_640:
                ResultStore.l(640);
                break;
            case DISABLED:
                ResultStore.l(640);
                break;
        }
        ResultStore.n(Config.getSessionMode());
        ResultStore.o(Constants.captureMode);
        ResultStore.B(Config.getDeviceMode());
        ResultStore.z(Config.getThreshold().doubleValue());
        // The lighting mode key is set to the fixed value 1.
        ResultStore.p("fnkey_ZOOMSDK_LIGHTINGMODE", 1);
        ResultStore.D(Constants.processingMode);
    }
}
