/*
 * Keeps one night flag and a list of live activities. register adds an activity and applies the
 * flag on a later main-thread pass; enable and disable set the flag and reapply it to each
 * registered activity and to the caller. apply adds or removes one tagged full-size view on the
 * window's decor view, so repeated calls never stack layers. init has to run before the first
 * registration to load the saved state, or night starts as false.
 */
package com.galvovex.product.nightmode.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide night mode: while it is on, every registered activity is covered by a dim layer that
 * lets touches through. The state is the one SettingActivity saves ("NightModeMsg"/"nightState").
 */
public class NightModeManager {

    private static final String MASK_TAG = "night_mode_mask";
    /**
     * Alpha 0x80 is 128 of 255, so the layer is about half-opaque black.
     */
    private static final int MASK_COLOR = Color.argb(0x80, 0, 0, 0);

    private static NightModeManager instance;

    /**
     * Holds strong references, so each activity has to be unregistered, for example when it is
     * destroyed, or it stays referenced here.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean night;

    /**
     * Lazily created; the lock means two threads asking at once get one instance.
     */
    public static synchronized NightModeManager getInstance() {
        if (instance == null) {
            instance = new NightModeManager();
        }
        return instance;
    }

    public void init(Application application) {
        night = application.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE)
                .getBoolean("nightState", false);
    }

    /**
     * Called before the activity's window is built, so the layer is added once the activity has
     * finished starting.
     */
    public void register(final Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        // Posting defers apply to a later pass of the main looper, when the activity's decor view
        // is in place.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity may have been unregistered before the posted
                // task ran.
                if (activities.contains(activity)) {
                    apply(activity);
                }
            }
        });
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    public void enable(Activity activity) {
        setNight(true, activity);
    }

    public void disable(Activity activity) {
        setNight(false, activity);
    }

    private void setNight(boolean night, Activity activity) {
        this.night = night;
        for (Activity registered : activities) {
            apply(registered);
        }
        // The caller gets the new state at once even if it never registered, so the screen that
        // switches the mode changes too.
        if (!activities.contains(activity)) {
            apply(activity);
        }
    }

    private void apply(Activity activity) {
        // Without a window there is no decor view to add the layer to.
        if (activity.getWindow() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Finds an earlier layer by its tag, which is how a second apply knows one is already
        // there.
        View mask = decor.findViewWithTag(MASK_TAG);
        if (night && mask == null) {
            mask = new View(activity);
            mask.setTag(MASK_TAG);
            mask.setBackgroundColor(MASK_COLOR);
            decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!night && mask != null) {
            decor.removeView(mask);
        }
    }
}
