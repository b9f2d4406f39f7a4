/*
 * Collects an email and sends a password reset request for it. The send button first runs
 * checkValidation, and only a valid address reaches PracticeForgotPasswordPresenter.forgotPass.
 * The presenter reports back through updateViews or error. A status of 1 shows the server message
 * and closes this screen; any other status shows the message and stays.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.ForgetPasswordBean;
import com.selrivik.cavitydentalstaffagency.presenter.PracticeForgotPasswordPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

/**
 * Sends a practice password reset for the entered email. On success it goes back to the practice
 * login, which still owes MainActivity its result.
 */
public class PracticeForgetPasswordActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.forgotPassEdit)
    EditText editTextForgtPass;
    @BindView(R.id.toolbar_title)
    TextView txtTitle;

    PracticeForgotPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_forget_password);
        ButterKnife.bind(this);
        txtTitle.setText("Forgot Password");
        // Created once here and reused for every send. Both the request and the error messages go
        // through it.
        presenter = new PracticeForgotPasswordPresenter(this);
    }

    @OnClick({R.id.backImage, R.id.btnSendForgot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSendForgot:
                // Nothing is sent when validation fails, and the validation step has already shown
                // its own message.
                if (checkValidation()) {
                    presenter.forgotPass(editTextForgtPass.getText().toString());
                }
                break;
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
        // Assumes a ForgetPasswordBean. Any other type throws ClassCastException.
        ForgetPasswordBean respon = (ForgetPasswordBean) msg;
        if (respon.status == 1) {
            common.showMsgOnUI(respon.message, this);
            // Finishing right after showing the message returns the user to the screen that
            // launched this one.
            finish();
        } else {
            // For any status other than 1, the server's message is shown and the field is kept for
            // another try.
            presenter.setErrorMessage(respon.message);
        }
    }

    /**
     * Empty implementations. This screen has no use for these callbacks.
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

    /**
     * Checks emptiness before format. A blank field stops at checkEmpty. A non-empty value like
     * "abc" passes that check but fails isEmailValid and shows "Please enter valid Email.".
     */
    private Boolean checkValidation() {
        if (_utils.checkEmpty(editTextForgtPass, "Email")) {
            return false;
        } else if (!_utils.isEmailValid(editTextForgtPass.getText().toString())) {
            presenter.setErrorMessage("Please enter valid Email.");
            return false;
        }
        return true;
    }
}
