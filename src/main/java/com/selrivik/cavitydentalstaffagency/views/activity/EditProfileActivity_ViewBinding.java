/*
 * Connects EditProfileActivity's fields to views in its layout and sends taps on five of them to
 * the activity's single onClick. Each listener is a DebouncingOnClickListener, so a quick double
 * tap triggers one onClick. The views that carry listeners are kept in fields so that unbind can
 * detach them. The one-argument constructor looks up views from the window's decor view, so the
 * layout must already be set.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.common.RoundedImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  /**
   * Kept only so that unbind can remove the listeners; back and submit have no field of their own
   * in the activity.
   */
  private View profileImageClickView;
  private View dobClickView;
  private View areaManagerClickView;
  private View backClickView;
  private View submitClickView;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    // Throws if the id is missing from the layout; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.imageProfileEdit, "field 'profileImage' and method 'onClick'");
    target.profileImage = Utils.castView(view, R.id.imageProfileEdit, "field 'profileImage'", RoundedImageView.class);
    profileImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.textNameEdit, "field 'nameEdit'", EditText.class);
    target.lastNameEdit = Utils.findRequiredViewAsType(source, R.id.textNameLastEdit, "field 'lastNameEdit'", EditText.class);
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.textContactEdit, "field 'contactEdit'", EditText.class);
    target.regiEdit = Utils.findRequiredViewAsType(source, R.id.textRegiNumbrEdit, "field 'regiEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textDobSetupEdit, "field 'dobEdit' and method 'onClick'");
    target.dobEdit = Utils.castView(view, R.id.textDobSetupEdit, "field 'dobEdit'", EditText.class);
    dobClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textAreamanagerEdit, "field 'areaManagerEdit' and method 'onClick'");
    target.areaManagerEdit = Utils.castView(view, R.id.textAreamanagerEdit, "field 'areaManagerEdit'", EditText.class);
    areaManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; the activity keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButtonEdit, "method 'onClick'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.profileImage = null;
    target.nameEdit = null;
    target.lastNameEdit = null;
    target.contactEdit = null;
    target.regiEdit = null;
    target.dobEdit = null;
    target.areaManagerEdit = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    profileImageClickView.setOnClickListener(null);
    profileImageClickView = null;
    dobClickView.setOnClickListener(null);
    dobClickView = null;
    areaManagerClickView.setOnClickListener(null);
    areaManagerClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
