/*
 * Binds MainActivity's toolbar title, login, back, profile, sign-out, logout and bottom navigation
 * views from a root view into the activity's fields. It also routes clicks on the login, profile,
 * sign-out and logout views to the activity's single onClick handler. All lookups happen at
 * construction, and the one-argument constructor uses the window decor view as the root, so the
 * activity's content view must already be set. unbind clears the activity fields and detaches the
 * four listeners, and it can run only once.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind nulls it; a null target marks the binding as already cleared.
   */
  private MainActivity target;

  /**
   * Views that were given click listeners are kept here so unbind can remove those listeners; each
   * one is assigned right after its lookup, e.g. this one holds the login button.
   */
  private View view2131296506;

  private View view2131296535;

  private View view2131296940;

  private View view2131296947;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleText'", TextView.class);
    // findRequiredView fails with the given description if the id is not under the root. The view
    // serves both as a field and as a click source, so it is found once and then cast separately.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.loginButton, "field 'loginBtn'", Button.class);
    view2131296506 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks and passes the rest to doClick,
    // which forwards them to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backImage = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'backImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.myProfileImage, "field 'profileImage' and method 'onClick'");
    target.profileImage = Utils.castView(view, R.id.myProfileImage, "field 'profileImage'", ImageView.class);
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.practiceSignoutButton, "field 'signoutBtn' and method 'onClick'");
    target.signoutBtn = Utils.castView(view, R.id.practiceSignoutButton, "field 'signoutBtn'", Button.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "field 'logoutBtn' and method 'onClick'");
    target.logoutBtn = Utils.castView(view, R.id.logoutBtn, "field 'logoutBtn'", ImageView.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.loginBtn = null;
    target.backImage = null;
    target.profileImage = null;
    target.signoutBtn = null;
    target.logoutBtn = null;
    target.bottomNavigationView = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity, from views that may outlive this binding.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
  }
}
