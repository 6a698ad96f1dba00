/*
 * Shows video articles as full-height pages in a vertical RecyclerView, where a PagerSnapHelper
 * stops each scroll on one page and the idle-scroll listener starts that page's player after
 * releasing all the others. The bundle supplies the starting list, position and column.
 * ArticleListPresenter then delivers refreshed or further pages through the ArticleListView
 * callbacks, which keep only entries whose articleType is 2. Each page's praise, comment and share
 * controls act on that page's item. The more popup combines sharing with a collect toggle, whose
 * state comes back through the StatusView callbacks of a NewsDetailPresenter built for the item on
 * screen.
 */
package com.galvovex.product.video;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.presenter.ArticleListPresenter;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.ArticleListView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.view.BottomDialog;
import com.galvovex.product.view.TextSizeItem;
import com.galvovex.product.view.TextSizeView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

/**
 * Full-screen vertical video feed that pages one video at a time, with pull-to-refresh, load-more,
 * praise, comments, share and collect actions for the item on screen.
 */
public class ListVideoActivity extends BaseActivity implements StatusView, ArticleListView {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_more)
    ImageView iv_more;
    @Bind(R.id.recyclerview_list_video)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout_list_video)
    RefreshLayout refreshLayout;

    /**
     * Adapter position of the page last seen at rest. The scroll listener compares it with the
     * newly snapped position to decide whether to switch playback, and the more button reads it to
     * pick the item.
     */
    private int currentPosition;

    private VideoAdapter adapter;

    /**
     * Backing list handed to the adapter by reference, so every in-place change here must be
     * followed by a notify call. Each map is one article keyed by names such as fileId, title,
     * videoUrl, countPraise and countDiscuss.
     */
    ArrayList<HashMap<String, String>> videoList = new ArrayList<>();

    Column column = null;
    /**
     * Cleared by setHasMore when the presenter reports the last page. The load-more listener then
     * closes the footer with no-more-data instead of requesting, and a pull-to-refresh sets it
     * true again.
     */
    boolean hasMore = true;
    /**
     * Paging cursor passed to loadNextPage. It starts as the fileId of the last bundled item and
     * is then replaced by whatever the presenter reports through setLastDocId.
     */
    int lastFileId = 0;

    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Bundled index that initData scrolls to. bindData treats this index specially, hiding the
     * player's back button and deciding whether to play automatically.
     */
    private int startPosition = 0;

    /**
     * Holds whichever popup was opened last, share or more; the click handlers inside either popup
     * dismiss it through this field.
     */
    private PopupWindow sharePopup;
    /**
     * Last known collect state of the item the more popup was opened for. It picks the collect
     * icon and decides which toast and new state follow a successful toggle.
     */
    private boolean collected = false;

    /**
     * Snapshot of fontSizeLevel taken when the text size dialog opens. The levels used here are
     * -5, 0, 5 and 10, smallest first.
     */
    private int originalTextSize = -5;
    private int textSizeLevel = 0;
    /**
     * Level matching the slider index at dialog open; the cancel button restores fontSizeLevel to
     * it.
     */
    private int selectedTextSize = -5;
    private TextSizeView textSizeView;
    private Button cancelButton;
    private LinearLayout collectLayout;
    private ImageView collectIcon;
    private boolean collecting = false;
    private NewsDetailPresenter collectPresenter = null;
    /**
     * Both start as "0". Only uid is replaced, by the logged-in account in initListeners, and both
     * are sent with the collect check and the toggle.
     */
    private String uid = "0";
    private String userToken = "0";
    /**
     * 1 when the item is known to be collected and 0 otherwise. It is sent with addCollect and
     * flips together with collected after a successful response.
     */
    private int collectFlag = 0;
    /**
     * Set the first time the start item is bound while a network is present. The Wi-Fi check and
     * its dialog therefore happen once, and later rebinds of that item start playing directly.
     */
    private boolean autoPlayed = false;

    /**
     * Set on every bind, and set again to the item on screen when share or more is opened. Share,
     * more and collect all read the item at this index.
     */
    private int boundPosition = 0;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private String userName;
    /**
     * Index of the item whose comments screen was opened; onActivityResult reads it back to apply
     * the praise change to the right map.
     */
    int commentIndex = 0;
    private ArticleListPresenter presenter;
    /**
     * Last praise request; both praise callbacks act only while this is non-null.
     */
    private Call praiseCall;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_video_activity;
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
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        // Hides the status bar while keeping the layout stable, so each page can fill the screen
        // under it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The snap helper stops every fling on a single full-height page, and the scroll listener
        // relies on it to find the page that should play.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new VideoAdapter(videoList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new OnItemActionListener() {
            @Override
            public void onCommentClick(int position) {
                openComments(false, position);
            }

            @Override
            public void onShareClick(int position) {
                boundPosition = position;
                showSharePopup(recyclerView);
            }
        });

        // Jumps to the bundled start index and rebinds that item so bindData runs its auto-play
        // branch. currentPosition is aligned first, so a later idle event on the same page does
        // not restart the video.
        scrollToPosition(layoutManager, recyclerView, startPosition);
        adapter.notifyItemChanged(startPosition);
        currentPosition = startPosition;

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Stops playback and returns to the top before asking the presenter for a fresh
                // first page. The reply lands in setListDataWithModules, which closes the refresh
                // header.
                JCVideoPlayer.releaseAllVideos();
                currentPosition = 0;
                recyclerView.scrollToPosition(0);
                hasMore = true;
                presenter.refresh();
            }
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the next page only while the presenter has reported more. Otherwise the
                // footer is closed with no-more-data, so it does not spin forever.
                if (hasMore) {
                    loadNextPage();
                } else refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        setupScrollListener();
    }

    @Override
    protected void initListeners() {
        // Reads the account for the uid and userName used in collect requests and share payloads.
        // It also caches the window and its attributes for dimming behind popups, and builds the
        // list presenter for the bundled column with 0 as its numeric argument.
        account = getAccount2();
        if (account != null && account.getData() != null) {
            this.uid = account.getData().getUid();
            userName = account.getData().getUsername();
        }

        window = getWindow();
        windowParams = window.getAttributes();
        presenter = new ArticleListPresenter(context, this, column, 0, readApp);

    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Replaces the list with the bundled VideoBundle, if there is one, before any view is set
        // up. initData depends on videoList and startPosition having been filled here.
        videoList.clear();
        if (bundle.getSerializable("list") != null)
            videoList.addAll(((VideoBundle) bundle.getSerializable("list")).getList());
        startPosition = bundle.getInt("position");
        column = (Column) bundle.getSerializable("column");

        // Seeds the paging cursor from the last entry's fileId. For example, a last entry with
        // fileId "3021" gives lastFileId 3021; an empty list or an empty fileId keeps 0.
        if(videoList.size()>0 && videoList.get(videoList.size() - 1) != null) {
            String lastfileId = MapUtils.getString(videoList.get(videoList.size() - 1), "fileId");
            if(!TextUtils.isEmpty(lastfileId)) {
                lastFileId = Integer.parseInt(lastfileId);
            }
        }
    }

    @Override
    public void setListData(ArrayList<HashMap<String, String>> guidList, ArrayList<HashMap<String, String>> topList) {
        // Plain list results are handled as a module update with no modules.
        setListDataWithModules(guidList, topList, null);
    }

    @Override
    public void setListDataWithModules(ArrayList<HashMap<String, String>> guidList, ArrayList<HashMap<String, String>> topList, List<InsertModuleBean> moduleList) {

        // The refresh header is closed even when guidList is null. A non-null list replaces the
        // whole feed and is filtered in place so only articleType 2 entries remain; topList and
        // moduleList are ignored. For example, three entries typed 2, 1 and 2 leave two pages.
        refreshLayout.finishRefresh();
        if (guidList != null) {
            videoList.clear();
            videoList.addAll(guidList);
            Iterator<HashMap<String, String>> iterator = videoList.iterator();
            while (iterator.hasNext())
                if (MapUtils.getInt(iterator.next(), "articleType") != 2)
                    iterator.remove();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addListData(ArrayList<HashMap<String, String>> maps) {
        // Removes non-video entries from the caller's own list before appending the rest, then
        // redraws the whole adapter rather than only the inserted range.
        if (maps != null) {
            Iterator<HashMap<String, String>> iterator = maps.iterator();
            while (iterator.hasNext())
                if (MapUtils.getInt(iterator.next(), "articleType") != 2)
                    iterator.remove();
            videoList.addAll(maps);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadNextPage(){
        // The cursor is the last fileId seen; the presenter answers through addListData,
        // setLastDocId and setHasMore.
        presenter.loadNextPage(lastFileId);
    }

    @Override
    public void setLastDocId(int i) {
        lastFileId = i;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Finishes the load-more footer either way: normally when more pages exist, and in the
        // no-more-data state otherwise.
        this.hasMore = hasMore;
        if (this.hasMore)
            refreshLayout.finishLoadMore();
        else refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling comes to rest (state 0, idle). The snapped page's
                // adapter position is compared with the last one, and on a change every player is
                // released before the new page's player starts, so only one video plays. A settle
                // on the same page leaves playback alone.
                switch (newState) {
                    case 0:
                        View snapView = snapHelper.findSnapView(layoutManager);
                        int position = recyclerView.getChildAdapterPosition(snapView);
                        if (currentPosition != position) {
                            MyVideoPlayer.releaseAllVideos();
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(snapView);
                            if (holder != null && holder instanceof VideoViewHolder) {
                                ((VideoViewHolder) holder).videoPlayer.startVideo();
                            }
                        }
                        currentPosition = position;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases every player whenever the screen stops being visible, so no sound continues
        // behind another screen.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every page on return. Once autoPlayed is set, rebinding the start item calls
        // startVideo directly.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // Pins the more popup and its collect actions to the page on screen. A new
                // NewsDetailPresenter is built for that item's fileId and gets this activity as
                // its view before the popup triggers the state check.
                boundPosition = currentPosition;
                collectPresenter = new NewsDetailPresenter(context, column.getColumnId(),
                        MapUtils.getInt(videoList.get(boundPosition), "fileId"), false, false, false);
                collectPresenter.setCollectView(this);
                showMorePopup(recyclerView);
                break;
            default:
                break;
        }
    }

    /**
     * Holds one full-screen page's views, looked up once per inflated item. The player's own back
     * button finishes the activity, the same as iv_back.
     */
    public class VideoViewHolder extends ItemViewHolder {
        public MyVideoPlayer videoPlayer;

        public RelativeLayout praiseLayout;
        public ImageView praiseIcon;
        public TextView praiseCount;

        public RelativeLayout commentLayout;
        public TextView commentCount;

        public RelativeLayout shareLayout;
        public TextView shareCount;

        public RelativeLayout contentLayout;
        public TextView titleView;
        public LinearLayout contentBox;
        public TextView contentView;

        public VideoViewHolder(View convertView) {
            super(convertView);
            videoPlayer = (MyVideoPlayer) convertView.findViewById(R.id.mp_video);
            praiseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_praise);
            praiseIcon = (ImageView) convertView.findViewById(R.id.iv_praise);
            praiseCount = (TextView) convertView.findViewById(R.id.tv_praise);
            commentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_msg);
            commentCount = (TextView) convertView.findViewById(R.id.tv_msg);
            shareLayout = (RelativeLayout) convertView.findViewById(R.id.rl_share);
            shareCount = (TextView) convertView.findViewById(R.id.tv_share);
            contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            contentBox = (LinearLayout) convertView.findViewById(R.id.ll_content);
            contentView = (TextView) convertView.findViewById(R.id.tv_content);

            videoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Lets the adapter hand comment and share taps back to the activity with the tapped item's
     * position.
     */
    interface OnItemActionListener {
        void onCommentClick(int position);

        void onShareClick(int position);
    }

    /**
     * Binds each article map into a VideoViewHolder. All reads go through videoList by position
     * rather than through the passed item.
     */
    class VideoAdapter extends BaseRecyclerAdapter<HashMap<String, String>, VideoViewHolder> {

        private OnItemActionListener listener;

        public VideoAdapter(List<HashMap<String, String>> datas) {
            super(datas);
        }

        @Override
        public VideoViewHolder newViewHolder() {
            return new VideoViewHolder(inflateView(R.layout.layout_item_video_list));
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void bindData(final VideoViewHolder holder, final HashMap<String, String> item, final int position) {
            boundPosition = position;
            // Forces each item to the full RecyclerView height, so each snap shows one video.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.videoPlayer.setUp(MapUtils.getString(videoList.get(position), "videoUrl"), 2);
            // Only the start item plays on its own. Without a network it shows the player's error
            // state. On the first bind it plays only when the Wi-Fi setting is on and otherwise
            // shows the Wi-Fi dialog; later binds play immediately.
            if (position == startPosition) {
                holder.videoPlayer.backButton.setVisibility(View.GONE);
                if (!InfoHelper.checkNetWork(context)) {
                    holder.videoPlayer.changeUiToError();
                } else {
                    if (autoPlayed) {
                        holder.videoPlayer.startVideo();
                    } else {
                        autoPlayed = true;
                        if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                            holder.videoPlayer.startVideo();
                        } else {
                            holder.videoPlayer.showWifiDialog();
                        }
                    }
                }
            }

            // Keeps only the first tag of a ;-separated list and cuts it to 10 characters. For
            // example, "breaking;local" becomes "breaking", and a 14-character tag keeps its first
            // 10.
            String tagName = MapUtils.getString(videoList.get(position), "tag");
            if (TextUtils.isEmpty(tagName)) {
                tagName = "";
            } else if (tagName.contains(";")) {
                String[] split = tagName.split(";");
                if (split != null && split.length > 0) {
                    tagName = split[0];
                }
            }
            if (!StringUtils.isBlank(tagName) && tagName.length() > 10) {
                tagName = tagName.substring(0, 10);
            }
            String title = MapUtils.getString(videoList.get(position), "title");
            if (!TextUtils.isEmpty(title))
                holder.titleView.setText(title);
            else holder.titleView.setText("");
            // With both a tag and a title, the tag is drawn as a highlighted span (white on the
            // theme color) ahead of the title, separated by two spaces. A title alone is shown
            // plain, and no title leaves the text empty.
            if (!TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(title)) {
                String temp = tagName + "  " + title;
                List<SpanUtil.HighlightSpan> highlightSpans = new ArrayList<>();
                highlightSpans.add(new SpanUtil.HighlightSpan(tagName, 30, Color.parseColor("#ffffff"), Color.parseColor(themeColor), 9, true, false));
                holder.titleView.setText(SpanUtil.buildSpannable(context, temp, highlightSpans));
            } else if (!TextUtils.isEmpty(title))
                holder.titleView.setText(title);

            // The description box is hidden entirely when the item has no content.
            String content = MapUtils.getString(videoList.get(position), "content");
            if (!TextUtils.isEmpty(content)) {
                holder.contentBox.setVisibility(View.VISIBLE);
                holder.contentView.setText(content);
            } else
                holder.contentBox.setVisibility(View.GONE);

            // Counts over 999 show as "999+", for example 1500, while 42 shows as "42". Zero or a
            // missing count shows the label text instead of a number.
            loadPraiseState(holder, position);
            int countPraise = MapUtils.getInt(videoList.get(position), "countPraise");
            if (countPraise > 0) {
                if (countPraise > 999) {
                    holder.praiseCount.setText("999+");
                } else {
                    holder.praiseCount.setText("" + countPraise);
                }
            } else {
                holder.praiseCount.setText("点赞");
            }
            // The cover URL stored on the container lets each Glide callback check that the holder
            // still shows the same item. A reused holder whose tag has changed discards the late
            // image.
            holder.videoPlayer.textureViewContainer.setTag(R.id.tag_video,getCoverUrl( videoList.get(position)));
            // Gray mode adds a grayscale transform before the blur; otherwise the two branches are
            // the same.
            if (isGrayMode) {
                Glide.with(context)
                        .load(getCoverUrl(videoList.get(position)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new jp.wasabeef.glide.transformations.GrayscaleTransformation(context),
                                new jp.wasabeef.glide.transformations.BlurTransformation(context, 14, 3))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if(!holder.videoPlayer.textureViewContainer.getTag(R.id.tag_video).equals(getCoverUrl(videoList.get(position)))){
                                    return;
                                }
                                holder.videoPlayer.textureViewContainer.setBackgroundDrawable(resource);
                            }
                        });
            } else {
                Glide.with(context)
                        .load(getCoverUrl(videoList.get(position)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(context, 14, 3))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if(!holder.videoPlayer.textureViewContainer.getTag(R.id.tag_video).equals(getCoverUrl(videoList.get(position)))){
                                    return;
                                }
                                holder.videoPlayer.textureViewContainer.setBackgroundDrawable(resource);
                            }
                        });
            }

            // Repeated taps within the guard's short window are dropped, and an item already
            // recorded as praised sends nothing, so each item is praised at most once from here.
            holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RepeatClickGuard.isShortRepeat()) return;
                    // Praise state is looked up for the clicked item by its fileId.
                    if (!PraiseManager.getInstance().isPraised("" + MapUtils.getInt(videoList.get(position), "fileId")))
                        doPraise(holder, position);
                }
            });

            // Comments are offered only when discussClosed is 0; any other value hides the comment
            // control.
            if (MapUtils.getInt(videoList.get(position), "discussClosed") ==0) {
                holder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentLayout.setVisibility(View.GONE);
            }
            // Share and comment taps go through the activity's listener. Without one set, the taps
            // are ignored after the repeat-click guard.
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RepeatClickGuard.isShortRepeat()) return;
                    if (listener != null)
                        listener.onShareClick(position);
                }
            });
            // Uses the same display rule as the praise count: above 999 shows "999+", zero shows
            // the label.
            int countDiscuss = MapUtils.getInt(videoList.get(position), "countDiscuss");
            if (countDiscuss > 0) {
                if (countDiscuss > 999) {
                    holder.commentCount.setText("999+");
                } else {
                    holder.commentCount.setText("" + countDiscuss);
                }
            } else {
                holder.commentCount.setText("评论");
            }
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RepeatClickGuard.isShortRepeat()) return;
                    if (listener != null)
                        listener.onCommentClick(position);
                }
            });
        }

        public void setItemListener(OnItemActionListener itemListener) {
            listener = itemListener;
        }

        /**
         * Praise state from the most recent loadPraiseState or successful praise, shared by every
         * holder of this adapter.
         */
        private boolean praised;

        /**
         * Reads the local praise record for the item's fileId and sets the icon to match.
         */
        private void loadPraiseState(VideoViewHolder holder, int position) {
            praised = PraiseManager.getInstance().isPraised("" + MapUtils.getInt(videoList.get(position), "fileId"));
            updatePraiseIcon(holder, praised);
        }

        /**
         * Both icon states set their image; only the praised one gets the grayscale filter in gray
         * mode.
         */
        public void updatePraiseIcon(VideoViewHolder holder, boolean praised) {
            if (praised) {
                holder.praiseIcon.setImageResource(R.drawable.image_praise);
                if (isGrayMode) {
                    holder.praiseIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            } else {
                holder.praiseIcon.setImageResource(R.drawable.image_no_praise);
            }
        }

        /**
         * Posts a praise event for the item and, on a "true" reply, records it locally and updates
         * the page in place. A null map at that position shows the already-praised toast without
         * any request.
         */
        private void doPraise(final VideoViewHolder holder, final int position) {
            final HashMap<String, String> hashMap = videoList.get(position);
            if (hashMap != null) {
                Account account = getAccount2();
                final int fileId = MapUtils.getInt(hashMap, "fileId");
                Log.i(className, className + "-account-" + (account != null));
                // Uses the member uid when an account exists and "0" otherwise. The 0 argument is
                // sent unchanged with the fileId.
                praiseCall = NewsDetailRepository2.getInstance().postEvent(
                        account != null ? account.getMember().getUid() : "0",
                        fileId + "", 0, new LoadCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                if (praiseCall != null) {
                                    Log.i(className, className + "-dealPrise-onSuccess:" + response);
                                    // Only the exact reply "true" counts as success; any other
                                    // body is reported as a failed praise.
                                    if (response != null && response.equals("true")) {
                                        Uri uri = PriseProvider.CONTENT_URI;

                                        ContentValues cValues = new ContentValues();
                                        cValues.put("PRISED_NEWSID", fileId);
                                        // Inserting the fileId into the praise provider is what
                                        // later makes isPraised true for this item.
                                        getContentResolver().insert(uri, cValues);

                                        // The shown count is the map's count plus one, for example
                                        // 41 becomes "42". It is written back into the map so a
                                        // rebind shows the same value.
                                        int count = MapUtils.getInt(hashMap, "countPraise") + 1;
                                        holder.praiseCount.setText(count + "");

                                        holder.praiseIcon.setImageResource(R.drawable.image_praise);
                                        if (isGrayMode) {
                                            holder.praiseIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
                                        }
                                        videoList.get(position).put("countPraise", "" + count);
                                        // Publishes the whole updated list on the EventBus so
                                        // subscribers can sync their copy of the counts.
                                        EventBus.getDefault().post(new VideoBundle(videoList));
                                        praised = true;
                                        ToastUtils.showShort(context, getResources().getString(R.string.prise_sucess));
                                    } else {
                                        ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                                    }
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFailure2(String message) {
                                if (praiseCall != null) {
                                    Log.i(className, className + "-dealPrise-onFail:" + message);

                                    ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                                }
                            }
                        });
            } else {
                ToastUtils.showShort(context, "您已经点过赞了");
            }
        }
    }

    /**
     * Loading and error callbacks from both view interfaces do nothing here; the refresh header
     * and footer give the only loading feedback.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onColumnLoaded(Column column) {

    }

    @Override
    public void setLoadingState(boolean result, boolean hasMore) {

    }

    /**
     * Opens a bottom share sheet for the item at boundPosition. Each platform entry shares that
     * item through shareItem and closes the sheet.
     */
    private void showSharePopup(View parent) {
        final HashMap<String, String> hashMap = videoList.get(boundPosition);
        View inflateView = View.inflate(context, R.layout.layout_activity_share, null);
        sharePopup = new PopupWindow(inflateView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Dims the activity window behind the popup; the dismiss listener restores full opacity
        // however the popup is closed.
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);

        sharePopup.setAnimationStyle(R.style.PopupAnimation);// 设置动画
        sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout popwindow_wechatmoments = (LinearLayout) inflateView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout popwindow_wechat = (LinearLayout) inflateView.findViewById(R.id.popwindow_wechat);
        ImageView share_wechatmoments = (ImageView) inflateView.findViewById(R.id.share_wechatmoments); // 朋友圈
        ImageView share_wechat = (ImageView) inflateView.findViewById(R.id.share_wechat); // 微信
        ImageView share_sina = (ImageView) inflateView.findViewById(R.id.share_sina); // 微博
        ImageView share_qq = (ImageView) inflateView.findViewById(R.id.share_qq); // QQ
        ImageView share_qzone = (ImageView) inflateView.findViewById(R.id.share_qzone); // QQ空间
        LinearLayout popwindow_qq = (LinearLayout) inflateView.findViewById(R.id.popwindow_qq);
        LinearLayout popwindow_qzone = (LinearLayout) inflateView.findViewById(R.id.popwindow_qzone);
        LinearLayout popwindow_sinaweibo = (LinearLayout) inflateView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout popwindow_more_share = (LinearLayout) inflateView.findViewById(R.id.popwindow_more_share);

        // Gray mode applies the grayscale filter to all five platform icons.
        if (isGrayMode) {
            share_wechatmoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_wechat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_sina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

        readApp.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false);

        // 朋友圈点击事件
        popwindow_wechatmoments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareItem(WechatMoments.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });

        // 微信
        popwindow_wechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareItem(Wechat.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });
        // QQ好友
        popwindow_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareItem(QQ.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });
        // QQ空间
        popwindow_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareItem(QZone.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });

        // 微博
        popwindow_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareItem(SinaWeibo.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });
        //more
        popwindow_more_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system share sheet receives the title and the share URL on separate lines;
                // when no template URL is configured, the second line is empty.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, MapUtils.getString(hashMap, "title")
                        + "\n" + getShareUrl());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
    }

    /**
     * Opens the more popup for the item at boundPosition. It offers the same share targets plus
     * night-mode, copy-link and collect entries, and starts a server check of the collect state.
     */
    private void showMorePopup(View parent) {
        final HashMap<String, String> hashMap = videoList.get(boundPosition);
        View inflateView = View.inflate(context, R.layout.newsdetail_popwindow, null);
        sharePopup = new PopupWindow(inflateView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);

        sharePopup.setAnimationStyle(R.style.PopupAnimation);// 设置动画
        sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout popwindow_wechatmoments = (LinearLayout) inflateView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout popwindow_wechat = (LinearLayout) inflateView.findViewById(R.id.popwindow_wechat);
        ImageView share_wechatmoments = (ImageView) inflateView.findViewById(R.id.share_wechatmoments); // 朋友圈
        ImageView share_wechat = (ImageView) inflateView.findViewById(R.id.share_wechat); // 微信
        ImageView share_sina = (ImageView) inflateView.findViewById(R.id.share_sina); // 微博
        ImageView share_qq = (ImageView) inflateView.findViewById(R.id.share_qq); // QQ
        ImageView share_qzone = (ImageView) inflateView.findViewById(R.id.share_qzone); // QQ空间
        LinearLayout popwindow_qq = (LinearLayout) inflateView.findViewById(R.id.popwindow_qq);
        LinearLayout popwindow_qzone = (LinearLayout) inflateView.findViewById(R.id.popwindow_qzone);
        LinearLayout popwindow_sinaweibo = (LinearLayout) inflateView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout popwindow_night = (LinearLayout) inflateView.findViewById(R.id.popwindow_night);
        LinearLayout popwindow_fontsize = (LinearLayout) inflateView.findViewById(R.id.popwindow_fontsize);
        LinearLayout popwindow_copy_url = (LinearLayout) inflateView.findViewById(R.id.popwindow_copy_url);
        collectLayout = (LinearLayout) inflateView.findViewById(R.id.popwindow_collect);
        LinearLayout popwindow_more_share = (LinearLayout) inflateView.findViewById(R.id.popwindow_more_share);
        collectIcon = (ImageView) inflateView.findViewById(R.id.popwindow_collect_img);
        ImageView nightIcon = (ImageView) inflateView.findViewById(R.id.popwindow_night_im);

        // Asks the server for the collect state. The result arrives in onCollectStateLoaded, which updates
        // the icon and the flag sent on toggle.
        collectPresenter.checkResult(readApp.homeAddress, uid, MapUtils.getInt(videoList.get(boundPosition), "fileId"),ReaderApplication.siteId,userToken);

        //隐藏
        //字体
        popwindow_fontsize.setVisibility(View.GONE);
        // The collect icon first reflects the last known state and is corrected when
        // onCollectStateLoaded arrives.
        if (isGrayMode) {
            share_wechatmoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_wechat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_sina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        //收藏
        if (collected) {
            if (isGrayMode) {
                collectIcon.setImageResource(R.drawable.share_collect_cancle);
                collectIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
            } else
                collectIcon.setImageResource(R.drawable.share_collect_cancle);
        } else {
            collectIcon.setImageResource(R.drawable.share_collect);
        }
        //日夜间
        boolean isNightMode = readApp.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false);

        // In night mode the night entry shows the day icon. Outside gray mode, the collect icon is
        // also tinted gray in that case.
        if (!isNightMode) {
            nightIcon.setBackgroundResource(R.drawable.share_night);
        } else if (isNightMode) {

            if (isGrayMode) {
                nightIcon.setBackgroundResource(R.drawable.share_day);
            } else {
                nightIcon.setBackgroundResource(R.drawable.share_day);
                collectIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
        }

        // 朋友圈点击事件
        popwindow_wechatmoments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareItem(WechatMoments.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });

        // 微信
        popwindow_wechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareItem(Wechat.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });
        // QQ好友
        popwindow_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareItem(QQ.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });
        // QQ空间
        popwindow_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareItem(QZone.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });

        // 微博
        popwindow_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareItem(SinaWeibo.NAME, boundPosition);
                sharePopup.dismiss();
            }
        });
        //more
        popwindow_more_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, MapUtils.getString(hashMap, "title")
                        + "\n" + getShareUrl());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });

        // 字体
        popwindow_fontsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextSizeDialog();
                sharePopup.dismiss();

            }
        });
        //copy url
        popwindow_copy_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies the same encoded share URL the share targets use, labelled with the app
                // name.
                String copyUrl = getShareUrl();
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(context
                        .getString(R.string.app_name_plus), copyUrl);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(context, "所选内容已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
                sharePopup.dismiss();
            }
        });

        //收藏
        collectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The collecting flag blocks a second toggle until onCollectResponse reports the server
                // result.
                if (ReaderApplication.isLogin) {
                    if (!collecting) {
                        collecting = true;
                        // Sends the cover URL, uid, site id, token, fileId and current
                        // collectFlag. The popup closes at once, and the result arrives later in
                        // onCollectResponse.
                        collectPresenter.addCollect(readApp.homeAddress,
                                getCoverUrl(videoList.get(boundPosition)), uid,
                                ReaderApplication.siteId,userToken,
                                MapUtils.getInt(videoList.get(boundPosition), "fileId"), collectFlag);
                        sharePopup.dismiss();
                    } else {
                        ToastUtils.showShort(context, "正在处理请稍后");
                    }

                } else {
                    // 跳转登录
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    // A user who is not logged in is sent to the login screen instead, and no
                    // request is made.
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * Shows a bottom dialog with a four-step slider for article text size, preset to the step
     * matching fontSizeLevel. Picking a step applies it at once, and cancel undoes it.
     */
    private void showTextSizeDialog() {
        View view1 = View.inflate(context, R.layout.text_size_edit_view, null);
        final BottomDialog dialog = new BottomDialog(context).builder().setContentView(view1).setCancelable(true);
        dialog.show();
        // 字体大小
        textSizeView = (TextSizeView) view1.findViewById(R.id.custom_view);
        cancelButton = (Button) view1.findViewById(R.id.btn_cancel);
        List<TextSizeItem> list = new ArrayList<>();
        // 字体大小
        list.add(new TextSizeItem("小", 12));
        list.add(new TextSizeItem("中", 14));
        list.add(new TextSizeItem("大", 15));
        list.add(new TextSizeItem("超大", 16));
        textSizeView.setItems(list);
        textSizeView.setScale(getTextSizeIndex());
        // Captures the level and slider index at open so cancel can compute how far to undo.
        originalTextSize = fontSizeLevel;
        textSizeLevel = getTextSizeIndex();
        // Maps the starting index to its level, for example index 2 to 5, so cancel knows the
        // level to return to.
        switch (textSizeLevel) {
            // Small
            case 0:
                selectedTextSize = -5;
                break;
            // Middle
            case 1:
                selectedTextSize = 0;
                break;
            // Large
            case 2:
                selectedTextSize = 5;
                break;
            // Higher
            case 3:
                selectedTextSize = 10;
                break;
        }
        textSizeView.setPositionClick(new TextSizeView.PositionClickListener() {

            @Override
            public void onPositionClick(int position) {
                // Slider clicks report positions 1 to 4, one higher than the indices from
                // getTextSizeIndex, and map to levels -5, 0, 5 and 10. An out-of-range position
                // keeps the previous counter.
                switch (position) {
                    case 1: // 小
                        counter = -5;
                        break;
                    case 2: // 中
                        counter = 0;
                        break;
                    case 3: // 大
                        counter = 5;
                        break;
                    case 4: // 超大
                        counter = 10;
                        break;
                    default:
                        break;
                }
                // The zoom step is the change from the current level. For example, moving from 0
                // to the largest step gives 10 - 0 = 10.
                int dic = counter - fontSizeLevel;
                applyFontSize(counter);
                onZoomStep(dic);
                fontSizeLevel = counter;

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel computes its steps from the level captured at open. For example, opened
                // at 0 and then set to 10, dic1 is 0 - 10 = -10, and fontSizeLevel goes back to 0.
                int dic0 = selectedTextSize - originalTextSize;
                int dic1 = selectedTextSize - counter;
                applyFontSize(dic0);
                onZoomStep(dic1);
                fontSizeLevel = selectedTextSize;
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps the levels -5, 0, 5 and 10 to slider indices 0 to 3; any other level is treated as
     * index 1.
     */
    private int getTextSizeIndex() {
        if (fontSizeLevel == -5) { // 小
            return 0;
        } else if (fontSizeLevel == 0) { // 中
            return 1;
        } else if (fontSizeLevel == 5) { // 大
            return 2;
        } else if (fontSizeLevel == 10) { // 超大
            return 3;
        }
        return 1;
    }

    @Override
    public void onCollectStart() {
        // Disables collect while a state check is in flight. onCollectStateLoaded enables it again.
        if (collectLayout != null)
            collectLayout.setEnabled(false);
    }

    @Override
    public void onCollectStateLoaded(boolean isCollect) {
        // Re-enables the collect entry. It then stores the server state and flag and updates the
        // icon only if the more popup has already created it.
        if (collectLayout != null)
            collectLayout.setEnabled(true);
        if (isCollect) {
            collected = true;
            collectFlag = 1;
            if (collected && collectIcon != null) {
                if (isGrayMode) {
                    collectIcon.setImageResource(R.drawable.share_collect_cancle);
                    collectIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
                } else
                    collectIcon.setImageResource(R.drawable.share_collect_cancle);
            }
        } else {
            collected = false;
            collectFlag = 0;
            if (collectIcon != null)
                collectIcon.setImageResource(R.drawable.share_collect);
        }
    }

    @Override
    public void onCollectResponse(String msg) {
        // A "true" reply reports analytics and flips collected and collectFlag, with a toast
        // matching the direction. Any other reply leaves the state unchanged and shows an error
        // toast.
        if (!StringUtils.isBlank(msg) && "true".equals(msg)) {
            AnalyticsEventSubmitter.getInstance(readApp).reportArticleFavorite("" + MapUtils.getInt(videoList.get(boundPosition), "fileId"), column.getCasNames());
            MobclickAgent.onEvent(context, "android_collect_news", column.getFullNodeName());
            if (collected) {
                ToastUtils.showShort(context, "已从我的收藏中移除");
                collected = false;
                collectFlag = 0;
            } else {
                ToastUtils.showShort(context, "收藏成功");
                collected = true;
                collectFlag = 1;
                MobclickAgent.onEvent(context, "add2Fav");
            }
        } else {
            ToastUtils.showShort(context, "收藏接口异常");
        }
        // Cleared on success and on failure, so the next collect tap is accepted.
        collecting = false;
    }

    /**
     * Brings position to the top of the list. Positions at or before the first visible item, or
     * past the last visible item, use scrollToPosition. A visible position is scrolled by its
     * child's top offset so it aligns with the top.
     */
    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // The child index is relative to the first visible item. For example, first visible 3
            // and target 5 use the child at index 2.
            int top2 = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top2);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shares one item to a named platform. It first reports share analytics and events, then
     * builds the share URL, prefetches the cover and opens the platform share.
     */
    public void shareItem(String target, int position) {
        HashMap<String, String> hashMap = videoList.get(position);
        String fileId = MapUtils.getString(hashMap, "fileId");
        String columnName = column.getCasNames();
        String description;
        String title = MapUtils.getString(videoList.get(position), "title");
        String imageUrl = getCoverUrl(videoList.get(position));
        String shareUrl = "";
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare(fileId, columnName);
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(fileId + "", 0, 2, null);

        if (hashMap != null) {
            //分享连接
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {

                String para = buildShareParams(true, position);
                shareUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + para;
            }
            // 分享图片
            Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(99, 99) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The cover is decoded at 99 by 99 pixels and set as the share image once
                    // Glide delivers it.
                    ShareSdkUtils.getInstance(context).setShareImage(bitmap);
                }
            });

            // Falls back to the app description when the item has no content, so the share text is
            // not blank.
            description = MapUtils.getString(videoList.get(position), "content");
            if (StringUtils.isBlank(description) && readApp != null && !StringUtils.isBlank(readApp.appDescription)) {
                description = readApp.appDescription;
            }
            ShareSdkUtils.getInstance(this).showShareWithPlatform(title, description, "", imageUrl, shareUrl, target);
        }
    }

    /**
     * Builds the JSON share payload, encodes it with CryptoUtil, and returns "" if any step
     * throws.
     */
    private String buildShareParams(boolean shareFlag, int position) {
        String paralJson = "";
        // The user id here comes from the account's getId, unlike the getUid value used for
        // collect requests. Without an account it stays "0".
        account = getAccount2();
        String uid = "0";
        if (account != null && account.getData() != null) {
            uid = account.getData().getId();
            userName = account.getData().getUsername();
        }
        try {
            JsonObject jsonObject = new JsonObject();
            // The payload fixes articleType to 2, linkId to 0 and systemType to 0, alongside the
            // article, column, site, app and user fields.
            jsonObject.addProperty("articleId", MapUtils.getInt(videoList.get(position), "fileId"));
            jsonObject.addProperty("rootUrl", readApp.homeAddress);
            jsonObject.addProperty("articleType", 2);
            jsonObject.addProperty("colId", column.getColumnId());
            jsonObject.addProperty("siteId", readApp.appSiteId);
            jsonObject.addProperty("linkId", 0);
            jsonObject.addProperty("isShare", shareFlag);
            jsonObject.addProperty("systemType", 0);
            jsonObject.addProperty("appVersion", ReaderApplication.versionName);
            jsonObject.addProperty("userId", uid);
            jsonObject.addProperty("userName", userName);
            jsonObject.addProperty("appId", getString(R.string.app_Id));

            String jsonStr = jsonObject.toString();
            String encryptData = CryptoUtil.encode(jsonStr.getBytes());
            return encryptData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paralJson;
    }

    /**
     * Returns the first non-blank of picSmall, picMiddle and picBig. It can still be blank when
     * none is set.
     */
    public String getCoverUrl(HashMap<String, String> map) {
        String url = MapUtils.getString(map, "picSmall");
        if (StringUtils.isBlank(url))
            url = MapUtils.getString(map, "picMiddle");
        if (StringUtils.isBlank(url))
            url = MapUtils.getString(map, "picBig");
        return url;
    }

    /**
     * Builds the same link as shareItem for the item at boundPosition. It returns "" when the map
     * is null or no template URL is configured.
     */
    public String getShareUrl() {
        String shareUrl = "";
        HashMap<String, String> hashMap = videoList.get(boundPosition);
        if (hashMap != null) {
            //分享连接
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {

                String para = buildShareParams(true, boundPosition);
                shareUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + para;
            }
        }
        return shareUrl;
    }

    /**
     * Opens the comments screen for one item and passes the whole list and the position along.
     * commentIndex remembers which item to update when the result returns.
     */
    public void openComments(boolean isInput, int position) {
        commentIndex = position;
        int fileId = MapUtils.getInt(videoList.get(position), "fileId");
        Intent intent = new Intent(context, ListVideoCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", fileId);
        bundle.putSerializable("column", column);
        bundle.putSerializable("list", new VideoBundle(videoList));
        bundle.putInt("position", position);

        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", getCoverUrl(videoList.get(position)));
        bundle.putString("title", MapUtils.getString(videoList.get(position), "title"));
        bundle.putString("fullNodeName", column.getCasNames());
        intent.putExtras(bundle);

        // Request code 10 is what onActivityResult matches to apply the praise change.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adds the returned priseFlag, default 0, to the remembered item's praise count, for
        // example 7 + 1 gives "8". It then publishes the updated list on the EventBus.
        if (requestCode == 10) {
            if (data != null) {
                int count = MapUtils.getInt(videoList.get(commentIndex), "countPraise");
                int flag = data.getIntExtra("priseFlag", 0);
                if (videoList != null && commentIndex < videoList.size()) {
                    videoList.get(commentIndex).put("countPraise", "" + (count + flag));
                }
                EventBus.getDefault().post(new VideoBundle(videoList));
            }
        }
    }
}
