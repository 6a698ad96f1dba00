/*
 * Reports a warning to a mail endpoint. A lazily created shared instance keeps the application it
 * was built with. sendWarnMail reads the current account, puts the caller's fields and the app
 * settings into an ordered map, serializes it as a JSON body and posts it through
 * HttpRequestManager.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.HttpUtils;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class WarnMailUtil {
    /**
     * Created on the first getInstance call; later calls return it and ignore their application
     * argument.
     */
    private static WarnMailUtil instance;
    private String userId;
    private double offsetX = 0.0d;
    private double offsetY = 0.0d;
    /**
     * The nickname and phone keep the last account's values, so with no account logged in the
     * previous call's values, or empty strings, are sent.
     */
    private String userNickname = "";
    private String userPhone = "";
    private ReaderApplication application;
    private HttpUtils httpClient;
    private TelephonyManager telephonyManager;

    /**
     * Public, so callers can also create instances outside the shared one.
     */
    public WarnMailUtil(ReaderApplication application) {
        this.application = application;
        this.httpClient = new HttpUtils( 10000,  10000);
        this.telephonyManager = (TelephonyManager)  application.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static WarnMailUtil getInstance(ReaderApplication application) {
        if (instance == null) {
            instance = new WarnMailUtil(application);
        }
        return instance;
    }

    public void sendWarnMail(String msgCode,String msgTitle,String msgContent,String errorMessage,String pubServer,String params) {
        String url = application.emailAddress + "warnmail";

        Account accounts =  application.getAccountInfo();
        if (!(accounts == null || accounts.getData() == null)) {
            this.userId = accounts.getData().getId();
            userPhone = accounts.getData().getPhone();
            userNickname = accounts.getData().getNickname();
        }

        // LinkedHashMap keeps insertion order, so the JSON fields come out in this order. Both
        // tenantCode and appName carry application.appName.
        LinkedHashMap<String, String> params_ = new LinkedHashMap<String, String>();
        params_.put("msgCode", msgCode);
        params_.put("msgTitle", msgTitle);
        params_.put("tenantCode", application.appName);
        params_.put("msgContent", msgContent);
        params_.put("appName", application.appName);
        params_.put("userName", userNickname);
        params_.put("userPhone", userPhone);
        params_.put("errorMessage", errorMessage);
        params_.put("app_if", application.homeAddress);
        params_.put("appid", application.loginToken);
        params_.put("pubServer", pubServer);
        params_.put("params", params);
        // Stays null if building the JSON throws, and is posted as is.
        RequestBody body = null;
        try{
            JSONObject json = new JSONObject(params_);
            body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.d("XY5EventSubmitUtil", url);

        HttpRequestManager.getInstance().postBody(url,body,new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String o) {
                // The reply is only parsed and checked, and nothing is passed back. Parse errors
                // are swallowed, so a bad reply never surfaces from this callback.
                if (!StringUtils2.isEmpty(o)) {
                    try {
                        ResultBean result = ResultBean.objectFromData(o);
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            Object dataBean = result.getData();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure2(String msg) {

            }
        });
    }
}
