/*
 * Collects an annual leave request and submits it. The date fields open a date picker through the
 * presenter. The submit button validates all five fields and parses the total days. It then either
 * submits at once or, for less than one day, first asks for an AM or PM shift. submitData builds
 * the request map from the field text and the chosen shift, and updateViews closes the screen once
 * the server answers with status 1.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class Forms_AnnualLeaveActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.textDateReturn)
    EditText d_returnEdit;

    @BindView(R.id.textFirstDate)
    EditText d_FirstDateEdit;

    @BindView(R.id.textLastDate)
    EditText d_LastDateEdit;

    @BindView(R.id.textTotalDays)
    EditText totalDaysEdit;

    @BindView(R.id.textDestinationCountry)
    EditText txtDestinationCountry;

    @BindView(R.id.toolbar_title)
    TextView title;
    Resources mResources;
    /**
     * Holds "AM", "PM" or an empty value; an empty value leaves shift_type out of the request.
     */
    private String shiftType = "";

    private AbsenceFormsPresenter presenter;

    String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forms_annual);
        ButterKnife.bind(this);

        title.setText("Annual Leave Form");

        presenter = new AbsenceFormsPresenter(this);
        mResources = getResources();
    }

    @OnClick({R.id.textDateReturn, R.id.textFirstDate, R.id.textLastDate, R.id.submitButton, R.id.backImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage: {
                finish();
                break;
            }
            case R.id.textDateReturn: {
                presenter.showDatePickerDialog(d_returnEdit);
                break;
            }
            case R.id.textFirstDate: {
                presenter.showDatePickerDialog(d_FirstDateEdit);
                break;
            }

            case R.id.textLastDate: {
                presenter.showDatePickerDialog(d_LastDateEdit);
                break;
            }
            case R.id.submitButton: {
                if (checkValidation()) {
                    // Reset on every press, so a shift picked for an earlier half-day total is not
                    // sent with a later total of one day or more.
                    shiftType = "";
                    // The comma becomes a dot because Double.parseDouble only accepts a dot, so
                    // "0,5" parses as 0.5. A total that is no number sends nothing.
                    double totalDays;
                    try {
                        totalDays = Double.parseDouble(totalDaysEdit.getText().toString().replace(",", "."));
                    } catch (NumberFormatException e) {
                        common.showMsgOnUI("Please enter valid Total Days.", this);
                        // Leaves the switch without submitting or asking for a shift.
                        break;
                    }
                    // The positive button means AM and the negative button means PM; closing the
                    // dialog any other way submits nothing.
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                shiftType = "AM";
                                submitData();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                shiftType = "PM";
                                submitData();
                                break;
                        }
                    };
                    // Less than a full day: ask which half-day shift the leave covers
                    if (totalDays < 1) {
                        // For example, a total of "0,5" parses to 0.5 and shows this dialog, while
                        // "2" skips it and submits with no shift_type. Any total below 1, zero
                        // included, leads here.
                        new AlertDialog.Builder(this).setMessage("You want to make a leave on one part of a day, which shift are you planning to be leave?")
                                .setPositiveButton("AM Shift", dialogClickListener)
                                .setNegativeButton("PM Shift", dialogClickListener).show();
                    } else submitData();
                } else {
                    // Reached when checkValidation fails; that check has already called
                    // common.dismissDialog.
                    common.showMsgOnUI("Please fill all the information first", this);
                }
                break;
            }
        }
    }

    public void submitData() {
        // An empty string when no user id is stored.
        String user_id = sharedPrefsHelper.get("user_id", "");

        HashMap<String, String> dataArr = new HashMap<>();

        dataArr.put("user_id", user_id);
        dataArr.put("date_firstDate", d_FirstDateEdit.getText().toString());
        dataArr.put("date_lastDate", d_LastDateEdit.getText().toString());
        dataArr.put("date_returnWork", d_returnEdit.getText().toString());
        // The field text is sent as typed, not the parsed number, so "0,5" goes with its comma.
        dataArr.put("totalDays", totalDaysEdit.getText().toString());
        dataArr.put("destination_country", txtDestinationCountry.getText().toString());
        if (!shiftType.equals("")) {
            dataArr.put("shift_type", shiftType);
        }
        // The presenter's reply comes back through updateViews.
        presenter.forms_addAnnual(dataArr);
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public <T> void updateViews(T msg) {
        // Replies of any other type are ignored.
        if (msg instanceof WorksheetBean) {
            WorksheetBean respon = (WorksheetBean) msg;
            if (respon.status == 1) {
                common.showMsgOnUI("Form Submitted Successfully!", this);
                // Closing returns to the previous screen; a failed status keeps the form open with
                // its entries.
                finish();
            } else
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
     * Checks the fields in a fixed order and stops at the first empty one, so only that field is
     * reported. Each failure calls common.dismissDialog before returning false.
     */
    private Boolean checkValidation() {
        if (_utils.checkEmpty(totalDaysEdit, "Total Days")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(d_FirstDateEdit, "First Day Of Leave")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(d_LastDateEdit, "Last Day Of Leave")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(d_returnEdit, "Date Of Returning To Work")) {
            common.dismissDialog();
            return false;
        } else if (_utils.checkEmpty(txtDestinationCountry, "Destination Country")) {
            common.dismissDialog();
            return false;
        }

        return true;
    }
}
