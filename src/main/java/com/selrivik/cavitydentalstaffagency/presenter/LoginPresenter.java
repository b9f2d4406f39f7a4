/*
 * Sends login details to the data manager and relays its reply to the hosting activity through
 * UpdateUiViews: success to updateViews, a false reply to onFalseViews and an error to error.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.LoginInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class LoginPresenter implements LoginInterface, ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;

    public LoginPresenter(Activity context) {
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
        // The error appears as its toString text, or "null" for a null throwable.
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
    public void loginUser(String emailId, String password, String device_token, String platform) {
        // Email, password, device token and platform are forwarded unchanged; nothing is validated
        // here.
        AppController.getInstance().getDataManager().loginUser(emailId, password,device_token,platform, this, context);
    }
}
