/*
 * Collects one day's travel expenses (mileage, parking fee, fares, tolls and extras) along with
 * receipt pictures, and sends them through the presenters. There are two rows of picture slots,
 * and the second ("Sec") row serves the PM half of the day. On start the activity reads the user
 * and manager ids from sharedPrefsHelper and asks for the practice list. Picking a date clears the
 * form and asks what that date already holds; updateViews then turns the answer into field values,
 * slot visibility and which controls are enabled. Tapping a slot stores its tag in buttonClicked
 * before the image dialog opens, so onActivityResult can route the picture to that slot and into
 * chosenImages. Submit runs checkValidation and then hands the amounts, date and chosenImages to
 * SetupProfilePresenter.showExpenses.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.SeachExpensesModel.SearchExpensesBean;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ExpensesBean;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ExpensesData;
import com.selrivik.cavitydentalstaffagency.data.model.expensesModel.ImagesBean;
import com.selrivik.cavitydentalstaffagency.data.model.getPracticeModel.AllPractice;
import com.selrivik.cavitydentalstaffagency.data.model.getPracticeModel.GetPracticeBean;
import com.selrivik.cavitydentalstaffagency.presenter.ExpensesPresenter;
import com.selrivik.cavitydentalstaffagency.presenter.SetupProfilePresenter;
import com.selrivik.cavitydentalstaffagency.presenter.TimeSheetPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Passes itself as the UpdateUiViews target into each presenter it creates. Answers reaching
 * updateViews are told apart by their class, and a status of -1 in any of them logs the user out
 * to MainActivity.
 */
public class ExpensesActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.faresEdit)
    EditText editFares;
    @BindView(R.id.tollsEdit)
    EditText editTolls;
    @BindView(R.id.reportsBtn)
    ImageView btnReports;
    @BindView(R.id.extrasEdit)
    EditText editExtras;
    @BindView(R.id.parkingFeeEdit)
    EditText editParkingFee;
    @BindView(R.id.toolbar_title)
    TextView titleTxt;
    @BindView(R.id.mileEdit)
    EditText editMile;
    @BindView(R.id.dateedit)
    EditText editDate;
    /**
     * Tapping this field opens the practice search dialog, which receives the field itself.
     * allDisable and allEnable switch it together with the rest of the form.
     */
    @BindView(R.id.practiceSpin)
    EditText eidtSelectPractice;
    @BindView(R.id.submitBtnExpnses)
    Button btnSubmitExpens;
    /**
     * presenter owns the image dialog, the camera file fields read in onActivityResult and the
     * final submit. timePresenter loads the practice list and is also handed to expensesPresenter.
     */
    private SetupProfilePresenter presenter;
    TimeSheetPresenter timePresenter;

    /**
     * Tag of the last tapped picture slot, such as "park" or "fareSec", set before the image
     * dialog opens. It stays null until the first tap. displayImage, setImageSelected and
     * checkValidation read it only after a picture has come back, so by then it is set.
     */
    String buttonClicked;
    private String nurseId;
    /**
     * Uri of the last picture returned by the camera or gallery. It is null until then and is
     * reset to null on each new date, which sends checkValidation to its date and empty-form
     * checks.
     */
    private Uri selectedImage;
    /**
     * Either "Camera" or "Gallery", copied into each ImagesBean as isSelectView. onActivityResult
     * sets it before setImageSelected reads it.
     */
    private String isSelected = "";
    /**
     * Scratch result of the lookup in setImageSelected: whether chosenImages already holds an
     * entry for the tapped tag, and at which index. With an empty list the lookup loop does not
     * run and the old flag is used as it stands, which is why setDate resets the flag when it
     * clears the list.
     */
    private int existIndex = 0;
    private boolean isAlreadyExist = false;

    /**
     * First-row picture slots. Each tap stores the slot's own tag, and the matching Sec slots
     * below use the same tag with "Sec" added.
     */
    @BindView(R.id.parkingImg)
    ImageView imgParking;
    @BindView(R.id.faresImg)
    ImageView imgFares;
    @BindView(R.id.tollsImg)
    ImageView imgTolls;
    @BindView(R.id.extrasImg)
    ImageView imgExtras;
    @BindView(R.id.parkingImgSec)
    ImageView imgParkingSec;
    @BindView(R.id.faresImgSec)
    ImageView imgFaresSec;
    @BindView(R.id.tollsImgSec)
    ImageView imgTollsSec;
    @BindView(R.id.extrasImgSec)
    ImageView imgExtrasSec;
    @BindView(R.id.petrolImg)
    ImageView imgPetrol;
    @BindView(R.id.petrolImgSec)
    ImageView imgPetrolSec;

    /**
     * Values saved for the AM half, copied from a search answer only when amStatus is not 0;
     * otherwise they keep what they held. They start as empty strings because updateViews compares
     * the image values against "" to decide whether a slot is locked.
     */
    String amPetrolImg = "", amMileage = "",amParkingFee = "", amParkingImage = "", amFare = "", amFareImage = "", amToll = "",amTollImage = "",amExtra= "",amExtraImage = "";
    /**
     * PM counterparts of the fields above, filled only when pmStatus is not 0 and shown in the Sec
     * slots.
     */
    String pmPetrolImg = "", pmMileage = "",pmParkingFee = "", pmParkingImage = "", pmFare = "", pmFareImage = "", pmToll = "",pmTollImage = "",pmExtra= "",pmExtraImage = "";


    Calendar calendar;
    DatePickerDialog datePickerDialog;
    /**
     * year, month and dayOfMonth hold today (month is 0-based) and serve only as the date picker's
     * starting point; the listener's own parameters shadow them. The inline notes in updateViews
     * read amStatus and pmStatus as 0 for no saved data for that half and 1 for saved data.
     */
    int year, month, dayOfMonth, amStatus, pmStatus;
    /**
     * date is the picked day as yyyy-MM-dd. It stays null until the picker sets it, and
     * checkValidation then runs only its date and empty-form checks.
     */
    private String date, id, managerId;
    /**
     * Practice values for each half, taken from the search answer. updateViews treats "0" as no
     * practice for that half.
     */
    String practiceAm, practicePm;


    /**
     * Pictures picked since the last date change. It holds at most one entry per slot tag, because
     * setImageSelected replaces an existing tag's entry instead of adding a second one. It is sent
     * unchanged with the submit.
     */
    ArrayList<ImagesBean> chosenImages = new ArrayList<>();
    /**
     * Filled with addAll from each successful practice answer. The search dialog receives it only
     * when it is not empty.
     */
    ArrayList<AllPractice> allPracticeList = new ArrayList<>();
    ExpensesPresenter expensesPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);
        // Binding must happen before any of the annotated views below are touched, because they
        // stay null until it runs.
        ButterKnife.bind(this);
        titleTxt.setText("Expenses");
        btnReports.setVisibility(View.VISIBLE);
        editDate.setLongClickable(false);
        // The Sec slots start hidden; only a search answer with a PM practice shows them again.
        pmImageHide();
        presenter = new SetupProfilePresenter(this);
        timePresenter = new TimeSheetPresenter(this);
        // expensesPresenter receives the prefs helper and the same timePresenter this screen uses.
        expensesPresenter = new ExpensesPresenter(this, sharedPrefsHelper, timePresenter);
        // Both ids default to an empty string when missing from the prefs. They feed the practice
        // request, the expense search and the submit.
        nurseId = sharedPrefsHelper.get("user_id", "");
        managerId = sharedPrefsHelper.get("manager_id", "");
        // The practice list loads at start so the practice dialog has data when tapped. Until the
        // answer arrives, a tap only shows "No practice found."
        getAllPractice();
    }

    private void getAllPractice() {
        timePresenter.getPractice(managerId,nurseId);
    }

    /**
     * One handler for every bound click target. A picture slot only records its tag and opens the
     * image dialog; the picture arrives later in onActivityResult, which relies on that tag.
     */
    @OnClick({R.id.backImage, R.id.reportsBtn, R.id.parkingImg, R.id.faresImg, R.id.tollsImg, R.id.extrasImg, R.id.practiceSpin, R.id.submitBtnExpnses, R.id.parkingImgSec, R.id.faresImgSec, R.id.tollsImgSec, R.id.extrasImgSec,R.id.dateedit,R.id.petrolImg,R.id.petrolImgSec})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reportsBtn:
                startActivity(new Intent(this, ExpensesHistoryActivity.class));
                break;
            case R.id.parkingImg:
                buttonClicked = "park";
                presenter.showImageAlertDialog();
                break;
            case R.id.faresImg:
                buttonClicked = "fare";
                presenter.showImageAlertDialog();
                break;
            case R.id.tollsImg:
                buttonClicked = "toll";
                presenter.showImageAlertDialog();
                break;
            case R.id.extrasImg:
                buttonClicked = "extra";
                presenter.showImageAlertDialog();
                break;
            case R.id.petrolImg:
                buttonClicked = "petrol";
                presenter.showImageAlertDialog();
                break;
            case R.id.petrolImgSec:
                buttonClicked = "petrolSec";
                presenter.showImageAlertDialog();
                break;
            case R.id.parkingImgSec:
                buttonClicked = "parkSec";
                presenter.showImageAlertDialog();
                break;
            case R.id.faresImgSec:
                buttonClicked = "fareSec";
                presenter.showImageAlertDialog();
                break;
            case R.id.tollsImgSec:
                buttonClicked = "tollSec";
                presenter.showImageAlertDialog();
                break;
            case R.id.extrasImgSec:
                buttonClicked = "extraSec";
                presenter.showImageAlertDialog();
                break;
            case R.id.practiceSpin:
                // The dialog is skipped for an empty list, and an error message is shown instead.
                if (allPracticeList.size() > 0){
                    expensesPresenter.showSearchDialog(this, allPracticeList, eidtSelectPractice);
                }else{
                    expensesPresenter.setErrorMessage("No practice found.");
                }
                break;
            case R.id.submitBtnExpnses:
                // Nothing is sent when checkValidation fails; it shows its own message.
                if (checkValidation()) {
                    showExpenses();
                }
                break;

            case R.id.dateedit:
                setDate();
                break;

            case R.id.backImage:
                finish();
                break;
        }
    }

    /**
     * Opens a date picker that starts at today. On a pick, the listener writes the date, clears
     * the form and slot state, and asks expensesPresenter what that date already has. The answer
     * is handled in updateViews.
     */
    private void setDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is 0-based, so one is added, and both parts are padded to two digits. For
                // example, month index 2 and day 5 become "03" and "05".
                String day = String.valueOf(dayOfMonth);
                String months = String.valueOf(month + 1);
                if (day.length() == 1) {
                    day = "0" + day;
                }
                if (months.length() == 1) {
                    months = "0" + months;
                }
                editDate.setText(year + "-" + months + "-" + day);
                date = editDate.getText().toString();
                // A new date starts empty: amounts, pictures and chosen receipts of the date
                // before are not sent with it. The search then fills what this date has saved.
                for (EditText fee : new EditText[]{editMile, editParkingFee, editFares, editTolls, editExtras}) fee.setText("");
                for (ImageView slot : new ImageView[]{imgParking, imgFares, imgTolls, imgExtras, imgPetrol, imgParkingSec, imgFaresSec, imgTollsSec, imgExtrasSec, imgPetrolSec})
                    slot.setImageResource(android.R.drawable.ic_menu_camera);
                // Only this screen's state is cleared here. Saved values come back through the
                // search, not from chosenImages.
                chosenImages.clear();
                isAlreadyExist = false;
                selectedImage = null;
                expensesPresenter.searchExpenses(nurseId,date);
            }
        }, year, month, dayOfMonth);
        // The maximum date is the current time, so future dates cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void setFooterName(String nameStr) {

    }

    @Override
    public void error(String errorMsg) {
        // Shows the message through the shared UI helper.
        common.showMsgOnUI(errorMsg, this);
    }

    @Override
    public void setActionBarData(String profileName) {

    }

    /**
     * Handles three answer types: ExpensesBean for a submit, GetPracticeBean for the practice list
     * and SearchExpensesBean for a date search. In each one, status 1 is acted on, status -1 logs
     * out, and any other status changes nothing.
     */
    @Override
    public <T> void updateViews(T objectResponse) {
        if (objectResponse instanceof ExpensesBean) {
            ExpensesBean expensesBean = (ExpensesBean) objectResponse;
            if (expensesBean.status==1){
                common.dismissDialog();
                common.showMsgOnUI(expensesBean.message,this);
                // A successful submit leaves this screen for MyProfileActivity and closes it.
                startActivity(new Intent(this,MyProfileActivity.class));
                finish();
            }else if(expensesBean.status==-1){
                presenter.setErrorMessage(expensesBean.message);
                // Logout path: the login flag is cleared and MainActivity starts in a fresh task
                // with the old task cleared, so back does not return here.
                sharedPrefsHelper.put("isLogin",false);
                Intent intent = new Intent(ExpensesActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

        } else if (objectResponse instanceof GetPracticeBean){
            GetPracticeBean getPracticeBean = (GetPracticeBean) objectResponse;
            if (getPracticeBean.status==1){
                allPracticeList.addAll(getPracticeBean.data);
            }else if(getPracticeBean.status ==-1){
                presenter.setErrorMessage(getPracticeBean.message);
                sharedPrefsHelper.put("isLogin",false);
                Intent intent = new Intent(ExpensesActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

        } else if (objectResponse instanceof SearchExpensesBean){
            SearchExpensesBean searchExpensesBean = (SearchExpensesBean) objectResponse;
            if (searchExpensesBean.status==1){
                // The status and practice values are stored in fields first, because the branches
                // below read those fields rather than the bean.
                practiceAm = searchExpensesBean.practiceAm;
                practicePm = searchExpensesBean.practicePm;
                amStatus = searchExpensesBean.amStatus;
                pmStatus = searchExpensesBean.pmStatus;

                // The AM cache is overwritten only when amStatus is not 0.
                if (amStatus != 0) {                 //AM Data
                    amMileage = searchExpensesBean.amExpenses.mileage;
                    amParkingFee = searchExpensesBean.amExpenses.parkingFees;
                    amParkingImage = searchExpensesBean.amExpenses.parkingImage;
                    amFare = searchExpensesBean.amExpenses.fare;
                    amFareImage = searchExpensesBean.amExpenses.fareImage;
                    amToll = searchExpensesBean.amExpenses.tolls;
                    amTollImage = searchExpensesBean.amExpenses.tollImage;
                    amExtra = searchExpensesBean.amExpenses.extras;
                    amExtraImage = searchExpensesBean.amExpenses.extrasImage;
                    amPetrolImg = searchExpensesBean.amExpenses.petrolImage;
                }
                if (pmStatus != 0) {                 //PM Data
                    pmMileage = searchExpensesBean.pmExpenses.mileage;
                    pmParkingFee = searchExpensesBean.pmExpenses.parkingFees;
                    pmParkingImage = searchExpensesBean.pmExpenses.pmParkingImage;
                    pmFare = searchExpensesBean.pmExpenses.fare;
                    pmFareImage = searchExpensesBean.pmExpenses.pmFareImage;
                    pmToll = searchExpensesBean.pmExpenses.tolls;
                    pmTollImage = searchExpensesBean.pmExpenses.pmTollImage;
                    pmExtra = searchExpensesBean.pmExpenses.extras;
                    pmExtraImage = searchExpensesBean.pmExpenses.pmExtrasImage;
                    pmPetrolImg = searchExpensesBean.pmExpenses.pmPetrolImage;
                }
                // practiceStatus picks one of three layouts: -1 locks the form, 0 decides per half
                // from practiceAm and practicePm, and 1 decides from the two data statuses alone.
                // In the -1 case allDisable leaves the date field on, so another date can still be
                // picked.
                if (searchExpensesBean.practiceStatus==-1) {
                    // all edittext and button disable
                    common.showMsgOnUI("You must submit timesheet before you submit expenses.",this);
                    pmImageHide();
                    allDisable();
                }else if (searchExpensesBean.practiceStatus==0){
                    // Holds "1" when an AM practice is set and "0" otherwise. The PM block below
                    // uses it to show or hide the first-row slots.
                    String amPracticeValue;
                     if (!practiceAm.equals("0")) {
                        if (amStatus == 0){       //AM Not have data
                            // With no AM data the Sec row is hidden here. The PM block below shows
                            // it again when practicePm is not "0".
                            pmImageHide();
                            allEnable();
                            feeEnable();
                        }else if (amStatus == 1){                 //AM Data
                            // The form opens (an earlier date may have locked it), then the AM
                            // pictures become untappable. Each one is then re-enabled below only
                            // if the server holds no image for it.
                            allEnable();
                            amImageDisable();
                            // Both halves share the same five amount fields. The AM values go in
                            // first, and the PM block overwrites them when pmStatus is 1; for
                            // example, AM mileage 12 and PM mileage 30 leave 30 on screen.
                            editMile.setText(amMileage);
                            editParkingFee.setText(amParkingFee);
                            editFares.setText(amFare);
                            editTolls.setText(amToll);
                            editExtras.setText(amExtra);
                            if (!amParkingImage.equals("")){
                                imageLoader.displayImage(amParkingImage,imgParking,profilePic());
                                // A slot whose picture is already saved shows that image and stays
                                // disabled, so it cannot be replaced from here.
                                imgParking.setEnabled(false);
                            }else {
                                imgParking.setEnabled(true);
                            }
                            if (!amFareImage.equals("")){
                                imageLoader.displayImage(amFareImage,imgFares,profilePic());
                                imgFares.setEnabled(false);
                            }else {
                                imgFares.setEnabled(true);
                            }
                            if (!amTollImage.equals("")){
                                imageLoader.displayImage(amTollImage,imgTolls,profilePic());
                                imgTolls.setEnabled(false);
                            }else{
                                imgTolls.setEnabled(true);
                            }
                            if (!amExtraImage.equals("")){
                                imageLoader.displayImage(amExtraImage,imgExtras,profilePic());
                                imgExtras.setEnabled(false);
                            }else {
                                imgExtras.setEnabled(true);
                            }
                            if (!amPetrolImg.equals("")){
                                imageLoader.displayImage(amPetrolImg,imgPetrol,profilePic());
                                imgPetrol.setEnabled(false);
                            }else{
                                imgPetrol.setEnabled(true);
                            }
                            // feeEnable keeps the amounts editable once the picture slots have
                            // been locked.
                            feeEnable();

                        }
                         amPracticeValue="1";
                    }else {
                         amPracticeValue="0";
                     }
                    // The PM block runs after the AM block, so its visibility and field values win
                    // wherever both apply.
                    if (!practicePm.equals("0")) {
                        pmImageVisible();
                        if (amPracticeValue.equals("1")){
                            amImageVisible();
                            feeEnable();
                        }else {
                            // Without an AM practice the first-row slots disappear, so only the
                            // Sec row is offered.
                            amImageHide();
                        }
                        if (pmStatus == 0){       //PM Not have data
                            pmImageVisible();
                            // With AM data the AM branch above has opened the form and locked
                            // the saved AM pictures, which stay locked.
                            if (amStatus == 0) allEnable();
                            feeEnable();
                        }else if (pmStatus == 1){                 //PM Data
                            pmImageVisible();
                            // These PM values replace any AM values just written into the shared
                            // fields.
                            editMile.setText(pmMileage);
                            editParkingFee.setText(pmParkingFee);
                            editFares.setText(pmFare);
                            editTolls.setText(pmToll);
                            editExtras.setText(pmExtra);
                            if (!pmParkingImage.equals("")){
                                imageLoader.displayImage(pmParkingImage,imgParkingSec,profilePic());
                                imgParkingSec.setEnabled(false);
                            }else {
                                imgParkingSec.setEnabled(true);
                            }
                            if (!pmFareImage.equals("")){
                                imageLoader.displayImage(pmFareImage,imgFaresSec,profilePic());
                                imgFaresSec.setEnabled(false);
                            }else {
                                imgFaresSec.setEnabled(true);
                            }
                            if (!pmTollImage.equals("")){
                                imageLoader.displayImage(pmTollImage,imgTollsSec,profilePic());
                                imgTollsSec.setEnabled(false);
                            }else{
                                imgTollsSec.setEnabled(true);
                            }
                            if (!pmExtraImage.equals("")){
                                imageLoader.displayImage(pmExtraImage,imgExtrasSec,profilePic());
                                imgExtrasSec.setEnabled(false);
                            }else {
                                imgExtrasSec.setEnabled(true);
                            }
                            if (!pmPetrolImg.equals("")){
                                imageLoader.displayImage(pmPetrolImg,imgPetrolSec,profilePic());
                                imgPetrolSec.setEnabled(false);
                            }else{
                                imgPetrolSec.setEnabled(true);
                            }
                            feeEnable();
                        }
                    }else {
                        // With no PM practice the Sec row stays hidden.
                        pmImageHide();
                    }
                }else if (searchExpensesBean.practiceStatus==1){
                     // This branch ignores practiceAm and practicePm. The first row follows
                     // amStatus, and the Sec row is shown whenever pmStatus is 0 or 1.
                     if (amStatus == 0){       //AM Not have data
                         pmImageHide();
                         allEnable();
                    }else if (amStatus == 1){                 //AM Data
                         allEnable();
                         amImageDisable();
                         editMile.setText(amMileage);
                         editParkingFee.setText(amParkingFee);
                         editFares.setText(amFare);
                         editTolls.setText(amToll);
                         editExtras.setText(amExtra);
                         if (!amParkingImage.equals("")){
                             imageLoader.displayImage(amParkingImage,imgParking,profilePic());
                             imgParking.setEnabled(false);
                         }else {
                             imgParking.setEnabled(true);
                         }
                         if (!amFareImage.equals("")){
                             imageLoader.displayImage(amFareImage,imgFares,profilePic());
                             imgFares.setEnabled(false);
                         }else {
                             imgFares.setEnabled(true);
                         }
                         if (!amTollImage.equals("")){
                             imageLoader.displayImage(amTollImage,imgTolls,profilePic());
                             imgTolls.setEnabled(false);
                         }else{
                             imgTolls.setEnabled(true);
                         }
                         if (!amExtraImage.equals("")){
                             imageLoader.displayImage(amExtraImage,imgExtras,profilePic());
                             imgExtras.setEnabled(false);
                         }else {
                             imgExtras.setEnabled(true);
                         }
                         if (!amPetrolImg.equals("")){
                             imageLoader.displayImage(amPetrolImg,imgPetrol,profilePic());
                             imgPetrol.setEnabled(false);
                         }else{
                             imgPetrol.setEnabled(true);
                         }
                         feeEnable();
                    }

                    if (pmStatus == 0){       //PM Not have data
                        // This undoes the pmImageHide from the no-AM-data case just above.
                        pmImageVisible();
                    }else if (pmStatus == 1){                 //PM Data
                        pmImageVisible();
                        // allDisable also turns off the first-row slots, the practice field and
                        // the submit button. After it, only the Sec slots without a saved image
                        // and, through feeEnable, the five amounts are switched back on.
                        allDisable();
                        editMile.setText(pmMileage);
                        editParkingFee.setText(pmParkingFee);
                        editFares.setText(pmFare);
                        editTolls.setText(pmToll);
                        editExtras.setText(pmExtra);
                        if (!pmParkingImage.equals("")){
                            imageLoader.displayImage(pmParkingImage,imgParkingSec,profilePic());
                            imgParkingSec.setEnabled(false);
                        }else {
                            imgParkingSec.setEnabled(true);
                        }
                        if (!pmFareImage.equals("")){
                            imageLoader.displayImage(pmFareImage,imgFaresSec,profilePic());
                            imgFaresSec.setEnabled(false);
                        }else {
                            imgFaresSec.setEnabled(true);
                        }
                        if (!pmTollImage.equals("")){
                            imageLoader.displayImage(pmTollImage,imgTollsSec,profilePic());
                            imgTollsSec.setEnabled(false);
                        }else{
                            imgTollsSec.setEnabled(true);
                        }
                        if (!pmExtraImage.equals("")){
                            imageLoader.displayImage(pmExtraImage,imgExtrasSec,profilePic());
                            imgExtrasSec.setEnabled(false);
                        }else {
                            imgExtrasSec.setEnabled(true);
                        }
                        if (!pmPetrolImg.equals("")){
                            imageLoader.displayImage(pmPetrolImg,imgPetrolSec,profilePic());
                            imgPetrolSec.setEnabled(false);
                        }else{
                            imgPetrolSec.setEnabled(true);
                        }
                        feeEnable();
                    }
                }
            }else if(searchExpensesBean.status ==-1){
                 // Same logout path as for the other answer types.
                 presenter.setErrorMessage(searchExpensesBean.message);
                 sharedPrefsHelper.put("isLogin",false);
                 Intent intent = new Intent(ExpensesActivity.this, MainActivity.class);
                 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                 startActivity(intent);
                 finish();
            }
        }

    }

    @Override
    public <T> void onFalseViews(T value) {
    }

    /**
     * Builds the request from the current field texts, the picked date and the user id read again
     * from the prefs; an empty field is sent as an empty string. The chosen pictures travel
     * separately as chosenImages.
     */
    private void showExpenses() {
        String mileage = editMile.getText().toString();
        String parkingFee = editParkingFee.getText().toString();
        String fares = editFares.getText().toString();
        String tolls = editTolls.getText().toString();
        String extras = editExtras.getText().toString();
        String nurseId = sharedPrefsHelper.get("user_id", "");
        this.id = expensesPresenter.practiceId;
        ExpensesData expensesData  = new ExpensesData();
        expensesData.nurse_id = nurseId;
        expensesData.mileage = mileage;
        expensesData.parking_fees = parkingFee;
        expensesData.fare = fares;
        expensesData.tolls = tolls;
        expensesData.extras = extras;
        // date is set by this point: checkValidation rejects an empty date field, and in this code
        // only the picker writes that field, always together with date.
        expensesData.date = date;
        presenter.showExpenses(expensesData,chosenImages);
    }

    /**
     * Routes a returned picture to the slot named by buttonClicked. The case labels mark request
     * code 1 as the camera and 2 as the gallery, so these codes must match the ones the picker was
     * started with.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker results are ignored, leaving the slot and chosenImages
        // unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // camera
            case 1:
                try {
                    // The camera result is not read from the intent here. The Uri and file path
                    // come from fields that presenter holds.
                    selectedImage = presenter.fileUri;
                    picturePath = presenter.imageFilePath;
                    // displayImage and setImageSelected both read buttonClicked. isSelected must
                    // be set before setImageSelected copies it into the bean.
                    displayImage();
                    isSelected = "Camera";
                    setImageSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // gallery
            case 2:
                try {
                    // The gallery result's Uri is taken from the returned intent.
                    selectedImage =  data.getData();
                    if (selectedImage!= null) {
                        // When the gallery returns no Uri, picturePath keeps its previous value.
                        picturePath = selectedImage.getPath();
                    }
                    displayImage();
                    isSelected = "Gallery";
                    setImageSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows selectedImage in the slot that matches buttonClicked. The final else handles
     * "extraSec" and also any tag not listed above.
     */
    private void displayImage() {
        if (buttonClicked.equals("petrol")){
            imageLoader.displayImage(String.valueOf(selectedImage), imgPetrol,profilePic());
        }else  if (buttonClicked.equals("petrolSec")){
            imageLoader.displayImage(String.valueOf(selectedImage), imgPetrolSec,profilePic());
        }else  if (buttonClicked.equals("park")){
            imageLoader.displayImage(String.valueOf(selectedImage), imgParking,profilePic());
        }else if(buttonClicked.equals("fare")){
            imageLoader.displayImage(String.valueOf(selectedImage), imgFares,profilePic());
        }else if(buttonClicked.equals("toll")){
            imageLoader.displayImage(String.valueOf(selectedImage), imgTolls,profilePic());
        }else  if(buttonClicked.equals("extra")){
            imageLoader.displayImage(String.valueOf(selectedImage), imgExtras,profilePic());
        }else if (buttonClicked.equals("parkSec")){
            imageLoader.displayImage(String.valueOf(selectedImage), imgParkingSec,profilePic());
        }else if (buttonClicked.equals("fareSec")){
            imageLoader.displayImage(String.valueOf(selectedImage), imgFaresSec,profilePic());
        }else if (buttonClicked.equals("tollSec")){
            imageLoader.displayImage(String.valueOf(selectedImage), imgTollsSec,profilePic());
        }else {
            imageLoader.displayImage(String.valueOf(selectedImage), imgExtrasSec,profilePic());
        }
    }


    /**
     * Records the pick in chosenImages, one entry per tag. For example, with [park, fare] in the
     * list, picking fare again replaces index 1, while picking toll appends it as index 2. The
     * break keeps the flag true at the first match; a miss on the last entry leaves it false.
     */
    private void setImageSelected() {
        if (chosenImages.size() > 0) {
            for (int i = 0; i < chosenImages.size(); i++) {
                if (chosenImages.get(i).isClickedValue.equals(buttonClicked)) {
                    isAlreadyExist = true;
                    existIndex = i;
                    break;
                } else {
                    isAlreadyExist = false;
                }
            }
        }
        // A new bean is built every time, so a repeat pick replaces the slot's whole entry,
        // including its path and source.
        ImagesBean bean = new ImagesBean();
        bean.isClickedValue = buttonClicked;
        bean.isSelectView = isSelected;
        bean.imagePath = picturePath;
        bean.imageUri = selectedImage;
        if (isAlreadyExist) {
            chosenImages.set(existIndex, bean);
        } else {
            chosenImages.add(bean);
        }
    }

    /**
     * Once a date and any picture have been picked, only the amount field for the last tapped
     * slot is required. Petrol tags have no check. The date and empty-form checks run while no
     * date or no picture is picked.
     */
    private Boolean checkValidation(){
        Boolean valid = true;
        if (selectedImage != null && date != null) {
            if (buttonClicked.equals("park")) {
                if (editParkingFee.getText().toString().equals("")) {
                    common.showMsgOnUI("Please enter parking fee.", this);
                    valid = false;
                }
            }
            if (buttonClicked.equals("fare")) {
                if (editFares.getText().toString().equals("")) {
                    common.showMsgOnUI("Please enter fares.", this);
                    valid = false;
                }
            }
            if (buttonClicked.equals("toll")) {
                if (editTolls.getText().toString().equals("")) {
                    common.showMsgOnUI("Please enter tolls.", this);
                    valid = false;
                }
            }
            if (buttonClicked.equals("extra")) {
                if (editExtras.getText().toString().equals("")) {
                    common.showMsgOnUI("Please enter Extras.", this);
                    valid = false;
                }
            }
            // The Sec tags check the same shared amount fields as the first row, since both halves
            // use one set of fields.
            if (buttonClicked.equals("parkSec")) {
                if (editParkingFee.getText().toString().equals("")) {
                    common.showMsgOnUI("Please enter parking fee.", this);
                    valid = false;
                }
            }
            if (buttonClicked.equals("fareSec")) {
                if (editFares.getText().toString().equals("")) {
                    common.showMsgOnUI("Please enter fares.", this);
                    valid = false;
                }
            }
            if (buttonClicked.equals("tollSec")) {
                if (editTolls.getText().toString().equals("")) {
                    common.showMsgOnUI("Please enter tolls.", this);
                    valid = false;
                }
            }
            if (buttonClicked.equals("extraSec")) {
                if (editExtras.getText().toString().equals("")) {
                    common.showMsgOnUI("Please enter Extras.", this);
                    valid = false;
                }
            }
        }else {
            // An empty date field fails first. Otherwise the form passes when mileage or any fee
            // has text: empty mileage with a parking fee of 5 passes, while all five fields empty
            // fails with the no-changes message.
            if (_utils.checkEmpty(editDate ,"Date")){
                common.dismissDialog();
                valid=false;
            } else if (editMile.getText().toString().equals("")){
                if (editParkingFee.getText().toString().equals("") && editFares.getText().toString().equals("") && editTolls.getText().toString().equals("") && editExtras.getText().toString().equals("")) {
                    common.showMsgOnUI("No changes have been made.",this);
                    common.dismissDialog();
                    valid = false;
                }
            }
        }
        return valid;
    }

    /**
     * Hides the five Sec slots with GONE, so they take no layout space. Their enabled state is
     * left unchanged.
     */
    private void pmImageHide() {
        imgPetrolSec.setVisibility(View.GONE);
        imgParkingSec.setVisibility(View.GONE);
        imgFaresSec.setVisibility(View.GONE);
        imgTollsSec.setVisibility(View.GONE);
        imgExtrasSec.setVisibility(View.GONE);
    }

    /**
     * Shows the five Sec slots again without changing whether they are enabled.
     */
    private void pmImageVisible() {
        imgPetrolSec.setVisibility(View.VISIBLE);
        imgParkingSec.setVisibility(View.VISIBLE);
        imgFaresSec.setVisibility(View.VISIBLE);
        imgTollsSec.setVisibility(View.VISIBLE);
        imgExtrasSec.setVisibility(View.VISIBLE);
    }

    /**
     * Turns off every amount field, every picture slot, the practice field and submit. editDate is
     * left untouched, so a locked form can still move to another date.
     */
    private void allDisable() {
        editMile.setEnabled(false);
        editParkingFee.setEnabled(false);
        editFares.setEnabled(false);
        editTolls.setEnabled(false);
        editExtras.setEnabled(false);
        imgParking.setEnabled(false);
        imgFares.setEnabled(false);
        imgTolls.setEnabled(false);
        imgExtras.setEnabled(false);
        eidtSelectPractice.setEnabled(false);
        imgParkingSec.setEnabled(false);
        imgFaresSec.setEnabled(false);
        imgTollsSec.setEnabled(false);
        imgExtrasSec.setEnabled(false);
        imgPetrol.setEnabled(false);
        imgPetrolSec.setEnabled(false);
        btnSubmitExpens.setEnabled(false);
    }

    /**
     * Counterpart of allDisable that also enables editDate. Locks for saved pictures must be
     * applied after this call, as updateViews does.
     */
    private void allEnable() {
        editMile.setEnabled(true);
        editParkingFee.setEnabled(true);
        editFares.setEnabled(true);
        editTolls.setEnabled(true);
        editExtras.setEnabled(true);
        imgParking.setEnabled(true);
        imgFares.setEnabled(true);
        imgTolls.setEnabled(true);
        imgExtras.setEnabled(true);
        editDate.setEnabled(true);
        eidtSelectPractice.setEnabled(true);
        imgParkingSec.setEnabled(true);
        imgFaresSec.setEnabled(true);
        imgTollsSec.setEnabled(true);
        imgExtrasSec.setEnabled(true);
        imgPetrol.setEnabled(true);
        imgPetrolSec.setEnabled(true);
        btnSubmitExpens.setEnabled(true);
    }

    /**
     * Disables the five first-row slots without hiding them. updateViews then re-enables each slot
     * that has no saved image.
     */
    private void amImageDisable() {
        imgParking.setEnabled(false);
        imgFares.setEnabled(false);
        imgTolls.setEnabled(false);
        imgExtras.setEnabled(false);
        imgPetrol.setEnabled(false);
    }
    /**
     * Removes the first-row slots from the layout when only the PM half has a practice.
     */
    private void amImageHide() {
        imgParking.setVisibility(View.GONE);
        imgFares.setVisibility(View.GONE);
        imgTolls.setVisibility(View.GONE);
        imgExtras.setVisibility(View.GONE);
        imgPetrol.setVisibility(View.GONE);
    }

    /**
     * Shows the first-row slots again when both halves have a practice.
     */
    private void amImageVisible() {
        imgParking.setVisibility(View.VISIBLE);
        imgFares.setVisibility(View.VISIBLE);
        imgTolls.setVisibility(View.VISIBLE);
        imgExtras.setVisibility(View.VISIBLE);
        imgPetrol.setVisibility(View.VISIBLE);
    }

    /**
     * Enables only the five amount fields, leaving the picture slots, practice field and submit
     * button as they are.
     */
    private void feeEnable(){
        editMile.setEnabled(true);
        editParkingFee.setEnabled(true);
        editFares.setEnabled(true);
        editTolls.setEnabled(true);
        editExtras.setEnabled(true);
    }
}
