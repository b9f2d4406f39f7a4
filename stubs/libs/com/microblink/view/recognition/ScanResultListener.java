package com.microblink.view.recognition;

import com.microblink.recognition.RecognitionSuccessType;

/** Stand-in for Microblink BlinkID 5.x: ScanResultListener. */
public interface ScanResultListener {
    void onScanningDone(RecognitionSuccessType recognitionSuccessType);

    void onUnrecoverableError(Throwable throwable);
}
