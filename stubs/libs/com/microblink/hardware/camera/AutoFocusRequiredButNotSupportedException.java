package com.microblink.hardware.camera;

/** Stand-in for Microblink BlinkID 5.x: AutoFocusRequiredButNotSupportedException. */
public class AutoFocusRequiredButNotSupportedException extends RuntimeException {
}
