package com.microblink.metadata.recognition;

/** Stand-in for Microblink BlinkID 5.x: FirstSideRecognitionCallback. */
public interface FirstSideRecognitionCallback {
    void onFirstSideRecognitionFinished();
}
