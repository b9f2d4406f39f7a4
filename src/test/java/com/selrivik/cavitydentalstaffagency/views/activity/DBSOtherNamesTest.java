package com.selrivik.cavitydentalstaffagency.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.common.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DBSOtherNamesTest {

    private ActivityController<MainActivity> main;

    /** Lets ButterKnife's click debouncer re-enable clicks before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openDbsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.dbs);
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** Fills the name screen MainActivity started, saves it and hands the result back. */
    private void saveName(String surname, String forename, String from, String to) {
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(610, started.requestCode);
        DBSaddNameActivity screen = Robolectric.buildActivity(DBSaddNameActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.txtSurname)).setText(surname);
        ((EditText) screen.findViewById(R.id.txtForename)).setText(forename);
        if (from != null) {
            pickDates(screen, from, to);
        }
        screen.findViewById(R.id.btnSave).performClick();
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDates(DBSaddNameActivity screen, String from, String to) {
        screen.findViewById(R.id.txtDateFrom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(from);
        screen.findViewById(R.id.txtDateTo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(to);
    }

    private static void pick(String date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = date.split("-");
        dialog.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(RecyclerView names, int i) {
        names.measure(1000, 1000);
        names.layout(0, 0, 1000, 1000);
        return ((TextView) names.getChildAt(i).findViewById(R.id.txtMain)).getText() + " | "
                + ((TextView) names.getChildAt(i).findViewById(R.id.txtDates)).getText();
    }

    @Test
    public void addTwoOtherNamesThenEditOne() {
        MainActivity activity = openDbsTab();
        activity.findViewById(R.id.btnAddName).performClick();
        saveName("Smith", "Anna", "2010-01-02", "2015-03-04");
        activity.findViewById(R.id.btnAddName).performClick();
        saveName("Jones", "Anna", "2015-03-05", "2018-06-07");

        RecyclerView names = activity.findViewById(R.id.recyclerNames);
        assertEquals(2, names.getAdapter().getItemCount());
        assertEquals("Anna Jones | 2015-03-05 - 2018-06-07", row(names, 1));

        names.getChildAt(0).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals("update", edit.intent.getStringExtra("mode"));
        assertEquals("Smith", edit.intent.getStringExtra("surname"));
        saveName("Brown", "Anna", null, null);

        assertEquals(2, names.getAdapter().getItemCount());
        assertEquals("Anna Brown | 2010-01-02 - 2015-03-04", row(names, 0));
    }

    @Test
    public void nameWithoutDatesIsNotSaved() {
        MainActivity activity = openDbsTab();
        activity.findViewById(R.id.btnAddName).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        DBSaddNameActivity screen = Robolectric.buildActivity(DBSaddNameActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.txtSurname)).setText("Smith");
        ((EditText) screen.findViewById(R.id.txtForename)).setText("Anna");
        screen.findViewById(R.id.btnSave).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void faqButtonShowsThePdfInTheDocumentViewer() {
        MainActivity activity = openDbsTab();
        activity.findViewById(R.id.btnFAQ).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        DocumentViewer viewer = Robolectric.buildActivity(DocumentViewer.class, started).setup().get();
        assertEquals("FAQs & Prices", ((TextView) viewer.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Constants.newBaseUrl + "../uploads/dbs_docs/FAQs_Prices.pdf",
                shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
