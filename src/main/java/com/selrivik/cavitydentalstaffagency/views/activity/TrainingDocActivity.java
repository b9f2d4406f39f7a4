/*
 * Shows the user's training documents. onCreate binds the views, sets the title and creates a
 * ComplianceDocPresenter with this activity as its callback, then asks it for the documents of the
 * stored user id. The presenter answers through the UpdateUiViews methods. updateViews either
 * fills the recycler or, on a status of -1, sends the user back to MainActivity as logged out.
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
import com.selrivik.cavitydentalstaffagency.data.model.complianceModel.ComplianceBean;
import com.selrivik.cavitydentalstaffagency.data.model.complianceModel.ComplianceData;
import com.selrivik.cavitydentalstaffagency.presenter.ComplianceDocPresenter;
import com.selrivik.cavitydentalstaffagency.views.adapters.ComplianceRecycAdapter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

public class TrainingDocActivity  extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.toolbar_title)
    TextView titleTxt;

    @BindView(R.id.compliaceRecycler)
    RecyclerView recyclerCompliance;

    ComplianceDocPresenter presenter;
    String userid;
    ComplianceRecycAdapter adapter;
    /**
     * The same list is cleared and refilled on each response and then handed to a new adapter.
     */
    ArrayList<ComplianceData> complianceList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_doc);
        ButterKnife.bind(this);
        titleTxt.setText("Training Manuals");
        presenter = new ComplianceDocPresenter(this);
        showDocs();
    }

    @OnClick({R.id.backImage})
    public void onClick(View view) {
        if(view.getId() == R.id.backImage) {
            finish();
        }
    }

    private void showDocs() {
        // Reads the id saved under user_id, falling back to an empty string when none is stored.
        // The result arrives later in updateViews or error.
        userid = sharedPrefsHelper.get("user_id", "");
        presenter.showTrainingDocs(userid);
    }

    @Override
    public void setActionBarData(String title) {

    }

    @Override
    public void error(String title) {
        common.showMsgOnUI(title,this);
    }

    @Override
    public <T> void updateViews(T responseObject) {
        // The response must be a ComplianceBean. Status 1 shows the data, -1 logs the user out,
        // and any other status leaves the screen unchanged.
        ComplianceBean bean = (ComplianceBean)responseObject;
        if(bean.status == 1) {
            common.dismissDialog();
            complianceList.clear();
            complianceList.addAll(((ComplianceBean) responseObject).data);
            adapter = new ComplianceRecycAdapter(this,complianceList,presenter);
            recyclerCompliance.setAdapter(adapter);
        } else if(bean.status==-1){
            presenter.setErrorMessage(bean.message);
            // isLogin is reset first so the next launch treats the user as signed out. With
            // NEW_TASK, CLEAR_TASK removes every activity in the task, so MainActivity starts
            // alone and back cannot return here.
            sharedPrefsHelper.put("isLogin",false);
            Intent intent=new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
