/*
 * Wires ForgetPasswordActivity's title and email fields. Clicks on both the send button and the
 * back image go to the single onClick, which tells them apart by view id. unbind nulls the fields
 * and removes both listeners, so the views keep no reference to the activity.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view7f090066;

  private View view7f09007f;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtTitle'", TextView.class);
    target.editTextForgtPass = Utils.findRequiredViewAsType(source, R.id.forgotPassEdit, "field 'editTextForgtPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSendForgot, "method 'onClick'");
    view7f09007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused; each view is kept in its own field so unbind can reach
    // it.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.editTextForgtPass = null;

    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
  }
}
