/*
 * Sends a forgot-password request for an email address and relays the data manager's reply to the
 * hosting activity through UpdateUiViews: success to updateViews, a false reply to onFalseViews
 * and an error to error.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ForgotPasswordInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class ForgotPasswordPresenter implements ForgotPasswordInterface, ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;

    public ForgotPasswordPresenter(Activity context) {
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
        // String.valueOf yields the throwable's toString, or "null" for a null error.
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
    public void forgotPass(String email_id) {
        // The address is forwarded as given; no format check is made here.
        AppController.getInstance().getDataManager().forgotPass(email_id, this, context);
    }
}
