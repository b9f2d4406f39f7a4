/*
 * Asks the app-wide data manager for a user's practice rewards and forwards the reply to an
 * UpdateUiViews receiver supplied by the caller. The receiver is not taken from the Activity, so
 * it can be any object, and the Activity is used only as the request context.
 */
package com.selrivik.cavitydentalstaffagency.presenter;

import android.app.Activity;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class PracticeRewardsPresenter implements ResponseCallback {

    private final Activity context;
    private UpdateUiViews updateUiViews;


    /**
     * Stores the receiver as given, so a null receiver fails with NullPointerException only when a
     * reply or a set call arrives.
     */
    public PracticeRewardsPresenter(Activity context, UpdateUiViews updateUiViews) {
        this.context = context;
        this.updateUiViews = updateUiViews;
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


    public void fetchRewards(String userId) {
        // The reply returns through success, onFalse or failure on this presenter.
        AppController.getInstance().getDataManager().practiceRewards(userId,this,context);
    }
}
