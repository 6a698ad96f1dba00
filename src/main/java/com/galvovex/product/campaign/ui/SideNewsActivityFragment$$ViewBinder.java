/*
 * Connects the fragment to its layout: bind looks up the progress bar and the news list by id,
 * failing if either is missing, and casts each into its field. unbind clears both fields, so the
 * fragment holds no views afterwards.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SideNewsActivityFragment$$ViewBinder<T extends com.galvovex.product.campaign.ui.SideNewsActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressView'");
    target.progressView = (MaterialProgressBar) finder.castView(view, R.id.pro_newslist, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.activitylist_fragment, "field 'dataView'");
    target.dataView = (ListViewOfNews) finder.castView(view, R.id.activitylist_fragment, "field 'dataView'");
  }

  /**
   * After this runs, fragment code that touches these fields must check for null, as hideLoading
   * does.
   */
  @Override public void unbind(T target) {
    target.progressView = null;
    target.dataView = null;
  }
}
