/*
 * The two sides of an ID document that a scan retry can target.
 */
package com.jalvolia.zoom.sdk;

public enum ZoomIDScanRetryMode {
    FRONT,
    BACK
}
