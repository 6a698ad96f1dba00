/*
 * Shows the replies to one parent comment and lets the user open the comment dialog to write a
 * reply. onSetupContent reads the news, parent and display settings from the bundle. initData sets
 * up the input bar, footer and scroll paging, and initListeners creates the presenters, sends the
 * first request and attaches the adapter. The presenter answers through showReplies and
 * onPageLoaded, and scrolling to the end while hasMore is true asks for the next page. The
 * activity stays registered with EventBus until onDestroy and finishes when a ReplyAdapter event
 * arrives.
 */
package com.galvovex.product.comment.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.adapter.ReplyAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.comment.view.CommentListView;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListFooterView;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentReplyListActivity extends CommentBaseActivity implements CommentListView
        , CommentInputListener, ReplyAdapter.ReplyClickListener, OnViewEventListener {

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.comment_back)
    View backBtn;//返回按钮

    @Bind(R.id.reply_list)
    ListView replyList;//回复列表
    @Bind(R.id.comment_layout)
    RelativeLayout comment_layout;//评论布局

    private CommentPresenter commentPresenter3;//评论提供器

    private int pageNo;

    private ReplyAdapter replyAdapter;

    private ListFooterView footerView;

    private boolean hasMore = true;

    private ArrayList<Comment> replies = new ArrayList<Comment>();

    private String nextPage;

    private Comment parentComment;

    private int discussClosed = 0;
    private int auditType3 = 0;
    private boolean showAnonymous = false; //是否允许发表匿名评论
    private boolean showCount = true; //是否允许显示评论数
    private boolean isDiscuss = true; //是否允许评论

    private int type;
    private String newsId3;

    private boolean isPdf;
    private boolean layoutVisible = true;//布局是否可视

    private int source;

    private String imageUrl;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy. While registered, finishSelf
        // closes the activity on each posted ReplyAdapter event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_reply_list_activity;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected void onSetupContent(Bundle savedInstanceState) {

        // savedInstanceState must be non-null here. It is kept in arguments, and parentId selects
        // whose replies are requested.
        arguments = savedInstanceState;
        this.parentId = arguments.getInt("parentId");

        this.isPdf = arguments.getBoolean("isPdf", false);
        this.source = arguments.getInt("source");
        this.newsId3 = arguments.getString("theNewsID");
        this.newsId = newsId3;
        this.discussClosed = arguments.getInt("discussClosed");
        // Without an isDiscuss key, replying is treated as not allowed.
        isDiscuss = arguments.getBoolean("isDiscuss",false);
        this.type = arguments.getInt("type");
        this.commentType = type+"";

        // PDF items always request with source 3, whatever the bundle held.
        if (isPdf) {
            this.source = 3;
        }
        this.imageUrl = arguments.getString("imageUrl");
        this.title = arguments.getString("title");
        this.parentComment = (Comment) arguments.getSerializable("parentComment");
    }

    Bundle arguments;

    @Override
    protected void initData() {

        // Without a discuss config the defaults stay: audit type 0, no anonymous option, and
        // counts shown.
        if (readApp.discussConfig != null) {
            auditType3 = readApp.discussConfig.getAuditType();
            showAnonymous = readApp.discussConfig.isShowAnonymous();
            showCount = readApp.discussConfig.isShowCount();
        }

        // Audit type 2 always hides the input bar, and any other type shows it only when isDiscuss
        // is true. INVISIBLE keeps the bar's space in the layout, and layoutVisible records the
        // outcome.
        if (auditType3 != 2){
            comment_layout.setVisibility(View.VISIBLE);
            if (isDiscuss == true){
                comment_layout.setVisibility(View.VISIBLE);
                layoutVisible = true;
            }else {
                comment_layout.setVisibility(View.INVISIBLE);
                layoutVisible = false;
            }
        }else {
            comment_layout.setVisibility(View.INVISIBLE);
            layoutVisible = false;
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 评论布局；
         * */
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog(true);
                bottomSheetPresenter.show();
            }
        });

        // The footer starts hidden with no text. On older Android releases a ListView accepts
        // footers only before setAdapter, so this must run before initListeners sets the adapter.
        footerView = new ListFooterView(this);
        footerView.setTextView("");
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        footerView.setVisibility(View.GONE);

        replyList.addFooterView(footerView);

        replyList.setHeaderDividersEnabled(false);
        replyList.setDivider(null);
        replyList.setDividerHeight(0);
        replyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount() includes the footer row, so the check fires when the footer is the
                // last visible row. With 10 replies, getCount() is 11 and position 10 must be
                // visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1 && hasMore) {
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
    }

    @Override
    protected void initListeners() {
        commentPresenter3 = new CommentPresenter(this);
        commentPresenter3.setDeleteView(this);
        commentPresenter3.stop();
        commentPresenter = new CommentSubmitPresenter(this, readApp);
        requestReplies();
        // The adapter shares the replies list that showReplies refills in place.
        replyAdapter = new ReplyAdapter(this, replies, parentComment, discussClosed,
                imageUrl, title, themeColor, isGrayMode, commentPresenter3, this);
        replyList.setAdapter(replyAdapter);
    }

    private void requestReplies() {
        // Builds the reply URL from the parent id, the current pageNo and source; pageNo starts at
        // 0.
        commentPresenter3.refreshComments(commentPresenter3.getDiscussReplyUrl(parentId, pageNo, source));
    }

    private void loadNextPage() {
        // pageNo only grows here and returns to 0 only in onCommentDeleted.
        pageNo++;
        requestReplies();
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onPageLoaded(boolean hasMore, String nextPage) {
        // The scroll listener checks hasMore before it loads another page.
        this.hasMore = hasMore;
        this.nextPage = nextPage;
    }

    @Override
    public void showComments(ArrayList<Comment> newcomments) {

    }

    @Override
    public void appendComments(ArrayList<Comment> newcomments) {
    }

    @Override
    public void showReplies(ArrayList<Comment> newcomments2) {
        // Each non-null answer replaces the held replies with the page received, and a null answer
        // leaves them unchanged.
        if (newcomments2 != null) {
            replies.clear();
            replies.addAll(newcomments2);
            replyAdapter.setComments(replies);
            replyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(ReplyAdapter replyClicks) {
        finish();
    }


    /**
     * 发表评论后的回调；
     */
    @Override
    public void onCommentDeleted(String result) {
        // A non-empty result reloads replies from page 0; an empty one only shows a toast.
        if (!StringUtils2.isEmpty(result)) {
            pageNo = 0;
            requestReplies();
            ToastUtils.showShort(context, "");
        } else {
            ToastUtils.showShort(context, "");
        }
    }

    /**
     * 评论回复监听
     */
    @Override
    public void onReply(Object reply) {
        // reply must be a Comment or the cast throws. The author's name is masked before it
        // becomes the reply target, and then the dialog opens.
        Comment comment = (Comment) reply;
        String maskName = CommonUtils.maskMobileNumber(comment.getUserName()) + "";
        setCommentParams(comment.getId(), newsId3 + "", "0", maskName);
        showCommentDialog(true);
        bottomSheetPresenter.show();
    }

    @Override
    public void onViewEvent(int eventid, int widgetType, View view) {

    }
}
