/*
 * Looks up the title and web view by id and assigns them into DocumentViewer. It keeps the back
 * view so that unbind can detach its debounced listener. After unbind the target reference is
 * null, so a second call throws.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

/**
 * Connects DocumentViewer's title, web view and back-button click. unbind releases them.
 */
public class DocumentViewer_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the binding as cleared.
   */
  private DocumentViewer target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for it.
   */
  private View backView;

  public DocumentViewer_ViewBinding(DocumentViewer target) {
    // Uses the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentViewer_ViewBinding(final DocumentViewer target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.documentWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'documentWebView'", WebView.class);
    // The description string appears in the exception thrown if the layout has no backImage id.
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
    DocumentViewer target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.documentWebView = null;

    // Detaching the listener stops later clicks from reaching a finished activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
