package com.jalvolia.zoom.sdk;

import android.content.Context;

/** Session settings handed to the face analysis, and the device identity for reports. */
final class Config {
    private Config() {
    }

    static String getIdentity() {
        return ZoomSDK.deviceLicenseKeyIdentifier;
    }

    static boolean isReportingEnabled() {
        return false;
    }

    static byte[] getSecret(Context context) throws Exception {
        return KeyDerivation.deriveKey(context.getPackageName() + getIdentity());
    }

    static int getSessionMode() {
        return 0;
    }

    static int getDeviceMode() {
        return 0;
    }

    /** Mean luma change of the face between frames that counts as a live face. */
    static Double getThreshold() {
        return 0.5;
    }
}
