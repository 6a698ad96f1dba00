/*
 * Opens the ShareSDK one-key share panel for an article and reports the outcome to the user.
 * showShareWithPlatform cleans the summary and picks an image source, falling back to the app icon
 * written to storage. It then sets per-platform content and registers this object as the result
 * listener. onComplete, onError and onCancel turn each result into a Message that is delivered to
 * handleMessage, which shows a toast or a notification; a notification in turn schedules a delayed
 * message that removes it. The shared state is shareImage, set by setShareImage before a share and
 * cleared after it, and invitType, which decides whether a successful share submits a task.
 */
package com.galvovex.product.share;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.TaskSubmitUtil;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareSdkUtils implements Handler.Callback, PlatformActionListener {
	private static ShareSdkUtils instance;

	private Context context;
	private Bitmap shareImage;
	private final String logTag = "ShareSDKUtils";
	private String invitType = "";

	private ShareSdkUtils(Context context) {
		this.context = context;
		initPlatforms();
	}

	private ShareSdkUtils() {

	}

	/**
	 * Only the context from the first call is kept; context arguments on later calls are ignored.
	 */
	public static ShareSdkUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (ShareSdkUtils.class) {
				if (instance == null)
					instance = new ShareSdkUtils(context);
			}
		}

		return instance;
	}

	public void setInvitType(String invitType) {
		this.invitType = invitType;
	}

	private void initPlatforms() {
		// The one-element array lets the background thread store the platform list through a final
		// local variable.
		final Platform[][] platlist = {null};

		if (null == platlist[0] || 0 == platlist[0].length) {
			new Thread() {
				public void run() {
					platlist[0] = ShareSDK.getPlatformList();
				}
			}.start();
		}

		// sina weibo不使用SSO
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (sina != null) {
			sina.SSOSetting(false);
		}
	}

	public void showShare(String title, String summary, String imgPath,
                          String imgUrl, String targetUrl) {
		showShareWithPlatform(title, summary, imgPath, imgUrl, targetUrl, null);
	}

	public void showShareWithPlatform(final String title, String summary,
									  String imgPath, String imgUrl, String targetUrl,
									  String platform) {
		// A null title returns without any message, while an empty title or the literal text null
		// is caught below and shown as a toast.
		if (title==null){
			return;
		}

		if (null != summary) {
			// 去掉所有html元素
			String regxpForHtml = "</?[^<]+>";
			// Removes anything from a < to the next >, for example "<p>Hi</p>" becomes "Hi".
			summary = summary.replaceAll(regxpForHtml, "");

			// Keeps the text only up to and including the first Chinese full stop, so "第一句。第二句。"
			// becomes "第一句。".
			if (summary.contains("。")) {
				summary = summary.substring(0, summary.indexOf("。") + 1);
			}

			// 去掉所有html标签后还要去掉换行和空格
			summary = summary
					.replaceAll(System.getProperty("line.separator"), "")
					.replaceAll(" ", "").replaceAll("&nbsp;", "");
		}

		if (imgPath == null)
			imgPath = "";
		Log.i(logTag, "showShare: qian,imageUrl:" + imgUrl);
		// A blank image URL is replaced by the application's icon URL; the null check below covers
		// the case where that is also null.
		if (StringUtils.isBlank(imgUrl))
			imgUrl = ReaderApplication.getInstance().appIconUrl;
		Log.i(logTag, "showShare: hou,imageUrl:" + imgUrl);
		if (imgUrl == null)
			imgUrl = "";
		if (targetUrl == null)
			targetUrl = "";

		if (title == null || title.equalsIgnoreCase("null")
				|| TextUtils.isEmpty(title)) {
			Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		OnekeyShare oks = new OnekeyShare();

		// showShare passes null here, so it always opens the full platform panel.
		if (!StringUtils.isBlank(platform)) {
			oks.setPlatform(platform);
		}

		// 设置通用配置信息
		if (!TextUtils.isEmpty(title)) {
			oks.setTitle(title);
		}

		oks.setTitleUrl(targetUrl);

		// 设置网络连接地址
		oks.setUrl(targetUrl);

		if (!TextUtils.isEmpty(summary)) {
			oks.setText(summary);
		} else {
			oks.setText("分享");
		}

		if (!TextUtils.isEmpty(imgPath) && !URLUtil.isNetworkUrl(imgUrl)) {
			oks.setImagePath(imgPath);
		}

		if (!TextUtils.isEmpty(imgUrl) && URLUtil.isNetworkUrl(imgUrl)) {
			oks.setImageUrl(imgUrl);
		}

		// Reached only when both the path and the URL, after the app icon default, are empty.
		if (TextUtils.isEmpty(imgPath) && TextUtils.isEmpty(imgUrl))
		// 没有配图时使用应用图标
		{
			String sdCardPath = getStorageDir()
					+ "//Founder/share_image/";

			String appName = context.getResources().getString(
					R.string.app_name);

			String imgName = sdCardPath + appName + "share_icon.png";

			new File(sdCardPath).mkdirs();

			File fileIcon = new File(imgName);
			// The icon file is written only on first use; later shares reuse the existing file,
			// and a write error leaves the path set anyway.
			if (!fileIcon.exists()) {
				try {
					fileIcon.createNewFile();

					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.icon);

					FileOutputStream stream = new FileOutputStream(fileIcon);

					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

					stream.flush();

					stream.close();
				} catch (IOException e) {
					e.printStackTrace();

				}
			}
			oks.setImagePath(imgName);
		}

		if (!TextUtils.isEmpty(targetUrl) && URLUtil.isNetworkUrl(targetUrl)) {
			oks.setUrl(targetUrl);
		}

		// Title and link joined by a newline, used as the plain-text body for the system share
		// chooser behind the extra logo.
		final String shareText = title + "\n" + targetUrl;
		final Bitmap logoBm = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.share_more);
		final String logoBmStr = context.getResources().getString(
				R.string.logo_share_more);

		oks.setCustomerLogo(logoBm, logoBmStr, new View.OnClickListener() {

			@SuppressLint("NewApi")
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, shareText);
				intent.setType("text/plain");
				context.startActivity(Intent.createChooser(intent, "分享到"));
			}
		});

		// 去自定义不同平台的字段内容
		final String shareUrlImg = imgUrl;
		final String shareUrlFinal = targetUrl;
		// Runs once the user picks a platform and adjusts the parameters for that platform only.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if (ShortMessage.NAME.equals(platform.getName())) {
					// 短信,不要配图
					paramsToShare.setImageUrl(null);
				} else if (Email.NAME.equals(platform.getName())) {
					// Email,不要配图
					paramsToShare.setImageUrl(null);
				} else if (Wechat.NAME.equals(platform.getName())
						|| WechatFavorite.NAME.equals(platform.getName())
						|| WechatMoments.NAME.equals(platform.getName())) {
					// The WeChat image comes from the bitmap given to setShareImage first, then
					// the image URL, then the generated icon file.
					if (shareImage != null) {
						paramsToShare.setImageData(shareImage);
					} else if (!TextUtils.isEmpty(shareUrlImg)) {
						paramsToShare.setImageUrl(shareUrlImg);
					} else {// 如果都没有，默认读取合成的icon
						String sdCardPath = getStorageDir()
								+ "//Founder/share_image/";

						String appName = context.getResources().getString(
								R.string.app_name);

						String imgName = sdCardPath + appName
								+ "share_icon.png";

						new File(sdCardPath).mkdirs();
						File fileIcon = new File(imgName);
						if (!fileIcon.exists()) {
							try {
								fileIcon.createNewFile();

								Bitmap bitmap = BitmapFactory.decodeResource(
										context.getResources(),
										R.drawable.icon);

								FileOutputStream stream = new FileOutputStream(
										fileIcon);

								bitmap.compress(Bitmap.CompressFormat.PNG, 100,
										stream);

								stream.flush();

								stream.close();
							} catch (IOException e) {
								e.printStackTrace();

							}

						}
						paramsToShare.setImagePath(imgName);
					}
					// WeChat targets are sent as a web page card so the link stays attached.
					paramsToShare
							.setShareType(Platform.SHARE_WEBPAGE);
				}

				if (needsTextPrefix(platform.getName())) {
					if (SinaWeibo.NAME.equals(platform.getName())) {
						paramsToShare.setText(title + " "
								+ shareUrlFinal );
						paramsToShare.setUrl("");
					} else {
						paramsToShare.setText(title
								+ " \n" + shareUrlFinal);
						paramsToShare.setUrl("");
					}
				}

				// Cleared after each use so a bitmap meant for one share is not reused by the
				// next.
				shareImage = null;
			}

			private boolean needsTextPrefix(String name) {
				if ("Wechat".equals(name)
						|| "WechatMoments".equals(name)
						|| QQ.NAME.equals(name)
						|| QZone.NAME.equals(name)) {
					return false;
				} else {
					return true;
				}
			}
		});

		oks.setSilent(false);

		// Results come back to onComplete, onError or onCancel on this instance.
		oks.setCallback(this);

		// 让oks呈现
		oks.show(context);
	}


	/**
	 * what 1 shows msg.obj as a toast, what 2 reports an authorization result chosen by arg1 (1
	 * success, 2 failure, 3 cancel) as a notification, and what 3 removes a notification; any
	 * other value does nothing.
	 */
	public boolean handleMessage(Message msg) {
		Log.i(logTag, "handleMessage()" + msg.toString());
		String text;

		if (context == null) {
			return false;
		}

		switch (msg.what) {
			case 1: {// 成功消息
				text = String.valueOf(msg.obj);
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
			break;

			case 2: {// 授权消息
				switch (msg.arg1) {
					case 1: // 成功
						showNotification(2000l, context.getString(R.string.auth_success));
						break;

					case 2:
						// 失败
						String type = msg.obj.getClass().getSimpleName();
						// The failure is classified by the simple class name of the Throwable
						// placed in msg.obj by onError.
						if ("WechatClientNotExistException".equals(type)
								|| "WechatTimelineNotSupportedException".equals(type)) {
							showNotification(2000l,
									"WechatClientNotExistException or WechatTimelineNotSupportedException");
						} else if ("GooglePlusClientNotExistException"
								.equals(type)) {
							showNotification(2000l,
									"GooglePlusClientNotExistException");
						} else if ("QQClientNotExistException".equals(type)) {
							showNotification(2000l,
									"QQClientNotExistException");
						} else {
							showNotification(2000l, context.getString(R.string.auth_error));
						}
						break;

					case 3: // 取消
						showNotification(2000l, context.getString(R.string.auth_cancle));
						break;
				}
			}
			break;

			case 3: {
				// 取消通知
				NotificationManager nm = (NotificationManager) msg.obj;
				if (nm != null) {
					nm.cancel(msg.arg1);
				}
			}
			break;

			default: {

			}
		}

		return false;
	}

	/**
	 * Authorization and share results become a toast message; any other action is reported as an
	 * authorization success notification.
	 */
	public void onComplete(Platform platform, int action,
	                       HashMap<String, Object> res) {
		Log.i(logTag, "onComplete()" + res.toString());
		shareImage = null;
		Message msg = new Message();
		switch (action) {
			case Platform.ACTION_AUTHORIZING:
				msg.what = 1;
				msg.obj = context.getString(R.string.auth_success);
				break;

			case Platform.ACTION_SHARE:
				Log.i(logTag, "onComplete: isInvit:" + invitType);
				// A successful share submits the share task unless invitType is exactly "isInvit".
				if (StringUtils.isBlank(invitType)
						|| !invitType.equals("isInvit"))//如果不是邀请码页面的分享
					ReaderApplication.getInstance().taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.SHARE);//提交分享任务；
				msg.what = 1;
				msg.obj = context.getString(R.string.share_success);
				break;

			default:
				msg.what = 2;
				msg.arg1 = 1;
				msg.arg2 = action;
				msg.obj = platform;
		}

		// Delivers the message to handleMessage, where the toast or notification is shown.
		UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform platform, int action, Throwable t) {
		Log.i(logTag, "onError()" + t.toString());
		Log.d("ShareLogin", "onError ---->  失败" + t.getStackTrace());
		Log.d("ShareLogin", "onError ---->  失败" + t.getMessage());
		t.printStackTrace();
		shareImage = null;
		Message msg = new Message();
		switch (action) {
			case Platform.ACTION_AUTHORIZING:
				msg.what = 1;
				msg.obj = context.getString(R.string.auth_error);
				break;

			case Platform.ACTION_SHARE:
				msg.what = 1;
				msg.obj = context.getString(R.string.share_error);
				break;

			default:
				msg.what = 2;
				msg.arg1 = 2;
				msg.arg2 = action;
				msg.obj = t;
		}

		UIHandler.sendMessage(msg, this);
	}

	/**
	 * For authorize and share actions msg.what stays 0, so handleMessage shows nothing; other
	 * actions produce a cancel notification.
	 */
	public void onCancel(Platform platform, int action) {
		Log.i(logTag, "onCancel()" + platform.toString());

		shareImage = null;
		Message msg = new Message();
		switch (action) {
			case Platform.ACTION_AUTHORIZING:
			case Platform.ACTION_SHARE:
				break;

			default:
				msg.what = 2;
				msg.arg1 = 3;
				msg.arg2 = action;
				msg.obj = platform;
		}

		UIHandler.sendMessage(msg, this);
	}


	/**
	 * Uses the external storage root when it is mounted, otherwise the app's internal files
	 * directory.
	 */
	public String getStorageDir() {
		// 得到SD存储卡的状态
		String storage_state = Environment.getExternalStorageState();
		// SD卡已挂载
		if (storage_state.equals(Environment.MEDIA_MOUNTED)) {
			// 获得SD卡根目录
			return Environment.getExternalStorageDirectory().toString();

		} else {
			return context.getApplicationContext().getFilesDir()
					.getAbsolutePath();
		}
	}

	/**
	 * 创建和发送通知
	 *
	 * @param delayTime
	 * @param text
	 */
	private void showNotification(long delayTime, String text) {
		try {
			Context app = context.getApplicationContext();

			String ns = Context.NOTIFICATION_SERVICE;
			final NotificationManager nm = (NotificationManager) app
					.getSystemService(ns);
			// A fixed id means each new notification replaces the previous one, which is cancelled
			// first.
			final int id = 165191050;
			nm.cancel(id);

			// 定义通知的图标、内容和时间
			final Notification notification = new Notification(R.drawable.icon, text,
					System.currentTimeMillis());

			// 定义通知的意图
			final Intent notificationIntent = new Intent();
			final PendingIntent contentIntent = PendingIntent.getActivity(app,
					0, notificationIntent, 0);
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			// 发送通知
			nm.notify(id, notification);

			// 配置渐退通知消息
			if (delayTime > 0) {
				// 发布取消通知的消息
				Message msg = new Message();
				// After delayTime milliseconds (2000 for every caller here) handleMessage cancels
				// the notification with this id.
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, delayTime, this);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Must be called before showShare for the bitmap to reach WeChat; any share callback or result
	 * clears it.
	 */
	public void setShareImage(Bitmap bm) {
		shareImage = bm;
	}

	public void release() {

	}
}
