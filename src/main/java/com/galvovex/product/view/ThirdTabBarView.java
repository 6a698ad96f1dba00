/*
 * Shows a horizontally scrolling row of rounded column-title tabs and highlights one of them.
 * setupColumns or setupColumnsFull stores the columns and the swipe callback, inflates the layout,
 * turns column names into padded display strings, then buildTabs creates one clickable view per
 * column. The selected tab gets a filled theme-colored background, or gray in gray mode, with
 * white text. The others get a neutral or night background. setCurrentIndex moves the highlight by
 * swapping backgrounds, and reset clears the text-length total and the child views before a
 * rebuild.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ThirdTabBarView extends LinearLayout{

	private View rootView=null;
	private FrameLayout columnFrame=null;
	protected Context context;/*传递context进来*/
	protected ImageView slideBar=null;


	/**
	 * One map per column under the key "ItemText", holding the padded name; refilled by
	 * buildTitleItems and read by buildTabs in the same order as columns.
	 */
	protected ArrayList<HashMap<String, String>> titleItems = new ArrayList<HashMap<String,String>>();
	protected ImageButton leftArrow, rightArrow;/*左右拖动箭头*/

	private HorizontalScrollView scrollView;/*水平滚动条区域*/
	private int initialIndex = 0;/*初始化首页栏目项*/
	private int screenWidth = 0;/*屏幕宽度*/
	private float columnsWidth = 0;/*栏目标题总宽度*/
	private float textSize = 0;
	public int totalTextLength = 0;
	private float textWidth = 0;
	private int spaceWidth = 0;
	private int totalSpace = 0;
	private int itemWidth = 0;
	private int scrollOffset = 0;/*滚动菜单单个item宽度偏移量*/
	private int indicatorOffset = 0;/*底部进度条偏移量*/
	/**
	 * Start x of the next slide-bar translation; scrollToPosition sets it to the last target so
	 * each animation continues from where the previous one ended.
	 */
	private int slideX = 0;/*当前x坐标*/
	private int animDuration = 250;/*切换滚动条时长*/
	private int startIndex = 0;/*标题滚动开始时第一个显示栏目索引*/
	private int pendingIndex = -1;/*当前将要显示的栏目索引*/
	private int selectedIndex = 0;/*被选中的栏目索引*/

	private ArrayList<Column> columns;
	private BaseActivity.OnSwipeListener titleSwitchCallback;
	private ReaderApplication app;
	private TranslateAnimation slideAnimation;
	/**
	 * Sized to columns.size() in setupColumnsFull, and slot i holds the tab view built for column
	 * i; scrollToPosition reads it only after a bounds check.
	 */
	private View[] titleViews;
	private boolean initialized; /*标签已创建*/
	private LinearLayout  navLayout;
	private TextView currentTitleView;
	private TextView selectedTitleView;

	/**
	 * When set, the next scaleSlideBar call records that bitmap's size into
	 * lastBitmapWidth/lastBitmapHeight and clears the flag.
	 */
	public static boolean logBitmapSize = false;
	/**
	 * Static fallback size used by scaleSlideBar when the current bitmap reports zero width or
	 * height.
	 */
	private static int lastBitmapWidth = 0,lastBitmapHeight = 0;
	private Bitmap scaledBitmap;
	private float remainingSpace;
	private TextView tempTitleView;
	private int count=0;
	private boolean grayMode =false;
	/**
	 * Set from isDefaultMode; in buildTabs it overrides every tab's background, and in
	 * setCurrentIndex it stops text recoloring unless night mode is on.
	 */
	private boolean whiteMode=false;/*白底标签模式*/
	private boolean nightMode;
	private RelativeLayout upImageLayout;

	protected String tag="ThirdTabBarView";
	protected OnColumnTitleSwitchListener switchListener;
	public ThirdTabBarView(Context context) {
		super(context);
	}

	public ThirdTabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	/**标签公共方法 获取初始值也是刚点击进入程序的值**/
    public void setupColumns(Context context,final ArrayList<Column> columns,int initialPosition,BaseActivity.OnSwipeListener titleSwitchCallback){


    	this.context = context;
		app=ReaderApplication.getInstance();
		/*灰色模式判断*/
		grayMode = app.specialConfig.getTurnGray()==1;
		/*夜间模式判断*/
		nightMode=app.nightMode;

    	// Passing false means tabs from this entry point never use the white-background style.
    	setupColumnsFull(context, columns, false, initialPosition, titleSwitchCallback);
    }
    /**多变的标签设置方法**/
    public void setupColumnsFull(final Context context, final ArrayList<Column> columns,boolean isDefaultMode,int initialPosition, BaseActivity.OnSwipeListener titleSwitchCallback){
		this.context = context;
		app=ReaderApplication.getInstance();

		grayMode = app.specialConfig.getTurnGray() == 1;

		nightMode = app.nightMode;

		this.whiteMode = isDefaultMode;

		// initialPosition becomes the initial, current and start index, so it must be a valid
		// column index: buildTabs calls getChildAt(initialIndex) without a check.
		this.initialIndex = initialPosition;
		currentIndex = initialPosition;
		startIndex = initialPosition;
		this.columns = columns;
		this.titleSwitchCallback = titleSwitchCallback;

		titleViews=new View[this.columns.size()];

		// Order matters: inflateViews creates navLayout, which buildTabs adds to, and
		// buildTitleItems fills titleItems and screenWidth, which buildTabs reads.
		inflateViews();
		buildTitleItems(this.columns);
		buildTabs();
    }
	
    private void inflateViews(){
    	// Inflated with no parent and then added here, so each setup call adds another root; reset
    	// removes them.
    	rootView = LayoutInflater.from(context).inflate(R.layout.third_column_list, null);
    	this.addView(rootView);
    	leftArrow = (ImageButton) rootView.findViewById(R.id.arrow_left);
		rightArrow = (ImageButton) rootView.findViewById(R.id.arrow_right);
		scrollView =(HorizontalScrollView)rootView.findViewById(R.id.horizontalview);
		columnFrame=(FrameLayout)rootView.findViewById(R.id.frame_column_list);
		slideBar=(ImageView)rootView.findViewById(R.id.column_slide_bar_dif);
		// Hidden, yet buildTabs and scrollToPosition still scale and animate it.
		slideBar.setVisibility(View.GONE);
		navLayout=(LinearLayout)rootView.findViewById(R.id.layout_webnav);
		upImageLayout=(RelativeLayout)rootView.findViewById(R.id.rl_imageView_up);
	 
    }
    
	/** 为滚动菜单栏准备数据源 */
	private void buildTitleItems(ArrayList<Column> columnsLit){
		// A null or empty list leaves titleItems as it was, but screenWidth is still read below.
		if(columnsLit==null ||columnsLit.size()==0){
			
		}else{ 
			titleItems.clear();
			    String ItemText;for (int i = 0; i < columnsLit.size(); i++) {
					ItemText = columnsLit.get(i).getColumnName();
					if(!StringUtils.isBlank(ItemText)) {


                    /*判断栏目名称字符长度并填加空格符*/
						switch (ItemText.length()) {
							case 1:
								ItemText = "      " + ItemText + "      ";
								break;
							case 2:
								ItemText = "     " + ItemText + "     ";
								break;
							case 3:
								ItemText = "   " + ItemText + "   ";
								break;
						}
					}
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("ItemText", ItemText );
					titleItems.add(map);

			}
		}
		
		screenWidth =context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		
		
	}
	/** dip转px*/
	public int dpToPx(final float dp) {
		// Adds 0.5 before truncating to round to the nearest pixel, e.g. 4dp at density 2.75 gives
		// 11.0 + 0.5, which truncates to 11.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 创建滚动菜单内容
	 */
	 public void buildTabs(){
		 String color = "";
		int totalWidth = 0;
		for (int i = 0; i < titleItems.size(); i++) {
				
            String ItemText;
            TextView itemTitleView;
        	titleItems.size();
			ItemText = titleItems.get(i).get("ItemText").toString();
			View view = LayoutInflater.from(context).inflate(R.layout.third_column_title_view_item, null);
			view.setId(i);
			itemTitleView=(TextView)view.findViewById(R.id.text_c_title_item_name);
			itemTitleView.setText(ItemText);

			if (app.nightMode) {
				itemTitleView.setBackgroundResource(R.drawable.border_bg_textview_cornner_night);

			} else {
				itemTitleView.setBackgroundResource(R.drawable.border_bg_textview_cornner_white);
			}

			/*--背景颜色更改--*/
			//跟随主题色,如果有主题色，用主题色，否则用默认颜色
            /*app中默认颜色和首页滚动条颜色*/
			String normalDefaultColor = "#D24844";
			// Color.parseColor below throws IllegalArgumentException if the configured theme color
			// is not a valid color string.
			String defaultColor = StringUtils.isBlank(app.uiConfig.getThemeColor())?normalDefaultColor:app.uiConfig.getThemeColor();
			color = defaultColor;
			/*灰色模式配色board*/
			if(grayMode )	{
				color = "#999999";
			}

			// currentIndex equals initialIndex here because setupColumnsFull sets both from the
			// same argument.
			if (i == currentIndex){
				Drawable drawable;
				drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(color),0,0,0,0,dpToPx(4f));
				itemTitleView.setBackgroundDrawable(drawable);/*无边框，圆角*/
				itemTitleView.setTextColor(Color.WHITE);
			} else {

				Drawable drawable;
				if (app.nightMode) {
					drawable = DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E), getResources().getColor(R.color.night_666666), 3, 0, 0, 4f);
					itemTitleView.setBackgroundDrawable(drawable);
				} else {
					drawable = DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.tab_bg),0,0,0,0,dpToPx(4f));
					itemTitleView.setBackgroundDrawable(drawable);
				}

				itemTitleView.setTextColor(getResources().getColor(R.color.text_color_999));


			}
			/*--背景颜色更改--*/

			if (whiteMode) {/*白底标签模式*/
				Drawable drawable;
				if (app.nightMode) {
					drawable =DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E),getResources().getColor(R.color.night_666666), 3, 0, 0,4f);
					itemTitleView.setTextColor(getResources().getColor(R.color.text_color_999));
				} else {
					drawable = DrawableUtils.createStrokedDrawable(Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"), 3, 0, 0,4f);
					itemTitleView.setTextColor(app.settingsHelper.titleColor);
				}
				itemTitleView.setBackgroundDrawable(drawable);
			}
			
			// Counts padded characters, spaces included, and accumulates across builds; only
			// reset() sets it back to zero.
			totalTextLength +=ItemText.length();
			
			// These three values come from the first tab only and are never cleared, so later
			// builds reuse them. itemWidth is the text size plus twice the top padding plus 30,
			// and it is used as the slide-bar height.
			if(textSize == 0){
				textSize = itemTitleView.getTextSize();
			}
			
			if(spaceWidth == 0){
				spaceWidth = itemTitleView.getPaddingLeft() * 2 ;
			}
			
			if(itemWidth == 0){
				itemWidth = (int)(itemTitleView.getTextSize() + itemTitleView.getPaddingTop() * 2+30);
			}

			titleViews[i]=view;
			final int position = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(tag, "点击了tabview");
					// Only reports the tapped position; the highlight changes only when
					// setCurrentIndex is called.
					titleSwitchCallback.onPageChanged(position);
				}
			});
			navLayout.addView(view);
			
		}
		selectedIndex=initialIndex;
		currentTitleView=(TextView)navLayout.getChildAt(initialIndex).findViewById(R.id.text_c_title_item_name);
		// The raw 100 has no mode bits, so it acts as an UNSPECIFIED MeasureSpec and the view
		// reports its natural width.
		currentTitleView.measure(100,100);

		selectedTitleView=currentTitleView;
		initialized = true;

		Log.i(tag, "mCurrentIndex: "+initialIndex);

			// Sums the measured widths of all tabs before the initial one to get its x offset,
			// e.g. preceding widths of 120 and 150 give 270.
			if( initialIndex > 0){
				for (int k = 1; k <=initialIndex; k++) {
					tempTitleView=(TextView)navLayout.getChildAt(initialIndex-k).findViewById(R.id.text_c_title_item_name);
					tempTitleView.measure(100, 100);
					totalWidth += tempTitleView.getMeasuredWidth();
				}

				// A location of -1 skips the tab invalidation in scrollToPosition.
				scrollToPosition(currentTitleView.getMeasuredWidth(), totalWidth,-1);
			}else{
				scaleSlideBar(slideBar,currentTitleView.getMeasuredWidth(),itemWidth);
				slideX = 0;
		        
			}
		
	        // Estimates the row width as if every character were textSize wide, plus twice the
	        // left padding per tab. For example, three 12-character tabs at size 42 give 42 × 36 =
	        // 1512 plus the padding.
	        textWidth = textSize*totalTextLength;
	        totalSpace = spaceWidth*titleItems.size();
	        columnsWidth = (textWidth+totalSpace);
	        Log.i(tag, "WordSize:"+textSize+",SpaceWidth: "+spaceWidth+",clumnWidth:"+columnsWidth);

	        // Subtracts two arrow widths from the screen width; if the estimate still fits, the
	        // tabs are centered, otherwise they are left-aligned.
	        remainingSpace = screenWidth - columnsWidth - getBitmapWidth(leftArrow)*2;/*取导航箭头团体大小为2*/
	        if (remainingSpace >=0){
	        	navLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
	        }else{
	        	navLayout.setGravity(Gravity.LEFT);
	        }
	}
	/** 指定位置 */
	public void scrollToPosition(int w ,int x,int location) {

		
		// Resizes the bar to the tab's width w with height itemWidth before moving it.
		scaleSlideBar(slideBar,w,itemWidth);
		rootView.invalidate();
		
		slideAnimation = new TranslateAnimation(slideX, x, 0f, 0f);
		slideAnimation.setDuration(animDuration);
		// Keeps the bar at its end position after the animation, because the view itself is never
		// moved.
		slideAnimation.setFillAfter(true);
		slideBar.startAnimation(slideAnimation);
		
			slideX = x;
			
			// Scrolls so the target sits about two tab widths from the left edge, e.g. x = 270 and
			// w = 120 give 30. Negative results are clamped to 0.
			x = x-w*2;
			x = x<=0 ? 0:x;

		scrollView.scrollTo(x, scrollView.getScrollY());

		if((location>=0)&&(location<titleViews.length)){
			View view=titleViews[location];
			view.invalidate();

		}

	}
	/** 滑动条伸缩 */
	public void scaleSlideBar(ImageView view,int newWidth,int newHeight) {
		
		
		// A zero width would give a zero scale factor, so it is raised to 1.
		if(newWidth == 0)
			newWidth = 1;
		
		// The view's drawable must be a BitmapDrawable, or this cast throws.
		BitmapDrawable drawable = (BitmapDrawable)view.getDrawable();   
		Bitmap bitmap = drawable.getBitmap(); ;   
		
		//设置图片新的大小
		float scaleWidth = ((float)newWidth) / bitmap.getWidth();   
		float scaleHeight = ((float)newHeight) / bitmap.getHeight();   

		Log.i(tag, "newWidth==="+newWidth+"newHeight==="+newHeight+"widthScale==="+scaleWidth+"heightScale==="+scaleHeight);
		Matrix matrix=new Matrix();
		matrix.reset();
		matrix.postScale(scaleWidth,scaleHeight);

		int	imageW = bitmap.getWidth();
		int imageH = bitmap.getHeight();
		Log.i(tag, "imageW==="+imageW+",imageH==="+imageH);
		if(imageW==0||imageH==0){
			imageW = lastBitmapWidth;
			imageH = lastBitmapHeight;
		}
	
		if (logBitmapSize) {
			lastBitmapHeight = bitmap.getHeight();
			lastBitmapWidth = bitmap.getWidth();
			Log.i(tag, "h==="+lastBitmapHeight+",w==="+lastBitmapWidth);
			logBitmapSize = false;
		}
			
		scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, imageW, imageH, matrix, true);
		view.setImageBitmap(scaledBitmap);
	}
	/**
	 * Returns 0 when the view has no BitmapDrawable, because any exception is caught and the
	 * initial value is kept.
	 */
	public  int getBitmapWidth(ImageView view){
		 int width =0;
		try {
			BitmapDrawable drawable = (BitmapDrawable)view.getDrawable();
			Bitmap drawableBitmap= drawable.getBitmap();
			width = drawableBitmap.getWidth();

		}catch (Exception error){
			error.getMessage();
		}
	     return width;
	 }


	public void setOnColumnTitleSwitchListener(OnColumnTitleSwitchListener listener){
		this.switchListener = listener;
	}
	/**
	 * Declares no methods; the listener is only stored.
	 */
	public static interface OnColumnTitleSwitchListener{
		
	}

	 /**
	  * Index of the highlighted tab; set by setupColumnsFull and setCurrentIndex and read by
	  * buildTabs.
	  */
	 int currentIndex=0;
	/**
	 * Moves the highlight by swapping the old and new tabs' background drawables. Both indexes
	 * must be within navLayout's children. With an equal index, the same view ends with white text
	 * and its own background.
	 */
	public void setCurrentIndex(int index){
		TextView preTitleView=(TextView)navLayout.getChildAt(currentIndex).findViewById(R.id.text_c_title_item_name);
		Drawable preTextDrawable=preTitleView.getBackground();
		TextView nextTitleView=(TextView)navLayout.getChildAt(index).findViewById(R.id.text_c_title_item_name);
		Drawable nextTextDrawable=nextTitleView.getBackground();
		if (!whiteMode || app.nightMode) {
			preTitleView.setTextColor(getResources().getColor(R.color.text_color_999));
			nextTitleView.setTextColor(Color.WHITE);
		}
		preTitleView.setBackgroundDrawable(nextTextDrawable);
		nextTitleView.setBackgroundDrawable(preTextDrawable);
		currentIndex=index;
	}

	/**
	 * Clears only the text-length total and the child views; cached sizes and titleItems remain
	 * until the next setup call rebuilds them.
	 */
	public void reset() {
		totalTextLength = 0;

		removeAllViews();
	}

}
