package com.microblink.hardware.camera;

/** Stand-in for Microblink BlinkID 5.x: CameraType. */
public enum CameraType {
    CAMERA_DEFAULT, CAMERA_BACKFACE, CAMERA_FRONTFACE
}
