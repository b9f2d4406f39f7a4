/*
 * Fills five DBSaddNameActivity fields from the layout and makes five views clickable. The
 * constructor runs the typed lookups first, so the two date EditTexts already held in the activity
 * are reused as click sources rather than looked up again. unbind reverses the work. It nulls each
 * field, then detaches each listener through the stored array, and it refuses a second call.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

/**
 * Binds DBSaddNameActivity's fields and routes back, delete, save and the two date fields to
 * target.onClick.
 */
public class DBSaddNameActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private DBSaddNameActivity target;

  /**
   * Holds the views given listeners, in the order date from, date to, back, delete, save. unbind
   * needs them because the activity's fields are already null by then.
   */
  private View[] clickViews;

  public DBSaddNameActivity_ViewBinding(DBSaddNameActivity target) {
    // Searches the window's decor view, so the layout must already be set. findRequiredView throws
    // when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public DBSaddNameActivity_ViewBinding(final DBSaddNameActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.txtSurname = Utils.findRequiredViewAsType(source, R.id.txtSurname, "field 'txtSurname'", EditText.class);
    target.txtForename = Utils.findRequiredViewAsType(source, R.id.txtForename, "field 'txtForename'", EditText.class);
    target.txtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'txtDateFrom'", EditText.class);
    target.txtDateTo = Utils.findRequiredViewAsType(source, R.id.txtDateTo, "field 'txtDateTo'", EditText.class);
    // The date fields come from the assignments just above, so these lookups must stay after them.
    clickViews = new View[] {target.txtDateFrom, target.txtDateTo,
        Utils.findRequiredView(source, R.id.backImage, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'")};
    for (View view : clickViews) {
      // Each view gets its own debounced listener. All of them land in the single target.onClick,
      // which has to tell the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    DBSaddNameActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txtSurname = null;
    target.txtForename = null;
    target.txtDateFrom = null;
    target.txtDateTo = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
