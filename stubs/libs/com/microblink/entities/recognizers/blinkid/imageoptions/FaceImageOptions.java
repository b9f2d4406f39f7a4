package com.microblink.entities.recognizers.blinkid.imageoptions;

/** Stand-in for Microblink BlinkID 5.x: FaceImageOptions. */
public interface FaceImageOptions {
    void setReturnFaceImage(boolean returnImage);
}
