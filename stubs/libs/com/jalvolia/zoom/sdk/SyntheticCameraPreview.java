package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stands in for the device camera where there is none (Robolectric): a preview that makes 640x480
 * NV21 frames of a plain scene, a bright face-sized oval with darker eyes on a dark background that
 * moves a little from frame to frame, at 15 frames a second while resumed.
 */
final class SyntheticCameraPreview extends BaseCameraPreview {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;
    private int frameNumber = 0;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            FrameListener frameListener = frameListenerRef.get();
            if (frameListener != null && frameListener.isActive()) {
                frameListener.onFrame(render(frameNumber++), WIDTH, HEIGHT, 0, true);
            }
            handler.postDelayed(this, 66);
        }
    };

    SyntheticCameraPreview(Context context) {
        this.view = new View(context);
        // Nothing here draws the rendered frames on this view, so it only ever shows this flat
        // dark grey, unlike a real camera preview, which shows the live camera picture.
        this.view.setBackgroundColor(0xff303030);
        previewSize = new PreviewSize(WIDTH, HEIGHT);
    }

    @Override
    public final View getView() {
        return this.view;
    }

    @Override
    protected final void startPreview() {
        if (!this.running) {
            this.running = true;
            this.handler.post(this.nextFrame);
        }
    }

    @Override
    protected final void pausePreview() {
        this.running = false;
        this.handler.removeCallbacks(this.nextFrame);
    }

    private static byte[] render(int frameNumber) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        float centerX = WIDTH / 2f + (frameNumber % 3 - 1) * 2;
        float centerY = HEIGHT / 2f + (frameNumber % 2) * 2;
        float radiusX = WIDTH * 0.22f, radiusY = HEIGHT * 0.36f;
        int skin = 170 + (frameNumber % 2) * 8;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                float dx = (x - centerX) / radiusX, dy = (y - centerY) / radiusY;
                int luma = 45;
                if (dx * dx + dy * dy <= 1) {
                    boolean eye = Math.abs(dy + 0.25f) < 0.08f && Math.abs(Math.abs(dx) - 0.4f) < 0.15f;
                    luma = eye ? 60 : skin;
                }
                frame[y * WIDTH + x] = (byte) luma;
            }
        }
        for (int i = WIDTH * HEIGHT; i < frame.length; i++) {
            frame[i] = (byte) 128;
        }
        return frame;
    }
}
