/*
 * Fetches welcome-screen data through WelcomeApi and reports each result to a LoadCallback: the
 * app config, column lists, column ids, subscription categories and the column template archive.
 * Config and column replies are written to the shared CacheManager. That cache also serves as the
 * fallback when a column request fails. Column loads compare ReaderApplication.configVersion with
 * a version kept in SharedPreferences and drop stale selected/unselected column caches. The
 * template download saves the zip, unzips it on a worker thread and records its name so later
 * calls can skip the download. Every use of a callback is guarded by a null check, so callers may
 * pass null.
 */
package com.galvovex.product.welcome.model;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.helper.ZipExtractor;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.WarnMailUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeRepository {
    private static WelcomeRepository instance;
    /**
     * Public so the nested version check can remove entries through getInstance(); column keys
     * embed ReaderApplication.siteId so entries for different sites stay apart.
     */
    public CacheManager cache;

    //单例
    private WelcomeRepository() {
        this.cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    public static WelcomeRepository getInstance() {
        if (instance == null) {
            synchronized (EpaperRepository.class) {
                if (instance == null) {
                    instance = new WelcomeRepository();
                }
            }
        }
        return instance;
    }

    //加载config配置信息
    public void loadConfig(String appID, LoadCallback callback) {
        // Never reassigned, so every branch gated on it always runs; it must stay effectively
        // final to be read inside the anonymous Callback.
        boolean isDefaultFound = false;
        if (callback != null) {
            // onStart fires synchronously before the request is queued, so the caller sees it
            // before any result.
            callback.onStart();
        }
        String url=WelcomeApi.getInstance().buildConfigUrl(appID);
        WelcomeApi.getInstance().requestConfig(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    // A successful response whose body is null reaches neither onSuccess nor
                    // onFailure2, so the caller gets no result at all.
                    if (response.body() != null && response.body().toString() != null) {
                        //缓存config配置
                        cache.put("cache_config_appID_"+ ReaderApplication.userToken, response.body().toString());
                        if (!isDefaultFound) {
                            if (callback != null) {
                                callback.onSuccess(response.body().toString());
                            }
                        }
                    }
                } else {
                    if (!isDefaultFound) {
                        if (callback != null) {
                            callback.onFailure2(null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!isDefaultFound) {
                    if (callback != null) {
                        callback.onFailure2(null);
                        // The warning mail carries the exception text and request URL, and is sent
                        // only when a callback was supplied.
                        WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode,"getConfig接口不通",ReaderApplication.getInstance().receiver1,t.toString(),url,"");
                    }
                }
            }
        });
    }
    //加载columnIds
    public void loadColumnIds(int userId, LoadCallback callback) {
        // Unlike loadConfig and loadAllColumns, no onStart is sent and nothing is cached; the raw
        // body text is passed through unparsed.
        WelcomeApi.getInstance().requestAllColumns(WelcomeApi.getInstance().buildColumnIdsUrl(userId)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    if (callback != null) {
                        // Logs the body when one is present, then reports failure.
                        if(response!=null&&response.body()!=null) {
                            Log.e("XXX",response.body().toString());
                        }
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    t.printStackTrace();
                    callback.onFailure2(null);
                }
            }
        });
    }

    //加载栏目信息
    public void loadAllColumns(String siteId,String parentColumnId,String version, LoadCallback callback) {
        boolean isDefaultFound = false;
        if (callback != null) {
            callback.onStart();
        }
        String url=WelcomeApi.getInstance().buildColumnsUrl(siteId,parentColumnId,version);
        WelcomeApi.getInstance().requestAllColumns(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // Parses the body text into a ResultBean before deciding between the fresh
                        // data and the cached fallback.
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        // Only a parsed bean flagged successful with non-null data is cached and
                        // delivered, both as data.toString().
                        if (resultBean != null && resultBean.isSuccess() && resultBean.data != null) {
                            //缓存栏目
                            cache.put("cache_allColumns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId, resultBean.data.toString());
                            //栏目版本变化时清空已选/未选栏目缓存
                            updateColumnVersion(parentColumnId);
                            // The version check runs before onSuccess, so stale
                            // selected/unselected caches are already cleared when the caller
                            // receives the new columns.
                            if (!isDefaultFound) {
                                if (callback != null) {
                                    callback.onSuccess(resultBean.data.toString());
                                }
                            }
                        } else {
                            if (!isDefaultFound) {
                                if (callback != null) {
                                    // When the server reports failure, the previously cached
                                    // columns are served as success; with nothing cached the
                                    // callback gets onFailure2.
                                    String news = cache.getAsString("cache_allColumns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);
                                    if (news != null&&news!=null&& news.length()>0) {
                                        callback.onSuccess(news);
                                    } else {
                                        callback.onFailure2(null);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An HTTP error status does not fall back to cached columns, unlike a
                    // transport failure; it reports onFailure2 and mails a warning with the URL.
                    if (!isDefaultFound) {
                        if (callback != null) {
                            callback.onFailure2(null);
                            WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "获取栏目失败",ReaderApplication.getInstance().receiver1,"",url,"");
                        }
                    }
                }
            }

            // Compares configVersion with the version stored per column under
            // "updateColumnVersion_<id>" (default "0"). When they differ, both column caches are
            // blanked and configVersion is saved. It returns true if they differ or configVersion is null,
            // and false otherwise; callers ignore the result.
            private boolean updateColumnVersion(String columnId){
                ReaderApplication application=ReaderApplication.getInstance();
                // Versions live in the subscribeColumnId preferences file, one key per column id.
                SharedPreferences prefs = application.getSharedPreferences("subscribeColumnId", Activity.MODE_PRIVATE);
                String updateColumnVersion=prefs.getString("updateColumnVersion_"+columnId, "0");
                if(application.configVersion==null){
                    return true;
                }
                // Example: configVersion "5" with nothing stored reads the default "0", so both
                // caches for the column are removed and "5" is saved; the next load with "5"
                // matches and returns false.
                if(!application.configVersion.equals(updateColumnVersion)){
                    WelcomeRepository.getInstance().cache.remove("cache_selected_columns_" + columnId + "_siteID_" + ReaderApplication.siteId);
                    WelcomeRepository.getInstance().cache.remove("cache_unselected_columns_" +columnId + "_siteID_" + ReaderApplication.siteId);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("updateColumnVersion_"+columnId, application.configVersion);
                    // commit writes synchronously, so the saved version is persisted before the
                    // response handler goes on to onSuccess.
                    editor.commit();
                    return true;
                }else{
                    return false;
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!isDefaultFound) {
                    if (callback != null) {
                        String news = cache.getAsString("cache_allColumns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);
                        // A transport failure with no cached columns calls onFailure2.
                        if (!StringUtils2.isEmpty(news)) {
                            if (callback != null) {
                                callback.onSuccess(news);
                            }
                        } else {
                            callback.onFailure2(null);
                        }
                    }
                }
                // This mail goes out on every transport failure, even when cached columns were
                // served or no callback was given.
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "获取栏目失败",ReaderApplication.getInstance().receiver1,t.toString(),url,"");
            }
        });
    }

    /**
     * 下载栏目模板
     */
    public Call downloadTemplate(final String templateFileUrl, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The name is the text after the last "/": "a/b/t1.zip" gives "t1.zip", and a URL with no
        // slash is used whole because lastIndexOf returns -1.
        String templateName = "";
        if (templateFileUrl != null) {
            templateName = (String) templateFileUrl.subSequence(templateFileUrl.lastIndexOf("/") + 1, templateFileUrl.length());
        }
        // On a cache hit the network is skipped; onSuccess(null) fires at once and the method
        // returns null instead of a Call.
        if (!isTemplateCached(templateName)) {
            // Copied into a final local so the anonymous callbacks can capture it.
            final String finalTemplateName = templateName;
            Call<ResponseBody> call = WelcomeApi.getInstance().requestTemplateFile(templateFileUrl,finalTemplateName);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The HTTP status is not checked here; any response with a body stream is
                    // treated as the archive, and anything else ends in onFailure2.
                    if(response!=null&&response.body()!=null&&response.body().byteStream()!=null) {
                        Log.i("downloadTemplateFile", "downloadTemplateFile-onResponse-"+response.body().byteStream());
                        //操作耗时操作动作需要放在线程中完成
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker thread reads the whole body into memory, so the
                                // callbacks below run on this thread rather than on the one that
                                // delivered onResponse.
                                File appDir = null;
                                try {
                                    byte[] zipBytes = FileUtils.readBytes(response.body().byteStream());
                                    // appDir is set only when saveFile reports success; a failed
                                    // write or an IOException leaves it null and the run ends in
                                    // onFailure2.
                                    if (FileUtils.saveFile(ReaderApplication.getInstance(), "FounderReader", "localTemplate.zip", zipBytes, FileUtils.defaultStorage)) {
                                        appDir = FileUtils.getFile(ReaderApplication.getInstance(), "FounderReader", "localTemplate.zip", FileUtils.defaultStorage);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (appDir != null && appDir.exists()) {
                                    WelcomeRepository.getInstance().cache.getAsString("newsTemplateDown_siteID_" + ReaderApplication.siteId);
                                    //当解压成功以后存储默认字体
                                    AssetManager am = ReaderApplication.getInstance().getAssets();
                                    InputStream is = null;
                                    try {
                                        is = am.open("fonts/FZLTXHK-GBK_YS.ttf");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }finally {
                                        if(is!=null){
                                            try {
                                                is.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // A return of -1 means the unzip failed; any other value
                                    // counts as success. The template name is recorded only
                                    // after a successful unzip.
                                    if (ZipExtractor.extractZip(appDir, FileUtils.getFile(ReaderApplication.getInstance(), "FounderReader", "localClientTemplate", FileUtils.defaultStorage).getPath())!=-1) {
                                        // isTemplateCached compares against this entry on later
                                        // calls, so the same file is not downloaded again.
                                        cache.put("cache_Template_Name__siteID_" + ReaderApplication.siteId, finalTemplateName);
                                        if (callback != null) {
                                            callback.onSuccess(null);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFailure2(null);
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure2(null);
                                    }
                                }
                            }
                        }).start();
                    }else{
                        if (callback != null) {
                            callback.onFailure2(null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure only logs and calls onFailure2; no mail is sent and no
                    // earlier template is consulted.
                    Log.e("dTemplateFileFailure", t.toString());
                    Log.i("downloadTemplateFile", "downloadTemplateFile-onFailure-"+t.toString());
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            });
            // The returned Call lets the caller cancel the request; once the unzip thread has
            // started, it is not tied to this Call.
            return call;
        } else {
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
        return null;
    }


    /**
     * 是否已经缓存了该模版文件
     */
    public boolean isTemplateCached(String templateName) {
        // The method returns true only when the recorded name equals the requested one and the
        // unzip folder exists. For example, if "t1.zip" is recorded and requested but the folder
        // was deleted, it returns false and downloadTemplate fetches the file again. A null
        // recorded name always gives false.
        String oldTemplateName = cache.getAsString("cache_Template_Name__siteID_" + ReaderApplication.siteId);
        File appTempDir = FileUtils.getFile(ReaderApplication.getInstance(), "FounderReader", "localClientTemplate", FileUtils.defaultStorage);
        if (oldTemplateName != null && oldTemplateName.equals(templateName) && appTempDir.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the caller's URL as is, with no onStart and no caching; a successful response whose
     * body is null gets no callback.
     */
    public void loadScribeCats(String url,LoadCallback callback){
        WelcomeApi.getInstance().requestScribeCats(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response != null && response.isSuccess()){
                    if(response.body() != null && response.body().toString() != null){
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        // As in the two methods below, an HTTP success whose data fails to parse
                        // or reports failure calls onFailure2.
                        if(resultBean != null && resultBean.isSuccess() && resultBean.getData() != null){
                            if(callback != null){
                                callback.onSuccess(resultBean.getData().toString());
                            }
                        }else{
                            if(callback != null){
                                callback.onFailure2(null);
                            }
                        }
                    }
                }else{
                    if(callback != null){
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The stack trace is printed only when a callback exists, before onFailure2 is
                // reported.
                if (callback != null) {
                    t.printStackTrace();
                    callback.onFailure2(null);
                }
            }
        });
    }
    /**
     * Same flow and request method as loadScribeCats; only the URL the caller supplies differs.
     */
    public void loadScribeCatsList(String url, LoadCallback callback){
        WelcomeApi.getInstance().requestScribeCats(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response != null && response.isSuccess()){
                    if(response.body() != null && response.body().toString() != null){
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        if(resultBean != null && resultBean.isSuccess() && resultBean.getData() != null){
                            if(callback != null){
                                callback.onSuccess(resultBean.getData().toString());
                            }
                        }else{
                            if(callback != null){
                                callback.onFailure2(null);
                            }
                        }
                    }
                }else{
                    if(callback != null){
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    t.printStackTrace();
                    callback.onFailure2(null);
                }
            }
        });
    }
    /**
     * Identical to loadScribeCatsList; all three methods deliver getData().toString() on success.
     */
    public void loadScribeCatsDetail(String url, LoadCallback callback){
        WelcomeApi.getInstance().requestScribeCats(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response != null && response.isSuccess()){
                    if(response.body() != null && response.body().toString() != null){
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        if(resultBean != null && resultBean.isSuccess() && resultBean.getData() != null){
                            if(callback != null){
                                callback.onSuccess(resultBean.getData().toString());
                            }
                        }else{
                            if(callback != null){
                                callback.onFailure2(null);
                            }
                        }
                    }
                }else{
                    if(callback != null){
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    t.printStackTrace();
                    callback.onFailure2(null);
                }
            }
        });
    }
}
