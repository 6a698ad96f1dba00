/*
 * Connects a SplashActivity's view fields to the views in its layout and sends clicks on four of
 * those views to the activity's single onClick method. bind looks up each resource id with
 * findRequiredView, casts the view to the field's type with castView, and assigns it to the
 * target. The quoted text passed with each lookup names the field, and the method where one
 * applies, for the error reported when a view is missing or has the wrong type. unbind sets the
 * same twelve fields back to null, so the activity must not use them after unbinding.
 */
package com.galvovex.product.welcome.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.view.VideoView;

/**
 * The type parameter is bounded by SplashActivity, so the binder can fill the package-visible
 * fields of SplashActivity or of any subclass.
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each click listener is attached right
        // after its lookup, before the variable is pointed at the next view.
        View view;
        view = finder.findRequiredView(source, R.id.viewpagerSpash, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpagerSpash, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.ivSpash, "field 'ivSpash' and method 'onClick'");
        target.ivSpash = finder.castView(view, R.id.ivSpash, "field 'ivSpash'");
        // The debouncing base class drops rapid repeat clicks before doClick runs. Only after that
        // does the click reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The ivSpash, skip, jump and error-layout listeners all forward to the same
                // onClick, which tells the views apart by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.video_splash, "field 'videoLayoutView'");
        target.videoLayoutView = finder.castView(view, R.id.video_splash, "field 'videoLayoutView'");
        view = finder.findRequiredView(source, R.id.progress_bar_splash, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar_splash, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.vdoViSpash, "field 'vdoViSpash'");
        target.vdoViSpash = finder.castView(view, R.id.vdoViSpash, "field 'vdoViSpash'");
        view = finder.findRequiredView(source, R.id.seekbar_splash, "field 'seekBarView'");
        target.seekBarView = finder.castView(view, R.id.seekbar_splash, "field 'seekBarView'");
        view = finder.findRequiredView(source, R.id.flSplashWebview, "field 'flSplashWebview'");
        target.flSplashWebview = finder.castView(view, R.id.flSplashWebview, "field 'flSplashWebview'");
        view = finder.findRequiredView(source, R.id.btnSplashSkip, "field 'btnSplashSkip' and method 'onClick'");
        target.btnSplashSkip = finder.castView(view, R.id.btnSplashSkip, "field 'btnSplashSkip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSplashjump, "field 'btnSplashjump' and method 'onClick'");
        target.btnSplashjump = finder.castView(view, R.id.btnSplashjump, "field 'btnSplashjump'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
        view = finder.findRequiredView(source, R.id.layout_splash, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout_splash, "field 'layout'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners stay attached to the views
        // themselves.
        target.viewPager = null;
        target.ivSpash = null;
        target.videoLayoutView = null;
        target.progressBar = null;
        target.vdoViSpash = null;
        target.seekBarView = null;
        target.flSplashWebview = null;
        target.btnSplashSkip = null;
        target.btnSplashjump = null;
        target.layoutError = null;
        target.layoutContent = null;
        target.layout = null;
    }
}
