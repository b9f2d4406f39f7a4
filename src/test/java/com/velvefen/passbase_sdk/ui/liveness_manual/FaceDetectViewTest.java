/*
 * Tests FaceDetectView's distance checks using faces that ML Kit finds in synthetic frames.
 * frameWithFace paints a skin-coloured square on black, face runs the detector on that frame, and
 * the tests pass the result to setRuntimeData. run and runUntil drive time by advancing the paused
 * main looper in 100 ms steps, with a short real sleep between steps. Each test first sizes the
 * view to the 480x640 frame and sets the preview and surface sizes, then sets a challenge before
 * feeding in faces, and ends with release.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;
import com.velvefen.passbase_sdk.R;
import com.velvefen.passbase_sdk.model.ChallengeParameters;
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FaceDetectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceDetectViewTest {
    // Preview 640x480, shown upright: faces are found in a 480x640 frame whose centre (240, 320)
    // is the targets' centre. A face of side s gets a circle of radius about 0.6 s.
    public static final int FACE_INITIAL = 279, FACE_CLOSE = 358, FACE_FAR = 219;

    private final Context context = RuntimeEnvironment.getApplication();

    /** A frame with one face of side `side` whose nose base is at the frame centre. */
    public static Bitmap frameWithFace(int side) {
        int[] pixels = new int[480 * 640];
        // The square's centre column is x 240, and the row 0.6 of the way down is y 320. For side
        // 279, left is 240 - 139 = 101 and top is 320 - 167 = 153, so the face spans x 101..379
        // and y 153..431.
        int left = 240 - side / 2, top = 320 - 6 * side / 10;
        for (int y = 0; y < 640; y++) {
            for (int x = 0; x < 480; x++) {
                boolean inFace = x >= left && x < left + side && y >= top && y < top + side;
                // Pixels are indexed row by row with a stride of 480, the same stride later passed
                // to setPixels.
                pixels[y * 480 + x] = inFace ? Color.rgb(230, 180, 150) : Color.BLACK;
            }
        }
        Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        frame.setPixels(pixels, 0, 480, 0, 0, 480, 640);
        return frame;
    }

    static List<Face> face(int side) {
        List<Face> found = new ArrayList<>();
        // All landmarks are requested so the faces carry eye landmarks, which the second test
        // removes. Rotation 0 matches the upright frame.
        FaceDetection.getClient(new FaceDetectorOptions.Builder().setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL).build())
                .process(InputImage.fromBitmap(frameWithFace(side), 0)).addOnSuccessListener(found::addAll);
        // Idling the main looper lets the success listener fill the list before it is returned. If
        // nothing has been delivered by then, the list is empty.
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    /** Runs the main looper for ms of clock time, giving the view's 100 ms check timer real time to tick. */
    static void run(long ms) {
        runUntil(() -> false, ms);
    }

    static void runUntil(BooleanSupplier condition, long ms) {
        // The condition is checked before each step, so the loop stops as soon as it holds. At the
        // limit it returns quietly and the caller's assertion reports the failure. For ms = 2000
        // it makes at most 20 steps: 2 s of looper clock and about 0.8 s of sleep.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void faceMustMatchTheChallengeDistance() {
        // Animation frames run only as the clock is advanced, not all at once when the looper idles.
        ShadowChoreographer.setPaused(true);
        FaceDetectView view = new FaceDetectView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 640);
        view.initPreview(640, 480);
        view.setSurfaceMeasure(480, 640);
        // One-element arrays serve as counters the callbacks can increment, because Java lambdas
        // capture only effectively final locals.
        int[] verified = {0};
        int[] timeouts = {0};
        // The callbacks are Kotlin functions, so each one returns Unit.INSTANCE.
        view.setOnFaceVerify(() -> {
            verified[0]++;
            return Unit.INSTANCE;
        });
        view.setOnTimeout(() -> {
            timeouts[0]++;
            return Unit.INSTANCE;
        });
        TextView hint = view.findViewById(R.id.hint_text);

        view.setNewChallenge(new ChallengeParameters("initial", 5, 0.5), "c1");
        // A face too close for the initial challenge must neither verify nor change the hint
        // during two seconds of looper time.
        view.setRuntimeData(face(FACE_CLOSE));
        run(2000);
        assertEquals(0, verified[0]);
        assertEquals(context.getString(R.string.challengeInitializer), hint.getText().toString());

        view.setRuntimeData(face(FACE_INITIAL));
        runUntil(() -> verified[0] == 1, 5000);
        assertEquals(1, verified[0]);

        view.setNewChallenge(new ChallengeParameters("close", 2, 0.5), "c2");
        // Under the close challenge, a far face first gets the move-closer prompt. Left there, it
        // produces one timeout, and the verify count stays at 1.
        view.setRuntimeData(face(FACE_FAR));
        String moveCloser = context.getString(R.string.challengeStartPromt);
        runUntil(() -> moveCloser.contentEquals(hint.getText()), 1900);
        assertEquals(moveCloser, hint.getText().toString());
        runUntil(() -> timeouts[0] == 1, 6000);
        assertEquals(1, timeouts[0]);
        assertEquals(1, verified[0]);

        view.setNewChallenge(new ChallengeParameters("far", 5, 0.5), "c3");
        // The far challenge accepts the same far face that failed the close one, which raises the
        // count to 2.
        view.setRuntimeData(face(FACE_FAR));
        runUntil(() -> verified[0] == 2, 5000);
        assertEquals(2, verified[0]);
        view.release();
    }

    @Test
    public void aFaceTurnedSoAnEyeIsNotFoundCountsAsOutOfTheTarget() {
        FaceDetectView view = new FaceDetectView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 640);
        view.initPreview(640, 480);
        view.setSurfaceMeasure(480, 640);
        view.setNewChallenge(new ChallengeParameters("initial", 5, 0.5), "c1");
        List<Face> turned = face(FACE_INITIAL);
        // Removes the left eye from the first detected face through its landmarks field. This
        // relies on detection having found at least one face.
        ReflectionHelpers.<SparseArray<FaceLandmark>>getField(turned.get(0), "landmarks").remove(FaceLandmark.LEFT_EYE);
        view.setRuntimeData(turned);
        run(300);
        assertEquals(context.getString(R.string.challengeInitializer), view.<TextView>findViewById(R.id.hint_text).getText().toString());
        view.release();
    }
}
