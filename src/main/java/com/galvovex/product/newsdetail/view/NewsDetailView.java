/*
 * Receives an article detail screen's data in separate pieces. These are the media and cover urls,
 * the parsed detail, related articles as string maps, comments with a count, a later comment count
 * with an auto-share flag, and further comments.
 */
package com.galvovex.product.newsdetail.view;

import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

public interface NewsDetailView extends BaseView {

    /**
     * The article's media url and its cover picture.
     */
    void showNewsField(String url, String coverUrl);

    void showNewsDetail(NewsDetailResponse newsDetail);

    void showRelatedList(ArrayList<HashMap<String, String>> relatedList);

    void showComments(ArrayList<Comment> comments, int commentCount);

    void showCommentCount(int commentCount, boolean isAutoShare);

    void appendComments(ArrayList<Comment> comments);

}
