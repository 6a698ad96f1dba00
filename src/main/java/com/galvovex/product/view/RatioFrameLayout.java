/*
 * A FrameLayout whose height follows its width by a width:height ratio. The ratio is read first
 * from a string resource and then from a layout attribute, and every child is measured exactly to
 * the resulting size.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.galvovex.product.R;

/**
 *
 * 宽高比按比例调整的FrameLayout
 *
 */
public class RatioFrameLayout extends FrameLayout {
	
	/** 长宽比，宽度:高度 */
	private float aspectRatio = 1.33f;

	public RatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readRatioAttributes(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		String widthStr=View.MeasureSpec.toString(widthMeasureSpec);
		String heightStr=View.MeasureSpec.toString(heightMeasureSpec);
		int width =View.MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored. A 400 px width at 1.33 gives 300.75, truncated to 300.
		int height = (int) (width / aspectRatio);		
		int mode=View.MeasureSpec.getMode(heightMeasureSpec);
		String modeStr=View.MeasureSpec.toString(View.MeasureSpec.getMode(widthMeasureSpec));
		String modeHeightStr=View.MeasureSpec.toString(height);
		setMeasuredDimension(width,height);
		measureChildren(View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

	}
	
	private void readRatioAttributes(Context context, AttributeSet attrs) {
		TypedArray localtype = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);
		// 先读取资源中配置的默认宽高比，再由布局属性覆盖
		String widthHeightScale=getResources().getString(R.string.thumbnailAspectRatio);
		try {
			aspectRatio= Float.valueOf(widthHeightScale);
		}catch (Exception e){
			Log.i("RatioFrameLayout","当前配置的默认宽高比不正确，无法转换为浮点数");
		}
		// Attribute index 0 overrides the resource value. If the resource string is not a number,
		// the fallback stays at 1.33.
		aspectRatio =localtype.getFloat(0,aspectRatio);
	}
}
