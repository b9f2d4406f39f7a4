package com.velvefen.passbase_sdk.zoom_processors;

/**
 * Settings of the face-scan path. The keys are the placeholders to replace with the ones issued
 * for the app; the face-scan server's base URL comes from the ZoomServerBaseURL system property.
 */
public class ZoomGlobalState {
    public static String DeviceLicenseKeyIdentifier = "YOUR_DEVICE_LICENSE_KEY_IDENTIFIER";
    public static String PublicFaceMapEncryptionKey = "YOUR_PUBLIC_FACEMAP_ENCRYPTION_KEY";
    public static String ZoomServerBaseURL = System.getProperty("ZoomServerBaseURL", "https://face-scan-server.example");
    public static String randomUsername = "";
    public static boolean isRandomUsernameEnrolled = false;
}
