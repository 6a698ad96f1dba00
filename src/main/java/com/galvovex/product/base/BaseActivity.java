/*
 * Applies display settings and shared screen behavior for the app's activities. When a subclass
 * sets its layout, it reads the stored night mode, gray mode and theme color and wires up the
 * toolbar and back arrow. Across all subclasses it times foreground use in static fields, adds
 * each session's length to a per-day total in preferences, and submits a browse-time task once
 * that total passes twenty minutes. Every touch passes through a gesture detector whose flings
 * call overridable swipe hooks, and a right swipe closes the screen. ZoomTouchListener turns
 * two-finger pinches into font-size steps that it hands to applyFontSize and onZoomStep.
 */
package com.galvovex.product.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.push.MyGetuiService;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.StatusBarUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ViewUtil;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends BaseAppCompatActivity {
    /**
     * Font level that ZoomTouchListener changes in steps of 5; starting from the default 0, it
     * stays between -5 and 10.
     */
    protected int fontSizeLevel;
    public boolean isPaused;
    public Account account = null;
    /**
     * Shared cache that holds the serialized account under a per-site key; getAccount2 reads that
     * key and updateAccountInfo writes it.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance);

    /**
     * 自定义标题栏
     */
    public Toolbar toolbar;
    protected int counter = 0;

    /**
     * The registered pager decides whether a right swipe closes the screen: the swipe closes it
     * only on page 0, or when no pager is set.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * ViewPager控件
     **/
    private ViewPager viewPager;

    /**
     * BaseAppCompatActivity.onCreate calls this with getLayoutId(). The parent call inflates the
     * layout and binds ButterKnife before the lookups below, then night mode, gray mode, theme
     * color and toolbar are set in that order.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的task(任务)
        runningTasks = activityManager.getRunningTasks(1);
        // getRunningTasks(1) asks for at most one task, the front one; its top activity is used
        // only for the log line.
        topTask = runningTasks.get(0);//得到运行栈顶层的Task,即正在运行的Task
        topComponent = topTask.topActivity;//栈顶端的Activity
        LogUtils.log("当前是：" + topComponent.getClassName());

        //获取夜间模式
        SharedPreferences sharedPreferences = readApp.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        // Night mode is the boolean "nightState" in the "NightModeMsg" preferences and is false if
        // never written; the value is pushed to the application and mirrored in isNightMode.
        boolean nightType = sharedPreferences.getBoolean("nightState", false);
        if (readApp != null) {
            readApp.setNightMode(nightType);
        }
        isNightMode = nightType;

        //获取灰色模式
        if (readApp.specialConfig != null && readApp.specialConfig.getTurnGray() == 1) {
            isGrayMode = true;
        } else {
            isGrayMode = false;
        }
        //获取主题色
        if (readApp.uiConfig != null && !StringUtils2.isEmpty(readApp.uiConfig.getThemeColor())) {
            themeColor = readApp.uiConfig.getThemeColor();
        }
        // Gray mode overrides any configured theme color.
        if (isGrayMode) {
            themeColor = "#999999";
        }
        // The color is kept only when its last '#' is at index 0. "#1E88E5" passes, while "1E88E5"
        // (index -1) and "#12#34" (index 3) fall back to the default.
        if (0 != themeColor.lastIndexOf("#")) {
            themeColor = "#D24844";
        }
        toolbar = ButterKnife.findById(this, R.id.toolbar);
        // Layouts without a view of id toolbar keep whatever action bar the theme gives.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // This branch uses the action bar and the tv_home_title view without null checks, so a
        // subclass that returns true must have both.
        if (showBackArrow()) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(com.galvovex.product.R.drawable.new_title_imagebtn_back);
            TextView title = ButterKnife.findById(this, R.id.tv_home_title);
            title.setVisibility(View.VISIBLE);
            // A null or empty title leaves the text set in the layout.
            if (getTitleText() != null && !getTitleText().equals("")) {
                title.setText(getTitleText());
            }
        }
    }

    /**
     * 设置显示或影藏返回图标
     */
    protected abstract boolean showBackArrow();

    protected abstract String getTitleText();

    /**
     * 设置沉浸式状态栏
     */
    public void statusViewBar(View view) {
        // Prepares the window and status bar. It then hands the view and the platform
        // status_bar_height dimension, in pixels, to ViewUtil.adjustForStatusBar; that step is
        // skipped if the dimension id is 0 or the view is null.
        StatusBarUtil.prepareWindow(this);
        StatusBarUtil.applyStatusBar(this);
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0 && view != null) {
            int statusBarHeight = getResources().getDimensionPixelSize(resId);
            ViewUtil.adjustForStatusBar(view, statusBarHeight);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home and closes the screen; the item
        // still goes to the parent afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so one browse session spans all activities, and switching between screens of the app
     * does not restart the timer.
     */
    private static boolean isTimerRunning;
    private static long sessionStartTime;

    @Override
    protected void onResume() {
        // The account is re-read from the cache on every resume, so a value written by
        // updateAccountInfo elsewhere shows up when the user returns to this screen.
        account = getAccount2();
        super.onResume();
        MobclickAgent.onResume(this);
        // Starts timing only if no session is already running.
        startSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the session only when no process of this package is in the foreground, so moving to
        // another screen of the app keeps the timer running.
        endSession();
    }

    /**
     * 获取用户信息
     */
    public Account getAccount2() {
        // Returns null when nothing, or only whitespace, is stored under "login_siteID_" plus the
        // site id; otherwise parses the string with Account.objectFromData.
        String account_str = cache.getAsString("login_siteID_" + ReaderApplication.siteId);
        Log.i(className, className + "-getAccountInfo-" + account_str);
        if (account_str == null || account_str.trim().equals("")) {
            return null;
        }
        return Account.objectFromData(account_str);
    }

    /**
     * 更新用户信息
     */
    public void updateAccountInfo(String account_str) {
        // Writes under the same key that getAccount2 reads, so the new value is picked up at the
        // next resume.
        cache.put("login_siteID_" + ReaderApplication.siteId, account_str);
    }

    /**
     * 开始记录浏览时长
     */
    public void startSession() {
        // Because the flag is static, repeated resumes from this or any other subclass keep the
        // first start time.
        if (!isTimerRunning) {
            isTimerRunning = true;
            recordStartTime();
        }
    }

    /**
     * 结束记录浏览时长
     */
    public void endSession() {
        // Checks the whole app's state rather than this activity's, since onStop of one screen can
        // run while another screen of the app is showing.
        if (!isAppInForeground()) {
            isTimerRunning = false;
            saveDuration();
        }
    }

    /**
     * 判断App是否处于前台
     */
    public boolean isAppInForeground() {
        ActivityManager _activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);

        String _packageName = getApplicationContext().getPackageName();
        // Looks for a running process whose name equals the package name and whose importance is
        // foreground; a null process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> lsAppProcessInfo = _activityManager.getRunningAppProcesses();
        if (lsAppProcessInfo == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : lsAppProcessInfo) {
            if (processInfo.processName.equals(_packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private SharedPreferences timeStatPrefs;
    /**
     * Per instance, unlike the timer fields, so each activity object submits the browse-time task
     * at most once.
     */
    private boolean hasReportedBrowseTime;

    /**
     * 开始记录当前活动页面时间
     */
    private void recordStartTime() {
        sessionStartTime = System.currentTimeMillis();
    }

    /**
     * Adds the time since sessionStartTime to today's stored total. The day is the day of year in
     * the "GMT+8" zone; when it differs from the stored "dayOfYear", the total restarts from 0 and
     * the new day is saved. Example: stored day 40 holds 5 minutes, and a 16-minute session on day
     * 40 gives 21 minutes, which is above the 1,200,000 ms (20-minute) threshold.
     */
    private void saveDuration() {
        long currTime = System.currentTimeMillis();
        if (timeStatPrefs == null) {
            timeStatPrefs = getSharedPreferences("timeStatistics", MODE_PRIVATE);
        }
        Time time = new Time("GMT+8");
        time.setToNow();
        int newDayOfYear = time.yearDay;
        int dayOfYear = timeStatPrefs.getInt("dayOfYear", -1);
        long duration = 0;
        if (newDayOfYear == dayOfYear) {//在同一天
            duration = timeStatPrefs.getLong("duration", 0);
        } else {
            //新的一天
            timeStatPrefs.edit().putInt("dayOfYear", newDayOfYear).apply();
        }
        duration = duration + currTime - sessionStartTime;
        timeStatPrefs.edit().putLong("duration", duration).apply();
        // Reports only for a logged-in user, only once the daily total passes twenty minutes, and
        // only once per activity object.
        if (ReaderApplication.isLogin && duration > 20 * 60000 && !hasReportedBrowseTime) {
            hasReportedBrowseTime = true;
            readApp.taskSubmitter.submitTask(this, TaskSubmitUtil.TaskType.BROWSE_NEWS_TIME);
        }
    }

    public boolean isNightMode = false;
    public boolean isGrayMode = false;
    protected ActivityManager activityManager;
    private List<ActivityManager.RunningTaskInfo> runningTasks;
    private ActivityManager.RunningTaskInfo topTask;
    private ComponentName topComponent;
    public String themeColor = "#D24844";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs the whole BaseAppCompatActivity setup, including setContentView,
        // initData and initListeners, before the detector below is created.
        super.onCreate(savedInstanceState);
        // Initializes the push SDK with the application context and the app's push service class
        // on every activity creation.
        PushManager.getInstance().initialize(this.getApplicationContext(), MyGetuiService.class);
        //手势
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
    }

    /**
     * dispatchTouchEvent是Activity分发事件的总领方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Every event goes through the gesture detector before normal dispatch, and the
            // detector's result is ignored, so a recognized fling still reaches the views. If
            // either step throws, the stack trace is printed and the event is reported as not
            // handled.
            gestureDetector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private GestureDetector gestureDetector;


    /**
     * Turns a fling into at most one swipe hook, passing the fling's start point in raw screen
     * coordinates. A direction matches when travel along it exceeds 100 pixels, is more than twice
     * the travel on the other axis, and the velocity on that axis exceeds 100. Example: a fling
     * from (50, 300) to (300, 350) moves 250 right and 50 down, so at enough speed it counts as a
     * right swipe. A match returns the hook's result; a fling that matches no direction goes to
     * the default handler.
     */
    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float x = Math.abs(e1.getRawX() - e2.getRawX());
            float y = Math.abs(e1.getRawY() - e2.getRawY());
            Log.d("onFling", velocityX + "  " + velocityY);
            if (e2.getRawX() - e1.getRawX() > 100 && x > (2 * y) && Math.abs(velocityX) > 100) {// 判断是否为向右滑动
                return onSwipeRight(e1.getRawX(), e1.getRawY());
            }

            if (e1.getRawX() - e2.getRawX() > 100 && x > (2 * y) && Math.abs(velocityX) > 100) {// 判断是否为向左滑动
                return onSwipeLeft(e1.getRawX(), e1.getRawY());
            }

            if (e1.getRawY() - e2.getRawY() > 100 && y > (2 * x) && Math.abs(velocityY) > 100) {// 判断是否为向上滑动
                return onSwipeUp(e1.getRawX(), e1.getRawY());
            }

            if (e2.getRawY() - e1.getRawY() > 100 && y > (2 * x) && Math.abs(velocityY) > 100) {// 判断是否为向下滑动
                return onSwipeDown(e1.getRawX(), e1.getRawY());
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * 手势右滑
     */
    public boolean onSwipeRight(float x, float y) {
        // Closes the screen with the slide-right animation when no pager is registered or the
        // pager shows its first page; on any other page it returns false.
        if (null == viewPager
                || viewPager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    /**
     * 手势左滑
     */
    public boolean onSwipeLeft(float x, float y) {
        // The default swipe hooks do nothing and return false; a subclass override returns true to
        // mark the fling as handled.
        return false;
    }

    /**
     * 手势向上滑动
     */
    public boolean onSwipeUp(float x, float y) {
        return false;
    }

    /**
     * 手势向下滑动
     */
    public boolean onSwipeDown(float x, float y) {
        return false;
    }


    //////////////////////////缩放字体代码

    /**
     * 根据字体等级缩放字体
     */
    protected void applyFontSize(int level) {
    }

    /**
     * A listener that a view attaches for pinch zoom. It counts active fingers from down and up
     * events and, while two or more are down, compares their spread with the spread at the last
     * step.
     */
    public class ZoomTouchListener implements View.OnTouchListener {
        int pointerCount = 0;
        float lastDistance;
        boolean isMultiTouch;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pointerCount = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastDistance = getFingerDistance(event);
                    isMultiTouch = true;
                    pointerCount++;
                    break;
                case MotionEvent.ACTION_UP:
                    isMultiTouch = false;
                    pointerCount = 0;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pointerCount--;
                    break;
                // Each time the spread grows or shrinks by more than 100 pixels from lastDistance,
                // the level steps by 5 and the reference distance moves, so slow pinches build up
                // across moves. Example: fingers 200 apart that move to 310 apart raise the level
                // from 0 to 5. applyFontSize runs on every multi-finger move, whether or not a
                // step happened.
                case MotionEvent.ACTION_MOVE:  //触摸点为2，说明用户正在进行缩放，在这里调用缩放逻辑
                    if (pointerCount > 1) {

                        float fingerDistance = getFingerDistance(event);
                        if (fingerDistance - lastDistance > 100) {
                            lastDistance = fingerDistance;
                            if (fontSizeLevel < 10) {
                                fontSizeLevel += 5;
                                onZoomStep(5);
                            }
                        }
                        if (lastDistance - fingerDistance > 100) {
                            lastDistance = fingerDistance;
                            if (fontSizeLevel > -5) {
                                fontSizeLevel -= 5;
                                onZoomStep(-5);
                            }
                        }

                        applyFontSize(fontSizeLevel);
                        return true;
                    }
                    // With one finger left after a pinch, moves are still consumed until the last
                    // finger lifts and clears isMultiTouch.
                    return isMultiTouch;
            }
            return false;
        }
    }


    /**
     * Called with +5 or -5 after fontSizeLevel has changed; the default does nothing.
     */
    protected void onZoomStep(int curSize) {
    }

    /**
     * Straight-line distance between pointers at index 0 and 1: 60 apart in x and 80 in y gives
     * 100. The event must hold at least two pointers.
     */
    private float getFingerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
