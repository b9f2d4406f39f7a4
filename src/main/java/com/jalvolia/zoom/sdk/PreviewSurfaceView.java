/*
 * Measures itself at the parent's offered width, with a height derived from the ratio set through
 * setAspectRatio. Until both ratio parts are non-zero it keeps the default measurement.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.view.SurfaceView;

/** A SurfaceView that keeps the preview's aspect ratio when measured. */
final class PreviewSurfaceView extends SurfaceView {
    /**
     * Zero means no ratio has been set.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    PreviewSurfaceView(Activity activity) {
        super(activity);
    }

    final void setAspectRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        // Requests a new layout so the new ratio is applied on the next measure.
        requestLayout();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (this.ratioWidth != 0 && this.ratioHeight != 0) {
            // With a width of 1080 and a ratio of 4 by 3, the height is 1080*4/3 = 1440.
            // Multiplying first keeps integer division from losing precision.
            setMeasuredDimension(width, width * this.ratioWidth / this.ratioHeight);
        }
    }
}
