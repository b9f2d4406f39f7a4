/*
 * Butter Knife view binding for NotificationActivity: the constructor fills its title and list
 * fields from the root view and routes back-image clicks to onClick; unbind clears them and the
 * listener, and a second call throws.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

/**
 * Connects NotificationActivity's views and back-button click. unbind releases them.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View backView;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // The decor view is the root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    target.recyclerNotification = Utils.findRequiredViewAsType(source, R.id.notificationRecycler, "field 'recyclerNotification'", RecyclerView.class);
    // A required view: a missing backImage throws instead of leaving the click unbound.
    backView = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.recyclerNotification = null;

    // Without this the listener would keep the activity reachable through target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
