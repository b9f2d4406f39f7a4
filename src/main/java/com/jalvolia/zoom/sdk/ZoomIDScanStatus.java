/*
 * Whether an ID scan succeeded or not.
 */
package com.jalvolia.zoom.sdk;

public enum ZoomIDScanStatus {
    SUCCESS,
    UNSUCCESS
}
