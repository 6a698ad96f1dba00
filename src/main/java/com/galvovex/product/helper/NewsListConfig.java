/*
 * Holds the display settings for a news list, such as card look, margins, title colours, image
 * aspect ratios, scrolling and home style. The constructor reads every setting from app resources,
 * so the field initializers are only fallbacks. Once the integer position values are loaded,
 * buildLayoutOrder turns them into layoutOrder, the order in which the meta items of a list entry
 * are shown. Fields are public and mutable, so callers read them directly and may change them
 * later.
 */
package com.galvovex.product.helper;

import android.content.Context;
import android.graphics.Color;

import com.galvovex.product.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsListConfig {
	public boolean isCard = true;
	public int cardBgColor = Color.parseColor("#ffffff"); 
	public int cardMargin = 4;
	public int recommendItemMargin = 4;
	public int imageTitleMargin = 4;
	public int groupImageMargin = 2;
	public int titleSize = 16;
	public int titleColor = Color.parseColor("#414347");
	public int titleIsReadColor = Color.parseColor("#a7a7a7");
	public int titleNightColor = Color.parseColor("#999999");
	public int titleIsReadNightColor = Color.parseColor("#666666");
	/**
	 * Position values for the item meta fields: a lower value is shown earlier, and zero or below
	 * hides the field in layoutOrder, while tag takes no part in layoutOrder.
	 */
	public int publicTime = 1;
	public int commentNum = 2;
	public int readNum = 3;
	public int tag = 4;
	public int source = 5;
	public boolean isAutoScroll = true;
	public int timerInterval = 5;

	public boolean showHelper = false;
	public int helpAnimation;
	public int columnCount = 2;
	
	public float smallImageRatio = 1.3F;
	public float defaultImageRatio = 1.5F;
	public float tallImageRatio = 1.78F;
	public float bigImageRatio = 1.78F;
	public float thumbRatio = 3.0f;
	public float cornerRadius = 4.f;
	public float adImageRatio = 4.f;
	public boolean isVerticalScroll = false;
	
	public int homeStyle = 0;
	public String topTitle = "";
	public boolean isRefreshing = false;
	public boolean isEditing = false;
	public boolean isWifi = false;
	public boolean isLoaded = false;
	public int startAnimation;
	
	public String[] thirdLoginTypes;
		
	/**
	 * Each lookup throws if the named resource is missing, so every id used here must exist in the
	 * app's resources.
	 */
	public NewsListConfig(Context context){
		
		
		cardBgColor = context.getResources().getColor(R.color.cardBgColor);
		cardMargin = context.getResources().getDimensionPixelSize(R.dimen.cardMargin);
		recommendItemMargin = context.getResources().getDimensionPixelSize(R.dimen.recommendItemMargin);
		imageTitleMargin = context.getResources().getDimensionPixelSize(R.dimen.imageTitleMargin);
		groupImageMargin = context.getResources().getDimensionPixelSize(R.dimen.groupImageMargin);
		// Unlike the default of 16, this value is in pixels, since getDimensionPixelSize converts
		// the dimension for the device density.
		titleSize = context.getResources().getDimensionPixelSize(R.dimen.titleSize);
		titleColor = context.getResources().getColor(R.color.titleColor);
		titleIsReadColor = context.getResources().getColor(R.color.titleIsReadColor);
		titleNightColor = context.getResources().getColor(R.color.titleNightColor);
		titleIsReadNightColor = context.getResources().getColor(R.color.titleIsReadNightColor);
		publicTime = context.getResources().getInteger(R.integer.publicTime);
		commentNum = context.getResources().getInteger(R.integer.commentNum);
		readNum = context.getResources().getInteger(R.integer.readNum);
		tag = context.getResources().getInteger(R.integer.tag);
		source = context.getResources().getInteger(R.integer.source);
		isCard = context.getResources().getBoolean(R.bool.isCard);
		
		isAutoScroll = context.getResources().getBoolean(R.bool.isAutoScroll);
		timerInterval = context.getResources().getInteger(R.integer.timerInterval);
		showHelper = context.getResources().getBoolean(R.bool.showHelper);
		helpAnimation = context.getResources().getInteger(R.integer.helpAnimation);
		homeStyle = context.getResources().getInteger(R.integer.homeStyle);
		topTitle = context.getResources().getString(R.string.topTitle);
				
		isVerticalScroll = context.getResources().getBoolean(R.bool.isVerticalScroll);
		startAnimation = context.getResources().getInteger(R.integer.startAnimation);
		
		// These ratios are stored as strings and parsed here; if parsing fails, the field keeps
		// its initializer, for example bigImageRatio stays 1.78.
		try {
			smallImageRatio = Float.valueOf(context.getResources().getString(R.string.newsSmallImageRatio));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			bigImageRatio = Float.valueOf(context.getResources().getString(R.string.newsBigImageRatio));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			adImageRatio = Float.valueOf(context.getResources().getString(R.string.newsAdImageRatio));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must run after the integer positions above are loaded, or the order would be built from
		// the field defaults.
		buildLayoutOrder();
		thirdLoginTypes = context.getResources().getStringArray(R.array.thirdLogin);
	}
	
	public void setCardBgColor(int cardBgColor) {
		this.cardBgColor = cardBgColor;
	}
	
	
	/**
	 * Codes 0 to 3 stand for publish time, comment count, read count and source, ordered by their
	 * configured positions; the field is null until the constructor runs.
	 */
	public List<Integer> layoutOrder;
	private void buildLayoutOrder(){
		
		ArrayList<Integer> orders = new ArrayList<Integer>();
		orders.add(publicTime);
		orders.add(commentNum);
		orders.add(readNum);
		orders.add(source);
		Collections.sort(orders);
		
		layoutOrder = new ArrayList<Integer>();
		// Sorted values are mapped back by equality, checked in the order publicTime, commentNum,
		// readNum, source. For example, publicTime 1, commentNum 3, readNum 0 and source 2 sort to
		// 0,1,2,3 and yield [0,3,1], dropping readNum. Two equal positive values both match the
		// earlier field in that order, so that code appears twice.
		for(int layout:orders){
			if(layout == publicTime){
				if(layout > 0){
					layoutOrder.add(0);
				}
			}else if(layout == commentNum){
				if(layout > 0){
					layoutOrder.add(1);
				}
			}else if(layout == readNum){
				if(layout > 0){
					layoutOrder.add(2);
				}
			}else if(layout == source){
				if(layout > 0){
					layoutOrder.add(3);
				}
			}
		}
		
	}
}
