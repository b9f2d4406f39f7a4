package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;

/** Stand-in for ML Kit's Face: the bounding box and the landmarks found. */
public final class Face {
    private final Rect boundingBox;
    private final SparseArray<FaceLandmark> landmarks = new SparseArray<>();

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    void add(FaceLandmark landmark) {
        landmarks.put(landmark.getLandmarkType(), landmark);
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Null when the landmark was not found (or landmarks were not asked for). */
    public FaceLandmark getLandmark(int landmarkType) {
        return landmarks.get(landmarkType);
    }
}
