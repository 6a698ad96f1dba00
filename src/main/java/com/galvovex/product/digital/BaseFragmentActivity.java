/*
 * Gives activities shared setup in onCreate. It logs the class name of the running task's top
 * activity, stores the application context and the activity itself, and works out themeColor and
 * grayMode by the same rules as the fragment base class. It also builds a night-mode mask view and
 * applies the slide-left entry animation. Subclasses must call super.onCreate before reading these
 * fields.
 */
package com.galvovex.product.digital;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi") 
public abstract class BaseFragmentActivity extends FragmentActivity{
		protected Context context;
		protected Activity activity;
		protected LinearLayout layoutContainer = null;
		protected ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String,String>>();
		protected ActivityManager activityManager;
		private View nightModeMask;
		protected ReaderApplication app = null;
		public String themeColor = "#D24844";
	    public boolean grayMode = false;
		protected final int maxCount = 4;
		protected int pageIndex = 0;
		protected int lastIndex = 0;
		protected int selectedIndex = 0;
		protected int itemCount = 0;
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			 activityManager =(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			// Only the top task is requested. get(0) takes that task, and the class name of its
			// top activity is used only for the log line.
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
			ActivityManager.RunningTaskInfo runningTask = runningTasks.get(0);
			ComponentName topComponent = runningTask.topActivity;
			String className = topComponent.getClassName();
			LogUtils.log("当前是：" + className);
			// context holds the application context, not the activity, so it outlives this screen.
			// activity holds this instance.
			context = getApplicationContext();
			activity = this;
			if (app == null) {
				app = (ReaderApplication) getApplication();
			}
			// These are the same colour rules as in the fragment base. Gray is on only for
			// getTurnGray() == 1, gray forces "#999999", and a value longer than 7 characters
			// falls back to "#D24844".
			if (app.specialConfig != null
					&& app.specialConfig.getTurnGray() == 1) {
				grayMode = true;
			} else {
				grayMode = false;
			}
			if (app.uiConfig != null) {
				if (!StringUtils2.isBlank(app.uiConfig.getThemeColor())) {
					themeColor = app.uiConfig.getThemeColor();
				}
			}
			if (grayMode) {
				themeColor = "#999999";
			}
			if (themeColor.length() > 7) {
				themeColor = "#D24844";
			}
			// The mask gets a fixed resource id so that other code can find it by id. 0x80000000
			// is black with alpha 0x80.
			nightModeMask = new View(this);
			nightModeMask.setId(R.id.view_nightmode_mask);
			
			// half-transparent black overlay
			nightModeMask.setBackgroundColor(0x80000000);
			// Because this runs in onCreate, the slide-left animations apply to the transition
			// into this activity.
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);	
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}


}
