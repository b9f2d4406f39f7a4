/*
 * Searches expenses between two dates and lets the user choose a practice from a searchable list.
 * Search replies travel from the data manager through this object's ResponseCallback methods to
 * the activity's UpdateUiViews. The chosen practice's id is kept in practiceId for the caller to
 * read later. The shared-preferences helper and timesheet presenter given to the constructor are
 * stored as fields.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;
import android.widget.EditText;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.data.SharedPrefsHelper;
import com.selrivik.cavitydentalstaffagency.data.model.getPracticeModel.AllPractice;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.OnSearchItemSelected;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchListItem;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchableDialog;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ExpensesInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

public class ExpensesPresenter implements ExpensesInterface, ResponseCallback {

    String date;
    private final Activity context;
    private UpdateUiViews updateUiViews;
    private SharedPrefsHelper sharedPrefsHelper;
    TimeSheetPresenter presenter;
    /**
     * Null until a practice is chosen in showSearchDialog; each new choice replaces it.
     */
    public String practiceId;
    String nurseId, managerId;

    public ExpensesPresenter(Activity context, SharedPrefsHelper sharedPrefsHelper,
                             TimeSheetPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        // Throws ClassCastException if the activity does not implement UpdateUiViews.
        this.updateUiViews = (UpdateUiViews) context;
        this.sharedPrefsHelper = sharedPrefsHelper;
    }

    @Override
    public <T> void success(T t) {
        updateUiViews.updateViews(t);
    }

    @Override
    public <T> void onFalse(T t) {
        updateUiViews.onFalseViews(t);
    }

    @Override
    public void failure(Throwable error) {
        updateUiViews.error(String.valueOf(error));
    }

    public void setActionBar(String actionBarTital) {
        updateUiViews.setActionBarData(actionBarTital);
    }

    public void setFooterName(String footerName) {
        updateUiViews.setFooterName(footerName);
    }

    public void setErrorMessage( String message) {
        updateUiViews.error(message);
    }

    @Override
    public void searchExpenses(String fromDate, String toDate) {
        // Both dates are forwarded as strings without checks here, so they must already be in the
        // format the data manager expects.
        AppController.getInstance().getDataManager().searchExpenses(fromDate, toDate, this,
                context);
    }



    @Override
    public void showSearchDialog(Activity activity, ArrayList<AllPractice> allPractices,
                                 EditText mSenderEdtTxt) {
        ArrayList<SearchListItem> searchListItems = new ArrayList<>();

        // Each practice's value and title become one list item in the same order; an empty list
        // gives an empty dialog.
        for (int i = 0; i < allPractices.size(); i++) {
            searchListItems.add(new SearchListItem(allPractices.get(i).value, allPractices.get(i).title));
        }

        final SearchableDialog searchableDialog = new SearchableDialog(activity, searchListItems,
                "Select practice", "Search Sender");

        searchableDialog.show();
        // The listener is set after show(); item clicks are handled later on the UI thread, so
        // they still reach it.
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                // The id is stored while only the title is shown in the text field.
                practiceId = item.id;
                mSenderEdtTxt.setText(item.title);
                searchableDialog.dismiss();

            }
        });
    }
}
