/*
 * ButterKnife binding for the address screen: the constructor fills the activity's view fields
 * from the given root and routes six views' clicks to onClick through DebouncingOnClickListener,
 * which drops rapid repeat clicks. unbind() nulls those fields and listeners so the activity no
 * longer holds its views.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

/**
 * Binds the address form of DBSaddAddressActivity and sends clicks on its buttons and date fields to
 * target.onClick. unbind() undoes both and may run only once.
 */
public class DBSaddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which then throws IllegalStateException on any later call.
   */
  private DBSaddAddressActivity target;

  /**
   * The click views are kept only so unbind can remove their listeners.
   */
  private View backImageClickView;

  private View btnFindAddressClickView;

  private View btnDeleteClickView;

  private View txtDateFromClickView;

  private View txtDateToClickView;

  private View btnSaveClickView;

  public DBSaddAddressActivity_ViewBinding(DBSaddAddressActivity target) {
    // Uses the window's decor view as root, so ids are searched in the whole activity layout and
    // the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DBSaddAddressActivity_ViewBinding(final DBSaddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.txtPostcode = Utils.findRequiredViewAsType(source, R.id.txtPostcode, "field 'txtPostcode'", EditText.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", EditText.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'txtCity'", EditText.class);
    target.txtCounty = Utils.findRequiredViewAsType(source, R.id.txtCounty, "field 'txtCounty'", EditText.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txtCountry, "field 'txtCountry'", EditText.class);
    // The date fields are both stored on target and wired to onClick, which is why their lookup
    // message names the field and the method.
    view = Utils.findRequiredView(source, R.id.txtDateFrom, "field 'txtDateFrom' and method 'onClick'");
    target.txtDateFrom = Utils.castView(view, R.id.txtDateFrom, "field 'txtDateFrom'", EditText.class);
    txtDateFromClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDateTo, "field 'txtDateTo' and method 'onClick'");
    target.txtDateTo = Utils.castView(view, R.id.txtDateTo, "field 'txtDateTo'", EditText.class);
    txtDateToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // backImage, btnFindAddress, btnDelete and btnSave are wired for clicks only; no field on
    // target holds them.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    backImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFindAddress, "method 'onClick'");
    btnFindAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    btnDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DBSaddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view fields so the activity stops referring to these views.
    target.title = null;
    target.txtPostcode = null;
    target.txtAddress = null;
    target.txtCity = null;
    target.txtCounty = null;
    target.txtCountry = null;
    target.txtDateFrom = null;
    target.txtDateTo = null;

    // Removes each listener, which holds target, before dropping the view reference.
    backImageClickView.setOnClickListener(null);
    backImageClickView = null;
    btnFindAddressClickView.setOnClickListener(null);
    btnFindAddressClickView = null;
    btnDeleteClickView.setOnClickListener(null);
    btnDeleteClickView = null;
    txtDateFromClickView.setOnClickListener(null);
    txtDateFromClickView = null;
    txtDateToClickView.setOnClickListener(null);
    txtDateToClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
  }
}
