/*
 * Expenses contract: search expenses by mileage and toll strings, and open a search dialog over
 * AllPractice records, hosted by an Activity and tied to an EditText.
 */
package com.selrivik.cavitydentalstaffagency.views.view_interface;

import android.app.Activity;
import android.widget.EditText;

import com.selrivik.cavitydentalstaffagency.data.model.getPracticeModel.AllPractice;

import java.util.ArrayList;

public interface ExpensesInterface {
    void searchExpenses(String mileage, String toll);

    void showSearchDialog(Activity activity, ArrayList<AllPractice> allPracticeList,
                          EditText searchEdit);
}
