/*
 * Refreshes the column badge data for HomeActivity. refreshRedDot fetches the redDot endpoint for
 * the current site and account off the main thread. It stores any non-blank reply in the shared
 * cache under the key reddot and then posts a MemberSession.EmptyBoxP event on the default
 * EventBus.
 */
package com.galvovex.product.home.presenter;

import android.os.AsyncTask;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.helper.HttpUtils;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;

import org.greenrobot.eventbus.EventBus;

/**
 * 栏目角标
 * 
 */
public class RedDotPresenter {
	private CacheManager cache;

	private ReaderApplication appContext;
	private final HomeActivity activity;

	public RedDotPresenter(HomeActivity homeActivity) {
		this.activity = homeActivity;
		appContext = (ReaderApplication) activity.getApplicationContext();

	}

	public void refreshRedDot() {
		// 缓存
		cache = CacheManager.getInstance(ReaderApplication.getInstance());

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// The account is read from the activity on the background thread; without an
				// account the userID parameter is left out entirely.
				Account account = activity.getAccount2();
				StringBuffer sb = new StringBuffer();
				sb.append(appContext.subscribeAddress);
				sb.append("redDot");
				sb.append("?siteID=");
				sb.append(ReaderApplication.siteId);
				if (account != null) {
					sb.append("&userID=");
					sb.append(account.getMember().getUserid());
				}
				String address = sb.toString();
				Log.d(RedDotPresenter.class.getSimpleName(), address);
				return new HttpUtils(10000, 10000).getText(address);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					// onPostExecute runs on the main thread, as AsyncTask specifies. A blank or
					// null reply neither touches the cached reddot value nor posts the event.
					if (!StringUtils.isBlank(result)) {
						cache.put("reddot", result);
						EventBus.getDefault().post(new MemberSession.EmptyBoxP());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}.execute();
	}
}
