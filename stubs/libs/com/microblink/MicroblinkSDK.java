package com.microblink;

import android.content.Context;

/**
 * Stand-in for Microblink BlinkID 5.x: MicroblinkSDK. The stand-in makes no key and checks none.
 */
public final class MicroblinkSDK {
    private MicroblinkSDK() {
    }

    public static void setShowTimeLimitedLicenseWarning(boolean show) {
    }

    public static void setLicenseKey(String key, String licenseeName, Context context) {
    }
}
