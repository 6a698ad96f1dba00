/*
 * Shows the comment list for one news item, fetching pages through a CommentPresenter and
 * rendering them with a VideoCommentAdapter. loadArguments reads the item and display options from
 * the bundle, initViewsAndEvents builds the footer, adapter and listeners, and loadData starts the
 * first request. The presenter answers through showComments for hot comments, appendComments for
 * normal ones and onPageLoaded for paging state. Once both loaded flags are set, mergeComments
 * puts hot comments ahead of normal ones and refreshAdapter hands the result to the adapter.
 * onRefresh and onGetBottom reset or advance the shared refreshing, loadingMore, page and
 * lastCommentId state before each loadComments call.
 */
package com.galvovex.product.video;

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

public class VideoCommentListFragment extends CommentBaseFragment implements CommentAdapter.OnReplyListener, CommentInputListener, CommentListView,
        ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {
    private String logTag = "CommentListFragment";
    private String userId = "0";
    private int source = 0;

    /**
     * Cursor for the next request: the id of the last comment received, sent as 0 while empty.
     */
    private String lastCommentId = "";
    private CommentPresenter presenter = null;

    /**
     * List shown by the adapter; each merge replaces it with a new list instance that is then
     * passed to setComments.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ArrayList<Comment> hotComments = new ArrayList<>();
    private ArrayList<Comment> normalComments = new ArrayList<>();

    /**
     * Each flag is set when its batch arrives; a merge runs only when both are true, and
     * mergeComments and refreshAdapter clear them again.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;

    private boolean hasMore = false;
    /**
     * Starts true so that the first batch replaces the lists rather than appending to them.
     */
    private boolean refreshing = true;
    private boolean loadingMore = false;
    private boolean initialLoad = false;

    private ListFooterView loadMoreFooter = null;
    /**
     * Number of leading hot comments to flag and place first; showComments recomputes it from
     * hotComments.
     */
    private int hotCount = 0;
    private int replyOffset = 0;
    private int page = 0;
    private int offset;

    private int newsId;
    private boolean canReply;
    private int type;
    private int toPosition;
    private boolean isPdf;
    private Boolean isInput;
    private boolean isToReplyItem;
    private int discussClosed;


    @Bind(R.id.btn_refresh)
    Button btn_refresh;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.error_text)
    TextView nodataTextView;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;
    @Bind(R.id.comment_list)
    ListViewOfNews lvCommentList;


    private Account account;
    private VideoCommentAdapter adapter;
    private ReaderApplication readerApplication;
    private String imageUrl;
    private String title;

    /**
     * 加载进度条
     */
    @Override
    public void showLoading() {
        // The full-screen progress bar shows only during the first load, while the footer spinner
        // shows on every load and needs loadMoreFooter from initViewsAndEvents.
        if(initialLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
        if(hasMore) {
            loadMoreFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        loadMoreFooter.setProgressVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载进度条
     */
    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    /**
     * 加载结果：是否还有更多，以及最后一条评论的id
     * @param hasMore
     * @param lastCommentId
     */
    @Override
    public void onPageLoaded(boolean hasMore, String lastCommentId) {
        // Stores the cursor that loadComments sends next, and keeps the footer only while more
        // pages exist.
        this.hasMore = hasMore;
        this.lastCommentId = lastCommentId;
        showFooter(hasMore);
        adapter.setShowBottom(false);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String message) {
    }


    @Override
    protected void loadArguments(Bundle bundle) {
        toPosition = bundle.getInt("isToPosition");
        isToReplyItem = bundle.getBoolean("isToReyplyItem", false);
        bundle.getBoolean("", false);
        newsId = bundle.getInt("newsid");
        canReply = bundle.getBoolean("canReply", true);
        isPdf = bundle.getBoolean("isPdf", false);
        source = bundle.getInt("source", 0);
        // Falls back to the field's current value, which is 0 before any arguments are read.
        discussClosed = bundle.getInt("discussClosed", discussClosed);
        // For PDF items the source is always 3, overriding any source given in the bundle.
        if (isPdf) { // pdf电子报
            source = 3;
        }
        type = bundle.getInt("type");
        isInput = bundle.getBoolean("isInput", false);
        imageUrl = bundle.getString("imageUrl");
        title = bundle.getString("title");
    }

    /**
     * 第一次加载数据
     */
    @Override
    protected void loadData() {
        Log.i(logTag, "onFirstUserVisible: ");

        refreshing = true;
        // A new presenter is created for each first load, and stop is called on it before any
        // request is sent.
        presenter = new CommentPresenter(this);
        presenter.stop();

        initialLoad = true;
        nodataTextView.setText("抱歉,暂无评论可显示...");
        loadComments();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViewsAndEvents() {
        Log.i(logTag, "initViewsAndEvents: ");
        //获取登录状态
        account = getAccount();
        // Without a logged-in account, userId stays "0".
        if (account != null) {
            userId = "" + account.getMember().getUserid();
        }
        loadMoreFooter = new ListFooterView(context);
        loadMoreFooter.setTextView(context.getString(R.string.newslist_more_text));
        loadMoreFooter.setGravity(Gravity.CENTER);
        loadMoreFooter.setBackgroundResource(R.drawable.list_footer_view_bg);

        readerApplication = ReaderApplication.getInstance();
        //评论适配器
        adapter = new VideoCommentAdapter(readerApplication, context, comments,  hotCount, replyOffset, userId,  this,imageUrl,title,discussClosed,themeColor,this);
        //是否显示底部
        adapter.setShowBottom(false);
        // The adapter starts with the empty comments list and a hot count of 0; real data arrives
        // later through setComments.
        lvCommentList.setAdapter(adapter);

        // Pull-to-refresh and reaching the bottom of the list call back into onRefresh and
        // onGetBottom.
        lvCommentList.setonRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);

        //提交评论
        commentPresenter = new CommentSubmitPresenter(this, readerApplication);

        // The retry button in the error layout reloads from the first page.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }


    /**
     * 热点评论列表
     * @param normalCommentsList
     */
    @Override
    public void showComments(ArrayList<Comment> normalCommentsList) {
        hotLoaded = true;

        //刷新
        if (refreshing) {
            // On refresh the hot list restarts; otherwise new hot comments are appended to the
            // ones already held.
            hotComments.clear();
            comments.clear();
        }
        if (normalCommentsList != null) {
            //追加内容
            hotComments.addAll(normalCommentsList);
        }
        hotCount = hotComments.size();
        //正常评论数据和 热评论数据完成
        if (normalLoaded && hotLoaded) {
            ProcessUtil.logDebug(className, className+"AAA-getHotCommentsData-0-"+comments.size());
            comments = mergeComments(hotComments, normalComments);
            ProcessUtil.logDebug(className, className+"AAA-getHotCommentsData-1-"+comments.size());
            refreshAdapter(comments);
            // If the merged list is empty, the list is hidden and the error layout is shown
            // instead.
            if(comments!=null&&comments.size()>0){
                adapter.notifyDataSetChanged();
            }else {
                //无数据时显示错误界面
                lvCommentList.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                layout_error.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 非热点评论列表
     * @param comments
     */
    @Override
    public void appendComments(ArrayList<Comment> comments) {
        //正常评论数据完成
        normalLoaded = true;
        // Because the hot flag is also set here, a normal batch alone is enough to trigger the
        // merge below, even if showComments never ran.
        hotLoaded = true;
        lvCommentList.finishRefresh();

        // A refresh discards earlier pages and restarts the page counter.
        if (refreshing) {
            page = 0;
            normalComments.clear();
            this.comments.clear();
        }
        // page counts the non-empty batches received and is sent as the page number in the next
        // request; for example, after two batches page is 2.
        if (comments != null&&comments.size()>0) {
            //追加内容
            page++;
            normalComments.addAll(comments);

            if (loadingMore) {
                loadingMore = false;
                this.comments.addAll(comments);
                adapter.setComments(this.comments, hotComments.size());
            }
        }else if (!loadingMore) {
            page = 0;
            contentInitProgressbar.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
        }
        if (normalLoaded && hotLoaded) {
            ProcessUtil.logDebug(className, className+"AAA-getNomalCommentsData-0-"+this.comments.size());
            this.comments = mergeComments(hotComments, normalComments);
            ProcessUtil.logDebug(className, className+"AAA-getNomalCommentsData-1-"+this.comments.size());
            refreshAdapter(this.comments);
            if(this.comments!=null&&this.comments.size()>0){
                adapter.notifyDataSetChanged();
            }else {
                //无数据时显示错误界面
                lvCommentList.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                layout_error.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds the display list from the first hotCount hot comments, each flagged as hot, followed
     * by all normal comments. For example, 2 hot and 5 normal comments give 7 entries, of which
     * the first two are flagged. The method also clears both loaded flags and, on the first load
     * or a refresh, switches the screen from the spinner to the list.
     */
    private ArrayList<Comment> mergeComments(ArrayList<Comment> hotComments, ArrayList<Comment> normalComments) {
        normalLoaded = false;
        hotLoaded = false;

        if(initialLoad || refreshing) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            layout_error.setVisibility(View.GONE);
            initialLoad = false;
        }

        if (refreshing) {
            lvCommentList.finishRefresh();
        }
        ArrayList<Comment> mergedComments = new ArrayList<Comment>();
        for (int i = 0; i < hotCount; i++) {
            hotComments.get(i).setIsHotComment(true);
            mergedComments.add(hotComments.get(i));
        }
        mergedComments.addAll(normalComments);
        return mergedComments;
    }

    @Override
    public void showReplies(ArrayList<Comment> replyCommentsList) {

    }


    /**
     * Ends refresh mode so that later batches append instead of replacing, and tells the adapter
     * how many leading entries are hot.
     */
    private void refreshAdapter(ArrayList<Comment> comments) {
        normalLoaded = false;
        hotLoaded = false;

        refreshing = false;
        ProcessUtil.logDebug(className, className+":mCommentData:"+comments.size());
        adapter.setComments(comments, hotComments.size());

    }

    @Override
    public void onRefresh() {
        // Resetting the page and cursor makes loadComments ask for the first page with lastId 0.
        refreshing = true;
        loadingMore = false;

        offset = 0;
        page = 0;

        lastCommentId = "";
        loadComments();

    }

    @Override
    public void onGetBottom() {
        refreshing = false;
        loadingMore = true;

        // A request is sent only when the last onPageLoaded reported more pages; otherwise
        // loadingMore stays true with no load pending.
        if (hasMore) {
            offset += normalComments.size();
            loadComments();
        }
    }

    private void showFooter(boolean show) {
        if (show) {
            loadMoreFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
            // The footer is added only when the list does not already have exactly one footer, so
            // repeated pages do not stack copies of it.
            if (lvCommentList.getFooterViewsCount() != 1)
                lvCommentList.addFooterView(loadMoreFooter);
        } else {
            lvCommentList.removeFooterView(loadMoreFooter);
        }
    }

    private void loadComments() {
        // 没有最后一条评论id时按0请求
        int lastId = "".equals(lastCommentId) ? 0 : Integer.parseInt(lastCommentId);
        // The URL carries the item id, type, source, page and cursor, and the results come back
        // through the CommentListView callbacks above.
        presenter.loadMoreComments(CommentPresenter.getAllDiscussUrl(newsId, type, source, page, lastId));
    }

    /**
     * 评论回复
     * @param position
     */
    @Override
    public void onReply(Object position) {
        // The listener passes the comment itself, so any other object here fails the cast.
        Comment mComment = (Comment) position;

        // The author's name is masked before it is used as the reply target.
        String replyUserName = CommonUtils.maskMobileNumber(mComment.getUserName()) +"";

        setParams(mComment.getId(), newsId+"", "0", replyUserName);

        showCommentSheet(true);

        bottomSheetDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_comment_list;
    }
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public void onDetach() {
        super.onDetach();

        // After this the presenter is null, so a later loadComments call would throw a
        // NullPointerException.
        presenter.cancelRequests();
        presenter = null;
    }


    @Override
    public void onCommentDeleted(String result) {
        // A non-empty result reloads the list from the first page.
        if (!StringUtils2.isEmpty(result)) {
            onRefresh();
            ToastUtils.showShort(context, "");
        } else {
            ToastUtils.showShort(context, "");
        }
    }


}
