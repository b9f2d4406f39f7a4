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
import com.selrivik.cavitydentalstaffagency.data.model.complianceModel.ComplianceBean;
import com.selrivik.cavitydentalstaffagency.data.model.complianceModel.ComplianceData;
import com.selrivik.cavitydentalstaffagency.presenter.ComplianceDocPresenter;
import com.selrivik.cavitydentalstaffagency.views.adapters.ComplianceRecycAdapter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

/**
 * Lists the signed-in user's compliance documents in a RecyclerView. onCreate binds the views,
 * creates ComplianceDocPresenter and asks it for the documents of the user id stored in shared
 * preferences. The presenter replies through updateViews or error. Status 1 refills the list and
 * attaches a new adapter that also holds the presenter. Status -1 logs the user out, and any other
 * status changes nothing.
 */
public class ComplianceDocActivity extends BaseActivity implements UpdateUiViews {

    ComplianceDocPresenter presenter;
    @BindView(R.id.toolbar_title)
    TextView titleTxt;
    @BindView(R.id.compliaceRecycler)
    RecyclerView recyclerCompliance;
    ArrayList<ComplianceData> complianceList = new ArrayList<>();
    ComplianceRecycAdapter adapter;
    String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compliance_doc);
        ButterKnife.bind(this);
        titleTxt.setText("Compliance Documents");
        presenter = new ComplianceDocPresenter(this);
        showDocs();
    }

    @OnClick({R.id.backImage})
    public void onClick(View view) {
        int id = view.getId();
          if (id == R.id.backImage) {
            finish();
        }
    }

    private void showDocs(){
        // When no user id is stored, the default "" is passed to the presenter.
        userid = sharedPrefsHelper.get("user_id","");
        presenter.showComplianceDocs(userid);
    }

    @Override
    public void error(String msg) {
        common.showMsgOnUI(msg,this);
    }

    @Override
    public void setActionBarData(String text) {

    }

    @Override
    public void setFooterName(String name) {

    }

    @Override
    public <T> void updateViews(T success) {
        // The cast is unconditional, so updateViews must only receive a ComplianceBean; any other
        // type throws ClassCastException here.
        ComplianceBean cb = (ComplianceBean)success;
        if (cb.status == 1) {
            common.dismissDialog();
            // The list is cleared before adding, so a repeated response replaces the shown
            // documents instead of appending to them.
            complianceList.clear();
            complianceList.addAll(cb.data);
            // A new adapter is built over the same complianceList on each successful response and
            // replaces any earlier one.
            adapter = new ComplianceRecycAdapter(this, complianceList,presenter);
            recyclerCompliance.setAdapter(adapter);
        }else  if (cb.status == -1) {
            // Session no longer valid: log out and restart at the main screen
            presenter.setErrorMessage(cb.message);
            // isLogin is set to false before MainActivity starts.
            sharedPrefsHelper.put("isLogin", false);
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the current task before MainActivity
            // starts, so Back cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public <T> void onFalseViews(T success) {

    }


}
