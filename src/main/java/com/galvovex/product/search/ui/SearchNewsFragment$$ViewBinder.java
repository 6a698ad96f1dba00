/*
 * Binds the SearchNewsFragment layout to its fields. bind looks up 16 views by resource ID in
 * source, casts each to its field type and stores it in target. It also routes clicks on the
 * search and clear buttons to target.onClick. unbind sets the same 16 fields back to null, so bind
 * must run before the fragment uses any of them and unbind only after it stops.
 */
package com.galvovex.product.search.ui;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.FlowTagView.TagFlowLayout;
import com.galvovex.product.widget.MyListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchNewsFragment$$ViewBinder<T extends com.galvovex.product.search.ui.SearchNewsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an ID is missing from source, so
   * the layout must contain every one of these views. The string argument only feeds that error
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
    target.btSearchSearchbt = finder.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'");
    // Both buttons share target.onClick, which tells them apart by view ID. The debouncing
    // listener collapses rapid repeated taps into a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'");
    target.etSearchKeyword = finder.castView(view, R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
    target.btSearchClearbt = finder.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    target.llSearchLoadingMask = finder.castView(view, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    // searchCancle and delSearchHistory get no listener here; the fragment attaches its own in
    // initViewsAndEvents.
    view = finder.findRequiredView(source, R.id.search_cancle, "field 'searchCancle'");
    target.searchCancle = finder.castView(view, R.id.search_cancle, "field 'searchCancle'");
    view = finder.findRequiredView(source, R.id.del_search_history, "field 'delSearchHistory'");
    target.delSearchHistory = finder.castView(view, R.id.del_search_history, "field 'delSearchHistory'");
    view = finder.findRequiredView(source, R.id.search_top_layout, "field 'search_top_layout'");
    target.search_top_layout = finder.castView(view, R.id.search_top_layout, "field 'search_top_layout'");
    view = finder.findRequiredView(source, R.id.search_history_tv_layout, "field 'search_history_tv_layout'");
    target.search_history_tv_layout = finder.castView(view, R.id.search_history_tv_layout, "field 'search_history_tv_layout'");
    view = finder.findRequiredView(source, R.id.fl_search_records, "field 'tagFlowLayout'");
    target.tagFlowLayout = finder.castView(view, R.id.fl_search_records, "field 'tagFlowLayout'");
    view = finder.findRequiredView(source, R.id.lv_search_recommend, "field 'listview_recommend'");
    target.listview_recommend = finder.castView(view, R.id.lv_search_recommend, "field 'listview_recommend'");
    view = finder.findRequiredView(source, R.id.view_search_recommend_divider, "field 'view_reconmmend_divider'");
    // The two divider views are stored as plain View, so no cast is needed.
    target.view_reconmmend_divider = view;
    view = finder.findRequiredView(source, R.id.scrollview_search, "field 'scrollview_search'");
    target.scrollview_search = finder.castView(view, R.id.scrollview_search, "field 'scrollview_search'");
    view = finder.findRequiredView(source, R.id.layout_search_result, "field 'layout_search_result'");
    target.layout_search_result = finder.castView(view, R.id.layout_search_result, "field 'layout_search_result'");
    view = finder.findRequiredView(source, R.id.search_column_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.search_column_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.line_search_top_divider, "field 'line_search_top_divider'");
    target.line_search_top_divider = view;
    view = finder.findRequiredView(source, R.id.search_column_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.search_column_viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the view tree. Any use of these
    // fields after unbind sees null.
    target.btSearchSearchbt = null;
    target.etSearchKeyword = null;
    target.btSearchClearbt = null;
    target.llSearchLoadingMask = null;
    target.searchCancle = null;
    target.delSearchHistory = null;
    target.search_top_layout = null;
    target.search_history_tv_layout = null;
    target.tagFlowLayout = null;
    target.listview_recommend = null;
    target.view_reconmmend_divider = null;
    target.scrollview_search = null;
    target.layout_search_result = null;
    target.mIndicator = null;
    target.line_search_top_divider = null;
    target.mViewPager = null;
  }
}
