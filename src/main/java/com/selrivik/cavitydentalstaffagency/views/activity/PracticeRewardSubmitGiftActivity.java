/*
 * Lets a practice pick one of four reward vouchers for the card id it was started with, and
 * submits the choice through PracticeSubmitGiftPresenter. The practice id is read at click time
 * from the "practice_id" preference that the login screen stores. The presenter answers through
 * updateViews: a success reply shows its message and closes the screen, and a failure reply's
 * message is routed back as an error that error() displays.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.ForgetPasswordBean;
import com.selrivik.cavitydentalstaffagency.presenter.PracticeSubmitGiftPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class PracticeRewardSubmitGiftActivity extends BaseActivity implements UpdateUiViews {

    PracticeSubmitGiftPresenter presenter;

    @BindView(R.id.btnGift1)
    Button btnGift1;

    @BindView(R.id.btnGift2)
    Button btnGift2;

    @BindView(R.id.btnGift3)
    Button btnGift3;

    @BindView(R.id.btnGift4)
    Button btnGift4;

    /**
     * Overwritten in onCreate by the intent's "card_id" extra, which is null if the starting
     * screen did not supply one.
     */
    public String card_id = "";

    @Override
    public void setFooterName(String name) {
        //no footer here
    }

    @Override
    public void setActionBarData(String name) {
        //no main action bar here
    }


    @BindView(R.id.toolbar_title)
    TextView txtTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_submit_reward);
        ButterKnife.bind(this);
        card_id = getIntent().getStringExtra("card_id");
        txtTitle.setText("Choose Reward");
        presenter = new PracticeSubmitGiftPresenter(this);
    }

    @OnClick({R.id.btnGift1, R.id.btnGift2, R.id.btnGift3, R.id.btnGift4, R.id.backImage})
    public void onClick(View v) {
        // Read on every click, including back. An empty string is passed to the presenter if no
        // practice id has been stored.
        String practiceId = sharedPrefsHelper.get("practice_id", "");
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.btnGift1:
                // Each button sends its own fixed reward label, and that label text is exactly
                // what the presenter receives.
                presenter.submitGift(practiceId, card_id, "£20 M&S voucher");
                break;
            case R.id.btnGift2:
                presenter.submitGift(practiceId, card_id, "£20 Love2Shop");
                break;
            case R.id.btnGift3:
                presenter.submitGift(practiceId, card_id, "£20 Pizza Hut voucher");
                break;
            case R.id.btnGift4:
                presenter.submitGift(practiceId, card_id, "£20 Cavity Gift voucher");
                break;
        }


    }

    @Override
    public <T> void onFalseViews(T t) {

    }

    @Override
    public <T> void updateViews(T t) {
        // The reply is parsed as a ForgetPasswordBean, and status 1 is treated as success.
        ForgetPasswordBean response = ((ForgetPasswordBean) t);
        if (response.status == 1) {
            common.showMsgOnUI(response.message, PracticeRewardSubmitGiftActivity.this);
            finish();
        } else {
            presenter.setErrorMessage(response.message);
        }
    }

    @Override
    public void error(String error) {
        common.showMsgOnUI(error, PracticeRewardSubmitGiftActivity.this);
    }


}
