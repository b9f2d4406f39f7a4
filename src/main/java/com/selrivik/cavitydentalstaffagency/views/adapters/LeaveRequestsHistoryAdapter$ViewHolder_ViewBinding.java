/*
 * Binds the five fields of a LeaveRequestsHistoryAdapter.ViewHolder to views in its row by id, and
 * clears them again on unbind. The constructor fills every field and throws if a view is missing
 * or has another type. Unbind can run only once: it nulls target, and a second call throws
 * IllegalStateException.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class LeaveRequestsHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeaveRequestsHistoryAdapter.ViewHolder target;

  public LeaveRequestsHistoryAdapter$ViewHolder_ViewBinding(LeaveRequestsHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtRequestType = Utils.findRequiredViewAsType(source, R.id.txtRequestType, "field 'txtRequestType'", TextView.class);
    // The field and id names differ here. txtFromDate, txtToDate and txtStatus map to the txtVal*
    // ids, and the quoted text names the field in the error message.
    target.txtFromDate = Utils.findRequiredViewAsType(source, R.id.txtValFromDate, "field 'txtFromDate'", TextView.class);
    target.txtToDate = Utils.findRequiredViewAsType(source, R.id.txtValToDate, "field 'txtToDate'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtValStatus, "field 'txtStatus'", TextView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    LeaveRequestsHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRequestType = null;
    target.txtFromDate = null;
    target.txtToDate = null;
    target.txtStatus = null;
    target.imgCancel = null;
  }
}
