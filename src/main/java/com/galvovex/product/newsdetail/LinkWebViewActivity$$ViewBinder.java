/*
 * Binds the views of LinkWebViewActivity's layout to its fields and routes their clicks to its
 * single onClick method. bind looks up each id in source through the Finder, casts the view when
 * the field is typed narrower than View, and stores it on the target. For the nine clickable ids
 * it also installs a debouncing listener that forwards to target.onClick, which then switches on
 * the view id. unbind reverses only the field assignments.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * Typed on T so the same binder also serves subclasses of LinkWebViewActivity; every field it
 * writes must stay non-private in the activity.
 */
public class LinkWebViewActivity$$ViewBinder<T extends LinkWebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups has no effect on the result; each pair of lines finds one required view
   * and then either casts it or assigns it directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is missing from
    // source, so a layout without any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.fl_web_view, "field 'flWebView'");
    target.flWebView = finder.castView(view, R.id.fl_web_view, "field 'flWebView'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs; every
    // bound button forwards the clicked view unchanged, so the activity tells them apart only by
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lldetail_more, "field 'rightMore' and method 'onClick'");
    target.rightMore = finder.castView(view, R.id.lldetail_more, "field 'rightMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout'");
    // collectLayout, shareBtn, collectBtn, commontBtn and imgBtnCommontViewer are declared as
    // plain View, so they are assigned without castView.
    target.collectLayout = view;
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout'");
    target.commentListLayout = finder.castView(view, R.id.comment_list_layout, "field 'commentListLayout'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'img_detail_praise' and method 'onClick'");
    target.img_detail_praise = finder.castView(view, R.id.img_detail_praise, "field 'img_detail_praise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'img_detail_praise_cancle' and method 'onClick'");
    target.img_detail_praise_cancle = finder.castView(view, R.id.img_detail_praise_cancle, "field 'img_detail_praise_cancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.content_botom, "field 'bottomLayoutView'");
    target.bottomLayoutView = finder.castView(view, R.id.content_botom, "field 'bottomLayoutView'");
    view = finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'tv_detailed_comment_num'");
    target.tv_detailed_comment_num = finder.castView(view, R.id.tv_detailed_comment_num, "field 'tv_detailed_comment_num'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
  }

  /**
   * Clears all twenty bound fields on the target; the click listeners set in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.flWebView = null;
    target.contentInitProgressbar = null;
    target.imgBack = null;
    target.imgClose = null;
    target.imgShare = null;
    target.backBtn = null;
    target.rightMore = null;
    target.collectLayout = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.commentListLayout = null;
    target.layout_content = null;
    target.commontBtn = null;
    target.imgBtnCommontViewer = null;
    target.img_detail_praise = null;
    target.img_detail_praise_cancle = null;
    target.bottomLayoutView = null;
    target.tv_detailed_comment_num = null;
    target.empty_layout = null;
  }
}
