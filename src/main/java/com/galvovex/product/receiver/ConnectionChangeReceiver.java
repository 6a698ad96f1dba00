/*
 * Keeps the shared settingsHelper.isWifi flag, which QuestionAnswerAdapter reads before loading
 * avatars, in step with the active network, and warns with a toast on mobile data or when
 * disconnected. Each broadcast first clears the flag and sets it again only when the active
 * network is Wi-Fi.
 */
package com.galvovex.product.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.ToastUtils;

/**
 * 网络变化的广播接收器
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private String logTag = "ConnectionChangeReceiver";
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;

    private ReaderApplication app;

    @Override
    public void onReceive(Context context, Intent intent) {
        app = ReaderApplication.getInstance();
        // Reset before the action check, so any broadcast leaves isWifi false unless the Wi-Fi
        // branch below runs.
        app.settingsHelper.isWifi=false;
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            connectivityManager = (ConnectivityManager) context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null or unavailable active network counts as disconnected. An Ethernet connection
            // keeps isWifi false and shows no toast.
            if (networkInfo != null && networkInfo.isAvailable()) {
                String name = networkInfo.getTypeName();
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // 当前网络是WIFI
                    app.settingsHelper.isWifi=true;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    // 当前网络是以太网
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    //当前网络是移动数据网络
                    app.settingsHelper.isWifi=false;
                    ToastUtils.showShort(context, "您使用的是数据连接请注意您的流量");
                }

            } else {
                ToastUtils.showShort(context, "已断开网络");
            }
        }
    }
}
