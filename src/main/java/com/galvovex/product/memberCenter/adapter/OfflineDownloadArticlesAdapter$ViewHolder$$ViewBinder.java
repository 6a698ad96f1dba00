/*
 * Binds OfflineDownloadArticlesAdapter.ViewHolder's title field through ButterKnife's ViewBinder
 * interface; unbind clears it.
 */
package com.galvovex.product.memberCenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class OfflineDownloadArticlesAdapter$ViewHolder$$ViewBinder<T extends OfflineDownloadArticlesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
        // findRequiredView throws, naming the field, if the row layout lacks this id.
        target.articleTitle = finder.castView((View) finder.findRequiredView(source, R.id.offline_article_title, "field 'articleTitle'"), R.id.offline_article_title, "field 'articleTitle'");
    }

    @Override
    public void unbind(final T target) {
        target.articleTitle = null;
    }
}
