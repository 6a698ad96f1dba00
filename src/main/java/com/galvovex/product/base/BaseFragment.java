/*
 * Loads the cached account and display settings when a fragment is created: night mode from
 * preferences, and gray mode and theme color from the application's config, by the same rules as
 * BaseActivity. getAccount reads from the application, while the account field keeps what the
 * cache held at creation.
 */
package com.galvovex.product.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.mvp.BaseView;

public abstract class BaseFragment extends BaseLazyFragment implements BaseView {
    public CacheManager mCache = CacheManager.getInstance(ReaderApplication.instance);

    public Account account;
    /**
     * Declared again here, hiding the readApp that BaseLazyFragment sets in onAttach, so this one
     * is filled in onCreate from the attached activity.
     */
    public ReaderApplication readApp = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (readApp == null) {
            // activity comes from BaseLazyFragment.onAttach, which runs before onCreate.
            readApp = (ReaderApplication) activity.getApplication();
        }
        // Uses the same per-site cache key as the activities; a missing or blank value leaves
        // account null.
        String account_str = mCache.getAsString("login_siteID_" + ReaderApplication.siteId);
        Log.i(className, className + "-BaseFragment-account_str-" + account_str);
        if (account_str != null && !account_str.trim().equals("")) {
            account = Account.objectFromData(account_str);
        }

        //获取夜间模式
        SharedPreferences sharedPreferences = readApp.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        boolean nightState = sharedPreferences.getBoolean("nightState", false);
        if (readApp != null) {
            readApp.setNightMode(nightState);
        }
        isNight = nightState;
        if (readApp.specialConfig != null && readApp.specialConfig.getTurnGray() == 1) {
            isGray = true;
        } else {
            isGray = false;
        }
        //获取主题色
        if (readApp.uiConfig != null && !StringUtils2.isEmpty(readApp.uiConfig.getThemeColor())) {
            // Gray mode overrides the configured color, both here and when no color is configured.
            if (isGray){
                themeColor = "#999999";
            }else {
                themeColor = readApp.uiConfig.getThemeColor();
            }
        }
        if (isGray){
            themeColor = "#999999";
        }
        // Any color whose last '#' is not at index 0, such as "1E88E5", falls back to the default.
        if (0 != themeColor.lastIndexOf("#")) {
            themeColor = "#D24844";
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public Account getAccount() {
        return readApp.getAccountInfo();
    }

    /**
     * 更新用户信息
     */
    public void updateAccountInfo(String account_str) {
        // Writes the key read in onCreate; the account field is not refreshed.
        mCache.put("login_siteID_" + ReaderApplication.siteId, account_str);
    }

    public String themeColor = "#D24844";
    public boolean isNight = false;
    public boolean isGray = false;
}
