/*
 * Shows a list of news items for one column, downloaded in pages of 20 into a local cache and read
 * back from there. onCreate reads the column id and name from the arguments. onCreateView then
 * binds the views, styles the toolbar and starts LoadNewsTask, which downloads the columns and the
 * first page off the UI thread and passes the result to showNews. Pull-to-refresh reruns the same
 * task, and reaching the bottom of the list calls loadMore, which appends the next page. The
 * fields offset and hasMore carry the paging state between these calls, and every full load resets
 * offset to 0.
 */
package com.galvovex.product.politicalSituation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.BaseFragment;
import com.galvovex.product.home.presenter.ArticleListPresenter;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.ArticleListView;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.politicalSituation.adapter.PoliticalSituationMixedAdapter;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ArticleListView so it can be handed to ArticleListPresenter in showNews. Of its
 * callbacks, only setListData and setListDataWithModules do anything; the rest have empty bodies.
 */
@SuppressLint("NewApi")
public class PoliticalSituationFragment extends BaseFragment implements ArticleListView{
    private String tag = PoliticalSituationFragment.class.getSimpleName();
    private Context context;
    private Activity activity;
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind in onCreateView
     * and are null before that. They can't be private, because the binder assigns them directly.
     */
    @Bind(R.id.polits_progress)
    MaterialProgressBar progressView;
    @Bind(R.id.polits_newslist)
    ListViewOfNews listView;
    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;
    @Bind(R.id.tv_home_title)
    TypefaceTextView tvTitle;
    @Bind(R.id.img_home_title)
    ImageView img_home_title;
    @Bind(R.id.home_top_left_layout)
    FrameLayout home_top_left_layout;
    @Bind(R.id.tool_bar_layout)
    LinearLayout tool_bar_layout;
    /**
     * Set in onCreate from the activity's application context. It supplies the theme color,
     * subscribeAddress, siteId and recentColumns.
     */
    private ReaderApplication app5 = null;
    /**
     * Column id taken from the arguments, or 0 when the key is absent. Every download and cache
     * read uses it.
     */
    private int attId = 0;
    private String parentColumnName = "";
    /**
     * Replaced on the worker thread by mergeColumns. showNews uses the element at index 1 as the
     * header column, so a list of zero or one columns sets no header.
     */
    private ArrayList<Column> columns = new ArrayList<Column>();
    /**
     * Replaced by each full load, and extended in place by loadMore.
     */
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    /**
     * True only while a pull-to-refresh load runs. It keeps onPreExecute from swapping the list
     * for the spinner, and it tells showNews to end the refresh.
     */
    private boolean refreshing = false;
    private ListFooterView footerView = null;
    /**
     * Cache position of the latest fetched page. Each full page of 20 moves it forward by 20
     * before the look-ahead fetch.
     */
    private int offset = 0;
    /**
     * Set by the look-ahead in loadFirstPage and loadPageAfter. It gates loadMore and decides
     * whether the footer stays.
     */
    private boolean hasMore;
    private PoliticalSituationMixedAdapter adapter;
    private String title;
    @Bind(R.id.home_toolbar_all_layout)
    LinearLayout home_toolbar_all_layout;
    private boolean nightMode;
    /**
     * Default tint, replaced in applyTheme when uiConfig supplies a color. Whichever value ends up
     * here must be a string Color.parseColor accepts.
     */
    private String themeColor3 = "#D24844";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        app5 = (ReaderApplication) activity.getApplicationContext();
        // Runs here so that attId, parentColumnName and title are set before onCreateView builds
        // the views.
        readArguments();
    }
    private void readArguments() {
        Bundle localBundle = getArguments();
        // Requires the fragment to have been created with an arguments Bundle. Missing keys fall
        // back to 0 and an empty name.
        this.attId = (localBundle.containsKey("thisAttID") ? (Integer) localBundle.getInt("thisAttID") : 0);
        this.parentColumnName = (localBundle.containsKey("theParentColumnName") ? localBundle.getString("theParentColumnName") : "");
        // getString may still return null. In that case the name stays null and title is never
        // assigned.
        if (this.parentColumnName != null) {
            this.parentColumnName = this.parentColumnName.trim();
            this.title = this.parentColumnName;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.politicalsituation, container, false);
        ButterKnife.bind(this, view);
        setupViews(view);
        LoadNewsTask loadNewsTask = new LoadNewsTask();
        // On API levels above 12 the task goes to the thread pool, so it runs alongside other
        // AsyncTasks instead of waiting for them; older levels use plain execute.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
            loadNewsTask.execute();
        } else {
            loadNewsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return view;
    }
    private void setupViews(View view) {
        // Read before applyTheme, because night mode decides whether the toolbars get the theme
        // color.
        nightMode = activity.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);
        img_home_title.setVisibility(View.GONE);
        home_top_left_layout.setVisibility(View.GONE);
        applyTheme();
        tvTitle.setText(title);
        homeTopRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any EventBus subscriber to MemberSession.BoolBox receives this event.
                EventBus.getDefault().post(new MemberSession.BoolBox(true));
            }
        });
        // Built once and reused. showNews and loadMore add or remove it according to hasMore.
        footerView = new ListFooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        listView.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the task starts, so its onPreExecute keeps the list visible during a
                // refresh.
                refreshing = true;
                LoadNewsTask loadNewsTask = new LoadNewsTask();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    loadNewsTask.execute();
                } else {
                    loadNewsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                loadMore();
            }
        });
    }
    private void applyTheme() {
        if (app5.uiConfig.getThemeColor() != null) {
            themeColor3 = app5.uiConfig.getThemeColor();
        }
        // In night mode the toolbars keep the background from the layout, while the progress tint
        // is applied either way.
        if(!nightMode){
            tool_bar_layout.setBackgroundColor(Color.parseColor(themeColor3));
            home_toolbar_all_layout.setBackgroundColor(Color.parseColor(themeColor3));
        }
        tool_bar_layout.setVisibility(View.VISIBLE);
        progressView.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor3)));
    }

    private class LoadNewsTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every full load restarts paging, so a refresh drops any pages appended by loadMore.
            offset = 0;
            if (!refreshing) {
                progressView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... voids) {
            return loadInBackground(voids);
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> hashMaps) {
            showNews(hashMaps);
        }

        /**
         * Builds a new adapter on each non-empty load instead of updating the old one. Whatever
         * the result, it hides the spinner and shows the list at the end.
         */
        protected void showNews(ArrayList<HashMap<String, String>> hashMaps) {
            if (refreshing) {
                refreshing = false;
                listView.finishRefresh();
            }
            // Adds the footer only when the list doesn't report exactly one footer, so repeated
            // loads don't stack copies.
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }
            if (hashMaps != null && hashMaps.size() > 0) {
                adapter = new PoliticalSituationMixedAdapter(context, app5, hashMaps, parentColumnName, attId, grayMode);
                if (app5.recentColumns != null) {
                    for (Column column : app5.recentColumns) {
                        // For each recent column with this style index, it creates a presenter for
                        // this fragment, stops it at once and makes that column the adapter's
                        // current column. If several columns match, the last one wins.
                        if (column.getColumnStyleIndex() == 108) {
                            ArticleListPresenter articleListPresenter = new ArticleListPresenter(context, PoliticalSituationFragment.this, column, attId, app5);
                            articleListPresenter.stop();
                            adapter.setCurrentColumn(column);
                        }
                    }
                }
                if (columns != null && columns.size() > 1) {
                    adapter.setHeaderColumn(columns.get(1));
                }
                listView.setAdapter(adapter);
                if (hasMore) {
                    footerView.setTextView(context.getString(R.string.newslist_more_text));
                } else {
                    // With no further page, the footer is removed entirely rather than shown with
                    // the more-text.
                    listView.removeFooterView(footerView);
                }
            } else {
                // A null or empty result only shows a toast, and any adapter already set stays in
                // place.
                Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
            }
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the worker thread. It writes columns and newsList there, and showNews reads them
         * after onPostExecute.
         */
        protected ArrayList<HashMap<String, String>> loadInBackground(Void... params) {
            ReaderHelper.downloadColumns(context, app5.subscribeAddress,ReaderApplication.siteId, attId, 0L);
            columns = ReaderHelper.mergeColumns(context, ReaderApplication.siteId, attId);
            ReaderApplication.isDebug = true;
            newsList = loadFirstPage();
            return newsList;
        }
    }

    /**
     * Downloads the page at offset, reads it back from the cache, and returns the cached list.
     * Example: offset 0 with 20 items read moves offset to 20 and fetches the page there; any
     * items in it set hasMore true. With 7 items read, hasMore is false and offset stays 0. A null
     * read leaves hasMore as it was.
     */
    public ArrayList<HashMap<String, String>> loadFirstPage() {
        ReaderHelper.downloadLeaderView(context, app5.subscribeAddress, offset, 20, attId, app5.siteId);
        ArrayList<HashMap<String, String>> list = ReaderHelper.loadCachedLeaderView(context, offset, 20, FileUtils.defaultStorage, attId);
        if (list != null) {
            if (list.size() == 20) {
                // A full page: fetch the next one to find out whether more items exist
                offset += 20;
                // The paged request is keyed by the id of the last item of the page just read.
                ReaderHelper.downloadLeaderViewPaged(context, app5.subscribeAddress, offset, 20, attId, MapUtils.getInt(list.get(list.size() - 1), "id"), app5.siteId);
                ArrayList<HashMap<String, String>> list2 = ReaderHelper.loadCachedLeaderView(context, offset, 20, FileUtils.defaultStorage, attId);
                if (list2 != null && list2.size() > 0) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                hasMore = false;
            }
        }
        return list;
    }

    /**
     * Reads the page at the offset that the previous look-ahead already advanced, then repeats the
     * look-ahead. Example: after the first page offset is 20. Reading 20 items here returns the
     * page at 20 and moves offset to 40 to check the next page.
     */
    public ArrayList<HashMap<String, String>> loadPageAfter(int lastNewsId) {
        ReaderHelper.downloadLeaderViewPaged(context, app5.subscribeAddress, offset, 20, attId, lastNewsId, app5.siteId);
        ArrayList<HashMap<String, String>> localCachedList = ReaderHelper.loadCachedLeaderView(context, offset, 20, FileUtils.defaultStorage, attId);
        if (localCachedList != null) {
            if (localCachedList.size() == 20) {
                offset += 20;
                ReaderHelper.downloadLeaderView(context, app5.subscribeAddress, offset, 20, attId, app5.siteId);
                ArrayList<HashMap<String, String>> list2 = ReaderHelper.loadCachedLeaderView(context, offset, 20, FileUtils.defaultStorage, attId);
                if (list2 != null && list2.size() > 0) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                hasMore = false;
            }
        }
        return localCachedList;
    }

    /**
     * Runs the network work of loadPageAfter on a background task and updates the list on the UI
     * thread when the page arrives. It does nothing once hasMore is false.
     */
    protected void loadMore() {
        ReaderApplication.isDebug = true;
        if (hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            footerView.setProgressVisibility(View.VISIBLE);
            // Captures the list as it is now, so the worker thread takes the last item id from the
            // items shown when loading began.
            final ArrayList<HashMap<String, String>> current = newsList;
            new AsyncTask<Void, Void, ArrayList<HashMap<String, String>>>() {
                @Override
                protected ArrayList<HashMap<String, String>> doInBackground(Void... voids) {
                    // If nothing is loaded yet, it returns an empty list, so onPostExecute appends
                    // nothing.
                    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                    if (current != null && current.size() > 0) {
                        list = loadPageAfter(MapUtils.getInt(current.get(current.size() - 1), "id"));
                    }
                    return list;
                }

                @Override
                protected void onPostExecute(ArrayList<HashMap<String, String>> list) {
                    // Appends in place and hands the same list back to the adapter. This relies on
                    // showNews having created the adapter already.
                    if (list != null && newsList != null) {
                        newsList.addAll(list);
                    }
                    adapter.setItems(newsList);
                    adapter.notifyDataSetChanged();
                    listView.clearLoadingMore();
                    footerView.setTextView(context.getString(R.string.newslist_more_text));
                    footerView.setProgressVisibility(View.GONE);
                    // The footer is dropped after the last page; otherwise it is re-added if the
                    // list lost it.
                    if (!hasMore) {
                        listView.removeFooterView(footerView);
                    } else {
                        if (listView.getFooterViewsCount() != 1) {
                            listView.addFooterView(footerView);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * The presenter callbacks with empty bodies are ignored, because this fragment does its own
     * loading and paging.
     */
    @Override
    public void addListData(ArrayList<HashMap<String, String>> newsList) {

    }

    @Override
    public void setListData(ArrayList<HashMap<String, String>> hotTopicList, ArrayList<HashMap<String, String>> newsList) {
        setListDataWithModules(hotTopicList, newsList, null);
    }

    @Override
    public void setListDataWithModules(ArrayList<HashMap<String, String>> hotTopicList, ArrayList<HashMap<String, String>> newsList, List<InsertModuleBean> moduleList) {
        // Uses only the first hot-topic item, as the adapter's header; newsList and moduleList are
        // ignored. It needs adapter to exist, which holds once showNews has built one.
        if (hotTopicList != null && hotTopicList.size() > 0) {
            adapter.setHeaderItem(hotTopicList.get(0));
        }
    }

    @Override
    public void onColumnLoaded(Column column) {

    }

    @Override
    public void setLastDocId(int lastDocId) {

    }

    @Override
    public void setHasMore(boolean hasMore) {

    }

    @Override
    public void setLoadingState(boolean refreshing, boolean loadingMore) {

    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void showException(String exceptionMessage) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void hideLoading() {

    }
}
