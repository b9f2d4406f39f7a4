/*
 * Contract for drawing onto an Android Canvas with a settable color and size updates.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual.dashed_frame_progress;

import android.graphics.Canvas;

public interface Painter {
    void draw(Canvas canvas);

    int getColor();

    void onSizeChanged(int width, int height);

    void setColor(int color);
}
