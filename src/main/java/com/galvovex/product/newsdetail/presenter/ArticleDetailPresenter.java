/*
 * Loads one article's detail for a column through the repository's QA-detail request and sends the
 * result to the view inherited from NewsDetailPresenter. On success the raw body is first written
 * to a per-column cache file and then unwrapped from its ResultBean envelope into a
 * NewsDetailResponse. An empty body, the text null, or an envelope without data all end in the
 * failure path. The returned call is stored in the inherited newsCall field.
 */
package com.galvovex.product.newsdetail.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ArticleDetailPresenter extends NewsDetailPresenter {

    /**
     * Kept in addition to the inherited columnId, which the constructor reads from this column's
     * columnId.
     */
    Column column;

    public ArticleDetailPresenter(Context mContext, Column column, int newsId) {
        // column is dereferenced before anything else runs, so it must not be null.
        super(mContext, column.columnId, newsId, false);
        this.column = column;
    }

    @Override
    public void loadNewsDetail() {
        // Every callback checks newsView for null first, so a response that arrives after the view
        // is gone is dropped.
        newsCall = NewsDetailRepository2.getInstance().loadQaDetail(ReaderApplication.getInstance().subscribeAddress, columnId, newsId, new LoadCallback<String>() {
            @Override
            public void onFailure2(String s) {
                if (newsView != null) {
                    newsView.setRefreshing(false);
                    newsView.onDataError(true, null, s);
                    newsView.setLoadingMore(false);
                }
            }

            @Override
            public void onStart() {
                if (newsView != null) {
                    newsView.setRefreshing(true);
                    newsView.onDataError(false, null, null);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (newsView != null) {
                    newsView.onDataError(false, null, null);
                    // An empty body and the text null in any letter case are both treated as a
                    // deleted article.
                    if (s != null && !"".equals(s) && !"null".equalsIgnoreCase(s)) {
                        try {
                            String newsDetailSourceJson = new String(s.getBytes(), "UTF-8");
                            String articleJson = newsDetailSourceJson.trim();
                            String attachmentKey = buildAttachmentKey(columnId, newsId);
                            // The cache file is stored under
                            // NewsReader/<columnId>/<key>_articleJson.js.
                            String pathName = "NewsReader" + File.separator + columnId;
                            String attachmentName = attachmentKey + "_articleJson.js";
                            // Caching happens before the envelope is parsed, so the body is
                            // written to disk even when it later proves to have no data.
                            NewsDetailRepository2.getInstance().saveArticleJson(articleJson, ReaderApplication.getInstance(), attachmentName, pathName);

                            ResultBean bean = ResultBean.objectFromData(s);
                            // If data is missing, the request is routed to the failure path.
                            if (bean != null && bean.getData() != null) {
                                newsView.onDataLoaded(NewsDetailResponse.objectFromData(bean.getData().toString()));
                            } else {
                                // Calls this callback's own failure method with a null message,
                                // which also stops the view's refreshing and loading-more states.
                                onFailure2(null);
                            }
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support, so this branch
                            // is not expected to run; if it did, the view would get neither data
                            // nor an error.
                            e.printStackTrace();
                        }

                    } else {
                        onFailure2("文章已删除");
                    }
                }
            }
        });
    }


}
