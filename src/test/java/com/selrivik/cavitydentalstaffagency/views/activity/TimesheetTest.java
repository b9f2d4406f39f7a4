/*
 * Exercises the nurse timesheet form under Robolectric against the AgencyServer stub: choosing a
 * practice and day, entering morning and afternoon times, the approver's signature, normal,
 * practice-cancelled and paper submissions, and the history report. Before each test, a new nurse
 * is registered and logged in at the stub, and the reply's ids are written to default shared
 * preferences. Each test opens the form from a My Profile button, and that button sets the form's
 * mode: title, visible sections and submit button. Steps that query the server show a progress
 * dialog, so helpers wait for that dialog, or for a UI change, before asserting. stored() reads
 * back only this nurse's rows from the stub.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import static com.selrivik.cavitydentalstaffagency.Agency.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selrivik.cavitydentalstaffagency.Agency;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.stubs.AgencyServer;
import com.selrivik.cavitydentalstaffagency.views.common.Constants;
import com.selrivik.cavitydentalstaffagency.views.common.CustomTimePickerDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TimesheetTest {
    /**
     * One stub is shared by every test, so rows from other tests stay in it; stored() filters by
     * nurseId for that reason.
     */
    private static final AgencyServer SERVER = Agency.SERVER;
    private final Calendar today = Calendar.getInstance();
    /**
     * %tF formats the day as year-month-day, the form the report rows are compared with; today is
     * fixed when the test instance is created.
     */
    private final String date = String.format("%tF", today);
    /**
     * Set fresh by logIn before each test.
     */
    private String nurseId;
    /**
     * Replaced each time open() builds a new form.
     */
    private TimeSheetActivity activity;

    @BeforeClass
    public static void pointAppAtServer() {
        // Runs once, so every request the app builds from Constants.newBaseUrl reaches the stub.
        Constants.newBaseUrl = SERVER.baseUrl();
    }

    /** A new nurse registered with area manager 11 (Riverside and Parkview) and logged in at the server, as LoginActivity stores it. */
    @Before
    public void logIn() throws IOException {
        String email = "nurse" + System.nanoTime() + "@test.example";
        // The register reply carries the new password as a number; the regex keeps only the digits
        // after "number is". If the reply has no match, the whole reply is sent as the password.
        String reply = post("register", "application/x-www-form-urlencoded", "fname=Ann&lname=Lee&emp_type=Nurse&area_manager=11&email=" + email);
        Map<?, ?> login = new Gson().fromJson(post("login", "application/json",
                "{\"email\":\"" + email + "\",\"password\":\"" + reply.replaceAll(".*number is (\\d+).*", "$1") + "\"}"), Map.class);
        nurseId = (String) login.get("user_id");
        // commit() stores the ids synchronously, before any activity reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("user_id", nurseId)
                .putString("manager_id", (String) login.get("manager_id")).putBoolean("isLogin", true).commit();
        // Granting these permissions up front lets any runtime check in the photo flow pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the timesheet form from My Profile's button, as the nurse does, and waits for the practice list. */
    private void open(int button) {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Waits until the profile has loaded the nurse's name from the stub before pressing the
        // button.
        Agency.await(() -> ((TextView) profile.findViewById(R.id.nameText)).length() > 0);
        profile.findViewById(button).performClick();
        // The intent started by the pressed button is what sets the form's mode.
        activity = Robolectric.buildActivity(TimeSheetActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // Reads the activity's practice list directly; it is filled by an asynchronous request.
        Agency.await(() -> !activity.allPracticeList.isEmpty());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void answered() {
        // Takes whichever dialog is latest at call time, so it must be called straight after the
        // step that shows the progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        Agency.await(() -> !progress.isShowing());
    }

    /** Types the query into the searchable picker that is showing and taps the row at the given place of the filtered list. */
    private static void pick(String query, int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.searchBox)).setText(query);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) dialog.findViewById(R.id.list)).getChildAt(row).performClick();
    }

    private void practice(String query) {
        click(R.id.selectPracSpin);
        pick(query, 0);
        // Choosing a practice sends a request; the tests also show it fills the manager email.
        answered();
    }

    private void day() {
        day(today);
    }

    private void day(Calendar on) {
        click(R.id.dateEdit);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as DatePickerDialog expects, so the fields pass through
        // unchanged.
        picker.updateDate(on.get(Calendar.YEAR), on.get(Calendar.MONTH), on.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Picking a day asks the stub for that day's existing timesheet, which can fill and lock
        // the form.
        answered();
    }

    private void time(int field, int hour, int minute) {
        click(field);
        CustomTimePickerDialog picker = (CustomTimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Only the positive button applies the time, which the form then checks against the other
        // fields before computing totals.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** OK, hand the device over, and the approver signs. */
    private void approve(String name) {
        click(R.id.okBtnTimesheet);
        // The hand-over dialog must be confirmed before the approver fields are used.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtnPass).performClick();
        ((EditText) activity.findViewById(R.id.textNameManager)).setText(name);
        // Ticks the box confirming the times are correct, which submission requires.
        click(R.id.managerCheck);
        View pad = activity.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        float[][] stroke = {{20, 30}, {60, 80}, {120, 40}, {180, 90}};
        for (int i = 0; i < stroke.length; i++) {
            // The first point is a down event, the last an up, and the ones between are moves; the
            // events are 20 ms apart. This gives the pad a non-empty stroke to encode.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, stroke[i][0], stroke[i][1], 0));
        }
    }

    private void submitted(int button) {
        click(button);
        // Submission is answered asynchronously, and the form finishes only on success.
        Agency.await(activity::isFinishing);
        assertEquals("Timesheet submitted successfully.", ShadowToast.getTextOfLatestToast());
    }

    private List<Map<String, Object>> stored() {
        List<Map<String, Object>> mine = new ArrayList<>();
        // Order follows the stub's list; a row without a nurse_id would throw a
        // NullPointerException here.
        for (Map<String, Object> t : SERVER.stored("timesheets")) if (t.get("nurse_id").equals(nurseId)) mine.add(t);
        return mine;
    }

    /** The rows of the timesheet history opened from the form's reports button, one line each. */
    private List<String> reports() {
        click(R.id.reportsBtn);
        WorksheetReportActivity report = Robolectric.buildActivity(WorksheetReportActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = report.findViewById(R.id.reportRecycler);
        // Waits until the history has at least one row.
        Agency.await(() -> list.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Every field is followed by a pipe, so an empty comment gives a trailing "||".
            for (int id : new int[]{R.id.practiceTxt, R.id.typeTxt, R.id.dateTxt, R.id.startTimeTxt, R.id.endTimeTxt, R.id.totalTimeTxt, R.id.commentTxt})
                row.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void amPmTimesheetIsSignedSubmittedReportedAndLockedOnTheNextSearch() {
        open(R.id.timeSheetBtn);
        practice("park");
        assertEquals("Parkview Dental Practice", text(R.id.selectPracSpin));
        day();
        time(R.id.mngStartEdit, 8, 0);
        time(R.id.mngEndEdit, 12, 30);
        time(R.id.noonStartEdit, 13, 15);
        time(R.id.noonEndEdit, 17, 0);
        // 08:00 to 12:30 gives 4 h 30 min, shown as "04:30"; 13:15 to 17:00 gives "03:45".
        assertEquals("04:30", text(R.id.mngTotalTxt));
        assertEquals("03:45", text(R.id.noonTotalEdit));
        ((EditText) activity.findViewById(R.id.commentEdit)).setText("Busy day");
        approve("Jo Bloggs");
        click(R.id.textEmailManager);
        pick("lead", 0);
        assertEquals("lead@parkview-dental.example", text(R.id.textEmailManager));
        submitted(R.id.submitTimeBtn);

        List<Map<String, Object>> halves = stored();
        // A morning-and-afternoon sheet is stored as two rows, one for each half.
        assertEquals(2, halves.size());
        assertEquals("22", halves.get(0).get("practice"));
        assertEquals("Jo Bloggs", halves.get(0).get("practice_manager_name"));
        assertEquals("Nurse", halves.get(0).get("shift_type"));
        // Only the length of the signature is checked, which shows that a drawn image was encoded.
        assertTrue(((String) halves.get(0).get("signature")).length() > 100);
        assertEquals(List.of("Parkview Dental Practice|( Morning )|" + date + "|08:00|12:30|04:30|Busy day|",
                "Parkview Dental Practice|( Afternoon )|" + date + "|13:15|17:00|03:45|Busy day|"), reports());

        open(R.id.timeSheetBtn);
        day();
        // another answer may close the shared progress dialog first: wait for the day's own
        Agency.await(() -> !activity.findViewById(R.id.okBtnTimesheet).isEnabled());
        // Reopening on the same day loads the submitted times into the form and disables the
        // fields.
        assertEquals("08:00", text(R.id.mngStartEdit));
        assertEquals("17:00", text(R.id.noonEndEdit));
        assertFalse(activity.findViewById(R.id.mngStartEdit).isEnabled());
        assertFalse(activity.findViewById(R.id.noonEndEdit).isEnabled());
        click(R.id.okBtnTimesheet);
        assertEquals("You have already submitted today's timesheet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpenDayPickedAfterASubmittedOneCanBeCompleted() throws IOException {
        // Seeds a full day for today at the stub, so selecting today locks the form.
        post("submit_worksheet", "application/json", "{\"nurse_id\":\"" + nurseId + "\",\"practice\":\"21\",\"date\":\"" + date
                + "\",\"am_start_time\":\"09:00\",\"am_end_time\":\"12:00\",\"pm_start_time\":\"13:00\",\"pm_end_time\":\"17:00\"}");
        open(R.id.timeSheetBtn);
        day();
        Agency.await(() -> !activity.findViewById(R.id.okBtnTimesheet).isEnabled());
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Moving to yesterday, which has no sheet, must unlock the form again.
        day(yesterday);
        // the day's own answer: OK opens again with the times
        Agency.await(() -> activity.findViewById(R.id.okBtnTimesheet).isEnabled());
        assertTrue(activity.findViewById(R.id.mngStartEdit).isEnabled());
        assertTrue(activity.findViewById(R.id.noonStartEdit).isEnabled());
    }

    @Test
    public void cancelledShiftIsReportedAndLeavesOnlyTheAfternoonOpen() {
        open(R.id.practiceCancelledBtn);
        // The cancelled button opens the same form with its own title.
        assertEquals("Practice Cancelled", text(R.id.toolbar_title));
        practice("river");
        // Picking the practice fills the manager's email without a separate picker.
        assertEquals("manager@riverside-dental.example", text(R.id.textEmailManager));
        day();
        time(R.id.mngStartEdit, 9, 0);
        time(R.id.mngEndEdit, 12, 0);
        ((EditText) activity.findViewById(R.id.commentEdit)).setText("Surgery flooded");
        approve("Sam Reid");
        submitted(R.id.submitTimeBtn);

        // The cancelled mode is stored as a status on the row.
        assertEquals("Cancelled", stored().get(0).get("status"));
        assertEquals(List.of("Riverside Dental Care|( Morning )|" + date + "|09:00|12:00|03:00|Surgery flooded|"), reports());

        open(R.id.timeSheetBtn);
        day();
        // another answer may close the shared progress dialog first: wait for the day's own
        Agency.await(() -> activity.findViewById(R.id.tableMrng).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tableEvng).getVisibility());
        assertEquals("09:00", text(R.id.mngStartEdit));
        assertTrue(activity.findViewById(R.id.noonStartEdit).isEnabled());
    }

    @Test
    public void paperTimesheetNeedsAPhotoAndIsSentWithIt() throws IOException {
        open(R.id.paperTimeBtn);
        assertEquals("Paper Time Sheet", text(R.id.toolbar_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paperTimeLayout).getVisibility());
        // Paper mode shows the photo section and hides OK, so there is no approval step.
        assertEquals(View.GONE, activity.findViewById(R.id.okBtnTimesheet).getVisibility());
        practice("river");
        day();
        time(R.id.noonStartEdit, 14, 0);
        time(R.id.noonEndEdit, 18, 45);
        click(R.id.submitTimeBtn2);
        // Submitting without a photo is refused before any request.
        assertEquals("Please select a valid image.", ShadowToast.getTextOfLatestToast());

        click(R.id.paperImg);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(activity.getCacheDir(), "sheet.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A small PNG in the cache dir serves as the picked photo; its file URI is returned as
            // the gallery result.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        submitted(R.id.submitTimeBtn2);

        Map<String, Object> sheet = stored().get(0);
        assertEquals("Paper", sheet.get("status"));
        assertTrue(((String) sheet.get("paper_image")).endsWith("sheet.png"));
        // The paper sheet has no comment, so its row ends with "||".
        assertEquals(List.of("Riverside Dental Care|( Afternoon )|" + date + "|14:00|18:45|04:45||"), reports());
    }

    @Test
    public void endsMustFollowStartsAndTheMorningMustEndBeforeTheAfternoon() {
        open(R.id.timeSheetBtn);
        time(R.id.mngStartEdit, 10, 0);
        time(R.id.mngEndEdit, 9, 45);
        // An end before the start is rejected and the field is cleared; 10:00 to 12:15 then gives
        // "02:15".
        assertEquals("End time must be greater than Start Time", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.mngEndEdit));
        time(R.id.mngEndEdit, 12, 15);
        assertEquals("02:15", text(R.id.mngTotalTxt));

        time(R.id.noonStartEdit, 12, 0);
        // An afternoon start must come after the morning end, here 12:15.
        assertEquals("Afternoon Start time must be Greater than Morning End Time (12:15)", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.noonStartEdit));
        time(R.id.noonStartEdit, 13, 0);
        time(R.id.mngStartEdit, 13, 30);
        // A morning start later than the afternoon start, here 13:00, is rejected, and both the
        // start and the morning total are cleared.
        assertEquals("Morning Start time must be less than Afternoon Start Time (13:00)", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.mngStartEdit));
        assertEquals("", text(R.id.mngTotalTxt));
    }

    @Test
    public void practiceDateApproverAndAgreementAreRequired() {
        open(R.id.timeSheetBtn);
        click(R.id.okBtnTimesheet);
        // The checks run in order: practice, date, approver name, then agreement; each click stops
        // at the first missing item.
        assertEquals("Please enter Practice Manager", ShadowToast.getTextOfLatestToast());
        practice("river");
        click(R.id.okBtnTimesheet);
        assertEquals("Please enter Date", ShadowToast.getTextOfLatestToast());
        day();
        click(R.id.okBtnTimesheet);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtnPass).performClick();
        click(R.id.submitTimeBtn);
        assertEquals("Please enter Approvers Name", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.textNameManager)).setText("Sam Reid");
        click(R.id.submitTimeBtn);
        assertEquals("Firstly accept that entered time is correct.", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the stub while any check fails.
        assertTrue(stored().isEmpty());
    }
}
