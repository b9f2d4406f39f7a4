/*
 * Drives the nurse's leave and change-of-details forms under Robolectric against the shared stub
 * agency server, then checks both the records the server stored and what the diary and
 * leave-history screens show. Before each test a new nurse is registered over plain HTTP, and her
 * id is written to default shared preferences as logged in, so every form submits as that nurse.
 * mine() keeps only that nurse's server records, which keeps tests apart on the shared server. The
 * helpers type into fields, click and then drain the main looper, answer the newest dialog and
 * pick dates, and submitted() waits for the form to finish before it checks the toast.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.Agency;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.stubs.AgencyServer;
import com.selrivik.cavitydentalstaffagency.views.common.Constants;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    /**
     * One server instance serves every test, so stored records pile up across tests and must be
     * filtered by nurse.
     */
    private static final AgencyServer SERVER = Agency.SERVER;
    /**
     * Counts registrations across the whole class so each test's email is unique, for example
     * leave1 and then leave2.
     */
    private static int nurses;

    private String nurseId;

    @BeforeClass
    public static void pointTheAppAtTheServer() {
        // Runs once before any activity is built, so the app's network calls use the stub server's
        // base URL from the start.
        Constants.newBaseUrl = SERVER.baseUrl();
    }

    /** A new nurse for each test, registered with the agency and logged in on the phone. */
    @Before
    public void logIn() throws IOException {
        // Pre-increment: the first test registers as leave1, never leave0.
        String email = "leave" + (++nurses) + "@nurse.example";
        // Registers directly with a form-encoded POST, without the app's sign-up screen, so that
        // these tests only exercise the leave forms.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "register").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("fname=Ann&lname=Lee&emp_type=Nurse&email=" + email).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response stream makes the request actually complete before the stored nurses
        // are searched.
        c.getInputStream().close();
        // Looks up the server-assigned user_id by email; nurseId stays null if no stored nurse
        // matches.
        for (Map<String, Object> n : SERVER.stored("nurses")) if (n.get("email").equals(email)) nurseId = (String) n.get("user_id");
        // commit() writes synchronously, so the activities built later already see the nurse as
        // logged in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", nurseId).putBoolean("isLogin", true).commit();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so click handlers, dialog shows and posted
        // results take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Expects the newest dialog to be an androidx AlertDialog; any other dialog type fails the
     * cast.
     */
    private static void answer(int button) {
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    private static void pick(Activity a, int id, LocalDate day) {
        click(a.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, so March (3) is
        // passed as 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void submitted(Activity a, String message) {
        click(a.findViewById(R.id.submitButton));
        // The form finishes only after the server has answered, so the toast is checked only after
        // that.
        Agency.await(a::isFinishing);
        assertTrue(ShadowToast.showedToast(message));
    }

    private List<Map<String, Object>> mine(String kind) {
        List<Map<String, Object>> out = SERVER.stored(kind);
        // Drops every record that belongs to another test's nurse.
        out.removeIf(m -> !nurseId.equals(m.get("user_id")));
        return out;
    }

    /**
     * Fills a complete annual-leave form; the return date is always the day after the last date.
     */
    private static Forms_AnnualLeaveActivity annualForm(String totalDays, LocalDate first, LocalDate last) {
        Forms_AnnualLeaveActivity a = Robolectric.buildActivity(Forms_AnnualLeaveActivity.class).setup().get();
        type(a, R.id.textTotalDays, totalDays);
        pick(a, R.id.textFirstDate, first);
        pick(a, R.id.textLastDate, last);
        pick(a, R.id.textDateReturn, last.plusDays(1));
        type(a, R.id.textDestinationCountry, "Spain");
        return a;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView makes no row views until it is measured and laid out, so an exact 1080 by
        // 1920 size is forced first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // getChildAt counts only attached rows, so the position is among the rows that fit in the
        // laid-out area.
        return list.getChildAt(position);
    }

    private static RecyclerView upcoming(Forms_LeavesHistoryActivity a) {
        RecyclerView list = a.findViewById(R.id.reportRecycler);
        // The adapter is attached only once the server's list has arrived, so this waits for it.
        Agency.await(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Depth-first search for the first TextView whose text is exactly the day number; returns null
     * if none is found.
     */
    private static TextView dayCell(View v, int day) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(String.valueOf(day))) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = dayCell(((ViewGroup) v).getChildAt(i), day);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void annualLeaveRequestIsPendingInTheDiaryAndListed() {
        LocalDate today = LocalDate.now();
        submitted(annualForm("1", today, today), "Form Submitted Successfully!");
        Map<String, Object> leave = mine("leaves").get(0);
        assertEquals("Spain", leave.get("destination_country"));
        // A full-day request sends no shift.
        assertFalse(leave.containsKey("shift_type"));

        HolidayDiaryActivity diary = Robolectric.buildActivity(HolidayDiaryActivity.class).setup().get();
        View calendar = diary.findViewById(R.id.calendarView);
        // Today's cell gets a background only after the diary has loaded and applied the nurse's
        // leave.
        Agency.await(() -> dayCell(calendar, today.getDayOfMonth()).getBackground() != null);
        TextView marked = dayCell(calendar, today.getDayOfMonth());
        assertEquals(R.drawable.calendar_yellow_circle, shadowOf(marked.getBackground()).getCreatedFromResId());
        Spanned text = (Spanned) marked.getText();
        // -1 is the ARGB int for opaque white, so the day number on a marked cell is drawn in
        // white.
        assertEquals(-1, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        // Picks a different day of the same month to prove that unmarked days get no background:
        // if today is the 1st it uses the 2nd, otherwise the 1st.
        int other = today.getDayOfMonth() == 1 ? 2 : 1;
        assertEquals(null, dayCell(calendar, other).getBackground());

        RecyclerView list = upcoming(Robolectric.buildActivity(Forms_LeavesHistoryActivity.class).setup().get());
        // The history holds exactly the one request just sent.
        assertEquals(1, list.getAdapter().getItemCount());
        View r = row(list, 0);
        assertEquals("Annual Leave", ((TextView) r.findViewById(R.id.txtRequestType)).getText().toString());
        assertEquals(today.toString(), ((TextView) r.findViewById(R.id.txtValFromDate)).getText().toString());
        assertEquals("Pending", ((TextView) r.findViewById(R.id.txtValStatus)).getText().toString());
    }

    @Test
    public void nurseCancelsAnUpcomingRequestOnlyAfterYes() {
        // A week ahead, so the request is still upcoming and can be cancelled.
        LocalDate day = LocalDate.now().plusDays(7);
        submitted(annualForm("2", day, day.plusDays(1)), "Form Submitted Successfully!");

        Forms_LeavesHistoryActivity a = Robolectric.buildActivity(Forms_LeavesHistoryActivity.class).setup().get();
        View cancel = row(upcoming(a), 0).findViewById(R.id.imgCancel);
        click(cancel);
        // "No" must leave the screen open and the server status untouched.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        assertEquals("Pending", mine("leaves").get(0).get("status"));

        // The same cancel view is clicked again, because the activity did not finish after the
        // first answer.
        click(cancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        Agency.await(a::isFinishing);
        assertTrue(ShadowToast.showedToast("Your request has been cancelled."));
        assertEquals("Cancelled", mine("leaves").get(0).get("status"));

        // A fresh history screen now has no upcoming rows and says so in a toast.
        assertEquals(0, upcoming(Robolectric.buildActivity(Forms_LeavesHistoryActivity.class).setup().get()).getAdapter().getItemCount());
        assertTrue(ShadowToast.showedToast("No requests of future leaves found to cancel"));
    }

    @Test
    public void halfDayAnnualLeaveAsksWhichShift() {
        LocalDate day = LocalDate.now().plusDays(3);
        // A total of 0.5 days makes the form ask for a shift before sending anything.
        Forms_AnnualLeaveActivity a = annualForm("0.5", day, day);
        click(a.findViewById(R.id.submitButton));
        AlertDialog shift = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the shift dialog is the one that ends up stored as PM.
        click(shift.getButton(DialogInterface.BUTTON_NEGATIVE));
        Agency.await(a::isFinishing);
        assertEquals("PM", mine("leaves").get(0).get("shift_type"));
    }

    @Test
    public void totalDaysThatIsNoNumberSendsNothing() {
        LocalDate day = LocalDate.now().plusDays(3);
        // "." is not empty but is not a number either, so the form's number check rejects it.
        Forms_AnnualLeaveActivity a = annualForm(".", day, day);
        click(a.findViewById(R.id.submitButton));
        assertEquals("Please enter valid Total Days.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Nothing is stored for this nurse, which shows that validation stopped the request.
        assertTrue(mine("leaves").isEmpty());
    }

    @Test
    public void sicknessAbsenceIsReported() {
        LocalDate today = LocalDate.now();
        Forms_SicknessAbsenceActivity a = Robolectric.buildActivity(Forms_SicknessAbsenceActivity.class).setup().get();
        type(a, R.id.textTotalDays, "3");
        type(a, R.id.textReason, "Flu");
        pick(a, R.id.textSickness, today);
        pick(a, R.id.textReturn, today.plusDays(3));
        submitted(a, "Form Submitted Successfully!");
        Map<String, Object> leave = mine("leaves").get(0);
        assertEquals("Sickness Absence", leave.get("request_type"));
        // Three days starting today end the day before the return date: today, +1 and +2.
        assertEquals(today.plusDays(2).toString(), leave.get("end_date"));
        assertEquals("Flu", leave.get("sicknessReason"));
    }

    @Test
    public void maternityLeaveIsRequested() {
        LocalDate start = LocalDate.now().plusDays(30);
        Forms_MaternityLeaveActivity a = Robolectric.buildActivity(Forms_MaternityLeaveActivity.class).setup().get();
        type(a, R.id.textInsurance, "QQ123456C");
        pick(a, R.id.textDateBabyDue, start.plusDays(14));
        pick(a, R.id.textDateMaternity, start);
        // The return date is 39 weeks after the start date.
        pick(a, R.id.textReturn, start.plusWeeks(39));
        submitted(a, "Form Submitted Successfully!");
        Map<String, Object> leave = mine("leaves").get(0);
        assertEquals("Maternity Leave", leave.get("request_type"));
        assertEquals(start.toString(), leave.get("start_date"));
        assertEquals(start.plusDays(14).toString(), leave.get("date_babyDue"));
    }

    @Test
    public void changeOfDetailsIsRequested() {
        ChangePersonalDetailsActivity a = Robolectric.buildActivity(ChangePersonalDetailsActivity.class).setup().get();
        click(a.findViewById(R.id.textInformationType));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.searchBox)).setText("mobile");
        // The dialog's list is laid out before its first row can be clicked.
        click(row(dialog.findViewById(R.id.list), 0));
        assertEquals("New Mobile Number", ((EditText) a.findViewById(R.id.textInformationType)).getText().toString());
        type(a, R.id.txtInformationValue, "07700 900123");
        submitted(a, "Request Submitted Successfully!");
        Map<String, Object> change = mine("changes").get(0);
        assertEquals("New Mobile Number", change.get("new_field_name"));
        assertEquals("07700 900123", change.get("new_field_value"));
    }

    @Test
    public void formsWithAnEmptyRequiredFieldSendNothing() {
        LocalDate day = LocalDate.now().plusDays(3);
        Forms_AnnualLeaveActivity annual = annualForm("1", day, day);
        // A single space counts as empty for the destination-country check.
        type(annual, R.id.textDestinationCountry, " ");
        click(annual.findViewById(R.id.submitButton));
        assertTrue(ShadowToast.showedToast("Please enter Destination Country"));
        // The field-specific toast comes first, and the generic fill-everything toast is the last
        // one shown.
        assertEquals("Please fill all the information first", ShadowToast.getTextOfLatestToast());

        Forms_SicknessAbsenceActivity sickness = Robolectric.buildActivity(Forms_SicknessAbsenceActivity.class).setup().get();
        type(sickness, R.id.textTotalDays, "1");
        click(sickness.findViewById(R.id.submitButton));
        assertTrue(ShadowToast.showedToast("Please enter Reason Of Sickness"));

        Forms_MaternityLeaveActivity maternity = Robolectric.buildActivity(Forms_MaternityLeaveActivity.class).setup().get();
        click(maternity.findViewById(R.id.submitButton));
        assertTrue(ShadowToast.showedToast("Please enter Insurance Number"));

        ChangePersonalDetailsActivity change = Robolectric.buildActivity(ChangePersonalDetailsActivity.class).setup().get();
        type(change, R.id.txtInformationValue, "1 New Road");
        click(change.findViewById(R.id.submitButton));
        assertTrue(ShadowToast.showedToast("Please enter Information Type"));

        // Drains anything still queued so that a late finish() would show up in the next
        // assertion.
        idle();
        assertFalse(annual.isFinishing() || sickness.isFinishing() || maternity.isFinishing() || change.isFinishing());
        assertTrue(mine("leaves").isEmpty());
        assertTrue(mine("changes").isEmpty());
    }
}
