/*
 * Shows a news item's comments as up to hotCount pinned hot comments followed by paged normal
 * comments, fetched through a CommentPresenter. showComments fills hotComments and sets hotLoaded,
 * and appendComments fills normalComments and sets normalLoaded. Only when both flags are set does
 * mergeHotComments build the shown list and hand it to LiveCommentAdapter. loadData and onRefresh
 * reset the paging state and request both lists. onGetBottom requests the next normal page when
 * onPageLoaded last reported more, and onReply opens the base class's comment sheet for a reply.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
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
import com.galvovex.product.newsdetail.adapter.LiveCommentAdapter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LiveCommentListFragment extends CommentBaseFragment implements CommentAdapter.OnReplyListener, CommentInputListener, CommentListView, LiveCommentAdapter.OnReplyListener, ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {
    @Bind(R.id.comment_list)
    ListViewOfNews lvCommentList;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;
    @Bind(R.id.tv_no_data)
    TextView nodataTextView;
    /**
     * Stays "0" unless initViewsAndEvents finds a logged-in account; the adapter receives the
     * value at construction.
     */
    private String userId = "0";
    private ReaderApplication readerApp;
    /**
     * Paging cursor for normal comments, "0" for the first page and replaced by each onPageLoaded.
     */
    private String lastId = "0";
    private CommentPresenter presenter = null;
    /**
     * comments is the merged list that is shown; hotComments and normalComments collect the raw
     * results of the two requests.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ArrayList<Comment> hotComments = new ArrayList<>();
    private ArrayList<Comment> normalComments = new ArrayList<>();

    //加载完成标记
    private boolean hotLoaded = false;
    /**
     * Set by the two callbacks and cleared by mergeHotComments, refreshCommentList and onRefresh,
     * so a merge needs both responses again after each one.
     */
    private  boolean normalLoaded = false;

    private boolean hasMore = false;
    /**
     * While true, the next responses replace the earlier lists instead of appending;
     * refreshCommentList clears it after a merge.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    private boolean isFirstLoad = false;
    private ListFooterView footerView = null;
    /**
     * hotCount caps how many hot comments are pinned; hotShown records how many actually were and
     * is passed to the adapter.
     */
    private int hotCount = 3;
    private int hotShown = 0;
    private int newsId;
    private int offset;
    private int page = 0;
    private boolean canReply;
    private boolean isPdf;
    /**
     * Default 0, forced to 3 by loadArguments when isPdf is set; both request URLs include it.
     */
    private int source = 0;
    private int type;
    private Boolean isInput;
    private Account account;
    private int textSizeLevel = 0;
    private boolean showLiveAdapter;
    private LiveCommentAdapter liveAdapter;
    private CommentAdapter commentAdapter;
    private String imageUrl;
    private String title;

    @Override
    public void showLoading() {
        // The full-screen progress bar shows only on the first load; the footer text switches to
        // loading only when more pages are known to exist.
        if (isFirstLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
        if (hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    protected  int getLayoutId(){
        return R.layout.live_comment_list;
    }

    @Override
    protected void loadArguments(Bundle bundle) {
        this.newsId = bundle.getInt("newsid");
        this.canReply = bundle.getBoolean("canReply", true);
        this.isPdf = bundle.getBoolean("isPdf", false);
        this.showLiveAdapter = bundle.getBoolean("showLiveAdapter", false);
        this.source = bundle.getInt("source", 0);

        // isPdf overrides any source value passed in the bundle.
        if(isPdf) {
            source = 3;
        }

        this.type = bundle.getInt("type");
        this.isInput = bundle.getBoolean("isInput",false);

        this.imageUrl = bundle.getString("imageUrl");
        this.title = bundle.getString("title");
    }

    @Override
    protected void loadData() {
        // A new presenter is created on every loadData and stopped before its requests are issued.
        presenter = new CommentPresenter(this);
        presenter.stop();

        // isFirstLoad makes the first merge reveal the list, and isRefresh makes both callbacks
        // replace rather than append.
        this.isFirstLoad = true;
        this.isRefresh = true;
        this.isLoadMore = false;

        this.offset = 0;
        this.lastId = "0";

        // The hot request does not use page or lastId, so sending it before page is reset does not
        // change it.
        loadHotComments();
        this.page = 0;
        if(comments != null && comments.size() > 0) {
            comments.clear();
        }

        if(liveAdapter != null) {
            liveAdapter.notifyDataSetChanged();
        }

        loadNormalComments();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // userId must be set before setupAdapter, because the adapter takes its value at
        // construction.
        account = this.getAccount();
        if (account != null && account.getData() != null) {
            userId = "" + account.getData().getId();
        }

        footerView = new ListFooterView(this.context);
        footerView.setTextView(this.context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        // readerApp is also passed to the adapter, so it must be assigned before setupAdapter.
        readerApp = ReaderApplication.getInstance();

        setupAdapter();
        lvCommentList.setonRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);
        commentPresenter = new CommentSubmitPresenter(this, readerApp);
        // The retry button in the error layout does a full refresh of both lists.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    public void setupAdapter() {
        // imageUrl, title and textSizeLevel are passed as their values at this moment; a later
        // text size reaches the adapter only through setTextSizeLevel.
        liveAdapter = new LiveCommentAdapter(context, comments, this, readerApp, themeColor, userId, this, imageUrl, title, textSizeLevel);
        lvCommentList.setAdapter(liveAdapter);
    }

    public void setShowLiveAdapter(boolean showLiveAdapter) {
        this.showLiveAdapter = showLiveAdapter;
    }

    public void setTextSizeLevel(int textSizeLevel)
    {
        // The level is stored for a later setupAdapter and, if the adapter already exists, also
        // forwarded to it at once.
        this.textSizeLevel = textSizeLevel;
        if (liveAdapter != null)
            liveAdapter.setCommentStatus(textSizeLevel);
    }

    @Override
    public void showComments(ArrayList<Comment> comments) {
        hotLoaded = true;
        // On a refresh the old hot list and the shown list are dropped before the new hot results
        // are added.
        if(isRefresh) {
            this.hotComments.clear();
            this.comments.clear();
        }

        if(comments != null) {
            this.hotComments.addAll(comments);
        }

        // If the normal page has not arrived yet, this waits, and appendComments performs the
        // merge instead.
        if(normalLoaded&&hotLoaded){
            ProcessUtil.logDebug(className,className + "AAA-getHotCommentsData-0-" + this.comments.size());
            this.comments = mergeHotComments(this.hotComments,this.normalComments);
            ProcessUtil.logDebug(className,className+"AAA-getHotCommentsData-1-"+ this.comments.size());
            refreshCommentList(this.comments);

            if (this.comments != null&&this.comments.size() > 0) {
                lvCommentList.setVisibility(View.VISIBLE);
                liveAdapter.notifyDataSetChanged();
            } else {
                // An empty merge result hides the list and shows the error layout, whose refresh
                // button retries.
                lvCommentList.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                layout_error.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showReplies(ArrayList<Comment> replies) {
    }

    @Override
    public void appendComments(ArrayList<Comment> comments) {
        // Every normal response ends the pull-to-refresh and hides the progress bar, even an empty
        // one.
        lvCommentList.finishRefresh();
        hideLoading();
        normalLoaded = true;
        // An empty or null page adds nothing, but the merge below still runs once both have loaded.
        if(comments != null && comments.size() > 0) {
            layout_error.setVisibility(View.GONE);
            // On a refresh, the first page replaces any earlier normal comments.
            if(isRefresh) {
                normalComments.clear();
                this.comments.clear();
            }

            normalComments.addAll(comments);
            // A load-more page requests only normal comments, so hotLoaded stays false and the
            // merge below is skipped; the page is appended to the shown list here instead.
            if(isLoadMore) {
                this.isLoadMore = false;
                this.comments.addAll(comments);
                liveAdapter.updateComments(this.comments, hotShown);
            }
        }

            if(normalLoaded&&hotLoaded){
                ProcessUtil.logDebug(className,className + "AAA-getNomalCommentsData-0-" + this.comments.size());
                this.comments = mergeHotComments(this.hotComments, this.normalComments);
                ProcessUtil.logDebug(className, className + "AAA-getNomalCommentsData-1-" + this.comments.size());
                refreshCommentList(this.comments);

                if (this.comments != null && this.comments.size() > 0) {
                    lvCommentList.setVisibility(View.VISIBLE);
                    liveAdapter.notifyDataSetChanged();
                } else {
                    lvCommentList.setVisibility(View.GONE);
                    contentInitProgressbar.setVisibility(View.GONE);
                    layout_error.setVisibility(View.VISIBLE);
                }
            }
    }

    //合并热评与普通评论，并更新列表状态
    private ArrayList<Comment> mergeHotComments(ArrayList<Comment> hotComments,ArrayList<Comment> normalComments){
        // Clearing both flags means the next merge waits for a fresh pair of responses.
        this.normalLoaded = false;
        this.hotLoaded = false;
        // Only the first merge swaps the initial progress bar for the list.
        if (isFirstLoad) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            isFirstLoad = false;
        }

        if(isRefresh) {
            lvCommentList.finishRefresh();
        }

        ArrayList<Comment> merge = new ArrayList<>();

        int hotsize = 0;
        if(hotComments != null && hotComments.size() > 0) {
            // hotsize is the smaller of hotCount and the number of hot results: 5 hot results with
            // hotCount 3 pin 3, and 2 results pin 2.
            hotsize = hotCount <= hotComments.size() ? hotCount : hotComments.size();
        }
        hotShown = hotsize;
        // Pinned comments are flagged with setIsHotComment, and merge is a new list, so comments
        // must be replaced by this return value.
        if(normalComments != null) {
            //合并热评
            for(int i = 0; i < hotsize; ++i) {
                hotComments.get(i).setIsHotComment(true);
                merge.add(hotComments.get(i));
            }
        }
        merge.addAll(normalComments);
        return merge;
    }

    @Override
    public void onPageLoaded(boolean hasMore, String lastId) {
        // lastId becomes the cursor for the next normal page. While more pages exist the list
        // footer is shown and the adapter's own footer is hidden, and the reverse once the last
        // page is in.
        this.hasMore = hasMore;
        this.lastId = lastId;
        toggleFooter(hasMore);
        if(this.hasMore) {
            liveAdapter.setShowFooter(false);
        } else {
            liveAdapter.setShowFooter(true);
        }
    }

    @Override
    public void showError(String errorString) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showException(String errorString) {
    }

    private void refreshCommentList(ArrayList<Comment> commentList) {
        // Clearing isRefresh makes later pages append; the flags are cleared here as well so a
        // stray response cannot merge on its own.
        normalLoaded = false;
        hotLoaded = false;

        this.isRefresh = false;
        ProcessUtil.logDebug(className,className + ":mCommentData:" + commentList.size());
        liveAdapter.updateComments(commentList, hotShown);
        liveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets the cursor to the first page and empties all three lists before both requests go
        // out, so stale comments are never merged with fresh ones.
        isRefresh = true;
        isLoadMore = false;
        this.normalLoaded = false;
        this.hotLoaded = false;
        this.offset = 0;
        this.lastId = "0";
        this.page = 0;
        if(comments != null && comments.size() > 0) {
            comments.clear();
        }

        if(normalComments != null && normalComments.size() > 0) {
            normalComments.clear();
        }

        if(hotComments != null && hotComments.size() > 0) {
            hotComments.clear();
        }

        if(liveAdapter != null) {
            liveAdapter.notifyDataSetChanged();
        }
        loadHotComments();
        loadNormalComments();
    }

    @Override
    public void onGetBottom() {
        // isLoadMore is set even when no page follows; it is cleared by the next normal response
        // or by onRefresh.
        isRefresh = false;
        isLoadMore = true;
        if(hasMore) {
            //加载更多
            this.page++;
            // offset grows by the shown list size: a first page of 20 plus 3 pinned makes 23, so
            // offset goes from 0 to 23 while page goes from 0 to 1.
            this.offset = this.offset + this.comments.size();
            loadNormalComments();
        }
    }

    private void toggleFooter(boolean needShow) {
        if(needShow) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // The footer is added only when the list does not already have exactly one footer
            // view, so repeated calls do not add a second copy.
            if(lvCommentList.getFooterViewsCount() != 1) {
                lvCommentList.addFooterView(this.footerView);
            }
        } else {
            lvCommentList.removeFooterView(this.footerView);
        }
    }

    private void loadHotComments() {
        // Hot comments depend only on newsId and source, not on paging.
        presenter.loadComments(CommentPresenter.getHotDiscussUrl(newsId,source));
    }

    private void loadNormalComments() {
        // Normal comments are paged by page and lastId; lastId comes from the last onPageLoaded
        // call.
        presenter.loadMoreComments(presenter.getDiscussFlatUrl(newsId, type, source, page, lastId));
    }

    @Override
    public void onReply(Object data) {
        // The reply hint shows the user name passed through maskMobileNumber; the sheet is set to
        // its live mode before the dialog is shown.
        Comment comment = (Comment)data;
        String hint = "回复 " + CommonUtils.maskMobileNumber(comment.getUserName());
        setParams(comment.getId(), "" + newsId, "0", hint);
        showLivingCommentSheet(true);
        bottomSheetDialog.show();
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Pending requests are cancelled and the presenter dropped once the fragment leaves its
        // host.
        presenter.cancelRequests();
        presenter = null;
    }

    @Override
    public void onCommentDeleted(String result) {
        // A non-empty result counts as a successful delete and triggers a full reload of both
        // lists.
        if (!StringUtils2.isEmpty(result)) {
            onRefresh();
            ToastUtils.showShort(context, "删除成功");
        } else {
            ToastUtils.showShort(context, "删除失败");
        }
    }
}
