/*
 * Connects SelfMediaSubscribeDetailActivity's view fields to the views of its layout, and later
 * detaches them. bind looks up each id in source through the Finder, casts the found view to the
 * field's declared type and stores it on the target. The back, more, add-subscription and
 * cancel-subscription views also get a debouncing click listener that forwards to target.OnClick.
 * unbind clears the same thirteen fields, so bind must run before any code reads them and nothing
 * should read them after unbind.
 */
package com.galvovex.product.subscribe.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.niceTabLayoutVp.NiceTabLayout;

public class SelfMediaSubscribeDetailActivity$$ViewBinder<T extends SelfMediaSubscribeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted description goes
   * into that error message, so every one of these thirteen ids must exist in the layout; castView
   * likewise fails when a view's class does not match its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selfmedia_detail_header_image, "field 'headerImageView'");
    target.headerImageView = finder.castView(view, R.id.selfmedia_detail_header_image, "field 'headerImageView'");
    // The description names both the field and the handler because this one view feeds both; the
    // text only shows up in error messages.
    view = finder.findRequiredView(source, R.id.selfmedia_detail_left, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.selfmedia_detail_left, "field 'back'");
    // The listener passes the clicked view itself, so OnClick tells the four buttons apart by id;
    // the debouncing base class drops repeat taps that arrive before it re-enables itself on a
    // later main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.selfmedia_detail_more, "field 'more' and method 'OnClick'");
    target.more = finder.castView(view, R.id.selfmedia_detail_more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.selfmedia_detail_header_logo, "field 'headerLogoView'");
    target.headerLogoView = finder.castView(view, R.id.selfmedia_detail_header_logo, "field 'headerLogoView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detail_header_title, "field 'headerTitleView'");
    target.headerTitleView = finder.castView(view, R.id.selfmedia_detail_header_title, "field 'headerTitleView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detail_addsub, "field 'addSubView' and method 'OnClick'");
    target.addSubView = finder.castView(view, R.id.selfmedia_detail_addsub, "field 'addSubView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.selfmedia_detail_canclesub, "field 'cancleSubView' and method 'OnClick'");
    target.cancleSubView = finder.castView(view, R.id.selfmedia_detail_canclesub, "field 'cancleSubView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.selfmedia_detail_header_article_num, "field 'headerArtileNumView'");
    target.headerArtileNumView = finder.castView(view, R.id.selfmedia_detail_header_article_num, "field 'headerArtileNumView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detail_header_article_fansnum, "field 'headerArticleFansView'");
    target.headerArticleFansView = finder.castView(view, R.id.selfmedia_detail_header_article_fansnum, "field 'headerArticleFansView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detail_header_abstract, "field 'headerAbsView'");
    target.headerAbsView = finder.castView(view, R.id.selfmedia_detail_header_abstract, "field 'headerAbsView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detail_tag_layout, "field 'headerTagLayout'");
    target.headerTagLayout = finder.castView(view, R.id.selfmedia_detail_tag_layout, "field 'headerTagLayout'");
    view = finder.findRequiredView(source, R.id.selfmedia_detail_column, "field 'viewNewsBar'");
    target.viewNewsBar = finder.castView(view, R.id.selfmedia_detail_column, "field 'viewNewsBar'");
    view = finder.findRequiredView(source, R.id.selfmedia_detail_vp_news, "field 'detailVp'");
    target.detailVp = finder.castView(view, R.id.selfmedia_detail_vp_news, "field 'detailVp'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.headerImageView = null;
    target.back = null;
    target.more = null;
    target.headerLogoView = null;
    target.headerTitleView = null;
    target.addSubView = null;
    target.cancleSubView = null;
    target.headerArtileNumView = null;
    target.headerArticleFansView = null;
    target.headerAbsView = null;
    target.headerTagLayout = null;
    target.viewNewsBar = null;
    target.detailVp = null;
  }
}
