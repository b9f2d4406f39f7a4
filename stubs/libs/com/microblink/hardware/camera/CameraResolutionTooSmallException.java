package com.microblink.hardware.camera;

/** Stand-in for Microblink BlinkID 5.x: CameraResolutionTooSmallException. */
public class CameraResolutionTooSmallException extends RuntimeException {
}
