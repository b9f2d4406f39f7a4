/*
 * Collects a practice's name, postal code, email, password and date of birth, checks them, and
 * sends them to PracticeSignupPresenter. Clicking the DOB field opens the presenter's date picker,
 * and the date sent to the server is the presenter's formatted value rather than the field text.
 * The presenter reports back through updateViews or error. A successful reply shows its message
 * and closes the screen; a failed reply is routed back as an error message.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.PracticeSignupBean;
import com.selrivik.cavitydentalstaffagency.presenter.PracticeSignupPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

/**
 * A screen that creates a practice account.
 */
public class PracticeSignupActivity extends BaseActivity implements UpdateUiViews {

    /**
     * Created in onCreate with this activity as its view, before any click can reach onClick.
     */
    private PracticeSignupPresenter presenter;

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.textName)
    EditText nameEdit;
    @BindView(R.id.textPostalCode)
    EditText postalCodeEdit;
    @BindView(R.id.textEmail)
    EditText emailEdit;
    @BindView(R.id.textPassword)
    EditText passwordEdit;
    @BindView(R.id.textDobSetup)
    EditText dobEdit;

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
        setContentView(R.layout.activity_practice_signup);
        ButterKnife.bind(this);
        // With long-press disabled, the DOB text is filled through the date picker that opens when
        // the field is clicked.
        dobEdit.setLongClickable(false);
        title.setText("Create Practice Account");
        presenter = new PracticeSignupPresenter(this);
    }


    @OnClick({R.id.backImage, R.id.submitButton, R.id.textDobSetup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.submitButton:
                // When validation fails, a generic message is still shown after checkValidation's
                // own handling.
                if (checkValidation()) {
                    setupProfile();
                } else
                    common.showMsgOnUI("some error occured", PracticeSignupActivity.this);
                break;
            case R.id.textDobSetup:
                presenter.showDatePickerDialog(dobEdit);
                break;
        }
    }


    @Override
    public <T> void onFalseViews(T t) {

    }


    @Override
    public <T> void updateViews(T t) {
        // Replies of any other type are silently ignored.
        if (t instanceof PracticeSignupBean) {
            PracticeSignupBean response = ((PracticeSignupBean) t);

            if (response.status == 1) {
                common.showMsgOnUI(response.message, PracticeSignupActivity.this);
                finish();
            } else {
                presenter.setErrorMessage(response.message);
            }
        }
    }

    @Override
    public void error(String error) {

        // Messages that contain "Exception" are only logged and are never shown to the user.
        if (error.contains("Exception")) {
            Log.e("ERROR", error);
        } else {
            common.showMsgOnUI(error, PracticeSignupActivity.this);
        }
    }

    private void setupProfile() {

        String name = nameEdit.getText().toString();
        String userPostalCode = postalCodeEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Read from the presenter, not from dobEdit, so it holds whatever value the presenter last
        // stored there.
        String selectedDate = presenter.selectedDate_formated_for_server;
        presenter.signupUser(name, userPostalCode, email, password, selectedDate);
    }

    /**
     * Checks run in order and stop at the first failure: empty name, postal code, email and
     * password, then email format, then empty DOB. Because format is checked after the password, a
     * malformed email with an empty password reports the password first. Each failure also
     * dismisses the common dialog.
     */
    private Boolean checkValidation() {
        Boolean value = true;
        if (_utils.checkEmpty(nameEdit, "Practice Name")) {
            value = false;
            common.dismissDialog();
        } else if (_utils.checkEmpty(postalCodeEdit, "Postal Code")) {
            value = false;
            common.dismissDialog();
        } else if (_utils.checkEmpty(emailEdit, "Email")) {
            value = false;
            common.dismissDialog();
        } else if (_utils.checkEmpty(passwordEdit, "Password")) {
            value = false;
            common.dismissDialog();
        } else if (!common.isEmailValid(emailEdit.getText().toString())) {
            common.dismissDialog();
            presenter.setErrorMessage("Please enter valid Email.");
            value = false;
        } else if (_utils.checkEmpty(dobEdit, "DOB")) {
            value = false;
            common.dismissDialog();
        }
        return value;
    }
}
