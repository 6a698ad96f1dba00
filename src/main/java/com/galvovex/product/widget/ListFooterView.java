/*
 * Builds a list footer by inflating a layout that holds a text label and a progress bar, tinting
 * the bar with a theme colour and adding the layout to itself. The colour is worked out once in
 * setupView. It is the configured theme colour, or a fixed fallback when that is empty or longer
 * than seven characters, or grey when the gray-out setting equals 1. applyNightTheme reads a
 * stored night flag and recolours the background and the label; it runs during setup and can be
 * called again later to follow a mode change.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.StringUtils2;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 列表的Footer，实际上是一个LinearLayout。
 */
public class ListFooterView extends LinearLayout{
	
	private Context context = null;
	private TypefaceTextViewInCircle title = null;
	private View footerView = null;
	private MaterialProgressBar progressBar = null;
	private String themeColor = "";
	private LayoutParams addParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	private LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

public ListFooterView(Context context) {
			super(context);
			setupView(context);
		}

		private void setupView(Context context){
			this.context=context;
			if(!StringUtils2.isEmpty(ReaderApplication.getInstance().uiConfig.getThemeColor())){
				themeColor = ReaderApplication.getInstance().uiConfig.getThemeColor();
			}else{
				themeColor ="#D24844";
			}
			// A value longer than seven characters, such as an eight-digit ARGB string, is
			// replaced by the fallback, so only strings of seven characters or fewer reach
			// parseColor below.
			if (themeColor.length()>7){
				themeColor ="#D24844";
			}
			// Checked last, so gray-out wins over both the configured colour and the fallback.
			if(ReaderApplication.getInstance().specialConfig.getTurnGray() ==1){
				themeColor = "#999999";
			}

			footerView = LayoutInflater.from(this.context).inflate(R.layout.list_item_footer_view_text, null);
			title = (TypefaceTextViewInCircle) footerView.findViewById(R.id.footer_view_title);
			progressBar = (MaterialProgressBar) footerView.findViewById(R.id.footer_view_progress);
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
			footerView.setLayoutParams(footerParams);

			// Must run after footerView and title are assigned, because applyNightTheme does
			// nothing while footerView is null.
			applyNightTheme();//应用夜间主题
			addView(footerView, addParams);
		}
	
	public void setTextView(String text){
		this.title.setText(text);
	}
	
	public void setProgressVisibility (int visibility){
		this.progressBar.setVisibility(visibility);
	}


	public void applyNightTheme() {
		if (footerView != null) {
			// The night flag is read from the "NightModeMsg" preferences under "nightState" and
			// means day when absent.
			SharedPreferences sPreferences = ReaderApplication.getInstance().getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
			boolean isNight = sPreferences.getBoolean("nightState", false);
			if (isNight) {
				footerView.setBackgroundColor(context.getResources().getColor(R.color.card_bg_night));
				if (title != null) {
					title.setTextColor(context.getResources().getColor(R.color.night_999999));
				}
			} else {
				footerView.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
				if (title != null) {
					title.setTextColor(context.getResources().getColor(R.color.newlist_more_text_color));
				}
			}
		}
	}
}
