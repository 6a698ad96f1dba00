/*
 * Connects the campaign detail screen's fields to the views in its layout and routes their clicks.
 * `bind` looks up each view by id in `source` and stores it on the target. The seven clickable
 * views also get a debouncing listener that forwards every click to the target's single `OnClick`
 * method, which then branches on the view id. `unbind` clears the same thirteen fields so the
 * target keeps no view references after teardown. Every lookup is required, so `bind` only works
 * once a layout containing all these ids is in place.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class NewsActivityDetailActivity$$ViewBinder<T extends com.galvovex.product.campaign.ui.NewsActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in field order. If any id is absent from `source`, `findRequiredView` fails before later
   * fields are assigned, and the quoted description names the field and method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view found here is both cast into the field and given the click listener below, so
    // field and listener always refer to one view.
    view = finder.findRequiredView(source, R.id.view_btn_left, "field 'backBtn' and method 'OnClick'");
    target.backBtn = finder.castView(view, R.id.view_btn_left, "field 'backBtn'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
    // Share, comment, both collect buttons and both join labels follow the same pattern, all
    // ending in the one `OnClick` method that tells them apart by `getId()`.
    view = finder.findRequiredView(source, R.id.btn_share, "field 'shareBtn' and method 'OnClick'");
    target.shareBtn = finder.castView(view, R.id.btn_share, "field 'shareBtn'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_image, "field 'commentBtn' and method 'OnClick'");
    target.commentBtn = finder.castView(view, R.id.comment_image, "field 'commentBtn'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_btn_collect, "field 'collectBtn' and method 'OnClick'");
    target.collectBtn = finder.castView(view, R.id.view_btn_collect, "field 'collectBtn'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_btn_collect_cancle, "field 'cancleCollectBtn' and method 'OnClick'");
    target.cancleCollectBtn = finder.castView(view, R.id.view_btn_collect_cancle, "field 'cancleCollectBtn'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.join_activity, "field 'joinActivity' and method 'OnClick'");
    target.joinActivity = finder.castView(view, R.id.join_activity, "field 'joinActivity'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_activity, "field 'commentActivity' and method 'OnClick'");
    target.commentActivity = finder.castView(view, R.id.comment_activity, "field 'commentActivity'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.OnClick(p0);
      }
    });
    // From here on the views are bound for display only and get no click listener.
    view = finder.findRequiredView(source, R.id.ll_webview, "field 'mLayoutNewDetal'");
    target.mLayoutNewDetal = finder.castView(view, R.id.ll_webview, "field 'mLayoutNewDetal'");
    view = finder.findRequiredView(source, R.id.content_init, "field 'webViewInit'");
    // `webViewInit` and `nfProgressBar` are declared as plain `View` on the target, so the found
    // view is stored without a cast.
    target.webViewInit = view;
    view = finder.findRequiredView(source, R.id.content_init_progressbar1, "field 'nfProgressBar'");
    target.nfProgressBar = view;
    view = finder.findRequiredView(source, R.id.join_icon, "field 'joinIcon'");
    target.joinIcon = finder.castView(view, R.id.join_icon, "field 'joinIcon'");
    view = finder.findRequiredView(source, R.id.join_layout, "field 'joinLayout'");
    target.joinLayout = finder.castView(view, R.id.join_layout, "field 'joinLayout'");
    view = finder.findRequiredView(source, R.id.view_bottom_comment_num, "field 'commentNumText'");
    target.commentNumText = finder.castView(view, R.id.view_bottom_comment_num, "field 'commentNumText'");
  }

  /**
   * Nulls exactly the fields `bind` assigned. After this, any target code that touches them, such
   * as async callbacks arriving late, sees null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.shareBtn = null;
    target.commentBtn = null;
    target.collectBtn = null;
    target.cancleCollectBtn = null;
    target.joinActivity = null;
    target.commentActivity = null;
    target.mLayoutNewDetal = null;
    target.webViewInit = null;
    target.nfProgressBar = null;
    target.joinIcon = null;
    target.joinLayout = null;
    target.commentNumText = null;
  }
}
