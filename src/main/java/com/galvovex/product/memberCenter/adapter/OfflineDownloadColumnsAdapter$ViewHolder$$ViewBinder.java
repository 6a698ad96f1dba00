/*
 * Binds OfflineDownloadColumnsAdapter.ViewHolder's column name, "more" text and nested article
 * list from a row view through ButterKnife's ViewBinder interface; unbind nulls all three fields.
 */
package com.galvovex.product.memberCenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class OfflineDownloadColumnsAdapter$ViewHolder$$ViewBinder<T extends OfflineDownloadColumnsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
        // findRequiredView throws, naming the quoted field, if the row layout lacks any of these
        // ids, so the layout must define all three.
        target.columnName = finder.castView((View) finder.findRequiredView(source, R.id.offline_column_name, "field 'columnName'"), R.id.offline_column_name, "field 'columnName'");
        target.more = finder.castView((View) finder.findRequiredView(source, R.id.offline_more, "field 'more'"), R.id.offline_more, "field 'more'");
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.offline_article_list, "field 'listView'"), R.id.offline_article_list, "field 'listView'");
    }

    @Override
    public void unbind(final T target) {
        target.columnName = null;target.more = null;target.listView = null;
    }
}
