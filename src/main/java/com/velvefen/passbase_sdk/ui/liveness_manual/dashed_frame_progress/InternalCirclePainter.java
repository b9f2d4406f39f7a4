/*
 * Painter subtype that declares no methods beyond Painter's own.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual.dashed_frame_progress;

public interface InternalCirclePainter extends Painter {
}
