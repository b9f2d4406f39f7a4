/*
 * Shows the signed-in staff member's profile and serves as a menu of links to forms, documents,
 * time sheets and expenses. onCreate binds the views and asks MyProfilePresenter for the profile
 * of the "user_id" stored in shared preferences. The presenter answers through updateViews, which
 * fills the text views, stores the PDF links and employee type, and shows or hides the Nurse-only
 * buttons. onClick reads those stored fields, so it sees nulls if pressed before the profile
 * arrives. A status of -1 clears the login flag and returns to MainActivity.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.myProfileModel.MyProfileBean;
import com.selrivik.cavitydentalstaffagency.presenter.MyProfilePresenter;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.views.common.RoundedImageView;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;

public class MyProfileActivity extends BaseActivity implements UpdateUiViews {

    @BindView(R.id.ediProfileBtn)
    ImageView imgEditProfile;

    @BindView(R.id.messageBtn)
    Button btnCMessages;

    @BindView(R.id.paperTimeBtn)
    Button paperTimeBtn;

    @BindView(R.id.timeSheetBtn)
    Button btnTimesheet;

    @BindView(R.id.practiceCancelledBtn)
    Button btnCancelledPractices;

    @BindView(R.id.handbookBtn)
    Button btnStaffHandbook;

    @BindView(R.id.holiday_diary)
    Button btnHolidayDiary;

    @BindView(R.id.forms_cancel_leave_request)
    Button btnCancelLeaveRequest;

    @BindView(R.id.complianceBtn)
    Button btnComplianceDocs;

    @BindView(R.id.covid19Btn)
    Button btnCovid;
    @BindView(R.id.covid19VaccincationBtn)
    Button btnCovidVaccination;

    @BindView(R.id.expensesBtn)
    Button btnExpenses;

    @BindView(R.id.payMonths)
    Button btn_payMonths;
    @BindView(R.id.training_docs)
    Button trainingDocsBtn;
    @BindView(R.id.forms_sickness)
    Button btn_forms_sickness;
    @BindView(R.id.forms_maternity)
    Button btn_forms_maternity;
    @BindView(R.id.forms_annual)
    Button btn_forms_annual;
    @BindView(R.id.toolbar_title)
    TextView titleTxt;

    @BindView(R.id.profileImage)
    RoundedImageView profilePic;
    @BindView(R.id.nameText)
    TextView nameTxt;
    @BindView(R.id.dobText)
    TextView dobTxt;
    @BindView(R.id.gdcText)
    TextView gdcTxt;
    @BindView(R.id.contactText)
    TextView contactTxt;
    @BindView(R.id.areaManagerTxt)
    TextView areaManagerTxt;
    @BindView(R.id.emailText)
    TextView emailTxt;


    @BindView(R.id.change_personal_details)
    Button btn_personalDetails;

    /**
     * Created in onCreate with this activity as its view; results come back through the
     * UpdateUiViews callbacks below.
     */
    MyProfilePresenter presenter;
    String userid;
    /**
     * Holds the latest profile response and is passed whole to the edit screen, so it is still
     * null if the edit button is pressed before updateViews runs.
     */
    MyProfileBean myProfileBean;

    /**
     * These document links come from the profile response. When one is null or empty, the viewer
     * is still opened without a "url" extra, after a message is shown.
     */
    String covid19Pdf,covid19VaccinePdf,handbookPdf,payMonthsPdf;
    /**
     * The employee type from the profile is forwarded as "shift_type" to the time sheet screens
     * and stays null until the profile loads.
     */
    String emp_type;

    /**
     * This request code links onRequestPermissionsResult back to the permission request made by
     * the expenses button.
     */
    private int PERMISSION_ALL=1;
    /**
     * Order matters, because onRequestPermissionsResult checks only index 2,
     * READ_EXTERNAL_STORAGE, when deciding whether to open expenses.
     */
    private String[] PERMISSIONS= {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        ButterKnife.bind(this);

        titleTxt.setText("My Profile");

        presenter = new MyProfilePresenter(this);

        imgEditProfile.setVisibility(View.VISIBLE);
        // Requested after binding so that every view exists by the time updateViews fills it.
        showProFile();
    }

    @OnClick({R.id.ediProfileBtn, R.id.backImage, R.id.messageBtn, R.id.complianceBtn, R.id.covid19Btn,R.id.covid19VaccincationBtn, R.id.timeSheetBtn,R.id.paperTimeBtn, R.id.practiceCancelledBtn,R.id.expensesBtn,R.id.handbookBtn,R.id.holiday_diary,R.id.change_personal_details,R.id.payMonths,R.id.training_docs,R.id.forms_annual,R.id.forms_sickness,R.id.forms_maternity,R.id.forms_cancel_leave_request})
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.backImage:
                // Back starts a fresh MainActivity and finishes this one, instead of only
                // returning to whatever was below.
                i = new Intent(MyProfileActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.ediProfileBtn:
                i = new Intent(MyProfileActivity.this, EditProfileActivity.class);
                i.putExtra("myProfileBean",myProfileBean);
                startActivity(i);
                break;
            case R.id.messageBtn:
                i = new Intent(MyProfileActivity.this, NotificationActivity.class);
                startActivity(i);
                break;
            case R.id.complianceBtn:
                i = new Intent(MyProfileActivity.this, ComplianceDocActivity.class);
                startActivity(i);
                break;
            case R.id.covid19Btn:
                i = new Intent(MyProfileActivity.this, DocumentViewer.class);
                // When the link is missing, a message is shown, but the viewer still starts,
                // titled by "attach_name" and without a "url" extra.
                if(covid19Pdf != null && !covid19Pdf.equals(""))
                {
                    i.putExtra("url",covid19Pdf);
                }else {
                    common.showMsgOnUI("No PDF found",this);
                }
                i.putExtra("attach_name","COVID-19 Policy");
                startActivity(i);
                break;
            case R.id.covid19VaccincationBtn:
                i = new Intent(MyProfileActivity.this, DocumentViewer.class);
                if(covid19VaccinePdf != null && !covid19VaccinePdf.equals(""))
                {
                    i.putExtra("url",covid19VaccinePdf);
                }else {
                    common.showMsgOnUI("No PDF found",this);
                }
                i.putExtra("attach_name","COVID-19 Vaccine Policy");
                startActivity(i);
                break;
            case R.id.expensesBtn:
                //if app doesn't have permissions already, request them.
                if (!hasPermissions(this, PERMISSIONS)) {requestPermissionsSafely(PERMISSIONS, PERMISSION_ALL,this);} else {
                    i = new Intent(MyProfileActivity.this, ExpensesActivity.class);
                    startActivity(i);
                }

                break;
            case R.id.handbookBtn:
                i = new Intent(MyProfileActivity.this, DocumentViewer.class);
                if(handbookPdf != null && !handbookPdf.equals(""))
                {
                    i.putExtra("url",handbookPdf);
                }else {
                    common.showMsgOnUI("No Handbook found",this);
                }
                i.putExtra("attach_name","Staff HandBook");
                startActivity(i);
                break;
            case R.id.holiday_diary:
                i = new Intent(MyProfileActivity.this, HolidayDiaryActivity.class);
                startActivity(i);
                break;
            case R.id.change_personal_details:
                i = new Intent(MyProfileActivity.this, ChangePersonalDetailsActivity.class);
                startActivity(i);
                break;
            case R.id.forms_maternity:
                i = new Intent(MyProfileActivity.this, Forms_MaternityLeaveActivity.class);
                startActivity(i);
                break;

            case R.id.forms_cancel_leave_request:
                i = new Intent(MyProfileActivity.this, Forms_LeavesHistoryActivity.class);
                startActivity(i);
                break;
            case R.id.forms_annual:
                i = new Intent(MyProfileActivity.this, Forms_AnnualLeaveActivity.class);
                startActivity(i);
                break;
            case R.id.payMonths:
                i = new Intent(MyProfileActivity.this, DocumentViewer.class);
                if(payMonthsPdf != null && !payMonthsPdf.equals(""))
                {
                    i.putExtra("url",payMonthsPdf);
                }else {
                    common.showMsgOnUI("No Pay Months PDF found",this);
                }
                i.putExtra("attach_name","Cavity Pay Months");
                startActivity(i);
                break;
            case R.id.forms_sickness:
                i = new Intent(MyProfileActivity.this, Forms_SicknessAbsenceActivity.class);
                startActivity(i);
                break;
            case R.id.training_docs:
                i = new Intent(MyProfileActivity.this, TrainingDocActivity.class);
                startActivity(i);
                break;
            // The three time-sheet buttons open the same screen and differ only in extras. "type"
            // is "time" or "paper", and the titles and agreement text change. Only the
            // practice-cancelled case sets is_cancelled_worksheet to true and uses an empty
            // comment placeholder.
            case R.id.timeSheetBtn:
                // The name is taken from what the name view currently shows, not from
                // myProfileBean.
                String name = nameTxt.getText().toString();
                i = new Intent(MyProfileActivity.this, TimeSheetActivity.class);
                i.putExtra("name",name);
                i.putExtra("shift_type",emp_type);
                i.putExtra("type","time");
                i.putExtra("main_title","Time Sheet");
                i.putExtra("comment_title","Use the space provided to make any comment");
                i.putExtra("comment_placeholder","Comment");
                i.putExtra("agree_title","By clicking submit I agree that the hours entered are correct");
                i.putExtra("is_cancelled_worksheet",false);
                startActivity(i);
                break;
            case R.id.paperTimeBtn:
                String name_2 = nameTxt.getText().toString();
                i = new Intent(MyProfileActivity.this, TimeSheetActivity.class);
                i.putExtra("name",name_2);
                i.putExtra("shift_type",emp_type);
                i.putExtra("type","paper");
                i.putExtra("main_title","Paper Time Sheet");
                i.putExtra("comment_title","Use the space provided to make any comment");
                i.putExtra("comment_placeholder","Comment");
                i.putExtra("agree_title","By clicking submit I agree that the hours entered are correct");
                i.putExtra("is_cancelled_worksheet",false);
                startActivity(i);
                break;
            case R.id.practiceCancelledBtn:
                String name_3 = nameTxt.getText().toString();
                i = new Intent(MyProfileActivity.this, TimeSheetActivity.class);
                i.putExtra("name",name_3);
                i.putExtra("shift_type",emp_type);
                i.putExtra("type","time");
                i.putExtra("main_title","Practice Cancelled");
                i.putExtra("comment_title","Please explain why the shift was cancelled today");
                i.putExtra("comment_placeholder","");
                i.putExtra("agree_title","By clicking submit I accept any charges agreed for the cancellation of today’s shift");
                i.putExtra("is_cancelled_worksheet",true);
                startActivity(i);


                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String   permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==PERMISSION_ALL){
            // Only the third result is checked, so results {denied, denied, granted} still open
            // expenses. The length check also covers an interrupted request, which delivers an
            // empty array.
            if(grantResults.length > 2 && grantResults[2]==PackageManager.PERMISSION_GRANTED){
                Intent i = new Intent(MyProfileActivity.this, ExpensesActivity.class);
                startActivity(i);
            }
        }
    }




    private void showProFile() {
        // Defaults to an empty string when no id is stored, and the presenter is still called with
        // it.
        userid = sharedPrefsHelper.get("user_id", "");
        presenter.showProfile(userid);
    }

    @Override
    public <T> void updateViews(T data) {
        // The presenter must deliver a MyProfileBean, because this cast is unchecked.
        myProfileBean = (MyProfileBean) data;
        // Status 1 fills the screen and -1 signs out; any other status leaves the screen
        // unchanged.
        if (myProfileBean.status == 1) {

            String name = myProfileBean.data.name;
            String dob = myProfileBean.data.dob;
            String gdc = myProfileBean.data.gdcRegistrationNumber;
            String phone = myProfileBean.data.phone;
            String areaManager = myProfileBean.data.areaManager;
            String email = myProfileBean.data.empEmail;
            String profilePic = myProfileBean.data.profilePic;
            // Also stores emp_type in a field for the time sheet extras.
            resortButtons_AccordingToEmpType(myProfileBean.data.emp_type);

            handbookPdf = myProfileBean.data.handbookPdf;
            payMonthsPdf = myProfileBean.data.payMonthsPdf;
            covid19Pdf = myProfileBean.data.covid19PDF;
            covid19VaccinePdf = myProfileBean.data.covid19VaccinePdf;

            nameTxt.setText(name);
            dobTxt.setText(dob);
            gdcTxt.setText(gdc);
            contactTxt.setText(phone);
            areaManagerTxt.setText(areaManager);
            emailTxt.setText(email);

            // The image is loaded only when a URL is present; otherwise the view keeps its layout
            // image.
            if(profilePic != null){
                imageLoader.displayImage(profilePic, this.profilePic, profilePic());
            }


        } else if (myProfileBean.status == -1) {
            presenter.setErrorMessage(myProfileBean.message);
            // Clearing isLogin and starting MainActivity with clear-task flags removes this and
            // earlier screens from the back stack, so Back cannot return to the profile.
            sharedPrefsHelper.put("isLogin", false);
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }

    /**
     * The nine Nurse-only buttons are shown only on an exact, case-sensitive match with "Nurse";
     * e.g. "nurse" or "Dentist" hides all nine.
     */
    protected void resortButtons_AccordingToEmpType(String emp_type){
        this.emp_type = emp_type;
        if(emp_type.equals("Nurse")){
            btnExpenses.setVisibility(View.VISIBLE);
            btn_payMonths.setVisibility(View.VISIBLE);
            btnStaffHandbook.setVisibility(View.VISIBLE);
            trainingDocsBtn.setVisibility(View.VISIBLE);
            btn_forms_sickness.setVisibility(View.VISIBLE);
            btn_forms_maternity.setVisibility(View.VISIBLE);
            btn_forms_annual.setVisibility(View.VISIBLE);
            btnCancelLeaveRequest.setVisibility(View.VISIBLE);
            btnHolidayDiary.setVisibility(View.VISIBLE);
        }
        else{
            btnExpenses.setVisibility(View.GONE);
            btn_payMonths.setVisibility(View.GONE);
            btnStaffHandbook.setVisibility(View.GONE);
            trainingDocsBtn.setVisibility(View.GONE);
            btn_forms_sickness.setVisibility(View.GONE);
            btn_forms_maternity.setVisibility(View.GONE);
            btn_forms_annual.setVisibility(View.GONE);
            btnCancelLeaveRequest.setVisibility(View.GONE);
            btnHolidayDiary.setVisibility(View.GONE);


        }
    }

    /**
     * Left empty, so a false result from the presenter changes nothing on this screen.
     */
    @Override
    public <T> void onFalseViews(T data) {

    }

    @Override
    public void error(String msg) {
        // Presenter errors are shown as a message through common.
        common.showMsgOnUI(msg, this);
    }

    /**
     * This screen sets its own title in onCreate and ignores the action bar and footer callbacks.
     */
    @Override
    public void setActionBarData(String title) {

    }

    @Override
    public void setFooterName(String footerName) {

    }
}
