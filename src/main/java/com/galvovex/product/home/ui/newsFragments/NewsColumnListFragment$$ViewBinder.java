/*
 * Connects a NewsColumnListFragment to the views of its inflated layout. bind looks up each
 * required view by resource id through the Finder, casts it to the field's type and stores it on
 * the target. unbind sets the same fourteen fields back to null. The refresh button also gets a
 * debouncing click listener that forwards taps to the target's onViewClicked. bind has to run
 * before the fragment reads any of these fields.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class NewsColumnListFragment$$ViewBinder<T extends NewsColumnListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, so each pair of statements must finish with the
        // current view before the next lookup replaces it.
        View view;
        // titleBar is declared as a plain View, so it is stored without castView. The quoted
        // description names the field in the failure message when the id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBar'");
        target.titleBar = view;
        view = finder.findRequiredView(source, R.id.tv_living_title, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.tv_living_title, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
        target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
        view = finder.findRequiredView(source, R.id.fl_third_center_container, "field 'thirdContainer'");
        target.thirdContainer = finder.castView(view, R.id.fl_third_center_container, "field 'thirdContainer'");
        view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
        view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
        target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
        view = finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColummBg'");
        target.thirdColummBg = finder.castView(view, R.id.third_column_bg, "field 'thirdColummBg'");
        view = finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnView'");
        target.thirdColumnView = finder.castView(view, R.id.news_third_column, "field 'thirdColumnView'");
        view = finder.findRequiredView(source, R.id.main_news, "field 'layout_bg'");
        target.layout_bg = finder.castView(view, R.id.main_news, "field 'layout_bg'");
        view = finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
        target.home_toolbar_layout = finder.castView(view, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
        target.layout_error = finder.castView(view, R.id.layout_error, "field 'layout_error'");
        // The description names both the field and the method because this one view feeds the
        // field and the click callback.
        view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onViewClicked'");
        target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.image_eorror_nodata, "field 'image_eorror_nodata'");
        target.image_eorror_nodata = finder.castView(view, R.id.image_eorror_nodata, "field 'image_eorror_nodata'");
        view = finder.findRequiredView(source, R.id.layout_list_content, "field 'layout_list_content'");
        target.layout_list_content = finder.castView(view, R.id.layout_list_content, "field 'layout_list_content'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so the fragment keeps no references into the old view
        // tree. The click listener on btn_refresh is left on that view.
        target.titleBar = null;
        target.titleName = null;
        target.newsListFragment = null;
        target.thirdContainer = null;
        target.proNewslist = null;
        target.addBtn = null;
        target.thirdColummBg = null;
        target.thirdColumnView = null;
        target.layout_bg = null;
        target.home_toolbar_layout = null;
        target.layout_error = null;
        target.btn_refresh = null;
        target.image_eorror_nodata = null;
        target.layout_list_content = null;
    }
}
