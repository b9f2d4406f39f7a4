/*
 * Connects ExpensesActivity's fields to views in its layout and sends taps on fifteen views to the
 * activity's single onClick. Each listener is a DebouncingOnClickListener, so a quick double tap
 * triggers one onClick. Six views (the title and the mile, parking fee, fares, tolls and extras
 * inputs) are only assigned, with no listener. The views that carry listeners are kept here so
 * that unbind can detach them. The one-argument constructor looks up views from the window's decor
 * view, so the layout must be set before binding.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class ExpensesActivity_ViewBinding implements Unbinder {
  private ExpensesActivity target;

  /**
   * Each field holds a view that carries a listener; unbind uses them to detach the listeners
   * after the activity's own fields are cleared.
   */
  private View parkingImgClickView;
  private View faresImgClickView;
  private View tollsImgClickView;
  private View extrasImgClickView;
  private View dateClickView;
  private View practiceClickView;
  private View parkingSecClickView;
  private View faresSecClickView;
  private View tollsSecClickView;
  private View extrasSecClickView;
  private View petrolClickView;
  private View petrolSecClickView;
  private View submitClickView;
  private View reportsClickView;
  private View backClickView;

  public ExpensesActivity_ViewBinding(ExpensesActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ExpensesActivity_ViewBinding(final ExpensesActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    // The input fields bound here get no listener, so they take no part in onClick.
    target.editMile = Utils.findRequiredViewAsType(source, R.id.mileEdit, "field 'editMile'", EditText.class);
    target.editParkingFee = Utils.findRequiredViewAsType(source, R.id.parkingFeeEdit, "field 'editParkingFee'", EditText.class);
    target.editFares = Utils.findRequiredViewAsType(source, R.id.faresEdit, "field 'editFares'", EditText.class);
    target.editTolls = Utils.findRequiredViewAsType(source, R.id.tollsEdit, "field 'editTolls'", EditText.class);
    target.editExtras = Utils.findRequiredViewAsType(source, R.id.extrasEdit, "field 'editExtras'", EditText.class);
    // Found once, then both stored in the activity's field and given a listener that forwards the
    // tap, so onClick must tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.parkingImg, "field 'imgParking' and method 'onClick'");
    target.imgParking = Utils.castView(view, R.id.parkingImg, "field 'imgParking'", ImageView.class);
    parkingImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faresImg, "field 'imgFares' and method 'onClick'");
    target.imgFares = Utils.castView(view, R.id.faresImg, "field 'imgFares'", ImageView.class);
    faresImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tollsImg, "field 'imgTolls' and method 'onClick'");
    target.imgTolls = Utils.castView(view, R.id.tollsImg, "field 'imgTolls'", ImageView.class);
    tollsImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extrasImg, "field 'imgExtras' and method 'onClick'");
    target.imgExtras = Utils.castView(view, R.id.extrasImg, "field 'imgExtras'", ImageView.class);
    extrasImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date field is cast to EditText and gets a tap listener like the image views.
    view = Utils.findRequiredView(source, R.id.dateedit, "field 'editDate' and method 'onClick'");
    target.editDate = Utils.castView(view, R.id.dateedit, "field 'editDate'", EditText.class);
    dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView requires the view with id practiceSpin to be an EditText; any other type fails the
    // cast at bind time.
    view = Utils.findRequiredView(source, R.id.practiceSpin, "field 'eidtSelectPractice' and method 'onClick'");
    target.eidtSelectPractice = Utils.castView(view, R.id.practiceSpin, "field 'eidtSelectPractice'", EditText.class);
    practiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second set of image views follows the same pattern and also forwards taps to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.parkingImgSec, "field 'imgParkingSec' and method 'onClick'");
    target.imgParkingSec = Utils.castView(view, R.id.parkingImgSec, "field 'imgParkingSec'", ImageView.class);
    parkingSecClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faresImgSec, "field 'imgFaresSec' and method 'onClick'");
    target.imgFaresSec = Utils.castView(view, R.id.faresImgSec, "field 'imgFaresSec'", ImageView.class);
    faresSecClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tollsImgSec, "field 'imgTollsSec' and method 'onClick'");
    target.imgTollsSec = Utils.castView(view, R.id.tollsImgSec, "field 'imgTollsSec'", ImageView.class);
    tollsSecClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extrasImgSec, "field 'imgExtrasSec' and method 'onClick'");
    target.imgExtrasSec = Utils.castView(view, R.id.extrasImgSec, "field 'imgExtrasSec'", ImageView.class);
    extrasSecClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both petrol image views are bound and listened to as well.
    view = Utils.findRequiredView(source, R.id.petrolImg, "field 'imgPetrol' and method 'onClick'");
    target.imgPetrol = Utils.castView(view, R.id.petrolImg, "field 'imgPetrol'", ImageView.class);
    petrolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.petrolImgSec, "field 'imgPetrolSec' and method 'onClick'");
    target.imgPetrolSec = Utils.castView(view, R.id.petrolImgSec, "field 'imgPetrolSec'", ImageView.class);
    petrolSecClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view must be a Button, and it is also stored in btnSubmitExpens.
    view = Utils.findRequiredView(source, R.id.submitBtnExpnses, "field 'btnSubmitExpens' and method 'onClick'");
    target.btnSubmitExpens = Utils.castView(view, R.id.submitBtnExpnses, "field 'btnSubmitExpens'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reports view is cast to ImageView, not Button.
    view = Utils.findRequiredView(source, R.id.reportsBtn, "field 'btnReports' and method 'onClick'");
    target.btnReports = Utils.castView(view, R.id.reportsBtn, "field 'btnReports'", ImageView.class);
    reportsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; the activity keeps no reference to the back view.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpensesActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty fields set by the constructor, so the activity holds no view references
    // after unbind.
    target.titleTxt = null;
    target.editMile = null;
    target.editParkingFee = null;
    target.editFares = null;
    target.editTolls = null;
    target.editExtras = null;
    target.imgParking = null;
    target.imgFares = null;
    target.imgTolls = null;
    target.imgExtras = null;
    target.editDate = null;
    target.eidtSelectPractice = null;
    target.imgParkingSec = null;
    target.imgFaresSec = null;
    target.imgTollsSec = null;
    target.imgExtrasSec = null;
    target.imgPetrol = null;
    target.imgPetrolSec = null;
    target.btnSubmitExpens = null;
    target.btnReports = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference is cleared.
    parkingImgClickView.setOnClickListener(null);
    parkingImgClickView = null;
    faresImgClickView.setOnClickListener(null);
    faresImgClickView = null;
    tollsImgClickView.setOnClickListener(null);
    tollsImgClickView = null;
    extrasImgClickView.setOnClickListener(null);
    extrasImgClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    practiceClickView.setOnClickListener(null);
    practiceClickView = null;
    parkingSecClickView.setOnClickListener(null);
    parkingSecClickView = null;
    faresSecClickView.setOnClickListener(null);
    faresSecClickView = null;
    tollsSecClickView.setOnClickListener(null);
    tollsSecClickView = null;
    extrasSecClickView.setOnClickListener(null);
    extrasSecClickView = null;
    petrolClickView.setOnClickListener(null);
    petrolClickView = null;
    petrolSecClickView.setOnClickListener(null);
    petrolSecClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    reportsClickView.setOnClickListener(null);
    reportsClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
