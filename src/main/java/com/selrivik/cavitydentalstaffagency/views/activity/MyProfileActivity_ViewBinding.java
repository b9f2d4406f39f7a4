/*
 * Connects MyProfileActivity to its layout in one pass over the source view. For each clickable
 * control, one lookup both fills the activity's field and attaches a debounced listener that
 * forwards to target.onClick. The view is also stored in a private field so unbind can detach it
 * later. Eight display views are bound without listeners, and the back image gets a listener but
 * no activity field. unbind nulls all 26 activity fields, then clears and drops all 19 stored
 * click views, and throws if run twice.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.common.RoundedImageView;

/**
 * Binds MyProfileActivity's views and sends clicks on the profile buttons to target.onClick.
 * unbind() undoes both and may run only once.
 */
public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is what makes a repeated unbind throw.
   */
  private MyProfileActivity target;

  /**
   * Each ClickView field below keeps a view that received a listener, so unbind can detach it
   * after the activity's own fields are gone.
   */
  private View ediProfileBtnClickView;

  private View backImageClickView;

  private View messageBtnClickView;

  private View complianceBtnClickView;

  private View covid19BtnClickView;

  private View covid19VaccincationBtnClickView;

  private View timeSheetBtnClickView;

  private View paperTimeBtnClickView;

  private View practiceCancelledBtnClickView;

  private View expensesBtnClickView;

  private View handbookBtnClickView;

  private View holidayDiaryClickView;

  private View changePersonalDetailsClickView;

  private View payMonthsClickView;

  private View trainingDocsClickView;

  private View formsAnnualClickView;

  private View formsSicknessClickView;

  private View formsMaternityClickView;

  private View formsCancelLeaveRequestClickView;

  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // Looks in the window's decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Field assignments happen in the order written. If any lookup or cast throws, the fields
   * assigned earlier stay set.
   */
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method. It is what findRequiredView puts in its
    // exception when the id is absent.
    view = Utils.findRequiredView(source, R.id.ediProfileBtn, "field 'imgEditProfile' and method 'onClick'");
    // The edit-profile control is cast to ImageView, unlike the Button casts used by the other
    // click fields. A layout view of another type makes castView throw.
    target.imgEditProfile = Utils.castView(view, R.id.ediProfileBtn, "field 'imgEditProfile'", ImageView.class);
    // Stored before the listener is attached, so unbind always has the view to clear.
    ediProfileBtnClickView = view;
    // Every listener here forwards to the same target.onClick. That method must therefore switch
    // on the clicked view's id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id messageBtn is bound into the field btnCMessages. The id and field names differ, so
    // search by id when tracing layout changes.
    view = Utils.findRequiredView(source, R.id.messageBtn, "field 'btnCMessages' and method 'onClick'");
    target.btnCMessages = Utils.castView(view, R.id.messageBtn, "field 'btnCMessages'", Button.class);
    messageBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The paper-time button keeps the same name for its id and field.
    view = Utils.findRequiredView(source, R.id.paperTimeBtn, "field 'paperTimeBtn' and method 'onClick'");
    target.paperTimeBtn = Utils.castView(view, R.id.paperTimeBtn, "field 'paperTimeBtn'", Button.class);
    paperTimeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id timeSheetBtn feeds the field btnTimesheet.
    view = Utils.findRequiredView(source, R.id.timeSheetBtn, "field 'btnTimesheet' and method 'onClick'");
    target.btnTimesheet = Utils.castView(view, R.id.timeSheetBtn, "field 'btnTimesheet'", Button.class);
    timeSheetBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id practiceCancelledBtn feeds the field btnCancelledPractices.
    view = Utils.findRequiredView(source, R.id.practiceCancelledBtn, "field 'btnCancelledPractices' and method 'onClick'");
    target.btnCancelledPractices = Utils.castView(view, R.id.practiceCancelledBtn, "field 'btnCancelledPractices'", Button.class);
    practiceCancelledBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id handbookBtn feeds the field btnStaffHandbook.
    view = Utils.findRequiredView(source, R.id.handbookBtn, "field 'btnStaffHandbook' and method 'onClick'");
    target.btnStaffHandbook = Utils.castView(view, R.id.handbookBtn, "field 'btnStaffHandbook'", Button.class);
    handbookBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Uses the underscore id holiday_diary for the field btnHolidayDiary.
    view = Utils.findRequiredView(source, R.id.holiday_diary, "field 'btnHolidayDiary' and method 'onClick'");
    target.btnHolidayDiary = Utils.castView(view, R.id.holiday_diary, "field 'btnHolidayDiary'", Button.class);
    holidayDiaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id forms_cancel_leave_request feeds btnCancelLeaveRequest. Its stored view is the last
    // one released in unbind.
    view = Utils.findRequiredView(source, R.id.forms_cancel_leave_request, "field 'btnCancelLeaveRequest' and method 'onClick'");
    target.btnCancelLeaveRequest = Utils.castView(view, R.id.forms_cancel_leave_request, "field 'btnCancelLeaveRequest'", Button.class);
    formsCancelLeaveRequestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id complianceBtn feeds btnComplianceDocs.
    view = Utils.findRequiredView(source, R.id.complianceBtn, "field 'btnComplianceDocs' and method 'onClick'");
    target.btnComplianceDocs = Utils.castView(view, R.id.complianceBtn, "field 'btnComplianceDocs'", Button.class);
    complianceBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id covid19Btn feeds btnCovid.
    view = Utils.findRequiredView(source, R.id.covid19Btn, "field 'btnCovid' and method 'onClick'");
    target.btnCovid = Utils.castView(view, R.id.covid19Btn, "field 'btnCovid'", Button.class);
    covid19BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id covid19VaccincationBtn is used exactly as it appears in the layout resources.
    // Renaming it in only one place breaks the lookup.
    view = Utils.findRequiredView(source, R.id.covid19VaccincationBtn, "field 'btnCovidVaccination' and method 'onClick'");
    target.btnCovidVaccination = Utils.castView(view, R.id.covid19VaccincationBtn, "field 'btnCovidVaccination'", Button.class);
    covid19VaccincationBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id expensesBtn feeds btnExpenses.
    view = Utils.findRequiredView(source, R.id.expensesBtn, "field 'btnExpenses' and method 'onClick'");
    target.btnExpenses = Utils.castView(view, R.id.expensesBtn, "field 'btnExpenses'", Button.class);
    expensesBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id payMonths feeds the field btn_payMonths.
    view = Utils.findRequiredView(source, R.id.payMonths, "field 'btn_payMonths' and method 'onClick'");
    target.btn_payMonths = Utils.castView(view, R.id.payMonths, "field 'btn_payMonths'", Button.class);
    payMonthsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id training_docs feeds trainingDocsBtn.
    view = Utils.findRequiredView(source, R.id.training_docs, "field 'trainingDocsBtn' and method 'onClick'");
    target.trainingDocsBtn = Utils.castView(view, R.id.training_docs, "field 'trainingDocsBtn'", Button.class);
    trainingDocsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id forms_sickness feeds btn_forms_sickness.
    view = Utils.findRequiredView(source, R.id.forms_sickness, "field 'btn_forms_sickness' and method 'onClick'");
    target.btn_forms_sickness = Utils.castView(view, R.id.forms_sickness, "field 'btn_forms_sickness'", Button.class);
    formsSicknessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id forms_maternity feeds btn_forms_maternity.
    view = Utils.findRequiredView(source, R.id.forms_maternity, "field 'btn_forms_maternity' and method 'onClick'");
    target.btn_forms_maternity = Utils.castView(view, R.id.forms_maternity, "field 'btn_forms_maternity'", Button.class);
    formsMaternityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id forms_annual feeds btn_forms_annual.
    view = Utils.findRequiredView(source, R.id.forms_annual, "field 'btn_forms_annual' and method 'onClick'");
    target.btn_forms_annual = Utils.castView(view, R.id.forms_annual, "field 'btn_forms_annual'", Button.class);
    formsAnnualClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These eight views only display data, so they are looked up with a typed cast and get no
    // listener.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    // The profile picture must be a RoundedImageView in the layout, or the typed lookup throws.
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profilePic'", RoundedImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameTxt'", TextView.class);
    target.dobTxt = Utils.findRequiredViewAsType(source, R.id.dobText, "field 'dobTxt'", TextView.class);
    target.gdcTxt = Utils.findRequiredViewAsType(source, R.id.gdcText, "field 'gdcTxt'", TextView.class);
    target.contactTxt = Utils.findRequiredViewAsType(source, R.id.contactText, "field 'contactTxt'", TextView.class);
    target.areaManagerTxt = Utils.findRequiredViewAsType(source, R.id.areaManagerTxt, "field 'areaManagerTxt'", TextView.class);
    target.emailTxt = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'emailTxt'", TextView.class);
    // This click binding comes after the display views. Order does not matter here because each
    // lookup is independent.
    view = Utils.findRequiredView(source, R.id.change_personal_details, "field 'btn_personalDetails' and method 'onClick'");
    target.btn_personalDetails = Utils.castView(view, R.id.change_personal_details, "field 'btn_personalDetails'", Button.class);
    changePersonalDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image has no field in the activity. Its view exists here only as
    // backImageClickView, so unbind can still detach its listener.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    backImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the activity's views are still
    // cleared.
    MyProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 26 view fields on the activity, releasing the activity's references to the layout
    // views.
    target.imgEditProfile = null;
    target.btnCMessages = null;
    target.paperTimeBtn = null;
    target.btnTimesheet = null;
    target.btnCancelledPractices = null;
    target.btnStaffHandbook = null;
    target.btnHolidayDiary = null;
    target.btnCancelLeaveRequest = null;
    target.btnComplianceDocs = null;
    target.btnCovid = null;
    target.btnCovidVaccination = null;
    target.btnExpenses = null;
    target.btn_payMonths = null;
    target.trainingDocsBtn = null;
    target.btn_forms_sickness = null;
    target.btn_forms_maternity = null;
    target.btn_forms_annual = null;
    target.titleTxt = null;
    target.profilePic = null;
    target.nameTxt = null;
    target.dobTxt = null;
    target.gdcTxt = null;
    target.contactTxt = null;
    target.areaManagerTxt = null;
    target.emailTxt = null;
    target.btn_personalDetails = null;

    // Clears all 19 stored click views. Removing each listener stops later clicks from calling
    // into a destroyed activity.
    ediProfileBtnClickView.setOnClickListener(null);
    ediProfileBtnClickView = null;
    backImageClickView.setOnClickListener(null);
    backImageClickView = null;
    messageBtnClickView.setOnClickListener(null);
    messageBtnClickView = null;
    complianceBtnClickView.setOnClickListener(null);
    complianceBtnClickView = null;
    covid19BtnClickView.setOnClickListener(null);
    covid19BtnClickView = null;
    covid19VaccincationBtnClickView.setOnClickListener(null);
    covid19VaccincationBtnClickView = null;
    timeSheetBtnClickView.setOnClickListener(null);
    timeSheetBtnClickView = null;
    paperTimeBtnClickView.setOnClickListener(null);
    paperTimeBtnClickView = null;
    practiceCancelledBtnClickView.setOnClickListener(null);
    practiceCancelledBtnClickView = null;
    expensesBtnClickView.setOnClickListener(null);
    expensesBtnClickView = null;
    handbookBtnClickView.setOnClickListener(null);
    handbookBtnClickView = null;
    holidayDiaryClickView.setOnClickListener(null);
    holidayDiaryClickView = null;
    changePersonalDetailsClickView.setOnClickListener(null);
    changePersonalDetailsClickView = null;
    payMonthsClickView.setOnClickListener(null);
    payMonthsClickView = null;
    trainingDocsClickView.setOnClickListener(null);
    trainingDocsClickView = null;
    formsAnnualClickView.setOnClickListener(null);
    formsAnnualClickView = null;
    formsSicknessClickView.setOnClickListener(null);
    formsSicknessClickView = null;
    formsMaternityClickView.setOnClickListener(null);
    formsMaternityClickView = null;
    formsCancelLeaveRequestClickView.setOnClickListener(null);
    formsCancelLeaveRequestClickView = null;
  }
}
