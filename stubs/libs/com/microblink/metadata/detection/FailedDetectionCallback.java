package com.microblink.metadata.detection;

/** Stand-in for Microblink BlinkID 5.x: FailedDetectionCallback. */
public interface FailedDetectionCallback {
    void onDetectionFailed();
}
