package com.velvefen.passbase_sdk.ui.liveness_manual.dashed_frame_progress;

/**
 * Painter for a value that lies between a settable minimum and maximum.
 */
public interface ProgressPainter extends Painter {
    void setMax(float f);

    void setMin(float f);

    void setValue(float f);
}
