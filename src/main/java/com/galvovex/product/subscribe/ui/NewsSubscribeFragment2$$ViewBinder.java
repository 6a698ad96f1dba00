/*
 * Connects the five ButterKnife-annotated view fields of NewsSubscribeFragment2 to its inflated
 * layout. bind finds each view by resource id in source, casts it to the field's type and assigns
 * it. unbind sets the same five fields back to null, so it has to run after bind, and the fragment
 * must not use those fields after unbinding.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSubscribeFragment2$$ViewBinder<T extends NewsSubscribeFragment2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in source, and castView fails when the view
        // has a different type. The quoted string names the field in that error, so a layout that
        // lacks one of these ids stops binding at that field.
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'toolbarLayout'");
        target.toolbarLayout = (RelativeLayout) finder.castView(view, R.id.title_bar_layout, "field 'toolbarLayout'");
        view = finder.findRequiredView(source, R.id.tv_living_title, "field 'toolbarTV'");
        target.toolbarTV = (TextView) finder.castView(view, R.id.tv_living_title, "field 'toolbarTV'");
        view = finder.findRequiredView(source, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
        target.subscribeListFragment = (ListViewOfNews) finder.castView(view, R.id.subscribe_main_newslist, "field 'subscribeListFragment'");
        view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
        view = finder.findRequiredView(source, R.id.layout_subscribe_bg, "field 'layout_subscribe_bg'");
        target.layout_subscribe_bg = (LinearLayout) finder.castView(view, R.id.layout_subscribe_bg, "field 'layout_subscribe_bg'");
    }

    @Override
    public void unbind(T target) {
        // Only the fragment's references are cleared here; the views stay part of the layout.
        target.toolbarLayout = null;
        target.toolbarTV = null;
        target.subscribeListFragment = null;
        target.proNewslist = null;
        target.layout_subscribe_bg = null;
    }
}
