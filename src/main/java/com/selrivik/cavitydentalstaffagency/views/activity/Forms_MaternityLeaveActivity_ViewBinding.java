/*
 * Attaches the maternity form activity to its layout. Each bound view is found by id and stored in
 * the activity's fields. The three date fields, the back image and the submit button each get a
 * debounced listener that calls the activity's single onClick. The view fields here keep those
 * five clicked views, so unbind can remove their listeners before nulling them and the activity's
 * fields.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class Forms_MaternityLeaveActivity_ViewBinding implements Unbinder {
  private Forms_MaternityLeaveActivity target;

  private View view2131297121;

  private View view2131297097;

  private View view2131297098;

  private View view2131297062;

  private View view2131296358;

  public Forms_MaternityLeaveActivity_ViewBinding(Forms_MaternityLeaveActivity target) {
    // Searches from the window's decor view, so it only works after setContentView has put these
    // ids on screen.
    this(target, target.getWindow().getDecorView());
  }

  public Forms_MaternityLeaveActivity_ViewBinding(final Forms_MaternityLeaveActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.insuranceEdit = Utils.findRequiredViewAsType(source, R.id.textInsurance, "field 'insuranceEdit'", EditText.class);
    // Each date view is both a field and a click source, so it is fetched once, cast for the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.textDateBabyDue, "field 'd_babyDueEdit' and method 'onClick'");
    // castView throws if the view found is not an EditText.
    target.d_babyDueEdit = Utils.castView(view, R.id.textDateBabyDue, "field 'd_babyDueEdit'", EditText.class);
    view2131297097 = view;
    // DebouncingOnClickListener drops a click that follows too closely on one it just handled, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textDateMaternity, "field 'd_maternityEdit' and method 'onClick'");
    target.d_maternityEdit = Utils.castView(view, R.id.textDateMaternity, "field 'd_maternityEdit'", EditText.class);
    view2131297098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textReturn, "field 'd_returnEdit' and method 'onClick'");
    target.d_returnEdit = Utils.castView(view, R.id.textReturn, "field 'd_returnEdit'", EditText.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image and submit button only route clicks, so they are not stored in activity
    // fields.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClick'");
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Forms_MaternityLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind is caught by the check above.
    this.target = null;

    target.title = null;
    target.insuranceEdit = null;
    target.d_babyDueEdit = null;
    target.d_maternityEdit = null;
    target.d_returnEdit = null;

    // Each stored view loses its listener before its reference is dropped, so no listener keeps
    // the activity reachable.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297098.setOnClickListener(null);
    view2131297098 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
  }
}
