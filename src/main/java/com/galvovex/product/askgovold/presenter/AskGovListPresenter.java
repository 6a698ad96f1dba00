/*
 * Drives the question list screen by building the list URL, asking the repository for data and
 * turning each result into view calls. The isLoadingMore flag, set by refresh or loadMore before
 * the request, decides whether parsed items replace or extend the list. The last item's file id is
 * handed to the view, so the next loadMore can send it to the server. Pages are fixed at 20 items.
 */
package com.galvovex.product.askgovold.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgovold.model.AskGovApi;
import com.galvovex.product.askgovold.model.AskGovRepository;
import com.galvovex.product.askgovold.view.AskGovListView;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.util.JsonUtil;

import java.util.ArrayList;

public class AskGovListPresenter {
    private Context context;
    private AskGovListView view;
    private ReaderApplication app;
    private int groupId;
    /**
     * Counts upward through loadMore; refresh resets it to 0, so after a refresh the next
     * loadMore asks for the page after the first one.
     */
    private int pageIndex = 0;
    private boolean isLoadingMore;

    public AskGovListPresenter(Context context, AskGovListView view, ReaderApplication app, int groupId) {
        this.context = context;
        this.view = view;
        this.app = app;
        this.groupId = groupId;
    }

    public void start() {
        view.showLoading();
        // isLoadingMore is still false here, so the first result replaces the list.
        loadPage(0, groupId, 0);
    }

    public void loadPage(final int page, int catId, int lastFileId) {
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onStart() {
                view.setLoadingState(!isLoadingMore, isLoadingMore);
            }

            @Override
            public void onSuccess(Object data) {
                ArrayList<AskGovBean> newItems = null;
                if (data != null) {
                    newItems = JsonUtil.parseAskGovBeans((String) data);
                    if (newItems != null && newItems.size() > 0) {
                        // The last item's file id becomes the cursor that the view later passes
                        // back into loadMore.
                        int fileId = newItems.get(newItems.size() - 1).getFileId();
                        view.setLastFileId(fileId);
                        if (!isLoadingMore) {
                            view.replaceItems(newItems);
                        } else {
                            view.appendItems(newItems);
                        }
                    }
                }
                // This runs even when parsing yields nothing, and it runs again when both the
                // cache and the network call onSuccess, so the footer follows the latest result.
                updateHasMore(newItems);
                view.hideLoading();
            }

            @Override
            public void onFailure2(Object data) {
                view.hideLoading();
                // 网络错误，加载失败
                view.showError("");
            }
        };

        String url = AskGovApi.buildQaListUrl(app.homeAddress, ReaderApplication.siteId, 20, lastFileId, page, catId);

        AskGovRepository.getInstance().loadList(page, url, callback);
    }

    public void refresh(int catId) {
        pageIndex = 0;
        isLoadingMore = false;
        loadPage(0, catId, 0);
    }

    public void loadMore(int itemCount, int catId, int lastFileId) {
        pageIndex++;
        isLoadingMore = true;
        loadPage(pageIndex, catId, lastFileId);
    }

    /**
     * A full page of 20 means more may exist: 20 items give true, 13 give false, and null or empty
     * give false. Any multiple of 20 counts as full, matching the page size passed in loadPage.
     */
    public void updateHasMore(ArrayList<AskGovBean> newItems) {
        if (newItems == null || newItems.size() == 0) {
            //获取完毕
            view.setHasMore(false);
        } else if (newItems.size() % 20 != 0) {
            //最后一页获取完毕
            view.setHasMore(false);
        } else {
            //整页返回，还可以加载更多
            view.setHasMore(true);
        }
    }
}
