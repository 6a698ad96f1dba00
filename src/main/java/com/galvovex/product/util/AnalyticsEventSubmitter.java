/*
 * Forwards app, article, column and recommendation events to the DataAnalySdkInit SDK, tagging
 * each with the current user id, and builds a parameter map for custom requests. Callers get one
 * shared instance from getInstance. When enabled, its constructor fills the SDK's static appid,
 * hostURL, context and timespan before creating the SDK object, and every later getInstance call
 * refreshes appid and hostURL from the application's config. Each report method checks the static
 * enabled flag before touching the SDK. The user id comes from the application's account and is
 * "-1" when nobody is logged in.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.galvovex.mobile.common.VerUpdateHelper;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.sdk.DataAnalySdkInit;

import java.util.HashMap;

/**
 * 事件提交类
 */
public class AnalyticsEventSubmitter {
	
	/**
	 * 是否启用大数据统计
	 */
	private static boolean enabled = true;
	
	/**
	 * Static and overwritten on every getInstance call, so getUserId and buildRequestParams always
	 * read the application passed most recently.
	 */
	private static ReaderApplication application;

	private TelephonyManager telephonyManager;

	private double lastLongitude = 0;
	private double lastLatitude = 0;

	/**
	 * Created on the first getInstance call and reused afterwards; a later application argument
	 * does not rebuild it.
	 */
	private static AnalyticsEventSubmitter instance;

	/**
	 * Stays null when enabled is false at construction; the report methods only use it behind that
	 * same flag.
	 */
	DataAnalySdkInit sdkInit;

	private AnalyticsEventSubmitter(ReaderApplication application) {
		ProcessUtil.logDebug("EventSubmitUtil", "init");
		// When disabled, no SDK static is set and sdkInit stays null.
		if (enabled) {
			AnalyticsEventSubmitter.application = application;
			telephonyManager = (TelephonyManager) AnalyticsEventSubmitter.application.getSystemService(Context.TELEPHONY_SERVICE);
			// With no big-data config the SDK gets empty appid and host instead, so both statics
			// hold a value before the SDK object is built.
			if (AnalyticsEventSubmitter.application != null && AnalyticsEventSubmitter.application.parameterConfig != null
					&& AnalyticsEventSubmitter.application.parameterConfig.getFounderBigDataConf() != null) {
				DataAnalySdkInit.appid = AnalyticsEventSubmitter.application.parameterConfig.getFounderBigDataConf().getAppID();
				DataAnalySdkInit.hostURL = AnalyticsEventSubmitter.application.parameterConfig.getFounderBigDataConf().getURL();
			} else {
				DataAnalySdkInit.appid = "";
				DataAnalySdkInit.hostURL = "";
			}
			// All SDK statics are assigned before the SDK object is created two lines below.
			DataAnalySdkInit.DataAnalyctx = AnalyticsEventSubmitter.application;
			DataAnalySdkInit.timespan = "60000";
			sdkInit = new DataAnalySdkInit();
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * Replaces the static application even when the instance already exists, then refreshes the
	 * SDK target from that application's config.
	 */
	public static AnalyticsEventSubmitter getInstance(ReaderApplication application) {
		AnalyticsEventSubmitter.application = application;
		if (instance == null) {
			instance = new AnalyticsEventSubmitter(AnalyticsEventSubmitter.application);
		}
		//每次获取实例时按当前配置更新appid和地址
		if (AnalyticsEventSubmitter.application != null && AnalyticsEventSubmitter.application.parameterConfig != null
				&& AnalyticsEventSubmitter.application.parameterConfig.getFounderBigDataConf() != null) {
			// Only this branch writes. With no config, the values from the constructor or an
			// earlier call remain, whereas the constructor resets them to empty.
			DataAnalySdkInit.appid = AnalyticsEventSubmitter.application.parameterConfig.getFounderBigDataConf().getAppID();
			DataAnalySdkInit.hostURL = AnalyticsEventSubmitter.application.parameterConfig.getFounderBigDataConf().getURL();
		}
		return instance;
	}

	/**
	 * App启动初始化
	 */
	public void reportAppInit() {
		// ProcessUtil.logDebug has an empty body, so these log lines produce no output.
		ProcessUtil.logDebug("EventSubmitUtil", "提交应用初始化事件");
		if (enabled) {
			ProcessUtil.logDebug("EventSubmitUtil", "osv:" + android.os.Build.VERSION.RELEASE);
			ProcessUtil.logDebug("EventSubmitUtil", "w:" + application.screenWidthPx);
			ProcessUtil.logDebug("EventSubmitUtil", "h:" + application.screenHeightPx);
			ProcessUtil.logDebug("EventSubmitUtil", "type:" + getDeviceModel());
			ProcessUtil.logDebug("EventSubmitUtil", "devId:" + application.deviceId);
			// The same versionName is passed for both version arguments of appinitDateAnaly.
			PackageInfo cpi = VerUpdateHelper.getVersionCur(application);
			sdkInit.appinitDateAnaly(getUserId(), cpi.versionName, cpi.versionName);
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}

	}

	/**
	 * App关闭
	 */
	public void reportAppClose() {
		ProcessUtil.logDebug("EventSubmitUtil", "提交应用 关闭 事件");
		if (enabled) {
			sdkInit.appcloseDateAnaly(getUserId());
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 文章返回事件
	 * @param fileId
	 * @param columnName
	 */
	public void reportArticleReturn(String fileId, String columnName) {
		ProcessUtil.logDebug("EventSubmitUtil", "返回事件");
		if (enabled) {
			// "~" is the same separator that buildRequestParams sends under "separator".
			sdkInit.articlereturnDateAnaly(getUserId(),
					columnName, fileId, "~");
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 文章点击事件
	 *
	 * @param fileId
	 * @param columnName
	 */
	public void reportArticleClick(String fileId, String columnName) {
		ProcessUtil.logDebug("EventSubmitUtil", "文章点击事件");
		if (enabled) {
			// Always passes rec as false.
			reportArticleClickFull(fileId, columnName, false);
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 文章点击事件
	 *
	 * @param fileId
	 * @param columnName
	 */
	public void reportArticleClickFull(String fileId, String columnName, boolean rec) {
		ProcessUtil.logDebug("EventSubmitUtil", "文章点击事件");
		if (enabled) {
			// The fourth and fifth arguments are the fixed values "" and "testa".
			sdkInit.articleclickDateAnaly(getUserId(),
					columnName, fileId, "","testa","~");
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 文章浏览事件
	 *
	 * @param fileId
	 * @param columnName
	 */
	public void reportArticleView(String fileId, String columnName) {
		ProcessUtil.logDebug("EventSubmitUtil", "文章浏览事件：" + "fileId：" + fileId + "" + "columnName" + columnName);
		if (enabled) {
			sdkInit.articleviewDateAnaly(getUserId(),
					columnName, fileId, "~");
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 文章评论事件
	 *
	 * @param fileId
	 * @param columnName
	 */
	public void reportArticleComment(String fileId, String columnName) {
		ProcessUtil.logDebug("EventSubmitUtil", "文章评论事件：" + "fileId：" + fileId + "" + "columnName" + columnName);
		if (enabled) {
			sdkInit.articlecommentDateAnaly(getUserId(),
					columnName, fileId,"~");
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 文章分享事件
	 *
	 * @param fileId
	 * @param columnName
	 */
	public void reportArticleShare(String fileId, String columnName) {
		ProcessUtil.logDebug("EventSubmitUtil", "文章分享事件：" + "fileId：" + fileId + "" + "columnName" + columnName);
		if (enabled) {
			sdkInit.shareDateAnaly(getUserId(),
					columnName, fileId, "~");
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 文章收藏事件
	 *
	 * @param fileId
	 * @param columnName
	 */
	public void reportArticleFavorite(String fileId, String columnName) {
		ProcessUtil.logDebug("EventSubmitUtil", "文章收藏事件：" + "fileId：" + fileId + "" + "columnName" + columnName);
		if (enabled) {
			sdkInit.articlefavoriteDateAnaly(getUserId(),
					columnName,fileId, "~");
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 文章点赞事件
	 *
	 * @param fileId
	 * @param columnName
	 */
	public void reportArticleLike(String fileId, String columnName) {
		ProcessUtil.logDebug("EventSubmitUtil", "文章点赞事件：" + "fileId：" + fileId + "" + "columnName" + columnName);
		if (enabled) {
			sdkInit.articlelikeDateAnaly(getUserId(),
					columnName, fileId, "~");
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 栏目点击事件
	 *
	 * @param columnName
	 */
	public void reportColumnClick(String columnName) {
		ProcessUtil.logDebug("EventSubmitUtil", "栏目点击事件：" + columnName);
		if (enabled) {
			sdkInit.columnclickDateAnaly(getUserId(),
					columnName, "~");
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 推荐展示事件
	 *
	 * @param columnName
	 */
	public void reportRecommendShow(String columnName, int page) {
		ProcessUtil.logDebug("EventSubmitUtil", "推荐展示事件：" + columnName);
		if (enabled) {
			// The page number is sent as text, so page 2 becomes "2". The trailing "testa", "~"
			// and "false" are fixed.
			sdkInit.reczsDateAnaly(getUserId(),
					columnName, "", "", (page + ""),"testa","~","false");
		} else {
			ProcessUtil.logDebug("EventSubmitUtil", "大数据已禁用");
		}
	}

	/**
	 * 以下是自定义请求方法
	 * 构建发送大数据的参数
	 * @param columnName
	 * @param page
	 * @return
	 */
	public HashMap<String, String> buildRequestParams(String columnName, int page) {
		// Returns a fresh map with fields for a custom recommendation request. "count" is 20 and
		// "start" is page*20, so pages are zero-based blocks of 20 rows.
		HashMap<String, String> paramsMap = new HashMap<>();
		// Reads the SDK static, so it reflects the latest getInstance refresh, or "" if the
		// constructor fell back.
		paramsMap.put("appid", DataAnalySdkInit.appid);//appid
		paramsMap.put("dev", application.deviceId);//设备id
		// Current time in milliseconds, written as a decimal string.
		paramsMap.put("t", (System.currentTimeMillis() + ""));//时间戳毫秒
		// "-1" when no account is logged in.
		paramsMap.put("uid", getUserId());//登录用户id

		/**
		 * 请求域
		 */
		paramsMap.put("aid", "");
		paramsMap.put("bid", "");
		paramsMap.put("cname", columnName);

		/**
		 * 其他参数
		 */
		paramsMap.put("separator", "~");
		paramsMap.put("rule", "");
		paramsMap.put("rule_view", "true");
		paramsMap.put("param_view", "true");
		paramsMap.put("row", "0");
		paramsMap.put("attrs", "aid,title");
		paramsMap.put("debug", "false");
		paramsMap.put("count", "20");
		paramsMap.put("siteID", ReaderApplication.siteId + "");
		// For example, page 0 gives start "0" and page 3 gives start "60".
		paramsMap.put("start", (page * 20) + "");
		return paramsMap;
	}


	private String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * Falls back to "-1". Any exception from getMember().getUid(), such as a null member, is
	 * printed and the fallback kept. A null uid is returned as null.
	 */
	private String getUserId() {
		String userId = "-1";
		Account account = application.getAccountInfo();
		if (account != null) {
			try {
				userId = account.getMember().getUid();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return userId;
	}
}
