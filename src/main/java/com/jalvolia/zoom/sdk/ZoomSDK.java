/*
 * Static entry point and shared state for the SDK. initialize stores the licence key, checks it
 * with a server on a new thread and gives the outcome to the callback on the main thread, updating
 * the status that getStatus returns. The customization fields start as one shared default object;
 * the two setters replace them and rebuild the matching SessionConfig, which other classes read
 * statically. lowLight decides whether the alternate customization applies.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ZoomSDK {
    static ZoomCustomization currentCustomization = new ZoomCustomization();
    /**
     * These start as the same default object as currentCustomization; setCustomization replaces
     * only current and branding, so until setLowLightCustomization runs the low-light pair keeps
     * the original defaults.
     */
    static ZoomCustomization alternateCustomization = currentCustomization;
    static ZoomCustomization brandingCustomization = currentCustomization;
    static SessionConfig config = new SessionConfig(currentCustomization);
    static SessionConfig darkConfig = config;
    static boolean useWhiteBackground = false;
    /** Set from the frames' brightness while a session runs; selects the low-light customization. */
    static boolean lowLight = false;
    static String deviceLicenseKeyIdentifier = "";
    private static ZoomSDKStatus status = ZoomSDKStatus.NEVER_INITIALIZED;

    private ZoomSDK() {
    }

    /**
     * Checks the device licence key with the licence server (base URL from the ZoomServerBaseURL
     * setting) on a background thread; the callback runs on the main thread. Only a key the server
     * accepts makes the status INITIALIZED.
     */
    public static void initialize(Context context, final String deviceLicenseKeyIdentifier, String publicFaceMapEncryptionKey, final InitializeCallback initializeCallback) {
        ZoomSDK.deviceLicenseKeyIdentifier = deviceLicenseKeyIdentifier;
        ClientIdentity.token = deviceLicenseKeyIdentifier;
        final Handler handler = new Handler(Looper.getMainLooper());
        // The request runs on a new thread because Android rejects network calls on the main
        // thread; each initialize call starts its own thread, and the last to finish sets the
        // status.
        new Thread(() -> {
            final ZoomSDKStatus result = checkDeviceLicenseKey(deviceLicenseKeyIdentifier);
            // Posting to the main looper sets the status and runs the callback together on the
            // main thread; the callback gets true only for INITIALIZED.
            handler.post(() -> {
                status = result;
                initializeCallback.onCompletion(result == ZoomSDKStatus.INITIALIZED);
            });
        }).start();
    }

    static ZoomSDKStatus checkDeviceLicenseKey(String deviceLicenseKeyIdentifier) {
        // Without the ZoomServerBaseURL system property no request is made and the result is
        // NETWORK_ISSUES.
        String server = System.getProperty("ZoomServerBaseURL");
        if (server == null) {
            return ZoomSDKStatus.NETWORK_ISSUES;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/license").openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("X-Device-License-Key", deviceLicenseKeyIdentifier);
            connection.setRequestProperty("User-Agent", createZoomAPIUserAgentString(""));
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            int code = connection.getResponseCode();
            // For status 400 and above getInputStream throws, so the error stream is read instead;
            // it can be null, which the loop allows for.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            // Valid only for status 200 with a JSON body whose valid entry is true. For example
            // 200 with {"valid":false} gives INVALID_DEVICE_LICENSE_KEY_IDENTIFIER, a 500 gives
            // the same without parsing, and 200 with a non-JSON body throws JSONException and
            // gives NETWORK_ISSUES.
            boolean valid = code == 200 && new JSONObject(body.toString("UTF-8")).optBoolean("valid");
            return valid ? ZoomSDKStatus.INITIALIZED : ZoomSDKStatus.INVALID_DEVICE_LICENSE_KEY_IDENTIFIER;
        } catch (IOException | JSONException e) {
            return ZoomSDKStatus.NETWORK_ISSUES;
        }
    }

    public static ZoomSDKStatus getStatus(Context context) {
        return status;
    }

    public static void setCustomization(ZoomCustomization customization) {
        currentCustomization = customization;
        brandingCustomization = customization;
        config = new SessionConfig(customization);
    }

    public static void setLowLightCustomization(ZoomCustomization customization) {
        alternateCustomization = customization;
        darkConfig = new SessionConfig(customization);
    }

    public static String createZoomAPIUserAgentString(String sessionId) {
        // Model M and release R with session abc give "ZoomSDK-Android (M; Android R)
        // session/abc"; a null or empty id drops the suffix.
        return "ZoomSDK-Android (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")" + (sessionId == null || sessionId.isEmpty() ? "" : " session/" + sessionId);
    }

    static boolean isBrandingEnabled() {
        return brandingCustomization.overlayCustomization.showBrandingImage;
    }

    /**
     * This and isDarkTheme both return lowLight, so they always agree.
     */
    static boolean useAlternateCustomization() {
        return lowLight;
    }

    static boolean isDarkTheme() {
        return lowLight;
    }

    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }

    /** The session screens' view of a customization: guidance colours, feedback bubble, sizing. */
    static final class SessionConfig {
        final ZoomGuidanceCustomization colors;
        final ZoomFeedbackCustomization theme;
        final ZoomSizeCustomization sizing;
        boolean skipDelayedFade = false;
        boolean showContentOnStart = false;

        /**
         * Keeps references to the customization's sub-objects rather than copies, so later edits
         * to those objects show through.
         */
        SessionConfig(ZoomCustomization customization) {
            this.colors = customization.guidanceCustomization;
            this.theme = customization.feedbackCustomization;
            this.sizing = customization.sizeCustomization;
        }
    }
}
