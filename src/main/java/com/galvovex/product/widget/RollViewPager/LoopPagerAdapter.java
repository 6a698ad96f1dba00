package com.galvovex.product.widget.RollViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that repeats its getRealCount() pages over a long range, so a RollPagerView can
 * be swiped round and round. Subclasses give the page view for a real position.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** Number of passes over the real pages. */
    private static final int LOOPS = 1000;

    protected final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.rollPagerView = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    protected abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 0 ? 0 : real * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
