/*
 * Connects ExpensesHistoryActivity to its layout: the constructor fills the title and list fields
 * and routes back-image clicks to onClick, and unbind undoes all of it. ButterKnife.bind(activity)
 * finds this class by name and uses the one-argument constructor, which searches the window's
 * decor view.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class ExpensesHistoryActivity_ViewBinding implements Unbinder {
  private ExpensesHistoryActivity target;

  private View view7f090066;

  public ExpensesHistoryActivity_ViewBinding(ExpensesHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpensesHistoryActivity_ViewBinding(final ExpensesHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    target.recyclerReport = Utils.findRequiredViewAsType(source, R.id.reportRecycler, "field 'recyclerReport'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view7f090066 = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so one tap
    // finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpensesHistoryActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.recyclerReport = null;

    view7f090066.setOnClickListener(null);
    view7f090066 = null;
  }
}
