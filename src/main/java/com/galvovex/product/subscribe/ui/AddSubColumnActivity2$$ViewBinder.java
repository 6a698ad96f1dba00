/*
 * Connects the screen's layout views to the matching fields of an AddSubColumnActivity2 instance
 * and routes three of its buttons to that activity's OnClick method. bind runs once, after the
 * content view exists: for each id it finds the required view in source, casts it to the field's
 * type and stores it on the target. The search, clear and back buttons also get debounced click
 * listeners. unbind later sets every stored field back to null, so the activity must not touch
 * those views after it runs.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

/**
 * Typed to AddSubColumnActivity2 or a subclass, because it writes the activity's package-private
 * fields directly, so the field names here must match those in the activity.
 */
public class AddSubColumnActivity2$$ViewBinder<T extends AddSubColumnActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids stops binding with an
   * error. The quoted text names the field or method in that error. The single view variable is
   * reused for each id, and a listener attaches to whatever view it holds at that moment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView returns the view typed as the receiving field. For example, title_bar_layout ends
    // up in a LinearLayout field and addsubscribe_progressbar in an NfProgressBar, so changing a
    // view's class in the layout means changing the field type as well.
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'topView'");
    target.topView = finder.castView(view, R.id.title_bar_layout, "field 'topView'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'topTextView'");
    target.topTextView = finder.castView(view, R.id.tv_home_title, "field 'topTextView'");
    view = finder.findRequiredView(source, R.id.addsubscribe_search, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.addsubscribe_search, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.addsubscribe_data, "field 'showDataLayout'");
    target.showDataLayout = finder.castView(view, R.id.addsubscribe_data, "field 'showDataLayout'");
    view = finder.findRequiredView(source, R.id.search_show, "field 'searchShowData'");
    target.searchShowData = finder.castView(view, R.id.search_show, "field 'searchShowData'");
    view = finder.findRequiredView(source, R.id.addsubscribe_progressbar, "field 'showDataProgress'");
    target.showDataProgress = finder.castView(view, R.id.addsubscribe_progressbar, "field 'showDataProgress'");
    view = finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'leftListView'");
    target.leftListView = finder.castView(view, R.id.addsubscribe_newslist1, "field 'leftListView'");
    view = finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'rightListView'");
    target.rightListView = finder.castView(view, R.id.addsubscribe_newslist2, "field 'rightListView'");
    view = finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
    target.rightProgressBar = finder.castView(view, R.id.addsubscribe_right_progressbar, "field 'rightProgressBar'");
    view = finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
    target.etKeyWord = finder.castView(view, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
    // The search button is both stored as a field and wired to a click handler, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'searchImageView' and method 'OnClick'");
    target.searchImageView = finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'searchImageView'");
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs. The handler forwards
    // the tapped view so OnClick can branch on its id. Without debouncing, a double tap on search
    // would send two search requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'searchClear' and method 'OnClick'");
    target.searchClear = finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'searchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'searchListView'");
    target.searchListView = finder.castView(view, R.id.lv_searchcolumn_searchresult, "field 'searchListView'");
    view = finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
    target.llSearchNoResult = finder.castView(view, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
    view = finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
    target.llSearchLoading = finder.castView(view, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
    view = finder.findRequiredView(source, R.id.addsubscribe_leftlayout, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.addsubscribe_leftlayout, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.addsubscribe_leftsplit, "field 'leftSplitView'");
    target.leftSplitView = finder.castView(view, R.id.addsubscribe_leftsplit, "field 'leftSplitView'");
    view = finder.findRequiredView(source, R.id.layout_error2, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.layout_error2, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.layout_error_right, "field 'errorLayoutRight'");
    target.errorLayoutRight = finder.castView(view, R.id.layout_error_right, "field 'errorLayoutRight'");
    // btn_left is bound only for its click, not to a field, so unbind has nothing to clear for it
    // and its listener stays on the view.
    view = finder.findRequiredView(source, R.id.btn_left, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears exactly the 19 fields assigned in bind, in a different order. Listeners set in bind are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.topView = null;
    target.topTextView = null;
    target.searchLayout = null;
    target.showDataLayout = null;
    target.searchShowData = null;
    target.showDataProgress = null;
    target.leftListView = null;
    target.rightListView = null;
    target.rightProgressBar = null;
    target.etKeyWord = null;
    target.searchImageView = null;
    target.searchClear = null;
    target.searchListView = null;
    target.llSearchNoResult = null;
    target.llSearchLoading = null;
    target.leftLayout = null;
    target.leftSplitView = null;
    target.errorLayout = null;
    target.errorLayoutRight = null;
  }
}
