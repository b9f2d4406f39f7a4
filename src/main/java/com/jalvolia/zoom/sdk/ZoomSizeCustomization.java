/*
 * Holds one public size ratio that defaults to 1.
 */
package com.jalvolia.zoom.sdk;

public class ZoomSizeCustomization {
    public float sizeRatio = 1f;
}
