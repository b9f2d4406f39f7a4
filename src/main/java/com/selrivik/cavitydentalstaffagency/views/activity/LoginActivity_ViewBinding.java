/*
 * Connects LoginActivity to its layout. The constructor looks up the title and both input fields
 * and stores them in the activity's fields, then gives four views click listeners that all forward
 * to LoginActivity.onClick. Each clickable view is kept in a field of its own so that unbind can
 * detach its listener. unbind clears the activity's view fields and may run only once.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f090066;

  private View view7f090084;

  private View view7f090161;

  private View view7f090102;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so binding must come after setContentView,
    // as LoginActivity does.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout or has the wrong type; the description string
    // names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.txtEmailLogin, "field 'emailEdit'", EditText.class);
    target.payrollEdit = Utils.findRequiredViewAsType(source, R.id.txtPayrollNum, "field 'payrollEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view7f090066 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one quick double tap on the
    // login button cannot send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onClick'");
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linkNewUser, "method 'onClick'");
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPayrolltxt, "method 'onClick'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second unbind finds null
    // and throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.emailEdit = null;
    target.payrollEdit = null;

    // Removing each listener drops the views' references to the activity through the forwarding
    // listeners.
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
  }
}
