package net.dravator.xycloud.dravator_xycloud;

import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Builds the "XYCloudFlutterWebView" platform view: a cloud web view inside a Flutter page,
 * loading the "url" of its creation arguments. While it exists it receives the visibility and
 * Back notices of XYCloudManager.
 */
public class XYCloudWebViewFactory extends PlatformViewFactory {

    public XYCloudWebViewFactory() {
        super(StandardMessageCodec.INSTANCE);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        final WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgent = XYCloudManager.INSTANCE.getUserAgent();
        if (userAgent != null) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + userAgent);
        }
        if (args instanceof Map) {
            Object url = ((Map<?, ?>) args).get("url");
            if (url != null) {
                webView.loadUrl(url.toString());
            }
        }
        XYCloudManager.setEmbeddedWebView(webView);
        return new PlatformView() {
            @Override
            public View getView() {
                return webView;
            }

            @Override
            public void dispose() {
                XYCloudManager.setEmbeddedWebView(null);
                webView.destroy();
            }
        };
    }
}
