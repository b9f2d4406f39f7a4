package com.microblink.recognition;

/** Stand-in for Microblink BlinkID 5.x: RecognitionSuccessType. */
public enum RecognitionSuccessType {
    UNSUCCESSFUL, PARTIAL, SUCCESSFUL
}
