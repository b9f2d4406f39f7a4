/*
 * Shows the practice login form, checks the email and payroll number, and passes them with a
 * device push token to PracticeLoginPresenter. onCreate has to run first: it binds the views,
 * fetches the token (asynchronously if none is cached) and creates the presenter, which later
 * calls back into updateViews or error. On a successful reply the practice id, name and a
 * logged-in flag are stored in shared preferences, and the screen finishes with a result for its
 * caller. On a failed reply the message goes back through the presenter as an error. Other bound
 * clicks open the forgot-payroll and signup screens.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.PracticeLoginBean;
import com.selrivik.cavitydentalstaffagency.presenter.PracticeLoginPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class PracticeLoginActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.txtEmailLogin)
    EditText emailEdit;
    @BindView(R.id.txtPayrollNum)
    EditText payrollEdit;
    @BindView(R.id.toolbar_title)
    TextView title;

    PracticeLoginPresenter presenter;
    /**
     * type is fixed to "android" and is sent with each login; token is the push token that goes
     * with it.
     */
    String token, type = "android";
    String userId;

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
        setContentView(R.layout.activity_practice_login);
        ButterKnife.bind(this);
        title.setText("Practice Login");
        //get user token
        token = FirebaseInstanceId.getInstance().getToken();
        // When no token is cached, the instance id is requested asynchronously and the listener
        // overwrites token once it arrives. A login tapped before that sends whatever token holds
        // at that moment, possibly null.
        if (token == null || token.equals("")) {
            // The listener is registered against this activity, so it is removed if the activity
            // stops before the result arrives.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(PracticeLoginActivity.this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    token = instanceIdResult.getToken();
                    Log.e("Updated Token", token);
                }
            });
        }
        // The presenter is given this activity as its view, so its results come back through
        // updateViews and error.
        presenter = new PracticeLoginPresenter(this);

    }

    @OnClick({R.id.backImage, R.id.button_login, R.id.forgotPayrolltxt, R.id.linkNewUser})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.button_login:
                getLogin();
                break;
            case R.id.forgotPayrolltxt:
                startActivity(new Intent(PracticeLoginActivity.this, PracticeForgetPasswordActivity.class));
                break;
            case R.id.linkNewUser:
                startActivity(new Intent(PracticeLoginActivity.this, PracticeSignupActivity.class));
                break;
        }
    }

    /**
     * Reads both fields, then calls the presenter only if checkValidation passes. The fixed type
     * and the current token are sent with them.
     */
    private void getLogin() {

        String email = emailEdit.getText().toString();
        String payroll = payrollEdit.getText().toString();

        if (checkValidation()) {
            presenter.loginUser(email, payroll, type, token);
        }
    }


    @Override
    public <T> void onFalseViews(T t) {

    }

    @Override
    public <T> void updateViews(T t) {

        // The cast assumes the presenter delivers a PracticeLoginBean here; any other type would
        // throw ClassCastException.
        PracticeLoginBean reponse = ((PracticeLoginBean) t);
        // status 1 means success; any other value is treated as a failure and its message is
        // routed back as an error.
        if (reponse.status == 1) {

            userId = reponse.pID;

            sharedPrefsHelper.put("practice_id", userId);
            sharedPrefsHelper.put("practice_name", reponse.pName);
            sharedPrefsHelper.put("practice_isLogin", true);
            common.showMsgOnUI("Login successfully", PracticeLoginActivity.this);
            Intent returnIntent = new Intent(getApplicationContext(), MainActivity.class);
            returnIntent.putExtra("success", 1);
            // setResult has to come before finish so the caller receives the "success" extra with
            // this result code.
            setResult(969, returnIntent);
            finish();
        } else {
            common.dismissDialog();
            presenter.setErrorMessage(reponse.message);
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty email, then malformed email, then
     * empty payroll. For example, a malformed email with an empty payroll reports only the email
     * format error. Only the format error is sent through the presenter here.
     */
    private Boolean checkValidation() {
        Boolean value = true;
        if (_utils.checkEmpty(emailEdit, "Email")) {
            value = false;
        } else if (!_utils.isEmailValid(emailEdit.getText().toString())) {
            presenter.setErrorMessage("Please enter valid Email.");
            value = false;
        } else if (_utils.checkEmpty(payrollEdit, "Payroll number")) {
            value = false;
        }
        return value;
    }


    @Override
    public void error(String error) {
        // Presenter errors are shown to the user as on-screen messages.
        common.showMsgOnUI(error, PracticeLoginActivity.this);
    }


}
