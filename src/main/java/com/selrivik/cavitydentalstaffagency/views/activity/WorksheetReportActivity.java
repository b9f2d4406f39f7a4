/*
 * Lists the user's past time sheets. onCreate binds the views, titles the screen and has a
 * WorksheetReportPresenter fetch the sheets for the stored user id. Results come back through the
 * UpdateUiViews callbacks. updateViews shows them in the recycler on status 1 or, on status -1,
 * records the message, marks the user logged out and restarts at MainActivity.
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
import com.selrivik.cavitydentalstaffagency.data.model.worksheetReportModel.WorksheetReportBean;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetReportModel.WorksheetReportData;
import com.selrivik.cavitydentalstaffagency.presenter.WorksheetReportPresenter;
import com.selrivik.cavitydentalstaffagency.views.adapters.WorksheetReportAdapter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

public class WorksheetReportActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.toolbar_title)
    TextView titleTxt;

    @BindView(R.id.reportRecycler)
    RecyclerView recyclerReport;

    WorksheetReportPresenter presenter;
    String userid;
    WorksheetReportAdapter adapter;
    ArrayList<WorksheetReportData> reportList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worksheet_report);
        ButterKnife.bind(this);
        titleTxt.setText("Time Sheet History");
        presenter = new WorksheetReportPresenter(this);
        showReports();
    }

    @OnClick({R.id.backImage})
    public void onClick(View view) {
        if(view.getId() == R.id.backImage) {
            finish();
        }
    }

    private void showReports() {
        // Falls back to an empty string when no id is saved under user_id; the reply arrives later
        // in updateViews or error.
        userid = sharedPrefsHelper.get("user_id", "");
        presenter.showWorkSheet(userid);
    }

    @Override
    public void setActionBarData(String title) {

    }

    @Override
    public void error(String title) {
        // Shows the same fixed text whatever title the presenter passes.
        common.showMsgOnUI("No reports found",this);
    }

    @Override
    public <T> void updateViews(T responseObject) {
        // Expects a WorksheetReportBean; statuses other than 1 and -1 change nothing.
        WorksheetReportBean bean = (WorksheetReportBean)responseObject;
        if(bean.status == 1) {
            common.dismissDialog();
            reportList.clear();
            reportList.addAll(((WorksheetReportBean) responseObject).data);
            // A new adapter is built on every successful response, so the recycler shows the
            // refilled list from scratch rather than updating in place.
            adapter = new WorksheetReportAdapter(this,reportList);
            recyclerReport.setAdapter(adapter);
        } else if(bean.status==-1){
            presenter.setErrorMessage(bean.message);
            sharedPrefsHelper.put("isLogin",false);
            Intent intent=new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK together with NEW_TASK empties the current task before MainActivity
            // starts, so back cannot reach this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public <T> void onFalseViews(T responseObject) {

    }

    @Override
    public void setFooterName(String footerName) {

    }
}
