/*
 * Four status constants for the SDK; no code here reads or assigns them.
 */
package com.jalvolia.zoom.sdk;

public enum ZoomSDKStatus {
    NEVER_INITIALIZED,
    INITIALIZED,
    NETWORK_ISSUES,
    INVALID_DEVICE_LICENSE_KEY_IDENTIFIER
}
