/*
 * Exercises ExpensesActivity and ExpensesHistoryActivity against Agency.SERVER. Each test
 * registers its own nurse by posting to "register", stores her id in the default shared
 * preferences as a logged-in user, and posts timesheets or expenses directly, so the screen meets
 * prepared data for the chosen day. searchToday and search open the screen, pick a date through
 * the DatePickerDialog, and wait until the screen sets practiceAm. The tests then check which
 * amounts and receipt slots are filled or enabled, what a claim sends, and that changing the date
 * clears what was entered.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.Agency;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.stubs.AgencyServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    private static final AgencyServer SERVER = Agency.SERVER;
    private static final String TODAY = LocalDate.now().toString();

    @BeforeClass
    public static void startServer() {
        SERVER.baseUrl();
    }

    /** Lets ButterKnife's click debouncer re-enable clicks before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void post(String endpoint, String json) throws IOException {
        // Every JSON post goes through Agency.post with the JSON content type; the multipart test
        // calls Agency.post itself.
        Agency.post(endpoint, "application/json", json);
    }

    /** A timesheet half ("am" or "pm") the nurse worked at the practice on the day. */
    private static void worked(String id, String day, String half, String practice) throws IOException {
        // The half selects the key prefix, so worked(id, day, "pm", "22") posts pm_start_time
        // 14:00, pm_end_time 17:00 and pm_total_time 03:00 for practice 22.
        post("submit_worksheet", "{\"nurse_id\":\"" + id + "\",\"practice\":\"" + practice + "\",\"date\":\"" + day + "\",\""
                + half + "_start_time\":\"14:00\",\"" + half + "_end_time\":\"17:00\",\"" + half + "_total_time\":\"03:00\"}");
    }

    /** Registers a nurse of area manager 11 and signs her in as LoginActivity does; with a morning timesheet for today if she worked. */
    private static String nurse(String email, boolean worked) throws IOException {
        // Every nurse is registered under area manager 11, the same value stored as manager_id
        // below.
        post("register", "{\"fname\":\"Amy\",\"lname\":\"Reed\",\"email\":\"" + email + "\",\"area_manager\":\"11\",\"emp_type\":\"Nurse\"}");
        String id = null;
        // The id is taken from the stored nurse whose email matches, and the last match wins; each
        // test uses its own email, so exactly one record matches.
        for (Map<String, Object> n : SERVER.stored("nurses")) if (n.get("email").equals(email)) id = (String) n.get("user_id");
        // commit writes synchronously, so the preferences are in place before the activity reads
        // them during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", id).putString("manager_id", "11").putBoolean("isLogin", true).commit();
        // A worked day gets a morning from 09:00 to 13:00, four hours, at practice 21.
        if (worked)
            post("submit_worksheet", "{\"nurse_id\":\"" + id + "\",\"practice\":\"21\",\"date\":\"" + TODAY
                    + "\",\"am_start_time\":\"09:00\",\"am_end_time\":\"13:00\",\"am_total_time\":\"04:00\"}");
        return id;
    }

    private static ExpensesActivity searchToday() {
        ExpensesActivity screen = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        // The practice list must be loaded before a date is searched.
        Agency.await(() -> !screen.allPracticeList.isEmpty());
        search(screen, LocalDate.now());
        return screen;
    }

    private static void search(ExpensesActivity screen, LocalDate day) {
        // practiceAm is cleared first, so the wait below sees the answer to this search and not
        // one left from an earlier search.
        screen.practiceAm = null;
        tap(screen, R.id.dateedit);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in the picker, so getMonthValue() - 1 is passed.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Agency.await(() -> screen.practiceAm != null);
    }

    /** Clicks as a user would: ButterKnife's listeners take one click per turn of the main looper. */
    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static Intent receipt(ExpensesActivity screen, int slot, int source) {
        tap(screen, slot);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(source).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser's button starts the camera or gallery activity for a result; that intent is
        // returned so the test can answer it.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    @Test
    public void nurseClaimsTheDayWithTwoReceiptsAndSeesItInHistoryAndLocked() throws IOException {
        String id = nurse("claim@nurses.example", true);
        ExpensesActivity screen = searchToday();
        assertTrue(screen.findViewById(R.id.submitBtnExpnses).isEnabled());

        tap(screen, R.id.practiceSpin);
        RecyclerView practices = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Measuring with zero specs is UNSPECIFIED for both dimensions; the layout that follows
        // creates the row views that getChildAt reads.
        practices.measure(0, 0);
        practices.layout(0, 0, 400, 400);
        // The picker offers two practices for this nurse.
        assertEquals(2, practices.getAdapter().getItemCount());
        practices.getChildAt(0).performClick();
        // Tapping the first row writes the practice name into the practiceSpin field.
        assertEquals("Riverside Dental Care", ((TextView) screen.findViewById(R.id.practiceSpin)).getText().toString());

        type(screen, R.id.mileEdit, "12");
        type(screen, R.id.parkingFeeEdit, "3.50");
        type(screen, R.id.faresEdit, "4.20");
        Agency.forgetFileProviderFolders();
        Intent camera = receipt(screen, R.id.parkingImg, DialogInterface.BUTTON_POSITIVE);
        // The camera intent names its output file in EXTRA_OUTPUT; the test writes bytes under
        // that file's name in the external Downloads folder, where the screen reads the capture.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), photo.getLastPathSegment()).toPath(), "parking".getBytes());
        // A camera result carries no data intent, only RESULT_OK.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent gallery = receipt(screen, R.id.faresImg, DialogInterface.BUTTON_NEGATIVE);
        File picked = new File(screen.getCacheDir(), "bus.jpg");
        Files.write(picked.toPath(), "bus ticket".getBytes());
        // A gallery pick returns the chosen file as the data URI.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        tap(screen, R.id.submitBtnExpnses);
        // A successful claim finishes the screen, so the test waits for that before checking the
        // toast and the stored record.
        Agency.await(screen::isFinishing);
        assertEquals("Expenses submitted successfully.", ShadowToast.getTextOfLatestToast());
        Map<String, Object> claim = SERVER.stored("expenses").stream().filter(e -> e.get("nurse_id").equals(id)).findFirst().get();
        assertEquals("12", claim.get("mileage"));
        // Copying the images into a TreeMap sorts the keys, so the string comparison does not
        // depend on the stored map's order.
        assertEquals("[fare_image, parking_image]", new TreeMap<>((Map<?, ?>) claim.get("images")).keySet().toString());

        ExpensesHistoryActivity history = Robolectric.buildActivity(ExpensesHistoryActivity.class).setup().get();
        // The adapter is set only once the history has loaded, so its presence marks the end of
        // loading.
        Agency.await(() -> history.adapter != null);
        RecyclerView rows = history.findViewById(R.id.reportRecycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(TODAY, ((TextView) rows.getChildAt(0).findViewById(R.id.dateTxt)).getText().toString());
        assertEquals("Fares: 4.20", ((TextView) rows.getChildAt(0).findViewById(R.id.fareTxt)).getText().toString());

        // Searching the same day again fills the saved mileage back in and disables the receipt
        // slots already used, while unused slots such as tolls stay enabled.
        ExpensesActivity again = searchToday();
        assertEquals("12", ((TextView) again.findViewById(R.id.mileEdit)).getText().toString());
        assertFalse(again.findViewById(R.id.parkingImg).isEnabled());
        assertFalse(again.findViewById(R.id.faresImg).isEnabled());
        assertTrue(again.findViewById(R.id.tollsImg).isEnabled());
    }

    @Test
    public void anotherDayStartsWithoutTheAmountsAndReceiptsOfTheDayBefore() throws IOException {
        String id = nurse("two-days@nurses.example", true);
        String yesterday = LocalDate.now().minusDays(1).toString();
        // A timesheet for yesterday makes that day searchable, so the second search below loads a
        // day rather than being refused.
        worked(id, yesterday, "am", "21");
        post("add_expenses", "{\"nurse_id\":\"" + id + "\",\"date\":\"" + TODAY + "\",\"mileage\":\"12\"}");
        ExpensesActivity screen = searchToday();
        assertEquals("12", ((TextView) screen.findViewById(R.id.mileEdit)).getText().toString());
        Intent gallery = receipt(screen, R.id.faresImg, DialogInterface.BUTTON_NEGATIVE);
        // A gallery pick adds one entry to chosenImages, even though no file exists at that URI.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///bus.jpg")));
        assertEquals(1, screen.chosenImages.size());

        // Moving to another day empties the mileage field and drops the receipts chosen for today.
        search(screen, LocalDate.parse(yesterday));
        assertEquals("", ((TextView) screen.findViewById(R.id.mileEdit)).getText().toString());
        assertTrue(screen.chosenImages.isEmpty());
    }

    @Test
    public void savedMorningReceiptStaysLockedWhileTheAfternoonIsOpen() throws IOException {
        String id = nurse("am-receipt@nurses.example", true);
        worked(id, TODAY, "pm", "22");
        // The body is built by hand with boundary "b": two plain fields, nurse_id and date, then a
        // parking_image file part, so a morning parking receipt is already saved.
        String part = "--b\r\nContent-Disposition: form-data; name=\"";
        Agency.post("add_expenses", "multipart/form-data; boundary=b", part + "nurse_id\"\r\n\r\n" + id + "\r\n" + part + "date\"\r\n\r\n" + TODAY
                + "\r\n" + part + "parking_image\"; filename=\"parking.jpg\"\r\n\r\nparking\r\n--b--\r\n");
        ExpensesActivity screen = searchToday();
        // Only the saved morning parking slot is locked; the morning fares slot, the afternoon
        // parking slot and submit stay open.
        assertFalse(screen.findViewById(R.id.parkingImg).isEnabled());
        assertTrue(screen.findViewById(R.id.faresImg).isEnabled());
        assertTrue(screen.findViewById(R.id.parkingImgSec).isEnabled());
        assertTrue(screen.findViewById(R.id.submitBtnExpnses).isEnabled());
    }

    @Test
    public void openAfternoonCanBeClaimedAfterADayWithoutTimesheet() throws IOException {
        String id = nurse("pm-open@nurses.example", true);
        worked(id, TODAY, "pm", "21");
        post("add_expenses", "{\"nurse_id\":\"" + id + "\",\"date\":\"" + TODAY + "\",\"mileage\":\"8\"}");
        ExpensesActivity screen = searchToday();
        // Yesterday has no timesheet, so submit is disabled for it.
        search(screen, LocalDate.now().minusDays(1));
        assertFalse(screen.findViewById(R.id.submitBtnExpnses).isEnabled());
        search(screen, LocalDate.now());
        // Returning to today enables submit again, along with the practice picker and the
        // afternoon fares slot, since the afternoon has a timesheet.
        assertTrue(screen.findViewById(R.id.submitBtnExpnses).isEnabled());
        assertTrue(screen.findViewById(R.id.practiceSpin).isEnabled());
        assertTrue(screen.findViewById(R.id.faresImgSec).isEnabled());
    }

    @Test
    public void receiptPickedBeforeTheDateStillNeedsTheDate() throws IOException {
        nurse("no-date@nurses.example", true);
        ExpensesActivity screen = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        Agency.await(() -> !screen.allPracticeList.isEmpty());
        Intent gallery = receipt(screen, R.id.parkingImg, DialogInterface.BUTTON_NEGATIVE);
        File picked = new File(screen.getCacheDir(), "parking.jpg");
        Files.write(picked.toPath(), "parking".getBytes());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        type(screen, R.id.parkingFeeEdit, "3.50");
        // The receipt and fee are present but no date was picked, so submit stops at the date
        // check.
        tap(screen, R.id.submitBtnExpnses);
        assertEquals("Please enter Date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayWithoutTimesheetIsLockedForExpenses() throws IOException {
        nurse("no-timesheet@nurses.example", false);
        ExpensesActivity screen = searchToday();
        // Without a timesheet the search shows this toast and disables submit and the amount
        // fields.
        assertEquals("You must submit timesheet before you submit expenses.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.submitBtnExpnses).isEnabled());
        assertFalse(screen.findViewById(R.id.mileEdit).isEnabled());
        // The date field stays enabled, so another day can still be chosen.
        assertTrue(screen.findViewById(R.id.dateedit).isEnabled());
    }
}
