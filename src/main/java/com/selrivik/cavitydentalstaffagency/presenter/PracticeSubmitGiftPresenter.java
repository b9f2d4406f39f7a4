/*
 * Sends a gift submission for a user, a value and a reward id to the app-wide data manager and
 * returns the reply to the hosting Activity. Replies arrive through success, onFalse or failure,
 * which forward to the matching UpdateUiViews methods on that Activity.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class PracticeSubmitGiftPresenter implements ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;


    /**
     * This cast throws ClassCastException unless the Activity implements UpdateUiViews.
     */
    public PracticeSubmitGiftPresenter(Activity context) {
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


    public void submitGift(String userId, String val, String rewardId) {
        // This presenter is the callback, so the result reaches the Activity through the methods
        // above.
        AppController.getInstance().getDataManager().practiceSubmitGift(userId, val, rewardId, this, context);
    }
}
