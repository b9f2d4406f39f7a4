/*
 * Wraps the platform spinner time dialog so its minute wheel holds four quarter-hour entries and
 * carries an index 0 to 3 instead of a minute. Minutes are divided by 15 on the way in
 * (constructor, updateTime) and multiplied by 15 on the way out (onClick). onAttachedToWindow
 * re-ranges the wheel and captures the TimePicker that updateTime and onClick read, so it must run
 * first.
 */
package com.selrivik.cavitydentalstaffagency.views.common;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * A spinner time picker whose minutes go in 15-minute steps (00, 15, 30, 45).
 */
public class CustomTimePickerDialog extends TimePickerDialog {

    /**
     * Must divide 60: the wheel gets 60 / 15 = 4 entries, and index i stands for i * 15 minutes.
     */
    private static final int TIME_PICKER_INTERVAL = 15;
    private final OnTimeSetListener timeSetListener;
    private TimePicker timePicker;

    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        // The base dialog gets a null listener, so the time reaches the caller only through
        // onClick; minute 37 becomes index 37 / 15 = 2, shown as "30".
        super(context, TimePickerDialog.THEME_HOLO_LIGHT, null, hourOfDay, minute / TIME_PICKER_INTERVAL, is24HourView);
        timeSetListener = listener;
    }

    @Override
    public void updateTime(int hourOfDay, int minuteOfHour) {
        // timePicker is assigned in onAttachedToWindow, so this works only once the dialog is
        // attached.
        timePicker.setHour(hourOfDay);
        timePicker.setMinute(minuteOfHour / TIME_PICKER_INTERVAL);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && timeSetListener != null) {
            // Converts the index back to minutes, so index 3 sends 45.
            timeSetListener.onTimeSet(timePicker, timePicker.getHour(), timePicker.getMinute() * TIME_PICKER_INTERVAL);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        timePicker = findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"));
        NumberPicker minutePicker = timePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        String[] minutes = new String[60 / TIME_PICKER_INTERVAL];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format("%02d", i * TIME_PICKER_INTERVAL);
        }
        minutePicker.setMinValue(0);
        // The range is narrowed before the labels are set because NumberPicker rejects a label
        // array shorter than its range, which was still 0 to 59.
        minutePicker.setMaxValue(minutes.length - 1);
        minutePicker.setDisplayedValues(minutes);
    }
}
