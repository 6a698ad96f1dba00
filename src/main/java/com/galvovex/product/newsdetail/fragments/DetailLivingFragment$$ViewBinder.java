/*
 * Connects DetailLivingFragment's four view fields to the views with the matching ids, and sends
 * clicks on newdata_btn to the fragment's onClick. Each view is looked up as required. unbind sets
 * every field back to null, so the fragment no longer refers to its views.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class DetailLivingFragment$$ViewBinder<T extends DetailLivingFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.seeDetailLivingList = finder.castView((View) finder.findRequiredView(source, R.id.see_detail_living_list, "field 'seeDetailLivingList'"), R.id.see_detail_living_list, "field 'seeDetailLivingList'");
		target.empty = finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");
		target.mdProLivingProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'"), R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'");
		View view;
		// The one lookup result serves both as the field value and as the view that gets the click
		// listener.
		view = finder.findRequiredView(source, R.id.newdata_btn, "field 'newdataBtn' and method 'onClick'");
		target.newdataBtn = view;
		// DebouncingOnClickListener ignores a click that comes in before the previous one has been
		// handled, so rapid repeated taps do not each reach onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.seeDetailLivingList = null;
		target.empty = null;
		target.mdProLivingProgressbar = null;
		target.newdataBtn = null;
	}
}
