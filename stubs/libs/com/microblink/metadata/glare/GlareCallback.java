package com.microblink.metadata.glare;

/** Stand-in for Microblink BlinkID 5.x: GlareCallback. */
public interface GlareCallback {
    void onGlare(boolean hasGlare);
}
