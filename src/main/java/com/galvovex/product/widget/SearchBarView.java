/*
 * Search bar that slides its inner layout by animating the layout's right margin with a Scroller.
 * State 1 is idle and state 2 is editing; a touch on the text in state 1 moves to state 2. Each
 * transition through applyState starts a 300 ms scroll and switches focus and the soft keyboard.
 * computeScroll runs on each redraw while the Scroller is active, turns the current scroll x into
 * a right margin and asks for another redraw until the animation ends.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.ThemeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SearchBarView extends LinearLayout {
	private TextView searchText;
	private LinearLayout searchLayout;
	
	private Scroller scroller;
	private int searchBarWidth;
	/**
	 * 1 means idle with the text cleared and not focusable; 2 means editing with focus requested.
	 */
	private int state = 1;
	private int screenWidth;
	private View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view){
			if(state == 2){
				state = 1;
				applyState();
			}	
		}
	};
	private View.OnTouchListener touchListener = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Returns false so the text view still handles the touch itself.
			if(state ==1){
				state = 2;
				applyState();
			}	
			return false;
		}	
	};

	public SearchBarView(Context context) {
		super(context);
		initView();
	}
		
	private void initView(){
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		DisplayMetrics dm = new DisplayMetrics();
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;

		View view = View.inflate(getContext(), R.layout.view_search_bar, this);
		searchLayout = (LinearLayout) view.findViewById(R.id.recommend_search_layout);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);

		ThemeUtils.applyTypeface(getContext(), searchLayout, ReaderApplication.getInstance().getTypeface());

		// The view has not been measured yet, so this is normally 0; applyState then takes the
		// laid-out width instead.
		searchBarWidth = searchLayout.getMeasuredWidth();

		try{
			LayoutParams markParams = (LayoutParams)searchLayout.getLayoutParams();
			// Fixed 20-pixel margins on every side; computeScroll later replaces them with zero
			// left, top and bottom and the animated right margin.
			markParams.setMargins(20, 20, 20, 20);
			searchLayout.setLayoutParams(markParams);
		}catch (Exception e){
			e.printStackTrace();
		}

		searchText = (TextView) findViewById(R.id.drawer_search);
		searchText.setOnTouchListener(touchListener );
	}
	
	public TextView getSearchText(){
		return searchText;
	}
	
	public void setTextEditable(boolean editable){
		if(editable){
			searchText.setFocusableInTouchMode(true);
			searchText.setFocusable(true);
			searchText.requestFocus();
		}else{
			searchText.clearFocus();
			searchText.setFocusable(false);
		}
		// The keyboard is toggled after 300 ms on a Timer thread; toggleSoftInput flips the
		// current visibility, so it shows or hides depending on the keyboard's state at that
		// moment.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 300);
	}
	
	/**
	 * Only stores the value; no animation, focus change or keyboard toggle follows until
	 * applyState runs.
	 */
	public void setState(int state){
		this.state = state;
		
	}
	
	private void applyState(){
		// Falls back to the laid-out width on the first state change, when layout has already
		// happened.
		if(searchBarWidth == 0){
			searchBarWidth = searchLayout.getWidth();
		}
		switch(state){
		case 1:
			searchText.setText("");
			setTextEditable(false);
			// Scrolls x from the layout's left by plus the width, and state 2 by minus it: with
			// left 20 and width 600, state 1 goes 20 to 620 and state 2 goes 20 to -580.
			scroller.startScroll(searchLayout.getLeft(), 0, searchBarWidth, 0, 300);
			invalidate();
			break;
		case 2:
			setTextEditable(true);
			scroller.startScroll(searchLayout.getLeft(), 0, -searchBarWidth ,0, 300);
			invalidate();
			break;
		}
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			Log.i("", String.valueOf(scroller.getCurrX()));
			LayoutParams params = (LayoutParams)searchLayout.getLayoutParams();
			// Right margin = screenWidth - currX - width; with screen 1080 and width 600, currX 20
			// gives 460, currX 620 gives -140, and currX -580 gives 1060.
			params.setMargins(0, 0, screenWidth - scroller.getCurrX() - searchBarWidth, 0);
			searchLayout.setLayoutParams(params);
			// Schedules another draw, which calls computeScroll again until computeScrollOffset
			// returns false.
			postInvalidate();
		}
		super.computeScroll();
	}
}
