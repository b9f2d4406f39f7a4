package com.microblink.view;

import com.microblink.hardware.orientation.Orientation;

/** Stand-in for Microblink BlinkID 5.x: OrientationAllowedListener. */
public interface OrientationAllowedListener {
    boolean isOrientationAllowed(Orientation orientation);
}
