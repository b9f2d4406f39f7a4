/*
 * Sends absence and expense forms to the app's data manager and fills a date field from a date
 * picker. It adds no state of its own: the context it passes and the callback object (this) come
 * from SetupProfilePresenter, so replies to each request return through whatever callback methods
 * that superclass defines.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.EditText;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ExpensesData;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ImagesBean;

import java.util.ArrayList;
import java.util.HashMap;

public class AbsenceFormsPresenter extends SetupProfilePresenter {

    public AbsenceFormsPresenter(Activity context) {
        super(context);
    }

    @Override
    public void showExpenses(ExpensesData expenses, ArrayList<ImagesBean> imagesBeans) {
        // The expense record and its image list are handed on together in one call, so the images
        // have to be gathered before it.
        AppController.getInstance().getDataManager().addExpenses(expenses, this, context,
                imagesBeans);
    }

    @Override
    public void forms_addSickness(HashMap<String, String> hashMap) {
        AppController.getInstance().getDataManager().forms_addSickness(hashMap, this, context);
    }

    @Override
    public void forms_addMaternity(HashMap<String, String> hashMap) {
        AppController.getInstance().getDataManager().forms_addMaternity(hashMap, this, context);
    }

    @Override
    public void forms_addAnnual(HashMap<String, String> hashMap) {
        AppController.getInstance().getDataManager().forms_addAnnual(hashMap, this, context);
    }

    public void holiday_diary(HashMap<String, String> hashMap) {
        AppController.getInstance().getDataManager().holiday_diary(hashMap, this, context);
    }

    @Override
    public void onDateSetListener(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth
            , EditText editText) {
        // DatePicker months start at 0, hence the +1, and %02d pads to two digits, so month index
        // 8 with day 3 gives the year followed by -09-03.
        editText.setText(year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String
                .format("%02d", dayOfMonth));
    }

}
