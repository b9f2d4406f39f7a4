package com.microblink.metadata.detection.points;

import android.graphics.PointF;

/** Stand-in for Microblink BlinkID 5.x: DisplayablePointsDetection, points found on the frame. */
public final class DisplayablePointsDetection {
    private final PointF[] points;

    public DisplayablePointsDetection(PointF[] points) {
        this.points = points;
    }

    public PointF[] getPoints() {
        return points;
    }
}
