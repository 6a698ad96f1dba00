package com.galvovex.product.view;

import android.support.v4.view.ViewPager;

/**
 * 
 * ViewPager指示器接口
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
