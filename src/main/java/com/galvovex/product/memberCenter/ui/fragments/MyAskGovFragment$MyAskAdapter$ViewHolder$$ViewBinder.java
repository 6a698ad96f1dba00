/*
 * Binds the eleven views of an ask-list row to the matching fields of a
 * MyAskGovFragment.MyAskAdapter.ViewHolder, and clears them again. bind looks up each view by its
 * resource id in the given source and casts it to the field's type. unbind nulls the same fields,
 * so the holder no longer references the row's views. Both methods must stay in step with the
 * holder's @Bind fields.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyAskGovFragment$MyAskAdapter$ViewHolder$$ViewBinder<T extends MyAskGovFragment.MyAskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first calls findRequiredView, which fails with the quoted field description if the
   * id is absent from the inflated layout. It then calls castView, which reports the same
   * description if the view's type doesn't match the field: ImageView for statusLine and redPoint,
   * TextView for the rest.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ask_adapter_item_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.ask_adapter_item_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ask_adapter_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.ask_adapter_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.ask_adapter_discuss_count, "field 'mDiscussCount'");
    target.mDiscussCount = finder.castView(view, R.id.ask_adapter_discuss_count, "field 'mDiscussCount'");
    view = finder.findRequiredView(source, R.id.ask_adapter_flag, "field 'mIsOpenView'");
    target.mIsOpenView = finder.castView(view, R.id.ask_adapter_flag, "field 'mIsOpenView'");
    view = finder.findRequiredView(source, R.id.status_line, "field 'statusLine'");
    target.statusLine = finder.castView(view, R.id.status_line, "field 'statusLine'");
    view = finder.findRequiredView(source, R.id.status_1, "field 'status1'");
    target.status1 = finder.castView(view, R.id.status_1, "field 'status1'");
    view = finder.findRequiredView(source, R.id.status_2, "field 'status2'");
    target.status2 = finder.castView(view, R.id.status_2, "field 'status2'");
    view = finder.findRequiredView(source, R.id.status_3, "field 'status3'");
    target.status3 = finder.castView(view, R.id.status_3, "field 'status3'");
    view = finder.findRequiredView(source, R.id.status_4, "field 'status4'");
    target.status4 = finder.castView(view, R.id.status_4, "field 'status4'");
    view = finder.findRequiredView(source, R.id.status_5, "field 'status5'");
    target.status5 = finder.castView(view, R.id.status_5, "field 'status5'");
    view = finder.findRequiredView(source, R.id.askgov_red_point, "field 'redPoint'");
    target.redPoint = finder.castView(view, R.id.askgov_red_point, "field 'redPoint'");
  }

  /**
   * Nulls every field that bind set, so after unbinding the holder keeps no reference to the old
   * row's views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTime = null;
    target.mDiscussCount = null;
    target.mIsOpenView = null;
    target.statusLine = null;
    target.status1 = null;
    target.status2 = null;
    target.status3 = null;
    target.status4 = null;
    target.status5 = null;
    target.redPoint = null;
  }
}
