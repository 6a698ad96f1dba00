/*
 * Supplies a common base for the app's screens. On creation it logs the class name of the top
 * activity in the front task, caches the application and context, applies a slide-in animation and
 * builds a gesture detector. dispatchTouchEvent feeds every touch event to that detector before
 * normal dispatch. The detector's onFling sorts a fling into one of four directions and calls the
 * matching onSwipe hook. By default a right swipe finishes the activity with a slide-out animation
 * and the other directions do nothing, so subclasses override the hooks to change this.
 */
package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.galvovex.product.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends Activity {
    /**
     * Set to this in onCreate and cleared in onDestroy, so it is null outside that span.
     */
    protected Activity activity;
    protected Context appContext;

    // View

    protected LinearLayout contentLayout = null;

    // Data
    protected final int fixedCount = 4;
    protected ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    protected int dataSize = 0;
    protected int pageIndex = 0;
    protected int pageSize = 0;
    protected int loadState = 0;

    // SlideLeft特有
    private GestureDetector gestureDetector;
    // 检测当前的activity
    private ActivityManager activityManager = null;
    private List<ActivityManager.RunningTaskInfo> runningTasks = null;
    private ActivityManager.RunningTaskInfo runningTask = null;
    private ComponentName componentInfo = null;
    private String TAG = "BaseActivity";
    protected ReaderApplication app = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the front one; get(0) on the next line assumes the list is
        // not empty.
        runningTasks = activityManager.getRunningTasks(1);
        runningTask = runningTasks.get(0);
        componentInfo = runningTask.topActivity;
        LogUtils.log("当前是：" + componentInfo.getClassName());
        appContext = getApplicationContext();
        activity = this;
        // Looked up once per instance; the cast requires the manifest's application class to be
        // ReaderApplication.
        if(app==null) app = (ReaderApplication)this.getApplication() ;
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        // The new screen enters with the left-slide pair; onSwipeRight uses the right-slide pair
        // for the reverse motion when leaving.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    	
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
            final float xDistance = Math.abs(e1.getRawX() - e2.getRawX());
            final float yDistance = Math.abs(e1.getRawY() - e2.getRawY());
            Log.d("onFling", velocityX + "  " + velocityY);
            // A swipe counts only if it travels more than 100 px along its main axis, that
            // distance is more than twice the cross-axis distance, and the speed on that axis
            // exceeds 100. For example, e1 at (50, 300) and e2 at (250, 340) with velocityX 800
            // give xDistance 200 > 2 × 40 = 80, so onSwipeRight runs. Raw screen coordinates are
            // used, so the result does not depend on which child view got the touch.
            if (e2.getRawX() - e1.getRawX() > 100.0F && xDistance > yDistance * 2 && Math.abs(velocityX) > 100.0F) {
                return onSwipeRight(e1.getRawX(), e1.getRawY());
            } else if (e1.getRawX() - e2.getRawX() > 100.0F && xDistance > yDistance * 2 && Math.abs(velocityX) > 100.0F) {
                return onSwipeLeft(e1.getRawX(), e1.getRawY());
            } else if (e1.getRawY() - e2.getRawY() > 100.0F && yDistance > xDistance * 2  && Math.abs(velocityY) > 100.0F) {
                return onSwipeUp(e1.getRawX(), e1.getRawY());
            } else if (e2.getRawY() - e1.getRawY() > 100.0F && yDistance > xDistance * 2  && Math.abs(velocityY) > 100.0F) {
                return onSwipeDown(e1.getRawX(), e1.getRawY());
            }
            // A fling that fails all four tests falls through to the default listener, which
            // returns false.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, including those later consumed by child views. Its return
        // value is ignored, so normal dispatch always proceeds.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Default right-swipe action closes the screen and replaces the exit transition. Returning
     * true marks the fling as handled, though dispatchTouchEvent does not use the value.
     */
    public boolean onSwipeRight(float x, float y) {
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        return true;
    }

    /**
     * Left, up and down return false and do nothing; subclasses override the directions they need
     * and receive the fling's starting raw coordinates.
     */
    public boolean onSwipeLeft(float x, float y) {
        return false;
    }

    public boolean onSwipeUp(float x, float y) {
        return false;
    }

    public boolean onSwipeDown(float x, float y) {
        return false;
    }
    
    /**
     * Callback type for reporting a page change by its position.
     */
    public interface OnSwipeListener {
    	void onPageChanged(int position);
    }
}
