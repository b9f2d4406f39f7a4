package com.microblink.metadata;

import com.microblink.metadata.detection.FailedDetectionCallback;
import com.microblink.metadata.detection.points.PointsDetectionCallback;
import com.microblink.metadata.glare.GlareCallback;
import com.microblink.metadata.recognition.FirstSideRecognitionCallback;

/** Stand-in for Microblink BlinkID 5.x: MetadataCallbacks, the callbacks a scan reports its progress to. */
public final class MetadataCallbacks {
    private FailedDetectionCallback failedDetectionCallback;
    private GlareCallback glareCallback;
    private PointsDetectionCallback pointsDetectionCallback;
    private FirstSideRecognitionCallback firstSideRecognitionCallback;

    public void setFailedDetectionCallback(FailedDetectionCallback callback) {
        failedDetectionCallback = callback;
    }

    public void setGlareCallback(GlareCallback callback) {
        glareCallback = callback;
    }

    public void setPointsDetectionCallback(PointsDetectionCallback callback) {
        pointsDetectionCallback = callback;
    }

    public void setFirstSideRecognitionCallback(FirstSideRecognitionCallback callback) {
        firstSideRecognitionCallback = callback;
    }

    public FailedDetectionCallback getFailedDetectionCallback() {
        return failedDetectionCallback;
    }

    public GlareCallback getGlareCallback() {
        return glareCallback;
    }

    public PointsDetectionCallback getPointsDetectionCallback() {
        return pointsDetectionCallback;
    }

    public FirstSideRecognitionCallback getFirstSideRecognitionCallback() {
        return firstSideRecognitionCallback;
    }
}
