/*
 * Looks up each widget the activity needs in the inflated source and stores it in the matching
 * activity field. It also wires the back, search and clear buttons to the activity's single
 * OnClick handler. The lookups only succeed once source holds the activity's layout. unbind nulls
 * the same fourteen fields that bind sets, so the activity stops holding those views after
 * teardown.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

/**
 * Bound to AddSubscribeColumnActivity or a subclass, so T can write the activity's package-private
 * view fields directly.
 */
public class AddSubscribeColumnActivity$$ViewBinder<T extends com.galvovex.product.home.ui.AddSubscribeColumnActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each step finds a view by id and casts it to the field's declared type. The description
     * string names the field, and the method when there is one, so a missing id or wrong type
     * fails with a message that points at it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is the strict ButterKnife lookup, so a layout without btn_left fails
        // here instead of leaving back null.
        view = finder.findRequiredView(source, R.id.btn_left, "field 'back' and method 'OnClick'");
        target.back = finder.castView(view, R.id.btn_left, "field 'back'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener filters out rapid repeat taps before they reach
            // target.OnClick, so a double tap does not run the handler twice.
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The fields from here down have no click handler; they are only looked up and cast.
        view = finder.findRequiredView(source, R.id.addsubscribe_search, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, R.id.addsubscribe_search, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.addsubscribe_data, "field 'showDataLayout'");
        target.showDataLayout =
                finder.castView(view, R.id.addsubscribe_data, "field 'showDataLayout'");
        view = finder.findRequiredView(source, R.id.search_show, "field 'searchShowData'");
        target.searchShowData = finder.castView(view, R.id.search_show, "field 'searchShowData'");
        view = finder.findRequiredView(source, R.id.addsubscribe_progressbar, "field 'showDataProgress'");
        target.showDataProgress = finder.castView(view, R.id.addsubscribe_progressbar, "field 'showDataProgress'");
        view = finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'leftListView'");
        target.leftListView = finder.castView(view, R.id.addsubscribe_newslist1, "field 'leftListView'");
        view = finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'rightListView'");
        target.rightListView = finder.castView(view, R.id.addsubscribe_newslist2, "field 'rightListView'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
        target.rightProgressBar = finder.castView(view, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
        view = finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        target.etKeyWord = finder.castView(view, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        // The search and clear buttons share the activity's OnClick with back; the handler tells
        // them apart by view id.
        view = finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'searchImageView' and method 'OnClick'");
        target.searchImageView = finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'searchImageView'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'searchClear' and method 'OnClick'");
        target.searchClear = finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'searchClear'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'searchListView'");
        target.searchListView = finder.castView(view, R.id.lv_searchcolumn_searchresult, "field 'searchListView'");
        view = finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        target.llSearchNoResult = finder.castView(view, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        view = finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
        target.llSearchLoading = finder.castView(view, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
    }

    /**
     * Clears exactly the fourteen fields bind assigned; the click listeners stay on the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.searchLayout = null;
        target.showDataLayout = null;
        target.searchShowData = null;
        target.showDataProgress = null;
        target.leftListView = null;
        target.rightListView = null;
        target.rightProgressBar = null;
        target.etKeyWord = null;
        target.searchImageView = null;
        target.searchClear = null;
        target.searchListView = null;
        target.llSearchNoResult = null;
        target.llSearchLoading = null;
    }
}
