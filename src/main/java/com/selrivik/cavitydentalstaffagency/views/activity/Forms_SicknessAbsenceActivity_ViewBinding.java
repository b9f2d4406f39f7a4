/*
 * Attaches the sickness absence activity to its layout. The title, total-days and reason views are
 * only looked up into fields. The two date fields, the back image and the submit button also get
 * debounced listeners that call the activity's onClick. The four clickable views are kept here so
 * that unbind can remove their listeners and then clear everything.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class Forms_SicknessAbsenceActivity_ViewBinding implements Unbinder {
  private Forms_SicknessAbsenceActivity target;

  private View view2131297121;

  private View view2131297122;

  private View view2131296358;

  private View view2131297062;

  public Forms_SicknessAbsenceActivity_ViewBinding(Forms_SicknessAbsenceActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Forms_SicknessAbsenceActivity_ViewBinding(final Forms_SicknessAbsenceActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // Throws if the id is missing or the view is not an EditText.
    target.totalDaysEdit = Utils.findRequiredViewAsType(source, R.id.textTotalDays, "field 'totalDaysEdit'", EditText.class);
    target.reasonEdit = Utils.findRequiredViewAsType(source, R.id.textReason, "field 'reasonEdit'", EditText.class);
    // Date views serve as both field and click source, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.textSickness, "field 'd_sicknessEdit' and method 'onClick'");
    target.d_sicknessEdit = Utils.castView(view, R.id.textSickness, "field 'd_sicknessEdit'", EditText.class);
    view2131297122 = view;
    // Debouncing drops clicks that arrive too closely after a handled one, so a double tap calls
    // onClick once.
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
    // The back image and submit button are kept only so their listeners can be removed later.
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
    Forms_SicknessAbsenceActivity target = this.target;
    // Clearing target first makes any second unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.totalDaysEdit = null;
    target.reasonEdit = null;
    target.d_sicknessEdit = null;
    target.d_returnEdit = null;

    // Listeners are removed before each reference is dropped, so the views no longer point back at
    // the activity.
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
  }
}
