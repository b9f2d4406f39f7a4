/*
 * Sends a password-reset request for an entered email. The send button runs getPassword, which
 * reads the field, checks it with checkValidation and only then hands the email to the presenter.
 * The presenter replies through updateViews. On status 1 it shows the server message and opens
 * LoginActivity; otherwise it reports the message through the presenter.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.ForgetPasswordBean;
import com.selrivik.cavitydentalstaffagency.presenter.ForgotPasswordPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class ForgetPasswordActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.forgotPassEdit)
    EditText editTextForgtPass;
    @BindView(R.id.toolbar_title)
    TextView txtTitle;

    ForgotPasswordPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        txtTitle.setText("Forgot Password");
        presenter = new ForgotPasswordPresenter(this);
    }

    @OnClick({R.id.backImage, R.id.btnSendForgot})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnSendForgot:
                getPassword();
                break;
            case R.id.backImage:
                finish();
                break;
        }
    }

    private void getPassword(){
        // Read before validation, but used only if checkValidation passes.
        String email = editTextForgtPass.getText().toString();
        if(checkValidation()){
            presenter.forgotPass(email);
        }
    }

    @Override
    public void error(String msg) {
        common.showMsgOnUI(msg, this);
    }

    @Override
    public <T> void updateViews(T msg) {
        ForgetPasswordBean respon = (ForgetPasswordBean) msg;
        if(respon.status == 1){
            common.showMsgOnUI(respon.message, this);
            Intent intent = new Intent(this, LoginActivity.class);
            // finish removes this screen, so Back from the login screen does not return here.
            startActivity(intent);
            finish();
        }else{
            // Any status other than 1, not only -1, lands here.
            presenter.setErrorMessage(respon.message);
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

    /**
     * Checks run in order and stop at the first failure: an empty field never reaches
     * isEmailValid. Only the format failure reports its message through the presenter here.
     */
    private Boolean checkValidation(){
        if(_utils.checkEmpty(editTextForgtPass, "Email")){
            return false;
        }else if(!_utils.isEmailValid(editTextForgtPass.getText().toString())){
            presenter.setErrorMessage("Please enter valid Email.");
            return false;
        }
        return  true;
    }
}
