/*
 * Form for one DBS other-name entry with surname, forename and two date fields. Save checks that
 * all four are non-empty and returns them with mode and is_delete 0; Delete returns is_delete 1
 * without checks. Both use result code 610 rather than RESULT_OK, and add the id only in update
 * mode.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;

import java.util.Calendar;

/**
 * Edits one DBS "other name" entry and hands it back to MainActivity (request 610) as an activity
 * result. "update" mode prefills the fields from intent extras and returns the id.
 */
public class DBSaddNameActivity extends BaseActivity {

	@BindView(R.id.toolbar_title)
	TextView title;
	@BindView(R.id.txtSurname)
	EditText txtSurname;
	@BindView(R.id.txtForename)
	EditText txtForename;
	@BindView(R.id.txtDateFrom)
	EditText txtDateFrom;
	@BindView(R.id.txtDateTo)
	EditText txtDateTo;

	String mode = "create"; // create,update
	/**
	 * -1 when no id was passed, matching the getIntExtra default.
	 */
	int updateID = -1;
	/**
	 * Copies of the date texts, set from extras in update mode and by the date picker.
	 */
	private String date_from, date_to;

	DatePickerDialog datePickerDialog;
	Calendar calendar;
	int year, month, dayOfMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbs_add_name);
		ButterKnife.bind(this);
		title.setText("DBS - Other Names");
		Intent dataIntent = getIntent();
		// A missing intent or mode extra leaves create mode.
		mode = "create";
		if (dataIntent != null && dataIntent.hasExtra("mode")) {
			mode = dataIntent.getStringExtra("mode");
		}

		// Prefills from extras; a missing string extra gives null, which setText shows as empty
		// text.
		if (mode.equals("update")) {
			updateID = dataIntent.getIntExtra("id", -1);
			txtSurname.setText(dataIntent.getStringExtra("surname"));
			txtForename.setText(dataIntent.getStringExtra("forename"));
			date_from = dataIntent.getStringExtra("date_from");
			date_to = dataIntent.getStringExtra("date_to");
			txtDateFrom.setText(date_from);
			txtDateTo.setText(date_to);
		}
	}

	@OnClick({R.id.backImage,
			R.id.btnDelete,
			R.id.txtDateFrom,
			R.id.txtDateTo,
			R.id.btnSave})
	public void onClick(View view) {
		switch (view.getId()) {
			// Back finishes without setting a result, so the caller gets RESULT_CANCELED and no
			// data.
			case R.id.backImage:
				finish();
				break;
			// Delete skips validation; in create mode the result carries is_delete 1 and no id.
			case R.id.btnDelete:
				Intent resultIntent = new Intent(this.getApplicationContext(), MainActivity.class);
				resultIntent.putExtra("is_delete", 1);
				resultIntent.putExtra("mode", mode);
				if (mode.equals("update")) {
					resultIntent.putExtra("id", updateID);
				}
				this.setResult(610, resultIntent);
				finish();
				break;
			case R.id.btnSave:
				// If any field is empty nothing is returned and the screen stays open.
				if (checkValidation()) {
					Intent mainIntent = new Intent(this.getApplicationContext(), MainActivity.class);
					mainIntent.putExtra("mode", mode);
					mainIntent.putExtra("is_delete", 0);
					mainIntent.putExtra("surname", txtSurname.getText().toString());
					mainIntent.putExtra("forename", txtForename.getText().toString());
					// From the text fields, which keep their text when the screen is recreated.
					mainIntent.putExtra("date_from", txtDateFrom.getText().toString());
					mainIntent.putExtra("date_to", txtDateTo.getText().toString());
					if (mode.equals("update")) {
						mainIntent.putExtra("id", updateID);
					}
					this.setResult(610, mainIntent);
					finish();
				}
				break;
			case R.id.txtDateFrom:
				showDateDialog(txtDateFrom);
				break;
			case R.id.txtDateTo:
				showDateDialog(txtDateTo);
				break;
			default:
				break;
		}
	}

	/**
	 * _utils.checkEmpty returns true for an empty field, and the chain stops at the first one:
	 * empty surname and forename fail on Surname only.
	 */
	private Boolean checkValidation() {
		if (_utils.checkEmpty(txtSurname, "Surname")) {
			return false;
		} else if (_utils.checkEmpty(txtForename, "Forename")) {
			return false;
		} else if (_utils.checkEmpty(txtDateFrom, "From Date")) {
			return false;
		} else if (_utils.checkEmpty(txtDateTo, "To Date")) {
			return false;
		}
		return true;
	}

	/**
	 * Opens a picker on today's date each time, whatever the field already holds.
	 */
	private void showDateDialog(final EditText txtField) {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		datePickerDialog = new DatePickerDialog(DBSaddNameActivity.this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// DatePicker months are 0-based, hence month + 1; month 0 with day 5 gives "01"
				// and "05", zero-padded to two digits.
				String date = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
				txtField.setText(date);
				// Keeps the matching copy in step with the field just set.
				if (txtField.equals(txtDateFrom)) {
					date_from = date;
				} else if (txtField.equals(txtDateTo)) {
					date_to = date;
				}
			}
		}, year, month, dayOfMonth);

		// Caps the picker at the current time, so no future date can be picked.
		datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		datePickerDialog.show();
	}
}
