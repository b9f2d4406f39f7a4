/*
 * Lets the user pick one of five personal-information fields, type a new value and send the pair
 * as a change request through ChangePersonalDetailsPresenter. onCreate binds the views, creates
 * the presenter and fills fieldTypesList. Tapping the type field opens the presenter's search
 * dialog over that list. Submit checks both fields before submitData builds the request map. The
 * presenter answers through updateViews and error: a WorksheetBean with status 1 shows a success
 * message and closes the screen, and any other status passes the bean's message to
 * presenter.setErrorMessage.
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
import com.selrivik.cavitydentalstaffagency.data.model.PersonalInformationData;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetModel.WorksheetBean;
import com.selrivik.cavitydentalstaffagency.presenter.ChangePersonalDetailsPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangePersonalDetailsActivity extends BaseActivity implements UpdateUiViews {
    @BindView(R.id.toolbar_title)
    TextView title;
    String id;
    private String isSelected = "";

    @BindView(R.id.textInformationType)
    EditText fieldTypeEdit;
    @BindView(R.id.txtInformationValue)
    EditText fieldValueEdit;

    private ChangePersonalDetailsPresenter presenter;
    ArrayList<PersonalInformationData> fieldTypesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_personal_details);
        ButterKnife.bind(this);
        // Turning off long-click means the long-press text menu is not offered on the type field,
        // so its text is set only through the tap handler below.
        fieldTypeEdit.setLongClickable(false);
        title.setText("Change Personal Information");
        presenter = new ChangePersonalDetailsPresenter(this);
        fillFieldsTypes();
    }

    /**
     * Appends five entries whose title and value are the same string. It adds without clearing, so
     * each call after the first in onCreate would append the same five again.
     */
    void fillFieldsTypes() {
        PersonalInformationData itemData = new PersonalInformationData();
        itemData.title = "New Address";
        itemData.value = "New Address";
        fieldTypesList.add(itemData);

        itemData = new PersonalInformationData();
        itemData.title = "New Name";
        itemData.value = "New Name";
        fieldTypesList.add(itemData);

        itemData = new PersonalInformationData();
        itemData.title = "New Bank Details";
        itemData.value = "New Bank Details";
        fieldTypesList.add(itemData);

        itemData = new PersonalInformationData();
        itemData.title = "New Email address";
        itemData.value = "New Email address";
        fieldTypesList.add(itemData);

        itemData = new PersonalInformationData();
        itemData.title = "New Mobile Number";
        itemData.value = "New Mobile Number";
        fieldTypesList.add(itemData);
    }


    @OnClick({R.id.backImage, R.id.textInformationType, R.id.submitButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.textInformationType:
                if (fieldTypesList.size() > 0) {
                    presenter.showSearchDialog(this, fieldTypesList, fieldTypeEdit);
                } else {
                    presenter.setErrorMessage("No managers found.");
                }
                break;
            case R.id.submitButton:
                // checkValidation stops at the first empty field, so submitData runs only when
                // both the type and the value are filled.
                if (checkValidation()) {
                    submitData();
                } else {
                    common.showMsgOnUI("some error occured", this);
                }
                break;
        }
    }

    @Override
    public void error(String error) {
        // A message containing "Exception" is only written to the log and never shown to the user.
        // Any other text appears as an on-screen message.
        if (error.contains("Exception")) {
            Log.e("ERROR", error);
        } else {
            common.showMsgOnUI(error, this);
        }
    }

    @Override
    public void setActionBarData(String text) {

    }

    @Override
    public void setFooterName(String name) {

    }


    @Override
    public <T> void updateViews(T success) {
        // Responses that are not a WorksheetBean are ignored, so the screen stays open.
        if (success instanceof WorksheetBean) {
            WorksheetBean worksheetBean = (WorksheetBean) success;
            if (worksheetBean.status == 1) {
                common.showMsgOnUI("Request Submitted Successfully!", this);
                finish();
            } else {
                presenter.setErrorMessage(worksheetBean.message);
            }
        }
    }

    @Override
    public <T> void onFalseViews(T success) {

    }

    public void submitData() {
        String user_id = sharedPrefsHelper.get("user_id", "");
        // The field name sent comes from the presenter's selectedFieldType field, not from the
        // text in fieldTypeEdit. The value sent is the raw text of fieldValueEdit.
        String selected_field_type = presenter.selectedFieldType;

        HashMap<String, String> headerParamsMap = new HashMap<>();
        headerParamsMap.put("user_id", user_id);
        headerParamsMap.put("new_field_name", selected_field_type);
        headerParamsMap.put("new_field_value", fieldValueEdit.getText().toString());
        presenter.submit_request(headerParamsMap);
    }

    /**
     * Checks the type field first and then the value field. A true result from _utils.checkEmpty
     * counts as empty: common.dismissDialog is called and false is returned without checking the
     * rest.
     */
    private Boolean checkValidation() {
        if (_utils.checkEmpty(fieldTypeEdit, "Information Type")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(fieldValueEdit, "Information Value")) {
            common.dismissDialog();
            return false;
        }
        return true;
    }
}
