/*
 * Binds ComplianceDocActivity's title and recycler fields and forwards debounced back-image clicks
 * to target.onClick. unbind nulls those fields, removes the listener, and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrivik.cavitydentalstaffagency.R;

public class ComplianceDocActivity_ViewBinding implements Unbinder {
	private ComplianceDocActivity target;

	private View view7f090066;

	/**
	 * Uses the window's decor view as the search root, so the content view must be set before this
	 * runs.
	 */
	public ComplianceDocActivity_ViewBinding(ComplianceDocActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ComplianceDocActivity_ViewBinding(final ComplianceDocActivity target, View source) {
		this.target = target;

		View view;
		target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
		target.recyclerCompliance = Utils.findRequiredViewAsType(source, R.id.compliaceRecycler, "field 'recyclerCompliance'", RecyclerView.class);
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
		ComplianceDocActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTxt = null;
		target.recyclerCompliance = null;

		view7f090066.setOnClickListener(null);
		view7f090066 = null;
	}
}
