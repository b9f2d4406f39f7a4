/*
 * Connects the imgMain field of ActiveStampViewHolder to the row's imageMain view and clears it on
 * unbind. A missing view makes the constructor throw, and a second unbind throws because target is
 * already null.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class RecyclerPracticeActiveCardAdapter$ActiveStampViewHolder_ViewBinding implements Unbinder {
  private RecyclerPracticeActiveCardAdapter.ActiveStampViewHolder target;

  public RecyclerPracticeActiveCardAdapter$ActiveStampViewHolder_ViewBinding(
      RecyclerPracticeActiveCardAdapter.ActiveStampViewHolder target, View source) {
    this.target = target;

    target.imgMain = Utils.findRequiredViewAsType(source, R.id.imageMain, "field 'imgMain'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecyclerPracticeActiveCardAdapter.ActiveStampViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMain = null;
  }
}
