/*
 * Connects the registration screen's fields to their layout views and sends clicks on six views to
 * target.onClick. The constructor fills each field with a required view; a missing view or a wrong
 * type fails there, not later in use. unbind reverses this by clearing the fields and the
 * listeners, and it may run only once. The clickViews array is what lets unbind find the same six
 * views it wired.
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

/**
 * Binds SetupProfileActivity's views and routes clicks on the picture, the three pickers, back and
 * submit to target.onClick.
 */
public class SetupProfileActivity_ViewBinding implements Unbinder {
  private SetupProfileActivity target;

  private View[] clickViews;

  /**
   * The activity's decor view is the root searched for the views, so the content view must be set
   * before binding, as onCreate does.
   */
  public SetupProfileActivity_ViewBinding(SetupProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetupProfileActivity_ViewBinding(final SetupProfileActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.textNameSetup, "field 'nameEdit'", EditText.class);
    target.lastNameEdit = Utils.findRequiredViewAsType(source, R.id.textLastNameSetup, "field 'lastNameEdit'", EditText.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.textEmailSetup, "field 'emailEdit'", EditText.class);
    target.areaManagerEdit = Utils.findRequiredViewAsType(source, R.id.textAreamanagerSetup, "field 'areaManagerEdit'", EditText.class);
    target.empTypeEdit = Utils.findRequiredViewAsType(source, R.id.textEmpTypeSetup, "field 'empTypeEdit'", EditText.class);
    target.regiEdit = Utils.findRequiredViewAsType(source, R.id.textRegiNumbrSetup, "field 'regiEdit'", EditText.class);
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.textContactSetup, "field 'contactEdit'", EditText.class);
    target.dobEdit = Utils.findRequiredViewAsType(source, R.id.textDobSetup, "field 'dobEdit'", EditText.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageProfileSetup, "field 'profileImage'", RoundedImageView.class);
    // Four of the click targets are views already bound to fields. Back and submit are looked up
    // only here, because the activity keeps no field for them.
    clickViews = new View[] {target.profileImage, target.dobEdit, target.areaManagerEdit, target.empTypeEdit,
        Utils.findRequiredView(source, R.id.backImage, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.submitButtonSetup, "method 'onClick'")};
    for (View view : clickViews) {
      // ButterKnife's DebouncingOnClickListener drops a second tap that comes before the first is
      // handled, so a double tap on submit sends one click.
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
    SetupProfileActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.nameEdit = null;
    target.lastNameEdit = null;
    target.emailEdit = null;
    target.areaManagerEdit = null;
    target.empTypeEdit = null;
    target.regiEdit = null;
    target.contactEdit = null;
    target.dobEdit = null;
    target.profileImage = null;

    // Clearing the listeners lets the views stop holding the anonymous listeners, which capture
    // target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
