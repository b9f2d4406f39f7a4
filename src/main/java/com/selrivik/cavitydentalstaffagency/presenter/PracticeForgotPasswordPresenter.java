/*
 * Sends a practice's password-reset request for an email address to the app-wide data manager and
 * returns the reply to the hosting Activity. The data manager answers through success, onFalse or
 * failure, and each of these forwards to the matching UpdateUiViews method on that Activity.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ForgotPasswordInterface;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class PracticeForgotPasswordPresenter implements ForgotPasswordInterface, ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;


    /**
     * The Activity must implement UpdateUiViews, or this cast throws ClassCastException; the same
     * object is both request context and reply receiver.
     */
    public PracticeForgotPasswordPresenter(Activity context) {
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

    /**
     * String.valueOf gives the throwable's toString, usually its class name and message, and gives
     * "null" for a null argument.
     */
    @Override
    public void failure(Throwable t) {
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
    public void forgotPass(String emailId) {
        // Passing this presenter as the callback makes the reply come back through the three
        // methods above.
        AppController.getInstance().getDataManager().practiceForgotPass(emailId,this,context);
    }
}
