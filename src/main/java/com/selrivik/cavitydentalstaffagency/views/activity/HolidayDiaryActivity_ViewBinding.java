/*
 * Connects the holiday diary activity to its layout. It looks up the toolbar title and the
 * calendar view into the activity's fields and gives the back image a debounced listener that
 * calls onClick. unbind removes that listener and clears all references.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class HolidayDiaryActivity_ViewBinding implements Unbinder {
  private HolidayDiaryActivity target;

  private View view2131296358;

  public HolidayDiaryActivity_ViewBinding(HolidayDiaryActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public HolidayDiaryActivity_ViewBinding(final HolidayDiaryActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    // Throws if the id is missing or the view is not a MaterialCalendarView.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HolidayDiaryActivity target = this.target;
    // Throws on a second call, since the first nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.mCalendarView = null;

    // Removing the listener before dropping the reference stops the back image from holding the
    // activity.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
