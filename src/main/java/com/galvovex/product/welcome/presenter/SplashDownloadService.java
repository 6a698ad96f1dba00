/*
 * Runs on an IntentService worker to fetch the app configuration, copy it into fields of the
 * shared ReaderApplication, and report back through the ResultReceiver passed in the start intent
 * under "receiver". Online, the repository returns config JSON that is parsed and applied by
 * applyConfig, then followed by a template check or download and a score-rule request. Offline,
 * loadOfflineConfig rebuilds config and columns from the repository cache. Each outcome is sent
 * with result code 8344 and a DownloadProgress of 202 for success or 206 for failure. applyConfig
 * must run before the column and score-rule loads, because both build keys or URLs from the site
 * ids it sets.
 */
package com.galvovex.product.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.util.Log;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.welcome.model.WelcomeRepository;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.beans.ConfigData;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.beans.ScoreRuleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief Run as a service to download the latest data needed for resetting Splash
 */
public class SplashDownloadService extends IntentService {
    /**
     * Set in onCreate; the later methods read and write config through this shared application
     * object.
     */
    private ReaderApplication app = null;
    /**
     * Taken fresh from each intent, so results go to the receiver of the intent being handled.
     */
    private ResultReceiver receiver = null;
    /**
     * Never changed in this class, so the offline column cache key always uses 0.
     */
    private long columnId = 0L;
    private Context context;
    SharedPreferences prefs;
    private long elapsedTime = 0L;

    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (ReaderApplication) getApplication();
        context = app.getApplicationContext();
        // The app_Id resource serves both as the config request token and as part of the offline
        // cache key cache_config_appID_<token>.
        ReaderApplication.userToken = context.getString(R.string.app_Id);
        prefs = getSharedPreferences("weatherSp", Context.MODE_PRIVATE);
        // Empties the weatherSp preferences each time the service is created; commit writes
        // synchronously before any intent is handled.
        prefs.edit().clear().commit();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = intent.getParcelableExtra("receiver");
        if (InfoHelper.checkNetWork(context)) {

            WelcomeRepository.getInstance().loadConfig(ReaderApplication.userToken, new LoadCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String data) {
                    Log.i("SplashDownloadService", "SplashDownloadService-loadAppConfig-"+data);
                    ConfigData models = null;
                    ConfigResponse configResponse = null;
                    //解析配置信息
                    if (data != null) {
                        // Parsing has two layers: the raw reply is read as ConfigData, and only
                        // its data part, turned back into text, is parsed as ConfigResponse. A
                        // null at either stage leads to the 206 branch.
                        models = ConfigData.objectFromData(data);
                        if (models != null && models.getData() != null) {
                            configResponse = ConfigResponse.objectFromData(models.getData().toString());
                        }
                    }
                    if (data != null && configResponse != null) {
                        applyConfig(configResponse);
                        Bundle resultData = new Bundle();
                        // 202 is sent right after applyConfig, before the template check and the
                        // score-rule request are started.
                        resultData.putInt("DownloadProgress", 202);
                        // Notify the caller that the data has been downloaded so it can be loaded into the
                        // UI.
                        receiver.send(8344, resultData);
                        String templateUrl = "";
                        if (app.templateConfig != null && app.templateConfig.getArticleTemplate() != null) {
                            templateUrl = app.templateConfig.getArticleTemplate().getUrl();
                        }
                        String templateFileName = "";
                        if (templateUrl != null && templateUrl.length() > 0)
                            templateFileName = (String) templateUrl.subSequence(templateUrl.lastIndexOf("/") + 1, templateUrl.length());
                        // An empty URL still reaches isTemplateCached with an empty name. A cached
                        // template sets the per-site flag to "true", while downloadTemplate
                        // instead stores the URL under the same key on success.
                        if (WelcomeRepository.getInstance().isTemplateCached(templateFileName))
                            WelcomeRepository.getInstance().cache.put("newsTemplateDown_siteID_" + ReaderApplication.siteId, "true");
                        else downloadTemplate(templateUrl);
                        // Loads score rules only after a successful online config, since the url
                        // uses appSiteId, which applyConfig sets.
                        loadScoreRules();
                    } else {
                        //刷新或加载缓存信息
                        Bundle resultData = new Bundle();
                        resultData.putInt("DownloadProgress", 206);
                        receiver.send(8344, resultData);
                    }
                }

                @Override
                public void onFailure2(String errorMsg) {
                    // A failed request is reported the same way as an unparsable reply, with 206.
                    Log.i("SplashDownloadService", "SplashDownloadService-4");
                    Bundle resultData = new Bundle();
                    resultData.putInt("DownloadProgress", 206);
                    receiver.send(8344, resultData);
                }
            });

        } else {

            // Offline success needs both cached config and at least one usable cached column;
            // missing either gives 206.
            if (!loadOfflineConfig()) {
                Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-5");
                Bundle resultData = new Bundle();
                resultData.putInt("DownloadProgress", 206);
                receiver.send(8344, resultData);
            } else {
                Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-6");
                Bundle resultData = new Bundle();
                resultData.putInt("DownloadProgress", 202);
                // Notify the caller that the data has been loaded so it can be loaded into the
                // UI.
                receiver.send(8344, resultData);
            }

        }
    }

    /**
     * 功能用途：配置信息加载
     *
     * @param configResponse
     */
    public void applyConfig(ConfigResponse configResponse) {

        // 复值
        ReaderApplication.siteId = configResponse.getSiteID();
        app.configVersion = configResponse.getVersion();
        // Logs the template URL held from before, because articleTemplateUrl is updated only
        // further down.
        Log.i("SplashDownloadService", "SplashDownloadService-setDefaultServerUrl-" + app.articleTemplateUrl);

        app.deviceId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        app.configId = configResponse.getId();
        app.appSiteId = configResponse.getApp_siteID();
        // Overwrites the siteId set from getSiteID above, so the static siteId ends up equal to
        // the app site id, and later cache keys and URLs use it.
        ReaderApplication.siteId = configResponse.getApp_siteID();
        app.appName = configResponse.getApp_name();
        app.appIconUrl = configResponse.getApp_icon();
        app.appDescription = configResponse.getApp_description();
        app.appPubTime = configResponse.getApp_pubTime();

        //UI配置
        app.uiConfig = configResponse.getApp_UIConf();
        //全局配置属性
        app.globalConfig = configResponse.getApp_globalConf();
        //模板配置属性
        app.templateConfig = configResponse.getApp_templateConf();
        //软件版本配置
        app.versionConfig = configResponse.getApp_version();
        //参数
        app.parameterConfig = configResponse.getApp_parameterConf();
        //特殊配置
        app.specialConfig = configResponse.getApp_specialConf();

        app.memberApiUrl = configResponse.getSsoUrl() + "/" + "v1/api";
        // globalAddress is copied from homeAddress, not taken from the response.
        app.globalAddress = app.homeAddress;
        //rootUrl
        app.rootUrl = configResponse.getRootUrl();
        app.channelCode = configResponse.getRootUrl() + "/amuc/";
        app.appDownloadUrl = configResponse.getApp_downloadUrl();

        //默认取得模板
        if (app.templateConfig != null && app.templateConfig.getArticleTemplate() != null) {
            // Replaced only when the response has an article template; otherwise the earlier value
            // stays.
            app.articleTemplateUrl = app.templateConfig.getArticleTemplate().getUrl();
        }

        //总编问答
        app.qaConfig = configResponse.getQa();

        //由于ui配置会出现无色值的情况
        if (app.uiConfig != null && app.uiConfig.getThemeColor() != null && app.uiConfig.getThemeColor().lastIndexOf("#") != 0) {
            // Any color whose last # is not at index 0 gets this default: "#ff0000" is kept, while
            // "ff0000" (index -1) and "#a#b" (index 2) are replaced; a null color is left as is.
            app.uiConfig.setThemeColor("#ff0499f3");
        }

        //评论配置
        app.discussConfig = configResponse.getDiscussConf();

        //互动爆料配置
        app.tipoffConfig = configResponse.getTipoff();

        //图片分享卡片配置
        app.shareImageConfig = configResponse.shareImage;

        if (configResponse != null) {
            // liveUserOpen changes only when the response carries a live section.
            if (configResponse.getLive() != null)
                app.liveUserOpen = configResponse.getLive().getLiveUserOpen();
        }
    }

    /**
     * 无网情况，加载配置信息
     */
    public boolean loadOfflineConfig() {
        Log.i("SplashDownloadService", "离线模式");
        boolean isSuccessData = false;
        boolean isSuccessColumn = false;

        //读取本地配置数据
        String config = WelcomeRepository.getInstance().cache.getAsString("cache_config_appID_" + ReaderApplication.userToken);
        // The cached text must be a JSON object whose data member is itself an object; parse
        // errors are printed and leave configResponse null.
        ConfigResponse configResponse = null;
        if (config != null) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(config);
                // optJSONObject returns null when "data" is absent; the config then stays null and
                // the offline load reports failure.
                JSONObject jsonObject = jsonObj.optJSONObject("data");
                if (jsonObject != null) {
                    ProcessUtil.logInfo("test55", "====" + jsonObject.toString());
                    configResponse = JsonUtil.fromJson(jsonObject.toString(), ConfigResponse.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (configResponse != null) {
            //配置数据加载
            applyConfig(configResponse);
            isSuccessData = true;
        }

        // Columns load even when the config failed, using whatever siteId was last set, but the
        // method still returns false in that case.
        isSuccessColumn = loadLocalColumns();

        if (!isSuccessData) {
            return false;
        } else if (!isSuccessColumn) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 功能用途：专栏加载到内存中
     *
     * @return 是否有可用的栏目
     */
    private boolean loadLocalColumns() {
        //离线模式下，从本地缓存取得列表
        ColumnsResponse myColumns = JsonUtil.fromJson(WelcomeRepository.getInstance().cache.getAsString("cache_allColumns_" + columnId + "_siteID_" + ReaderApplication.siteId), ColumnsResponse.class);
        // The key reads cache_allColumns_0_siteID_<siteId> because columnId is 0; when no columns
        // are parsed, nothing is added.
        if (myColumns != null) {
            if (myColumns.columns != null && myColumns.columns.size() > 0) {
                //缓存到内存中
                app.recentColumns.addAll(myColumns.columns);
            }
        }

        List<Column> columns = new ArrayList<>();

        for (int i = 0; i < app.recentColumns.size(); i++) {
            Column col = app.recentColumns.get(i);
            Log.i("SplashDownloadService", "column[" + i + "]===" + col.toString());
            // Collects columns whose isShowcolumn() is true, and the next loop removes them, so
            // only columns reporting false remain. For example, A(true), B(false), C(true) leaves
            // [B] and returns true.
            if (col.isShowcolumn()) {
                columns.add(col);
            }
        }
        for (int i = 0; i < columns.size(); i++) {
            Column col = columns.get(i);
            app.recentColumns.remove(col);
        }
        // If filtering empties the list, for instance when every column reports true, there is no
        // usable column and the method returns false.
        if (app.recentColumns == null || app.recentColumns.size() == 0)
            return false;
        Log.i("SplashDownloadService", "SplashDownloadService-splash-getLocalColumn-" + app.recentColumns);
        return true;

    }

    /**
     * 功能用途：下载模板
     *
     * @param templateUrl 模板路径
     */
    public void downloadTemplate(final String templateUrl) {
        WelcomeRepository.getInstance().downloadTemplate(templateUrl, new LoadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                // Stores the template URL under the per-site key; a failed download leaves that
                // key unchanged.
                WelcomeRepository.getInstance().cache.put("newsTemplateDown_siteID_" + ReaderApplication.siteId, templateUrl);

            }

            @Override
            public void onFailure2(Object o) {
            }
        });
    }


    private void loadScoreRules() {
        // Appends amuc/api/... directly to homeAddress with no separator, and takes appSiteId from
        // applyConfig, so it needs a prior successful applyConfig.
        final String url = app.homeAddress + "amuc" + "/api/event/scoreRuleList?siteID=" + app.appSiteId;
        WelcomeRepository.getInstance().loadScribeCats(url, new LoadCallback<String>() {
            @Override
            public void onStart() {
                // Clearing on start means a failed or blank reply leaves the list empty rather
                // than holding stale rules.
                app.scoreRules.clear();
            }

            @Override
            public void onSuccess(String ruleData) {
                if (!StringUtils.isBlank(ruleData)) {
                    try {
                        JSONArray rules = new JSONArray();
                        JSONObject result = new JSONObject(ruleData);
                        // The reply must be an object whose list member is an array of objects; a
                        // missing key or a wrong type throws and is caught below.
                        rules = (JSONArray) result.get("list");
                        int rulesCount = 0;
                        if (rules != null) {
                            rulesCount = rules.length();
                        }
                        if (rulesCount != 0) {
                            for (int i = 0; i < rulesCount; i++) {
                                JSONObject jsonObject = (JSONObject) rules.get(i);
                                ScoreRuleBean rule = new ScoreRuleBean(jsonObject);
                                app.scoreRules.add(rule);
                            }
                        }
                    } catch (Exception e) {
                        // Any error mid-loop also drops rules already added, so a partly parsed
                        // list is not kept.
                        app.scoreRules.clear();
                    }

                }
            }

            @Override
            public void onFailure2(String errorMsg) {
                app.scoreRules.clear();
            }
        });
    }
}
