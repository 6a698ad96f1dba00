/*
 * Shows the question list and acts as the view that AskGovListPresenter updates. loadData creates
 * the presenter and starts the first load, and onRefreshData and onGetBottomData call refresh and
 * loadMore. Results come back through replaceItems or appendItems, which edit the items list that
 * the adapter also holds, and the last file id from each result is passed back on the next
 * loadMore. When the title bar is requested, a background task fetches categories, caches them and
 * fills a tab bar whose selection opens another list screen. An EventBus subscription redraws the
 * adapter on code 2.
 */
package com.galvovex.product.askgovold.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgovold.adapter.AskGovListAdapter;
import com.galvovex.product.askgovold.presenter.AskGovListPresenter;
import com.galvovex.product.askgovold.view.AskGovListView;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskGovListFragment extends NewsListBaseFragment implements AskGovListView, com.galvovex.product.base.NewsListBaseFragment.LoadListener {
    private AskGovListPresenter presenter;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews listView;
    @Bind(R.id.add_btn)
    TextView askBtn;
    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnBar;
    @Bind(R.id.third_column_bg)
    View thirdColumnLayout;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressinner;
    private AskGovListAdapter adapter;
    private ArrayList<Column> categories; // 第三栏目列表
    private ArrayList<AskGovBean> items = new ArrayList<>();
    private boolean firstLoad = true;
    private boolean showTitleBar; //是否需要显示栏目bar
    private Activity activity;
    private int groupId; // 当前所在的分类id
    private CacheManager cache;
    private int lastFileId;
    private boolean isRefreshed = false;
    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_gov_list_fragment;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // A missing groupId reads as 0, which the presenter treats as no group, so the list URL
        // then carries no groupId parameter.
        groupId = bundle.getInt("groupId");
        showTitleBar = bundle.getBoolean("isShowTitleBar");
        column = (Column) bundle.getSerializable("column");
    }

    private Column column;

    @Override
    protected void loadData() {
        activity = getActivity();
        cache = CacheManager.getInstance(context);
        // presenter.start shows the progress bar and requests page 0 with no cursor, so data is
        // only requested once the fragment reaches loadData.
        presenter = new AskGovListPresenter(context, this, readApp, groupId);
        presenter.start();

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        bindListView(listView, this);
        applyAskIconTheme();

        if (!this.showTitleBar) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            params.setMargins(0, 0, 0, CommonUtils.dp2px(context, 108.0F));
        }

        if (askBtn != null) {
            askBtn.setVisibility(View.VISIBLE);
            askBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users go to the submit screen with the current column, and other
                    // users are sent to the login screen with no column passed.
                    if (ReaderApplication.isLogin) {
                        Intent intent = new Intent();
                        intent.setClass(activity, com.galvovex.product.askgovold.ui.AskGovSubmitActivity.class);
                        Bundle args = new Bundle();
                        args.putSerializable("column", column);
                        intent.putExtras(args);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        if (showTitleBar) {
            // executeOnExecutor with the thread pool lets the category task run alongside other
            // AsyncTasks, and platform versions 12 and below take the plain execute path.
            if (Build.VERSION.SDK_INT <= 12) {
                new LoadCategoriesTask().execute();
            } else {
                new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private void applyAskIconTheme() {
        // When the gray flag is set, the ask icon is tinted with themeColor, and Color.parseColor
        // throws IllegalArgumentException if that string is not a valid color.
        if (isGray) {
            Drawable drawable = DrawableUtils.tintDrawable(
                    getResources().getDrawable(R.drawable.ask_gov_question), Color.parseColor(themeColor));
            askBtn.setBackgroundDrawable(drawable);
        }
    }

    private void createAdapter() {
        // The adapter gets the same items list that this fragment edits, so later changes only
        // need notifyDataSetChanged.
        adapter = new AskGovListAdapter(getActivity(), items, column);
        listView.setAdapter(adapter);
    }

    private void updateAdapter() {
        // The adapter is created lazily on the first delivered data, so it stays null until
        // replaceItems or appendItems runs, and refreshAdapter checks for that.
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            createAdapter();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showLoading() {
        if (progressinner != null) {
            progressinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressinner != null) {
            progressinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingState(boolean isRefreshing, boolean isLoadingMore) {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onRefreshData() {
        isRefreshed = true;
        ((AskGovListPresenter) presenter).refresh(groupId);
    }

    @Override
    public void onGetBottomData() {
        // Without a network connection no request is sent, and finishRefresh just ends the list's
        // loading state so the footer does not stay busy.
        if (InfoHelper.checkNetWork(context)) {
            ((AskGovListPresenter) presenter).loadMore(items.size(), groupId, lastFileId);
        } else {
            listView.finishRefresh();
        }
    }

    @Override
    public void replaceItems(ArrayList<AskGovBean> result) {
        // result must not be null because addAll would throw, and the presenter only calls this
        // with a non-empty list. The list is cleared first, so a cached page followed by the
        // network page still shows a single copy.
        items.clear();
        items.addAll(result);
        updateAdapter();
        isRefreshing = false;
        if (progressinner != null) {
            progressinner.setVisibility(View.GONE);
        }
        listView.finishRefresh();
    }

    @Override
    public void appendItems(ArrayList<AskGovBean> result) {
        // Empty or null results change nothing but still end the loading state.
        if (result != null && result.size() > 0) {
            items.addAll(result);
            updateAdapter();
        }
        listView.finishRefresh();
    }

    @Override
    public void setLastFileId(int lastFileId) {
        this.lastFileId = lastFileId;
    }

    @Override
    public void setHasMore(boolean result) {
        // Passes the more-pages flag together with the current item count to the inherited
        // updateFooterState.
        updateFooterState(result, items.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupThirdColumnBar() {
        // Nothing is shown when no categories were parsed, and the bar opens with the first tab
        // selected.
        if (categories != null && categories.size() > 0) {
            if (thirdColumnLayout != null) {
                thirdColumnLayout.setVisibility(View.VISIBLE);
            }
            thirdColumnBar.setupColumns(context, categories, 0,
                    new BaseActivity.OnSwipeListener() {
                        @Override
                        public void onPageChanged(int position) {
                            // Choosing a tab does not reload this list; it opens a new
                            // AskGovActivity for that category, passing its id as groupId, its
                            // name as the title and the same column.
                            int catId = categories.get(position).getColumnId();
                            String catName = categories.get(position).getColumnName();
                            // A category without a name is ignored on selection.
                            if (catName != null) {

                                Intent intent = new Intent();
                                intent.setClass(context, com.galvovex.product.askgovold.ui.AskGovActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("groupId", catId);
                                bundle.putString("groupName", catName);
                                bundle.putSerializable("column", column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
            );
        }
    }


    private class LoadCategoriesTask extends
            AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return loadCategoriesFromNetwork(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onCategoriesLoaded(result);
        }

        protected String loadCategoriesFromNetwork(Void... params) {
            String url = ReaderHelper.buildCatsUrl(readApp.homeAddress,
                    ReaderApplication.siteId, "QA");
            String catStr = ReaderHelper.fetchText(url);
            return catStr;
        }


        protected void onCategoriesLoaded(String result) {
            if (result != null) {
                // 缓存栏目结果
                cache.put("getCats_QA_siteID_" + ReaderApplication.siteId,
                        result);
                ArrayList<Map<String, String>> cats = (ArrayList<Map<String, String>>) JsonUtil
                        .fromJsonType(
                                result,
                                new TypeToken<ArrayList<Map<String, String>>>() {
                                }.getType());
                categories = new ArrayList<Column>();
                categories.clear();
                if (cats != null) {
                    for (Map<String, String> cat : cats) {
                        Column category = new Column();
                        // Integer.parseInt throws NumberFormatException when catID is missing or
                        // not numeric, which would end onPostExecute with an exception.
                        category.setColumnId(Integer.parseInt(cat.get("catID")));
                        category.setColumnName(cat.get("catName"));
                        categories.add(category);
                    }
                }
                if (showTitleBar) {
                    setupThirdColumnBar();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(CodeRecord codeRecord) {
        // Only code 2 triggers a redraw, and only after the adapter exists; the event is delivered
        // on the main thread as the annotation requires.
        if (codeRecord.code == 2 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
