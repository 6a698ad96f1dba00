/*
 * Loads, pages and deletes comments over HTTP and turns the JSON replies into Comment lists for a
 * CommentListView. loadComments fills the first list, loadMoreComments appends a page and
 * refreshComments shows replies. Both paged calls report the id of the last item, so the caller
 * can build the next URL with the URL builders here. deleteComments reports to a separate listener
 * set through setDeleteView. cancelRequests detaches the view and cancels the stored calls, after
 * which the list callbacks do nothing.
 */
package com.galvovex.product.comment.presenter;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.comment.view.CommentListView;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 评论列表的加载与删除
 */
public class CommentPresenter implements BasePresenter {

    /**
     * Null when built with the no-arg constructor or after cancelRequests; every list callback
     * checks it, so replies that arrive then are dropped.
     */
    private CommentListView view;

    /**
     * Never null-checked; setDeleteView must be called before deleteComments.
     */
    private CommentInputListener deleteView;
    //任务请求列表信息
    private Call listCall;
    /**
     * Shared by loadMoreComments and refreshComments, so starting one replaces the other's handle,
     * and cancelRequests can cancel only the latest.
     */
    private Call pageCall;
    private String tag = CommentPresenter.class.getSimpleName();

    /**
     * Leaves view null, so the three list loaders still send requests but show nothing.
     */
    public CommentPresenter() {
    }

    public void setDeleteView(CommentInputListener deleteView) {
        this.deleteView = deleteView;
    }

    public CommentPresenter(CommentListView commentListView) {
        this.view = commentListView;
    }

    /**
     * 评论列表
     */
    public void loadComments(String url) {

        listCall = HttpRequestManager.getInstance().getData(url, new LoadCallback<String>() {

            @Override
            public void onStart() {
                if (view != null)
                    view.showLoading();
            }

            @Override
            public void onSuccess(String t) {
                // An empty body neither shows comments nor hides loading, so the view stays in its
                // loading state.
                if (view != null && !StringUtils2.isEmpty(t)) {
                    ArrayList<Comment> comments = parseComments(t);
                    view.showComments(comments);
                    view.hideLoading();//隐藏loading界面
                }
            }

            @Override
            public void onFailure2(String strMsg) {
                if (view != null) {
                    view.showError(strMsg);
                    // On failure the view receives null rather than an empty list, so showComments
                    // must accept null.
                    view.showComments(null);
                    view.hideLoading();//隐藏loading界面
                }
            }
        });
    }

    public void loadMoreComments(String url) {

        pageCall = HttpRequestManager.getInstance().getData(url, new LoadCallback<String>() {
            @Override
            public void onStart() {
                //加载时无状态显示
            }

            @Override
            public void onSuccess(String t) {
                // Called only while the view is still set.
                if (view != null) {
                    // Here hiding comes first, unlike the other callbacks, so loading is hidden
                    // even when the body is null or parsing fails.
                    view.hideLoading();//隐藏loading界面
                    if (t != null) {
                        try {
                            // The body is parsed and re-serialized before parseCommentPage, so
                            // invalid JSON throws here and is caught below.
                            JSONObject data = new JSONObject(t.toString());
                            HashMap<String, Object> resultMap = parseCommentPage(data.toString());
                            // The "comments" key is absent when the page's list is empty, so
                            // appendComments can receive null.
                            ArrayList<Comment> comments = (ArrayList<Comment>) resultMap.get("comments");
                            view.appendComments(comments);
                            // Unboxing throws if "hasMore" was absent; the catch absorbs it, and
                            // onPageLoaded is skipped.
                            boolean hasMore = (Boolean) resultMap.get("hasMore");
                            // Example: ids 12, 9, 5 give "5"; an empty or null page gives "0".
                            int lastFileId = comments != null && comments.size() > 0 ? comments.get(comments.size() - 1).getId() : 0;
                            view.onPageLoaded(hasMore, "" + lastFileId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure2(String strMsg) {
                if (view != null) {
                    view.showError(strMsg);
                    view.appendComments(null);
                    view.hideLoading();//隐藏loading界面
                }
            }
        });
    }

    /**
     * 回复列表
     */
    public void refreshComments(String url) {

        pageCall = HttpRequestManager.getInstance().getData(url, new LoadCallback<String>() {
            @Override
            public void onStart() {
                //加载时无状态显示
            }

            @Override
            public void onSuccess(String t) {
                if (view != null) {
                    // Not wrapped in try; a missing "hasMore" is read as false below.
                    HashMap<String, Object> resultMap = parseCommentPage(t);
                    // Null when the reply list is empty, the same as in loadMoreComments.
                    ArrayList<Comment> replies = (ArrayList<Comment>) resultMap.get("comments");
                    view.showReplies(replies);
                    boolean hasMore = Boolean.TRUE.equals(resultMap.get("hasMore"));
                    int lastFileId = replies != null && replies.size() > 0 ? replies.get(replies.size() - 1).getId() : 0;
                    view.onPageLoaded(hasMore, "" + lastFileId);
                    view.hideLoading();//隐藏loading界面
                }
            }

            @Override
            public void onFailure2(String strMsg) {
                if (view != null) {
                    view.showError(strMsg);
                    // Unlike the other failure paths, no list is passed to the view here.
                    view.hideLoading();//隐藏loading界面
                }
            }
        });
    }

    public void deleteComments(ArrayList<Integer> ids) {
        // Posts to the same base address as the URL builders below, with the path appended
        // directly.
        String url = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "delCommemtDiscuss";
        JsonArray array = new JsonArray();
        try {
            // A null ids list throws here; the outer catch reports failure via onCommentDeleted(null).
            for (int i = 0, count = ids.size(); i < count; i++) {
                // Example: ids 4 and 9 give the body [4,9].
                array.add(ids.get(i));
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), array.toString());
            HttpRequestManager.getInstance().postBody(url, body, new LoadCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String t) {
                    // An empty reply makes no call to deleteView at all.
                    if (!StringUtils2.isEmpty(t)) {
                        try {
                            JSONObject obj = new JSONObject(t);
                            int status = obj.optInt("status");
                            // Status 0 is passed on as the string "0"; a reply with no status also
                            // reads as 0 through optInt. Any other status passes null.
                            if (status == 0) {
                                deleteView.onCommentDeleted(status + "");
                            } else
                                deleteView.onCommentDeleted(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            deleteView.onCommentDeleted(null);
                        }
                    }
                }

                @Override
                public void onFailure2(String strMsg) {
                    deleteView.onCommentDeleted(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            deleteView.onCommentDeleted(null);
        }
    }

    /**
     * Example: newsId 12 and subId 3 give the base address plus
     * "discussHot?siteId=<siteId>&id=12&source=3".
     */
    public static String getHotDiscussUrl(int newsId, int subId) {
        String discussHotUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "discussHot";
        discussHotUrl += "?siteId=" + ReaderApplication.siteId + "&id=" + newsId + "&source=" + subId;
        return discussHotUrl;
    }

    /**
     * page and lastCommentId go into the page and lastFileId parameters, which drive paging.
     */
    public static String getAllDiscussUrl(int newsId, int type, int subId, int page, int lastCommentId) {
        String discussAllUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "allDiscuss";
        discussAllUrl += "?siteId=" + ReaderApplication.siteId + "&id=" + newsId + "&source=" + subId + "&page=" + page + "&lastFileId=" + lastCommentId;
        return discussAllUrl;
    }

    public static String getDiscussViewUrl(int newsId, int type, int subId, int page, int lastCommentId) {
        String discussViewUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "discussView";
        discussViewUrl += "?siteId=" + ReaderApplication.siteId + "&id=" + newsId + "&source=" + subId + "&page=" + page + "&lastFileId=" + lastCommentId;
        return discussViewUrl;
    }

    public String getDiscussFlatUrl(int newsId, int type, int subId, int page, String lastCommentId) {
        String discussViewFlatUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "discussViewFlat";
        // Only this builder sends type, and it takes lastCommentId as a string, matching what
        // onPageLoaded hands back.
        discussViewFlatUrl += "?siteId=" + ReaderApplication.siteId + "&id=" + newsId + "&type=" + type + "&source=" + subId + "&page=" + page + "&lastFileId=" + lastCommentId;
        return discussViewFlatUrl;
    }

    /**
     * Replies are paged by page number only; no lastFileId is sent.
     */
    public String getDiscussReplyUrl(int newsId, int page, int subId) {
        String discussReplyUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "discussReply";
        discussReplyUrl += "?siteId=" + ReaderApplication.siteId + "&id=" + newsId + "&page=" + page + "&source=" + subId;
        return discussReplyUrl;
    }

    /**
     * 解析评论
     */
    public static ArrayList<Comment> parseComments(String json) {

        // Never returns null: null input or an empty list gives an empty list.
        ArrayList<Comment> commentList = new ArrayList<Comment>();
        try {
            JSONArray discussList = new JSONArray();

            if (json != null) {
                // A body with no "list", or one whose "list" is not an array, throws, and the
                // catch returns an empty list. A failure on a later item returns the items parsed
                // before it.
                discussList = (JSONArray) new JSONObject(json).get("list");
            }

            int listSize = 0;

            if (discussList != null) {
                listSize = discussList.length();
            }

            if (listSize == 0) {
                return commentList;
            }

            for (int i = 0; i < listSize; i++) {

                JSONObject discussObj = (JSONObject) discussList.get(i);

                Comment newsComment = new Comment(discussObj);

                // Items that carry "topDiscuss" get their nested list from parseTopDiscuss.
                if (discussObj.has("topDiscuss")) {
                    ArrayList<Comment> subList = parseTopDiscuss(discussObj.toString());
                    newsComment.setTopDiscuss(subList);
                }

                commentList.add(newsComment);
            }

        } catch (Exception e) {

        }
        return commentList;
    }

    /**
     * 解析评论,回复
     */
    private HashMap<String, Object> parseCommentPage(String json) {
        // Keys: totalCount as a String, hasMore as a Boolean, and comments as an ArrayList only
        // when the list has items.
        HashMap<String, Object> result = new HashMap<>();
        ArrayList<Comment> commentList = null;
        JSONArray discussList = new JSONArray();

        int listSize = 0;

        try {
            if (json != null) {
                JSONObject discussListObj = new JSONObject(json);
                // Order matters: a missing totalCount throws before hasMore is stored, which
                // leaves the map empty.
                String totalCount = discussListObj.get("totalCount").toString();
                result.put("totalCount", totalCount);
                String hasMore = discussListObj.get("hasMore").toString();
                // Boolean.valueOf gives true only for "true", in any letter case; any other text,
                // such as "1", gives false.
                result.put("hasMore", Boolean.valueOf(hasMore));
                discussList = (JSONArray) discussListObj.get("list");
            }
            if (discussList != null) {
                listSize = discussList.length();
            }

            if (listSize == 0) {
                return result;
            }

            commentList = new ArrayList<>();
            for (int i = 0; i < listSize; i++) {
                JSONObject discussObj = (JSONObject) discussList.get(i);
                Comment newsComment = new Comment(discussObj);
                if (discussObj.has("topDiscuss")) {
                    ArrayList<Comment> subList = parseTopDiscuss(discussObj.toString());
                    newsComment.setTopDiscuss(subList);
                }
                commentList.add(newsComment);
            }
            // comments is stored only after every item parses, so one bad item drops the whole
            // page from the result while totalCount and hasMore stay.
            result.put("comments", commentList);
        } catch (Exception e) {

        }
        return result;
    }

    private static ArrayList<Comment> parseTopDiscuss(String json) {
        ArrayList<Comment> commentList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If topDiscuss or its list is missing, the empty list created above is returned.
            JSONObject discuss = jsonObject.getJSONObject("topDiscuss");

            JSONArray array = discuss.getJSONArray("list");
            Type listType = new TypeToken<ArrayList<Comment>>() {
            }.getType();

            Gson gson = new Gson();
            // Nested replies are built by Gson rather than by the Comment(JSONObject) constructor
            // used for top-level items.
            commentList = gson.fromJson(array.toString(), listType);
        } catch (Exception e) {

        }

        return commentList;
    }

    @Override
    public void stop() {

    }

    public void cancelRequests() {
        // view is cleared before the calls are cancelled, so any callback still delivered finds it
        // null and does nothing.
        if (view != null) {
            view = null;
        }

        if (listCall != null) {
            listCall.cancel();
        }

        if (pageCall != null) {
            pageCall.cancel();
        }
    }
}
