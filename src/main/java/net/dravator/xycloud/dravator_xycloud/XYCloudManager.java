package net.dravator.xycloud.dravator_xycloud;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Link between the Flutter host and the cloud pages: keeps the settings the host sends (debug,
 * theme colour, user agent), opens cloud pages, hands visibility and Back to the embedded cloud
 * web view, and asks the host (over the "dravator_xycloud" channel) for the user and the login.
 * The plug-in calls the static methods; the cloud fragment uses INSTANCE.
 */
public final class XYCloudManager {

    public static final XYCloudManager INSTANCE = new XYCloudManager();

    private static MethodChannel methodChannel;
    private static boolean cloudDebug;
    private static String themeColor;
    private static String userAgent;
    /** Cloud web view shown inside the Flutter page (XYCloudFlutterWebView), if any. */
    private static WebView embeddedWebView;

    private XYCloudManager() {
    }

    public static void setMethodChannel(MethodChannel channel) {
        methodChannel = channel;
    }

    public static void setCloudIsDebug(boolean debug) {
        cloudDebug = debug;
    }

    public static void setCloudThemeColor(String color) {
        themeColor = color;
    }

    public static void setCloudUserAgent(String agent) {
        userAgent = agent;
    }

    public static void openCloudActivity(Activity activity, String url) {
        XYCloudActivity.start(activity, url);
    }

    static void setEmbeddedWebView(WebView webView) {
        embeddedWebView = webView;
    }

    /** The Flutter page holding the embedded cloud view was shown or hidden. */
    public static void notifyVisibility(boolean visible) {
        if (embeddedWebView == null) {
            return;
        }
        if (visible) {
            embeddedWebView.onResume();
        } else {
            embeddedWebView.onPause();
        }
    }

    /** Back was pressed on the Flutter page: true when the embedded cloud view went back a page. */
    public static boolean notifyBackPressed() {
        if (embeddedWebView != null && embeddedWebView.canGoBack()) {
            embeddedWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean getCloudDebug() {
        return cloudDebug;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void getUserId(final Function1<String, Unit> callback) {
        invokeFlutterMethod("getUserId", null, new ResultAdapter() {
            @Override
            public void success(Object result) {
                callback.invoke(result == null ? null : result.toString());
            }
        });
    }

    public void isLogin(final Function1<Boolean, Unit> callback) {
        invokeFlutterMethod("isLogin", null, new ResultAdapter() {
            @Override
            public void success(Object result) {
                callback.invoke(Boolean.TRUE.equals(result));
            }
        });
    }

    public void login(MethodChannel.Result result) {
        invokeFlutterMethod("login", null, result);
    }

    @SuppressWarnings("unchecked")
    public void getUserInfo(final Function1<Map<String, String>, Unit> callback) {
        invokeFlutterMethod("getUserInfo", null, new ResultAdapter() {
            @Override
            public void success(Object result) {
                callback.invoke(result instanceof Map ? (Map<String, String>) result : new HashMap<String, String>());
            }
        });
    }

    /** Calls a method of the Flutter host on the main thread; the result may be null. */
    public void invokeFlutterMethod(final String method, final Object arguments, final MethodChannel.Result result) {
        if (methodChannel == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                methodChannel.invokeMethod(method, arguments, result);
            }
        });
    }

    /** A result that ignores errors and missing methods. */
    private abstract static class ResultAdapter implements MethodChannel.Result {
        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    }
}
