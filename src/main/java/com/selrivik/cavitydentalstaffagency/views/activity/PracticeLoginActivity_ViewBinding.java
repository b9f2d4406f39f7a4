/*
 * Binds PracticeLoginActivity's title and two input fields by view id, attaches click forwarding
 * for four views, and releases all of it on unbind. The single-argument constructor searches the
 * activity's decor view, and the two-argument form works on any root view. Each clickable view
 * gets a debouncing listener that calls the activity's single onClick, which switches on the view
 * id. The view fields exist only so that unbind can remove those listeners.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class PracticeLoginActivity_ViewBinding implements Unbinder {
  private PracticeLoginActivity target;

  private View view7f090066;

  private View view7f090084;

  private View view7f090161;

  private View view7f090102;

  public PracticeLoginActivity_ViewBinding(PracticeLoginActivity target) {
    // Searches the whole window, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeLoginActivity_ViewBinding(final PracticeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout and the fields must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.txtEmailLogin, "field 'emailEdit'", EditText.class);
    target.payrollEdit = Utils.findRequiredViewAsType(source, R.id.txtPayrollNum, "field 'payrollEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view7f090066 = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap runs onClick once.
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
    PracticeLoginActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.emailEdit = null;
    target.payrollEdit = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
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
