/*
 * Binds TrainingDocActivity's title text and document list by id from the window's decor view, and
 * forwards clicks on the back image to its onClick. unbind nulls those fields and detaches the
 * listener, and throws if it is called a second time.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class TrainingDocActivity_ViewBinding implements Unbinder {
  private TrainingDocActivity target;

  private View backImageView;

  public TrainingDocActivity_ViewBinding(TrainingDocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainingDocActivity_ViewBinding(final TrainingDocActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    target.recyclerCompliance = Utils.findRequiredViewAsType(source, R.id.compliaceRecycler, "field 'recyclerCompliance'", RecyclerView.class);
    // The back image has no field on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TrainingDocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes the repeat-call check above reject a
    // second unbind.
    this.target = null;

    target.titleTxt = null;
    target.recyclerCompliance = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
