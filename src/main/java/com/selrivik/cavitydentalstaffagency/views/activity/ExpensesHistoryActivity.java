/*
 * Shows the signed-in user's expense history in a list. onCreate binds the views and creates the
 * presenter, then fetchData passes the stored user id to it. The presenter answers through the
 * UpdateUiViews callbacks. In updateViews, a status of 1 fills the RecyclerView, and a status of
 * -1 clears the login flag and restarts at MainActivity.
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
import com.selrivik.cavitydentalstaffagency.data.model.ExpenseHistoryBean;
import com.selrivik.cavitydentalstaffagency.presenter.ExpensesHistoryPresenter;
import com.selrivik.cavitydentalstaffagency.views.adapters.ExpensesHistoryAdapter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;

public class ExpensesHistoryActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.toolbar_title)
    TextView titleTxt;
    @BindView(R.id.reportRecycler)
    RecyclerView recyclerReport;
    ExpensesHistoryAdapter adapter;

    /**
     * Backing list for the adapter; each successful response clears and refills it instead of
     * replacing it.
     */
    ArrayList<ExpenseHistoryBean.ExpenseHistoryBean_unit> dataArr = new ArrayList<>();

    ExpensesHistoryPresenter presenter;

    String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses_history);
        // Must follow setContentView, because the binder looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
        titleTxt.setText("Expenses History");
        presenter = new ExpensesHistoryPresenter(this);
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
        // When no user id is stored, the presenter receives an empty string; the same value is
        // also kept in userid.
        String user_id = sharedPrefsHelper.get("user_id", "");
        userid = user_id;
        presenter.fetchData(user_id);
    }

    @Override
    public void error(String msg) {
        common.showMsgOnUI("Error connecting to the server", this);
    }

    @Override
    public <T> void updateViews(T msg) {
        ExpenseHistoryBean respon = (ExpenseHistoryBean) msg;
        // Only statuses 1 and -1 are handled; any other status changes nothing here.
        if(respon.status == 1){
            common.dismissDialog();

            dataArr.clear();
            dataArr.addAll(respon.data);

            if(dataArr.size() == 0){
                presenter.setErrorMessage("No Expenses Found");
            }

            // A new adapter is built on each response, so even an empty list replaces the rows
            // shown before.
            adapter = new ExpensesHistoryAdapter(this, dataArr);
            recyclerReport.setAdapter(adapter);

        }else if(respon.status == -1){
            // Session no longer valid: log out and restart from the main screen
            presenter.setErrorMessage(respon.message);
            sharedPrefsHelper.put("isLogin", false);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return to
            // screens that relied on the ended session.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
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
}
