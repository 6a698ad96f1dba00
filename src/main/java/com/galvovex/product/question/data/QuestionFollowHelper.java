/*
 * Loads pages of questions and the list of categories into a QuestionListView, and handles follow
 * and unfollow toggles for topics. start and refresh load page 0 and replace the list, while
 * loadMore appends the pages after it. Every list response also rebuilds the static followedIds
 * set, which is shared by all instances; isFollowed reads it, and setFollowed changes it and posts
 * a refresh event on EventBus. withCity chooses the personal-subject endpoint over the general
 * list and turns off further paging.
 */
package com.galvovex.product.question.data;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.question.api.QuestionDataLoader;
import com.galvovex.product.question.view.QuestionListView;
import com.galvovex.product.widget.FollowButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuestionFollowHelper {
    private String tag = "QAPresenterImpl";

    QuestionTypeBean typeBean;
    QuestionListView listView;

    private ReaderApplication application;
    private boolean withCity;
    private boolean isLoadMore;

    /**
     * Shared by every instance and by the static helpers. It is created lazily in several places,
     * and isFollowed treats a null set as "nothing followed".
     */
    public static Set<Integer> followedIds;

    private FollowButton followButton;

    public QuestionFollowHelper(QuestionTypeBean typeBean, QuestionListView listView, ReaderApplication application, boolean withCity) {
        this.typeBean = typeBean;
        this.listView = listView;
        this.application = application;
        this.withCity = withCity;

        // Ensures the set exists before any list response or toggle touches it.
        if(followedIds == null) followedIds = new HashSet<>();
    }

    public void start() {
        this.listView.showLoading();
        isLoadMore = false;
        loadList(0);
    }

    /**
     * isLoadMore is an instance field that the callback reads when the response arrives, not when
     * the request is made.
     */
    public void loadMore(int pageIndex){
        isLoadMore = true;
        loadList(pageIndex);
    }

    /**
     * Pages are always requested with a size of 20. A signed-out user is sent as userId "0".
     */
    public void loadList(int pageIndex){

        Account account = application.getAccountInfo();

        Log.i(tag, tag + "loadNewsListData--time");

        LoadCallback<String> loadCallback = new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                List<QuestionListBean> list = null;

                try {
                    if (!StringUtils.isBlank(result)) {
                        Type type = new TypeToken<QuestionListBean.QuestionResponse>() {}.getType();
                        Gson gsonBuilder = new Gson();
                        QuestionListBean.QuestionResponse response = gsonBuilder.fromJson(result, type);

                        if (response != null) {
                            list = response.list;
                            // The followed-id set is replaced on every page response, including
                            // appended pages.
                            updateFollowedIds(response.subIDs);
                        }
                    }
                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                    e.printStackTrace();
                }
                if (list != null) {

                   int itemCount = 0;

                    // A full page of 20 means more may follow; itemCount is then 20.
                    if (list.size() == 20) {
                        itemCount = list.size();
                        // In city mode paging stops even on a full page. For example, 20 items
                        // with withCity false give setHasMore(true, 20), and 13 items give
                        // setHasMore(false, 0).
                        if(!withCity) listView.setHasMore(true, itemCount);
                        else listView.setHasMore(false, itemCount);
                    }else{
                        listView.setHasMore(false, 0);
                    }

                    Log.i(tag, tag + "-loadNewsListData-thisLastdocID:" + itemCount);
                    Log.i(tag, tag + "-loadNewsListData-isLoadMore:" + isLoadMore);
                    // Appended pages leave the loading indicator alone, because only the initial
                    // load showed it.
                    if (isLoadMore) {
                        listView.appendQuestions(list);
                    } else {
                        listView.showQuestionList(list);
                        listView.hideLoading();
                    }
                } else {
                    // A blank body, a parse error or a missing list is handled the same way as a
                    // network failure.
                    onFailure2(null);
                }
            }

            @Override
            public void onFailure2(String errMsg) {
                listView.hideLoading();
                listView.showError("");
            }
        };

        String userId = "0";

        if(account != null){
            userId = account.getMember().getUserid();
        }

        if(withCity){
            QuestionDataLoader.getInstance().loadMySubject(application.subscribeAddress, ReaderApplication.siteId, pageIndex, 20, loadCallback, typeBean, userId, application.deviceId);
        }else{
            QuestionDataLoader.getInstance().loadSubjectList(application.subscribeAddress, ReaderApplication.siteId, pageIndex, 20, loadCallback, typeBean, userId);
        }
    }

    public void refresh(){
        isLoadMore = false;
        loadList(0);
    }

    /**
     * Expects a JSON array of category beans. A blank or unparseable body does nothing at all, and
     * only a transport failure shows the error.
     */
    public void loadTypes() {

        LoadCallback<String> loadCallback = new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                List<QuestionTypeBean> typeBeans = null;

                try {
                    if (!StringUtils.isBlank(result)) {

                        Type type = new TypeToken<ArrayList<QuestionTypeBean>>() {}.getType();

                        Gson gsonBuilder = new Gson();
                        typeBeans = gsonBuilder.fromJson(result, type);
                    }
                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                    e.printStackTrace();
                }
                if (typeBeans != null) {
                    listView.showTypes(typeBeans);
                }

            }

            @Override
            public void onFailure2(String errMsg) {
                listView.hideLoading();
                listView.showError("");
            }
        };

        QuestionDataLoader.getInstance().loadCats(application.subscribeAddress, ReaderApplication.siteId, loadCallback);
    }

    // button states: 0 not followed, 1 loading, 2 followed
    public void toggleFollow(final int id, final Account account, final FollowButton button){
        // The starting state is saved so that every non-success path can restore the button to it
        // after the loading state.
        final int state = button.getState();

        LoadCallback<String> loadCallback = new LoadCallback<String>() {
            @Override
            public void onStart() {
                // State 1 shows that a request is in flight.
                button.setState(1);
            }

            @Override
            public void onSuccess(String result) {
                // A saved state of 0 means this was a follow request, and any other state means it
                // was an unfollow.
                if(state == 0) {  //关注
                    if(result.equals("true")) {
                        setFollowed(id, true);
                        button.setState(2);
                    }
                    else button.setState(state);
                }
                else{  //取消关注
                    if(result.equals("true")) {
                        setFollowed(id, false);
                        button.setState(0);
                    }
                    else button.setState(state);
                }
            }

            @Override
            public void onFailure2(String errMsg) {
                button.setState(state);
            }
        };

        // Topic subscription uses type "3" and sends zeroed coordinates with an empty location.
        HashMap param = new HashMap();

        param.put("siteID", ReaderApplication.siteId + "");
        param.put("id", id + "");
        param.put("type", "3");
        param.put("longitude", "0");
        param.put("latitude", "0");
        param.put("location", "");
        // account and its member must be non-null, because their fields are read directly.
        param.put("userID", account.getMember().getUserid());
        param.put("userName", account.getMember().getNickname());

        param.put("device", application.deviceId);

        // A button in state 1 sends no request, so a tap while a request is pending has no effect.
        if(button.getState() == 2){
            QuestionDataLoader.getInstance().cancelTopicSubscribe(application.subscribeAddress, param, loadCallback);
        }else if(button.getState() == 0){
            QuestionDataLoader.getInstance().subscribeTopic(application.subscribeAddress, param, loadCallback);
        }

    }

    /**
     * Posts RecAskDataRefreash on every call, even when the id was already in or out of the set.
     */
    public static void setFollowed(int  id, boolean flag){
        if(followedIds == null) followedIds = new HashSet<>();

        if(flag){
            followedIds.add(id);
        }else{
            followedIds.remove(id);
        }

        EventMessage.RecAskDataRefreash dataRefreash = new EventMessage.RecAskDataRefreash();
        EventBus.getDefault().post(dataRefreash);
    }

    /**
     * Clears the set first, so a blank string empties it. Entries are parsed in order, and the
     * first entry that is not a number stops the loop with the earlier ones kept: "3,7,x,9" yields
     * {3, 7}, and " 7" also fails.
     */
    public static void updateFollowedIds(String ids){
        if(followedIds == null) followedIds = new HashSet<>();

        followedIds.clear();
        if(StringUtils.isBlank(ids)) return;

        try {
            String[] strArray = ids.split(",");
            for(int i = 0; i < strArray.length; i ++){
                followedIds.add(Integer.valueOf(strArray[i]));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setFollowButton(FollowButton button){
        this.followButton = button;
    }

    public static boolean isFollowed(int id){
        if(followedIds == null) return false;
        if(followedIds.contains(id)) return true;
        else return false;
    }
}
