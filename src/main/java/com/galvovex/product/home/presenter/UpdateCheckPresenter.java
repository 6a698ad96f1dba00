/*
 * Asks the server whether a newer app build exists and reports the answer to an UpdateDownloadUtil
 * view through onUpdateResult. checkUpdate builds a query from the subscribe address, the app id
 * resource and the installed version name, then fetches it through DataRepository. On success it
 * parses the JSON, formats the package size and passes the state "Yes", "No" or "Error" along with
 * the details. The static updateChecked flag is set as soon as any response arrives, so a failed
 * request leaves later calls free to try again.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.api.DataRepository;
import com.galvovex.product.home.view.BaseView;
import com.galvovex.product.util.UpdateDownloadUtil;
import com.galvovex.product.welcome.presenter.BasePresenter;

import org.json.JSONObject;

public class UpdateCheckPresenter implements BasePresenter {
    /**
     * Because the flag is static, one successful callback stops checkUpdate on every instance
     * until the process ends.
     */
    private static boolean updateChecked;
    private Context context;
    private BaseView view;
    private ReaderApplication app;

    public UpdateCheckPresenter(Context context, ReaderApplication readerApplication) {
        this.context = context;
        view = new UpdateDownloadUtil(context);
        app = readerApplication;

    }


    @Override
    public void stop() {

    }

    public void checkUpdate() {
        if(updateChecked){
            return;
        }
        ReaderHelper.getMetaData(context, "UMENG_APPKEY");
        ReaderHelper.getUmengChannel(context);
        String versionName;
        String packageName = context.getPackageName();
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to "0" when the package info cannot be read, so the server still receives
            // a version value.
            versionName = "0";
        }
        // The versionCode parameter carries the versionName string read above, for example
        // versionCode=2.1.0.
        String updateUrl = app.subscribeAddress +"MobileApp?appID="+ context.getResources().getString(R.string.app_Id) +"&osType=0" + "&" + "versionCode=" + versionName;
        Log.i("Update","updateUrl: " + updateUrl);
        DataRepository.getInstance().fetchResult(updateUrl,new LoadCallback<String>(){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                updateChecked = true;
                Log.i("Update","result: " + result);
                // A blank body marks the check as done but calls no view method.
                if (!StringUtils.isBlank(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean update = jsonObject.optBoolean("update", false);
                        if (update) {
                            String newVersion = jsonObject.optString("new_version", "-1");
                            String apkUrl = jsonObject.optString("apk_url", "");
                            String updateLog = jsonObject.optString("update_log", "");
                            int forceUpgrade = jsonObject.optInt("force_upgrade", 0);
                            String targetSize = jsonObject.optString("target_size", "");
                            if (!StringUtils.isBlank(targetSize)) {
                                try {
                                    // Non-numeric text, or a number beyond the int range, throws
                                    // here, and the catch leaves targetSize as the raw string.
                                    int target = Integer.valueOf(targetSize);
                                    if (target > 1024 * 1024) {
                                        float size = target / (1024 * 1024f);
                                        targetSize = String.valueOf(size);
                                        // Keeps at most two decimals: 2000000 bytes gives
                                        // 1.9073486 and then "1.90MB", while 5242880 gives "5.0MB"
                                        // because that string is shorter than the cut.
                                        targetSize = targetSize.substring(0, Math.min(targetSize.length(), targetSize.indexOf(".") + 3)) + "MB";
                                    } else if (target > 1024) {
                                        // Sizes from 1025 to 1048576 bytes become KB the same way,
                                        // so 1536 gives "1.5KB"; 1024 or less stays unformatted
                                        // with no unit.
                                        targetSize = String.valueOf(target / 1024f);
                                        targetSize = targetSize.substring(0, Math.min(targetSize.length(), targetSize.indexOf(".") + 3)) + "KB";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            view.onUpdateResult("Yes", "" + newVersion, apkUrl, updateLog, targetSize, forceUpgrade);
                        } else {
                            view.onUpdateResult("No", "", "", "", "", 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any JSON parse failure reports "Error" with empty fields.
                        view.onUpdateResult("Error", "", "", "", "", 0);
                    }
                }
            }

            @Override
            public void onFailure2(String result) {
                if(view != null){
                    view.onUpdateResult("Error", "", "", "", "", 0);
                }
            }
        });
    }
}
