/*
 * Submits a personal-details change request and lets the user choose which field to change from a
 * searchable list. The request's outcome comes back through the ResponseCallback methods, which
 * pass it straight to the activity's UpdateUiViews. The chosen field's id is kept in
 * selectedFieldType for the caller to read when building the request map.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;
import android.widget.EditText;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.data.model.PersonalInformationData;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.OnSearchItemSelected;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchListItem;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchableDialog;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangePersonalDetailsPresenter implements ResponseCallback {

    protected final Activity context;
    protected UpdateUiViews updateUiViews;
    /**
     * Null until an item is picked in showSearchDialog; each later pick overwrites it.
     */
    public String selectedFieldType;

    public ChangePersonalDetailsPresenter(Activity context) {
        this.context = context;
        // Throws ClassCastException if the activity does not implement UpdateUiViews.
        this.updateUiViews = (UpdateUiViews) context;

    }

    public void submit_request(HashMap<String, String> hashMap) {
        // The map is sent as given; no keys or values are checked here.
        AppController.getInstance().getDataManager().personalInformationChange(hashMap, this, context);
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

    public void setErrorMessage( String message) {
        updateUiViews.error(message);
    }


    public void showSearchDialog(Activity activity, ArrayList<PersonalInformationData> personalInformationDataArrayList, EditText mSenderEdtTxt) {
        ArrayList<SearchListItem> searchListItems = new ArrayList<>();
        // Each entry's value and title become one list item in the same order, so an empty list
        // opens an empty dialog.
        for (int i = 0; i < personalInformationDataArrayList.size(); i++) {
            searchListItems.add(new SearchListItem(personalInformationDataArrayList.get(i).value, personalInformationDataArrayList.get(i).title));
        }
        final SearchableDialog searchableDialog = new SearchableDialog(activity, searchListItems, "Select Field Type", "Search Sender");
        searchableDialog.show();
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                // The id goes to selectedFieldType while only the visible title goes into the text
                // field, so the two are kept apart.
                selectedFieldType = item.id;
                mSenderEdtTxt.setText(item.title);
                searchableDialog.dismiss();
            }
        });
    }
}
