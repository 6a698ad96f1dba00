/*
 * Connects ListVideoCommentActivity to its layout through Butter Knife. bind looks up each view by
 * resource id in source, stores it in the matching activity field, and sends clicks from the
 * tappable ones to the activity's single onClick(View). unbind sets the same fields back to null
 * and does not remove the listeners. bind needs the layout to be in place first: findRequiredView
 * fails with the given description when an id is not found.
 */
package com.galvovex.product.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * T is bounded by ListVideoCommentActivity so the binder can write that activity's package-private
 * fields directly from the same package.
 */
public class ListVideoCommentActivity$$ViewBinder<T extends ListVideoCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local view is reused for every lookup, so each listener set below goes on the
        // view found just above it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        // castView turns the found View into the field's declared type, here MaterialProgressBar.
        // If the layout holds a different widget under that id, it fails and reports the
        // description string.
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        view = (View) finder.findRequiredView(source, R.id.comment_back, "field 'mBack' and method 'onClick'");
        target.mBack = finder.castView(view, R.id.comment_back, "field 'mBack'");
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // re-enabled on the next main-thread post. Its enabled flag is shared by every such
        // listener, so a quick double tap on these buttons reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_comment, "field 'imgBtnComment'");
        // The field is a plain View, so the found view is stored without a cast.
        target.imgBtnComment = view;
        view = (View) finder.findRequiredView(source, R.id.comment_list_back, "field 'back' and method 'onClick'");
        target.back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout' and method 'onClick'");
        target.commentListLayout = finder.castView(view, R.id.comment_list_layout, "field 'commentListLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'commentNumText'");
        target.commentNumText = finder.castView(view, R.id.tv_detailed_comment_num, "field 'commentNumText'");
        view = (View) finder.findRequiredView(source, R.id.praise_list_layout, "field 'praise_list_layout'");
        target.praise_list_layout = finder.castView(view, R.id.praise_list_layout, "field 'praise_list_layout'");
        view = (View) finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout'");
        target.collectLayout = view;
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // ll_empty has no field, only a click listener. onClick finishes the activity for this id.
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Nulls every field that bind assigned, so the activity holds no views after unbinding.
     * ll_empty is not listed because it was never stored.
     */
    @Override
    public void unbind(T target) {
        target.contentInitProgressbar = null;
        target.mBack = null;
        target.imgBtnComment = null;
        target.back = null;
        target.commontBtn = null;
        target.commentListLayout = null;
        target.commentNumText = null;
        target.praise_list_layout = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.shareBtn = null;
        target.collectLayout = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
    }
}
