package com.microblink.recognition;

/** Stand-in for Microblink BlinkID 5.x: RecognizerError. */
public class RecognizerError extends RuntimeException {
}
