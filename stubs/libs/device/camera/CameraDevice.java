package device.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the device camera where the host (Robolectric) has none: it feeds frames of the
 * scene set with show() (a plain grey frame by default) every FRAME_MS on the main looper, draws
 * them on a preview surface when one is valid, and records the fed frames to a file (one JPEG
 * after another) while recording.
 */
public final class CameraDevice {
    public interface FrameCallback {
        void onFrame(Bitmap frame);
    }

    /** Sensor size, landscape as cameras report it; frames are delivered upright (portrait). */
    public static final int SENSOR_WIDTH = 640;
    public static final int SENSOR_HEIGHT = 480;
    public static final long FRAME_MS = 100;

    private static Bitmap scene;
    private static String sceneText = "";

    /** What is in front of the camera: an image (scaled to the frame) and the text printed on it. */
    public static synchronized void show(Bitmap image, String printedText) {
        scene = image;
        sceneText = printedText == null ? "" : printedText;
    }

    public static synchronized String sceneText() {
        return sceneText;
    }

    public static synchronized Bitmap capture() {
        Bitmap frame = Bitmap.createBitmap(SENSOR_HEIGHT, SENSOR_WIDTH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        if (scene == null) {
            canvas.drawColor(Color.GRAY);
        } else {
            canvas.drawBitmap(Bitmap.createScaledBitmap(scene, SENSOR_HEIGHT, SENSOR_WIDTH, false), 0, 0, null);
        }
        return frame;
    }

    public static CameraDevice open(boolean front) {
        return new CameraDevice(front);
    }

    private final boolean front;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder holder;
    private FrameCallback callback;
    private FileOutputStream recording;
    private boolean running;

    private CameraDevice(boolean front) {
        this.front = front;
    }

    public boolean isFront() {
        return front;
    }

    private final Runnable feed = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            Bitmap frame = capture();
            draw(frame);
            record(frame);
            if (callback != null) callback.onFrame(frame);
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public void startPreview(SurfaceHolder previewHolder, FrameCallback frameCallback) {
        holder = previewHolder;
        callback = frameCallback;
        if (running) return;
        running = true;
        handler.post(feed);
    }

    public void stopPreview() {
        running = false;
        handler.removeCallbacks(feed);
    }

    public synchronized void startRecording(File file) throws IOException {
        recording = new FileOutputStream(file);
    }

    public synchronized void stopRecording() {
        if (recording == null) return;
        try {
            recording.close();
        } catch (IOException ignored) {
        }
        recording = null;
    }

    public void close() {
        stopPreview();
        stopRecording();
    }

    private void draw(Bitmap frame) {
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) return;
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;
        canvas.drawBitmap(frame, null, holder.getSurfaceFrame(), null);
        holder.unlockCanvasAndPost(canvas);
    }

    private synchronized void record(Bitmap frame) {
        if (recording == null) return;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 60, jpeg);
        try {
            recording.write(jpeg.toByteArray());
        } catch (IOException ignored) {
        }
    }
}
