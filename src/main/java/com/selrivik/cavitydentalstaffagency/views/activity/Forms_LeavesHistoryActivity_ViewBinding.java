/*
 * Connects a leaves-history activity to its layout. It finds the toolbar title and report list
 * views and stores them in the activity's fields. It also sets a debounced click listener on the
 * back image that calls the activity's onClick, and unbind later removes that listener and clears
 * every reference.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class Forms_LeavesHistoryActivity_ViewBinding implements Unbinder {
  private Forms_LeavesHistoryActivity target;

  private View view2131296358;

  public Forms_LeavesHistoryActivity_ViewBinding(Forms_LeavesHistoryActivity target) {
    // Searches from the window's decor view, so every id below must already be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public Forms_LeavesHistoryActivity_ViewBinding(final Forms_LeavesHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class;
    // the quoted text names the field in that error.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    target.recyclerReport = Utils.findRequiredViewAsType(source, R.id.reportRecycler, "field 'recyclerReport'", RecyclerView.class);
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
    Forms_LeavesHistoryActivity target = this.target;
    // A second unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.recyclerReport = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
