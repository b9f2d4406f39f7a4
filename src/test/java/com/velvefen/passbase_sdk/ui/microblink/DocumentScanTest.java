/*
 * Tests the Microbl scan screen on its own. Each test puts a plain coloured bitmap with printed
 * text in front of the camera through show, opens the screen for a document id with scanning or
 * scan, and polls with waitFor. Results are read from the shared apiData, which setUp replaces
 * with a fresh APIData so every test starts with no documents. The cases cover both sides of an
 * identity card, a passport refused when another document was chosen, a back that does not match
 * its front, leaving and returning, resuming after a recognizer timeout, an unknown id, and the
 * scan animation after destroy.
 */
package com.velvefen.passbase_sdk.ui.microblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.velvefen.passbase_sdk.R;
import com.velvefen.passbase_sdk.data.APIData;
import com.velvefen.passbase_sdk.data.GlobalsKt;
import com.velvefen.passbase_sdk.model.APICompleteVerificationData;
import com.microblink.recognition.RecognitionSuccessType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import device.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocumentScanTest {
    // ICAO 9303 specimen machine-readable zones: a passport (TD3) and the back of an identity card (TD1)
    public static final String PASSPORT_MRZ = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159ZE184226B<<<<<10";
    static final String ID_CARD_BACK_MRZ = "I<UTOD231458907<<<<<<<<<<<<<<<\n7408122F1204159UTO<<<<<<<<<<<6\nERIKSSON<<ANNA<MARIA<<<<<<<<<<";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The scan animation repeats for hours: animation frames run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A new APIData per test, so the document list that docs() returns starts empty.
        GlobalsKt.setApiData(new APIData());
    }

    static void show(int color, String printedText) {
        Bitmap document = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        document.eraseColor(color);
        CameraDevice.show(document, printedText);
    }

    static ActivityController<Microbl> scanning(String docId) {
        // The document id is passed as the INTENT_KEY_DOC_ID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Microbl.class).putExtra(Microbl.INTENT_KEY_DOC_ID, docId);
        // setup() takes the activity through create, start and resume. The controller is returned
        // so tests can drive later lifecycle steps.
        return Robolectric.buildActivity(Microbl.class, intent).setup();
    }

    static Microbl scan(String docId) {
        return scanning(docId).get();
    }

    /** Runs the main looper (and lets the image-saving coroutines run) until the condition holds. */
    static void waitFor(BooleanSupplier condition, long maxMs) {
        // Returns quietly at the limit, leaving the caller's assertion to report the timeout. Each
        // step gives 100 ms of looper time for 20 ms of sleep; for example, maxMs 15000 allows up
        // to 150 steps.
        for (long t = 0; t < maxMs && !condition.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private List<APICompleteVerificationData> docs() {
        return GlobalsKt.getApiData().getApiDocData();
    }

    @Test
    public void twoSidedCardAsksForTheBackSide() {
        // A front without an MRZ, after which the screen asks for the back side.
        show(Color.GREEN, "IDENTITY CARD\nUTOPIA");
        Microbl microbl = scan("NATIONAL_ID_CARD");
        TextView hint = microbl.findViewById(R.id.passbase_microbl_hint);
        String back = microbl.getString(R.string.scanNationalIDBack);
        waitFor(() -> back.contentEquals(hint.getText()), 15000);

        assertEquals(back, hint.getText().toString());
        assertEquals(Microbl.CombinedSide.SECOND_SIDE, microbl.getMCurrentCombinedSide());
        // Nothing is stored until both sides have been read.
        assertTrue(docs().isEmpty());

        show(Color.YELLOW, ID_CARD_BACK_MRZ);
        waitFor(() -> !docs().isEmpty(), 15000);
        APICompleteVerificationData doc = docs().get(0);
        assertEquals("NATIONAL_ID_CARD", doc.getId());
        // The two images come in order: front first, then back.
        assertEquals(2, doc.getImageData().size());
        assertFalse(doc.getImageData().get(0).isBackSide());
        assertTrue(doc.getImageData().get(1).isBackSide());
        assertTrue(doc.getOcrData().contains("TYPE_IDENTITY_CARD"));
    }

    @Test
    public void passportIsRefusedWhenAnotherDocumentWasChosen() {
        show(Color.BLUE, PASSPORT_MRZ);
        Microbl microbl = scan("DRIVERS_LICENSE");
        // The drawable is null-checked first because it may not be set yet. The error reticle is
        // matched by its resource id.
        BooleanSupplier refused = () -> microbl.getCenterAnimImg().getDrawable() != null
                && shadowOf(microbl.getCenterAnimImg().getDrawable()).getCreatedFromResId() == R.drawable.mb_reticle_error;
        waitFor(refused, 8000);

        assertTrue(refused.getAsBoolean());
        assertTrue(docs().isEmpty());
        // After a refusal the screen stays open on the first side.
        assertFalse(microbl.isFinishing());
        assertEquals(Microbl.CombinedSide.FIRST_SIDE, microbl.getMCurrentCombinedSide());
    }

    /** Once the front is read, the card's back hands on one document of two pages. */
    private void backSideMakesOneCardOfTwoPages(Microbl microbl) {
        waitFor(() -> microbl.getMCurrentCombinedSide() == Microbl.CombinedSide.SECOND_SIDE, 15000);
        show(Color.YELLOW, ID_CARD_BACK_MRZ);
        waitFor(() -> !docs().isEmpty(), 15000);
        // Exactly one document, even though two pages were scanned.
        assertEquals(1, docs().size());
        assertEquals(2, docs().get(0).getImageData().size());
    }

    @Test
    public void aBackSideOfAnotherCardStartsTheScanAgain() {
        // This front also prints the same MRZ text that is later shown for the matching back.
        String front = "IDENTITY CARD\n" + ID_CARD_BACK_MRZ;
        show(Color.GREEN, front);
        Microbl microbl = scan("NATIONAL_ID_CARD");
        waitFor(() -> microbl.getMCurrentCombinedSide() == Microbl.CombinedSide.SECOND_SIDE, 15000);
        // a back side whose document number differs from the front's
        show(Color.YELLOW, ID_CARD_BACK_MRZ.replace("D23145890", "D99999999"));
        // The mismatched back returns the scan to the first side.
        waitFor(() -> microbl.getMCurrentCombinedSide() == Microbl.CombinedSide.FIRST_SIDE, 8000);

        show(Color.GREEN, front);
        backSideMakesOneCardOfTwoPages(microbl);
    }

    @Test
    public void leavingWhileOnTheBackSideStartsAgainFromTheFront() {
        show(Color.GREEN, "IDENTITY CARD\nUTOPIA");
        ActivityController<Microbl> controller = scanning("NATIONAL_ID_CARD");
        Microbl microbl = controller.get();
        waitFor(() -> microbl.getMCurrentCombinedSide() == Microbl.CombinedSide.SECOND_SIDE, 15000);
        // A full pause, stop, restart and resume while on the back side. The side is checked
        // straight afterwards, without waiting.
        controller.pause().stop().restart().resume();
        assertEquals(Microbl.CombinedSide.FIRST_SIDE, microbl.getMCurrentCombinedSide());

        backSideMakesOneCardOfTwoPages(microbl);
    }

    @Test
    public void scanningGoesOnAfterATimeout() {
        show(Color.WHITE, "");
        Microbl microbl = scan("PASSPORT");
        // One second of looper time passes with a blank white page before the timeout is
        // simulated.
        waitFor(() -> false, 1000);
        // as the recognizer does when its 30 s run out: it pauses scanning and reports an unsuccessful scan
        microbl.getMRecognizerView().pauseScanning();
        microbl.onScanningDone(RecognitionSuccessType.UNSUCCESSFUL);

        show(Color.BLUE, PASSPORT_MRZ);
        // A passport shown after the simulated timeout is still read, which shows that scanning
        // resumed.
        waitFor(() -> !docs().isEmpty(), 8000);
        assertEquals(1, docs().size());
    }

    @Test
    public void anUnknownDocumentLeavesTheScreen() {
        ActivityController<Microbl> controller = scanning("UNKNOWN");
        // An unknown id makes the screen finish during setup. The controller is then destroyed to
        // end the activity's lifecycle.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theScanAnimationStopsWithTheScreen() {
        show(Color.WHITE, "");
        ActivityController<Microbl> controller = scanning("PASSPORT");
        ImageView pulse = controller.get().getCenterAnimImgAdd();
        controller.pause().stop().destroy();
        // The pulse image's scale once the screen is destroyed, which must not change over the
        // following second of looper time.
        float scale = pulse.getScaleX();
        waitFor(() -> pulse.getScaleX() != scale, 1000);
        // A delta of zero means any change of scale fails the test.
        assertEquals(scale, pulse.getScaleX(), 0f);
    }
}
