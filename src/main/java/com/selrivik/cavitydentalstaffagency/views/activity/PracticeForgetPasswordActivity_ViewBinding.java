/*
 * Binds the title and email field into PracticeForgetPasswordActivity and makes the send and back
 * views clickable. Unlike per-view bindings, both views share one debounced listener instance that
 * forwards to target.onClick. unbind nulls the two fields, detaches both listeners and throws if
 * called again.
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
 * Connects PracticeForgetPasswordActivity's title and email field, and routes both buttons into
 * its onClick.
 */
public class PracticeForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as released.
   */
  private PracticeForgetPasswordActivity target;

  private View backView;

  private View sendView;

  public PracticeForgetPasswordActivity_ViewBinding(PracticeForgetPasswordActivity target) {
    // Resolves views from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeForgetPasswordActivity_ViewBinding(final PracticeForgetPasswordActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtTitle'", TextView.class);
    target.editTextForgtPass = Utils.findRequiredViewAsType(source, R.id.forgotPassEdit, "field 'editTextForgtPass'", EditText.class);
    // One shared debounced listener serves both views, so rapid clicks across send and back are
    // debounced together. onClick tells them apart by id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // findRequiredView throws with this description if the layout lacks btnSendForgot.
    sendView = Utils.findRequiredView(source, R.id.btnSendForgot, "method 'onClick'");
    sendView.setOnClickListener(listener);
    backView = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    backView.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    PracticeForgetPasswordActivity target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.editTextForgtPass = null;

    // Both stored views lose the shared listener, so no click reaches the released activity.
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
