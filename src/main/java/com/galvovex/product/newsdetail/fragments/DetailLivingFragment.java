/*
 * Lists a live stream's entries page by page, with pull-to-refresh, load-more at the bottom of the
 * list, a header image and a button that offers newer entries. Every load goes through
 * DetailLivingPresenter.loadPage with a page index, the last entry's fileId and a column id, and
 * the presenter answers through showLoading, hideLoading and showLivingData. The isRefresh flag
 * (first load) and the isPullRefresh flag (top refresh) decide how each answer is used. Either one
 * reloads the header image, and a pull refresh replaces the items, while later pages are appended.
 * hasMore, set when a page comes back full, controls load-more and the footer.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.adapter.LivingListAdapter;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.presenter.DetailLivingPresenter;
import com.galvovex.product.newsdetail.view.LivingView;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DetailLivingFragment extends BaseFragment implements
        LivingView,
        ListViewOfNews.OnGetBottomListener,
        ListViewOfNews.OnRefreshListener {

    /**
     * Zero-based page sent to the presenter. A refresh or a column change resets it to 0, and each
     * load-more raises it by one.
     */
    private int pageIndex = 0;

    //分页显示
    private int pageSize = 20;

    /**
     * fileId of the last entry shown, sent with the next request. A value of 0, set on every
     * refresh, asks from the start.
     */
    private int lastItemId = 0;

    /**
     * True only for the first load after initViewsAndEvents. It shows the progress bar and lets
     * the header image load.
     */
    private boolean isRefresh = false;

    /**
     * True when the last page had exactly pageSize entries. It controls onGetBottom and the
     * loading text in showLoading.
     */
    private boolean hasMore = false;
    //加载为顶部[下拉刷新]
    private boolean isPullRefresh = false;
    /**
     * Static, so every instance shares it and it can be read without one. It holds the fileId of
     * the first entry of the last page received.
     */
    public static int firstItemId = 0;
    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;

    @Bind(R.id.empty)
    TextView empty;

    //底部加载[加载更多]
    private boolean isLoadMore = false;
    /**
     * Created in initViewsAndEvents. showLoading and setFooterVisible use it, so they need that
     * setup to have run.
     */
    private ListFooterView loadMoreFooter;
    private SharedPreferences prefs;
    private DetailLivingPresenter presenter;
    private LivingListAdapter adapter;
    /**
     * Backing list shared with the adapter. Only a pull refresh that brings entries clears it.
     */
    private ArrayList<LivingResponse.MainEntity> items = new ArrayList<>();
    @Bind(R.id.md_pro_living_progressbar)
    MaterialProgressBar mdProLivingProgressbar;
    @Bind(R.id.newdata_btn)
    View newdataBtn;
    private SeeLiving seeLiving;
    /**
     * The host activity, cast in initArguments. A host that does not implement LivingCallback
     * makes that cast throw ClassCastException.
     */
    private LivingCallback callback;

    /**
     * Stays 0 until reloadByColumnId sets another column, and is sent with every load.
     */
    private int columnId = 0;

    /**
     * Read from the "newsid" argument, so it is 0 when the argument is absent, and passed to the
     * presenter.
     */
    private int newsId;

    @Override
    protected void initArguments(Bundle bundle) {
        // Resets the shared static so a value left by an earlier instance does not carry into this
        // one.
        firstItemId = 0;
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        callback = (LivingCallback) getActivity();
        newsId = bundle.getInt("newsid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
        if (isRefresh) {
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }
        if (hasMore) {
            loadMoreFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        loadMoreFooter.setProgressVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        if (isRefresh && mdProLivingProgressbar != null) {
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showShort(context, errorMsg);
    }

    @Override
    public void showException(String errorMsg) {
        ToastUtils.showShort(context, errorMsg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViewsAndEvents() {
        // Falls back to the application instance when readApp has not been set yet.
        if (readApp == null)
            readApp = ReaderApplication.getInstance();
        // Needs seeLiving from initArguments; its fileId is passed to the presenter as it stands.
        presenter = new DetailLivingPresenter(this, readApp, seeLiving.fileId, newsId);

        presenter.stop();
        //初始化参数
        isPullRefresh = false;
        //第一次加载为true
        isRefresh = true;
        prefs = context.getSharedPreferences("seeLastRefreshTime", Context.MODE_PRIVATE);
        if (seeDetailLivingList != null) {
            // fileId is a String; Integer.parseInt throws NumberFormatException if it is not a
            // whole number.
            seeDetailLivingList.setDateByColumnId(Integer.parseInt(seeLiving.fileId));
            seeDetailLivingList.setonRefreshListener(this);
            seeDetailLivingList.setOnGetBottomListener(this);
        }

        //加载更多初始化
        loadMoreFooter = new ListFooterView(context);
        loadMoreFooter.setTextView(context.getString(R.string.newslist_more_text));
        loadMoreFooter.setGravity(Gravity.CENTER);
        loadMoreFooter.setBackgroundResource(R.drawable.list_footer_view_bg);
        // readApp.uiConfig is read here without a null check, so it must already be set.
        adapter = new LivingListAdapter(context, items, readApp.uiConfig.getThemeColor());
        adapter.setListener(new LivingListAdapter.OnItemActionListener() {
        });
        if (seeDetailLivingList != null) {
            seeDetailLivingList.setAdapter(adapter);
        }
        //加载数据
        loadCurrentPage();
    }

    @Override
    public void showLivingData(LivingResponse detail) {
        if (detail != null && seeDetailLivingList != null) {
            seeDetailLivingList.setVisibility(View.VISIBLE);
            //headerView 头部
            if (detail.getMain() != null) {
                Log.i(className, className + "-getLivingData-" + detail.getMain());
                // The header image is refreshed only on the first load or a pull refresh, not when
                // a further page arrives.
                if (isPullRefresh || isRefresh) {

                    String imageUrl = "";
                    // Any exception while reading the config, such as a missing config object, is
                    // caught. imageUrl then stays empty, so no image loads.
                    try {
                        imageUrl = detail.getMain().getConfig().getAppBannerUrl();
                        String tempTitle = detail.getMain().getContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (imageUrl != null && !imageUrl.equals("")) {
                        boolean showDefaultImg = true;
                        // With isEditing off, the image always loads; with it on, the image loads
                        // only over Wi-Fi.
                        if (!readApp.settingsHelper.isEditing) showDefaultImg = false;
                        if (showDefaultImg) {
                            if (readApp.settingsHelper.isWifi) {
                                // Loads into a static view of LivingListItemDetailActivity, which
                                // that activity must have set before this runs.
                                Glide.with(context)
                                        .load(imageUrl)
                                        .centerCrop()
                                        .crossFade(500)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(LivingListItemDetailActivity.headerImage);
                            }
                        } else {
                            Glide.with(context)
                                    .load(imageUrl)
                                    .centerCrop()
                                    .crossFade(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(LivingListItemDetailActivity.headerImage);
                        }
                    }
                }
            }
            ArrayList<LivingResponse.MainEntity> tempList = detail.getList();
            if (tempList != null && tempList.size() > 0) {
                // A pull refresh that brings entries replaces the list. An empty answer leaves the
                // current entries in place, even after a pull refresh.
                if (isPullRefresh) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                seeDetailLivingList.finishRefresh();
                // A full page of exactly pageSize (20) entries means another may follow. A page of
                // 13 entries means this was the last one, so the footer is removed.
                if (tempList.size() == pageSize)
                    hasMore = true;
                else
                    hasMore = false;
                setFooterVisible(hasMore);
                //添加数据
                items.addAll(detail.getList());
                // The last entry's fileId becomes the position for the next request, and the first
                // entry's fileId is stored in the static firstItemId.
                lastItemId = detail.getList().get(detail.getList().size() - 1).getFileId();
                firstItemId = detail.getList().get(0).getFileId();
                adapter.notifyDataSetChanged();
            } else {
                seeDetailLivingList.finishRefresh();
                setFooterVisible(false);
            }
        } else {
            // A null response still ends the refresh animation and hides the footer.
            if (seeDetailLivingList != null)
                seeDetailLivingList.finishRefresh();
            setFooterVisible(false);
        }
    }

    @Override
    public void showNewDataButton() {

        // onClick hides the button again.
        if (newdataBtn != null) newdataBtn.setVisibility(View.VISIBLE);

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * 顶部[下拉]刷新
     */
    @Override
    public void onRefresh() {
        //网络检测
        if (!InfoHelper.checkNetWork(context)) {
            // With no network, the refresh is abandoned and the paging state is left unchanged.
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        //初始化参数
        pageIndex = 0;
        lastItemId = 0;
        // isPullRefresh makes showLivingData replace the items and reload the header, and
        // lastItemId 0 asks from the start.
        isPullRefresh = true;
        isRefresh = false;
        isLoadMore = false;
        //加载数据
        loadCurrentPage();
    }

    @OnClick(R.id.newdata_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newdata_btn:
                newdataBtn.setVisibility(View.GONE);
                // Scrolls to the top before refreshing so the replaced list shows from its first
                // entry.
                seeDetailLivingList.smoothScrollToPositionFromTop(0, 0);
                onRefresh();
                break;
        }
    }

    /**
     * 底部[上拉]加载更多
     */
    @Override
    public void onGetBottom() {
        //网络检测
        if (!InfoHelper.checkNetWork(context)) {
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        //检测更多
        if (hasMore) {
            //初始化参数
            isPullRefresh = false;
            // Runs only after a full page. Setting isRefresh to false keeps the progress bar
            // hidden, so the footer shows the loading text instead.
            isRefresh = false;
            isLoadMore = true;
            pageIndex++;
            //加载数据
            loadCurrentPage();
        }
    }

    /**
     * 设置底部[加载更多]布局可见
     */
    private void setFooterVisible(boolean flag) {
        try {
            if (flag) {
                loadMoreFooter.setTextView(context.getString(R.string.newslist_more_text));
                // Skips adding when the list already reports one footer, so repeated calls do not
                // stack the same footer.
                if (seeDetailLivingList.getFooterViewsCount() != 1) {
                    seeDetailLivingList.addFooterView(loadMoreFooter);
                }
            } else {
                seeDetailLivingList.removeFooterView(loadMoreFooter);
            }
        } catch (Exception e) {
            // Any exception here, for example when the list view is null, is printed and ignored.
            e.printStackTrace();

        }
    }

    private void loadCurrentPage() {
        // columnId stays 0 until reloadByColumnId changes it.
        presenter.loadPage(pageIndex, lastItemId, columnId);
    }

    /**
     * Has no methods. The host activity must implement it because initArguments casts the activity
     * to it.
     */
    public interface LivingCallback {
    }

    /**
     * Performs the same reset as onRefresh but with a new column and no network check, so the next
     * answer replaces the list.
     */
    public void reloadByColumnId(int columnId) {
        //初始化参数
        pageIndex = 0;
        lastItemId = 0;
        isPullRefresh = true;
        isRefresh = false;
        isLoadMore = false;
        this.columnId = columnId;
        //加载数据
        presenter.loadPage(pageIndex, lastItemId, columnId);
    }

    @Override
    public void onDestroy() {
        // Stops the presenter before the base class's onDestroy runs.
        presenter.stop2();
        super.onDestroy();
    }
}
