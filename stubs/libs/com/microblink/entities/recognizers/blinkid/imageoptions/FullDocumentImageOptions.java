package com.microblink.entities.recognizers.blinkid.imageoptions;

/** Stand-in for Microblink BlinkID 5.x: FullDocumentImageOptions. */
public interface FullDocumentImageOptions {
    void setReturnFullDocumentImage(boolean returnImage);
}
