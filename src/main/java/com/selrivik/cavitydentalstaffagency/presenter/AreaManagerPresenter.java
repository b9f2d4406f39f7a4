/*
 * Asks the data manager for area-manager data and relays each outcome to the hosting activity,
 * which must implement UpdateUiViews; a success, a false reply and a thrown error each go to their
 * own UpdateUiViews method.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.AreaManagerInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class AreaManagerPresenter implements AreaManagerInterface, ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;

    public AreaManagerPresenter(Activity context) {
        this.context = context;
        // The cast throws ClassCastException at construction if the activity does not implement
        // UpdateUiViews.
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
        // String.valueOf gives the throwable's toString, usually its class name and message, or
        // "null" for a null error.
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
    public void getAreaManager() {
        AppController.getInstance().getDataManager().getAreaManager(this,context);
    }
}
