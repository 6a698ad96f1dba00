/*
 * Loads a video news item and its comments into a NewsDetailView. reload starts three independent
 * requests: the detail through the repository with videoCallback, hot comments that are appended,
 * and the main comment list with its count. videoCallback pulls the first video's URL and cover
 * from nested JSON, shows the related articles, then passes the whole response to showNewsDetail.
 * Each response hides loading on its own, and the order in which they arrive is not fixed.
 */
package com.galvovex.product.newsdetail.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;
import com.galvovex.product.newsdetail.collect.Reloadable;
import com.galvovex.product.newsdetail.view.NewsDetailView;
import com.galvovex.product.util.StringUtils2;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class VideoPresenterImpl implements Reloadable {
    private final String tag = "VideoPresenterImpl";
    NewsDetailView view;
    /**
     * Both comment loads store into commentCall, so it holds whichever comment request started
     * last.
     */
    private Call detailCall, commentCall;
    private LoadCallback videoCallback;
    private int newsId;
    private ReaderApplication app;
    private final int sourceId;

    public VideoPresenterImpl(final NewsDetailView view, int newsId, ReaderApplication app, int sourceId) {
        this.view = view;
        this.newsId = newsId;
        this.app = app;
        this.sourceId = sourceId;

        // Built in the constructor so every reload reuses one callback bound to the view passed
        // in.
        videoCallback = new LoadCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                // Both stay empty when any level of the nested video data is missing, and
                // showNewsField then receives empty strings.
                String videoPath = "", videoPicPath = "";
                try {
                    String content;
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Reads videos[0].videoarray[0]; for
                    // {"videos":[{"videoarray":[{"videoUrl":"v","videoPicPath":"p"}]}]} this gives
                    // videoPath "v" and videoPicPath "p". Further videos are ignored.
                    if (jsonObject.containsKey("videos")) {
                        JSONArray array = jsonObject.getJSONArray("videos");
                        if (array.size() > 0) {
                            JSONObject videoInfo = array.getJSONObject(0);
                            if (videoInfo.containsKey("videoarray")) {
                                JSONArray videoArray = videoInfo.getJSONArray("videoarray");
                                if (videoArray.size() > 0) {
                                    JSONObject videoObject = videoArray.getJSONObject(0);
                                    if (videoObject.containsKey("videoUrl"))
                                        videoPath = videoObject.getString("videoUrl");
                                    if (videoObject.containsKey("videoPicPath"))
                                        videoPicPath = videoObject.getString("videoPicPath");
                                }
                            }
                        }
                    }

                    if (jsonObject.containsKey("related")) {
                        Type listType = new TypeToken<ArrayList<VideoRecommendBean>>() {
                        }.getType();
                        // The related JSON text goes to ReaderHelper.parseArticleList under the
                        // "articles" key; an empty value leaves the map empty.
                        content = jsonObject.getString("related");
                        HashMap<String, String> map = new HashMap<>();
                        if (!StringUtils2.isEmpty(content))
                            map.put("articles", content);
                        ArrayList<HashMap<String, String>> listDataItems = ReaderHelper.parseArticleList(map);
                        view.showRelatedList(listDataItems);
                    }
                    buildSampleComments();
                    view.hideLoading();
                    // An error from showNewsField is only logged, so showNewsDetail still runs. An
                    // error elsewhere skips the remaining view calls and shows an error instead.
                    try {
                        view.showNewsField(videoPath, videoPicPath);
                    } catch (Exception e) {
                        Log.i(tag, e.toString());
                    }
                    view.showNewsDetail(NewsDetailResponse.objectFromData(result));
                } catch (Exception exception) {
                    if (!TextUtils.isEmpty(exception.getMessage()))
                        Log.e(tag, exception.getMessage());
                    view.hideLoading();
                    view.showError(exception.toString());
                }
            }

            @Override
            public void onFailure2(String exception) {
                view.hideLoading();
                view.showError(exception);
            }
        };
    }

    /**
     * Returns seven list entries that all refer to the same Comment instance, so changing one
     * changes all of them.
     */
    private List<Comment> buildSampleComments() {
        List<Comment> commentList = new ArrayList<>();
        Comment comment = new Comment();
        comment.id = 1;
        comment.setContent("我是评论内容！！");
        commentList.add(comment);
        commentList.add(comment);
        commentList.add(comment);
        commentList.add(comment);
        commentList.add(comment);
        commentList.add(comment);
        commentList.add(comment);
        return commentList;
    }

    @Override
    public void reload() {
        // Starts the detail request; the comment requests below start without waiting for it.
        detailCall = NewsDetailRepository2.getInstance().loadNewsDetail(ReaderApplication.getInstance().subscribeAddress, sourceId, newsId, videoCallback);
        if (ReaderApplication.isLogin) {
            Account account = app.getAccountInfo();
            if (account != null && account.getData() != null) {
                account.getData().getUid();
            }
        }
        loadLatestComments(CommentPresenter.getHotDiscussUrl(newsId,0));
        loadComments(CommentPresenter.getDiscussViewUrl(newsId, 0, 0, 0, 0));
    }

    /**
     * Parses comments and reads hasMore and totalCount from the same body. If that JSON read
     * fails, they stay false and 0 and the comments are still shown.
     */
    public void loadComments(String url) {
        commentCall = HttpRequestManager.getInstance().getData(url, new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view == null)
                    return;

                ArrayList<Comment> commentList = CommentPresenter.parseComments(result);
                int totalCount = 0;
                boolean hasMore = false;
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(result);
                    hasMore = obj.optBoolean("hasMore");
                    totalCount = obj.optInt("totalCount");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (commentList != null && commentList.size() > 0) {
                    // The id of the last comment in the response is passed with hasMore to
                    // showCommentCount; for ids [30, 25, 18] it passes 18. Nothing is passed for
                    // an empty or null list.
                    int minFloorId = commentList.get(commentList.size() - 1).getId();

                    view.showCommentCount(minFloorId, hasMore);
                }

                view.showComments(commentList, totalCount);

                view.hideLoading();
            }

            @Override
            public void onFailure2(String exception) {
                view.hideLoading();
            }
        });
    }

    /**
     * Adds the parsed hot comments to the view through appendComments rather than replacing the
     * list, then hides loading.
     */
    public void loadLatestComments(String url) {
        commentCall = HttpRequestManager.getInstance().getData(url, new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (view == null)
                    return;

                ArrayList<Comment> commentList = CommentPresenter.parseComments(result);
                view.appendComments(commentList);

                view.hideLoading();
            }

            @Override
            public void onFailure2(String exception) {
                view.hideLoading();
            }
        });
    }
}
