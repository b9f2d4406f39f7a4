package com.microblink.hardware;

/** Stand-in for Microblink BlinkID 5.x: SuccessCallback. */
public interface SuccessCallback {
    void onOperationDone(boolean success);
}
