/*
 * Keeps one process-wide list of live activities so callers can count them, finish every one, or
 * finish a single one picked by class name. The list is static, and the instance is a singleton
 * created lazily on first use. Adding, removing and both finish methods are synchronized on that
 * one instance, so their changes to the list don't interleave. Both finish methods go through
 * removeActivity before calling finish, so a finished activity is no longer listed.
 */
package com.galvovex.product.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * activity堆栈管理类
 */
public class ActivityStack {
    private final static String TAG = "a";

    private ActivityStack() {
    }

    private static List<Activity> activities = new LinkedList<>();

    private static ActivityStack instance;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public int getActivityCount() {
        return activities.size();
    }

    /**
     * 添加Activity到栈
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 从栈里面移除Activity
     */
    public synchronized void removeActivity(Activity activity) {
        // Removing an activity that is not listed leaves the list unchanged, so a second removal
        // of the same activity is harmless.
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * 结束所有的Activity
     */
    public synchronized void finishAll() {
        // Works from the tail and re-reads the size after every removal. Each pass shrinks the
        // list by one, so the loop ends once it is empty; an empty list skips the loop at once.
        int index = activities.size() - 1;
        while (index > -1) {
            Activity activity = activities.get(index);
            removeActivity(activity);
            activity.finish();
            index = activities.size() - 1;
        }
    }

    /**
     * 结束对应className的Activity
     */
    public synchronized void finishByClassName(String name) {
        for (int index = activities.size() - 1; index > -1; index--) {
            Activity activity = activities.get(index);
            // Matches by substring of the fully qualified class name, so "Main" matches both
            // MainActivity and MainDetailActivity. Only the match nearest the tail, the most
            // recently added, is finished before returning.
            if (activity.getClass()
                    .getName()
                    .contains(name)) {
                removeActivity(activity);
                activity.finish();
                return;
            }
        }
    }
}
