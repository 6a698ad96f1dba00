package com.galvovex.product.widget.RollViewPager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Loop adapter of the recommended live columns pager; subclasses build each page in getItemView.
 */
public abstract class RecommendLiveLoopPagerAdapter extends LoopPagerAdapter {

    public RecommendLiveLoopPagerAdapter(RecommendRollPagerView viewPager) {
        super(viewPager);
    }

    public abstract View getItemView(ViewGroup container, int position);

    @Override
    public View getView(ViewGroup container, int position) {
        return getItemView(container, position);
    }
}
