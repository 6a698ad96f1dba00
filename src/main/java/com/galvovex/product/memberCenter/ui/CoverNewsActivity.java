/*
 * Shows a full-screen cover from the cached app config: an image, a web page, or the bundled
 * splash when nothing usable is cached. initData adds a WebView created in code to the frame
 * layout. loadCover, run from initListeners, parses the cached config and passes it to showCover,
 * which picks the view by page type and needs that WebView to exist already for page type 1. The
 * back button finishes the screen, and onDestroy detaches and destroys the WebView.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.view.VideoView;
import com.galvovex.product.welcome.beans.ConfigResponse;

public class CoverNewsActivity extends BaseActivity{
    @Bind(R.id.covernews_image)
    ImageView imageView;
    @Bind(R.id.covernews_video)
    VideoView videoView;
    @Bind(R.id.covernews_webview)
    FrameLayout webViewFrameLayout;
    private WebView webView;
    @Bind(R.id.covernews_back)
    ImageView back;

    @OnClick({R.id.covernews_back})
    public void onClick(View view){
        switch(view.getId()) {
            case R.id.covernews_back:
                finish();
                break;
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.covernews_activity;
    }

    @Override
    protected void initData() {
        webView = new WebView(this);
        webViewFrameLayout.addView(webView);

    }
    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initListeners() {
        loadCover();
    }


    private void loadCover() {
        ConfigResponse configResponse = null;
        // The config is cached as a string keyed by the user token; a null value, an empty string
        // or the text "null" in any letter case all count as no config and lead to the splash
        // image.
        String configCache = cache.getAsString("cache_config_appID_" + ReaderApplication.userToken);

        if (configCache != null && !"null".equalsIgnoreCase(configCache) && configCache.length() > 0) {
            configResponse = ConfigResponse.objectFromData(configCache);
        }
        if(configResponse==null){
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.splash);
        } else {
            showCover(configResponse);

        }
    }
    private void showCover(ConfigResponse configResponse) {

        // Page type 0 shows an image and page type 1 a web page; any other value leaves the layout
        // as inflated.
        switch (configResponse.getPageType()) {

            case 0: //图片
                // Tries the big, then the middle, then the small picture URL, e.g. with a blank
                // big URL and a set middle one, the middle URL is loaded. If all three are blank,
                // the splash is set without changing which views are visible.
                String imagePath = configResponse.getPicUrlBig();

                if (StringUtils.isBlank(imagePath)) {
                    imagePath = configResponse.getPicUrlMiddle();
                }
                if (StringUtils.isBlank(imagePath)) {
                    imagePath = configResponse.getPicSmall();
                }
                if (StringUtils.isBlank(imagePath)) {
                    imageView.setImageResource(R.drawable.splash);
                } else {
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // Glide cross-fades over 300 ms from the splash placeholder and caches both
                    // the source image and the resized result on disk.
                    Glide.with(getApplicationContext())
                            .load(imagePath)
                            .crossFade(300)
                            .placeholder(R.drawable.splash)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                }
                break;
            case 1://网页
                String pageUrl = configResponse.getPageUrl();
                // Only URLs starting with "http" are loaded, which also admits https; otherwise
                // the break leaves the screen as it was.
                if (!StringUtils.isBlank(pageUrl) && pageUrl.startsWith("http")) {
                    imageView.setVisibility(View.GONE);
                    webViewFrameLayout.setVisibility(View.VISIBLE);
                    setupWebViewClient(webView);
                    webView.loadUrl(pageUrl);
                    return;
                }
                break;
            default:
                break;
        }
    }


    protected void setupWebViewClient(WebView webView) {
        WebViewClient client = new WebViewClient() {
            /**
             * Give application a chance to handle the url itself. Return true if application handle the url
             * itself, otherwise return false.
             *
             * @param view WebView
             * @param url String
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL into the same view and returning true keeps every link followed
                // from the cover page inside this WebView.
                view.loadUrl(url);

                return true;
            }
        };
        webView.setWebViewClient(client);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.destroyDrawingCache();
        }
        if (webViewFrameLayout != null) {
            // The WebView is detached from its parent before destroy is called on it.
            webViewFrameLayout.removeAllViews();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
