/*
 * Loads pages of question-and-answer items for one group and pushes them to an AskGovView.
 * loadFirstPage, refreshList and loadMore all lead into requestPage, which builds a list URL with
 * a page size of 20 and hands a callback to the shared QaListLoader. When the response arrives,
 * the callback reads the loadingMore field to decide between replacing and appending items.
 * updateLoadMoreState then decides from the unfiltered page whether more pages remain. detachView
 * drops the view so that late responses update nothing.
 */
package com.galvovex.product.askgov.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.api.AskGovClient;
import com.galvovex.product.askgov.api.QaListLoader;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgov.view.AskGovView;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskGovPresenter {
    private AskGovView view;
    private Context context;
    private ReaderApplication app;
    /**
     * Page counter used by refreshList and loadMore; loadFirstPage passes 0 directly and leaves
     * this field unchanged.
     */
    private int pageIndex = 0;
    /**
     * The callback reads this field when the response arrives, so it reflects the latest
     * refreshList or loadMore call, not necessarily the one that sent the request.
     */
    private boolean loadingMore;
    private int groupId;
    public AskGovPresenter(Context context,AskGovView view, ReaderApplication app,int groupId){
        this.context = context;
        this.view = view;
        this.app = app;
        this.groupId = groupId;
    }
    public void loadFirstPage() {
        if (view != null) {
            view.showLoading();
        }
        requestPage(0,groupId,0);
    }

    public void requestPage(int pageIndex, int groupId,int fileId) {
        LoadCallback<Object> callback = new LoadCallback<Object>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showErrorLayout(false);
                    view.showErrorLayout2(false);
                    // The first argument is true for a fresh load and the second for a load-more,
                    // so each request shows exactly one of the two states.
                    view.showEmptyState(!loadingMore, loadingMore);
                }
            }

            @Override
            public void onSuccess(Object response) {
                ArrayList<AskGovBean> mList = null;
                ArrayList<AskGovBean> rawList = null;
                if (response != null) {
                    try {
                        JSONObject groupJSONObject = new JSONObject(response.toString());
                        JSONArray mysubsArray = groupJSONObject.optJSONArray("qas");
                        if (mysubsArray != null && mysubsArray.length() > 0) {
                            String mysub = mysubsArray.toString();
                            mList = JsonUtil.parseAskGovBeans(mysub);
                            // The copy is taken before filtering so that updateLoadMoreState
                            // judges the page by what the server sent, not by what survives the
                            // filter.
                            rawList = new ArrayList<AskGovBean>(mList);
                            // 遇到非公开且非本人的问答时移除该项
                            int size = mList.size();
                            int j = 0;
                            for(int i = 0;i<size&&j==0;i++){
                                // Once removals shrink the list below i, i is clamped to the last
                                // index and j = 1 ends the loop after this pass. If every item was
                                // removed, i becomes -1 and the loop ends at once.
                                if(i>=mList.size()){
                                    i=mList.size()-1;
                                    j=1;
                                }
                                if(i<0){
                                    break;
                                }
                                // An item is dropped when isOpen is not 1 and its user id differs
                                // from the account id, which is parsed from its string form on
                                // each pass; remove(i--) keeps i on the element that shifts into
                                // the freed slot.
                                if(mList.get(i).getIsOpen()!=1 && mList.get(i).getUserID()!= Integer.valueOf(app.getAccountInfo().getData().getId())){
                                    mList.remove(i--);
                                }
                            }
                            if (mList != null && mList.size() > 0) {
                                // The file id of the last kept item goes to the view; loadMore
                                // later passes a file id back into the list URL.
                                int fileId = mList.get(mList.size() - 1).getFileId();
                                if (view != null) {
                                    view.setLastFileId(fileId);
                                    view.showErrorLayout(false);
                                    view.showErrorLayout2(false);
                                    if (!loadingMore) {
                                        view.showItems(mList);
                                    } else {
                                        view.appendItems(mList);
                                    }
                                }
                            } else {
                                // When every item on a page was filtered out, a fresh load shows
                                // the second error layout, and a load-more leaves the items
                                // already shown.
                                if (!loadingMore && view != null) {
                                    view.showErrorLayout2(true);
                                }
                            }

                        } else if (mysubsArray != null && mysubsArray.length() <= 0) {
                            // An empty qas array shows the first error layout on a fresh load and
                            // changes nothing during load-more.
                            if (!loadingMore && view != null) {
                                view.showErrorLayout(true);
                            }
                        } else {
                            // A missing qas key is treated as a failure, and onSuccess carries on
                            // afterwards, so hideLoading runs twice.
                            onFailure2("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This runs for null, empty and unparsable responses too. rawList is then null, so
                // load-more is switched off.
                updateLoadMoreState(rawList);
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure2(Object response) {
                if (view != null) {
                    view.showErrorLayout(true);
                    view.hideLoading();
                    view.showError("");
                }

            }
        };
        String ServerUrl = app.homeAddress;
        // 20 is the page size and matches the modulus in updateLoadMoreState.
        ServerUrl = AskGovClient.buildQaListUrl(ServerUrl, app.siteId, 20, fileId, pageIndex, groupId);
        QaListLoader mQaListLoader = QaListLoader.getInstance();
        mQaListLoader.loadList(pageIndex, ServerUrl, callback);
    }
    public void refreshList( int groupId) {
        this.loadingMore = false;
        pageIndex = 0;
        requestPage(pageIndex, groupId,0);
    }
    public void loadMore(int startPageIndex, int groupId,int fileId) {
        this.loadingMore = true;
        // The counter is incremented before the request, so the first loadMore after a refresh
        // asks for page 1.
        pageIndex++;
        requestPage(pageIndex, groupId,fileId);
    }
    /**
     * 更新加载更多状态
     *
     * @param AskGovBeans 本次加载的数据
     */
    public void updateLoadMoreState(ArrayList<AskGovBean> AskGovBeans) {
        // Example: a page of 20 or 40 raw items keeps load-more on, while 15 or a null list turns
        // it off; an empty qas array leaves rawList null, so a last full page is followed by one
        // more request that switches it off.
        if (AskGovBeans == null || AskGovBeans.size() == 0 || AskGovBeans.size() % 20 != 0) {
            if (view != null)
                view.setHasMore(false);
        } else {
            if (view != null)
                view.setHasMore(true);
        }
    }
    public void detachView() {
        if (view != null) {
            // Every callback checks view for null, so after this call responses are still parsed
            // but update no UI.
            view = null;
        }
    }
}
