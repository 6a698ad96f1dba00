/*
 * Binds MemberColumnGridAdapter.ViewHolder's name text, icon and divider line from a cell view
 * through ButterKnife's ViewBinder interface; unbind nulls all three fields.
 */
package com.galvovex.product.memberCenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MemberColumnGridAdapter$ViewHolder$$ViewBinder<T extends MemberColumnGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
        // findRequiredView throws, naming the quoted field, when the cell layout lacks the id, so
        // the grid layout must define left_item, left_my_comment_icon and gray_line.
        target.leftItem = finder.castView((View) finder.findRequiredView(source, R.id.left_item, "field 'leftItem'"), R.id.left_item, "field 'leftItem'");
        target.leftMyCommentIcon = finder.castView((View) finder.findRequiredView(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'"), R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
        target.grayLine = finder.castView((View) finder.findRequiredView(source, R.id.gray_line, "field 'grayLine'"), R.id.gray_line, "field 'grayLine'");
    }

    @Override
    public void unbind(final T target) {
        target.leftItem = null;target.leftMyCommentIcon = null;target.grayLine = null;
    }
}
