/*
 * Drives author-related network actions for a detail screen: it checks and changes follow state
 * through NewsDetailRepository2, and loads an author's counts and article pages through
 * AuthorRepository. Results go to two separately injected views, FavoriteView for follow actions
 * and ListDataView for counts and lists. Neither view is null-checked, so the matching setter must
 * run before any request. Each response string is either a plain true or false or JSON, and it is
 * flattened into HashMaps of string values. Failures and unparseable bodies still call the view,
 * with an empty map or list.
 */
package com.galvovex.product.newsdetail.presenter;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.newsdetail.api.AuthorRepository;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.contract.FavoriteView;
import com.galvovex.product.newsdetail.contract.ListDataView;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticlePresenter implements BasePresenter {
    /**
     * Receives the results of checkAttention, followAuthor and unfollowAuthor; it is set through
     * setActionView.
     */
    private FavoriteView actionView;
    /**
     * Receives the results of loadAuthorCounts and both manuscript loaders; it is set through
     * setDataView.
     */
    private ListDataView dataView;

    public ArticlePresenter() {

    }

    public void setActionView(FavoriteView actionView) {
        this.actionView = actionView;
    }

    public void setDataView(ListDataView dataView) {
        this.dataView = dataView;
    }

    /**
     * Reports followed only when the body is exactly the text true; a blank body, any other text
     * or a failed request all report not followed.
     */
    public void checkAttention(String url, HashMap<String, String> params) {
        NewsDetailRepository2.getInstance().checkAttention(url, params, new LoadCallback<String>() {
            @Override
            public void onFailure2(String t) {
                actionView.onFollowStateLoaded(false);
            }

            @Override
            public void onSuccess(String response) {
                if (!StringUtils.isBlank(response)) {
                    if ("true".equals(response)) {
                        actionView.onFollowStateLoaded(true);
                    } else {
                        actionView.onFollowStateLoaded(false);
                    }
                } else {
                    actionView.onFollowStateLoaded(false);
                }
            }

            @Override
            public void onStart() {
                actionView.onFollowCheckStart();
            }
        });
    }

    /**
     * Reports a map: {success=true} or {success=false} for those exact bodies, each top-level key
     * of a JSON object body otherwise, or an empty map for a failed request, a blank body or a
     * body that is not a JSON object.
     */
    public void followAuthor(String url, HashMap<String, String> params) {
        NewsDetailRepository2.getInstance().loadMyAuthor(url, params, new LoadCallback<String>() {
            // Belongs to this callback instance and is created once per request, so two requests
            // never share a map.
            HashMap<String, String> resultMap = new HashMap<String, String>();

            @Override
            public void onFailure2(String t) {
                actionView.onFollowResult(resultMap);
            }

            @Override
            public void onSuccess(String response) {
                if (!StringUtils.isBlank(response)) {
                    if (response.equals("true")) {
                        resultMap.put("success", "true");
                    } else if (response.equals("false")) {
                        resultMap.put("success", "false");
                    } else {
                        try {
                            // For example {"code":1,"msg":"ok"} becomes {code=1, msg=ok}; nested
                            // objects or arrays are stored as their JSON text through toString.
                            JSONObject jsonObject = new JSONObject(response);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                String value = jsonObject.get(key).toString();
                                resultMap.put(key, value);
                            }
                        } catch (Exception e) {
                            // A parse failure is thrown by the JSONObject constructor before any
                            // put, so the view then receives the empty map.
                            e.printStackTrace();
                        }
                    }
                }

                actionView.onFollowResult(resultMap);
            }

            @Override
            public void onStart() {
                actionView.onFollowStart();
            }
        });
    }

    /**
     * Mirrors followAuthor for the cancel request, with the same map rules, and reports through
     * onUnfollowStart and onUnfollowResult.
     */
    public void unfollowAuthor(String url, HashMap<String, String> params) {
        NewsDetailRepository2.getInstance().cancelMyAuthor(url, params, new LoadCallback<String>() {
            HashMap<String, String> resultMap = new HashMap<String, String>();

            @Override
            public void onFailure2(String t) {
                actionView.onUnfollowResult(resultMap);
            }

            @Override
            public void onSuccess(String response) {
                if (!StringUtils.isBlank(response)) {
                    if (response.equals("true")) {
                        resultMap.put("success", "true");
                    } else if (response.equals("false")) {
                        resultMap.put("success", "false");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                String value = jsonObject.get(key).toString();
                                resultMap.put(key, value);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                actionView.onUnfollowResult(resultMap);
            }

            @Override
            public void onStart() {
                actionView.onUnfollowStart();
            }
        });
    }

    /**
     * Each completed request makes exactly one showAuthorCounts call, and an empty string stands
     * for both a failure and a blank body.
     */
    public void loadAuthorCounts(String url, String authorId) {
        AuthorRepository.getInstance().getAuthorCount(url, authorId, new LoadCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // A non-blank body is shown through showAuthorCounts, not as list data.
                if (!StringUtils.isBlank(response)) {
                    dataView.showAuthorCounts(response);
                } else
                    dataView.showAuthorCounts("");
            }

            @Override
            public void onFailure2(String s) {
                dataView.showAuthorCounts("");
            }

            // No loading state is shown while counts are fetched.
            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Loads the first page of an author's articles and passes start unchanged to the repository.
     * The view gets onListLoadStart, then exactly one showListData call whose list may be empty.
     */
    public void loadManuscripts(String url, String authorId, int start) {
        AuthorRepository.getInstance().getAuthorManuscripts(url, authorId, start, new LoadCallback<String>() {
            // Filled only in onSuccess; a failed request hands this still-empty list to the view.
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            @Override
            public void onFailure2(String s) {
                dataView.showListData(list);
            }

            @Override
            public void onSuccess(String response) {
                // The body passes through StringUtils2.normalize before the blank check and the
                // parsing.
                String ChangeStr = StringUtils2.normalize(response);
                if (!StringUtils.isBlank(ChangeStr)) {
                    try {
                        // Expected to be a JSON array of objects; each object becomes one map of
                        // string values, kept in array order.
                        JSONArray js = new JSONArray(ChangeStr);
                        for (int i = 0; i < js.length(); i++) {
                            HashMap<String, String> resultMap = new HashMap<String, String>();
                            // An element that is not an object throws here, and the catch below
                            // delivers the maps built before it; for example [{a:1},5] yields one
                            // map.
                            JSONObject jsonObject = (JSONObject) js.get(i);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                String value = jsonObject.get(key).toString();
                                resultMap.put(key, value);
                            }
                            list.add(resultMap);
                        }
                        dataView.showListData(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dataView.showListData(list);
                    }
                } else
                    dataView.showListData(list);
            }

            @Override
            public void onStart() {

                dataView.onListLoadStart();
            }
        });
    }

    /**
     * Follows the same flow and list rules as loadManuscripts, except that the repository also
     * receives lastFileId.
     */
    public void loadMoreManuscripts(String url, String authorId, int start, int lastFileId) {
        AuthorRepository.getInstance().getMoreAuthorManuscripts(url, authorId, start, lastFileId, new LoadCallback<String>() {
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

            @Override
            public void onFailure2(String s) {
                dataView.showListData(list);
            }

            @Override
            public void onSuccess(String response) {
                String ChangeStr = StringUtils2.normalize(response);
                if (!StringUtils.isBlank(ChangeStr)) {
                    try {
                        JSONArray js = new JSONArray(ChangeStr);
                        for (int i = 0; i < js.length(); i++) {
                            HashMap<String, String> resultMap = new HashMap<String, String>();
                            JSONObject jsonObject = (JSONObject) js.get(i);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                String value = jsonObject.get(key).toString();
                                resultMap.put(key, value);
                            }
                            list.add(resultMap);
                        }
                        dataView.showListData(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dataView.showListData(list);
                    }
                } else
                    dataView.showListData(list);
            }

            @Override
            public void onStart() {

                dataView.onListLoadStart();
            }
        });
    }

    @Override
    public void stop() {

    }
}
