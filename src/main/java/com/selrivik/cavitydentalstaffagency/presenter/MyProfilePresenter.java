/*
 * Requests a nurse's profile from the data manager and relays the reply to the hosting activity's
 * UpdateUiViews methods.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.MyProfileInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class MyProfilePresenter implements MyProfileInterface, ResponseCallback {

    private final Activity context;
    /**
     * Same activity as context, seen through the UpdateUiViews interface.
     */
    private UpdateUiViews updateUIViews;

    public MyProfilePresenter(Activity context) {
        this.context = context;
        // Throws ClassCastException if the activity does not implement UpdateUiViews.
        this.updateUIViews = (UpdateUiViews) context;
    }

    @Override
    public <T> void success(T t) {
        updateUIViews.updateViews(t);
    }

    @Override
    public <T> void onFalse(T t) {
        updateUIViews.onFalseViews(t);
    }

    @Override
    public void failure(Throwable error) {
        // Errors are shown as the throwable's toString text, or "null" for null.
        updateUIViews.error(String.valueOf(error));
    }

    public void setActionBar(String actionBarTital) {
        updateUIViews.setActionBarData(actionBarTital);
    }

    public void setFooterName(String footerName) {
        updateUIViews.setFooterName(footerName);
    }

    public void setErrorMessage( String message) {
        updateUIViews.error(message);
    }


    @Override
    public void showProfile(String nurseId) {
        // The nurse id is passed on unchanged; the reply comes back through success, onFalse or
        // failure on this object.
        AppController.getInstance().getDataManager().showProfile(nurseId, this, context);
    }
}
