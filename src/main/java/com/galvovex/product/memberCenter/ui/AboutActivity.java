/*
 * Shows the About page. The web view loads aboutus.html under the app's home address, and an
 * optional image from the UI config is loaded into an ImageView with Glide, in grayscale when gray
 * mode is on. The progress bar is hidden at once and tinted with the theme color. initListeners
 * reads app, which initData assigns, so it relies on initData running first.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.WebViewBaseActivity;
import com.galvovex.product.util.StringUtils2;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AboutActivity extends WebViewBaseActivity {

    private ReaderApplication app;

    @Bind(R.id.about_as_image)
    ImageView aboutUsView;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    @Bind(R.id.fl_about_us)
    FrameLayout flAboutUs;

    private boolean nightMode;

    @Override
    protected void initListeners() {
        webView.loadUrl(app.homeAddress + "other/aboutus.html");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected void initData() {
        super.initData();
        app = ReaderApplication.getInstance();
        // Night mode defaults to false when the preference is unset.
        SharedPreferences mode = app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        nightMode = mode.getBoolean("nightState", false);
        contentInitProgressbar.setVisibility(View.GONE);
        // Without a non-empty about URL in uiConfig, no image request is made and the view keeps
        // its layout content.
        if (app != null && app.uiConfig != null && !StringUtils2.isEmpty(app.uiConfig.getAbout())) {
            // Both branches cache on disk with DiskCacheStrategy.ALL and show nflogo while
            // loading; only the gray branch adds the grayscale transform.
            if (isGrayMode) {
                Glide.with(context).load(app.uiConfig.getAbout()).crossFade()
                        .bitmapTransform(new jp.wasabeef.glide.transformations.GrayscaleTransformation(context))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo).into(aboutUsView);
            } else {
                Glide.with(context).load(app.uiConfig.getAbout()).crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo).into(aboutUsView);
            }
        }
        tintProgressBar();
    }

    private void tintProgressBar() {
        // Color.parseColor throws IllegalArgumentException if themeColor is not a recognized color
        // string.
        contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }
}
