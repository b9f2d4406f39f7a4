/*
 * Binds the reward screen's title and four gift buttons to their fields, and sends clicks on those
 * buttons and on the back image to the activity's single onClick. Each gift button is both a field
 * and a click target, so it is looked up once, cast to Button, assigned, and also kept in a
 * private view field for unbinding. The back image is only a click target. unbind reverses every
 * step, nulling fields and listeners, and throws if it is called a second time.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class PracticeRewardSubmitGiftActivity_ViewBinding implements Unbinder {
  private PracticeRewardSubmitGiftActivity target;

  private View view7f090078;

  private View view7f090079;

  private View view7f09007a;

  private View view7f09007b;

  private View view7f090066;

  public PracticeRewardSubmitGiftActivity_ViewBinding(PracticeRewardSubmitGiftActivity target) {
    // Searches the activity's whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeRewardSubmitGiftActivity_ViewBinding(final PracticeRewardSubmitGiftActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtTitle'", TextView.class);
    // The description string is used in the exception message if the required view is missing.
    view = Utils.findRequiredView(source, R.id.btnGift1, "field 'btnGift1' and method 'onClick'");
    // castView throws if the found view is not a Button, which keeps the layout type and the field
    // type in step.
    target.btnGift1 = Utils.castView(view, R.id.btnGift1, "field 'btnGift1'", Button.class);
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGift2, "field 'btnGift2' and method 'onClick'");
    target.btnGift2 = Utils.castView(view, R.id.btnGift2, "field 'btnGift2'", Button.class);
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGift3, "field 'btnGift3' and method 'onClick'");
    target.btnGift3 = Utils.castView(view, R.id.btnGift3, "field 'btnGift3'", Button.class);
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGift4, "field 'btnGift4' and method 'onClick'");
    target.btnGift4 = Utils.castView(view, R.id.btnGift4, "field 'btnGift4'", Button.class);
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image has no field, only a forwarding listener that onClick turns into finish.
    view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeRewardSubmitGiftActivity target = this.target;
    // Guards against a second unbind; target is nulled immediately afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.btnGift1 = null;
    target.btnGift2 = null;
    target.btnGift3 = null;
    target.btnGift4 = null;

    // Clearing the listeners releases the anonymous classes that capture target.
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
  }
}
