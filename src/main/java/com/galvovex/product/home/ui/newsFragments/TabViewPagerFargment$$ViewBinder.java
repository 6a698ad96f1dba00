/*
 * Binds the view pager and tab layout fields, and gives the back button a debounced click listener
 * that forwards to the fragment's onClick. Unbind clears only the two fields.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class TabViewPagerFargment$$ViewBinder<T extends com.galvovex.product.home.ui.newsFragments.TabViewPagerFargment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    // The back button is looked up only to attach the listener and is not stored in a field. The
    // debouncing listener drops rapid repeated clicks.
    view = finder.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The back button's listener is not removed here; only the field references are cleared.
    target.mViewpager = null;
    target.mTabLayout = null;
  }
}
