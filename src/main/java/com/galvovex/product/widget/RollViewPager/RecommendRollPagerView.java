package com.galvovex.product.widget.RollViewPager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Roll pager of the recommended live columns, whose pages are turned by hand (setAuto(false)).
 */
public class RecommendRollPagerView extends RollPagerView {

    public RecommendRollPagerView(Context context) {
        super(context);
    }

    public RecommendRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendRollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
