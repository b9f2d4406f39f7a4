/*
 * Submits a practice signup and runs a spinner-style date picker for the signup form. Server
 * replies come back through success, onFalse or failure and go to the hosting Activity's
 * UpdateUiViews methods. The date picker writes the chosen day into an EditText as day-month-year
 * and also keeps a year-month-day copy in a public field for the screen to read later. That field
 * stays null until a date is picked.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.DatePicker;
import android.widget.EditText;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.DatePickerListener;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.Calendar;

public class PracticeSignupPresenter implements ResponseCallback, DatePickerListener {

    private final Activity context;
    private UpdateUiViews updateUiViews;
    /**
     * Holds the year-month-day form of the last picked date. For example, picking month index 2
     * and day 7 in year Y gives Y-03-07, because the picker counts months from 0.
     */
    public String selectedDate_formated_for_server;


    /**
     * This cast throws ClassCastException unless the Activity implements UpdateUiViews.
     */
    public PracticeSignupPresenter(Activity context) {
        this.context = context;
        updateUiViews = (UpdateUiViews) context;
    }


    @Override
    public <T> void success(T obj) {
        updateUiViews.updateViews(obj);
    }

    @Override
    public <T> void onFalse(T obj) {
        updateUiViews.onFalseViews(obj);
    }

    @Override
    public void failure(Throwable t) {
        updateUiViews.error(String.valueOf(t));
    }

    //--------------------------common------------------------
    public void setActionBar(String title) {
        updateUiViews.setActionBarData(title);
    }

    public void setFooterName(String title) {
        updateUiViews.setFooterName(title);
    }

    public void setErrorMessage(String msg) {
        updateUiViews.error(msg);
    }
    //-------------------------------------------------------

    public void signupUser(String name, String email, String password, String phone, String type) {
        AppController.getInstance().getDataManager().practiceSignupUser(name, email, password, phone, type, this, context);
    }

    /**
     * The dialog opens on today's date from Calendar.getInstance. The anonymous listener passes
     * the pick and the target EditText on to onDateSetListener, because the plain
     * OnDateSetListener has no way to carry the EditText.
     */
    public void showDatePickerDialog(EditText mEditTxt) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context, android.R.style.Theme_Holo_Light_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        onDateSetListener(datePicker, i, i1, i2, mEditTxt);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The transparent window background and spinners without the calendar view give the Holo
        // dialog a spinner-only look.
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.getDatePicker().setSpinnersShown(true);
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        datePickerDialog.show();

    }

    @Override
    public void onDateSetListener(DatePicker datePicker, int year, int month, int dayOfMonth, EditText mEditTxt) {
        // DatePicker months are zero-based, so 1 is added, and %02d pads single digits. For
        // example, month 0 and day 5 become "01" and "05".
        String monthString = String.format("%02d", month + 1);
        String dayOfMonthString = String.format("%02d", dayOfMonth);
        String selectedDate = dayOfMonthString + "-" + monthString + "-" + year;
        mEditTxt.setText(selectedDate);
        // Each pick overwrites this field, so only the most recent date is kept.
        selectedDate_formated_for_server = year + "-" + monthString + "-" + dayOfMonthString;
    }
}
