/*
 * A checked exception for camera failures, built from a message, a cause, or both.
 */
package com.jalvolia.zoom.sdk;

final class CameraException extends Exception {
    CameraException(String message) {
        super(message);
    }

    CameraException(Throwable cause) {
        super(cause);
    }

    CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
