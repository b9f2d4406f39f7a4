package com.microblink.view;

/** Stand-in for Microblink BlinkID 5.x: CameraAspectMode. */
public enum CameraAspectMode {
    ASPECT_FIT, ASPECT_FILL
}
