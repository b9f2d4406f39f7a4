package com.google.mlkit.vision.face;

import android.graphics.PointF;

/** Stand-in for ML Kit's FaceLandmark: a landmark type and its position in the image. */
public final class FaceLandmark {
    public static final int LEFT_EYE = 4;
    public static final int NOSE_BASE = 6;
    public static final int RIGHT_EYE = 10;

    private final int type;
    private final PointF position;

    FaceLandmark(int type, PointF position) {
        this.type = type;
        this.position = position;
    }

    public int getLandmarkType() {
        return type;
    }

    public PointF getPosition() {
        return position;
    }
}
