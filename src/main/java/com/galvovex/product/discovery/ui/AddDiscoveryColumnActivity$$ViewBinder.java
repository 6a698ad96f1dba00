/*
 * Connects AddDiscoveryColumnActivity to its layout for ButterKnife: bind looks up each view by
 * resource id, casts it to the type of the matching field and stores it on the target, and unbind
 * clears the same thirteen fields. The back button, the search button and the clear button also
 * get a click listener that forwards to the target's single OnClick handler, which tells them
 * apart by view id. bind must run once the activity's layout is in place, since every lookup is
 * required.
 */
package com.galvovex.product.discovery.ui;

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

public class AddDiscoveryColumnActivity$$ViewBinder<T extends AddDiscoveryColumnActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when no view with this id exists, and the description string
        // names the field and method in that error. The found view is kept in view so the listener
        // is attached to the same instance that was stored.
        view = (View) (finder.findRequiredView(source, R.id.btn_left, "field 'back' and method 'OnClick'"));
        target.back = (FrameLayout) finder.castView(view, R.id.btn_left, "field 'back'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // re-enabled it after the previous one, so a fast double tap on back does not call OnClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // Views without click handlers are found and cast in one expression; a wrong widget type
        // in the layout fails in castView with a message naming the field.
        target.showDataLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_data, "field 'showDataLayout'"), R.id.addsubscribe_data, "field 'showDataLayout'");
        target.searchShowData = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_show, "field 'searchShowData'"), R.id.search_show, "field 'searchShowData'");
        target.showDataProgress = (NfProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_progressbar, "field 'showDataProgress'"), R.id.addsubscribe_progressbar, "field 'showDataProgress'");
        target.leftListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'leftListView'"), R.id.addsubscribe_newslist1, "field 'leftListView'");
        target.rightListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'rightListView'"), R.id.addsubscribe_newslist2, "field 'rightListView'");
        target.rightProgressBar = (NfProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'"), R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
        target.searchListView = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'searchListView'"), R.id.lv_searchcolumn_searchresult, "field 'searchListView'");
        target.llSearchNoResult = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'"), R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
        target.llSearchLoading = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'"), R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
        // Same pattern as back: the search button's clicks reach OnClick, which reads the keyword
        // and starts a search.
        view = (View) (finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn' and method 'OnClick'"));
        target.ImgSearchBtn = (ImageView) finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        target.etKeyWord = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'"), R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
        view = (View) (finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn' and method 'OnClick'"));
        target.imgClearBtn = (ImageView) finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.back = null;
        target.showDataLayout = null;
        target.searchShowData = null;
        target.showDataProgress = null;
        target.leftListView = null;
        target.rightListView = null;
        target.rightProgressBar = null;
        target.searchListView = null;
        target.llSearchNoResult = null;
        target.llSearchLoading = null;
        target.ImgSearchBtn = null;
        target.etKeyWord = null;
        target.imgClearBtn = null;

    }
}
