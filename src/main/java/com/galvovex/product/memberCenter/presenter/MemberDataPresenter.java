/*
 * Drives the member center screen for AccountInfoView. It builds the column list from a bundled
 * asset and records the message-tree column in the application and the cache. It also loads the
 * member's score in the background and refreshes the stored account after a profile update. Shared
 * state lives in ReaderApplication: loadScore and updateMemberInfo read its account, and
 * saveMessageTreeColumn sets its defaultColumn. stop() is the entry point that shows loading and
 * loads the columns.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.AccountInfoView;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class MemberDataPresenter implements BasePresenter {

    private Context context;
    private Column column;
    private AccountInfoView view;
    private ReaderApplication application;
    /**
     * Obtained from the application-wide instance, not from the context passed in.
     */
    public CacheManager cache;

    public MemberDataPresenter(Context context, AccountInfoView view, ReaderApplication application,
                               Column column) {
        this.context = context;
        this.view = view;
        this.column = column;
        this.application = application;
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    /**
     * This starts the screen's load. Loading is shown first, and loadColumnsFromAssets hides it
     * only when columns arrive.
     */
    @Override
    public void stop() {
        view.showLoading();
        loadColumnsFromAssets();
    }


    public void loadColumnsFromAssets() {
        AssetManager assetManager = context.getAssets();
        String json = null;
        try {
            // The asset is read in 1024-byte chunks into a byte stream and decoded as UTF-8 once
            // at the end, so a multibyte character split across two chunks still decodes
            // correctly.
            InputStream input = assetManager.open("membercenter.js");
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int len = 0;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            json = new String(output.toByteArray(), "utf8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ColumnsResponse columnResponse = JsonUtil.fromJson(json, ColumnsResponse.class);
        // A null parse result returns before any view call, leaving the loading state shown.
        if (columnResponse == null) {
            return;
        }
        // The score slot is cleared before the columns are shown, and loadScore fills it later.
        view.showScore(null);
        // Without a columns list the method returns after clearing the score, without calling
        // hideLoading.
        if (columnResponse.columns == null) {
            return;
        }
        // Runs before showColumns, so defaultColumn and the cached id are already set when the
        // view receives the list.
        saveMessageTreeColumn(columnResponse.columns);
        view.showColumns(columnResponse.columns);
        view.hideLoading();
    }

    /**
     * 保存样式为301的栏目及其id。
     */
    private void saveMessageTreeColumn(ArrayList<Column> columns) {
        // Only the first column with style index 301 is recorded, since the break skips any later
        // ones. If there is none, application.defaultColumn and the cache entry keep their earlier
        // values.
        for (Column column : columns) {
            if (column.getColumnStyleIndex() == 301) {
                application.defaultColumn = column;
                cache.put("messageTreeColumnId", column.getColumnId());
                break;
            }
        }
    }

    /**
     * Fetches the score off the main thread. The result is always shown through showScore,
     * with null meaning no score.
     */
    public void loadScore() {
        Account account = application.getAccountInfo();
        // Without an account the request is made for user id "0". Only an account whose id is
        // blank skips the request and clears the score.
        String user_id = "0";
        if (account != null && account.getData() != null) {
            user_id = account.getData().getId();
        }
        if (!StringUtils.isBlank(user_id)) {

            // doInBackground runs the blocking ReaderHelper call off the main thread, and
            // onPostExecute applies the result on the main thread, so view calls stay on the UI
            // thread.
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    return fetchScore(params);
                }

                @Override
                protected void onPostExecute(String result) {
                    applyScore(result);
                }

                protected String fetchScore(String... params) {

                    return ReaderHelper.getMemberScore(params[0]);
                }

                protected void applyScore(String result) {
                    // An empty reply clears the score. Otherwise the score is read from the
                    // ResultBean's data as JSON. A null bean, a parse error or a missing "score"
                    // key all show "0".
                    if (StringUtils2.isEmpty(result)) {
                        view.showScore(null);
                    } else {
                        int points = 0;

                        try {
                            ResultBean resultBean = ResultBean.objectFromData(result);
                            if (resultBean != null) {
                                JSONObject json = new JSONObject(resultBean.data.toString());
                                points = json.optInt("score");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        view.showScore(points + "");
                    }
                }

            }.execute(user_id);
        } else {
            view.showScore(null);
        }
    }

    /**
     * 获取用户的详情信息
     * url
     * 更新用户信息
     */

    public void updateMemberInfo(String url,LinkedHashMap<String, String> params){

        // The reply is expected to be a flat JSON object of member fields. versionName is passed
        // as the last argument to the service.
        MemberCenterService.getInstance().postFormWithJson(url, params, new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    if (!StringUtils.isBlank(data)) {
                        JSONObject json = new JSONObject(data);
                        Account account = application.getAccountInfo();
                        if (account != null && account.getData() != null) {
                            Account.MemberEntity memberEntity = account.getData();
                            if (memberEntity != null){
                                // optString returns "" for a missing key, so each of these seven
                                // fields that is absent from the reply overwrites the stored value
                                // with an empty string.
                                memberEntity.setHead(json.optString("head"));
                                memberEntity.setScore(json.optString("score"));
                                memberEntity.setPhone(json.optString("phone"));
                                memberEntity.setBirthday(json.optString("birthday"));
                                memberEntity.setNickname(json.optString("nickname"));
                                memberEntity.setUsername(json.optString("username"));
                                memberEntity.setSex(json.optString("sex"));
                                // Shows the application's account object after it is updated. A
                                // blank reply, a missing account or a JSON error shows nothing.
                                view.showAccount(account);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the view is not told when the update fails.
            @Override
            public void onFailure2(String response) {

            }
        }, ReaderApplication.versionName);
    }
}
