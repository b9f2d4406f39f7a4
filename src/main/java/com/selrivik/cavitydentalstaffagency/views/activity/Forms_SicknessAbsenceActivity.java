/*
 * Runs the sickness absence form. The user enters total days and a reason, and picks a sickness
 * start date and a return date through the presenter's date dialog. After validation in a fixed
 * order, the values and the stored user id go in a string map to
 * AbsenceFormsPresenter.forms_addSickness. The reply arrives in updateViews, where status 1 closes
 * the screen and any other status passes its message to the presenter.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetModel.WorksheetBean;
import com.selrivik.cavitydentalstaffagency.presenter.AbsenceFormsPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.HashMap;

public class Forms_SicknessAbsenceActivity extends
        BaseActivity implements UpdateUiViews {
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.textTotalDays)
    EditText totalDaysEdit;
    @BindView(R.id.textReason)
    EditText reasonEdit;
    @BindView(R.id.textSickness)
    EditText d_sicknessEdit;
    @BindView(R.id.textReturn)
    EditText d_returnEdit;
    Resources mResources;
    String id;
    private AbsenceFormsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forms_sickness);
        // Must run before setText, since the bound fields are null until then.
        ButterKnife.bind(this);
        title.setText("Sickness Absence Form");
        presenter = new AbsenceFormsPresenter(this);
        mResources = getResources();
    }


    /**
     * Total days and reason are typed in, so they are absent from this list; only the two dates
     * open the picker.
     */
    @OnClick({R.id.backImage, R.id.textSickness, R.id.textReturn, R.id.submitButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.submitButton:
                // submitData is reached only when all four fields pass checkValidation.
                if (checkValidation())
                    submitData();
                else
                    common.showMsgOnUI("some error occured", this);
                break;
            case R.id.textSickness:
                presenter.showDatePickerDialog(d_sicknessEdit);
                break;
            case R.id.textReturn:
                presenter.showDatePickerDialog(d_returnEdit);
                break;
            default:
                break;
        }
    }


    public void submitData() {
        // sharedPrefsHelper comes from BaseActivity; with no stored user_id an empty id is sent.
        String id = sharedPrefsHelper.get("user_id", "");
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("user_id", id);
        stringMap.put("date_sickness", d_sicknessEdit.getText().toString());
        // The return-to-work date goes out under date_start, while the sickness start date uses
        // date_sickness.
        stringMap.put("date_start", d_returnEdit.getText().toString());
        stringMap.put("sicknessReason", reasonEdit.getText().toString());
        stringMap.put("totalDays", totalDaysEdit.getText().toString());
        presenter.forms_addSickness(stringMap);
    }

    @Override
    public void error(String message) {

    }

    @Override
    public <T> void updateViews(T itemData) {
        // Results that are not a WorksheetBean are ignored.
        if (itemData instanceof WorksheetBean) {
            WorksheetBean commonmodel = (WorksheetBean) itemData;
            // Status 1 confirms and closes the form; other statuses send the server message to the
            // presenter.
            if (commonmodel.status == 1) {
                common.showMsgOnUI("Form Submitted Successfully!", this);
                finish();
            } else {
                presenter.setErrorMessage(commonmodel.message);
            }
        }
    }


    @Override
    public void setActionBarData(String actionBarTitle) {

    }

    @Override
    public void setFooterName(String name) {

    }

    @Override
    public <T> void onFalseViews(T itemData) {

    }


    /**
     * Checks run in a fixed order: total days, reason, sickness date, return date. The first field
     * checkEmpty flags dismisses the dialog and returns false. For example, a blank reason stops
     * the check at the second test.
     */
    private Boolean checkValidation() {
        if (_utils.checkEmpty(totalDaysEdit, "Total Days")) {
            common.dismissDialog();
            return false;
        }
        if (_utils.checkEmpty(reasonEdit, "Reason Of Sickness")) {
            common.dismissDialog();
            return false;
        }
        if (_utils.checkEmpty(d_sicknessEdit, "Sickness Begin Date")) {
            common.dismissDialog();
            return false;
        }
        if (_utils.checkEmpty(d_returnEdit, "Date to start work")) {
            common.dismissDialog();
            return false;
        }
        return true;
    }


}
