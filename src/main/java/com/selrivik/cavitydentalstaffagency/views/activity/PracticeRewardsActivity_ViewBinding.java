/*
 * Binds the rewards screen's title and its back-image click, forwarding the click to the
 * activity's onClick, and clears both on unbind.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class PracticeRewardsActivity_ViewBinding implements Unbinder {
  private PracticeRewardsActivity target;

  private View view7f090066;

  public PracticeRewardsActivity_ViewBinding(PracticeRewardsActivity target) {
    // Looks the views up in the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeRewardsActivity_ViewBinding(final PracticeRewardsActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtTitle'", TextView.class);
    // backImage has no field. Its listener forwards to onClick, which finishes the activity.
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
    PracticeRewardsActivity target = this.target;
    // A second unbind throws here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    view7f090066.setOnClickListener(null);
    view7f090066 = null;
  }
}
