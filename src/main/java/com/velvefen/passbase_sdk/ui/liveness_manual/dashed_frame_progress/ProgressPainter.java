/*
 * Painter that also accepts a float minimum, maximum and current value.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual.dashed_frame_progress;

public interface ProgressPainter extends Painter {
    void setMax(float max);

    void setMin(float min);

    void setValue(float value);
}
