/*
 * Handles broadcasts from the push SDK, switching on the integer action in the intent extras. For
 * the client-id action it gathers a device identifier, the app id from resources and the push app
 * id from manifest meta-data. It joins these with the static baseUrl into a registration URL, then
 * checks a timestamp in SharedPreferences to see whether a day has passed since the last send.
 * Other actions are only logged or ignored. Values gathered during one broadcast are kept in
 * instance fields that the next onReceive overwrites.
 */
package com.galvovex.product.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class GexinMsgReceiver extends BroadcastReceiver {
    private String logTag = "GexinMsgReceiver";
    private SharedPreferences sendTimePrefs;
    public ApplicationInfo appInfo;
    public String deviceId;// MAC地址和设备号
    public String geTuiAppId = null;
    private boolean isSendDevice = false;
    /**
     * Shared by all instances; with its empty initial value the URL built in onReceive starts
     * directly with addAndroidGeTui.
     */
    public static String baseUrl = "";
    private boolean sendFlag = false;
    private boolean receiveFlag = false;
    private SharedPreferences checkStatePrefs;
    private ReaderApplication app;
    private String appId;// 应用ID

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is cast to ReaderApplication, so this throws ClassCastException
        // if the app runs under another Application class.
        app = (ReaderApplication) context.getApplicationContext();
        // The intent must carry extras: bundle is dereferenced here and below without a null
        // check.
        Bundle bundle = intent.getExtras();
        Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        checkStatePrefs = context.getSharedPreferences("checkStateMsg",
                Context.MODE_PRIVATE);
        checkStatePrefs.getBoolean("pushState", true);
        sendTimePrefs = context.getSharedPreferences("save_device_send_time",
                Context.MODE_PRIVATE);
        switch (bundle.getInt("action")) {
            case 10001:// 接收透传数据
                Log.d(logTag, "onReceive收到透传数据");
                break;
            case 10002:// 广播获取ClientID
                String cid = bundle.getString("clientid");
                Log.i(logTag, "广播接收者中的cid====" + cid);

                // readDeviceAddress returns either a trimmed address or the empty string, never
                // null, so comparing with the empty string is enough to trigger the Wi-Fi
                // fallback.
                deviceId = readDeviceAddress();
                if (deviceId.equals("")) {
                    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = null;
                    if (wifi == null) {
                        info = null;
                    } else {
                        info = wifi.getConnectionInfo();
                    }
                    String mac = null;
                    // If the Wi-Fi service or its connection info is unavailable, deviceId keeps
                    // the empty string from readDeviceAddress.
                    if (info != null) {
                        mac = info.getMacAddress();
                        deviceId = mac;
                    }
                    System.out.println("mac:" + mac);
                }
                appId = context.getString(R.string.app_Id);//应用ID

                try {
                    // If there is no meta-data or the package lookup fails, geTuiAppId stays null.
                    appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo.metaData != null) {
                        // PUSH APPID 这个key 要与清单文件总配置的一致
                        geTuiAppId = appInfo.metaData.getString("PUSH_APPID");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                Log.i(logTag, "mac地址===" + deviceId);
                Log.i(logTag, "geTuiAppId===" + geTuiAppId);
                Log.i(logTag, "cid===" + cid);
                Log.i(logTag, "appID===" + appId);
                // String concatenation writes any null value, such as a missing geTuiAppId or cid,
                // as the text null in the query. The icon is always sent as the same fixed asset
                // URI.
                String urlStr = baseUrl + "addAndroidGeTui?appID=" + appId + "&GeTuiAppId=" + geTuiAppId + "&deviceID=" + deviceId + "&geTuiClientId=" + cid + "&pushLogo=" + "file:///android_asset/icon.png";
                //判断是否向服务器发送设备和个推的唯一id号
                Long sendTime = sendTimePrefs.getLong("sendtime", 0);
                Long currentTime;
                currentTime = System.currentTimeMillis();

                // 24 * 60 * 60 * 1000L is 86,400,000 ms. A stored sendtime of 0 means nothing was
                // saved and forces a send. A time saved one hour ago gives a difference of
                // 3,600,000, which is under the limit, so isSendDevice becomes false.
                if (currentTime - sendTime < 24 * 60 * 60 * 1000L && sendTime != 0) {
                    //如果当前日期在保存时间之内，说明数据已经发送过,不用发送
                    isSendDevice = false;
                } else {
                    // This branch is reached only when the first test failed, meaning a full day
                    // or more has passed or nothing was stored, so this condition holds and the
                    // flag is set.
                    if (currentTime - sendTime >= 24 * 60 * 60 * 1000L || sendTime == 0) {
                        isSendDevice = true;
                    }
                }
                Log.i("AAA", "AAA-isSendDevice:" + isSendDevice);

                break;
            default:
                break;
        }
    }


    /**
     * 读取设备地址
     */
    public String readDeviceAddress() {
        // Tries the wlan0 address file first and falls back to eth0 when wlan0 yields nothing.
        // trim() at the end strips any trailing newline read from the file.
        String mac = "";
        FileInputStream wlanInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            File file = new File("sys/class/net/wlan0/address");
            if (file.exists()) {
                wlanInputStream = new FileInputStream("sys/class/net/wlan0/address");
                // One read of up to 8192 bytes is taken as the whole file; a read of 0 bytes or -1
                // leaves mac empty.
                byte[] byteSrc = new byte[8192];
                int intBytes = wlanInputStream.read(byteSrc);
                if (intBytes > 0) {
                    mac = new String(byteSrc, 0, intBytes, "utf-8");
                }
            }
            if (mac.length() == 0) {
                // Unlike wlan0, this file is opened without an existence check. A missing file
                // throws FileNotFoundException, and the catch block turns that into an empty
                // result.
                fileInputStream = new FileInputStream("sys/class/net/eth0/address");
                byte[] byteSrc = new byte[8192];
                int intBytes = fileInputStream.read(byteSrc);
                if (intBytes > 0) {
                    mac = new String(byteSrc, 0, intBytes, "utf-8");
                }
            }
            if (mac.length() == 0) {
                return "";
            }
        } catch (Exception e) {
            return "";
        } finally {
            // Both streams are closed here whether reading finished normally, returned early or
            // threw.
            if (wlanInputStream != null) {
                try {
                    wlanInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mac.trim();
    }
}
