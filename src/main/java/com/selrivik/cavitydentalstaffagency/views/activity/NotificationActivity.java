/*
 * Fetches and lists the signed-in user's notifications. onCreate binds the views and asks
 * NotificationPresenter for the list, using the user id read from shared preferences. The
 * presenter answers through updateViews, which branches on the response status, or through error.
 * A status of -1 clears the login flag and restarts MainActivity in a fresh task.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.notificationModel.NotificationBean;
import com.selrivik.cavitydentalstaffagency.data.model.notificationModel.NotificationData;
import com.selrivik.cavitydentalstaffagency.presenter.NotificationPresenter;
import com.selrivik.cavitydentalstaffagency.views.adapters.NotificationAdapter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

/**
 * Lists the notifications sent to the signed-in nurse.
 */
public class NotificationActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.toolbar_title)
    TextView titleTxt;
    @BindView(R.id.notificationRecycler)
    RecyclerView recyclerNotification;
    /**
     * Replaced with a new adapter on each successful response rather than updated in place.
     */
    NotificationAdapter adapter;

    /**
     * Reused across responses. It is cleared before refilling, so a repeat response replaces the
     * list instead of appending to it.
     */
    ArrayList<NotificationData> dataArr = new ArrayList<>();

    NotificationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        titleTxt.setText("Notifications");
        presenter = new NotificationPresenter(this);
        // The request starts at once. Its outcome arrives later through updateViews or error, not
        // as a return value.
        presenter.showNotification(sharedPrefsHelper.get("user_id", ""));
    }

    @OnClick({R.id.backImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
        }
    }

    @Override
    public void error(String msg) {
        common.showMsgOnUI(msg, this);
    }

    @Override
    public <T> void updateViews(T msg) {
        // Assumes the presenter always passes a NotificationBean. Any other type throws
        // ClassCastException.
        NotificationBean respon = (NotificationBean) msg;
        if (respon.status == 1) {
            // The dialog is dismissed only on this success path; the other branches do not dismiss
            // it.
            common.dismissDialog();
            dataArr.clear();
            dataArr.addAll(respon.data);
            // An empty result still reaches the adapter step, so the list is cleared as well as
            // the message being shown.
            if (dataArr.size() == 0) {
                presenter.setErrorMessage("No Notifications Found");
            }
            adapter = new NotificationAdapter(this, dataArr);
            recyclerNotification.setAdapter(adapter);
        } else if (respon.status == -1) {
            // Session no longer valid: log out and restart from the main screen
            presenter.setErrorMessage(respon.message);
            // Clearing isLogin first means MainActivity starts in a logged-out state.
            sharedPrefsHelper.put("isLogin", false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK together with CLEAR_TASK wipes the back stack, so Back cannot return to
            // this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            presenter.setErrorMessage(respon.message);
        }
    }

    /**
     * No-op. These interface callbacks are not used by this screen.
     */
    @Override
    public <T> void onFalseViews(T msg) {

    }

    @Override
    public void setActionBarData(String action) {

    }

    @Override
    public void setFooterName(String name) {

    }
}
