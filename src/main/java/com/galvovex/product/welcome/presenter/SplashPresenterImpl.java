/*
 * Starts SplashDownloadService with a ResultReceiver and turns its progress codes into view calls.
 * The receiver is an inner class that sets flags shared with the presenter. After each result, if
 * config succeeded and no data error has been seen, the presenter reads the cached config JSON and
 * hands it to the view. detachView drops the view, so later results make no view calls.
 */
package com.galvovex.product.welcome.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.welcome.base.ConfigView;
import com.galvovex.product.welcome.beans.ConfigResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPresenterImpl implements Presenter {
    private final static String TAG = SplashPresenterImpl.class.getSimpleName();
    private Context context = null;   //上下文
    private ConfigView view = null; //接口回调参数
    private boolean configDownloaded = false;
    /**
     * Starts true and is only logged, never checked.
     */
    private boolean columnDownloaded = true ;
    private boolean netError =false;
    /**
     * Never reset, so once a 206 arrives, later 202 results in the same presenter no longer show
     * the config.
     */
    private boolean dataError =false;

    public CacheManager cache;


    public SplashPresenterImpl(Context context, ConfigView view) {
        this.context = context;
        this.view = view;
    }
    @Override
    public void load() {
        if (view != null){
            view.showLoading();
        }
        //线程服务类执行
        // Starts the IntentService to get the data for resetting the list
        Intent mServiceIntent = new Intent(context, SplashDownloadService.class);

        mServiceIntent.putExtra(
                "receiver",
                new SplashDownloadReceiver(new Handler())
        );
        context.startService(mServiceIntent);
    }


    @Override
    public void stop(){

    }

    /**
     * 功能用途：缓存配置界面展示
     */
    private void applyCachedConfig() {
        //刷新隐藏
        if (view != null) {
            view.hideLoading();
        }
        // 读取缓存信息，获取配置信息
        cache = CacheManager.getInstance(ReaderApplication.instance);
        String config = cache.getAsString("cache_config_appID_" + ReaderApplication.userToken);
        // Rejects null, empty text and the literal text "null" before parsing.
        if(null != config && !"null".equalsIgnoreCase(config) && config.length() > 0) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(config);
                JSONObject jsonObject = jsonObj.optJSONObject("data");
                // A cached value without a "data" object gives no config; the view then goes on
                // without one.
                if (jsonObject == null) {
                    if (view != null){
                        view.showConfig(null);}
                    return;
                }
                ProcessUtil.logInfo("test55","===="+jsonObject.toString());
                // Reads the config from the cache, not from the fields SplashDownloadService set
                // on the application.
                ConfigResponse configResponse = ConfigResponse.objectFromData(jsonObject.toString());
                if (view != null){
                    view.showConfig(configResponse);}
            } catch (JSONException e) {
                // Bad JSON is only printed; loading is already hidden, and showConfig is not
                // called.
                e.printStackTrace();
            }
        }
    }



    @SuppressLint("ParcelCreator")
    public class SplashDownloadReceiver extends ResultReceiver {

        public SplashDownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only code 8344 changes flags: 202 marks config done, and 205 and 206 also notify the
            // view. The cached config is then applied only if 202 has been seen and 206 never has.
            if (resultCode == 8344) {
                int progress = resultData.getInt("DownloadProgress");
                if (progress == 202) {
                    configDownloaded = true;
                } else if (progress == 204) {
                    columnDownloaded = true;
                } else if (progress == 205) {
                    netError = true;
                    if (view != null)
                    view.showNetError();

                } else if (progress ==206) {
                    dataError = true;
                    if (view != null){
                        view.showError(context.getString(R.string.loading_error));

                    }

                }
            }
            Log.i(TAG, TAG+", isConfigDownload="+ configDownloaded +", isTemplateDownload="+","
                    + " isColumnDownload="+ columnDownloaded +", isDataError="+dataError+", isNetError="+netError);

            //配置信息下载成功，走缓存配置
            if (configDownloaded && !dataError) {
                //展示内容
                applyCachedConfig();
            }
        }
    }

    //解除View引用
    public void detachView() {
        if (view != null){

            // Each view call here checks for null, so results that arrive after detaching reach no
            // view.
            view = null;}
    }
}
