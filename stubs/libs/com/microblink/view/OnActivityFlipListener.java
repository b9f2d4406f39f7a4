package com.microblink.view;

/** Stand-in for Microblink BlinkID 5.x: OnActivityFlipListener. */
public interface OnActivityFlipListener {
    void onActivityFlip();
}
