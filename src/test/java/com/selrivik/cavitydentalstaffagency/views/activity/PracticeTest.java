/*
 * Exercises the practice side of the app under Robolectric against the AgencyServer stub: sign-up,
 * log-in, password reset, the rewards stamp card, choosing a reward, and sign-out. Tests seed the
 * stub through Agency.post. Writing a practice_id into default shared preferences makes a practice
 * count as signed in on the device. Activities are then built by hand from the intents the app
 * starts, and Agency.await polls until the UI shows the server's reply. The field main is set by
 * openTeamTab and read by select, header, checkedStamps and reopenTeamTab, so openTeamTab must run
 * first in any test that uses them.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selrivik.cavitydentalstaffagency.Agency;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.stubs.AgencyServer;
import com.selrivik.cavitydentalstaffagency.views.common.Constants;
import com.selrivik.cavitydentalstaffagency.views.fragments.Home;
import com.selrivik.cavitydentalstaffagency.views.fragments.Rewards;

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

import java.io.IOException;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * One stub is shared by every test in the class, so records from earlier tests can still be
     * there; helpers use System.nanoTime() in emails to keep each test's accounts distinct.
     */
    private static final AgencyServer SERVER = Agency.SERVER;

    /**
     * Null until openTeamTab runs, so the helpers that read it would throw a NullPointerException
     * if called earlier.
     */
    private ActivityController<MainActivity> main;

    /**
     * Runs once before any test, so every request the app builds from Constants.newBaseUrl goes to
     * the stub.
     */
    @BeforeClass
    public static void pointAppAtServer() {
        Constants.newBaseUrl = SERVER.baseUrl();
    }

    /**
     * Any IOException from the stub propagates and fails the calling test.
     */
    private static void post(String endpoint, String json) throws IOException {
        Agency.post(endpoint, "application/json", json);
    }

    /** A practice account made on the server for the seed practice at this postcode, signed in on the device. */
    private static String signedInPractice(String postcode) throws IOException {
        String email = "practice" + System.nanoTime() + "@test.example";
        post("practice_register", "{\"pname\":\"P\",\"postalCode\":\"" + postcode + "\",\"email\":\"" + email + "\",\"pwd\":\"pw\"}");
        // Reads back the id the stub assigned by matching the unique email; findFirst().get()
        // throws NoSuchElementException if registration stored nothing.
        String id = (String) SERVER.stored("practices").stream().filter(a -> email.equals(a.get("email"))).findFirst().get().get("practice_id");
        // commit() writes synchronously, so the id is already stored before any activity is built
        // and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("practice_id", id).commit();
        return id;
    }

    /** A nurse submits one morning timesheet a day at the practice, for the given number of past days. */
    private static void timesheets(String practice, int count) throws IOException {
        String email = "nurse" + System.nanoTime() + "@test.example";
        post("register", "{\"fname\":\"Ann\",\"email\":\"" + email + "\"}");
        Object nurse = SERVER.stored("nurses").stream().filter(n -> email.equals(n.get("email"))).findFirst().get().get("user_id");
        // The loop starts at 1, so the dates run back from yesterday and never include today; for
        // example, a count of 3 posts yesterday, two days ago and three days ago, and a count of 0
        // posts nothing.
        for (int i = 1; i <= count; i++)
            post("submit_worksheet", "{\"nurse_id\":\"" + nurse + "\",\"practice\":\"" + practice + "\",\"date\":\"" + LocalDate.now().minusDays(i)
                    + "\",\"am_start_time\":\"09:00\",\"am_end_time\":\"12:00\"}");
    }

    /**
     * Runs the tasks that are due on the paused main looper, so posted callbacks and fragment
     * transactions finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks go through ButterKnife's and the dialogs' handlers on the main looper. */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View view) {
        // Draining the looper straight after the click lets the work the handler posted finish
        // before the caller asserts.
        view.performClick();
        idle();
    }

    /**
     * Only sets the text; nothing runs until a later click reads the field.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Setting the selected item fires the navigation listener, which swaps the fragment; idle()
     * lets that transaction commit.
     */
    private void select(int tab) {
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(tab);
        idle();
    }

    private MainActivity openTeamTab() {
        // setup() drives the activity through create, start and resume before the team tab is
        // selected.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        select(R.id.team);
        return main.get();
    }

    private String header() {
        TextView header = main.get().findViewById(R.id.activeCardMainHeader);
        // Returns an empty string while the card header is not in the layout yet, so polling for
        // it does not throw.
        return header == null ? "" : header.getText().toString();
    }

    /** Rewards tab shown with the server's card. */
    private void awaitCard() {
        // The header starts with "You have" only once the card from the server has been bound.
        Agency.await(() -> header().startsWith("You have"));
    }

    private int checkedStamps() {
        RecyclerView grid = main.get().findViewById(R.id.recyclerActiveCard);
        // Fails unless all 40 stamp cells are laid out, so a half-built grid is never counted.
        assertEquals(40, grid.getChildCount());
        int checked = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView stamp = grid.getChildAt(i).findViewById(R.id.imageMain);
            // Robolectric's drawable shadow records the resource the drawable was loaded from, so
            // a checked stamp is identified by resource id, not by pixels.
            if (shadowOf(stamp.getDrawable()).getCreatedFromResId() == R.drawable.stamp_checked) checked++;
        }
        return checked;
    }

    /**
     * Moving to another tab and back rebuilds the Rewards view, which loads the card again and
     * picks up timesheets posted since.
     */
    private void reopenTeamTab() {
        select(R.id.home);
        select(R.id.team);
    }

    @Test
    public void signUpThenLogInShowsRewards() {
        MainActivity home = openTeamTab();
        // With no practice_id stored, the team tab starts the login for a result; this captured
        // intent is used again at the end to deliver that result.
        ShadowActivity.IntentForResult forLogin = shadowOf(home).getNextStartedActivityForResult();
        // Robolectric records started activities without launching them, so each screen in the
        // flow is built from its captured intent.
        PracticeLoginActivity login = Robolectric.buildActivity(PracticeLoginActivity.class, forLogin.intent).setup().get();
        click(login, R.id.linkNewUser);
        Intent forSignup = shadowOf(login).getNextStartedActivity();
        PracticeSignupActivity signup = Robolectric.buildActivity(PracticeSignupActivity.class, forSignup).setup().get();
        String email = "new" + System.nanoTime() + "@parkview.example";
        type(signup, R.id.textName, "Parkview Dental Practice");
        type(signup, R.id.textPostalCode, "PK3 7CD");
        type(signup, R.id.textEmail, email);
        type(signup, R.id.textPassword, "s3cret");
        click(signup, R.id.textDobSetup);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is May: the field shows 07-05-1990 (day-month-year), and
        // the stub stores 1990-05-07.
        picker.updateDate(1990, 4, 7);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("07-05-1990", ((EditText) signup.findViewById(R.id.textDobSetup)).getText().toString());
        click(signup, R.id.submitButton);
        // Registration is answered asynchronously, and the screen finishes only on success.
        Agency.await(signup::isFinishing);
        assertEquals("Registration successful. You can now log in.", ShadowToast.getTextOfLatestToast());
        assertEquals("1990-05-07", SERVER.stored("practices").stream().filter(a -> email.equals(a.get("email"))).findFirst().get().get("birthdate"));

        // The login screen stays alive under the sign-up screen, so its fields are filled
        // directly.
        type(login, R.id.txtEmailLogin, email);
        type(login, R.id.txtPayrollNum, "s3cret");
        click(login, R.id.button_login);
        Agency.await(login::isFinishing);
        Intent result = shadowOf(login).getResultIntent();
        assertTrue(result.hasExtra("success"));

        // Stopping main before delivering the result puts it in the background, as it would be
        // while the login screen is on top; restart and resume then bring it back.
        main.pause().stop();
        shadowOf(home).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), result);
        main.restart().resume();
        idle();
        assertEquals("Rewards", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof Rewards);
        assertEquals(View.VISIBLE, home.findViewById(R.id.practiceSignoutButton).getVisibility());
        awaitCard();
    }

    @Test
    public void wrongPasswordKeepsLoginOpen() throws IOException {
        String email = "wrong" + System.nanoTime() + "@riverside.example";
        post("practice_register", "{\"pname\":\"R\",\"postalCode\":\"RV1 2AB\",\"email\":\"" + email + "\",\"pwd\":\"right\"}");
        PracticeLoginActivity login = Robolectric.buildActivity(PracticeLoginActivity.class).setup().get();
        type(login, R.id.txtEmailLogin, "not an email");
        type(login, R.id.txtPayrollNum, "right");
        click(login, R.id.button_login);
        // Checked right after the click without waiting, because the email format is rejected
        // before any request is sent.
        assertEquals("Please enter valid Email.", ShadowToast.getTextOfLatestToast());

        type(login, R.id.txtEmailLogin, email);
        type(login, R.id.txtPayrollNum, "wrong");
        click(login, R.id.button_login);
        // The wrong password is rejected by the stub, so the toast arrives only after the reply.
        Agency.await(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(PreferenceManager.getDefaultSharedPreferences(login).getString("practice_id", null));
    }

    @Test
    public void forgotPasswordSendsResetForKnownEmail() throws IOException {
        String email = "forgot" + System.nanoTime() + "@bridge.example";
        post("practice_register", "{\"pname\":\"B\",\"postalCode\":\"BS2 9EF\",\"email\":\"" + email + "\",\"pwd\":\"pw\"}");
        PracticeLoginActivity login = Robolectric.buildActivity(PracticeLoginActivity.class).setup().get();
        click(login, R.id.forgotPayrolltxt);
        PracticeForgetPasswordActivity forgot = Robolectric.buildActivity(PracticeForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(forgot, R.id.forgotPassEdit, "nobody@bridge.example");
        click(forgot, R.id.btnSendForgot);
        // An unknown address leaves the screen open; only a known one finishes it.
        Agency.await(() -> "No practice account found for this email.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.forgotPassEdit, email);
        click(forgot, R.id.btnSendForgot);
        Agency.await(forgot::isFinishing);
        assertEquals("Password reset instructions have been sent to " + email + ".", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardsScreenHasOnlyItsTitleAndBackArrow() {
        PracticeRewardsActivity rewards = Robolectric.buildActivity(PracticeRewardsActivity.class).setup().get();
        assertEquals("Practice Rewards", ((TextView) rewards.findViewById(R.id.toolbar_title)).getText().toString());
        // The forgot-password field must not be in this layout.
        assertNull(rewards.findViewById(R.id.forgotPassEdit));
        click(rewards, R.id.backImage);
        assertTrue(rewards.isFinishing());
    }

    @Test
    public void stampsFollowThePracticesTimesheets() throws IOException {
        String practice = signedInPractice("BS2 9EF");
        openTeamTab();
        awaitCard();
        // A baseline is taken because the seed practice at this postcode may already have stamps
        // from seed data or other tests.
        int before = checkedStamps();

        // Three past-day timesheets should add exactly three stamps.
        timesheets(practice, 3);
        reopenTeamTab();
        Agency.await(() -> header().equals("You have " + (before + 3) + " of 40 stamps on your current card."));
        assertEquals(before + 3, checkedStamps());
    }

    @Test
    public void rewardsBackFromTheBackStackShowsTheCard() throws IOException {
        signedInPractice("BS2 9EF");
        openTeamTab();
        awaitCard();
        FragmentManager fragments = main.get().getSupportFragmentManager();
        // Putting Home on the back stack and popping it brings Rewards back with a new view, which
        // has to load the card again.
        fragments.beginTransaction().replace(R.id.frame_layout, Home.newInstance()).addToBackStack(null).commit();
        idle();
        fragments.popBackStack();
        idle();
        awaitCard();
    }

    @Test
    public void fullCardChooseRewardThenNewCard() throws IOException {
        String practice = signedInPractice("HL5 1GH");
        MainActivity home = openTeamTab();
        awaitCard();
        // Posts exactly as many timesheets as stamps are missing; for example, 37 checked stamps
        // give 3 posts and fill the card.
        timesheets(practice, 40 - checkedStamps());
        reopenTeamTab();
        Agency.await(() -> header().equals("You have 40 of 40 stamps on your current card."));
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your current card is full, you can request a free reward now!", shadowOf(full).getMessage());
        // Accepting the full-card dialog starts the reward chooser for a result with request code
        // 900 and the full card's id.
        click(full.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult forGift = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(900, forGift.requestCode);
        String fullCard = forGift.intent.getStringExtra("card_id");

        main.pause();
        PracticeRewardSubmitGiftActivity gift = Robolectric.buildActivity(PracticeRewardSubmitGiftActivity.class, forGift.intent).setup().get();
        click(gift, R.id.btnGift2);
        Agency.await(gift::isFinishing);
        assertEquals("Thank you! Your reward (£20 Love2Shop) has been requested.", ShadowToast.getTextOfLatestToast());
        // No result is delivered to main; resuming it is enough to reload the card.
        main.resume();
        Agency.await(() -> !header().startsWith("You have 40"));
        // The card that replaces the full one starts with no checked stamps.
        assertEquals(0, checkedStamps());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Card #" + fullCard + " is closed: your £20 Love2Shop will be sent to you.", shadowOf(notice).getMessage());
        // Acknowledging the closure notice shows a reloading dialog; once it has closed, the
        // notice must still be the latest alert, so no new full-card prompt appeared.
        click(notice.getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog reloading = ShadowDialog.getLatestDialog();
        Agency.await(() -> !reloading.isShowing());
        assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("Past Cards", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        idle();
        RecyclerView past = home.findViewById(R.id.recyclerPastCards);
        // The closed card must be the first row of the past-cards list, with the prize that was
        // chosen.
        View row = past.getChildAt(0);
        assertEquals("Card #" + fullCard, ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txtSubTitle)).getText().toString().endsWith("Selected Prize :£20 Love2Shop"));
    }

    @Test
    public void signOutAsksThenReturnsToPracticeLogin() throws IOException {
        signedInPractice("RV1 2AB");
        MainActivity home = openTeamTab();
        awaitCard();
        click(home, R.id.practiceSignoutButton);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to sign out?", shadowOf(ask).getMessage());
        // Declining keeps the practice signed in and the Rewards screen shown.
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("Rewards", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());

        click(home, R.id.practiceSignoutButton);
        // Confirming clears practice_id, starts the practice login for a result with request code
        // 969, and switches the toolbar to Home.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(PreferenceManager.getDefaultSharedPreferences(home).getString("practice_id", null));
        ShadowActivity.IntentForResult forLogin = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(969, forLogin.requestCode);
        assertEquals(PracticeLoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
        assertEquals("Home", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
