package com.microblink.metadata.detection.points;

/** Stand-in for Microblink BlinkID 5.x: PointsDetectionCallback. */
public interface PointsDetectionCallback {
    void onPointsDetection(DisplayablePointsDetection displayablePointsDetection);
}
