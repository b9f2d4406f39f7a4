package com.microblink.recognition;

/** Stand-in for Microblink BlinkID 5.x: FeatureNotSupportedException. */
public class FeatureNotSupportedException extends RuntimeException {
}
