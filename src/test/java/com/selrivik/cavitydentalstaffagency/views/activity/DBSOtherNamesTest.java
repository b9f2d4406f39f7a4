package com.selrivik.cavitydentalstaffagency.views.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrivik.cavitydentalstaffagency.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnAddName).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        DBSaddNameActivity screen = Robolectric.buildActivity(DBSaddNameActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.txtSurname)).setText("Smith");
        ((EditText) screen.findViewById(R.id.txtForename)).setText("Anna");
        screen.findViewById(R.id.btnSave).performClick();
        assertFalse(screen.isFinishing());
    }
}
