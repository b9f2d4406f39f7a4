/*
 * Binds Forms_AnnualLeaveActivity's title and five edit fields. Clicks from the three date fields,
 * the back image and the submit button all go to its single onClick. The three date fields are
 * both bound and clickable, so each view is looked up once, cast to EditText for the field and
 * then given a listener. unbind reverses every step and throws if called twice.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class Forms_AnnualLeaveActivity_ViewBinding implements Unbinder {
  private Forms_AnnualLeaveActivity target;

  private View view7f09034b;

  private View view7f090352;

  private View view7f090356;

  private View view7f090066;

  private View view7f090326;

  public Forms_AnnualLeaveActivity_ViewBinding(Forms_AnnualLeaveActivity target) {
    // The one-argument form searches the activity's window decor view, so it works only after
    // setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public Forms_AnnualLeaveActivity_ViewBinding(final Forms_AnnualLeaveActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.totalDaysEdit = Utils.findRequiredViewAsType(source, R.id.textTotalDays, "field 'totalDaysEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textFirstDate, "field 'd_FirstDateEdit' and method 'onClick'");
    // castView fails if the view with this id is not an EditText, naming the field in its message.
    target.d_FirstDateEdit = Utils.castView(view, R.id.textFirstDate, "field 'd_FirstDateEdit'", EditText.class);
    view7f090352 = view;
    // Each date field gets its own debouncing listener; all of them forward to the same onClick,
    // which picks the field by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textLastDate, "field 'd_LastDateEdit' and method 'onClick'");
    target.d_LastDateEdit = Utils.castView(view, R.id.textLastDate, "field 'd_LastDateEdit'", EditText.class);
    view7f090356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtDestinationCountry = Utils.findRequiredViewAsType(source, R.id.textDestinationCountry, "field 'txtDestinationCountry'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textDateReturn, "field 'd_returnEdit' and method 'onClick'");
    target.d_returnEdit = Utils.castView(view, R.id.textDateReturn, "field 'd_returnEdit'", EditText.class);
    view7f09034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image and submit button are only clickable, so no field is assigned for them.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Debouncing drops a second rapid tap on submit, so a quick burst of taps runs validation and
    // any shift dialog once.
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
    Forms_AnnualLeaveActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.totalDaysEdit = null;
    target.d_FirstDateEdit = null;
    target.d_LastDateEdit = null;
    target.txtDestinationCountry = null;
    target.d_returnEdit = null;

    // Removing the listeners drops the references they hold to the activity.
    view7f090352.setOnClickListener(null);
    view7f090352 = null;
    view7f090356.setOnClickListener(null);
    view7f090356 = null;
    view7f09034b.setOnClickListener(null);
    view7f09034b = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
  }
}
