/*
 * Records one day's timesheet for the signed-in nurse: a date, morning and afternoon start and end
 * times with totals, a practice, an approver name and email, a comment and a drawn signature, or a
 * photo of a paper timesheet instead of a signature. onCreate reads the intent extras and asks the
 * presenter for practices, and each server reply comes back through updateViews. Those replies
 * fill the practice list or the approver emails, or they report which halves of the chosen date
 * are already submitted and lock the rows to match. Every time picker shares one listener, and it
 * works out its target from the setTime, isAm and isEndTime fields that onClick sets just before
 * opening it. Submitting copies the view text into fields, then builds a bean from those fields
 * for the presenter.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.EmailData;
import com.selrivik.cavitydentalstaffagency.data.model.ManagerEmailBean;
import com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel.AreaManagerData;
import com.selrivik.cavitydentalstaffagency.data.model.getPracticeModel.AllPractice;
import com.selrivik.cavitydentalstaffagency.data.model.getPracticeModel.GetPracticeBean;
import com.selrivik.cavitydentalstaffagency.data.model.paperTimeModel.PaperTimeData;
import com.selrivik.cavitydentalstaffagency.data.model.searchTimeModel.SearchTimeBean;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetModel.WorksheetBean;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetModel.WorksheetData;
import com.selrivik.cavitydentalstaffagency.presenter.SetupProfilePresenter;
import com.selrivik.cavitydentalstaffagency.presenter.TimeSheetPresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.common.CustomTimePickerDialog;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.OnSearchItemSelected;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchListItem;
import com.selrivik.cavitydentalstaffagency.views.search_dialog.SearchableDialog;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Both presenters are built with this activity as their UpdateUiViews, so the replies handled here
 * arrive through updateViews and error.
 */
public class TimeSheetActivity extends BaseActivity implements UpdateUiViews {
    @BindView(R.id.toolbar_title)
    TextView titleTxt;
    @BindView(R.id.assnmntCheck)
    ImageView imgCheck;
    @BindView(R.id.managerCheck)
    ImageView checkManager;
    @BindView(R.id.dateEdit)
    EditText editDate;
    @BindView(R.id.mngStartEdit)
    EditText txtMngStartTime;
    @BindView(R.id.mngEndEdit)
    EditText txtMngEndTime;
    @BindView(R.id.mngTotalTxt)
    TextView txtMngTotal;
    @BindView(R.id.noonStartEdit)
    EditText txtNoonStartTime;
    @BindView(R.id.noonEndEdit)
    EditText txtNoonEndTime;
    @BindView(R.id.noonTotalEdit)
    TextView txtNoonTotal;
    @BindView(R.id.commentEdit)
    EditText editComment;
    @BindView(R.id.textNameManager)
    EditText areaManagerName;
    @BindView(R.id.textEmailManager)
    EditText areaManagerEmail;
    /**
     * Submits the signed timesheet; the signature listener and the date-search reply both switch
     * it on and off.
     */
    @BindView(R.id.submitTimeBtn)
    Button btnSubmit;
    /**
     * Submits a paper timesheet, which carries an image in place of a signature.
     */
    @BindView(R.id.submitTimeBtn2)
    Button btnSubmit2;
    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;
    @BindView(R.id.btnClear)
    Button btnClear;
    /**
     * Shows the chosen practice's title only; the practice id that gets submitted is kept in the
     * id field.
     */
    @BindView(R.id.selectPracSpin)
    EditText eidtSelectPractice;
    @BindView(R.id.okBtnTimesheet)
    Button btnOk;
    @BindView(R.id.reportsBtn)
    ImageView btnReports;
    /**
     * Stays hidden until the user confirms the pass-device dialog.
     */
    @BindView(R.id.practiceMLayout)
    LinearLayout practiceLayout;

    /**
     * The morning and evening rows are shown or hidden by the worksheet status that comes back for
     * the chosen date.
     */
    @BindView(R.id.tableMrng)
    TableRow mrngTable;
    @BindView(R.id.tableEvng)
    TableRow evngTable;
    @BindView(R.id.paperImg)
    ImageView imgPaper;
    @BindView(R.id.txtNameSheet)
    TextView txtName;

    /**
     * Made visible only in paper mode, which onCreate picks from the intent extras.
     */
    @BindView(R.id.paperTimeLayout)
    LinearLayout paperLayout;
    @BindView(R.id.commentTitle)
    TextView txtComment;
    @BindView(R.id.txtAgree)
    TextView txtAgree;

    /**
     * Comes from the "is_cancelled_worksheet" extra and defaults to false; setWorksheet uses it to
     * pick addCancelledWorksheet over addWorksheet.
     */
    boolean isCancelledTimeSheet;

    DatePickerDialog datePickerDialog;
    /**
     * Today's date, used only as the date picker's starting point; month is zero-based, as in
     * Calendar.
     */
    int year, month, dayOfMonth;
    Calendar calendar;

    private SetupProfilePresenter profilePresenter;

    TimeSheetPresenter presenter;

    String name, type;
    @BindView(R.id.selectShiftTypeSpin)
    EditText shiftTypeEdit;
    /**
     * mngStart and mngEnd keep the raw text of whichever pair timeDifference last compared, which
     * can be the afternoon pair despite the names.
     */
    String date, mngStart, mngEnd;
    /**
     * Milliseconds between end and start from the latest successful timeDifference; hourMng and
     * minMng split this into whole hours and the remaining minutes.
     */
    long mngDiff;
    int hourMng;
    int minMng;

    long noonDiff;

    /**
     * isEndTime is true only for the end-field pickers, and timeDifference adds up the combined
     * total only then. is24HrView is never reassigned in this class and is passed on to
     * CustomTimePickerDialog.
     */
    boolean isEndTime = false;
    boolean is24HrView = true;
    /**
     * Both are 0/1 toggles for the two check images: checkValidation requires checkManagerValue to
     * be 1, and checkValue becomes completed as "0" or "1".
     */
    private int checkManagerValue = 0;
    private int checkValue = 0;

    /**
     * Each status-1 practice reply appends to this list; nothing in this class clears it.
     */
    ArrayList<AllPractice> allPracticeList = new ArrayList<>();
    /**
     * Shared by getCurrentTime, showPickerDialog, timeDifference and checkTime. An "HH:mm" parse
     * gives only a time of day on one fixed base date, so comparing getTime() values compares
     * clock times.
     */
    SimpleDateFormat format;

    //paper timesheet
    private Uri selectedImage;

    /**
     * id holds the chosen practice id, and setWorksheet and setPaperSheet refuse to submit while
     * it is null. amType and pmType become "AM" or "PM" once that half's picker opens or stored
     * data loads; until then they are sent empty.
     */
    String id, nurseId, managerId, amType = "", pmType = "";
    /**
     * Copies of the view text taken at submit time; they stay empty strings until addWorksheet or
     * addPaperSheet runs.
     */
    String mngStartTime = "", mngEndTime = "", mngTotalTime = "", noonStartTime = "", noonEndTime = "", noonTotalTime = "";
    String completed = "0";
    String comment, managerName, managerEmail;
    private int mPickerTheme;
    /**
     * setTime is one of "mngStart", "mngEnd", "noonStart" or "noonEnd". onClick writes it before
     * each picker, and the listener and timeDifference read it to know which field and which total
     * to update.
     */
    String setTime;
    boolean isAm = false;
    /**
     * Request code for asking for the camera and both storage permissions in one go;
     * onRequestPermissionsResult matches on it.
     */
    private int PERMISSION_ALL = 1;
    private String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Becomes "Camera" or "Gallery" once onActivityResult accepts an image, and is sent to
     * paperWorksheet together with the paper bean.
     */
    private String isSelected = "";
    /**
     * Set from the date search reply, where 1 means that half of the day is already submitted;
     * both stay 0 until a search succeeds. Validation, row locking and timeDifference all branch
     * on them.
     */
    int amStatus, pmStatus;
    /**
     * Approver emails for the chosen practice; only when it holds two or more does tapping the
     * email field open a chooser.
     */
    ArrayList<EmailData> emailList = new ArrayList<>();
    /**
     * Set by whichever gallery save submits first, so that one tap on submit sends the worksheet
     * at most once even when both the JPG and the SVG saves succeed.
     */
    boolean isSaved = false;

    // title
    String mainTitle, lblCommentTitle, lblCommentTitle_placeholder, lblAgreeTitle, default_shift_type;

    /**
     * Three fixed job types built in onCreate and offered by the shift-type search dialog.
     */
    ArrayList<AreaManagerData> jobTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_sheet);
        // Every @BindView field is null until this bind runs, so disableLongPress and all later
        // view calls must come after it.
        ButterKnife.bind(this);
        disableLongPress();
        btnReports.setVisibility(View.VISIBLE);

        // Both default to "" when not stored, and they go with the practice request and every
        // timesheet request.
        nurseId = sharedPrefsHelper.get("user_id", "");
        managerId = sharedPrefsHelper.get("manager_id", "");
        // The presenter must exist before getAllPractice, which sends its request through it.
        presenter = new TimeSheetPresenter(this);
        profilePresenter = new SetupProfilePresenter(this);
        getAllPractice();

        // Missing extras make getStringExtra return null, so name, type and the labels can be null
        // from here on.
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            type = getIntent().getStringExtra("type");
            default_shift_type = getIntent().getStringExtra("shift_type");
            // setWorksheet sends presenter.shiftType, not the text of shiftTypeEdit, so the shift
            // type is seeded in both places.
            presenter.shiftType = default_shift_type;
            shiftTypeEdit.setText(default_shift_type);
            mainTitle = getIntent().getStringExtra("main_title");
            lblCommentTitle = getIntent().getStringExtra("comment_title");
            lblCommentTitle_placeholder = getIntent().getStringExtra("comment_placeholder");
            lblAgreeTitle = getIntent().getStringExtra("agree_title");
            isCancelledTimeSheet = getIntent().getBooleanExtra("is_cancelled_worksheet",false);

        }
        titleTxt.setText(mainTitle);
        txtComment.setText(lblCommentTitle);
        editComment.setHint(lblCommentTitle_placeholder);
        txtAgree.setText(lblAgreeTitle);

        // Paper mode needs a non-empty name together with type "paper": it shows the name and the
        // image layout and hides the OK button that opens the pass-device dialog.
        if (name != null && !name.equals("")) {
            if (type.equals("paper")) {
                txtName.setText(name);
                titleTxt.setText("Paper Time Sheet");
                btnOk.setVisibility(View.GONE);
                paperLayout.setVisibility(View.VISIBLE);
            }
        }

        // Created here, before any click can reach the picker or time-compare code that depends on
        // it.
        format = new SimpleDateFormat("HH:mm");

        mPickerTheme = R.style.AppTheme;
        // Submit and clear are enabled only while the pad holds strokes, and clearing the pad
        // turns them off again. Note that updateViews can also enable submit after a date search,
        // even when the pad is empty.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {

            @Override
            public void onStartSigning() {
                btnClear.setEnabled(true);
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {
                btnClear.setEnabled(false);
                btnSubmit.setEnabled(false);
            }
        });

        // For each job type the value and the title are the same string.
        AreaManagerData areaManagerBean = new AreaManagerData();
        areaManagerBean.value = "Nurse";
        areaManagerBean.title = "Nurse";

        AreaManagerData areaManagerBean2 = new AreaManagerData();
        areaManagerBean2.value = "Dentist";
        areaManagerBean2.title = "Dentist";

        AreaManagerData areaManagerBean3 = new AreaManagerData();
        areaManagerBean3.value = "Hygienist";
        areaManagerBean3.title = "Hygienist";

        jobTypes.add(areaManagerBean);
        jobTypes.add(areaManagerBean2);
        jobTypes.add(areaManagerBean3);
    }

    /**
     * The reply reaches updateViews as a GetPracticeBean, and a status of 1 fills allPracticeList.
     */
    private void getAllPractice() {
        presenter.getPractice(managerId, nurseId);
    }

    /**
     * Must run right before setWorksheet, which reads these fields and not the views; the
     * assignment checkbox becomes completed as "0" or "1".
     */
    private void addWorksheet() {
        date = editDate.getText().toString();
        mngStartTime = txtMngStartTime.getText().toString();
        mngEndTime = txtMngEndTime.getText().toString();
        mngTotalTime = txtMngTotal.getText().toString();
        noonStartTime = txtNoonStartTime.getText().toString();
        noonEndTime = txtNoonEndTime.getText().toString();
        noonTotalTime = txtNoonTotal.getText().toString();
        managerName = areaManagerName.getText().toString();
        managerEmail = areaManagerEmail.getText().toString();
        if (checkValue == 0) {
            completed = "0";
        } else completed = "1";
        comment = editComment.getText().toString();
    }

    /**
     * Copies the same date and time fields as addWorksheet, without the approver, completion and
     * comment fields, which the paper bean does not carry.
     */
    private void addPaperSheet() {
        date = editDate.getText().toString();
        mngStartTime = txtMngStartTime.getText().toString();
        mngEndTime = txtMngEndTime.getText().toString();
        mngTotalTime = txtMngTotal.getText().toString();
        noonStartTime = txtNoonStartTime.getText().toString();
        noonEndTime = txtNoonEndTime.getText().toString();
        noonTotalTime = txtNoonTotal.getText().toString();
    }

    /**
     * One ButterKnife handler for every clickable bound view, picked by view id.
     */
    @OnClick({R.id.backImage, R.id.selectPracSpin, R.id.assnmntCheck, R.id.okBtnTimesheet, R.id.mngStartEdit,
            R.id.mngEndEdit, R.id.noonStartEdit, R.id.noonEndEdit, R.id.submitTimeBtn, R.id.submitTimeBtn2, R.id.btnClear,
            R.id.dateEdit, R.id.paperImg, R.id.textEmailManager, R.id.managerCheck, R.id.selectShiftTypeSpin,
            R.id.reportsBtn})
    public void onClick(final View view) {
        String time;
        switch (view.getId()) {
            case R.id.selectShiftTypeSpin:
                presenter.showSearchDialog_empType(TimeSheetActivity.this, jobTypes, shiftTypeEdit);
                break;
            case R.id.backImage:
                finish();
                break;
            case R.id.managerCheck:
                // checkBox gets the value from before the toggle, and the field is flipped only
                // after that call.
                if (checkManagerValue == 0) {
                    presenter.checkBox(checkManager, checkManagerValue);
                    checkManagerValue = 1;
                } else {
                    presenter.checkBox(checkManager, checkManagerValue);
                    checkManagerValue = 0;
                }
                break;
            case R.id.assnmntCheck:
                if (checkValue == 0) {
                    presenter.checkBox(imgCheck, checkValue);
                    checkValue = 1;
                } else {
                    presenter.checkBox(imgCheck, checkValue);
                    checkValue = 0;
                }
                break;
            case R.id.textEmailManager:
                // With exactly one email the field was already filled in updateViews, and with
                // none nothing happens, so the chooser appears only for two or more.
                if (emailList.size() > 1) {
                    showEmailDialog(emailList);
                }
                break;
            case R.id.dateEdit:
                setDate();
                break;
            case R.id.selectPracSpin:
                // The list stays empty until the first successful practice reply, so an early tap
                // only shows a message.
                if (allPracticeList.size() > 0) {
                    showSearchDialog();
                } else
                    common.showMsgOnUI("No practice found.", TimeSheetActivity.this);
                break;
            case R.id.okBtnTimesheet:
                // When both halves of the chosen date are already in, nothing else runs; otherwise
                // validation must pass before the pass-device dialog opens.
                if (amStatus == 1 && pmStatus == 1) {
                    Toast.makeText(getApplicationContext(), "You have already submitted today's timesheet.", Toast.LENGTH_LONG).show();
                } else if (okBtnValidation()) {
                    showPassDialog();
                }
                break;

            case R.id.mngStartEdit:
                // Each picker case sets amType or pmType, isAm, isEndTime and setTime before the
                // dialog opens, because the shared listener reads them only when the user
                // confirms.
                time = "AM";
                amType = time;
                isAm = true;
                isEndTime = false;
                setTime = "mngStart";
                try {
                    showPickerDialog(is24HrView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mngEndEdit:
                // The end picker requires a start time first, since timeDifference parses both
                // fields and an empty start would fail to parse.
                if (txtMngStartTime.getText().toString().equals("")) {
                    common.showSneakBar(TimeSheetActivity.this, "Select start time first");
                } else {
                    time = "AM";
                    amType = time;
                    isAm = true;
                    isEndTime = true;
                    setTime = "mngEnd";
                    try {
                        showPickerDialog(is24HrView);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.noonStartEdit:
                time = "PM";
                pmType = time;
                isAm = false;
                isEndTime = false;
                setTime = "noonStart";
                try {
                    showPickerDialog(is24HrView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.noonEndEdit:
                if (txtNoonStartTime.getText().toString().equals("")) {
                    common.showSneakBar(TimeSheetActivity.this, "Select start time first");
                } else {
                    time = "PM";
                    pmType = time;
                    isAm = false;
                    isEndTime = true;
                    setTime = "noonEnd";
                    try {
                        showPickerDialog(is24HrView);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Missing permissions only trigger a request, so the user must tap submit again once
            // they are granted.
            case R.id.submitTimeBtn:
                if (checkValidation()) {
                    if (hasPermissions(TimeSheetActivity.this, PERMISSIONS)) {
                        // encodedSignature must be set before setWorksheet, which copies it into
                        // the bean.
                        Bitmap signature = signaturePad.getSignatureBitmap();
                        encodedSignature = imageString(signature);
                        // The worksheet is submitted only when a gallery save returns true. The
                        // toast appears whenever the JPG save fails, even if the SVG save then
                        // succeeds and submits.
                        if (addJpgSignatureToGallery(signature)) {
                            isSaved = true;
                            addWorksheet();
                            setWorksheet();
                        } else {
                            Toast.makeText(TimeSheetActivity.this, "Please enter your signature.", Toast.LENGTH_SHORT).show();
                        }
                        if (addSvgSignatureToGallery(signaturePad.getSignatureSvg())) {
                            if (!isSaved) {
                                isSaved = true;
                                addWorksheet();
                                setWorksheet();
                            }
                        }
                    } else {
                        requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, TimeSheetActivity.this);
                    }
                }
                break;
            // okBtnValidation also demands an image in paper mode, so submission stops here until
            // one is chosen.
            case R.id.submitTimeBtn2:
                if (okBtnValidation()) {
                    addPaperSheet();
                    setPaperSheet();
                }
                break;
            case R.id.btnClear:
                signaturePad.clear();
                break;
            case R.id.paperImg:
                if (hasPermissions(TimeSheetActivity.this, PERMISSIONS)) {
                    profilePresenter.showImageAlertDialog();
                } else {
                    requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL, TimeSheetActivity.this);
                }
                break;
            case R.id.reportsBtn:
                startActivity(new Intent(TimeSheetActivity.this, WorksheetReportActivity.class));
                break;
        }
    }

    String encodedSignature;

    /**
     * JPEG has no alpha channel, so the bitmap is first drawn over an opaque white canvas of the
     * same size and then written at quality 80.
     */
    @Override
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * The picker opens on today's date and its max date is now, so future days cannot be chosen;
     * each chosen date starts a search for that day's existing timesheet.
     */
    private void setDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(TimeSheetActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Pads day and month to two digits to build yyyy-MM-dd; month index 2 and day 5
                // give the suffix "-03-05".
                String day_s = String.valueOf(day);
                String month_s = String.valueOf(month + 1);
                if (day_s.length() == 1) {
                    day_s = "0" + day_s;
                }
                if (month_s.length() == 1) {
                    month_s = "0" + month_s;
                }

                editDate.setText(year + "-" + month_s + "-" + day_s);
                date = editDate.getText().toString();
                // Paper mode searches paper timesheets; otherwise searchTimesheet's SearchTimeBean
                // reply sets amStatus, pmStatus and the row states in updateViews.
                if (!name.equals("") && type.equals("paper")) {
                    presenter.searchPaperTimesheet(nurseId, date);
                } else {
                    presenter.searchTimesheet(nurseId, date);
                }
            }
        }, year, month, dayOfMonth);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Builds the signed worksheet from the fields addWorksheet filled, and stops with a snackbar
     * when no practice was chosen. The reply comes back as a WorksheetBean.
     */
    private void setWorksheet() {
        WorksheetData bean = new WorksheetData();
        bean.id = nurseId;
        bean.areaManager = managerId;
        if (id != null) {
            bean.practice = id;
        } else {
            common.showSneakBar(TimeSheetActivity.this, "Selected practice is not valid.");
            return;
        }
        bean.date = date;

        // The type of each half stays empty unless that half's picker was opened or its data was
        // loaded from the search reply.
        bean.am_type = amType;
        bean.am_start_time = mngStartTime;
        bean.am_end_time = mngEndTime;
        bean.am_total_time = mngTotalTime;

        bean.pm_type = pmType;
        bean.pm_start_time = noonStartTime;
        bean.pm_end_time = noonEndTime;
        bean.pm_total_time = noonTotalTime;

        bean.isCompleted = completed;
        bean.comments = comment;
        bean.managerName = managerName;
        bean.managerEmail = managerEmail;
        bean.signature = encodedSignature;
        bean.shift_type = presenter.shiftType;

        if(isCancelledTimeSheet){
            presenter.addCancelledWorksheet(bean);
        }else {
            presenter.addWorksheet(bean);
        }
    }

    /**
     * picturePath and selectedImage come from onActivityResult, and isSelected tells the presenter
     * which source produced them.
     */
    private void setPaperSheet() {
        PaperTimeData bean = new PaperTimeData();
        bean.nurseId = nurseId;
        bean.areaManager = managerId;
        if (id != null) {
            bean.practice = id;
        } else {
            common.showSneakBar(TimeSheetActivity.this, "Selected practice is not valid.");
            return;
        }
        bean.date = date;
        bean.am_start_time = mngStartTime;
        bean.am_end_time = mngEndTime;
        bean.am_total_time = mngTotalTime;

        bean.pm_start_time = noonStartTime;
        bean.pm_end_time = noonEndTime;
        bean.pm_total_time = noonTotalTime;
        bean.imagePath = picturePath;
        bean.imageUri = selectedImage;

        presenter.paperWorksheet(bean, isSelected);
    }

    /**
     * Closes whatever dialog common is showing, then shows the failure message.
     */
    @Override
    public void error(String message) {
        common.dismissDialog();
        common.showMsgOnUI(message, TimeSheetActivity.this);
    }

    /**
     * Dispatches on the reply type. A status of 1 applies the data, -1 logs the user out, and for
     * practice, worksheet and search replies any other status changes nothing.
     */
    @Override
    public <T> void updateViews(T t) {
        if (t instanceof GetPracticeBean) {
            GetPracticeBean getPracticeModel = (GetPracticeBean) t;
            if (getPracticeModel.status == 1) {
                allPracticeList.addAll(getPracticeModel.data);
            } else if (getPracticeModel.status == -1) {
                presenter.setErrorMessage(getPracticeModel.message);
                sharedPrefsHelper.put("isLogin", false);
                // NEW_TASK together with CLEAR_TASK drops the whole back stack, so pressing back
                // after logout cannot return to this screen.
                Intent i = new Intent(TimeSheetActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        } else if (t instanceof WorksheetBean) {
            WorksheetBean worksheetBean = (WorksheetBean) t;
            // A successful save shows the server message and closes the screen.
            if (worksheetBean.status == 1) {
                common.showMsgOnUI(worksheetBean.message, TimeSheetActivity.this);
                finish();
            } else if (worksheetBean.status == -1) {
                presenter.setErrorMessage(worksheetBean.message);
                sharedPrefsHelper.put("isLogin", false);
                Intent i = new Intent(TimeSheetActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        } else if (t instanceof SearchTimeBean) {
            SearchTimeBean searchTimeBean = (SearchTimeBean) t;
            if (searchTimeBean.status == 1) {
                amStatus = searchTimeBean.data.worksheetStatus;
                pmStatus = searchTimeBean.data.worksheetPmStatus;
                // Four cases. Morning done: only the afternoon row is editable and the stored
                // morning times are shown. Afternoon done: the reverse. Neither done: both rows
                // open and empty. Any other combination: every row read-only with all times shown.
                if (amStatus == 1 && pmStatus == 0) {
                    mrngTable.setVisibility(View.GONE);
                    evngTable.setVisibility(View.VISIBLE);
                    allMorning();
                    if (searchTimeBean.data.worksheetAmData != null) {
                        amType = "AM";
                        txtMngStartTime.setText(searchTimeBean.data.worksheetAmData.startTime);
                        txtMngEndTime.setText(searchTimeBean.data.worksheetAmData.endTime);
                        txtMngTotal.setText(searchTimeBean.data.worksheetAmData.totalTime);
                        btnSubmit.setEnabled(true);
                        noonEmpty();
                    }
                    // isAm stays true here; the afternoon picker cases set it to false before they
                    // use it.
                    isAm = true;
                } else if (pmStatus == 1 && amStatus == 0) {
                    mrngTable.setVisibility(View.VISIBLE);
                    evngTable.setVisibility(View.GONE);
                    allNoon();
                    if (searchTimeBean.data.worksheetPmData != null) {
                        pmType = "PM";
                        txtNoonStartTime.setText(searchTimeBean.data.worksheetPmData.startTime);
                        txtNoonEndTime.setText(searchTimeBean.data.worksheetPmData.endTime);
                        txtNoonTotal.setText(searchTimeBean.data.worksheetPmData.totalTime);
                        btnSubmit.setEnabled(true);
                        mngEmpty();
                    }
                    isAm = false;
                } else if (amStatus == 0 && pmStatus == 0) {
                    mrngTable.setVisibility(View.VISIBLE);
                    evngTable.setVisibility(View.VISIBLE);
                    allEnable();
                    btnSubmit.setEnabled(true);
                    allEmpty();

                } else {
                    allDisable();

                    txtMngStartTime.setText(searchTimeBean.data.worksheetAmData.startTime);
                    txtMngEndTime.setText(searchTimeBean.data.worksheetAmData.endTime);
                    txtMngTotal.setText(searchTimeBean.data.worksheetAmData.totalTime);
                    txtNoonStartTime.setText(searchTimeBean.data.worksheetPmData.startTime);
                    txtNoonEndTime.setText(searchTimeBean.data.worksheetPmData.endTime);
                    txtNoonTotal.setText(searchTimeBean.data.worksheetPmData.totalTime);

                    // With both halves done, the OK button, paper submit and image picker are
                    // switched off so nothing more can be sent for this date.
                    btnOk.setEnabled(false);
                    btnSubmit2.setEnabled(false);
                    imgPaper.setEnabled(false);
                }
            } else if (searchTimeBean.status == -1) {
                presenter.setErrorMessage(searchTimeBean.message);
                sharedPrefsHelper.put("isLogin", false);
                Intent i = new Intent(TimeSheetActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        } else if (t instanceof ManagerEmailBean) {
            ManagerEmailBean managerEmailBean = (ManagerEmailBean) t;
            // The list is replaced, not appended. With one email the loop runs once and fills the
            // field; with several the field becomes non-focusable; with none it is left as is.
            if (managerEmailBean.status == 1) {
                emailList.clear();
                emailList.addAll(managerEmailBean.data);
                if (emailList.size() != 0) {
                    if (emailList.size() == 1)
                        for (int j = 0; j < emailList.size(); j++) {
                            areaManagerEmail.setText(emailList.get(j).email);
                        }
                    else {
                        // A non-focusable EditText delivers the first tap as a click instead of
                        // taking focus, so the tap reaches onClick and opens the chooser.
                        areaManagerEmail.setFocusable(false);
                    }
                }
            }
        }
    }

    @Override
    public <T> void onFalseViews(T t) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results do not resume any action, so after granting the user repeats the tap
        // that asked for permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty results
        if (requestCode == PERMISSION_ALL && grantResults.length > 2) {
            int cameraPermissionCheck = grantResults[2];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here and keeps the previous image and path.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                try {
                    // For code 1 the URI and path are read from profilePresenter's fields, not
                    // from the returned intent.
                    selectedImage = profilePresenter.fileUri;
                    picturePath = profilePresenter.imageFilePath;
                    imageLoader.displayImage(String.valueOf(selectedImage), imgPaper, profilePic());
                    isSelected = "Camera";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    selectedImage = data.getData();
                    if (selectedImage != null)
                        picturePath = selectedImage.getPath();
                    imageLoader.displayImage(String.valueOf(selectedImage), imgPaper, profilePic());
                    isSelected = "Gallery";

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // Current time with the minutes rounded down to a quarter hour
    private String getCurrentTime() {
        // Example: at 10:37, minute 37 falls in 30 to 44, so the result is "10:30"; the seconds
        // stay set but the "HH:mm" format drops them.
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour_ = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        int minutePicker;

        if (minute >= 0 && minute < 15) {
            minutePicker = 00;
        } else if (minute >= 15 && minute < 30) {
            minutePicker = 15;
        } else if (minute >= 30 && minute < 45) {
            minutePicker = 30;
        } else {
            minutePicker = 45;
        }
        calendar.set(year, month, day, hour_, minutePicker);
        Date startTime = calendar.getTime();
        return format.format(startTime);
    }

    /**
     * Parses the rounded time string back with the same format to get the picker's starting hour
     * and minute. The flag is passed on to CustomTimePickerDialog as its last argument.
     */
    private void showPickerDialog(boolean isStartAtLunch) throws ParseException {
        String startTime = getCurrentTime();
        Date date = format.parse(startTime);
        int hour_ = date.getHours();
        int minute = date.getMinutes();

        new CustomTimePickerDialog(TimeSheetActivity.this, mTimePickerListener, hour_, minute, isStartAtLunch).show();
    }

    /**
     * Shared by all four time fields; it pads both parts to two digits, so 9 and 5 become "09:05",
     * and then uses setTime to pick the target field.
     */
    private TimePickerDialog.OnTimeSetListener mTimePickerListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, final int hour_, final int minute) {
            StringBuilder sb = new StringBuilder();
            String minutes = String.valueOf(minute);
            String hours = String.valueOf(hour_);
            if (minutes.length() == 1) {
                minutes = "0" + minutes;
            }
            if (hours.length() == 1) {
                hours = "0" + hours;
            }

            // If an afternoon start already exists, the new morning start must come before it; the
            // total is recomputed only when that check passes and an end time is set.
            if (setTime.equals("mngStart")) {
                if (!txtNoonStartTime.getText().toString().equals("")) {
                    txtMngStartTime.setText(sb.append(hours).append(":").append(minutes));
                    if (checkTime(txtNoonStartTime, txtMngStartTime, setTime)) {
                        if (!txtMngEndTime.getText().toString().equals("")) {
                            if (isAm) {
                                timeDifference(txtMngStartTime, txtMngEndTime, setTime);
                            }
                        }
                    }
                } else {
                    txtMngStartTime.setText(sb.append(hours).append(":").append(minutes));
                    if (!txtMngEndTime.getText().toString().equals("")) {
                        if (isAm) {
                            timeDifference(txtMngStartTime, txtMngEndTime, setTime);
                        }
                    }
                }
            } else if (setTime.equals("mngEnd")) {
                if (!txtNoonStartTime.getText().toString().equals("")) {
                    txtMngEndTime.setText(sb.append(hours).append(":").append(minutes));
                    if (checkTime(txtNoonStartTime, txtMngEndTime, setTime)) {
                        if (isAm) {
                            timeDifference(txtMngStartTime, txtMngEndTime, setTime);
                        }
                    }

                } else {
                    txtMngEndTime.setText(sb.append(hours).append(":").append(minutes));
                    if (isAm) {
                        timeDifference(txtMngStartTime, txtMngEndTime, setTime);
                    }
                }
            } else if (setTime.equals("noonStart")) {
                // An afternoon start must come after the morning end. If it does not, checkTime
                // clears the afternoon fields and nothing is recomputed.
                if (!txtMngEndTime.getText().toString().equals("")) {
                    txtNoonStartTime.setText(sb.append(hours).append(":").append(minutes));
                    if (checkTime(txtNoonStartTime, txtMngEndTime, setTime)) {
                        if (!txtNoonEndTime.getText().toString().equals("")) {
                            timeDifference(txtNoonStartTime, txtNoonEndTime, setTime);
                        }
                    }

                } else {
                    txtNoonStartTime.setText(sb.append(hours).append(":").append(minutes));
                    if (!txtNoonEndTime.getText().toString().equals("")) {
                        timeDifference(txtNoonStartTime, txtNoonEndTime, setTime);
                    }
                }
            } else {
                txtNoonEndTime.setText(sb.append(hours).append(":").append(minutes));
                if (!isAm) {
                    timeDifference(txtNoonStartTime, txtNoonEndTime, setTime);
                }
            }
        }
    };

    int mngHour;
    int mngMin;

    int noonHour;
    int noonMin;


    /**
     * Example: 08:15 to 12:45 gives 16,200,000 ms, which is 4 hours and (270 % 60) = 30 minutes,
     * shown as "04:30". An end equal to or earlier than the start shows a message and clears the
     * end field and that half's total.
     */
    public void timeDifference(EditText starttime, EditText editTime, final String stime) {

        mngStart = starttime.getText().toString();
        mngEnd = editTime.getText().toString();

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = format.parse(mngStart);
            endDate = format.parse(mngEnd);
            if (endDate.getTime() > startDate.getTime()) {
                mngDiff = endDate.getTime() - startDate.getTime();
                hourMng = (int) (mngDiff / (60 * 60 * 1000));
                minMng = (int) (mngDiff / (60 * 1000)) % 60;

                String sTime = String.valueOf(minMng);
                String sHour = String.valueOf(hourMng);
                if (sTime.length() == 1) {
                    sTime = "0" + sTime;
                }

                if (sHour.length() == 1) {
                    sHour = "0" + sHour;
                }
                // Reads the field setTime, while the error branch below reads the stime parameter;
                // every caller passes setTime, so the two agree.
                if (setTime.equals("mngStart")) {
                    if (!txtMngEndTime.getText().toString().equals("")) {
                        txtMngTotal.setText(sHour + ":" + sTime);
                    }
                }

                if (isAm) {
                    // This case writes the morning total directly, without the combined
                    // calculation.
                    if (pmStatus == 0 && amStatus == 1) {

                        txtMngTotal.setText(sHour + ":" + sTime);
                    } else {
                        if (isEndTime) {
                            txtMngTotal.setText(sHour + ":" + sTime);
                            mngHour = hourMng;
                            mngMin = minMng;

                            // Reads the afternoon total as "H:M" text, so noonHour and noonMin
                            // hold the latest afternoon figures; they keep earlier values when
                            // that text is empty.
                            if (!txtNoonTotal.getText().toString().equals("")) {
                                StringTokenizer tempToken = new StringTokenizer(txtNoonTotal.getText().toString(), ":");

                                String hour = tempToken.nextToken();
                                String min = tempToken.nextToken();

                                noonHour = Integer.parseInt(hour);
                                noonMin = Integer.parseInt(min);

                            }

                            if (noonHour == 0 && noonMin == 0) {
                                noonMin = 0;
                                noonHour = 0;
                            }
                            int totalTime, secondPart;
                            // Adds the two halves with a carry, for example 04:30 plus 03:45 gives
                            // 7 hours 75 minutes, which becomes 8 hours 15 minutes.
                            totalTime = mngHour + noonHour;
                            secondPart = mngMin + noonMin;

                            // When both minute parts are below 60, as this method's own totals
                            // are, their sum is below 120, so one carry is enough.
                            if (secondPart >= 60) {
                                totalTime = totalTime + 1;
                                secondPart = secondPart - 60;
                            }

                            String hourString = String.valueOf(totalTime);
                            String minuteString = String.valueOf(secondPart);
                            int minuteNumber = minuteString.length();
                            int hourNumber = hourString.length();
                        }
                    }
                } else {
                    // The afternoon branch mirrors the morning one, with the two halves swapped.
                    if (setTime.equals("noonStart")) {
                        if (!txtNoonEndTime.getText().toString().equals("")) {
                            txtNoonTotal.setText(sHour + ":" + sTime);
                        }
                    }

                    if (pmStatus == 1 && amStatus == 0) {
                        txtNoonTotal.setText(sHour + ":" + sTime);
                    } else {
                        if (isEndTime) {

                            // The afternoon total is padded the same way as the morning one, so 3
                            // hours 5 minutes shows as "03:05".
                            noonHour = hourMng;
                            noonMin = minMng;
                            String hoursS = String.valueOf(noonHour);
                            String mngS = String.valueOf(noonMin);
                            int lengthMngS = mngS.length();
                            int lengthHoursS = hoursS.length();

                            if (lengthMngS == 1) {
                                mngS = "0" + mngS;
                            }
                            if (lengthHoursS == 1) {
                                hoursS = "0" + hoursS;
                            }
                            txtNoonTotal.setText(hoursS + ":" + mngS);

                            // The morning total must be "H:M" text; StringTokenizer splits it on
                            // the colon into hours and minutes.
                            if (!txtMngTotal.getText().toString().equals("")) {
                                StringTokenizer tempToken = new StringTokenizer(txtMngTotal.getText().toString(), ":");
                                String hour_mngh = tempToken.nextToken();
                                String min_mngname = tempToken.nextToken();

                                mngHour = Integer.parseInt(hour_mngh);
                                mngMin = Integer.parseInt(min_mngname);

                            }
                            if (mngHour == 0 && mngMin == 0) {
                                mngHour = 0;
                                mngMin = 0;
                            }
                            int totalTime, secondPart;
                            totalTime = mngHour + noonHour;
                            secondPart = mngMin + noonMin;

                            if (secondPart >= 60) {
                                totalTime = totalTime + 1;
                                secondPart = secondPart - 60;
                            }

                            String hourString = String.valueOf(totalTime);
                            String minuteString = String.valueOf(secondPart);
                            int minuteNumber = minuteString.length();
                            int hourNumber = hourString.length();
                        }
                    }
                }
            } else {
                // The messages depend on which field was just picked; the cleared field is always
                // the second argument, the end time.
                if (stime.equals("mngStart")) {
                    common.showMsgOnUI("Start time should be smaller than End time", TimeSheetActivity.this);
                } else if (stime.equals("noonStart")) {
                    common.showMsgOnUI("Start time should be smaller than End time", TimeSheetActivity.this);
                } else {
                    common.showMsgOnUI("End time must be greater than Start Time", TimeSheetActivity.this);
                }
                editTime.setText("");
                if (isAm) {
                    txtMngTotal.setText("");
                } else {
                    txtNoonTotal.setText("");
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // Returns false (and clears the conflicting fields) when the morning and afternoon times overlap
    private boolean checkTime(EditText starttime, EditText editTime, final String stime) {

        String stime_ = starttime.getText().toString();
        String etime_ = editTime.getText().toString();

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = format.parse(stime_);
            endDate = format.parse(etime_);
            // A tie counts as overlap: an afternoon start of 12:30 against a morning end of 12:30
            // fails.
            if (startDate.getTime() <= endDate.getTime()) {
                switch (stime) {
                    case "mngStart":
                        editTime.setText("");
                        txtMngEndTime.setText("");
                        txtMngTotal.setText("");
                        common.showMsgOnUI("Morning Start time must be less than Afternoon Start Time (" + stime_ + ")", TimeSheetActivity.this);
                        break;
                    case "mngEnd":
                        editTime.setText("");
                        txtMngTotal.setText("");
                        common.showMsgOnUI("Morning End time must be less than Afternoon Start Time (" + stime_ + ")", TimeSheetActivity.this);
                        break;
                    case "noonStart":
                        starttime.setText("");
                        txtNoonEndTime.setText("");
                        txtNoonTotal.setText("");
                        common.showMsgOnUI("Afternoon Start time must be Greater than Morning End Time (" + etime_ + ")", TimeSheetActivity.this);
                        break;
                    // For "noonEnd" no field is cleared and no message is shown, but the check
                    // still returns false.
                    case "noonEnd":
                        break;
                }
                return false;
            }
        } catch (Exception e) {
            // If either field cannot be parsed, for example because it is empty, the check passes
            // and returns true.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Used when the morning is already submitted: it locks the morning pickers and opens the
     * afternoon pickers and the submit controls.
     */
    private void allMorning() {
        txtMngStartTime.setEnabled(false);
        txtMngEndTime.setEnabled(false);
        txtNoonStartTime.setEnabled(true);
        txtNoonEndTime.setEnabled(true);
        btnSubmit2.setEnabled(true);
        imgPaper.setEnabled(true);
        btnOk.setEnabled(true);
    }

    /**
     * Used when the afternoon is already submitted: it opens the morning pickers and locks the
     * afternoon ones.
     */
    private void allNoon() {
        txtMngStartTime.setEnabled(true);
        txtMngEndTime.setEnabled(true);
        txtNoonStartTime.setEnabled(false);
        txtNoonEndTime.setEnabled(false);
        btnSubmit2.setEnabled(true);
        imgPaper.setEnabled(true);
        btnOk.setEnabled(true);

    }

    /**
     * Used when neither half is submitted, so every time field and submit control is open.
     */
    private void allEnable() {
        txtMngStartTime.setEnabled(true);
        txtMngEndTime.setEnabled(true);
        txtNoonStartTime.setEnabled(true);
        txtNoonEndTime.setEnabled(true);
        btnSubmit2.setEnabled(true);
        imgPaper.setEnabled(true);
        btnOk.setEnabled(true);
    }

    /**
     * Locks only the four time fields; the buttons and the image keep their current state.
     */
    private void allDisable() {
        txtMngStartTime.setEnabled(false);
        txtMngEndTime.setEnabled(false);
        txtNoonStartTime.setEnabled(false);
        txtNoonEndTime.setEnabled(false);
    }

    /**
     * Clears only the text, leaving each field's enabled state unchanged.
     */
    private void allEmpty() {
        txtMngStartTime.setText("");
        txtMngEndTime.setText("");
        txtNoonStartTime.setText("");
        txtNoonEndTime.setText("");
        txtMngTotal.setText("");
        txtNoonTotal.setText("");
    }

    private void mngEmpty() {
        txtMngStartTime.setText("");
        txtMngEndTime.setText("");
        txtMngTotal.setText("");
    }

    private void noonEmpty() {
        txtNoonStartTime.setText("");
        txtNoonEndTime.setText("");
        txtNoonTotal.setText("");
    }

    /**
     * Called after the pass-device confirmation, so the practice can no longer change and the OK
     * button is gone.
     */
    private void disablePractice() {
        eidtSelectPractice.setEnabled(false);
        btnOk.setVisibility(View.GONE);
    }

    /**
     * Each checkEmpty that returns true ends validation, so only the first problem is reported, in
     * the order email, date, name, then the confirmation tick.
     */
    private Boolean checkValidation() {
        if (_utils.checkEmpty(areaManagerEmail, "Approvers Email")) {
            return false;
        } else if (_utils.checkEmpty(editDate, "Date")) {
            return false;
        } else if (_utils.checkEmpty(areaManagerName, "Approvers Name")) {
            return false;
        } else if (checkManagerValue == 0) {
            presenter.setErrorMessage("Firstly accept that entered time is correct.");
            return false;
        } else return true;
    }

    /**
     * The morning times are required only when the afternoon is already submitted, and the
     * afternoon times only when the morning is. When neither half is submitted, times are not
     * checked here.
     */
    private Boolean okBtnValidation() {
        if (_utils.checkEmpty(eidtSelectPractice, "Practice Manager")) {
            return false;
        } else if (_utils.checkEmpty(editDate, "Date")) {
            return false;
        }
        if (pmStatus == 1) {
            if (_utils.checkEmpty(txtMngStartTime, "Morning Start Time")) {
                return false;
            }
            if (_utils.checkEmpty(txtMngEndTime, "Morning End Time")) {
                return false;
            }
        }
        if (amStatus == 1) {
            if (_utils.checkEmpty(txtNoonStartTime, "Noon Start Time")) {
                return false;
            }
            if (_utils.checkEmpty(txtNoonEndTime, "Noon End Time")) {
                return false;
            }
        }
        // In paper mode an image is required; selectedImage and picturePath are set in
        // onActivityResult.
        if (!name.equals("") && type.equals("paper")) {
            if (selectedImage == null || picturePath.equals("")) {
                common.showMsgOnUI("Please select a valid image.", TimeSheetActivity.this);
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a custom dialog on a transparent window. Confirming reveals the practice layout and
     * locks the times and the practice; cancelling only dismisses the dialog.
     */
    private void showPassDialog() {
        LayoutInflater passInflater = getLayoutInflater();
        View passView = passInflater.inflate(R.layout.dialog_pass_device, null);

        Button dialogPassOkBtn = passView.findViewById(R.id.okBtnPass);
        Button dialogPassCancelBtn = passView.findViewById(R.id.cancelBtnPass);

        final android.app.AlertDialog ad;
        ad = new android.app.AlertDialog.Builder(this).create();
        ad.getWindow().setWindowAnimations(R.style.imagePopup);
        ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Zero spacing on all sides lets the inflated layout fill the dialog, with no extra margin
        // around it.
        ad.setView(passView, 0, 0, 0, 0);
        ad.show();

        dialogPassOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                practiceLayout.setVisibility(View.VISIBLE);
                allDisable();
                disablePractice();
                ad.dismiss();
            }
        });

        dialogPassCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });
    }

    /**
     * Turns each practice into a search item using its value as the id and its title as the label.
     * The dialog is shown only while the activity is not finishing.
     */
    private void showSearchDialog() {
        ArrayList<SearchListItem> searchList = new ArrayList<>();
        for (int i = 0; i < allPracticeList.size(); i++) {
            SearchListItem item = new SearchListItem(allPracticeList.get(i).value, allPracticeList.get(i).title);
            searchList.add(item);
        }

        final SearchableDialog searchableDialog = new SearchableDialog(TimeSheetActivity.this, searchList, "Select Practice", "Search Practice");
        if (!TimeSheetActivity.this.isFinishing()) {
            searchableDialog.show();
        }
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                setExamDataSelected(item);
                searchableDialog.dismiss();
            }
        });
    }

    /**
     * Keeps the practice id for submission and uses it to fetch approver emails, which come back
     * as a ManagerEmailBean and fill emailList.
     */
    private void setExamDataSelected(SearchListItem item) {
        eidtSelectPractice.setText(item.title);
        id = String.valueOf(item.id);
        if (id != null && !id.equals("")) {
            presenter.showManagerEmail(id);
        } else {
            common.showMsgOnUI("Select a valid Practice", TimeSheetActivity.this);
        }
    }

    /**
     * The date and practice fields are filled only by dialogs, so long-press text actions are
     * switched off on them.
     */
    private void disableLongPress() {
        editDate.setLongClickable(false);
        eidtSelectPractice.setLongClickable(false);
    }

    /**
     * Each email serves as both the id and the label, and setEmailData copies the label into the
     * email field.
     */
    private void showEmailDialog(ArrayList<EmailData> emailList) {
        ArrayList<SearchListItem> searchList = new ArrayList<>();
        for (int i = 0; i < emailList.size(); i++) {
            SearchListItem item = new SearchListItem(emailList.get(i).email, emailList.get(i).email);
            searchList.add(item);
        }

        final SearchableDialog searchableDialog = new SearchableDialog(TimeSheetActivity.this, searchList, "Select Email", "Search Email");
        if (!TimeSheetActivity.this.isFinishing()) {
            searchableDialog.show();
        }
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int position, SearchListItem item) {
                setEmailData(item);
                searchableDialog.dismiss();
            }
        });
    }

    private void setEmailData(SearchListItem item) {
        areaManagerEmail.setText(item.title);
    }

    /**
     * PNG is lossless, so the quality value has no effect. Base64.DEFAULT adds line breaks to the
     * output, and this string is what gets sent as the signature.
     */
    public static String imageString(Bitmap bm) {
        final int COMPRESSION_QUALITY = 100;
        String encodedImage;
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    @Override
    public void setActionBarData(String title) {

    }

    @Override
    public void setFooterName(String name) {

    }
}
