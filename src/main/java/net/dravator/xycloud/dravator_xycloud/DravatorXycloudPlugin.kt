/*
 * Connects a Flutter method channel to XYCloudManager and to a ScanActivity screen.
 * onAttachedToEngine creates the channel, shares it with XYCloudManager and registers a platform
 * view factory. onAttachedToActivity stores the activity and adds a listener for scan results.
 * Incoming calls are routed by method name. "openScanPage" keeps its Result pending until that
 * listener answers, so the calls that use the activity need an attached activity first.
 */
package net.dravator.xycloud.dravator_xycloud

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.dravator.client.ClientUtils
import com.dravator.client.ui.activity.ScanActivity

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class DravatorXycloudPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {


  private lateinit var channel : MethodChannel

  private lateinit var context: Context

  private lateinit var activity: Activity

  /**
   * Pending reply for "openScanPage", answered later from the activity result listener instead of
   * inside onMethodCall.
   */
  private var activityResult: Result? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "dravator_xycloud")
    channel.setMethodCallHandler(this)
    XYCloudManager.setMethodChannel(channel)

    context = flutterPluginBinding.applicationContext

    // Lets the Dart side embed views of type "XYCloudFlutterWebView" built by
    // XYCloudWebViewFactory.
    flutterPluginBinding.platformViewRegistry.registerViewFactory("XYCloudFlutterWebView", XYCloudWebViewFactory())
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "setCloudGlobalConfig" -> {
        // Only an explicit true turns debug on, so a missing or null value counts as false;
        // missing theme color or user agent fall back to the literals below.
        XYCloudManager.setCloudIsDebug(call.argument<Boolean?>("isDebug") == true)
        XYCloudManager.setCloudThemeColor(call.argument<String?>("themeColor") ?: "#f38242")
        XYCloudManager.setCloudUserAgent(call.argument<String?>("userAgent") ?: "dravator DV/1")
        result.success(null)
      }
      "openCloudPage" -> {
        // Reading the lateinit activity before onAttachedToActivity throws
        // UninitializedPropertyAccessException.
        XYCloudManager.openCloudActivity(activity, call.arguments.toString())
        result.success(null)
      }
      "notifyCloudPageVisibility" -> {
        // The argument must be a Boolean, or the cast throws ClassCastException.
        XYCloudManager.notifyVisibility(call.arguments as Boolean)
        result.success(null)
      }
      "onBackPressed" -> {
        result.success(XYCloudManager.notifyBackPressed())
      }
      "openScanPage" -> {
        // Left unanswered here; the listener replies when request code 153 comes back.
        activityResult = result
        val intent = Intent(context, ScanActivity::class.java)
        activity.startActivityForResult(intent, 153)
      }
      "handleScanResult" -> {
        val scanResult = call.arguments.toString()
        // Text starting with "020" is turned into a URL by ClientUtils, and other text opens as is
        // if it is a client URL or contains "xhmm-live-h5". The reply is true when a page opens
        // and false otherwise, including "020" text that yields an empty URL.
        if (scanResult.startsWith("020")) {
          val url = ClientUtils.handleO2OClientScanResult(scanResult)
          if (!url.isNullOrEmpty()) {
            result.success(true)
            XYCloudManager.openCloudActivity(activity, url)
            return
          }
        } else if (ClientUtils.isClientUrl(scanResult) || scanResult.contains("xhmm-live-h5")) {
          result.success(true)
          XYCloudManager.openCloudActivity(activity, scanResult)
          return
        }
        result.success(false)
      }
      else -> {
        result.notImplemented()
      }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    this.activity = binding.activity

    binding.addActivityResultListener {requestCode, resultCode, data ->
      if (requestCode == 153 && resultCode == Activity.RESULT_OK) {
        // Follows handleScanResult's routing, but replies "" when a page opens and otherwise the
        // raw text, which may be null.
        val text = data!!.getStringExtra("KEY_RESULT")
        if (text != null && text.startsWith("020")) {
          val url = ClientUtils.handleO2OClientScanResult(text)
          if (!url.isNullOrEmpty()) {
            activityResult?.success("")
            XYCloudManager.openCloudActivity(activity, url)
            return@addActivityResultListener true
          }
        } else if (ClientUtils.isClientUrl(text) || text?.contains("xhmm-live-h5") == true) {
          activityResult?.success("")
          XYCloudManager.openCloudActivity(activity, text!!)
          return@addActivityResultListener true
        }
        activityResult?.success(text)
      } else if (requestCode == 153) {
        // A cancelled or failed scan replies null.
        activityResult?.success(null)
        return@addActivityResultListener true
      }
      // Returning false leaves other request codes to other listeners.
      return@addActivityResultListener false
    }
  }

  /**
   * These hooks do nothing, so the activity and listener stored on first attach stay in place.
   */
  override fun onDetachedFromActivity() {

  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {

  }

  override fun onDetachedFromActivityForConfigChanges() {

  }
}
