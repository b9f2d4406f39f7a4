package com.jalvolia.zoom.sdk;

final class Constants {
    private Constants() {
    }

    /** The camera preview's long side over its short side. */
    static float getResolutionScale() {
        PreviewSize size = BaseCameraPreview.getPreviewSize();
        return (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
    }
}
