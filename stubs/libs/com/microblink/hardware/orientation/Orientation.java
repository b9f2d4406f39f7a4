package com.microblink.hardware.orientation;

/** Stand-in for Microblink BlinkID 5.x: Orientation. */
public enum Orientation {
    ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UPSIDE, ORIENTATION_LANDSCAPE_LEFT
}
