/*
 * Tests DBSaddNameActivity as it is opened from the DBS tab. One test checks that saving a name
 * without dates is refused. The other recreates both the name screen and MainActivity midway, as a
 * device turn does, and checks that the result still reaches the form's name list. Results are
 * delivered by hand, pausing MainActivity, receiving the result and resuming it, in the order
 * Android uses.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrivik.cavitydentalstaffagency.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DBSOtherNamesTest {

    /** Lets ButterKnife's click debouncer re-enable clicks before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nameWithoutDatesIsNotSaved() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.dbs);
        // Switching tabs is carried out on the main looper, so the DBS views exist only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnAddName).performClick();
        // The name screen is built from the exact intent that the button started, as the system
        // would launch it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        DBSaddNameActivity screen = Robolectric.buildActivity(DBSaddNameActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.txtSurname)).setText("Smith");
        ((EditText) screen.findViewById(R.id.txtForename)).setText("Anna");
        screen.findViewById(R.id.btnSave).performClick();
        // Without dates the save is refused, so the screen is not finishing and sets no result.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void nameSavedAfterTheDeviceTurnsReachesTheForm() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.dbs);
        idle();
        main.get().findViewById(R.id.btnAddName).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        // MainActivity is stopped, as it is when the child screen covers it.
        main.pause().stop();
        ActivityController<DBSaddNameActivity> screen = Robolectric.buildActivity(DBSaddNameActivity.class, started.intent).setup();
        ((EditText) screen.get().findViewById(R.id.txtSurname)).setText("Smith");
        ((EditText) screen.get().findViewById(R.id.txtForename)).setText("Anna");
        // Each picker is confirmed without changing it, so both dates take the picker's default;
        // the final assertion expects that default to be today.
        for (int field : new int[]{R.id.txtDateFrom, R.id.txtDateTo}) {
            screen.get().findViewById(field).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // Recreating both activities checks that the typed names, the picked dates and
        // MainActivity's DBS form survive a configuration change.
        screen.recreate();
        main.recreate();
        screen.get().findViewById(R.id.btnSave).performClick();
        // The result goes to the recreated MainActivity instance, which must still pass it on to
        // the form.
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        main.restart().resume();
        idle();
        RecyclerView names = main.get().findViewById(R.id.recyclerNames);
        // Rows are created only by layout, so the list is measured and laid out before the first
        // row is read.
        names.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        names.layout(0, 0, 1000, 2000);
        // Both dates were left at today, so the row shows today as the start and the end of the
        // range.
        assertEquals(LocalDate.now() + " - " + LocalDate.now(), ((TextView) names.getChildAt(0).findViewById(R.id.txtDates)).getText().toString());
    }
}
