/*
 * Loads a nurse's leave-request history and cancels single requests, passing every reply from the
 * data manager to the hosting activity's UpdateUiViews.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class Forms_LeavesHistoryPresenter implements ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;

    public Forms_LeavesHistoryPresenter(Activity context) {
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
        AppController.getInstance().getDataManager().fetchLeaveRequestsHistory(nurseId,this,context);
    }

    public void cancelARequest(String nurseId, String req_type, String req_id){
        // Uses this object as callback like fetchData, so a cancel reply also reaches updateViews
        // or onFalseViews and the activity gets both kinds of reply through the same methods; the
        // request type and id select the entry to cancel.
        AppController.getInstance().getDataManager().fetchLeaveRequestsHistory_cancel(nurseId,req_type,req_id,this,context);
    }
}
