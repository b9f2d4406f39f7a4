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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    private static void post(String endpoint, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().readAllBytes();
    }

    /** Registers a nurse of area manager 11 and signs her in as LoginActivity does; with a morning timesheet for today if she worked. */
    private static String nurse(String email, boolean worked) throws IOException {
        post("register", "{\"fname\":\"Amy\",\"lname\":\"Reed\",\"email\":\"" + email + "\",\"area_manager\":\"11\",\"emp_type\":\"Nurse\"}");
        String id = null;
        for (Map<String, Object> n : SERVER.stored("nurses")) if (n.get("email").equals(email)) id = (String) n.get("user_id");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", id).putString("manager_id", "11").putBoolean("isLogin", true).commit();
        if (worked)
            post("submit_worksheet", "{\"nurse_id\":\"" + id + "\",\"practice\":\"21\",\"date\":\"" + TODAY
                    + "\",\"am_start_time\":\"09:00\",\"am_end_time\":\"13:00\",\"am_total_time\":\"04:00\"}");
        return id;
    }

    private static ExpensesActivity searchToday() {
        ExpensesActivity screen = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        Agency.await(() -> !screen.allPracticeList.isEmpty());
        tap(screen, R.id.dateedit);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Agency.await(() -> screen.practiceAm != null);
        return screen;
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
        practices.measure(0, 0);
        practices.layout(0, 0, 400, 400);
        assertEquals(2, practices.getAdapter().getItemCount());
        practices.getChildAt(0).performClick();
        assertEquals("Riverside Dental Care", ((TextView) screen.findViewById(R.id.practiceSpin)).getText().toString());

        type(screen, R.id.mileEdit, "12");
        type(screen, R.id.parkingFeeEdit, "3.50");
        type(screen, R.id.faresEdit, "4.20");
        Intent camera = receipt(screen, R.id.parkingImg, DialogInterface.BUTTON_POSITIVE);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), photo.getLastPathSegment()).toPath(), "parking".getBytes());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent gallery = receipt(screen, R.id.faresImg, DialogInterface.BUTTON_NEGATIVE);
        File picked = new File(screen.getCacheDir(), "bus.jpg");
        Files.write(picked.toPath(), "bus ticket".getBytes());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        tap(screen, R.id.submitBtnExpnses);
        Agency.await(screen::isFinishing);
        assertEquals("Expenses submitted successfully.", ShadowToast.getTextOfLatestToast());
        Map<String, Object> claim = SERVER.stored("expenses").stream().filter(e -> e.get("nurse_id").equals(id)).findFirst().get();
        assertEquals("12", claim.get("mileage"));
        assertEquals("[fare_image, parking_image]", new TreeMap<>((Map<?, ?>) claim.get("images")).keySet().toString());

        ExpensesHistoryActivity history = Robolectric.buildActivity(ExpensesHistoryActivity.class).setup().get();
        Agency.await(() -> history.adapter != null);
        RecyclerView rows = history.findViewById(R.id.reportRecycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(TODAY, ((TextView) rows.getChildAt(0).findViewById(R.id.dateTxt)).getText().toString());
        assertEquals("Fares: 4.20", ((TextView) rows.getChildAt(0).findViewById(R.id.fareTxt)).getText().toString());

        ExpensesActivity again = searchToday();
        assertEquals("12", ((TextView) again.findViewById(R.id.mileEdit)).getText().toString());
        assertFalse(again.findViewById(R.id.parkingImg).isEnabled());
        assertFalse(again.findViewById(R.id.faresImg).isEnabled());
        assertTrue(again.findViewById(R.id.tollsImg).isEnabled());
    }

    @Test
    public void dayWithoutTimesheetIsLockedForExpenses() throws IOException {
        nurse("no-timesheet@nurses.example", false);
        ExpensesActivity screen = searchToday();
        assertEquals("You must submit timesheet before you submit expenses.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.submitBtnExpnses).isEnabled());
        assertFalse(screen.findViewById(R.id.mileEdit).isEnabled());
        assertTrue(screen.findViewById(R.id.dateedit).isEnabled());
    }
}
