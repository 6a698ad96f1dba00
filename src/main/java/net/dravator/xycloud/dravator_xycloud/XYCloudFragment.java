/*
 * Hosts a web page whose URL arrives in the fragment arguments, and answers the base client
 * fragment's hooks by delegating to XYCloudManager for theme, user agent, user id and login.
 * newInstance stores the URL, and onCreateView copies it into the url field that getUrl returns.
 * jsCallNative parses the page's JSON request and answers it with evaluateJavascript, using the
 * script JsDefaultCallback builds from that same request. openNewPage sends non-client links
 * starting with "openMini" to a Flutter "openMini" call with their query parameters, and every
 * other link to XYCloudActivity.
 */
package net.dravator.xycloud.dravator_xycloud;

import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.dravator.client.ClientUtils;
import com.dravator.client.auto.AutoLoginParams;
import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.callback.O2OAsyncUIDCallback;
import com.dravator.client.callback.O2OPostImageCallback;
import com.dravator.client.ui.fragment.AbsClientFragment;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class XYCloudFragment extends AbsClientFragment {
    public static final String KEY_URL = "KEY_URL";
    private String url;

    public static XYCloudFragment newInstance(String url) {
        XYCloudFragment fragment = new XYCloudFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The URL is read before delegating, so getUrl returns it from here on; with no arguments
        // url stays null.
        if (getArguments() != null) {
            url = getArguments().getString(KEY_URL);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Web contents debugging follows the manager's cloud debug flag and is reapplied each time
        // a view is created.
        WebView.setWebContentsDebuggingEnabled(XYCloudManager.INSTANCE.getCloudDebug());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getThemeColor() {
        return XYCloudManager.INSTANCE.getThemeColor();
    }

    @Override
    public void getUserId(O2OAsyncUIDCallback callback) {
        // The manager takes a Kotlin Function1, so the Java lambda returns null in place of Unit.
        XYCloudManager.INSTANCE.getUserId(uid -> {
            callback.setUserId(uid);
            return null;
        });
    }

    @Override
    public String getUserAgent() {
        return XYCloudManager.INSTANCE.getUserAgent();
    }

    @Override
    public void doLogin(AutoLoginParams autoLoginBean) {
        // When already logged in, auto-login runs with the page's redirect value; otherwise
        // manager login starts with a null result callback, so the page gets no reply here.
        XYCloudManager.INSTANCE.isLogin(isLogin -> {
            if (isLogin) {
                autoLogin(autoLoginBean.getRyredirect());
            } else {
                XYCloudManager.INSTANCE.login(null);
            }
            return null;
        });
    }

    private void autoLogin(String ryredirect) {
        // Whatever auto-login yields is loaded straight into the web view.
        XYCloudLoginUtil.autoLogin(ryredirect, call -> loadUrl(call));
    }

    @Override
    public void jsCallNative(String apiLabel, String param) {
        super.jsCallNative(apiLabel, param);

        // object keeps the whole request because each reply is built from it; unparsable JSON
        // returns without any reply.
        final JSONObject object;
        final JSONObject parameterJson;
        try {
            object = new JSONObject(param);
            // A missing "parameters" becomes an empty object, so later optBoolean lookups read
            // false instead of failing.
            parameterJson = object.optJSONObject("parameters") != null ? object.optJSONObject("parameters") : new JSONObject();
        } catch (JSONException e) {
            return;
        }
        // Only these two labels get extra handling; other labels reach only the base class.
        switch (apiLabel) {
            case "cloudGetToken":
                // The token from Flutter is passed unchanged to the JS callback; on error or
                // notImplemented the page is never answered.
                XYCloudManager.INSTANCE.invokeFlutterMethod("getToken", null, new MethodChannel.Result() {
                    @Override
                    public void success(@Nullable Object result) {
                        webView.evaluateJavascript(new JsDefaultCallback(object).getCallbackJsAction(result), null);
                    }

                    @Override
                    public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

                    }

                    @Override
                    public void notImplemented() {

                    }

                });
                break;
            case "getUserInfo":
                XYCloudManager.INSTANCE.getUserInfo(new Function1<Map<String, String>, Unit>() {

                    @Override
                    public Unit invoke(Map<String, String> userInfo) {
                        // Login is started only when the user is not logged in and the page asked
                        // for it with goLogin true; in every other case the current user info is
                        // returned as is, even if it is empty.
                        if (!XYCloudFragment.this.isLogin(userInfo) && parameterJson.optBoolean("goLogin") == true) {
                            XYCloudManager.INSTANCE.login(new MethodChannel.Result() {
                                @Override
                                public void success(@Nullable Object result) {
                                    JSONObject paramter = new JSONObject();
                                    try {
                                        // A Map result is converted directly and anything else is
                                        // parsed as JSON text; a null result becomes the text
                                        // "null", which fails to parse and ends without a reply.
                                        paramter.put("data", result instanceof Map ? new JSONObject((Map) result) : new JSONObject(String.valueOf(result)));
                                    } catch (JSONException e) {
                                        return;
                                    }
                                    webView.evaluateJavascript(new JsDefaultCallback(object).getCallbackJsAction(paramter), null);
                                }

                                @Override
                                public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

                                }

                                @Override
                                public void notImplemented() {

                                }
                            });
                            return null;
                        }
                        JSONObject paramter = new JSONObject();
                        try {
                            paramter.put("data", new JSONObject(userInfo));
                        } catch (JSONException e) {
                            // Unlike the login branch, a conversion failure here is rethrown
                            // unchecked instead of being dropped.
                            throw new RuntimeException(e);
                        }
                        webView.evaluateJavascript(new JsDefaultCallback(object).getCallbackJsAction(paramter), null);
                        return null;
                    }
                });
                break;
        }
    }

    /**
     * Counts as logged in only when the info converts to JSON with a non-empty "id". For example,
     * {"id":"7"} gives true, while {"id":""}, "{}" or non-JSON text give false.
     */
    private boolean isLogin(Object userInfo) {
        if (userInfo == null) {
            return false;
        } else if (TextUtils.isEmpty(userInfo.toString())) {
            return false;
        } else {
            try {
                JSONObject userInfoJson = userInfo instanceof Map ? new JSONObject((Map) userInfo) : new JSONObject(userInfo.toString());
                return userInfoJson.has("id") && !TextUtils.isEmpty(userInfoJson.optString("id"));
            } catch (JSONException e) {
            }
        }
        return false;
    }

    @Override
    public void share(ShareData shareData, O2OPostImageCallback iCallBack) {
        // Sharing is a dialog on the child fragment manager; the image callback is not used.
        new ShareDialog(shareData).show(getChildFragmentManager());
    }

    @Override
    public void openNewPage(String url) {
        // Client URLs open a new activity; of the remaining URLs, only those starting with
        // "openMini" take the mini-program path.
        if (ClientUtils.isClientUrl(url)) {
            XYCloudActivity.start(context, url);
        } else {
            if (!TextUtils.isEmpty(url) && url.startsWith("openMini")) {
                parseMiniProgram(url);
            } else {
                XYCloudActivity.start(context, url);
            }
        }
    }

    public void parseMiniProgram(String str) {
        //匹配openMini连接走小程序逻辑
        if (!TextUtils.isEmpty(str) && str.contains("openMini")) {
            Map<String, String> dicQuery = getUrlParameters(str);
            XYCloudManager.INSTANCE.invokeFlutterMethod(
                    "openMini", (HashMap<String, String>) dicQuery,
                    null);
        }
    }


    /**
     * Returns every query parameter as a name-to-value map, for example "openMini?appId=a&path=b"
     * gives {appId=a, path=b}. Null becomes an empty string, which yields an empty map.
     */
    public HashMap<String, String> getUrlParameters(String url) {
        HashMap<String, String> mapRequest = new HashMap<>();
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // Without allowing unregistered parameters the sanitizer would keep none, since no names
        // are registered.
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
        url = (url == null) ? "" : url;
        sanitizer.parseUrl(url);
        Set<String> nameSet = sanitizer.getParameterSet();
        if (!nameSet.isEmpty()) {
            // Names are copied into a TreeSet and walked in sorted order before their values are
            // looked up.
            TreeSet<String> nameTree = new TreeSet<String>(nameSet);
            Iterator<String> it = nameTree.iterator();
            while (it.hasNext()) {
                String nameString = it.next();
                String valueString = sanitizer.getValue(nameString);
                mapRequest.put(nameString, valueString);
            }

        }
        return mapRequest;
    }


}
