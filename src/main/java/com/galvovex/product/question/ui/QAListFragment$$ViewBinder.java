/*
 * Binds QAListFragment's two loading views and its RecyclerView by id through ButterKnife's
 * Finder, failing on any missing id; unbind nulls them again. The loading views stay plain View,
 * so no cast is needed.
 */
package com.galvovex.product.question.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QAListFragment$$ViewBinder<T extends QAListFragment> implements ButterKnife.ViewBinder<T> {
    public QAListFragment$$ViewBinder() {

    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.progressBar = finder.<View>findRequiredView(source, R.id.pro_newslist, "field \'progressBar\'");
        target.progressView = finder.<View>findRequiredView(source, R.id.progress_view, "field \'progressView\'");
        target.recyclerView = finder.<RecyclerView>castView(finder.<View>findRequiredView(source, R.id.question_recycler, "field \'recyclerView\'"), R.id.question_recycler, "field \'recyclerView\'");
    }

    /**
     * After this the fragment's null checks in showLoading and hideLoading skip the loading views.
     */
    @Override
    public void unbind(T target) {
        target.progressBar = null;
        target.progressView = null;
        target.recyclerView = null;
    }
}
