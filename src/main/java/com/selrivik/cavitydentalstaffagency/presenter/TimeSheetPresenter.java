/*
 * Runs timesheet screens. It forwards practice lookups, a manager-email lookup, timesheet and
 * paper-timesheet searches, and worksheet submissions to the app-wide data manager with itself as
 * callback, and passes each reply to the hosting Activity's UpdateUiViews. It also swaps checkbox
 * images by flag and offers a searchable list whose chosen title is kept in the public shiftType
 * field for the screen to read.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerData;
import com.selrivik.cavitydentalstaffagency.data.model.paperTimeModel.PaperTimeData;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetModel.WorksheetData;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.OnSearchItemSelected;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchListItem;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchableDialog;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.TimeSheetInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

public class TimeSheetPresenter implements TimeSheetInterface, ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;
    /**
     * Starts non-null so it can be read before any choice, and is overwritten with each picked
     * title.
     */
    public String shiftType = "";


    /**
     * This cast throws ClassCastException unless the Activity implements UpdateUiViews.
     */
    public TimeSheetPresenter(Activity context) {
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
        // The error text is the throwable's toString, usually its class name and message.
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


    @Override
    public void checkBox(ImageView mImageView, int flag) {
        if (flag == 0) {
            mImageView.setImageResource(R.drawable.checked);
        } else {
            mImageView.setImageResource(R.drawable.unchecked);
        }
    }

    @Override
    public void showPractice(String userId, String shift_date, String shift_type) {
        // Takes a user, a shift date and a shift type, while getPractice below takes a shift type
        // and a keyword.
        AppController.getInstance().getDataManager().showPractice(userId, shift_date, shift_type, this, context);
    }

    @Override
    public void showManagerEmail(String areaId) {
        AppController.getInstance().getDataManager().showManagerEmail(areaId, this, context);
    }

    @Override
    public void getPractice(String shift_type, String keyword) {
        AppController.getInstance().getDataManager().getPractice(shift_type, keyword, this, context);
    }

    @Override
    public void searchTimesheet(String userId, String shift_date) {
        AppController.getInstance().getDataManager().searchTimesheet(userId, shift_date, this, context);
    }

    @Override
    public void searchPaperTimesheet(String userId, String shift_date) {
        AppController.getInstance().getDataManager().searchPaperTimesheet(userId, shift_date, this, context);
    }

    @Override
    public void addWorksheet(WorksheetData worksheetData) {
        AppController.getInstance().getDataManager().addWorksheet(worksheetData, this, context);
    }

    /**
     * This is not part of TimeSheetInterface, so it is reachable only through the concrete class.
     */
    public void addCancelledWorksheet(WorksheetData worksheetData) {
        AppController.getInstance().getDataManager().addCancelledWorksheet(worksheetData, this, context);
    }

    @Override
    public void paperWorksheet(PaperTimeData paperTimeData, String userAuthToken) {
        // Of the calls here, only the paper worksheet submission passes an auth token.
        AppController.getInstance().getDataManager().paperWorksheet(paperTimeData, this, context, userAuthToken);
    }

    /**
     * The context parameter shadows the field. One SearchListItem is built for each entry, and
     * picking one stores its title in shiftType, shows it and closes the dialog; the item's id is
     * not kept.
     */
    public void showSearchDialog_empType(Activity context, final ArrayList<AreaManagerData> dataArrayList, final EditText mSenderEdtTxt) {
        ArrayList<SearchListItem> searchListItems = new ArrayList();
        for (int i = 0; i < dataArrayList.size(); i++) {
            searchListItems.add(new SearchListItem(dataArrayList.get(i).value, dataArrayList.get(i).title));
        }
        final SearchableDialog searchableDialog = new SearchableDialog(context, searchListItems, "Select an option", "Search Sender");
        searchableDialog.show();
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                shiftType = item.title;
                mSenderEdtTxt.setText(item.title);
                searchableDialog.dismiss();
            }
        });
    }


}
