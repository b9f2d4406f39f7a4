/*
 * Runs the nurse account flows through real activities against the stub server: registration,
 * login, profile view and edit, document lists, notifications and the forgotten payroll number.
 * register() fills the sign-up screen, including a gallery photo delivered as a simulated activity
 * result, and reads the payroll number out of the success toast. login() and loggedIn() then use
 * that number, so any test that needs a session registers first. Each test uses its own email so
 * that its records on the shared server stay apart. click() drains the main looper after every
 * tap, and Agency.await waits for state that depends on the server.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.Agency;
import com.selrivik.cavitydentalstaffagency.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NurseAccountTest {

    /**
     * The registration toast puts the payroll number right after this prefix.
     */
    private static final String PAYROLL = "Your payroll number is ";

    @BeforeClass
    public static void server() {
        // Only the call's side effects matter here; the returned URL is discarded.
        Agency.SERVER.baseUrl();
    }

    /** Lets ButterKnife's click debouncer re-enable clicks before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Plain ints carry no mode bits, so MeasureSpec reads them as UNSPECIFIED with sizes 800
        // and 2000, which is enough to create rows.
        list.measure(800, 2000);
        list.layout(0, 0, 800, 2000);
        return list;
    }

    /** Picks a row of the search dialog the field opened. */
    private static void pick(Activity a, int field, int row) {
        click(a.findViewById(field));
        // The field opens a search dialog whose list must be laid out before a row can be clicked.
        click(laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.list)).getChildAt(row));
    }

    /** Registers through the sign-up screen (with a photo from the gallery) and answers the payroll number. */
    private static String register(String email, int empType) {
        SetupProfileActivity s = Robolectric.buildActivity(SetupProfileActivity.class).setup().get();
        // Waits until the area managers have arrived from the server, so that the search dialog
        // has rows to pick.
        Agency.await(() -> !s.areaManagerList.isEmpty());
        type(s, R.id.textNameSetup, "Jane");
        type(s, R.id.textLastNameSetup, "Doe");
        type(s, R.id.textEmailSetup, email);
        pick(s, R.id.textAreamanagerSetup, 1);
        pick(s, R.id.textEmpTypeSetup, empType);
        type(s, R.id.textRegiNumbrSetup, "GDC123");
        type(s, R.id.textContactSetup, "07700900123");
        click(s.findViewById(R.id.textDobSetup));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months start at 0, so 3 is April, which is why the stored date of birth reads
        // 12-04-1990.
        date.updateDate(1990, 3, 12);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));

        // Granting the permissions up front lets the photo chooser open without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(s.findViewById(R.id.imageProfileSetup));
        // On this chooser the negative button leads to the gallery; the edit test uses the
        // positive button for the camera.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        ShadowActivity.IntentForResult gallery = shadowOf(s).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver gets bytes for the URI, so the app can read the picked photo.
        shadowOf(s.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Hands the gallery's result straight to the activity as if a photo had been chosen.
        shadowOf(s).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));

        click(s.findViewById(R.id.submitButtonSetup));
        Agency.await(s::isFinishing);
        String msg = ShadowToast.getTextOfLatestToast();
        // Takes the text between the prefix and the last character, so a toast ending in "is
        // 4711." gives "4711".
        return msg.substring(msg.indexOf(PAYROLL) + PAYROLL.length(), msg.length() - 1);
    }

    private static LoginActivity login(String email, String payroll) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.txtEmailLogin, email);
        type(a, R.id.txtPayrollNum, payroll);
        click(a.findViewById(R.id.button_login));
        return a;
    }

    private static void loggedIn(String email, int empType) {
        // Registers first, then logs in with the payroll number that registration returned.
        LoginActivity a = login(email, register(email, empType));
        Agency.await(a::isFinishing);
    }

    private static MyProfileActivity profile() {
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The name field fills only after the profile has loaded from the server.
        Agency.await(() -> !text(p, R.id.nameText).isEmpty());
        return p;
    }

    @Test
    public void registerThenLogIn() {
        String payroll = register("jane.reg@example.com", 0);
        Map<String, Object> nurse = Agency.SERVER.stored("nurses").stream()
                .filter(n -> "jane.reg@example.com".equals(n.get("email"))).findFirst().get();
        // The area manager from row 1 of the list and the picked date are stored on the nurse.
        assertEquals("12", nurse.get("area_manager"));
        assertEquals("12-04-1990", nurse.get("dob"));
        assertTrue(String.valueOf(nurse.get("profile_pic")).contains("/uploads/profile/"));

        LoginActivity a = login("jane.reg@example.com", payroll);
        Agency.await(a::isFinishing);
        assertEquals("Login successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(MyProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A successful login stores the nurse's user_id and area manager id in default shared
        // preferences.
        assertEquals(nurse.get("user_id"), PreferenceManager.getDefaultSharedPreferences(a).getString("user_id", null));
        assertEquals("12", PreferenceManager.getDefaultSharedPreferences(a).getString("manager_id", null));
    }

    @Test
    public void loginChecksFieldsFirstThenShowsTheServersAnswer() {
        // Empty fields are caught before any request is sent.
        LoginActivity a = login("", "");
        assertEquals("Please enter Email", ShadowToast.getTextOfLatestToast());
        type(a, R.id.txtEmailLogin, "not-an-email");
        click(a.findViewById(R.id.button_login));
        assertEquals("Please enter valid Email.", ShadowToast.getTextOfLatestToast());
        // No dialog appeared, since the invalid email stopped the login before any request.
        assertNull(ShadowDialog.getLatestDialog());

        type(a, R.id.txtEmailLogin, "nobody@example.com");
        type(a, R.id.txtPayrollNum, "123");
        click(a.findViewById(R.id.button_login));
        // The server's rejection arrives asynchronously as a toast, and the screen stays open.
        Agency.await(() -> "Invalid email or payroll number.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void profileShowsTheRegisteredDataAndNurseButtons() {
        loggedIn("jane.profile@example.com", 0);
        MyProfileActivity p = profile();
        assertEquals("Jane Doe", text(p, R.id.nameText));
        assertEquals("12-04-1990", text(p, R.id.dobText));
        assertEquals("GDC123", text(p, R.id.gdcText));
        assertEquals("07700900123", text(p, R.id.contactText));
        assertEquals("David Okafor", text(p, R.id.areaManagerTxt));
        assertEquals("jane.profile@example.com", text(p, R.id.emailText));
        // Employment type 0 shows the expenses button, and type 1 hides it.
        assertEquals(View.VISIBLE, p.findViewById(R.id.expensesBtn).getVisibility());

        // A second login in the same test replaces the stored session with the new nurse.
        loggedIn("dan.profile@example.com", 1);
        assertEquals(View.GONE, profile().findViewById(R.id.expensesBtn).getVisibility());
    }

    @Test
    public void expiredSessionLogsOut() {
        // With user id "0" stored as logged in, the profile load ends by clearing isLogin and
        // returning to MainActivity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", "0").putBoolean("isLogin", true).commit();
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        Agency.await(p::isFinishing);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(p).getBoolean("isLogin", true));
        assertEquals(MainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editProfileSavesAndShowsTheNewValues() throws IOException {
        loggedIn("jane.edit@example.com", 0);
        MyProfileActivity p = profile();
        click(p.findViewById(R.id.ediProfileBtn));
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        assertEquals("Jane", text(e, R.id.textNameEdit));
        assertEquals("David Okafor", text(e, R.id.textAreamanagerEdit));
        Agency.await(() -> !e.areaManagerList.isEmpty());
        type(e, R.id.textNameEdit, "Janet");
        type(e, R.id.textContactEdit, "07700900999");
        pick(e, R.id.textAreamanagerEdit, 2);
        Agency.forgetFileProviderFolders();
        click(e.findViewById(R.id.imageProfileEdit));
        // The positive button on the photo chooser opens the camera.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult camera = shadowOf(e).getNextStartedActivityForResult();
        // The camera is asked to write into the file the presenter prepared.
        assertEquals(e.presenter.fileUri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // No camera app runs, so the test writes the photo bytes to that path itself.
        Files.write(Paths.get(e.presenter.imageFilePath), new byte[]{4, 5, 6});
        // A camera result carries no data intent; the app uses the file it prepared.
        shadowOf(e).receiveResult(camera.intent, Activity.RESULT_OK, null);
        click(e.findViewById(R.id.submitButtonEdit));
        Agency.await(e::isFinishing);
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());

        p = profile();
        assertEquals("Janet Doe", text(p, R.id.nameText));
        assertEquals("07700900999", text(p, R.id.contactText));
        assertEquals("Priya Shah", text(p, R.id.areaManagerTxt));
        // The uploaded picture's stored path ends with the name of the local camera file.
        assertTrue(String.valueOf(Agency.SERVER.stored("nurses").stream().filter(n -> "Janet".equals(n.get("fname")))
                .findFirst().get().get("profile_pic")).endsWith(new File(e.presenter.imageFilePath).getName()));
    }

    /**
     * Waits for the list, expects three rows and checks the first row's name, then opens it and
     * expects a viewer titled with that name whose URL ends in the name with underscores for
     * spaces, so "Basic Life Support" ends in "Basic_Life_Support.pdf".
     */
    private static void opensDocument(Activity list, int recycler, String name) {
        RecyclerView rows = list.findViewById(recycler);
        Agency.await(() -> rows.getAdapter() != null);
        laidOut(rows);
        assertEquals(3, rows.getChildCount());
        // findViewById returns the first txtFileName in the hierarchy, which is the first row's.
        assertEquals(name, text(list, R.id.txtFileName));
        click(rows.getChildAt(0));
        DocumentViewer d = Robolectric.buildActivity(DocumentViewer.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(name, text(d, R.id.toolbar_title));
        assertTrue(shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadedUrl().endsWith(name.replace(' ', '_') + ".pdf"));
    }

    @Test
    public void documentListsOpenTheirDocuments() {
        loggedIn("jane.docs@example.com", 0);
        opensDocument(Robolectric.buildActivity(ComplianceDocActivity.class).setup().get(), R.id.compliaceRecycler, "Infection Control Policy");
        // Training documents reuse the compliance screen's recycler id.
        opensDocument(Robolectric.buildActivity(TrainingDocActivity.class).setup().get(), R.id.compliaceRecycler, "Basic Life Support");

        MyProfileActivity p = profile();
        click(p.findViewById(R.id.handbookBtn));
        Intent handbook = shadowOf(p).getNextStartedActivity();
        assertEquals("Staff HandBook", handbook.getStringExtra("attach_name"));
        // The handbook button opens its document through the "attach_name" and "url" extras.
        assertTrue(handbook.getStringExtra("url").endsWith("/uploads/docs/Staff_Handbook.pdf"));
    }

    @Test
    public void notificationsAreListed() {
        loggedIn("jane.notes@example.com", 0);
        NotificationActivity n = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = n.findViewById(R.id.notificationRecycler);
        Agency.await(() -> rows.getAdapter() != null);
        laidOut(rows);
        assertEquals(3, rows.getChildCount());
        // findViewById returns the first row's title and time.
        assertEquals("Welcome", text(n, R.id.txtTitle));
        assertEquals("2026-11-02 09:00", text(n, R.id.txtDateTime));
    }

    @Test
    public void forgotPasswordSendsThePayrollNumber() {
        // Only registration is needed; asking for the payroll number requires no session.
        register("jane.forgot@example.com", 0);
        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(f, R.id.forgotPassEdit, "jane.forgot@example.com");
        click(f.findViewById(R.id.btnSendForgot));
        Agency.await(f::isFinishing);
        assertEquals("Your payroll number has been sent to jane.forgot@example.com.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
    }
}
