/*
 * Shows a web page under a title bar built in code. onCreate stacks a TypefaceTextView above a
 * WebView that fills the remaining height, colours the bar from the intent's colour strings, and
 * loads the intent's url if there is one. The WebViewClient keeps navigation inside the view. For
 * links containing the marker, it instead starts another instance of this activity with the same
 * colours, so each marked link gets its own back-stack entry. The title text follows each finished
 * page.
 */
package com.galvovex.product.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.widget.TypefaceTextView;

/**
 * Points mall page: a web view of the "url" extra under a title bar coloured by the "navColor" /
 * "titleColor" extras. Links marked "dbnewopen" open in a new page. creditUrl is the mall's entry
 * address and creditListener receives the page's share, coupon, refresh and login requests.
 */
public class CreditActivity extends Activity {

    public interface CreditListener {
        void onShareClick(WebView webView, String shareLink, String shareThumbnail, String title, String subtitle);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String url);

        void onLoginClick(WebView webView, String url);
    }

    public static String creditUrl;
    public static CreditListener creditListener;

    private WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TypefaceTextView(this);
        // 12dp converted to pixels, e.g. 24 px of padding on a screen with density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels (sp), so the title size follows the user's font
        // scale.
        titleView.setTextSize(17);
        titleView.setBackgroundColor(parseColor(intent.getStringExtra("navColor"), Color.WHITE));
        titleView.setTextColor(parseColor(intent.getStringExtra("titleColor"), Color.BLACK));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Every occurrence of the marker is replaced with "none", e.g. "...?dbnewopen"
                // becomes "...?none", and that is what the new instance loads; the current page
                // stays where it was.
                if (link.contains("dbnewopen")) {
                    Intent next = new Intent(CreditActivity.this, CreditActivity.class);
                    next.putExtra("navColor", getIntent().getStringExtra("navColor"));
                    next.putExtra("titleColor", getIntent().getStringExtra("titleColor"));
                    next.putExtra("url", link.replace("dbnewopen", "none"));
                    startActivity(next);
                    return true;
                }
                // Loading the link here and returning true keeps every other link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(link);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                titleView.setText(view.getTitle());
            }
        });
        // A height of 0 with weight 1 lets the web view take all the height the title bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Accepts whatever Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or names like
     * "red"; null, empty or unparsable input gives fallback, e.g. "#12" makes parseColor throw, so
     * the fallback is returned.
     */
    private static int parseColor(String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's own history first and closes the screen only when
        // there is no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView's resources before the activity is torn down.
            webView.destroy();
        }
        super.onDestroy();
    }
}
