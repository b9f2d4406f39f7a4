/*
 * Binds MoreWebLinkActivity's title text and WebView fields from a root view and forwards clicks
 * on the back image to the activity's onClick. unbind clears those fields and removes the
 * listener, and a second call throws.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class MoreWebLinkActivity_ViewBinding implements Unbinder {
  private MoreWebLinkActivity target;

  /**
   * This is the back image view, kept only so unbind can detach its listener; the activity has no
   * field for it.
   */
  private View view2131296358;

  public MoreWebLinkActivity_ViewBinding(MoreWebLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreWebLinkActivity_ViewBinding(final MoreWebLinkActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.htmlWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'htmlWebView'", WebView.class);
    // The back image is looked up only for its click handler, so no cast to a specific view type
    // is needed.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreWebLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.htmlWebView = null;

    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
