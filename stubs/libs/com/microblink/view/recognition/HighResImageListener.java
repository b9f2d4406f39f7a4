package com.microblink.view.recognition;

import com.microblink.image.highres.HighResImageWrapper;

/** Stand-in for Microblink BlinkID 5.x: HighResImageListener. */
public interface HighResImageListener {
    void onHighResImageAvailable(HighResImageWrapper highResImageWrapper);
}
