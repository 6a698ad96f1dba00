/*
 * Binds the four view fields of a ListVideoActivity from the inflated layout, looking each one up
 * by id and casting it to its declared type. The back and more icons also get click listeners that
 * forward to the target's single onClick method. unbind clears the same four fields once the views
 * are no longer needed.
 */
package com.galvovex.product.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ListVideoActivity$$ViewBinder<T extends ListVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // without iv_back stops binding here instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // Butterknife's debouncing listener ignores a second click posted before the first has
        // been dispatched, so a double tap on back calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
        target.iv_more = (ImageView) finder.castView(view, R.id.iv_more, "field 'iv_more'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The refresh layout and the list take no click handling; each is only looked up and cast.
        target.refreshLayout = (RefreshLayout) finder.castView((View) finder.
                findRequiredView(source, R.id.refreshLayout_list_video, "field 'refreshLayout'"),
                R.id.refreshLayout_list_video, "field 'refreshLayout'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.
                findRequiredView(source, R.id.recyclerview_list_video, "field 'recyclerView'"),
                R.id.recyclerview_list_video, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to views of a layout that is going
        // away.
        target.iv_back = null;
        target.iv_more = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
