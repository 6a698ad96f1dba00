/*
 * Connects CardVideoFragment's four view fields to the views with the matching ids in its layout,
 * and clears them again on unbind. bind looks up each view as required and casts it to the field's
 * type. unbind sets every field back to null, so the fragment stops holding on to its views.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class CardVideoFragment$$ViewBinder<T extends CardVideoFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
		// The layout id recyclerViewVideo does not match the field name. It must stay in step with
		// the @Bind annotation on the field in CardVideoFragment.
		target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewVideo, "field 'recyclerView'"), R.id.recyclerViewVideo, "field 'recyclerView'");
		target.tool_bar_layout = finder.castView((View) finder.findRequiredView(source, R.id.layout_video_card_tool_bar, "field 'tool_bar_layout'"), R.id.layout_video_card_tool_bar, "field 'tool_bar_layout'");
		target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.video_card_title, "field 'titleView'"), R.id.video_card_title, "field 'titleView'");
	}

	@Override
	public void unbind(T target) {
		target.refreshLayout = null;
		target.recyclerView = null;
		target.tool_bar_layout = null;
		target.titleView = null;
	}
}
