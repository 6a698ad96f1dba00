/*
 * Receives callbacks from the push SDK's intent service, and most of them are only logged. A
 * pass-through message payload is acknowledged to the SDK, parsed as JSON and turned into a system
 * notification; tapping it starts ReceiveGeTuiData with the news id, title and raw payload.
 * Command results are routed by action code to handlers that map the returned code to a string
 * resource for the log. A newly received client id is wrapped in an android.os.Message.
 */
package com.galvovex.product.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvovex.product.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGetuiIntentService extends GTIntentService {

	/**
	 * Set to true when a non-empty payload arrives and never reset, then passed along in the
	 * notification's extras.
	 */
	private boolean fromGeTui = false;// 标记消息是否来自个推

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Log.d("GTIntentService", "onReceiveServicePid -> " + pid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();

		// 第三方回执调用接口
		boolean result = PushManager.getInstance().sendFeedbackMessage(context,
				taskid, messageid, 90001);
		// The feedback call reports receipt of this task and message to the SDK, with 90001 as the
		// action id; its boolean result is only logged.
		Log.d("GTIntentService", "call sendFeedbackMessage = "
				+ (result ? "success" : "failed"));

		Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = "
				+ appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
				+ "\npkg = " + pkg + "\ncid = " + cid);

		// A null payload is only logged, and no notification is built.
		if (payload == null) {
			Log.e("GTIntentService", "receiver payload = null");
		} else if (payload != null) {
			// The bytes are decoded with the platform default charset.
			String data1 = new String(payload);
			Log.i("GTIntentService", "有消息推送===" + data1);
			Log.d("GexinSdkDemo", "Got Payload:" + data1);
			if (!data1.equals("")) {
				fromGeTui = true;
				String title = null;
				String content = null;
				// optInt returns 0 when theNewsID is missing, so -1 survives only if the payload
				// is not valid JSON. For {"content":"x"}, infoId becomes 0 and a notification is
				// still posted.
				int infoId = -1;
				try {
					JSONObject json = new JSONObject(data1);
					title = json.optString("getui_title");
					content = json.optString("content");
					infoId = json.optInt("theNewsID");
					json.optString("picUlr");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// optString gives an empty string for missing keys, so a blank or absent title or
				// content falls back to the app_name_plus string.
				if (title == null || title.trim().equals("")) {
					title = context.getResources().getString(
							R.string.app_name_plus);
				}

				if (content == null || content.trim().equals("")) {
					content = context.getResources().getString(
							R.string.app_name_plus);
				}
				if (infoId != -1) {
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isFromGeTui", fromGeTui);
					bundle.putInt("theNewsID", infoId);
					bundle.putString("getui_title", title);
					bundle.putString("getuiData", data1);
					Intent intentService = new Intent(context,
							ReceiveGeTuiData.class);
					// 不要忘记加传递的数据
					intentService.putExtras(bundle);
					intentService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The news id serves as the request code here and as the notification id
					// below. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same
					// id, so a second push for id 5 carries the newest extras and overwrites
					// notification 5.
					PendingIntent service = PendingIntent.getService(context,
							infoId, intentService,
							PendingIntent.FLAG_CANCEL_CURRENT);
					NotificationCompat.Builder builder;
					// From API 26 a notification needs a channel; creating the tuisong channel
					// again on later pushes leaves the existing channel in place.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						NotificationChannel channel = new NotificationChannel("tuisong", "推送", NotificationManager.IMPORTANCE_DEFAULT);
						notificationManager.createNotificationChannel(channel);
						builder = new NotificationCompat.Builder(context, "tuisong")
								.setLargeIcon(
										BitmapFactory.decodeResource(context.getResources(),
												R.drawable.icon))
								.setContentTitle(title)
								.setContentText(content);
					} else {
						builder = new NotificationCompat.Builder(context)
								.setLargeIcon(
										BitmapFactory.decodeResource(context.getResources(),
												R.drawable.icon))
								.setContentTitle(title)
								.setContentText(content);
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						builder.setSmallIcon(R.drawable.icon); // 设置状态栏中的小图片
						builder.setColor(context.getResources()
								.getColor(R.color.red));
					} else {
						builder.setSmallIcon(R.drawable.icon);
					}
					builder.setTicker(context.getResources().getString(R.string.app_name_plus)); // 设置导航条提示
					builder.setWhen(System.currentTimeMillis()); // 设置时间发生时间
					builder.setAutoCancel(true);// 点击后通知消失
					builder.setContentIntent(service);
					// When expanded, the notification shows the app name as its heading and the
					// title as its body; when collapsed, it shows the title and content.
					NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
					bigStyle.setBigContentTitle(context.getResources().getString(R.string.app_name_plus));
					bigStyle.bigText(title);
					builder.setStyle(bigStyle);
					bigStyle.setBuilder(builder);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						builder.setPriority(Notification.PRIORITY_MAX);
						builder.setVibrate(new long[0]);
					}
					// This applies the system default sound, vibration and lights to the
					// notification.
					builder.setDefaults(Notification.DEFAULT_SOUND
							| Notification.DEFAULT_VIBRATE
							| Notification.DEFAULT_LIGHTS);
					notificationManager.notify(infoId, builder.build());
				}
			}
		}
		Log.i("GTIntentService",
				"----------------------------------------------------------------------------------------------");

	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = "
				+ clientid);
		// The client id becomes the obj of a message whose what is 1.
		createMessage(clientid, 1);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.d("GTIntentService", "onReceiveOnlineState -> "
				+ (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d("GTIntentService", "onReceiveCommandResult -> " + cmdMessage);

		int action = cmdMessage.getAction();

		// Only tag, bind-alias, unbind-alias and feedback results reach a handler, identified by
		// these action codes. Each cast relies on the SDK delivering the matching subclass for
		// that code; any other action is only logged above.
		if (action == 10009) {
			handleSetTagResult((SetTagCmdMessage) cmdMessage);
		} else if (action == 10010) {
			handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
		} else if (action == 10011) {
			handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
		} else if ((action == 10006)) {
			handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			GTNotificationMessage msg) {
		Log.d("GTIntentService", "onNotificationMessageArrived -> " + "appid = "
				+ msg.getAppid() + "\ntaskid = " + msg.getTaskId()
				+ "\nmessageid = " + msg.getMessageId() + "\npkg = "
				+ msg.getPkgName() + "\ncid = " + msg.getClientId()
				+ "\ntitle = " + msg.getTitle() + "\ncontent = "
				+ msg.getContent());

	}

	@Override
	public void onNotificationMessageClicked(Context context,
			GTNotificationMessage msg) {
		Log.d("GTIntentService", "onNotificationMessageClicked -> "
				+ "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId()
				+ "\nmessageid = " + msg.getMessageId() + "\npkg = "
				+ msg.getPkgName() + "\ncid = " + msg.getClientId()
				+ "\ntitle = " + msg.getTitle() + "\ncontent = "
				+ msg.getContent());

	}

	private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
		String sn = setTagCmdMsg.getSn();
		String code = setTagCmdMsg.getCode();

		// The code arrives as text, so Integer.valueOf throws NumberFormatException for a null or
		// non-numeric code. An unlisted code keeps this default string, the same one case 20005
		// selects.
		int text = R.string.add_tag_unknown_exception;
		switch (Integer.valueOf(code)) {
		case 0:
			text = R.string.add_tag_success;
			break;

		case 20001:
			text = R.string.add_tag_error_count;
			break;

		case 20002:
			text = R.string.add_tag_error_frequency;
			break;

		case 20003:
			text = R.string.add_tag_error_repeat;
			break;

		case 20004:
			text = R.string.add_tag_error_unbind;
			break;

		case 20005:
			text = R.string.add_tag_unknown_exception;
			break;

		case 20006:
			text = R.string.add_tag_error_null;
			break;

		case 20008:
			text = R.string.add_tag_error_not_online;
			break;

		case 20009:
			text = R.string.add_tag_error_black_list;
			break;

		case 20010:
			text = R.string.add_tag_error_exceed;
			break;

		default:
			break;
		}

		// The chosen resource id is turned into text through the service's own resources, and that
		// text is only logged.
		Log.d("GTIntentService", "settag result sn = " + sn + ", code = " + code
				+ ", text = " + getResources().getString(text));
	}

	private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
		String sn = bindAliasCmdMessage.getSn();
		String code = bindAliasCmdMessage.getCode();

		// Follows the same pattern as the tag handler: the code must be numeric text, and unlisted
		// codes keep the unknown-exception string.
		int text = R.string.bind_alias_unknown_exception;
		switch (Integer.valueOf(code)) {
		case 0:
			text = R.string.bind_alias_success;
			break;
		case 30001:
			text = R.string.bind_alias_error_frequency;
			break;
		case 30002:
			text = R.string.bind_alias_error_param_error;
			break;
		case 30006:
			text = R.string.bind_alias_error_connect_lost;
			break;
		case 30007:
			text = R.string.bind_alias_error_alias_invalid;
			break;
		case 30008:
			text = R.string.bind_alias_error_sn_invalid;
			break;
		case 30003:
			text = R.string.bind_alias_error_request_filter;
			break;
		case 30005:
			text = R.string.bind_alias_error_cid_lost;
			break;
		default:
			break;
		}

		Log.d("GTIntentService", "bindAlias result sn = " + sn + ", code = "
				+ code + ", text = " + getResources().getString(text));
	}

	private void handleUnBindAliasResult(
			UnBindAliasCmdMessage unBindAliasCmdMessage) {
		String sn = unBindAliasCmdMessage.getSn();
		String code = unBindAliasCmdMessage.getCode();

		// Mirrors the bind handler, using the unbind strings, with the same rule for numeric codes
		// and the same default.
		int text = R.string.unbind_alias_unknown_exception;
		switch (Integer.valueOf(code)) {
		case 0:
			text = R.string.unbind_alias_success;
			break;
		case 30001:
			text = R.string.unbind_alias_error_frequency;
			break;
		case 30002:
			text = R.string.unbind_alias_error_param_error;
			break;
		case 30006:
			text = R.string.unbind_alias_error_connect_lost;
			break;
		case 30007:
			text = R.string.unbind_alias_error_alias_invalid;
			break;
		case 30008:
			text = R.string.unbind_alias_error_sn_invalid;
			break;
		case 30003:
			text = R.string.unbind_alias_error_request_filter;
			break;
		case 30005:
			text = R.string.unbind_alias_error_cid_lost;
			break;
		default:
			break;
		}

		Log.d("GTIntentService", "unbindAlias result sn = " + sn + ", code = "
				+ code + ", text = " + getResources().getString(text));
	}

	private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
		String appid = feedbackCmdMsg.getAppid();
		String taskid = feedbackCmdMsg.getTaskId();
		String actionid = feedbackCmdMsg.getActionId();
		String result = feedbackCmdMsg.getResult();
		long timestamp = feedbackCmdMsg.getTimeStamp();
		String cid = feedbackCmdMsg.getClientId();

		// Feedback results are only written to the log.
		Log.d("GTIntentService", "onReceiveCommandResult -> " + "appid = "
				+ appid + "\ntaskid = " + taskid + "\nactionid = " + actionid
				+ "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = "
				+ timestamp);

	}

	private void createMessage(String bundleData, int type) {
		// Message.obtain takes an instance from the global pool; what holds the type and obj holds
		// the client id string.
		Message m = Message.obtain();
		m.what = type;
		m.obj = bundleData;
	}

}
