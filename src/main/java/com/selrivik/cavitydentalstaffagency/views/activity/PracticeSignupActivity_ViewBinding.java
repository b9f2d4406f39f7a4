/*
 * Binds the signup screen's title and five text fields, and forwards clicks on the DOB field, back
 * image and submit button to the activity's onClick. The DOB field is both a bound EditText and a
 * click target, so it is found once and cast. unbind nulls all the fields and listeners and throws
 * if it is called twice.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class PracticeSignupActivity_ViewBinding implements Unbinder {
  private PracticeSignupActivity target;

  private View view7f09034d;

  private View view7f090066;

  private View view7f090326;

  public PracticeSignupActivity_ViewBinding(PracticeSignupActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeSignupActivity_ViewBinding(final PracticeSignupActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.textName, "field 'nameEdit'", EditText.class);
    target.postalCodeEdit = Utils.findRequiredViewAsType(source, R.id.textPostalCode, "field 'postalCodeEdit'", EditText.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.textEmail, "field 'emailEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.textPassword, "field 'passwordEdit'", EditText.class);
    // Looked up once for both the field and the click handler, then cast to EditText; a missing
    // view or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.textDobSetup, "field 'dobEdit' and method 'onClick'");
    target.dobEdit = Utils.castView(view, R.id.textDobSetup, "field 'dobEdit'", EditText.class);
    view7f09034d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // submitButton has no field; only its view is kept so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClick'");
    view7f090326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeSignupActivity target = this.target;
    // Nulling target after this check makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.nameEdit = null;
    target.postalCodeEdit = null;
    target.emailEdit = null;
    target.passwordEdit = null;
    target.dobEdit = null;

    // Removing the listeners stops these views from keeping the activity reachable.
    view7f09034d.setOnClickListener(null);
    view7f09034d = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
  }
}
