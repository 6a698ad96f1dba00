/*
 * Binds the fragment's six view fields to the views in `source` by resource ID, and clears them
 * again on unbind. The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroy, so the fields are usable only between those two calls.
 */
package com.galvovex.product.tvOrbroadcast.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class TVColumnChannelDetailH5Fragment$$ViewBinder<T extends TVColumnChannelDetailH5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webview_tv, "field 'mWebView'"), R.id.webview_tv, "field 'mWebView'");
    target.tool_bar_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tool_bar_layout, "field 'tool_bar_layout'"), R.id.tool_bar_layout, "field 'tool_bar_layout'");
    target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
    target.progressBar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'"), R.id.pro_newslist, "field 'progressBar'");
    target.layout_fullscreen = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_view_full, "field 'layout_fullscreen'"), R.id.layout_view_full, "field 'layout_fullscreen'");
    target.layout_content = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'"), R.id.layout_content, "field 'layout_content'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.tool_bar_layout = null;
    target.titleView = null;
    target.progressBar = null;
    target.layout_fullscreen = null;
    target.layout_content = null;
  }
}
