/*
 * Fetches compliance and training documents for a nurse id and relays the data manager's replies
 * to the hosting activity's UpdateUiViews methods.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ComplianceDocInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class ComplianceDocPresenter implements ComplianceDocInterface, ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;

    public ComplianceDocPresenter(Activity context) {
        this.context = context;
        // Fails with ClassCastException unless the activity implements UpdateUiViews.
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
        // The error is shown as its toString text, or "null" for a null throwable.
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
    public void showComplianceDocs(String nurseId) {
        AppController.getInstance().getDataManager().showComplianceDocs(nurseId, this, context);
    }

    public void showTrainingDocs(String nurseId) {
        // Both document requests use this presenter as callback, so their replies reach the same
        // updateViews and are told apart only by what the data manager returns.
        AppController.getInstance().getDataManager().showTrainingDocs(nurseId, this, context);
    }
}
