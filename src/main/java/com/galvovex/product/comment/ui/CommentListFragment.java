/*
 * Shows a news item's comments in a pull-to-refresh list, with hot comments placed ahead of the
 * others. loadData creates the presenter and sends the first request. The presenter answers
 * through showComments for hot comments and appendComments for the rest, and each of those fills
 * its own list. After appendComments, mergeComments rebuilds displayComments as hot then normal,
 * and showComments2 hands it to the adapter. The refreshing and loadingMore flags decide whether
 * an answer replaces or extends the held lists, and onPageLoaded stores the paging state that
 * onGetBottom and loadComments read.
 */
package com.galvovex.product.comment.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseFragment;
import com.galvovex.product.comment.adapter.CommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.comment.view.CommentListView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 评论的Fragment
 */

public class CommentListFragment extends CommentBaseFragment implements CommentAdapter.OnReplyListener
        , CommentInputListener, CommentListView,
        ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {

    private String TAG = CommentListFragment.class.getSimpleName();

    @Bind(R.id.comment_list)
    ListViewOfNews lvCommentList;//滚动控件，集合显示
    @Bind(R.id.content_init_progressbar)//内容加载中
            MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.layout_error)//错误布局
            LinearLayout layout_error;
    @Bind(R.id.btn_refresh)//点击重新加载
            Button btn_refresh;
    @Bind(R.id.error_text)//没有评论的提示
            TextView nodataTextView;

    private String userId = "0";//账号ID

    /**
     * Passed into the request URL. loadArguments reads it from the bundle and forces 3 for PDF
     * items.
     */
    private int source = 0;

    /**
     * Set by onPageLoaded and emptied by onRefresh. loadComments sends 0 while it is null or
     * empty.
     */
    private String pageToken = "";

    private CommentPresenter commentPresenter2 = null;
    private CommentAdapter commentAdapter;

    private int type;

    private Boolean isInput;//输入
    private String imageUrl;//图片
    private String title;//标题

    /**
     * 评论数据集合；
     */
    private ArrayList<Comment> displayComments = new ArrayList<Comment>();
    /**
     * 精彩评论集合；
     */
    private ArrayList<Comment> hotComments = new ArrayList<Comment>();
    /**
     * 普通评论集合；
     */
    private ArrayList<Comment> normalComments = new ArrayList<Comment>();

    /**
     * Set when hot or normal comments arrive. Once both are true the lists are merged, and
     * mergeComments and showComments2 clear them for the next round.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;

    private boolean hasMore = false;
    /**
     * Tells whether an answer should replace the held lists rather than extend them. It starts
     * true so the first answers start from empty lists, and showComments2 sets it false after a
     * merge.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;
    /**
     * Set by loadData so that showLoading shows the central progress bar and the first merge
     * reveals the list. mergeComments clears it.
     */
    private boolean firstLoad = false;

    private ListFooterView footerView = null;

    private int hotCount = 0;
    private int normalCount = 0;

    private int toPosition;
    private boolean toReplyItem;

    private int offset;
    private int normalPage = 0;

    private Account account;

    private int newsId2;

    private ReaderApplication app2;

    private boolean canReply;//评论能够
    private int discussClosed;//评论关闭
    private boolean isPdf2;

    @Override
    public void showLoading() {

        // Only the first load shows the central progress bar; later loads show only the footer's
        // progress.
        if(firstLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        if(hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    protected void loadArguments(Bundle rec) {
        toPosition = rec.getInt("isToPosition");
        toReplyItem = rec.getBoolean("isToReyplyItem", false);

        rec.getBoolean("", false);
        newsId2 = rec.getInt("newsid");
        canReply = rec.getBoolean("canReply", true);
        isPdf2 = rec.getBoolean("isPdf", false);
        source = rec.getInt("source", 0);
        // Without a discussClosed key the field keeps its current value, which is 0 on a fresh
        // fragment.
        discussClosed = rec.getInt("discussClosed", discussClosed);
        if (isPdf2) {
            source = 3;
        }
        type = rec.getInt("type");
        isInput = rec.getBoolean("isInput", false);
        imageUrl = rec.getString("imageUrl");
        title = rec.getString("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    @Override
    protected void loadData() {
        Log.i(TAG, "onFirstUserVisible: ");
        refreshing = true;
        // loadData builds a new presenter each time. onDetach cancels its requests and sets it to
        // null, so loadComments needs loadData to have run first.
        commentPresenter2 = new CommentPresenter(this);
        commentPresenter2.stop();
        firstLoad = true;
        nodataTextView.setText("抱歉,暂无评论可显示...");
        loadComments();
    }

    @Override protected void onVisible() {

    }

    @Override protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViewsAndEvents() {
        Log.i(TAG, "initViewsAndEvents: ");
        account = getAccount();
        if(account != null){
            userId = account.getMember().getUserid() + "";
        }

        footerView = new ListFooterView(context);

        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        app2 = ReaderApplication.getInstance();

        /**
         * 设置适配器；
         * */
        commentAdapter = new CommentAdapter(app2, context, displayComments, hotCount, normalCount
                , userId,this,imageUrl,title,discussClosed,
                themeColor,this);
        // The adapter starts with the empty displayComments list and counts of 0. mergeComments
        // replaces displayComments with a new list, so later data reaches the adapter through
        // updateComments, not through this reference.
        lvCommentList.setAdapter(commentAdapter);

        lvCommentList.setonRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);

        commentPresenter = new CommentSubmitPresenter(this, app2);

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * 将数据显示到界面上【精彩评论】数据来源；
     */
    @Override
    public void showComments(ArrayList<Comment> comments) {

        // Marks hot comments as arrived, but the merge waits until appendComments has also run.
        hotLoaded = true;

        // On a refresh the old hot and displayed lists are dropped first; a null answer then
        // leaves hotComments empty.
        if (refreshing) {
            hotComments.clear();
            displayComments.clear();
        }
        if (comments != null) {
            hotComments.addAll(comments);
        }
        hotCount = hotComments.size();

        if (normalLoaded && hotLoaded) {
            //合并显示
            ProcessUtil.logDebug(className
                    , className + "AAA-getHotCommentsData-0-" + displayComments.size());
            displayComments = mergeComments(hotComments, normalComments);
            ProcessUtil.logDebug(className
                    , className + "AAA-getHotCommentsData-1-" + displayComments.size());
            showComments2(displayComments);
            // An empty merged list hides the list and progress bar and shows the error layout
            // instead.
            if (displayComments != null && displayComments.size() > 0) {
                commentAdapter.notifyDataSetChanged();
            } else {
                lvCommentList.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                layout_error.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 将数据显示到界面上【全部评论】数据来源；
     */
    @Override
    public void appendComments(ArrayList<Comment> comments) {

        // Sets both flags, so every normal-comment answer ends in a merge. Before any showComments
        // call hotCount is 0, so only normal comments show.
        normalLoaded = true;
        hotLoaded = true;

        lvCommentList.finishRefresh();

        if (refreshing) {
            normalPage = 0;
            normalComments.clear();
            displayComments.clear();
        }

        // A non-empty page advances normalPage. During load-more it is also appended to
        // displayComments at once, and the merge below then rebuilds the same list. Example: with
        // 2 hot and 20 normal comments held, a page of 10 gives normalComments 30 and a merged
        // list of 32.
        if (comments != null && comments.size() > 0) {
            normalPage++;
            normalComments.addAll(comments);
            if (loadingMore) {
                loadingMore = false;
                displayComments.addAll(comments);
                commentAdapter.updateComments(displayComments, hotComments.size());
            }
        } else if (!loadingMore) {
            normalPage = 0;
            contentInitProgressbar.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
        }

        if (normalLoaded && hotLoaded) {
            //合并显示
            ProcessUtil.logDebug(className
                    , className + "AAA-getNomalCommentsData-0-" + displayComments.size());
            displayComments = mergeComments(hotComments, normalComments);
            ProcessUtil.logDebug(className
                    , className + "AAA-getNomalCommentsData-1-" + displayComments.size());
            showComments2(displayComments);
            if (displayComments != null && displayComments.size() > 0) {
                commentAdapter.notifyDataSetChanged();
            } else {
                lvCommentList.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                layout_error.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showReplies(ArrayList<Comment> comments2) {
    }

    @Override
    public void onPageLoaded(boolean hasMore, String nextPage) {
        // hasMore gates onGetBottom and the footer's loading text, and the adapter's own footer
        // shows only once no more pages remain.
        this.hasMore = hasMore;
        this.pageToken = nextPage;

        updateFooter(hasMore);

        if (hasMore == false){
            commentAdapter.setFooterVisible(true);
        }else {
            commentAdapter.setFooterVisible(false);
        }
    }

    /**
     * Clears both arrival flags and refreshing so that later answers extend the lists.
     * hotComments.size() tells the adapter where the hot section ends.
     */
    private void showComments2(ArrayList<Comment> mCommentData) {
        normalLoaded = false;
        hotLoaded = false;

        refreshing = false;

        ProcessUtil.logDebug(className, className + ":mCommentData:" + mCommentData.size());
        commentAdapter.updateComments(mCommentData, hotComments.size());

    }

    /**
     * 错误信息；
     */
    @Override public void showError(String msg) { }

    /**
     * 服务器 Exception；
     */
    @Override public void showException(String msg) { }

    /**
     * 网络中断；
     */
    @Override public void showNetError() { }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets all paging state and sets refreshing, so the next showComments and appendComments
        // calls clear their lists before filling them.
        refreshing = true;
        loadingMore = false;
        offset = 0;
        normalPage = 0;
        pageToken = "";
        loadComments();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onGetBottom() {
        // loadingMore is set even when hasMore is false, and in that case no request is sent.
        refreshing = false;
        loadingMore = true;

        if (hasMore == true) {
            offset += normalComments.size();
            loadComments();
        }
    }

    /**
     * 合并热评，全部评论集合；
     */
    private ArrayList<Comment> mergeComments(ArrayList<Comment> hotComments
            , ArrayList<Comment> normalComments) {
        // Besides merging, this resets both arrival flags. On a first load or refresh it also
        // replaces the loading and error views with the list.
        normalLoaded = false;
        hotLoaded = false;

        if(firstLoad || refreshing) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            firstLoad = false;
        }

        if (refreshing) lvCommentList.finishRefresh();

        ArrayList<Comment> comments = new ArrayList<Comment>();
        // Only the first hotCount hot comments are copied, and each is flagged as hot. Example:
        // hotCount 3 with 20 normal comments gives 23 items, the first 3 flagged.
        for (int i = 0; i < hotCount; i++) {
            hotComments.get(i).setIsHotComment(true);
            comments.add(hotComments.get(i));
        }

        comments.addAll(normalComments);
        return comments;
    }

    private void updateFooter(boolean isMore) {
        if (isMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // Adds the footer only when the list's footer count is not already 1, so successive
            // pages that report more data do not add it twice.
            if(lvCommentList.getFooterViewsCount() != 1)
                lvCommentList.addFooterView(footerView);
        } else {
            lvCommentList.removeFooterView(footerView);
        }
    }

    /**
     * pageToken must hold a decimal integer when set, because Integer.parseInt throws
     * NumberFormatException on any other text.
     */
    private void loadComments() {
        // 尚无分页标记时按 0 请求
        commentPresenter2.loadMoreComments(CommentPresenter.getAllDiscussUrl(newsId2
                , type, source, normalPage,
                pageToken == null || pageToken.isEmpty() ? 0 : Integer.parseInt(pageToken)));
    }

    /**
     * 评论回復按钮点击事件监听；
     */
    @Override
    public void onReply(Object replyObj) {
        // replyObj must be a Comment or the cast throws. The author's name is masked before it
        // becomes the reply target, and the sheet opens with the comment's id and this news id.
        Comment comment = (Comment) replyObj;
        String maskName = CommonUtils.maskMobileNumber(comment.getUserName()) + "";
        setParams(comment.getId(), newsId2 + "", "0", maskName);
        showCommentSheet(true);
        bottomSheetDialog.show();
    }

    /**
     * 取消评论列表网络请求；
     */
    @Override
    public void onDetach() {
        // After this the presenter is null, so the fragment cannot load again without a new
        // loadData.
        super.onDetach();
        commentPresenter2.cancelRequests();
        commentPresenter2 = null;
    }

    /**
     * 发表评论后的回调；
     */
    @Override
    public void onCommentDeleted(String result) {
        // A non-empty result reloads the whole list from the first page; an empty one only shows a
        // toast.
        if (!StringUtils2.isEmpty(result)) {
            onRefresh();
            ToastUtils.showShort(context, "");
        } else {
            ToastUtils.showShort(context, "");
        }
    }
}
