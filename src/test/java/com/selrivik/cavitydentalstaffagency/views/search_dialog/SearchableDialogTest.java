package com.selrivik.cavitydentalstaffagency.views.search_dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.activity.SetupProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchableDialogTest {

    /** Lets ButterKnife's click debouncer re-enable clicks before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickAfterFilterChoosesTheItemShown() {
        SetupProfileActivity activity = Robolectric.buildActivity(SetupProfileActivity.class).setup().get();
        activity.findViewById(R.id.textEmpTypeSetup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.searchBox)).setText(" HYG");
        RecyclerView list = dialog.findViewById(R.id.list);
        list.measure(800, 800);
        list.layout(0, 0, 800, 800);
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hygienist", ((EditText) activity.findViewById(R.id.textEmpTypeSetup)).getText().toString());
    }
}
