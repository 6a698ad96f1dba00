/*
 * Fills TopicFragment's four view fields (the news list, the spinner, the error-tip container and
 * its text) from a layout by resource id, and unbind resets each one to null. findRequiredView
 * fails with a message naming the field if an id is absent, and castView converts the view to the
 * field's declared type.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.listViewOfNews = finder.castView((View) finder.findRequiredView(source, R.id.topic_newslist, "field 'listViewOfNews'"), R.id.topic_newslist, "field 'listViewOfNews'");
        target.proNewslist = finder.castView((View) finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
        target.rl_erro_tip = finder.castView((View) finder.findRequiredView(source, R.id.rl_erro_tip, "field 'rl_erro_tip'"), R.id.rl_erro_tip, "field 'rl_erro_tip'");
        target.tv_error_tip = finder.castView((View) finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'"), R.id.tv_error_tip, "field 'tv_error_tip'");
    }

    @Override
    public void unbind(T target) {
        // After this the fragment's view fields stay null until the next bind.
        target.listViewOfNews = null;
        target.proNewslist = null;
        target.rl_erro_tip = null;
        target.tv_error_tip = null;
    }
}
