package com.microblink.entities.recognizers.blinkid;

/** Stand-in for Microblink BlinkID 5.x: DataMatchResult, whether the data of both sides agree. */
public enum DataMatchResult {
    NotPerformed, Failed, Success
}
