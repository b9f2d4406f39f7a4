package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ML Kit's face detector, with no model: the "face" is the box of the pixels that
 * differ from the image's corner (background) colour. Eyes lie at 30% and 70% of its width, 40%
 * down; the nose base in the middle, 60% down. A plain image gives no face.
 */
public final class FaceDetector {
    private static final int STEP = 2;
    private static final int THRESHOLD = 40;

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        List<Face> faces = new ArrayList<>();
        Bitmap bitmap = image.getBitmapInternal();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int background = pixels[0];
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y += STEP) {
            for (int x = 0; x < w; x += STEP) {
                int p = pixels[y * w + x];
                int d = Math.abs(Color.red(p) - Color.red(background)) + Math.abs(Color.green(p) - Color.green(background))
                        + Math.abs(Color.blue(p) - Color.blue(background));
                if (d > THRESHOLD) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right >= 0) {
            Face face = new Face(new Rect(left, top, right + 1, bottom + 1));
            if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
                float fw = right + 1 - left;
                float fh = bottom + 1 - top;
                face.add(new FaceLandmark(FaceLandmark.LEFT_EYE, new PointF(left + 0.3f * fw, top + 0.4f * fh)));
                face.add(new FaceLandmark(FaceLandmark.RIGHT_EYE, new PointF(left + 0.7f * fw, top + 0.4f * fh)));
                face.add(new FaceLandmark(FaceLandmark.NOSE_BASE, new PointF(left + 0.5f * fw, top + 0.6f * fh)));
            }
            faces.add(face);
        }
        // Returns an already completed task, unlike ML Kit, which completes it later, off the
        // calling thread.
        return Tasks.forResult(faces);
    }

    /**
     * Does nothing in this stub, while ML Kit's close releases the detector's resources.
     */
    public void close() {
    }
}
