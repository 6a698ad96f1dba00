/*
 * Builds a header holding a pager of columns, with one dot per page, and sizes itself to a fixed
 * width:height ratio. The constructor computes pageCount from the column count and columnsPerPage.
 * It then hands the columns and page count to the adapter and registers itself as the pager's page
 * listener. onPageSelected moves the selected dot by mapping the pager position onto pageCount.
 */
package com.galvovex.product.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.RecommendLiveColumnPagerAdapter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.widget.RollViewPager.RecommendRollPagerView;

import java.util.ArrayList;

/**
 * 
 *  直播的头部
 * 
 */
public class RecommendLiveHeaderView extends LinearLayout implements
		ViewPager.OnPageChangeListener {
	private LinearLayout dotsContainer;
	private ArrayList<View> dotViews;
	private Drawable selectedDot;
	private Drawable unselectedDot;
	/**
	 * The measured height is the width divided by this value. setRatio changes it for later
	 * measures.
	 */
	private double ratio = 1.78f;
	private RecommendLiveHeaderView root = null;
	private Context context = null;
	public Activity activity = null;
	LayoutInflater inflater;
	private DynamicHeightImageView vignetteImage;
	private ArrayList<Column> columns = new ArrayList<Column>();
	public  RecommendRollPagerView rollPager;
	private RecommendLiveColumnPagerAdapter pagerAdapter;
	/**
	 * 当前滚动位置
	 */
	private int currentPage = 0;
	/**
	 * The dot index last marked selected, so onPageSelected can clear it.
	 */
	private int previousPage = 0;
	/**
	 * 是否变灰模式
	 */
	private boolean grayMode = false;

	/**
	 * 头部布局
	 */
	private View headerView;

	/**
	 * 每行栏目数与总页数
	 */
	private int columnsPerPage, pageCount = 1;
	private String headerColor;
	private ReaderApplication app = ReaderApplication.getInstance();

	public RecommendLiveHeaderView(Context context,
								   ArrayList<Column> columns, int columnsPerPage) {
		super(context);
		this.columns = columns;
		this.columnsPerPage = columnsPerPage;
		grayMode = app.specialConfig.getTurnGray() == 1;
		// headerColor uses the theme colour only when getTurnGray() is 0, while grayMode is set
		// only when it is 1. Any other value gives a grey header with grayMode off.
		headerColor = (app.specialConfig.getTurnGray() == 0) ? app.uiConfig.getThemeColor() : "#999999";
		initView(context);
	}

	private void initView(Context context) {
		root = this;
		this.context = context;
		activity = (Activity) context;
		app = ReaderApplication.getInstance();
		inflater = LayoutInflater.from(this.context);
		headerView = inflater.inflate(R.layout.recommend_livecolumn_header, root);
		// Pages round up. For 1 or 2 per row, each page holds columnsPerPage columns; for 3 or 4,
		// each page holds two rows. For example, 14 columns at 3 per row gives 14 / 6 = 2 full
		// pages plus 2 left over, so 3 pages. Any other columnsPerPage leaves both counts at 0,
		// giving 0 pages, and having no columns keeps the default of 1.
		if (columns != null && columns.size() > 0 && columnsPerPage > 0) {
			int columnSize = columns.size();
			int unitSize = 0;
			int pageSize = 0;
			// 多个栏目时候，每行几个栏目的不同，页数算法不同
			switch (columnsPerPage) {
			case 1:
			case 2:
				unitSize = columnSize % columnsPerPage;
				pageSize = columnSize / columnsPerPage;
				break;
			case 3:
				unitSize = columnSize % (3 * 2);
				pageSize = columnSize / (3 * 2);
				break;
			case 4:
				unitSize = columnSize % (4 * 2);
				pageSize = columnSize / (4 * 2);
				break;
			}
			if (unitSize != 0) {
				pageCount = pageSize + 1;
			} else {
				pageCount = pageSize;
			}
		}
		rollPager = (RecommendRollPagerView) headerView
				.findViewById(R.id.recommend_livecolumn_viewpager);
		vignetteImage = (DynamicHeightImageView) headerView.findViewById(R.id.vignetting);
		pagerAdapter = new RecommendLiveColumnPagerAdapter(rollPager, this.context,columnsPerPage, columns,pageCount);
		rollPager.setAuto(false);//不需要定时滚动
		rollPager.setAdapter(pagerAdapter) ;
		//监听小点的样式
		rollPager.getViewPager().addOnPageChangeListener(this);
		pagerAdapter.notifyDataSetChanged();
		// With a single page no dots are built; setupDots, and through it buildDots, is reached
		// only from here.
		if (pageCount > 1) {
			setupDots();
		}
	}

	public void setRatio(double ratio) {
		this.ratio = ratio;
		this.invalidate();
	}

	/**
	 * Sets the vignette laid over the pager.
	 */
	public void setVignetResource(int id) {
		this.vignetteImage.setBackgroundResource(id);
	}

	private void setupDots() {
		dotViews = new ArrayList<View>();
		dotsContainer = (LinearLayout) headerView
				.findViewById(R.id.header_ll_dots);
		dotsContainer.setVisibility(DynamicHeightImageView.VISIBLE);
		buildDots();

	}

	private void buildDots() {

		// Both drawables are built once and shared by every dot view.
		selectedDot = DrawableUtils.createStrokedDrawable(context
				.getResources().getColor(R.color.text_color_ccc), 0, 0, 0, 0,
				50);
		unselectedDot = DrawableUtils.createStrokedDrawable(
				android.graphics.Color.TRANSPARENT, Color.LTGRAY,
				2, 0, 0, 50);

		for (int i = 0; i < pageCount; i++) {
			View dot = new View(context);
			// The dot size is 5 dp, while the margins are 4 raw pixels.
			int dotSize = CommonUtils.dp2px(context, 5);//点的大小
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize,dotSize);
			lp.setMargins(4, 4, 4, 4);
			if (i == 0) {
				dot.setBackgroundDrawable(selectedDot);
			} else {
				dot.setBackgroundDrawable(unselectedDot);
			}
			dotsContainer.addView(dot, lp);
			dotViews.add(dot);
		}
		if (dotViews.size() == 1) {
			dotsContainer.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is wrapped into the dot range, so position 7 with 3 pages selects dot 1.
		currentPage = position % pageCount;
		dotViews.get(currentPage).setBackgroundDrawable(selectedDot);
		dotViews.get(previousPage).setBackgroundDrawable(unselectedDot);
		previousPage = currentPage;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		String widthStr=View.MeasureSpec.toString(widthMeasureSpec);
		String heightStr=View.MeasureSpec.toString(heightMeasureSpec);
		int width =View.MeasureSpec.getSize(widthMeasureSpec);

		//高度比例不变，进行转换
		int height = (int) (width / ratio);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		String modeStr=View.MeasureSpec.toString(View.MeasureSpec.getMode(widthMeasureSpec));
		String modeHeightStr=View.MeasureSpec.toString(height);
		super.setMeasuredDimension(width, height);
		measureChildren(View.MeasureSpec.makeMeasureSpec(
				width, MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec(height, MeasureSpec.EXACTLY));

	}

}
