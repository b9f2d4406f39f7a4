/*
 * Shows a titled toolbar screen whose only action is the back button. It implements the presenter
 * callback interface but creates no presenter, so updateViews and onFalseViews do nothing and
 * error only displays the given message.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class PracticeRewardsActivity extends BaseActivity implements UpdateUiViews {



    @BindView(R.id.toolbar_title)
    TextView txtTitle;

    @Override
    public void setFooterName(String name) {
        //no footer here
    }

    @Override
    public void setActionBarData(String name) {
        //no main action bar here
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the toolbar alone, and it must contain toolbar_title and backImage for
        // binding to succeed.
        setContentView(R.layout.toolbar);
        ButterKnife.bind(this);
        txtTitle.setText("Practice Rewards");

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
    public <T> void onFalseViews(T t) {

    }

    @Override
    public <T> void updateViews(T t) {
    }

    @Override
    public void error(String error) {
        common.showMsgOnUI(error, PracticeRewardsActivity.this);
    }


}
