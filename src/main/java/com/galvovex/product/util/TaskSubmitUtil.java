/*
 * Awards points for user actions by posting an event to the server and toasting the score that
 * comes back. submitTask records the caller's context, resets per-day caches when the day changes,
 * and applies per-day limits and duplicate checks to browse, subscribe, collect and questionnaire
 * actions. It then builds a signed form and hands it to executeSubmit. SubmitTask posts the form
 * off the main thread, parses the score from the reply, and uses buildScoreMessage on the main
 * thread to pick the toast text. The context, targetId and response fields are shared between a
 * submit call and its background task, so an instance reflects only its latest submission.
 */
package com.galvovex.product.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.helper.HttpUtils;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.welcome.beans.ScoreRuleBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskSubmitUtil {
    /**
     * Shared by all instances and created lazily by the first background submission.
     */
    private static HttpUtils httpClient;
    private Context context;
    private double offsetX;
    private double offsetY;
    /**
     * Raw reply text of the latest submission, written from the background thread.
     */
    private String response;
    public CacheManager cache;
    /**
     * Defaults to "0" and is replaced by the account id whenever submitTask finds a logged-in
     * account.
     */
    public String userId;
    /**
     * Only overwritten when submitTask gets a non-empty id; buildEventInfo reads it later for the
     * questionnaire event.
     */
    private String targetId;

    /**
     * Declaration order matters: submitTask uses ordinal() to pick the score rule from the
     * application's rule list, so inserting or moving a constant shifts which rule each action
     * gets.
     */
    public static enum TaskType {
        REGIST,
        APP_START,
        BROWSE_NEWS_CONTENT,
        SUBCIRB,
        COLLECT,
        SHARE,
        COMMETN,
        INVITE,
        ACTIVTYCODE,
        QUICK,
        EPAPER,
        BROWSE_NEWS_TIME,
        WENJUAN;

        private TaskType() {
        }
    }

    /**
     * Runs one form post in the background and shows the awarded score on the main thread when it
     * finishes.
     */
    class SubmitTask extends AsyncTask<Void, Void, Integer> {
        private ArrayList<NameValuePair> params;
        private String url;
        private TaskType taskType;

        SubmitTask(ArrayList<NameValuePair> params, String url, TaskType type) {
            this.params = params;
            this.url = url;
            this.taskType = type;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return submit(params);
        }

        /**
         * Returns the integer "score" from the JSON in the reply's data field. It returns -1 when
         * the reply is empty, is not a success, has no data or fails to parse. Every exception is
         * swallowed, so the task always completes with a value; for example, data {"score":5}
         * gives 5.
         */
        protected Integer submit(Void... params) {
            int scoreEvent = -1;
            if (TaskSubmitUtil.httpClient == null) {
                TaskSubmitUtil.httpClient = new HttpUtils();
            }
            Log.i("TaskSubmitUtil", "TaskSubmitTask===SubmitData===" + this.url + ", para -" + this.params.toString());
            String resultCode = TaskSubmitUtil.httpClient.postFormForText(this.url, this.params);
            TaskSubmitUtil.this.response = resultCode;
            Log.i("TaskSubmitUtil", "TaskSubmitTask===resultCode===" + resultCode);
            if (!StringUtils2.isEmpty(TaskSubmitUtil.this.response)) {
                try {
                    ResultBean result = ResultBean.objectFromData(TaskSubmitUtil.this.response);
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        String resultCodeData = result.getData().toString();
                        if (!StringUtils2.isEmpty(resultCodeData)) {
                            scoreEvent = new org.json.JSONObject(resultCodeData).getInt("score");
                        }
                    }
                } catch (Exception e) {
                }
            }
            return Integer.valueOf(scoreEvent);
        }

        @Override
        protected void onPostExecute(Integer result) {
            showResult(result);
        }

        /**
         * A positive score toasts its message for any type, a negative one only for the
         * questionnaire type, and zero shows nothing. A null or empty message also shows no toast.
         */
        protected void showResult(Integer result) {
            if (result.intValue() > 0) {
                String scoreMessage = TaskSubmitUtil.this.buildScoreMessage(this.taskType, result);
                if (!StringUtils2.isEmpty(scoreMessage)) {
                    ToastUtils.showLong(TaskSubmitUtil.this.context, scoreMessage);
                }
            } else if (result.intValue() < 0 && this.taskType == TaskType.WENJUAN) {
                String scoreMessage = TaskSubmitUtil.this.buildScoreMessage(this.taskType, result);
                if (!StringUtils2.isEmpty(scoreMessage)) {
                    ToastUtils.showLong(TaskSubmitUtil.this.context, scoreMessage);
                }
            }
        }
    }

    /**
     * Binds the cache to the application instance rather than to a caller's context.
     */
    public TaskSubmitUtil() {
        this.offsetX = 0.0d;
        this.offsetY = 0.0d;
        this.response = "";
        this.cache = CacheManager.getInstance(ReaderApplication.instance);
        this.userId = "0";
        this.targetId = "";
    }

    /**
     * Same as the three-argument form with no target id, so the stored targetId field keeps its
     * previous value.
     */
    public void submitTask(Context context, TaskType taskType) {
        submitTask(context, taskType, null);
    }

    /**
     * Does nothing unless the application holds an account with data; users who are not logged in
     * get no day reset, no limit checks and no post.
     */
    public void submitTask(Context context, TaskType type, String targetId) {
        Log.i("TaskSubmitUtil", "submitTask:" + type.name());
        this.context = context;
        // Requires the context's application to be a ReaderApplication, or the cast throws.
        ReaderApplication readerApplication = (ReaderApplication) this.context.getApplicationContext();
        if (!TextUtils.isEmpty(targetId)) {
            this.targetId = targetId;
        }
        if (readerApplication != null) {
            Account account = readerApplication.getAccountInfo();
            if (account != null && account.getData() != null) {
                this.userId = account.getData().getId();
                // The day stamp key includes only the site id, while the lists it guards are keyed
                // by both site and user.
                Calendar last = (Calendar) this.cache.getAsObject("myEventTime_siteID_" + ReaderApplication.siteId);
                boolean isAddDate = true;
                if (last != null) {
                    Calendar now = Calendar.getInstance();
                    // isAddDate stays true when no stamp exists or when the year or month differ;
                    // otherwise it is true only if the day of month differs. For example, a stamp
                    // of 3 May gives false on 3 May and true on 4 May.
                    if (!(last == null || now.get(Calendar.YEAR) != last.get(Calendar.YEAR) || now.get(Calendar.MONTH) != last.get(Calendar.MONTH))) {
                        isAddDate = now.get(Calendar.DAY_OF_MONTH) != last.get(Calendar.DAY_OF_MONTH);
                    }
                }
                // 跨天后清空当日的浏览、订阅、收藏记录
                if (isAddDate) {
                    this.cache.put("myBrowseNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, new ArrayList());
                    this.cache.put("mySubscribe_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, new ArrayList());
                    this.cache.put("myCollectNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, new ArrayList());
                    // Writing the stamp here means the three clears above run once per calendar
                    // day.
                    this.cache.put("myEventTime_siteID_" + ReaderApplication.siteId, Calendar.getInstance());
                }
                ScoreRuleBean scoreRule = null;
                int ordinal = type.ordinal();
                // Leaves scoreRule null when no rules are loaded or when the ordinal is past the
                // end of the list.
                if (!(readerApplication == null || readerApplication.scoreRules == null || readerApplication.scoreRules.size() <= 0 || ordinal >= readerApplication.scoreRules.size())) {
                    scoreRule = readerApplication.scoreRules.get(ordinal);
                }
                // 每日可获积分的次数上限
                int limitTime = 0;
                if (!(scoreRule == null || scoreRule.getScore() == 0)) {
                    // Integer division of the daily points cap by the points per action; a limit
                    // of 10 with a score of 3 gives 3 actions. With no rule or a zero score the
                    // count stays 0.
                    limitTime = scoreRule.getLimit() / scoreRule.getScore();
                }
                // The three branches below share one pattern. A missing list is created holding
                // this id, and an empty list simply takes it. A non-empty list returns early when
                // one more entry would exceed limitTime, when the id is blank or when the id is
                // already listed. For example, with limitTime 3 and two ids stored, a third new id
                // is admitted and the next call returns. Each early return also skips the server
                // post.
                if (type == TaskType.BROWSE_NEWS_CONTENT) {
                    ArrayList<String> currentList = (ArrayList) this.cache.getAsObject("myBrowseNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId);
                    ArrayList<String> newList = new ArrayList<>();
                    if (currentList != null) {
                        if (currentList.size() > 0) {
                            int size = currentList.size();
                            // With limitTime 0, any non-empty list returns here, so without a
                            // usable rule only the first id of the day gets through.
                            if (size + 1 > limitTime) {
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                if (StringUtils.isBlank(targetId) || targetId.equals(currentList.get(i))) {
                                    return;
                                }
                            }
                            // Appended only after the loop has found no blank or duplicate id.
                            currentList.add(targetId);
                            this.cache.put("myBrowseNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, currentList);
                        } else {
                            currentList.add(targetId);
                            this.cache.put("myBrowseNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, currentList);
                        }
                    } else {
                        newList.add(targetId);
                        this.cache.put("myBrowseNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, newList);
                    }
                } else if (type == TaskType.SUBCIRB) {
                    ArrayList<String> currentList2 = (ArrayList) this.cache.getAsObject("mySubscribe_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId);
                    ArrayList<String> newList = new ArrayList<>();
                    if (currentList2 != null) {
                        if (currentList2.size() > 0) {
                            int size = currentList2.size();
                            if (size + 1 > limitTime) {
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                if (StringUtils.isBlank(targetId) || targetId.equals(currentList2.get(i))) {
                                    return;
                                }
                            }
                            currentList2.add(targetId);
                            this.cache.put("mySubscribe_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, currentList2);
                        } else {
                            currentList2.add(targetId);
                            this.cache.put("mySubscribe_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, currentList2);
                        }
                    } else {
                        newList.add(targetId);
                        this.cache.put("mySubscribe_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, newList);
                    }
                } else if (type == TaskType.COLLECT) {
                    ArrayList<String> currentList3 = (ArrayList) this.cache.getAsObject("myCollectNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId);
                    ArrayList<String> newList = new ArrayList<>();
                    if (currentList3 != null) {
                        if (currentList3.size() > 0) {
                            int size = currentList3.size();
                            if (size + 1 > limitTime) {
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                if (StringUtils.isBlank(targetId) || targetId.equals(currentList3.get(i))) {
                                    return;
                                }
                            }
                            currentList3.add(targetId);
                            this.cache.put("myCollectNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, currentList3);
                        } else {
                            currentList3.add(targetId);
                            this.cache.put("myCollectNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, currentList3);
                        }
                    } else {
                        newList.add(targetId);
                        this.cache.put("myCollectNews_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId, newList);
                    }
                }
                // Questionnaire ids are never cleared by the daily reset; they are kept as a JSON
                // string array in a context-bound cache, and a repeat of a stored id returns
                // before posting.
                if (type == TaskType.WENJUAN) {
                    CacheManager localStore = CacheManager.getInstance(context);
                    String key = "wenjuan_siteID_" + ReaderApplication.siteId + "_userId_" + this.userId;
                    String str = localStore.getAsString(key);
                    List<String> wenjuanList;
                    if (TextUtils.isEmpty(str)) {
                        wenjuanList = new ArrayList<>();
                        wenjuanList.add(targetId);
                        // The list is serialized to JSON and reparsed as a JSONArray, and that
                        // array's string form is what gets stored.
                        localStore.put(key, JSONArray.parseArray(JSON.toJSONString(wenjuanList)).toString());
                    } else {
                        wenjuanList = JSONObject.parseArray(str, String.class);
                        if (wenjuanList != null) {
                            if (wenjuanList.contains(targetId)) {
                                return;
                            }
                            wenjuanList.add(targetId);
                            localStore.put(key, JSONArray.parseArray(JSON.toJSONString(wenjuanList)).toString());
                        }
                    }
                }
                // Reassigns the targetId parameter to the logged-in account id. From here on it is
                // the member sent to the server, while the questionnaire id survives only in the
                // targetId field.
                Account data = readerApplication.getAccountInfo();
                if (data != null && data.getData() != null) {
                    targetId = data.getData().getId();
                }
                // Because the account was checked above, this is blank only when the account id
                // itself is blank.
                if (!StringUtils.isBlank(targetId)) {
                    String eventData = buildEventInfo(type);
                    String url = readerApplication.homeAddress + "amuc/api/event/event";
                    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                    String timestamp = "" + System.currentTimeMillis();
                    params.add(new BasicNameValuePair("info", eventData));
                    params.add(new BasicNameValuePair("member", targetId));
                    params.add(new BasicNameValuePair("time", timestamp));
                    params.add(new BasicNameValuePair("siteID", "" + ReaderApplication.siteId));
                    // The sign is the SHA-1 of this exact text, which mimics a map's toString with
                    // the keys info, member and time in that order. siteID is sent but not signed,
                    // and any change to the format or key order changes the sign.
                    String signSource = "{info=" + eventData + ", member=" + targetId + ", time=" + timestamp + "}";
                    params.add(new BasicNameValuePair("sign", CommonUtils.sha1(signSource)));
                    // Returns at once; the score toast arrives later from SubmitTask.
                    executeSubmit(url, params, type);
                } else {
                    Log.i("TaskSubmitUtil", "submitTask: UserId is empty, NOT login");
                }
                return;
            }
            return;
        }
    }

    /**
     * Builds the JSON event body from the formatted start time, the numeric code for the action
     * and a fixed channel of 2. For questionnaires it also adds the stored targetId as eShortID.
     * It returns null only if building the object throws.
     */
    private String buildEventInfo(TaskType taskType) {
        int eType;
        String eShortStartTime = DateUtils.formatTimestamp(new Date().getTime(), "yyyy/MM/dd HH:mm:ss");
        // EPAPER and WENJUAN share code 51, while QUICK and BROWSE_NEWS_TIME fall to the default
        // of 0.
        switch (taskType) {
            case REGIST:
                eType = 1;
                break;
            case APP_START:
                eType = 2;
                break;
            case BROWSE_NEWS_CONTENT:
                eType = 3;
                break;
            case SUBCIRB:
                eType = 4;
                break;
            case COLLECT:
                eType = 5;
                break;
            case SHARE:
                eType = 6;
                break;
            case COMMETN:
                eType = 7;
                break;
            case INVITE:
                eType = 8;
                break;
            case ACTIVTYCODE:
                eType = 9;
                break;
            case EPAPER:
            case WENJUAN:
                eType = 51;
                break;
            default:
                eType = 0;
                break;
        }
        String msg = null;
        try {
            JsonObject message = new JsonObject();
            if (taskType == TaskType.WENJUAN) {
                message.addProperty("eShortID", this.targetId);
            }
            message.addProperty("eStartTime", eShortStartTime);
            message.addProperty("eType", Integer.valueOf(eType));
            message.addProperty("eChannel", Integer.valueOf(2));
            return message.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return msg;
        }
    }

    /**
     * Maps an action and its score to toast text. Several actions, including REGIST, APP_START and
     * INVITE, yield an empty string, which showResult treats as no toast.
     */
    private String buildScoreMessage(TaskType taskType, Integer scoreEvent) {
        DateUtils.formatTimestamp(new Date().getTime(), "yyyy/MM/dd HH:mm:ss");
        String msg = null;
        switch (taskType) {
            case REGIST:
                msg = "";
                break;
            case APP_START:
                msg = "";
                break;
            case BROWSE_NEWS_CONTENT:
                msg = "有效阅读一篇文章+" + scoreEvent + "积分";
                break;
            case SUBCIRB:
                msg = "成功订阅一个媒体号+" + scoreEvent + "积分";
                break;
            case COLLECT:
                msg = "收藏一篇文章+" + scoreEvent + "积分";
                break;
            case SHARE:
                msg = "分享一篇文章+" + scoreEvent + "积分";
                break;
            case COMMETN:
                msg = "发表评论+" + scoreEvent + "积分";
                break;
            case INVITE:
                msg = "";
                break;
            case ACTIVTYCODE:
                msg = "";
                break;
            case BROWSE_NEWS_TIME:
                msg = "";
                break;
            case QUICK:
                msg = "";
                break;
            case EPAPER:
                msg = "";
                break;
            case WENJUAN:
                // For example, -3 gives the minus form with 3, and 0 leaves msg null.
                if (scoreEvent.intValue() > 0) {
                    msg = "成功填写问卷+" + scoreEvent + "积分";
                } else if (scoreEvent.intValue() < 0) {
                    msg = "成功填写问卷-" + Math.abs(scoreEvent.intValue()) + "积分";
                }
                break;
            default:
                break;
        }
        return msg;
    }

    @SuppressLint({"NewApi"})
    private void executeSubmit(String url, ArrayList<NameValuePair> params, TaskType taskType) {
        SubmitTask submitTask = new SubmitTask(params, url, taskType);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
            submitTask.execute(new Void[0]);
        } else {
            submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
