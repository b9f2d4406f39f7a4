package com.microblink.image;

import android.graphics.Bitmap;

/** Stand-in for Microblink BlinkID 5.x: Image, a camera frame. */
public final class Image {
    private final Bitmap bitmap;

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap convertToBitmap() {
        return bitmap;
    }
}
