/*
 * Connects the seven TextView fields of WorksheetReportAdapter.ViewHolder to views in a report row
 * by id, and clears them on unbind. Construction throws if any id is missing or is not a TextView.
 * Unbind can run only once: it nulls target, and a repeat call throws IllegalStateException.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class WorksheetReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorksheetReportAdapter.ViewHolder target;

  public WorksheetReportAdapter$ViewHolder_ViewBinding(WorksheetReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id uses the suffix form of its field name; for example, txtDate maps to dateTxt and
    // txtPractice to practiceTxt. The quoted text names the field in the error message if the
    // lookup fails.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.dateTxt, "field 'txtDate'", TextView.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.startTimeTxt, "field 'txtStartTime'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.endTimeTxt, "field 'txtEndTime'", TextView.class);
    target.txtTotalTime = Utils.findRequiredViewAsType(source, R.id.totalTimeTxt, "field 'txtTotalTime'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.commentTxt, "field 'txtComment'", TextView.class);
    target.txtPractice = Utils.findRequiredViewAsType(source, R.id.practiceTxt, "field 'txtPractice'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.typeTxt, "field 'txtType'", TextView.class);
  }

  @Override
  public void unbind() {
    WorksheetReportAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.txtTotalTime = null;
    target.txtComment = null;
    target.txtPractice = null;
    target.txtType = null;
  }
}
