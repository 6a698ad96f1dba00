/*
 * Binds MyCollectFragmentV2's empty-state text, list view and MaterialProgressBar by resource id,
 * and nulls all three on unbind. findRequiredView fails with the quoted field description when an
 * id is missing, and castView does the same when the found view doesn't match the field's type.
 * The layout must therefore contain all three ids with matching view types.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyCollectFragmentV2$$ViewBinder<T extends MyCollectFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
    target.tvNoMycollect = finder.castView(view, R.id.tv_no_mycollect, "field 'tvNoMycollect'");
    view = finder.findRequiredView(source, R.id.lv_my_collect, "field 'lvMyCollect'");
    target.lvMyCollect = finder.castView(view, R.id.lv_my_collect, "field 'lvMyCollect'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
  }

  @Override public void unbind(T target) {
    target.tvNoMycollect = null;
    target.lvMyCollect = null;
    target.proNewslist = null;
  }
}
