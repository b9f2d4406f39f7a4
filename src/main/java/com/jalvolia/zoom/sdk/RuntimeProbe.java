package com.jalvolia.zoom.sdk;

import android.content.Context;

/** The running session's identity and token, and the report upload (off: no report endpoint). */
final class RuntimeProbe {
    static String identifier = "";
    static String sessionToken = null;
    private static RuntimeProbe instance;

    private RuntimeProbe() {
    }

    static synchronized RuntimeProbe getInstance(Context context) {
        if (instance == null) {
            instance = new RuntimeProbe();
        }
        return instance;
    }

    static String signToken(String token) {
        try {
            return Cipher.hash(token + identifier);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reporting is off (Config.isReportingEnabled), so there is nowhere to send it: fails. */
    final void upload(SessionReport record, boolean cached, UploaderCallback callback) {
        callback.onFailure();
    }

    abstract static class UploaderCallback {
        public abstract void onSuccess();

        public abstract void onFailure();
    }
}
