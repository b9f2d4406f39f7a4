/*
 * Checks MainActivity's bottom navigation, the More page's links and logout, the Team tab's
 * redirect to practice login, and that MyProfileData survives a Parcel round trip. select()
 * changes the tab through the BottomNavigationView and then drains the main looper, so the
 * fragment transaction has been committed before title() and shown() read the toolbar and
 * frame_layout. No server is used here; the logged-in state comes only from the isLogin flag in
 * default shared preferences.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.myProfileModel.MyProfileData;
import com.selrivik.cavitydentalstaffagency.views.fragments.DBSmain;
import com.selrivik.cavitydentalstaffagency.views.fragments.Home;
import com.selrivik.cavitydentalstaffagency.views.fragments.JoinTeam;
import com.selrivik.cavitydentalstaffagency.views.fragments.More;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each test assigns this before it uses any helper; the helpers dereference it directly.
     */
    private MainActivity activity;

    private void select(int tab) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(tab);
        // Fragment transactions commit asynchronously, so the looper is drained before the new
        // fragment and title are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private Fragment shown() {
        // Whatever fragment currently fills frame_layout.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void startsOnHomeAndEachTabShowsItsPage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home", title());
        assertTrue(shown() instanceof Home);
        // With no isLogin flag stored, the login button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());

        select(R.id.joinTeam);
        assertEquals("Book Nurse", title());
        assertTrue(shown() instanceof JoinTeam);
        assertEquals("https://www.recruiter.example/send-us-your-cv/",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        select(R.id.dbs);
        assertEquals("DBS", title());
        assertTrue(shown() instanceof DBSmain);
        select(R.id.more);
        assertEquals("More", title());
        assertTrue(shown() instanceof More);
        // The More fragment's root view is the ListView of pages.
        ListView pages = (ListView) shown().getView();
        // Clicking row 0 starts a web-link activity, and its intent is replayed to build that
        // activity and check its title and loaded URL.
        pages.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        MoreWebLinkActivity web = Robolectric.buildActivity(MoreWebLinkActivity.class, page).setup().get();
        assertEquals("About Us", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://www.recruiter.example/about-us/",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        pages.performItemClick(null, 1, 1);
        // Row 1 passes its page address in the "url" extra.
        assertEquals("https://www.recruiter.example/send-us-your-cv/", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        select(R.id.home);
        assertEquals("Home", title());
        assertTrue(shown() instanceof Home);
    }

    @Test
    public void loggedInNurseSeesProfileAndLogsOutFromMore() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The flag is set before the activity is built so that onCreate sees a logged-in nurse.
        prefs.edit().putBoolean("isLogin", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myProfileImage).getVisibility());

        select(R.id.more);
        activity.findViewById(R.id.logoutBtn).performClick();
        // Confirms the logout dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default is true, so this passes only if logout really stored false.
        assertFalse(prefs.getBoolean("isLogin", true));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so no earlier screen stays on the back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void profileKeepsEveryFieldThroughAParcel() {
        MyProfileData profile = new MyProfileData();
        profile.name = "Anna Smith";
        profile.handbookPdf = "handbook.pdf";
        profile.covid19PDF = "covid19.pdf";
        profile.payMonthsPdf = "paymonths.pdf";
        profile.emp_type = "Self Employed";
        profile.covid19VaccinePdf = "vaccination.pdf";
        Parcel parcel = Parcel.obtain();
        profile.writeToParcel(parcel, 0);
        // Rewinds to the start; createFromParcel reads from the current position.
        parcel.setDataPosition(0);
        MyProfileData back = MyProfileData.CREATOR.createFromParcel(parcel);
        assertEquals("Anna Smith", back.name);
        assertEquals("handbook.pdf", back.handbookPdf);
        assertEquals("covid19.pdf", back.covid19PDF);
        assertEquals("paymonths.pdf", back.payMonthsPdf);
        assertEquals("Self Employed", back.emp_type);
        assertEquals("vaccination.pdf", back.covid19VaccinePdf);
    }

    @Test
    public void teamTabWithoutPracticeOpensPracticeLogin() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(R.id.team);
        // The Team tab with no practice logged in starts the practice login for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(969, started.requestCode);
        assertEquals(PracticeLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // The title staying "Home" shows the tab switch did not take place.
        assertEquals("Home", title());
    }
}
