/*
 * Signs a nurse in by email and payroll number. onCreate binds the views, takes the cached
 * Firebase instance token or asks for it asynchronously when none is cached, and creates a
 * LoginPresenter with this activity as its view. The login button validates both fields, then
 * hands them to the presenter with the device type and the token. updateViews expects a LoginBean;
 * on success the ids, name and isLogin flag go into shared preferences before the profile screen
 * opens.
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
import com.selrivik.cavitydentalstaffagency.data.model.LoginBean;
import com.selrivik.cavitydentalstaffagency.presenter.LoginPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class LoginActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.txtEmailLogin)
    EditText emailEdit;
    @BindView(R.id.txtPayrollNum)
    EditText payrollEdit;
    @BindView(R.id.toolbar_title)
    TextView title;

    LoginPresenter presenter;

    /**
     * Set only on a successful login and copied into the "user_id" preference.
     */
    String userId;
    /**
     * Sent unchanged as the device type with every login request.
     */
    String type = "android";
    /**
     * Whatever this holds when login is tapped is sent as is; it is still null or empty if the
     * async listener has not fired yet.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        title.setText("Login");

        // getToken returns null when no token has been generated yet, which sends the code into
        // the async branch below.
        token = FirebaseInstanceId.getInstance().getToken();

        if (token == null || token.equals(""))
        {
            // Passing the activity scopes the listener to it, so the Tasks API removes it when the
            // activity stops and a late result is then dropped.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(LoginActivity.this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                   token = instanceIdResult.getToken();
                   Log.e("Updated Token", token);
                }
            });
        }

        presenter = new LoginPresenter(this);
    }

    /**
     * The click routing for these four ids lives in LoginActivity_ViewBinding; any other id falls
     * through to default and does nothing.
     */
    @OnClick({R.id.backImage, R.id.button_login, R.id.linkNewUser, R.id.forgotPayrolltxt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                getLogin();
                break;
            case R.id.backImage:
                finish();
                break;
            case R.id.forgotPayrolltxt:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.linkNewUser:
                startActivity(new Intent(LoginActivity.this, SetupProfileActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void error(String msg) {
        // Shows the message through the shared common helper on this activity.
        common.showMsgOnUI(msg, this);
    }

    /**
     * Both texts are read before validation, and checkValidation reads the same fields again.
     */
    private void getLogin() {
        String email = emailEdit.getText().toString();
        String payroll_number = payrollEdit.getText().toString();
        // loginUser is called only when every check passes; a failed check sends nothing.
        if (checkValidation()) {
            presenter.loginUser(email, payroll_number, type, token);
        }
    }

    /**
     * Status 1 means success. The ids and name are saved and isLogin is set true, which
     * MainActivity reads in onCreate. Any other status shows loginBean.message through the
     * presenter.
     */
    @Override
    public <T> void updateViews(T data) {
        LoginBean loginBean = (LoginBean) data;
        if (loginBean.status == 1) {
            userId = loginBean.userId;
            // These keys are shared with other screens; MainActivity reads "isLogin" once in
            // onCreate.
            sharedPrefsHelper.put("manager_id", loginBean.managerId);
            sharedPrefsHelper.put("user_id", userId);
            sharedPrefsHelper.put("name", loginBean.nurseName);
            sharedPrefsHelper.put("isLogin", true);
            common.showMsgOnUI("Login successfully", this);
            startActivity(new Intent(this, MyProfileActivity.class));
            // Finishing removes the login screen from the back stack, so Back from the profile
            // does not return here.
            finish();
        } else {
            // Closes the common dialog before the presenter is given the server's message.
            common.dismissDialog();
            presenter.setErrorMessage(loginBean.message);
        }
    }

    /**
     * Returns false at the first failing check, in this order: empty email, malformed email, empty
     * payroll number. With an empty email the payroll field is never checked. Only the format
     * failure sets a message here; the empty checks pass a field label to _utils.checkEmpty
     * instead.
     */
    private Boolean checkValidation() {
        if (_utils.checkEmpty(emailEdit, "Email")) {
            return false;
        } else if (!_utils.isEmailValid(emailEdit.getText().toString())) {
            presenter.setErrorMessage("Please enter valid Email.");
            return false;
        } else if (_utils.checkEmpty(payrollEdit, "Payroll number")) {
            return false;
        }
        return true;
    }


    /**
     * Left empty; these methods exist only to satisfy UpdateUiViews.
     */
    @Override
    public <T> void onFalseViews(T obj) {

    }

    @Override
    public void setActionBarData(String name) {

    }

    @Override
    public void setFooterName(String storeName) {

    }
}
