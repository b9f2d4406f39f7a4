/*
 * Wires a TimeSheetActivity to its layout. The constructor looks up each view by id, stores it in
 * the matching field of the activity, and gives each clickable view a listener that forwards the
 * click to the activity's single onClick method. The clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind reverses all of this
 * in one pass, nulling the activity's fields and the listeners. It may run only once: a second
 * call finds target already null and throws.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class TimeSheetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
   * bindings were already released.
   */
  private TimeSheetActivity target;

  /**
   * Each View field below keeps the exact view that received a click listener, so unbind can
   * remove that listener without looking the view up again. Views bound without a listener get no
   * such field.
   */
  private View dateEditView;

  private View imgCheckView;

  private View selectPracticeView;

  private View mngStartEditView;

  private View mngEndEditView;

  private View noonStartEditView;

  private View noonEndEditView;

  private View reportsBtnView;

  private View emailManagerView;

  private View managerCheckView;

  private View submitBtnView;

  private View okBtnView;

  private View clearBtnView;

  private View paperImgView;

  private View submitBtn2View;

  private View shiftTypeView;

  private View backImageView;

  /**
   * Binds against the window's decor view, the root of the whole window, so any id placed by the
   * activity's content view can be found; the activity must have set its content view before this
   * runs.
   */
  public TimeSheetActivity_ViewBinding(TimeSheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order and each one is required. If an id is absent from source, or the
   * view found is not of the declared type, an exception is thrown at that point and the views
   * after it are left unbound. The quoted description passed with each lookup only feeds that
   * exception's message.
   */
  public TimeSheetActivity_ViewBinding(final TimeSheetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used where the view
    // needs no click listener.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    // Clickable views are found first as a plain View and cast afterwards, so the same object can
    // be stored on the activity, kept in dateEditView and given a listener.
    view = Utils.findRequiredView(source, R.id.dateEdit, "field 'editDate' and method 'onClick'");
    target.editDate = Utils.castView(view, R.id.dateEdit, "field 'editDate'", EditText.class);
    dateEditView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then calls doClick. The anonymous class captures the final target, so it holds the
    // activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener calls the same method with the clicked view, so onClick must tell them
        // apart by id; for example, a tap on the morning start field arrives as a view whose id is
        // mngStartEdit.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.assnmntCheck, "field 'imgCheck' and method 'onClick'");
    target.imgCheck = Utils.castView(view, R.id.assnmntCheck, "field 'imgCheck'", ImageView.class);
    imgCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The assignment is direct, so eidtSelectPractice must match the field name declared in
    // TimeSheetActivity exactly.
    view = Utils.findRequiredView(source, R.id.selectPracSpin, "field 'eidtSelectPractice' and method 'onClick'");
    target.eidtSelectPractice = Utils.castView(view, R.id.selectPracSpin, "field 'eidtSelectPractice'", EditText.class);
    selectPracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtNameSheet, "field 'txtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mngStartEdit, "field 'txtMngStartTime' and method 'onClick'");
    target.txtMngStartTime = Utils.castView(view, R.id.mngStartEdit, "field 'txtMngStartTime'", EditText.class);
    mngStartEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mngEndEdit, "field 'txtMngEndTime' and method 'onClick'");
    target.txtMngEndTime = Utils.castView(view, R.id.mngEndEdit, "field 'txtMngEndTime'", EditText.class);
    mngEndEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.noonStartEdit, "field 'txtNoonStartTime' and method 'onClick'");
    target.txtNoonStartTime = Utils.castView(view, R.id.noonStartEdit, "field 'txtNoonStartTime'", EditText.class);
    noonStartEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.noonEndEdit, "field 'txtNoonEndTime' and method 'onClick'");
    target.txtNoonEndTime = Utils.castView(view, R.id.noonEndEdit, "field 'txtNoonEndTime'", EditText.class);
    noonEndEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The totals, comment and manager-name views are only read or typed into, so they get no
    // listener and no kept View field.
    target.txtMngTotal = Utils.findRequiredViewAsType(source, R.id.mngTotalTxt, "field 'txtMngTotal'", TextView.class);
    target.txtNoonTotal = Utils.findRequiredViewAsType(source, R.id.noonTotalEdit, "field 'txtNoonTotal'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.commentTitle, "field 'txtComment'", TextView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.commentEdit, "field 'editComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reportsBtn, "field 'btnReports' and method 'onClick'");
    target.btnReports = Utils.castView(view, R.id.reportsBtn, "field 'btnReports'", ImageView.class);
    reportsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.areaManagerName = Utils.findRequiredViewAsType(source, R.id.textNameManager, "field 'areaManagerName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textEmailManager, "field 'areaManagerEmail' and method 'onClick'");
    target.areaManagerEmail = Utils.castView(view, R.id.textEmailManager, "field 'areaManagerEmail'", EditText.class);
    emailManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.managerCheck, "field 'checkManager' and method 'onClick'");
    target.checkManager = Utils.castView(view, R.id.managerCheck, "field 'checkManager'", ImageView.class);
    managerCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitTimeBtn, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.submitTimeBtn, "field 'btnSubmit'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.practiceLayout = Utils.findRequiredViewAsType(source, R.id.practiceMLayout, "field 'practiceLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.okBtnTimesheet, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.okBtnTimesheet, "field 'btnOk'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The morning and evening rows are cast to TableRow, so these ids must name TableRow widgets
    // in the layout or the lookup throws.
    target.mrngTable = Utils.findRequiredViewAsType(source, R.id.tableMrng, "field 'mrngTable'", TableRow.class);
    target.evngTable = Utils.findRequiredViewAsType(source, R.id.tableEvng, "field 'evngTable'", TableRow.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onClick'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", Button.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.paperImg, "field 'imgPaper' and method 'onClick'");
    target.imgPaper = Utils.castView(view, R.id.paperImg, "field 'imgPaper'", ImageView.class);
    paperImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitTimeBtn2, "field 'btnSubmit2' and method 'onClick'");
    target.btnSubmit2 = Utils.castView(view, R.id.submitTimeBtn2, "field 'btnSubmit2'", Button.class);
    submitBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.paperLayout = Utils.findRequiredViewAsType(source, R.id.paperTimeLayout, "field 'paperLayout'", LinearLayout.class);
    // SignaturePad comes from the gcacace signature pad library, and its id must refer to that
    // widget type in the layout.
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
    target.txtAgree = Utils.findRequiredViewAsType(source, R.id.txtAgree, "field 'txtAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectShiftTypeSpin, "field 'shiftTypeEdit' and method 'onClick'");
    target.shiftTypeEdit = Utils.castView(view, R.id.selectShiftTypeSpin, "field 'shiftTypeEdit'", EditText.class);
    shiftTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back image is bound for its click only. Nothing is stored on the activity, so unbind
    // clears just its listener.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled before any field is touched, so a
    // second call fails at once with IllegalStateException instead of running against a released
    // activity.
    TimeSheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout. Any code in the activity that reads these fields after unbind will see
    // null.
    target.titleTxt = null;
    target.editDate = null;
    target.imgCheck = null;
    target.eidtSelectPractice = null;
    target.txtName = null;
    target.txtMngStartTime = null;
    target.txtMngEndTime = null;
    target.txtNoonStartTime = null;
    target.txtNoonEndTime = null;
    target.txtMngTotal = null;
    target.txtNoonTotal = null;
    target.txtComment = null;
    target.editComment = null;
    target.btnReports = null;
    target.areaManagerName = null;
    target.areaManagerEmail = null;
    target.checkManager = null;
    target.btnSubmit = null;
    target.practiceLayout = null;
    target.btnOk = null;
    target.mrngTable = null;
    target.evngTable = null;
    target.btnClear = null;
    target.imgPaper = null;
    target.btnSubmit2 = null;
    target.paperLayout = null;
    target.signaturePad = null;
    target.txtAgree = null;
    target.shiftTypeEdit = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds. Within each pair the kept field must be used to reach the view before it is
    // dropped.
    dateEditView.setOnClickListener(null);
    dateEditView = null;
    imgCheckView.setOnClickListener(null);
    imgCheckView = null;
    selectPracticeView.setOnClickListener(null);
    selectPracticeView = null;
    mngStartEditView.setOnClickListener(null);
    mngStartEditView = null;
    mngEndEditView.setOnClickListener(null);
    mngEndEditView = null;
    noonStartEditView.setOnClickListener(null);
    noonStartEditView = null;
    noonEndEditView.setOnClickListener(null);
    noonEndEditView = null;
    reportsBtnView.setOnClickListener(null);
    reportsBtnView = null;
    emailManagerView.setOnClickListener(null);
    emailManagerView = null;
    managerCheckView.setOnClickListener(null);
    managerCheckView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    paperImgView.setOnClickListener(null);
    paperImgView = null;
    submitBtn2View.setOnClickListener(null);
    submitBtn2View = null;
    shiftTypeView.setOnClickListener(null);
    shiftTypeView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
