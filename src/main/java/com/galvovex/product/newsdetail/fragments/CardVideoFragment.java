/*
 * Shows a column's videos in a two-column grid with pull-to-refresh and load-more, keeping only
 * items whose articleType is 2. initViewsAndEvents builds the toolbar, the grid, the refresh
 * listeners and the item clicks, then creates the ArticleListPresenter that loadData and both
 * listeners call. The presenter answers through setListDataWithModules (replace the list),
 * addListData (append a page), setLastDocId (the next page value) and setHasMore (whether more
 * pages exist). From initViewsAndEvents until onDestroy the fragment is also an EventBus
 * subscriber, and a posted VideoBundle replaces the whole list.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.presenter.ArticleListPresenter;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.ArticleListView;
import com.galvovex.product.newsdetail.adapter.VideoCardAdapter;
import com.galvovex.product.video.ListVideoActivity;
import com.galvovex.product.video.VideoBundle;
import com.galvovex.product.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class CardVideoFragment extends BaseFragment implements ArticleListView {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recyclerViewVideo)
    RecyclerView recyclerView;
    @Bind(R.id.layout_video_card_tool_bar)
    RelativeLayout tool_bar_layout;
    @Bind(R.id.video_card_title)
    TypefaceTextView titleView;

    /**
     * Created in initViewsAndEvents over videoList. Every change to videoList is followed by a
     * notify call on it so the grid stays in step.
     */
    VideoCardAdapter adapter = null;

    /**
     * Backing list shared with the adapter. A click passes it, wrapped in a VideoBundle, to
     * ListVideoActivity. A refresh or a VideoBundle event replaces it, and a next page is appended
     * to it.
     */
    ArrayList<HashMap<String, String>> videoList = new ArrayList<>();

    /**
     * Set from the "column" argument in initArguments. Both setupToolbar and the presenter read
     * it, so the argument must be present.
     */
    Column column = null;

    /**
     * Despite its name, this holds whether another page can be loaded. setHasMore writes it and
     * the load-more listener reads it. It starts true so the first swipe up asks for a page.
     */
    boolean isRefreshing = true;

    /**
     * Page value the presenter last passed to setLastDocId, handed back to it by loadNextPage. It
     * is 0 before any call.
     */
    int page = 0;
    private ArticleListPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_card_video;
    }

    @Override
    protected void loadData() {
        this.isRefreshing = true;
        presenter.refresh();
    }

    @Override
    protected void initViewsAndEvents() {

        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);

        // Reads column, which initArguments has already set.
        setupToolbar();

        // Two items per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new VideoCardAdapter(getContext(), videoList);
        recyclerView.setAdapter(adapter);

        //下拉刷新
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the more-pages flag so that load-more works again after a list that had
                // ended.
                isRefreshing = true;
                presenter.refresh();
            }
        });
        //是否启用上拉加载功能
        refreshLayout.setEnableLoadMore(true);
        //上拉加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {


            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // While the flag is false, the footer goes straight to its no-more-data state
                // without asking the presenter.
                if (isRefreshing) {
                    loadNextPage();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        adapter.setListener(new VideoCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The opened screen gets the column, the whole current list and the tapped index,
                // so it can start at that video and page through the others.
                Intent intent = new Intent(getContext(), ListVideoActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("column", column);
                args.putSerializable("list", new VideoBundle(videoList));
                args.putInt("position", position);
                intent.putExtras(args);
                startActivity(intent);
            }
        });

        presenter = new ArticleListPresenter(context, this, column, 0, readApp);
    }

    /**
     * Shows the toolbar only when the column type is exactly 4003, titled with casNames or with a
     * fixed title when that is blank. For any other type the toolbar is hidden. The background
     * takes the configured theme colour when one is set; Color.parseColor throws
     * IllegalArgumentException if that string is not a valid colour.
     */
    public void setupToolbar() {
        if (!StringUtils.isBlank(column.getColumnType()) && "4003".equals(column.getColumnType())) {
            tool_bar_layout.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.white));
            if (!StringUtils.isBlank(column.getCasNames())) {
                titleView.setText(column.getCasNames() + "");
            } else {
                titleView.setText("视频栏目");
            }


            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                tool_bar_layout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        } else {
            tool_bar_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initArguments(Bundle args) {
        column = (Column) args.getSerializable("column");
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Delegates with no insert modules, so both presenter entry points share one replace path.
     */
    @Override
    public void setListData(ArrayList<HashMap<String, String>> result, ArrayList<HashMap<String, String>> listBottom) {
        setListDataWithModules(result, listBottom, null);
    }

    @Override
    public void setListDataWithModules(ArrayList<HashMap<String, String>> result, ArrayList<HashMap<String, String>> listBottom, List<InsertModuleBean> insertmodeList) {
        // Ends the refresh animation even when result is null; in that case the current list is
        // kept as it is.
        refreshLayout.finishRefresh();
        if (result != null) {
            videoList.clear();
            videoList.addAll(result);
            // Keeps only items whose articleType is 2. For types [2, 1, 2], the list ends with the
            // first and third items. Removing through the Iterator avoids a
            // ConcurrentModificationException during the loop.
            Iterator<HashMap<String, String>> it = videoList.iterator();
            while (it.hasNext()) {
                HashMap<String, String> item = it.next();
                if (MapUtils.getInt(item, "articleType") != 2) {
                    it.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showException(String errorMsg) {

    }

    @Override
    public void onColumnLoaded(Column col) {

    }

    @Override
    public void addListData(ArrayList<HashMap<String, String>> list) {
        if (list != null) {
            // Filters the incoming page the same way as a refresh. Non-type-2 entries are removed
            // from the caller's list itself before the rest are appended.
            Iterator<HashMap<String, String>> it = list.iterator();
            while (it.hasNext()) {
                HashMap<String, String> item = it.next();
                if (MapUtils.getInt(item, "articleType") != 2) {
                    it.remove();
                }
            }

            videoList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingState(boolean success, boolean hasMore) {

    }

    /**
     * Requests the page stored by the last setLastDocId call.
     */
    public void loadNextPage(){
        presenter.loadNextPage(page);
    }

    @Override
    public void setLastDocId(int page) {
        this.page = page;
    }

    @Override
    public void setHasMore(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
        // When more pages exist, the loading footer finishes normally. Otherwise it switches to
        // no-more-data, and later load-more gestures stop at the listener's check.
        if (this.isRefreshing) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Runs on the main thread for each VideoBundle posted while the fragment is registered. A null
     * or empty bundle is ignored; any other replaces the list.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void getListData(VideoBundle listData) {
        if (listData != null && listData.getList() != null && listData.getList().size() > 0) {
            // Copying before videoList.clear() keeps the items even if getList() returns videoList
            // itself.
            ArrayList<HashMap<String, String>> items = new ArrayList<>(listData.getList());
            videoList.clear();
            videoList.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the EventBus.getDefault().register(this) call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }
}
