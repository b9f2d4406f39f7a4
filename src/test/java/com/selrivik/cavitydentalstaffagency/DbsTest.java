/*
 * Drives the DBS tab of MainActivity end to end under Robolectric, acting as a user would:
 * clicking, typing, picking dates, attaching photos and signing. Each test builds MainActivity and
 * switches the bottom navigation to the DBS form. Screens that MainActivity opens for a result are
 * built by hand from the recorded intent, filled, and their result fed back through child, which
 * keeps the real order of pause, result and resume. Submissions are checked against the "dbs"
 * records that Agency.SERVER stored. Asynchronous work is waited for with Agency.await, or with
 * the realTime loop when timers must really elapse.
 */
package com.selrivik.cavitydentalstaffagency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrivik.cavitydentalstaffagency.views.activity.DBSaddAddressActivity;
import com.selrivik.cavitydentalstaffagency.views.activity.DBSaddNameActivity;
import com.selrivik.cavitydentalstaffagency.views.activity.DocumentViewer;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;
import com.selrivik.cavitydentalstaffagency.views.fragments.DBSmain;
import com.velvefen.passbase_sdk.data.APILog;
import com.velvefen.passbase_sdk.data.GlobalsKt;
import com.velvefen.passbase_sdk.stubs.VerificationServer;
import com.velvefen.passbase_sdk.ui.animation_screen.AnimationScreen;
import com.velvefen.passbase_sdk.ui.consent_screen.ConsentScreen;
import com.velvefen.passbase_sdk.ui.country.CountryScreen;
import com.velvefen.passbase_sdk.ui.email_screen.EmailScreen;
import com.velvefen.passbase_sdk.ui.finish.FinishScreen;
import com.velvefen.passbase_sdk.ui.identity_document_check.IdentityDocumentScreen;
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen;
import com.velvefen.passbase_sdk.ui.liveness_manual.FaceDetectViewTest;
import com.velvefen.passbase_sdk.ui.liveness_manual.LivenessManualActivity;
import com.velvefen.passbase_sdk.ui.microblink.DocumentScanTest;
import com.velvefen.passbase_sdk.ui.microblink.Microbl;
import com.velvefen.passbase_sdk.ui.start_screen.StartScreen;
import com.velvefen.passbase_sdk.ui.uploading.UploadingScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import device.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class DbsTest {
    /**
     * Taken once when the class loads, so every date a test picks and every date it expects come
     * from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Kept beside the activity so child can pause, stop, restart and resume MainActivity around a
     * returned result.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void server() {
        // Runs before any test, so a missing server fails the class up front rather than deep
        // inside a form step.
        assertNotNull(Agency.SERVER);
    }

    @Before
    public void openDbsTab() {
        // setup() drives the activity through create, start and resume before the tab is switched.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.dbs);
        // The tab change is carried out by tasks on the paused main looper, so the DBS views exist
        // only after this idle.
        idle();
    }

    private static void idle() {
        // In Robolectric's paused looper mode, posted tasks run only when idle is called; idle
        // runs everything already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        // Idling after the click lets tasks that the handler posted, such as dialogs, fragment
        // changes or activity launches, finish before the next step looks for them.
        screen.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Works only where clicking the field opens a DatePickerDialog as the latest dialog; the cast
     * fails otherwise.
     */
    private static void pickDate(Activity screen, int field, LocalDate date) {
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so a date of 12 April 1990 becomes
        // updateDate(1990, 3, 12).
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String lastMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Answers "" when no alert has been shown yet, so await conditions can use equals without
        // a null check; a dialog with a null message gives "null".
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Completes the screen MainActivity started for a result and hands the result back as Android does. */
    private <T extends Activity> void child(Class<T> type, Consumer<T> fill) {
        // Each call consumes one recorded launch from the shadow's queue, so each child call pairs
        // with exactly one startActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The child is built with the same intent, so extras such as the row being edited reach it
        // as they would on a device.
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        fill.accept(screen);
        // The fill step must end with the child finishing, normally through its save button;
        // otherwise the test fails here.
        assertTrue(screen.isFinishing());
        // MainActivity is paused and stopped before the result arrives, and restarted and resumed
        // after it, as Android delivers onActivityResult to an activity that is coming back to the
        // front.
        controller.pause().stop();
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.restart().resume();
        idle();
    }

    /**
     * Dates always run from 1 January of fromYear to 30 June two years later; for 2012, that is
     * 2012-01-01 to 2014-06-30, as the edit test expects.
     */
    private void addName(String surname, String forename, int fromYear) {
        click(main, R.id.btnAddName);
        child(DBSaddNameActivity.class, s -> {
            type(s, R.id.txtSurname, surname);
            type(s, R.id.txtForename, forename);
            pickDate(s, R.id.txtDateFrom, LocalDate.of(fromYear, 1, 1));
            pickDate(s, R.id.txtDateTo, LocalDate.of(fromYear + 2, 6, 30));
            click(s, R.id.btnSave);
        });
    }

    /**
     * The postcode, city, county and country are always the same; only the address line and the
     * dates vary between calls.
     */
    private void addAddress(String address, LocalDate from, LocalDate to) {
        click(main, R.id.btnAddAddress);
        child(DBSaddAddressActivity.class, s -> {
            type(s, R.id.txtPostcode, "RV1 2AB");
            type(s, R.id.txtAddress, address);
            type(s, R.id.txtCity, "Riverton");
            type(s, R.id.txtCounty, "Westshire");
            type(s, R.id.txtCountry, "UK");
            pickDate(s, R.id.txtDateFrom, from);
            pickDate(s, R.id.txtDateTo, to);
            click(s, R.id.btnSave);
        });
    }

    /** The rows a list of the form shows: main text, then dates. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // laidOut is called in the loop condition, so the list is laid out again on every turn;
        // only rows that fit in the 1000x2000 area are counted.
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry is the txtMain text and the txtDates text joined by " | ", the shape that
            // the tests' expected lists use.
            out.add(((TextView) row.findViewById(R.id.txtMain)).getText() + " | " + ((TextView) row.findViewById(R.id.txtDates)).getText());
        }
        return out;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView creates and binds its row views only during layout, so an exact measure
        // and layout stand in for the missing window pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Fills every personal field that submit checks before its dialog checks; the date of birth
     * goes through the picker like any other date.
     */
    private void fillPersonalDetails() {
        type(main, R.id.txtTitle, "Ms");
        type(main, R.id.txtSurname, "Smith");
        type(main, R.id.txtForename, "Anna");
        pickDate(main, R.id.txtDOB, LocalDate.of(1990, 4, 12));
        type(main, R.id.txtPlaceOfBirth, "Riverton");
        type(main, R.id.txtInsuranceNo, "QQ123456C");
        type(main, R.id.txtContactNo, "07700900123");
        type(main, R.id.txtContactEmail, "anna@example.com");
    }

    /** Takes a photo for a document slot with the camera, or picks one from the gallery. */
    private void photo(int slot, boolean camera) throws Exception {
        Agency.forgetFileProviderFolders();
        // The permissions are granted up front, so the slot click does not depend on a runtime
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(main, slot);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(camera ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The DBS form fragment is looked up because, on the camera path, its presenter holds the
        // file path the capture was told to write.
        DBSmain form = (DBSmain) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // A camera result carries no data, so the picture is written where the presenter expects
        // it; a gallery pick instead returns a temporary file as the intent's data URI.
        File picture = camera ? new File(form.presenter.imageFilePath) : File.createTempFile("scan", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 640x480 bitmap compressed to JPEG at quality 90 gives a real, decodable
            // image file.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Mirrors the two paths: the camera answers RESULT_OK with no intent, and the gallery
        // answers with the picked file's URI.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    private void sign() {
        View pad = main.findViewById(R.id.signature_pad);
        // All three events share one down time t and are spaced 40 ms apart, so the pad sees one
        // stroke from (10,10) to (120,70) and holds a signature.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 120, 70, 0));
    }

    @Test
    public void addsTwoOtherNamesAndEditsOne() {
        addName("Smith", "Anna", 2012);
        addName("Jones", "Anna", 2016);
        RecyclerView names = main.findViewById(R.id.recyclerNames);
        assertEquals(2, rows(names).size());
        // Row 1 is the second name added, so the edit screen must open with its surname, as the
        // next assertion checks.
        names.getChildAt(1).performClick();
        child(DBSaddNameActivity.class, s -> {
            assertEquals("Jones", text(s, R.id.txtSurname));
            type(s, R.id.txtForename, "Annie");
            click(s, R.id.btnSave);
        });
        // The list keeps the order in which names were added, shows the forename before the
        // surname, and reflects the edited forename.
        assertEquals(List.of("Anna Smith | 2012-01-01 - 2014-06-30", "Annie Jones | 2016-01-01 - 2018-06-30"), rows(names));
    }

    @Test
    public void addsAnAddressFoundByPostcode() {
        click(main, R.id.btnAddAddress);
        child(DBSaddAddressActivity.class, s -> {
            // Saving an empty form shows the postcode toast first, before any other field is
            // checked.
            click(s, R.id.btnSave);
            assertEquals("Please enter Postcode", ShadowToast.getTextOfLatestToast());
            // The postcode is typed in lower case; the saved row shows it upper-cased.
            type(s, R.id.txtPostcode, "pk3 7cd");
            click(s, R.id.btnFindAddress);
            // The lookup answers asynchronously, so the test waits until the latest dialog carries
            // the search box.
            Agency.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.searchBox) != null);
            Dialog picker = ShadowDialog.getLatestDialog();
            ((EditText) picker.findViewById(R.id.searchBox)).setText("flat");
            RecyclerView found = picker.findViewById(R.id.list);
            assertEquals(1, laidOut(found).getChildCount());
            found.getChildAt(0).performClick();
            idle();
            // Picking a match closes the dialog and fills the address, city, county and country
            // fields.
            assertFalse(picker.isShowing());
            assertEquals("Flat 3, Park House, Park Road", text(s, R.id.txtAddress));
            assertEquals("Oakfield", text(s, R.id.txtCity));
            assertEquals("Eastshire", text(s, R.id.txtCounty));
            assertEquals("UK", text(s, R.id.txtCountry));
            pickDate(s, R.id.txtDateFrom, TODAY.minusYears(6));
            pickDate(s, R.id.txtDateTo, TODAY);
            click(s, R.id.btnSave);
        });
        // An address row reads address, city and postcode, then the from and to dates.
        assertEquals(List.of("Flat 3, Park House, Park Road, Oakfield, PK3 7CD | " + TODAY.minusYears(6) + " - " + TODAY),
                rows(main.findViewById(R.id.recyclerAddresses)));
    }

    /** Fills the form as an applicant does, submits it and answers what the server stored. */
    private Map<String, Object> fillAndSubmit() throws Exception {
        // Counting the stored records first lets the new record be found at index before, even
        // when earlier tests stored records in the same server.
        int before = Agency.SERVER.stored("dbs").size();
        fillPersonalDetails();
        addName("Brown", "Anna", 2010);
        addAddress("2 Mill Lane", TODAY.minusYears(6), TODAY);
        // Choosing a licence but no passport makes the licence photo required and leaves the
        // passport upload out.
        click(main, R.id.opViewHasLicenseYes);
        click(main, R.id.opViewHasPassportNo);
        photo(R.id.imgDrivingLicense, true);
        photo(R.id.imgInsuranceNumber, false);
        photo(R.id.imgAddress1, true);
        sign();
        type(main, R.id.txtDecName, "Anna Smith");
        click(main, R.id.chViewAcceptDec);
        click(main, R.id.opViewCriminalNo);
        click(main, R.id.opViewTypeEnhanced);
        click(main, R.id.opViewDBSProcessorCavity);
        click(main, R.id.btnSubmit);
        // The submission goes over the network, so the test waits until the store has grown.
        Agency.await(() -> Agency.SERVER.stored("dbs").size() > before);
        return Agency.SERVER.stored("dbs").get(before);
    }

    @Test
    public void fillsAndSubmitsTheApplication() throws Exception {
        Map<String, Object> sent = fillAndSubmit();
        assertEquals("Enhanced", sent.get("type_of_check"));
        assertEquals("Cavity", sent.get("dbs_processor"));
        // The verification key is sent as an empty string when no identity check has been
        // completed.
        assertEquals("", sent.get("passbase_verificatoin_key"));
        assertEquals(1, sent.get("has_driving_license"));
        assertEquals("Brown", ((Map<?, ?>) ((List<?>) sent.get("other_names")).get(0)).get("surname"));
        assertEquals("2 Mill Lane", ((Map<?, ?>) ((List<?>) sent.get("addresses")).get(0)).get("address"));
        // Each photo slot filled and the signature pad must yield a non-empty value in the record.
        for (String image : new String[]{"upload_license", "upload_national_insurance", "upload_proof_address1", "signature"})
            assertFalse(image, String.valueOf(sent.get(image)).isEmpty());
        assertNull(sent.get("upload_passport"));
        // Success is reported in an alert dialog, after which the bottom navigation returns to the
        // home tab.
        Agency.await(() -> "Application Submitted Successfully".equals(lastMessage()));
        assertEquals(R.id.home, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
    }

    /** Opens the next verification screen once the SDK started it, letting its timers and the server answer. */
    private <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        // A one-element array lets the lambda store the launch it found, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] started = {null};
        realTime(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(screen.getName(), started[0].intent.getComponent().getClassName());
        // The SDK screen is built from the intent that MainActivity's flow started, so it receives
        // the extras the SDK passed.
        T opened = Robolectric.buildActivity(screen, started[0].intent).setup().get();
        idle();
        return opened;
    }

    /** Runs the main looper no faster than the clock, as the camera's frames and the face check's timer need. */
    private static void realTime(BooleanSupplier condition) throws InterruptedException {
        // Each turn advances the looper clock by 50 ms and also sleeps 50 ms, so looper time and
        // wall time advance together.
        for (int t = 0; !condition.getAsBoolean(); t++) {
            // The assertion fails on the 601st check, after 600 turns of 50 ms, which is about 30
            // seconds.
            assertTrue("timed out", t < 600);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void verifyMeHandsTheIdentityKeyToTheApplication() throws Exception {
        // The server is set up through StartApp.startVerificationServer, so the steps and liveness
        // challenges it returns match the screens walked below.
        VerificationServer passbase = StartApp.startVerificationServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera is set to deliver this bitmap with DocumentScanTest.PASSPORT_MRZ, which the
        // document scan step reads.
        CameraDevice.show(Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888), DocumentScanTest.PASSPORT_MRZ);
        try {
            click(main, R.id.btnPassBaseVerifyMe);
            next(AnimationScreen.class);
            click(next(StartScreen.class), R.id.passbase_start_screen_action);
            ConsentScreen consent = next(ConsentScreen.class);
            click(consent, R.id.passbase_prepare_verification_check);
            click(consent, R.id.passbase_prepare_verification_action);
            EmailScreen email = next(EmailScreen.class);
            type(email, R.id.passbase_enter_email_email, "anna@example.com");
            click(email, R.id.passbase_enter_email_action);
            CountryScreen country = next(CountryScreen.class);
            // The country list is filled from the server's answer, so the test waits for at least
            // one row before continuing.
            realTime(() -> ((ViewGroup) country.findViewById(R.id.passbase_choose_country_list)).getChildCount() > 0);
            click(country, R.id.passbase_choose_country_action);
            click(next(IdentityDocumentScreen.class), R.id.passbase_select_document_action);
            Microbl scan = next(Microbl.class);
            // The scan screen finishes by itself once it has read the frame, so the test only
            // waits.
            realTime(scan::isFinishing);
            // The camera frame is switched to a face before the liveness step starts.
            CameraDevice.show(FaceDetectViewTest.frameWithFace(FaceDetectViewTest.FACE_INITIAL), "");
            click(next(LivenessScreen.class), R.id.passbase_take_selfie_video_action);
            next(LivenessManualActivity.class);
            // The test waits for the first recorded video timestamp before showing the close face,
            // following the order of the "initial" and "close" challenges.
            realTime(() -> APILog.Companion.getVideoTimestampJson().length() == 1);
            CameraDevice.show(FaceDetectViewTest.frameWithFace(FaceDetectViewTest.FACE_CLOSE), "");
            click(next(UploadingScreen.class), R.id.passbase_securely_data_transfer_action);
            click(next(FinishScreen.class), R.id.passbase_congrats_done_action);
        } finally {
            passbase.stop();
            GlobalsKt.getPassbaseExceptionHandler().release();
        }
        // The server keys users by the email typed on the email screen.
        VerificationServer.User user = passbase.users.get("anna@example.com");
        assertEquals("gb", user.country);
        assertTrue(user.resources.get(0).rawData.contains("ERIKSSON"));
        View button = main.findViewById(R.id.btnPassBaseVerifyMe);
        // Once verification is done, the button is disabled and painted grey.
        assertFalse(button.isEnabled());
        assertEquals(Color.GRAY, ((ColorDrawable) button.getBackground()).getColor());
        // The identity access key that the server issued is what the DBS submission carries.
        assertEquals(user.identityAccessKey, fillAndSubmit().get("passbase_verificatoin_key"));
    }

    @Test
    public void formChecksItsAnswersAndTheAddressHistoryBeforeSending() throws Exception {
        // Used at the end to prove that none of the failed submits stored anything.
        int before = Agency.SERVER.stored("dbs").size();
        click(main, R.id.btnSubmit);
        // An empty form fails on the title first, and that message is a toast; the later checks
        // report through alert dialogs.
        assertEquals("Please enter Title", ShadowToast.getTextOfLatestToast());
        fillPersonalDetails();
        click(main, R.id.btnSubmit);
        assertEquals("Please check if you have a driving license", lastMessage());
        click(main, R.id.opViewHasLicenseYes);
        click(main, R.id.btnSubmit);
        assertEquals("Please upload your license", lastMessage());
        // Switching to no licence removes the licence photo requirement that the previous submit
        // reported.
        click(main, R.id.opViewHasLicenseNo);
        click(main, R.id.opViewHasPassportNo);
        photo(R.id.imgInsuranceNumber, true);
        photo(R.id.imgAddress2, false);
        click(main, R.id.btnSubmit);
        assertEquals("Please accept the declaration and sign it", lastMessage());
        sign();
        type(main, R.id.txtDecName, "Anna Smith");
        click(main, R.id.btnSubmit);
        // Signing and typing the name are not enough while the acceptance checkbox is unticked.
        assertEquals("Please accept the declaration and sign it", lastMessage());
        click(main, R.id.chViewAcceptDec);
        click(main, R.id.opViewCriminalYes);
        click(main, R.id.opViewTypeBasic);
        click(main, R.id.opViewDBSProcessorEmployer);
        click(main, R.id.btnSubmit);
        assertEquals("Please state the employer's name that you want this application to be processed by", lastMessage());
        type(main, R.id.txtDBSProcessorEmployerName, "Riverside Dental Care");

        // A single address covering only the last three years triggers the five-year coverage
        // message.
        addAddress("2 Mill Lane", TODAY.minusYears(3), TODAY);
        Agency.await(() -> "Your addresses must cover the last 5 years up to today.".equals(lastMessage()));
        // The second address ends four years ago and the first starts three years ago, which
        // leaves a gap of one year.
        addAddress("6 Mill Lane", TODAY.minusYears(7), TODAY.minusYears(4));
        Agency.await(() -> lastMessage().startsWith("Your address history has a gap before"));
        // Dismissing the dialog lets the next wait see a dialog that the submit opens afresh,
        // rather than the one already showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(main, R.id.btnSubmit);
        Agency.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && lastMessage().startsWith("Your address history"));
        // The gap is reported by the start date of the later address.
        assertEquals("Your address history has a gap before " + TODAY.minusYears(3) + ".", lastMessage());
        assertEquals(before, Agency.SERVER.stored("dbs").size());
    }

    @Test
    public void faqAndPrivacyOpenTheDocumentsAndThePolicyOpensTheBrowser() {
        // Each pair gives the viewer's expected title and the PDF name for the button at the same
        // index.
        String[][] docs = {{"FAQs & Prices", "FAQs_Prices.pdf"}, {"Privacy Agreement", "DBS-Privacy_Agreement.pdf"}};
        int[] buttons = {R.id.btnFAQ, R.id.btnPrivacy};
        for (int i = 0; i < 2; i++) {
            click(main, buttons[i]);
            DocumentViewer viewer = Robolectric.buildActivity(DocumentViewer.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(docs[i][0], text(viewer, R.id.toolbar_title));
            // The URL is the server's base URL with the relative segment "../uploads/dbs_docs/"
            // appended as is.
            assertEquals(Agency.SERVER.baseUrl() + "../uploads/dbs_docs/" + docs[i][1],
                    shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        click(main, R.id.txtDeclarationLink);
        Intent browser = shadowOf(main).getNextStartedActivity();
        // The declaration link is handed to an external ACTION_VIEW activity rather than to
        // DocumentViewer.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getData().toString().startsWith("https://www.gov.uk/"));
    }
}
