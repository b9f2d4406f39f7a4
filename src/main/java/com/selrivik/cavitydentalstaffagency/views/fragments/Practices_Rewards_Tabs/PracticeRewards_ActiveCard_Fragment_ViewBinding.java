/*
 * Connects and releases the two view fields of PracticeRewards_ActiveCard_Fragment. The
 * constructor looks up each view by id in the inflated layout and fails if one is missing or of
 * the wrong type. unbind clears both fields so the fragment no longer holds the views.
 */
package com.selrivik.cavitydentalstaffagency.views.fragments.Practices_Rewards_Tabs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class PracticeRewards_ActiveCard_Fragment_ViewBinding implements Unbinder {
  private PracticeRewards_ActiveCard_Fragment target;

  public PracticeRewards_ActiveCard_Fragment_ViewBinding(PracticeRewards_ActiveCard_Fragment target,
      View source) {
    this.target = target;

    target.cardRecycle = Utils.findRequiredViewAsType(source, R.id.recyclerActiveCard, "field 'cardRecycle'", RecyclerView.class);
    target.textMainHeadline = Utils.findRequiredViewAsType(source, R.id.activeCardMainHeader, "field 'textMainHeadline'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticeRewards_ActiveCard_Fragment target = this.target;
    // A second unbind call throws here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardRecycle = null;
    target.textMainHeadline = null;
  }
}
