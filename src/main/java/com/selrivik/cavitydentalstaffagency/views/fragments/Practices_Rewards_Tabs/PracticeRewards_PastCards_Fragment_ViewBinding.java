/*
 * Binds and releases the single RecyclerView field of PracticeRewards_PastCards_Fragment. The
 * constructor finds the view by id and fails if it is absent or not a RecyclerView. unbind drops
 * the target and sets the field back to null.
 */
package com.selrivik.cavitydentalstaffagency.views.fragments.Practices_Rewards_Tabs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class PracticeRewards_PastCards_Fragment_ViewBinding implements Unbinder {
  private PracticeRewards_PastCards_Fragment target;

  public PracticeRewards_PastCards_Fragment_ViewBinding(PracticeRewards_PastCards_Fragment target,
      View source) {
    this.target = target;

    target.cardsRecycle = Utils.findRequiredViewAsType(source, R.id.recyclerPastCards, "field 'cardsRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PracticeRewards_PastCards_Fragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsRecycle = null;
  }
}
