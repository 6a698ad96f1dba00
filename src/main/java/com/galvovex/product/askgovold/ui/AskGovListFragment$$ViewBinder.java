/*
 * Finds the category bar background, category tab bar, news list view, progress bar and ask button
 * by id in the source, casts each to its field's type and stores it on the fragment, and unbind
 * sets all five back to null. findRequiredView throws when an id is missing and castView throws
 * when the view has another type, naming the field in the message. The fragment's layout must
 * therefore supply all five views with matching types.
 */
package com.galvovex.product.askgovold.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AskGovListFragment$$ViewBinder<T extends AskGovListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.thirdColumnLayout = (View) finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColumnLayout'");
    target.thirdColumnBar = (ThirdTabBarView) finder.castView((View) finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnBar'"), R.id.news_third_column, "field 'thirdColumnBar'");
    target.listView = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.newslist_fragment, "field 'listView'"), R.id.newslist_fragment, "field 'listView'");
    target.progressinner = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pro_newslist, "field 'progressinner'"), R.id.pro_newslist, "field 'progressinner'");
    target.askBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_btn, "field 'askBtn'"), R.id.add_btn, "field 'askBtn'");
  }

  @Override public void unbind(T target) {
    target.thirdColumnLayout = null;
    target.thirdColumnBar = null;
    target.listView = null;
    target.progressinner = null;
    target.askBtn = null;
  }
}
