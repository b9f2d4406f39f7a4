/*
 * Date-picker result callback carrying the picker, year, month, day and the EditText meant to
 * receive the date.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

import android.widget.DatePicker;
import android.widget.EditText;

public interface DatePickerListener {
    void onDateSetListener(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth, EditText editText);
}
