/*
 * Wires ChangePersonalDetailsActivity's view fields and its onClick handler to the layout. The
 * constructor finds each required view under source, stores it in the target's fields, and puts a
 * DebouncingOnClickListener on the type field, back image and submit button, each forwarding the
 * click to target.onClick. unbind undoes this: it nulls the target's view fields and removes the
 * three listeners.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class ChangePersonalDetailsActivity_ViewBinding implements Unbinder {
	private ChangePersonalDetailsActivity target;

	private View view7f090066;

	private View view7f090326;

	private View view7f090353;

	/**
	 * Searches from the window's decor view, so the activity's content view must already be set,
	 * as it is in onCreate before ButterKnife.bind.
	 */
	public ChangePersonalDetailsActivity_ViewBinding(ChangePersonalDetailsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ChangePersonalDetailsActivity_ViewBinding(final ChangePersonalDetailsActivity target,
			View source) {
		this.target = target;

		View view;
		target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
		// The type field is both a bound field and a click source, so one lookup serves both the
		// cast below and the listener.
		view = Utils.findRequiredView(source, R.id.textInformationType, "field 'fieldTypeEdit' and method 'onClick'");
		target.fieldTypeEdit = Utils.castView(view, R.id.textInformationType, "field 'fieldTypeEdit'", EditText.class);
		// The view is kept so unbind can remove its listener after the target's fields are
		// cleared.
		view7f090353 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.fieldValueEdit = Utils.findRequiredViewAsType(source, R.id.txtInformationValue, "field 'fieldValueEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.backImage, "method 'onClick'");
		view7f090066 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClick'");
		view7f090326 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ChangePersonalDetailsActivity target = this.target;
		// target is nulled before anything else, so a second unbind call hits this check and
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;
		target.fieldTypeEdit = null;
		target.fieldValueEdit = null;

		view7f090353.setOnClickListener(null);
		view7f090353 = null;
		view7f090066.setOnClickListener(null);
		view7f090066 = null;
		view7f090326.setOnClickListener(null);
		view7f090326 = null;
	}
}
