/*
 * Edits one address (postcode, address, city, county, country and a from/to date range) and hands
 * it back to the calling activity as a result. In "update" mode the fields and updateID are
 * prefilled from intent extras; otherwise mode stays "create". Find Address sends the postcode
 * through the app's data manager, and success turns the returned addresses into a searchable
 * dialog whose choice fills the form. Save checks every field and finishes with result code 620
 * and all values; Delete finishes with 610, carrying only the mode, the delete flag and, when
 * updating, the id.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.AppController;
import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSFindAddressResponse;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.OnSearchItemSelected;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchListItem;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchableDialog;
import com.selrivik.cavitydentalstaffagency.views.view_interface.ResponseCallback;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DBSaddAddressActivity extends BaseActivity implements UpdateUiViews, ResponseCallback {

	@BindView(R.id.toolbar_title)
	TextView title;
	@BindView(R.id.txtPostcode)
	EditText txtPostcode;
	@BindView(R.id.txtAddress)
	EditText txtAddress;
	@BindView(R.id.txtCity)
	EditText txtCity;
	@BindView(R.id.txtCounty)
	EditText txtCounty;
	@BindView(R.id.txtCountry)
	EditText txtCountry;
	@BindView(R.id.txtDateFrom)
	EditText txtDateFrom;
	@BindView(R.id.txtDateTo)
	EditText txtDateTo;

	/**
	 * Only "update" changes behaviour: it prefills the form and adds the id to the result. Any
	 * other value acts as create.
	 */
	String mode = "create"; // create,update
	/**
	 * Stays -1 in create mode, and also in update mode when the intent has no "id" extra.
	 */
	int updateID = -1;
	/**
	 * These hold the date text set by the picker or by the update extras, as the text fields do.
	 */
	private String date_from, date_to;

	DatePickerDialog datePickerDialog;
	Calendar calendar;
	int year, month, dayOfMonth;
	/**
	 * Holds the addresses from the latest successful lookup; the dialog's selection indexes into
	 * it.
	 */
	ArrayList<DBSFindAddressResponse.DBSFindAddressResponse_address> addressArrayList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbs_add_address);
		ButterKnife.bind(this);
		title.setText("DBS - Addresses");
		Intent dataIntent = getIntent();
		mode = "create";
		if (dataIntent != null && dataIntent.hasExtra("mode")) {
			mode = dataIntent.getStringExtra("mode");
		}

		// mode can only be "update" if it came from the intent's extra, so dataIntent is non-null
		// inside this branch.
		if (mode.equals("update")) {
			String tmppostcode = dataIntent.getStringExtra("postcode");
			String tmpaddress = dataIntent.getStringExtra("address");
			String tmpcity = dataIntent.getStringExtra("city");
			String tmpcounty = dataIntent.getStringExtra("county");
			String tmpcountry = dataIntent.getStringExtra("country");
			String tmpdate_from = dataIntent.getStringExtra("date_from");
			String tmpdate_to = dataIntent.getStringExtra("date_to");
			updateID = dataIntent.getIntExtra("id", -1);

			txtPostcode.setText(tmppostcode);
			txtAddress.setText(tmpaddress);
			txtCity.setText(tmpcity);
			txtCounty.setText(tmpcounty);
			txtCountry.setText(tmpcountry);
			txtDateFrom.setText(tmpdate_from);
			txtDateTo.setText(tmpdate_to);


			date_from = tmpdate_from;
			date_to = tmpdate_to;

		}

	}

	@Override
	public void error(String error) {
		common.showMsgOnUI(error, this);
	}

	@Override
	public void setActionBarData(String text) {

	}

	@Override
	public void setFooterName(String name) {


	}


	@Override
	public <T> void onFalseViews(T success) {

	}


	@Override
	public <T> void updateViews(T success) {

	}

	@OnClick({R.id.backImage,
			R.id.btnFindAddress,
			R.id.btnDelete,
			R.id.txtDateFrom,
			R.id.txtDateTo,
			R.id.btnSave})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.backImage:
				finish();
				break;
			case R.id.btnFindAddress:
				// Only an exactly empty string skips the request. In that case checkEmpty is
				// called for its warning alone and its result is ignored.
				String str_txtpostcode = txtPostcode.getText().toString();
				HashMap<String, String> rtwParamsMap = new HashMap<String, String>();
				if (!str_txtpostcode.equals("")) {
					rtwParamsMap.put("postcode", str_txtpostcode);
					// This activity implements ResponseCallback, and the reply arrives in success
					// or failure below.
					AppController.getInstance().getDataManager().DBSFindAddress(rtwParamsMap, this, this);

				} else {
					_utils.checkEmpty(txtPostcode, "Postcode");
				}
				break;
			case R.id.btnDelete:
				// The intent only carries extras back through setResult; it does not start
				// MainActivity.
				Intent resultIntent = new Intent(this.getApplicationContext(), MainActivity.class);
				resultIntent.putExtra("is_delete", 1);
				resultIntent.putExtra("mode", mode);
				if (mode.equals("update")) {
					resultIntent.putExtra("id", updateID);
				}

				// Result code 610 marks a deleted address
				this.setResult(610, resultIntent);
				finish();
				break;
			case R.id.btnSave:
				// On failure nothing is returned and the screen stays open for correction.
				if (checkValidation()) {
					Intent mainIntent = new Intent(this.getApplicationContext(), MainActivity.class);
					String tmpPostcode = txtPostcode.getText().toString();
					String tmpAddress = txtAddress.getText().toString();
					String tmpCity = txtCity.getText().toString();
					String tmpCounty = txtCounty.getText().toString();
					String tmpCountry = txtCountry.getText().toString();
					mainIntent.putExtra("mode", mode);
					mainIntent.putExtra("is_delete", 0);
					mainIntent.putExtra("postcode", tmpPostcode);
					mainIntent.putExtra("address", tmpAddress);
					mainIntent.putExtra("city", tmpCity);
					mainIntent.putExtra("county", tmpCounty);
					mainIntent.putExtra("country", tmpCountry);
					// The dates come from txtDateFrom and txtDateTo, which keep their text when the
					// screen is recreated (the stored strings do not).
					mainIntent.putExtra("date_from", txtDateFrom.getText().toString());
					mainIntent.putExtra("date_to", txtDateTo.getText().toString());
					// The id is added only in update mode, so the caller can tell an edit from a
					// new address.
					if (mode.equals("update")) {
						mainIntent.putExtra("id", updateID);
					}

					// Result code 620 marks a saved address
					this.setResult(620, mainIntent);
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
	 * Checks fields in screen order from Postcode to To Date and stops at the first one checkEmpty
	 * reports as empty, so only that field is flagged.
	 */
	private Boolean checkValidation() {
		if (_utils.checkEmpty(txtPostcode, "Postcode")) {
			return false;
		} else if (_utils.checkEmpty(txtAddress, "Address")) {
			return false;
		} else if (_utils.checkEmpty(txtCity, "City")) {
			return false;
		} else if (_utils.checkEmpty(txtCounty, "County")) {
			return false;
		} else if (_utils.checkEmpty(txtCountry, "Country")) {
			return false;
		} else if (_utils.checkEmpty(txtDateFrom, "From Date")) {
			return false;
		} else if (_utils.checkEmpty(txtDateTo, "To Date")) {
			return false;
		}
		return true;
	}


	/**
	 * Opens a date picker on today's date and writes the choice into txtField in year-MM-dd form,
	 * padding single digits: month argument 2 (the picker counts months from 0) becomes "03" and
	 * day 5 becomes "05".
	 */
	private void showDateDialog(final EditText txtField) {

		// The calendar and date fields are refreshed on each call, so the picker always opens on
		// the current day rather than on the field's existing date.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		datePickerDialog = new DatePickerDialog(DBSaddAddressActivity.this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				String strDay = String.valueOf(dayOfMonth);
				String strMonth = String.valueOf(month + 1);
				if (strDay.length() == 1) {
					strDay = "0" + strDay;
				}
				if (strMonth.length() == 1) {
					strMonth = "0" + strMonth;
				}
				txtField.setText(year + "-" + strMonth + "-" + strDay);
				// The picked text is copied into the matching date string too.
				if (txtField.equals(txtDateFrom)) {
					date_from = txtDateFrom.getText().toString();
				} else if (txtField.equals(txtDateTo)) {
					date_to = txtDateTo.getText().toString();
				}
			}
		}, year, month, dayOfMonth);

		// Future dates cannot be picked
		DatePicker datePicker = datePickerDialog.getDatePicker();
		datePicker.setMaxDate(System.currentTimeMillis());

		datePickerDialog.show();
	}

	@Override
	public <T> void success(T response) {
		// Only DBSFindAddressResponse is handled. A success value other than 1 is only logged, so
		// the user sees no dialog and no message.
		if (response instanceof DBSFindAddressResponse) {
			DBSFindAddressResponse findAddressResponse = (DBSFindAddressResponse) response;
			if (findAddressResponse.success == 1) {
				addressArrayList.clear();
				// The list is cleared first, so the dialog shows only this lookup's addresses.
				addressArrayList.addAll(findAddressResponse.addresses);
				showDialog(addressArrayList);
			} else {
				Log.e("Invalid API", response.toString());
			}
		}
	}

	@Override
	public void failure(Throwable t) {
		// Network or parsing failures are only logged; the form is left unchanged.
		Log.e("Error", t.toString());
	}

	@Override
	public <T> void onFalse(T val) {

	}

	public void showDialog(ArrayList<DBSFindAddressResponse.DBSFindAddressResponse_address> tmplist) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final ArrayList<SearchListItem> addressesList = new ArrayList<SearchListItem>();
		// Each item's key is its index in tmplist and its text is the summaryline.
		for (int i = 0; i < tmplist.size(); i++) {
			String summaryline = tmplist.get(i).summaryline;
			addressesList.add(new SearchListItem("" + i, summaryline));
		}

		final SearchableDialog searchableDialog = new SearchableDialog(DBSaddAddressActivity.this, addressesList, "Select Address", "Find Address");
		// The dialog is not shown once the activity is finishing, because showing a window for an
		// ending activity can fail.
		if (!isFinishing())
			searchableDialog.show();

		searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
			@Override
			public void onClick(int position, SearchListItem searchable) {
				// position is used directly as an index into tmplist, the same list passed to
				// showDialog.
				DBSFindAddressResponse.DBSFindAddressResponse_address tmpaddr = tmplist.get(position);
				String value = "";

				// Premise and dependent locality are joined with ", ", and null or empty parts are
				// skipped. If both are missing, txtAddress is set to "".
				if (tmpaddr.premise != null && !tmpaddr.premise.equals("")) {
					value += tmpaddr.premise + "";
				}
				if (tmpaddr.dependentlocality != null && !tmpaddr.dependentlocality.equals("")) {
					value += (value.equals("") ? "" : ", ") + tmpaddr.dependentlocality;
				}

				txtAddress.setText(value);

				// City, postcode and county are overwritten only when the chosen address has a
				// non-empty value, so otherwise the user's earlier text remains. Country is always
				// set to "UK".
				if (tmpaddr.posttown != null && !tmpaddr.posttown.equals("")) {
					txtCity.setText(tmpaddr.posttown);
				}
				if (tmpaddr.postcode != null && !tmpaddr.postcode.equals("")) {
					txtPostcode.setText(tmpaddr.postcode);
				}
				if (tmpaddr.county != null && !tmpaddr.county.equals("")) {
					txtCounty.setText(tmpaddr.county);
				}
				txtCountry.setText("UK");

				searchableDialog.dismiss();
			}
		});
	}

	public void allAddressVisible() {
	}

	public void addressHide() {
	}
}
