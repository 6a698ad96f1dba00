/*
 * Fetches a member's score records and total score from the server and passes them to a
 * ColumnView. loadScoreList parses the JSON "list" array, sums the score of every item and counts
 * items per rule type 1 to 9 into the application-wide tabStates map, then calls showRules and
 * setTotal. getScore reads a single "score" value for showScore. setView must be called before
 * either load, because the success and failure callbacks use view without a null check.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.view.ColumnView;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.model.WelcomeRepository;
import com.galvovex.product.welcome.beans.MemberScoreBean;
import com.galvovex.product.welcome.presenter.BasePresenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberScorePresenter implements BasePresenter {
    private ColumnView view;
    private ReaderApplication application;
    private Context context;
    /**
     * Sum of scores from the latest parsed list. It is reset only inside the try, after the
     * response has parsed, so an empty response reports whatever the previous call left here.
     */
    private int totalScore = 0;

    public MemberScorePresenter(Context context, ReaderApplication application) {
        this.context = context;
        this.application = application;
    }

    public void setView(ColumnView view) {
        this.view = view;
    }

    public void loadScoreList(String userId) {
        // The user id is appended as is, without URL encoding.
        String url = application.homeAddress + "amuc/api/member/scoreList?id=" + userId;
        WelcomeRepository.getInstance().loadScribeCatsList(url, new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // parser json data
                if (!StringUtils2.isEmpty(response)) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject json = null;
                        json = new JSONObject(response);
                        // get throws when "list" is missing, and the cast throws when it is not an
                        // array. Both land in the catch before tabStates is touched, so the old
                        // counts stay.
                        jsonArray = (JSONArray) json.get("list");
                        int size = 0;
                        if (null != jsonArray) {
                            size = jsonArray.length();
                        }
                        //归零任务信息列表
                        application.tabStates.clear();
                        // Keys 0 to 9 are all set to 0, so any rule type with no records reads as
                        // zero. Key 0 is never counted below and stays 0.
                        for (int i = 0; i < 10; i++) {
                            application.tabStates.put(i, 0);
                        }
                        totalScore = 0;
                        if (size > 0) {
                            int readCount = 0;
                            int subscCount = 0;
                            int collectCount = 0;
                            int commentsCount = 0;
                            int orderCount = 0;
                            int loginCount = 0;
                            int shareCount = 0;
                            int signCount = 0;
                            int questionCount = 0;
                            // Example: items with ruleType 1, 1, 3 and scores 5, 5, 2 leave key 1
                            // at 2, key 3 at 1 and every other key at 0, and leave totalScore at
                            // 12.
                            for (int j = 0; j < size; j++) {
                                JSONObject jo = (JSONObject) jsonArray.get(j);
                                MemberScoreBean myScoreBean = new MemberScoreBean(jo);
                                int ruleType = myScoreBean.getRuleType();
                                int score = myScoreBean.getScore();
                                totalScore = totalScore + score;

                                // Each case stores the running count for its own type. A ruleType
                                // outside 1 to 9 still adds to totalScore but changes no count.
                                switch (ruleType) {
                                    case 1:
                                        readCount++;
                                        application.tabStates.put(ruleType, readCount);
                                        break;
                                    case 2:
                                        subscCount++;
                                        application.tabStates.put(ruleType, subscCount);
                                        break;
                                    case 3:
                                        collectCount++;
                                        application.tabStates.put(ruleType, collectCount);
                                        break;
                                    case 4:
                                        commentsCount++;
                                        application.tabStates.put(ruleType, commentsCount);
                                        break;
                                    case 5:
                                        orderCount++;
                                        application.tabStates.put(ruleType, orderCount);
                                        break;
                                    case 6:
                                        loginCount++;
                                        application.tabStates.put(ruleType, loginCount);
                                        break;
                                    case 7:
                                        shareCount++;
                                        application.tabStates.put(ruleType, shareCount);
                                        break;
                                    case 8:
                                        signCount++;
                                        application.tabStates.put(ruleType, signCount);
                                        break;
                                    case 9:
                                        questionCount++;
                                        application.tabStates.put(ruleType, questionCount);
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The lines after the catch still run, so the view then gets showRules and
                        // setTotal again, with whatever totalScore had reached before the
                        // exception.
                        view.showRules();
                        view.setTotal(0);
                    }
                }
                view.showRules();
                view.setTotal(totalScore);
            }

            @Override
            public void onFailure2(String desc) {
                // Failure shows the rules with a total of 0 and leaves tabStates and totalScore
                // unchanged.
                view.showRules();
                view.setTotal(0);
            }
        });
    }

    public void getScore(String userId) {
        String url = application.homeAddress + "amuc/api/member/score?id=" + userId;
        WelcomeRepository.getInstance().loadScribeCatsDetail(url, new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // parser json data
                int score = -1;
                if (!StringUtils2.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optInt returns 0 when "score" is absent or not a number, so 0 and -1
                        // mean different things: -1 comes only from an empty body, invalid JSON or
                        // a failed request.
                        score = json.optInt("score");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                view.showScore(score);
            }

            @Override
            public void onFailure2(String desc) {
                view.showScore(-1);
            }
        });
    }

    @Override
    public void stop() {

    }
}
