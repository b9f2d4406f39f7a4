/*
 * Connects the txtTitle and txtSubTitle fields of PastRewardViewHolder to the row views with the
 * same ids, and sets them back to null on unbind. A missing or wrongly typed view makes the
 * constructor throw. Unbind works once, because it clears target and the next call throws
 * IllegalStateException.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class RecyclerPracticePastCardsAdapter$PastRewardViewHolder_ViewBinding implements Unbinder {
  private RecyclerPracticePastCardsAdapter.PastRewardViewHolder target;

  public RecyclerPracticePastCardsAdapter$PastRewardViewHolder_ViewBinding(
      RecyclerPracticePastCardsAdapter.PastRewardViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RecyclerPracticePastCardsAdapter.PastRewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtSubTitle = null;
  }
}
