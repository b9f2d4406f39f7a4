/*
 * Static setters hold the session settings. analyzeFrame shares its lock with d and carries the
 * face template and the steady and live frame counts from one call to the next. Every result other
 * than HOLD_STEADY resets them, except when analysis is off or the frame is too short. A finished
 * face map therefore needs at least ten consecutive centred frames, five of which changed by more
 * than the threshold from the frame before. Of the settings, only the enable flag and the liveness
 * threshold affect analyzeFrame; the others are only stored.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the library's native face-analysis engine (settings store and frame analysis).
 * A plain stand-in: it finds a face as the bright region of a frame's luma against its
 * surroundings, guides on its size and position, counts it live when the face region changes
 * between steady frames (and calls a dark frame low light), and then builds a face map (a normalized 16x16 luma template) and an
 * audit trail (JPEGs of the face).
 */
final class ResultStore {
    private static final int GRID_WIDTH = 32;
    private static final int GRID_HEIGHT = 24;
    private static final int STEADY_FRAMES_NEEDED = 10;
    private static final int LIVE_FRAMES_NEEDED = 5;
    private static boolean enabled = false;
    private static int maxFrameHeight = -1;
    private static int sessionMode;
    private static int captureMode;
    private static int deviceMode;
    private static int processingMode;
    private static double livenessThreshold = 0.5;
    private static final Map<String, Integer> settings = new HashMap<>();
    private static float[] previousFace;
    private static int steadyFrames;
    private static int liveFrames;
    /** Whether the last frame was dark overall (mean luma under 50). */
    static volatile boolean lowLight = false;

    private ResultStore() {
    }

    static void m(boolean enable) {
        enabled = enable;
    }

    static void l(int height) {
        maxFrameHeight = height;
    }

    static void n(int mode) {
        sessionMode = mode;
    }

    static void o(int mode) {
        captureMode = mode;
    }

    static void B(int mode) {
        deviceMode = mode;
    }

    static void z(double threshold) {
        livenessThreshold = threshold;
    }

    static void p(String key, int value) {
        settings.put(key, value);
    }

    static void D(int mode) {
        processingMode = mode;
    }

    /** Drops what the analysis has gathered so far. */
    static synchronized void d() {
        previousFace = null;
        steadyFrames = 0;
        liveFrames = 0;
    }

    /** Looks at one NV21 (or plain luma) frame. */
    static synchronized ResultData analyzeFrame(byte[] frame, int width, int height, int rotation) {
        if (!enabled || frame == null || frame.length < width * height) {
            return new ResultData(FeedbackState.FACE_NOT_FOUND);
        }
        float[] grid = new float[GRID_WIDTH * GRID_HEIGHT];
        float min = 255, max = 0, mean = 0;
        for (int gy = 0; gy < GRID_HEIGHT; gy++) {
            for (int gx = 0; gx < GRID_WIDTH; gx++) {
                float sum = 0;
                int count = 0;
                for (int y = gy * height / GRID_HEIGHT; y < (gy + 1) * height / GRID_HEIGHT; y += 2) {
                    for (int x = gx * width / GRID_WIDTH; x < (gx + 1) * width / GRID_WIDTH; x += 2) {
                        sum += frame[y * width + x] & 0xff;
                        count++;
                    }
                }
                float cell = count == 0 ? 0 : sum / count;
                grid[gy * GRID_WIDTH + gx] = cell;
                min = Math.min(min, cell);
                max = Math.max(max, cell);
                mean += cell / grid.length;
            }
        }
        lowLight = mean < 50;
        if (max < 40) {
            d();
            return new ResultData(FeedbackState.USE_EVEN_LIGHTING);
        }
        float cut = min + (max - min) / 2;
        int left = GRID_WIDTH, right = -1, top = GRID_HEIGHT, bottom = -1, cells = 0;
        for (int i = 0; i < grid.length; i++) {
            if (grid[i] > cut) {
                left = Math.min(left, i % GRID_WIDTH);
                right = Math.max(right, i % GRID_WIDTH);
                top = Math.min(top, i / GRID_WIDTH);
                bottom = Math.max(bottom, i / GRID_WIDTH);
                cells++;
            }
        }
        if (max - min < 40 || cells < 6) {
            d();
            return new ResultData(FeedbackState.FACE_NOT_FOUND);
        }
        float faceWidth = (right - left + 1) / (float) GRID_WIDTH;
        float centerX = (left + right + 1) / 2f / GRID_WIDTH;
        float centerY = (top + bottom + 1) / 2f / GRID_HEIGHT;
        FeedbackState state = null;
        if (faceWidth < 0.2f) {
            state = FeedbackState.MOVE_FACE_CLOSER;
        } else if (faceWidth < 0.3f) {
            state = FeedbackState.MOVE_FACE_EVEN_CLOSER;
        } else if (faceWidth > 0.8f) {
            state = FeedbackState.MOVE_FACE_FURTHER_AWAY;
        } else if (faceWidth > 0.7f) {
            state = FeedbackState.MOVE_FACE_AWAY_A_LITTLE;
        } else if (centerX < 0.4f) {
            state = FeedbackState.FACE_CENTERED_TOO_FAR_LEFT;
        } else if (centerX > 0.6f) {
            state = FeedbackState.FACE_CENTERED_TOO_FAR_RIGHT;
        } else if (centerY < 0.4f) {
            state = FeedbackState.FACE_CENTERED_TOO_FAR_TOP;
        } else if (centerY > 0.6f) {
            state = FeedbackState.FACE_CENTERED_TOO_FAR_BOTTOM;
        }
        if (state != null) {
            d();
            return new ResultData(state);
        }
        float[] face = new float[16 * 16];
        int faceLeft = left * width / GRID_WIDTH, faceTop = top * height / GRID_HEIGHT;
        int faceWidthPx = (right + 1) * width / GRID_WIDTH - faceLeft, faceHeightPx = (bottom + 1) * height / GRID_HEIGHT - faceTop;
        for (int i = 0; i < face.length; i++) {
            face[i] = frame[(faceTop + (i / 16) * faceHeightPx / 16) * width + faceLeft + (i % 16) * faceWidthPx / 16] & 0xff;
        }
        if (previousFace != null) {
            float change = 0;
            for (int i = 0; i < face.length; i++) {
                change += Math.abs(face[i] - previousFace[i]) / face.length;
            }
            if (change > livenessThreshold) {
                liveFrames++;
            }
        }
        previousFace = face;
        steadyFrames++;
        if (steadyFrames < STEADY_FRAMES_NEEDED || liveFrames < LIVE_FRAMES_NEEDED) {
            return new ResultData(FeedbackState.HOLD_STEADY);
        }
        d();
        return new ResultData(faceMap(face), new String[]{jpeg(frame, width, faceLeft, faceTop, faceWidthPx, faceHeightPx, 1, 85)},
                new String[]{jpeg(frame, width, faceLeft, faceTop, faceWidthPx, faceHeightPx, 2, 30)});
    }

    private static byte[] faceMap(float[] face) {
        float mean = 0, deviation = 0;
        for (float value : face) {
            mean += value / face.length;
        }
        for (float value : face) {
            deviation += (value - mean) * (value - mean) / face.length;
        }
        deviation = (float) Math.max(1, Math.sqrt(deviation));
        byte[] map = new byte[face.length];
        for (int i = 0; i < face.length; i++) {
            map[i] = (byte) Math.max(-128, Math.min(127, Math.round((face[i] - mean) / deviation * 32)));
        }
        return map;
    }

    private static String jpeg(byte[] frame, int width, int left, int top, int cropWidth, int cropHeight, int step, int quality) {
        int outWidth = Math.max(1, cropWidth / step), outHeight = Math.max(1, cropHeight / step);
        int[] pixels = new int[outWidth * outHeight];
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int luma = frame[(top + y * step) * width + left + x * step] & 0xff;
                pixels[y * outWidth + x] = 0xff000000 | luma << 16 | luma << 8 | luma;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, outWidth, outHeight, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
