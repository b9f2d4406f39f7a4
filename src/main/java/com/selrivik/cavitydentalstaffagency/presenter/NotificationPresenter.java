/*
 * Requests a nurse's notifications from the data manager and relays the reply to the hosting
 * activity's UpdateUiViews methods.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.NotificationInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class NotificationPresenter implements NotificationInterface, ResponseCallback {

    private final Activity context;
    /**
     * Same object as context, cast once so the callbacks can reach the view methods.
     */
    private UpdateUiViews updateUiViews;

    public NotificationPresenter(Activity context) {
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
        // Errors are shown as the throwable's toString text, or "null" for null.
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
    public void showNotification(String nurseId) {
        // The nurse id is passed on unchanged; the reply comes back through success, onFalse or
        // failure on this object.
        AppController.getInstance().getDataManager().showNotification(nurseId, this, context);
    }
}
