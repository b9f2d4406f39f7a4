package com.microblink.entities.recognizers.successframe;

import com.microblink.entities.recognizers.Recognizer;

/** Stand-in for Microblink BlinkID 5.x: SuccessFrameGrabberRecognizer, which wraps another recognizer. */
public abstract class SuccessFrameGrabberRecognizer<T extends Recognizer.Result> extends Recognizer<T> {
    public abstract Recognizer<?> getSlaveRecognizer();
}
