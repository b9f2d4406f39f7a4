/*
 * Fetches a nurse's expense history and passes each reply from the data manager on to the hosting
 * activity's UpdateUiViews methods.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class ExpensesHistoryPresenter implements ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;

    public ExpensesHistoryPresenter(Activity context) {
        this.context = context;
        // Throws ClassCastException if the activity does not implement UpdateUiViews.
        this.updateUiViews = (UpdateUiViews) context;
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
        // Errors reach the view as the throwable's toString text, or "null" for null.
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

    public void fetchData(String nurseId) {
        // The nurse id is passed through unchanged; replies come back to success, onFalse or
        // failure on this object.
        AppController.getInstance().getDataManager().fetchExpensesHistory(nurseId, this, context);
    }
}
