/*
 * A ListView measured with an almost unbounded height, so it takes the full height of all its rows
 * instead of scrolling.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 不能滑动的ListView，高度随内容全部展开
 */
public class NonScrollListView extends ListView {

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 以极大的AT_MOST高度测量，使列表完整展开
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
		// bits hold the mode.
		int mExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		System.out.println("mExpandSpec   " + mExpandSpec);
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}

}
