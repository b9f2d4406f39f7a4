/*
 * Sizes a camera TextureView to the largest box of a given width:height ratio that fits inside the
 * space its parent offers. Until a nonzero ratio is set, it takes the full offered size.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.view.TextureView;

/** A TextureView that keeps the preview's aspect ratio when measured. */
final class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    AutoFitTextureView(Context context) {
        super(context);
    }

    final void setAspectRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (this.ratioWidth == 0 || this.ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * this.ratioWidth / this.ratioHeight) {
            setMeasuredDimension(width, width * this.ratioHeight / this.ratioWidth);
        } else {
            setMeasuredDimension(height * this.ratioWidth / this.ratioHeight, height);
        }
    }
}
