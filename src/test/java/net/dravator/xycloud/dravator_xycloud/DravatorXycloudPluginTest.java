/*
 * Plays the Flutter engine's side for DravatorXycloudPlugin through a hand-written
 * BinaryMessenger. setMessageHandler stores each channel's handler in a map; invoke encodes a
 * MethodCall with the standard codec, hands it to the "dravator_xycloud" handler and decodes the
 * reply; send answers every call the plug-in makes to Flutter with a null success. The first test
 * attaches the plug-in to engine and activity, checks the registered web view factory, the global
 * config on XYCloudManager and the page intent, then sends getUserInfo from the page's JavaScript
 * bridge and reads the script run in the web view. The second test sends cloudGetToken without
 * parameters.
 */
package net.dravator.xycloud.dravator_xycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Example of the Flutter engine's part for the plug-in: it attaches the plug-in to a binding,
 * sends setCloudGlobalConfig and openCloudPage over the "dravator_xycloud" channel as the engine
 * would (standard method codec), and reads the answers; the opened page then asks for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DravatorXycloudPluginTest {

    /**
     * Handlers by channel name, filled when the plug-in registers; invoke throws
     * NullPointerException for a channel that was never registered.
     */
    private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new HashMap<>();

    private final BinaryMessenger messenger = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message) {
            // The two-argument send passes a null callback, so no reply is produced.
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            // calls from the plug-in to Flutter: the host, with no reader logged in, answers null
            if (callback != null) {
                callback.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(null));
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            handlers.put(channel, handler);
        }
    };

    /** Sends a method call to the plug-in and returns the result of its answer. */
    private Object invoke(String method, Object arguments) {
        // The reply lambda can only write into an effectively final local, hence the one-element
        // array; answer[0] is read right after onMessage, so it is only set if the handler replies
        // before onMessage returns, and stays null otherwise.
        final ByteBuffer[] answer = new ByteBuffer[1];
        handlers.get("dravator_xycloud").onMessage(
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)),
                reply -> answer[0] = reply);
        // decodeEnvelope returns the result of a success envelope and throws FlutterException for
        // an error envelope.
        return StandardMethodCodec.INSTANCE.decodeEnvelope(answer[0]);
    }

    @Test
    public void configThenOpenCloudPage() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Map<String, PlatformViewFactory> viewFactories = new HashMap<>();
        // The registry records each factory by id and returns true only when that id was not
        // already taken.
        PlatformViewRegistry registry = (id, factory) -> viewFactories.put(id, factory) == null;

        DravatorXycloudPlugin plugin = new DravatorXycloudPlugin();
        // The engine binding comes first and the activity binding second; openCloudPage later
        // starts its page from this activity, which is why the started intent is read from its
        // shadow.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger, registry));
        plugin.onAttachedToActivity(new ActivityPluginBinding() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            }

            @Override
            public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
            }
        });
        assertTrue(viewFactories.get("XYCloudFlutterWebView") instanceof XYCloudWebViewFactory);

        Map<String, Object> config = new HashMap<>();
        config.put("isDebug", true);
        config.put("themeColor", "#1e88e5");
        config.put("userAgent", "TestHost/1");
        // setCloudGlobalConfig answers null, and all three values must then be readable from the
        // XYCloudManager singleton.
        assertNull(invoke("setCloudGlobalConfig", config));
        assertTrue(XYCloudManager.INSTANCE.getCloudDebug());
        assertEquals("#1e88e5", XYCloudManager.INSTANCE.getThemeColor());
        assertEquals("TestHost/1", XYCloudManager.INSTANCE.getUserAgent());

        assertNull(invoke("openCloudPage", "http://127.0.0.1:8700/cloud/index.html"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(XYCloudActivity.class.getName(), started.getComponent().getClassName());
        // The page URL passes through unchanged under XYCloudFragment.KEY_URL.
        assertEquals("http://127.0.0.1:8700/cloud/index.html", started.getStringExtra(XYCloudFragment.KEY_URL));

        // the page asks for the user without a login: it gets an empty user
        FragmentActivity cloud = Robolectric.buildActivity(XYCloudActivity.class, started).setup().get();
        XYCloudFragment page = (XYCloudFragment) cloud.getSupportFragmentManager().getFragments().get(0);
        // jsCallNative takes a method name and a JSON string holding the callback name and
        // parameters; goLogin is false.
        page.jsCallNative("getUserInfo", "{\"callback\":\"onUser\",\"parameters\":{\"goLogin\":false}}");
        // Idling the main looper runs the queued JavaScript evaluation before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's view is an SDK web view wrapper, and its getView gives the platform
        // WebView that the shadow records scripts on.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.getView()).getView();
        // The messenger answered null for the user, so the callback receives an empty data object.
        assertEquals("onUser({\"data\":{}})", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aCloudPageAskingForTheTokenWithoutParametersIsAnswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the engine is attached, with a registry that accepts every factory; the page
        // activity is then built directly with the URL extra.
        new DravatorXycloudPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger, (id, factory) -> true));
        FragmentActivity cloud = Robolectric.buildActivity(XYCloudActivity.class,
                new Intent(activity, XYCloudActivity.class).putExtra(XYCloudFragment.KEY_URL, "http://127.0.0.1:8700/cloud/index.html")).setup().get();
        XYCloudFragment page = (XYCloudFragment) cloud.getSupportFragmentManager().getFragments().get(0);
        // The call carries a callback but no parameters key, and the page must still answer by
        // calling onToken with null.
        page.jsCallNative("cloudGetToken", "{\"callback\":\"onToken\"}");
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.getView()).getView();
        assertEquals("onToken(null)", shadowOf(web).getLastEvaluatedJavascript());
    }
}
