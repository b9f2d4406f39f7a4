package com.jalvolia.zoom.sdk;

final class CameraException2 extends Exception {
    CameraException2(String message) {
        super(message);
    }
}
