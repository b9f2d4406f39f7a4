/*
 * Static helpers shared across the SDK: dp-to-pixel conversion from the system display density,
 * Android log output under one tag with messages flattened to a single line, a WindowManager
 * lookup, and random alphanumeric strings drawn from one shared SecureRandom.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.WindowManager;

import java.security.SecureRandom;

final class AppLog {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private AppLog() {
    }

    static float dpToPx(float dp) {
        // Uses the system Resources' density; for example 24 dp at density 2.0 gives 48 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    static void log(String message) {
        Log.d("ZoomSDK", sanitize(message));
    }

    static void logError(String message) {
        Log.e("ZoomSDK", sanitize(message));
    }

    static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** One line of text for the log; null becomes an empty string. */
    static String sanitize(String message) {
        return message == null ? "" : message.replace('\n', ' ').replace('\r', ' ');
    }

    /** Random padding of min to max-1 characters. */
    static String randomValue(int min, int max) {
        return randomId(min, max);
    }

    /** A random alphanumeric id of min to max characters. */
    static String randomId(int min, int max) {
        // nextInt(max - min + 1) yields 0 to max-min, so the length spans min to max inclusive:
        // min 4 and max 8 give 4 to 8 characters. If max is below min, the bound is zero or
        // negative and nextInt throws IllegalArgumentException.
        int length = min + RANDOM.nextInt(max - min + 1);
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return builder.toString();
    }
}
