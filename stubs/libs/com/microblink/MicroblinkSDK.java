package com.microblink;

import android.content.Context;

/**
 * Stand-in for Microblink BlinkID 5.x: MicroblinkSDK. The licence key and licensee are kept as given; the stand-in makes no key
 * and checks none.
 */
public final class MicroblinkSDK {
    private static String licenseKey;
    private static String licensee;

    private MicroblinkSDK() {
    }

    public static void setShowTimeLimitedLicenseWarning(boolean show) {
    }

    public static void setLicenseKey(String key, String licenseeName, Context context) {
        licenseKey = key;
        licensee = licenseeName;
    }
}
