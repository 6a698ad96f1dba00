/*
 * Wires the subscribed-columns screen's views into the activity's fields and routes three clicks
 * to its single OnClick handler. bind looks up each required view by id and casts it to the
 * field's type, and a missing id fails binding with an error whose description string names the
 * field. Both buttons and the btn_left view each get a debouncing listener that forwards the
 * clicked view, so OnClick has to switch on the view id. unbind clears the view fields but leaves
 * the listeners attached to the views.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MySubColumnActivity$$ViewBinder<T extends MySubColumnActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'topView'");
        target.topView = finder.castView(view, R.id.title_bar_layout, "field 'topView'");
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'topTextView'");
        target.topTextView = finder.castView(view, R.id.tv_home_title, "field 'topTextView'");
        view = finder.findRequiredView(source, R.id.my_subcirbe_column_listview, "field 'listViewOfNews'");
        target.listViewOfNews = finder.castView(view, R.id.my_subcirbe_column_listview, "field 'listViewOfNews'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.content_init_progressbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.layout_error2, "field 'errorLayout'");
        target.errorLayout = finder.castView(view, R.id.layout_error2, "field 'errorLayout'");
        // One lookup both fills btn_refresh2 and attaches the listener, so the description names
        // both uses for the error message.
        view = finder.findRequiredView(source, R.id.btn_refresh2, "field 'btn_refresh2' and method 'OnClick'");
        target.btn_refresh2 = finder.castView(view, R.id.btn_refresh2, "field 'btn_refresh2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_subcribe_add, "field 'mySubcribeAdd' and method 'OnClick'");
        target.mySubcribeAdd = finder.castView(view, R.id.my_subcribe_add, "field 'mySubcribeAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // btn_left has no field in the activity. It is looked up only to attach the click
        // listener, and a missing view still fails binding.
        view = finder.findRequiredView(source, R.id.btn_left, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.topView = null;
        target.topTextView = null;
        target.listViewOfNews = null;
        target.progressBar = null;
        target.errorLayout = null;
        target.btn_refresh2 = null;
        target.mySubcribeAdd = null;
    }
}
