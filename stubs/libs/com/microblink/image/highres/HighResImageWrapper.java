package com.microblink.image.highres;

import com.microblink.image.Image;

/** Stand-in for Microblink BlinkID 5.x: HighResImageWrapper. */
public final class HighResImageWrapper {
    private final Image image;

    public HighResImageWrapper(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
