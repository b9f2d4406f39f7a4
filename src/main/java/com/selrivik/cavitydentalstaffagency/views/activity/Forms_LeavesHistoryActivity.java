/*
 * Lists the user's future leave requests so one can be cancelled. onCreate starts fetchData, which
 * stores the user id and asks the presenter for the list. updateViews fills the RecyclerView from
 * a history reply and hands this activity to the adapter as its cell delegate. A cell's cancel
 * button calls buttonCancelClicked, which asks for confirmation and then has the presenter cancel
 * that request. The cancel reply arrives in updateViews too, told apart by its type.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.Forms_LeaveRequestsHistoryBean;
import com.selrivik.cavitydentalstaffagency.data.model.Forms_LeaveRequestsHistory_CancelBean;
import com.selrivik.cavitydentalstaffagency.presenter.Forms_LeavesHistoryPresenter;
import com.selrivik.cavitydentalstaffagency.views.adapters.LeaveRequestsHistoryAdapter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

public class Forms_LeavesHistoryActivity extends BaseActivity implements UpdateUiViews, Forms_LeavesHistoryCellDelegate {

    @BindView(R.id.toolbar_title)
    TextView titleTxt;
    @BindView(R.id.reportRecycler)
    RecyclerView recyclerReport;
    LeaveRequestsHistoryAdapter adapter;

    /**
     * Kept as one list instance; each history reply clears and refills it.
     */
    ArrayList<Forms_LeaveRequestsHistoryBean.Forms_LeaveRequestsHistoryBean_unit> dataArr = new ArrayList<>();

    Forms_LeavesHistoryPresenter presenter;

    String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forms_leaves_history);
        ButterKnife.bind(this);
        titleTxt.setText("Cancel A Leave Request");
        // Created before fetchData, which uses it.
        presenter = new Forms_LeavesHistoryPresenter(this);
        fetchData();
    }

    @OnClick({R.id.backImage})
    public  void onClick(View view){
        switch (view.getId()){
            case R.id.backImage:
                finish();
                break;
        }
    }

    private void fetchData(){
        String user_id = sharedPrefsHelper.get("user_id", "");
        // userid is saved here because buttonCancelClicked needs it later. It is set in onCreate,
        // before any list row can be tapped.
        userid = user_id;
        presenter.fetchData(user_id);
    }

    @Override
    public void error(String msg) {
        common.showMsgOnUI(msg, this);
    }

    @Override
    public <T> void updateViews(T msg) {
        if(msg instanceof Forms_LeaveRequestsHistoryBean){
            Forms_LeaveRequestsHistoryBean respon = ( Forms_LeaveRequestsHistoryBean) msg;
            // Only statuses 1 and -1 are handled; other statuses leave the screen unchanged.
            if(respon.status == 1){
                common.dismissDialog();

                dataArr.clear();
                dataArr.addAll(respon.data);

                // An empty list still gets an adapter below, which replaces any rows shown before.
                if(dataArr.size() == 0){
                    presenter.setErrorMessage("No requests of future leaves found to cancel");
                }

                // The third argument makes this activity receive the cells' cancel clicks.
                adapter = new LeaveRequestsHistoryAdapter(this, dataArr, this);
                recyclerReport.setAdapter(adapter);

            }else if(respon.status == -1){
                // Session no longer valid: log out and restart from the main screen
                presenter.setErrorMessage(respon.message);
                sharedPrefsHelper.put("isLogin", false);
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK together with CLEAR_TASK drops every activity of the old task, so Back
                // cannot reach screens from the ended session.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }else if(msg instanceof Forms_LeaveRequestsHistory_CancelBean){
            Forms_LeaveRequestsHistory_CancelBean respon = (Forms_LeaveRequestsHistory_CancelBean) msg;
            // The cancel reply's message is shown and the screen closes whatever the status.
            presenter.setErrorMessage(respon.message);
            finish();
        }
    }

    @Override
    public <T> void onFalseViews(T msg) {

    }

    @Override
    public void setActionBarData(String action) {

    }

    @Override
    public void setFooterName(String name) {

    }

    @Override
    public void buttonCancelClicked(Forms_LeaveRequestsHistoryBean.Forms_LeaveRequestsHistoryBean_unit cellRequest) {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    // Sends the request's type and id with the stored user id. Only the Yes button
                    // does anything, so No just closes the dialog.
                    presenter.cancelARequest(userid, cellRequest.requestType, cellRequest.requestID);
                    break;
            }
        };


        new AlertDialog.Builder(this).setMessage("Are you sure you want to cancel this request?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }
}
