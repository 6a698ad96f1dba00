/*
 * Shows the articles cached for each column so they can be read offline, and lets the user
 * download all columns from a bottom popup. initViewsAndEvents starts loadCachedColumns, which
 * rebuilds the parallel columns and articleLists lists from cached JSON on a background thread. It
 * then waits until onResume has set resumed, and on the main thread binds or refreshes the list
 * adapter. The title-bar button opens the popup, where a ColumnDownloader writes progress into the
 * popup views; on success it triggers a reload that shows the downloaded count in downToast. A
 * TitleRecord event with code -1, posted two seconds after success, hides that count again; the
 * bus is registered in loadData and unregistered in onDestroy.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.api.ArticleApi;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.memberCenter.event.TitleRecord;
import com.galvovex.product.memberCenter.adapter.OfflineDownloadColumnsAdapter;
import com.galvovex.product.util.ColumnDownloader;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.updateversionprogress.NumberProgressBar;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 离线下载列表
 */
public class OfflineDownloadFragment extends BaseFragment {

    /**
     * Not bound by Butter Knife; it is set in initViewsAndEvents from the host activity's
     * right-hand button.
     */
    TextView titleView;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar progressBar;

    @Bind(R.id.offline_list)
    ListView listView;
    @Bind(R.id.download_toast)
    TextView downToast;
    @Bind(R.id.tip_layout)
    LinearLayout tipLayout;
    /**
     * Null until the first load that finds cached articles.
     */
    private OfflineDownloadColumnsAdapter columnsAdapter;

    /**
     * Parallel to columns: entry i holds the cached articles of column i. The background load
     * clears and refills both lists together, and both are passed to the adapter.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> articleLists = new ArrayList<>();
    private ArrayList<Column> columns = new ArrayList<>();
    private CacheManager cacheManager;

    /**
     * Created on the first showDownloadPopup and reused afterwards; the cancel button and the
     * download callbacks dismiss it.
     */
    private PopupWindow popupWindow;
    private View bottomView; // popwindow的view
    /**
     * A new instance is made each time a download starts, and cancel stops only the most recent
     * one.
     */
    private ColumnDownloader downloader;
    private TextView columnNumView;
    private TextView netStateView;
    private TextView downloadProgressView;
    private TextView cancelDownloadView;
    private NumberProgressBar numberProgressBar;
    /**
     * The activity window's attributes, kept so the popup can dim the screen to alpha 0.7 and
     * restore 1 on dismiss.
     */
    private WindowManager.LayoutParams layoutParams;
    private Window window;

    private final String logTag = getClass().getSimpleName();

    @Override
    public void showError(String error) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // progressBar is null before binding and after the binder's unbind clears it.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showException(String error) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.offline_download_fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {
        cacheManager = CacheManager.getInstance(ReaderApplication.instance);
        // Started before initBottomPopup, but the background task waits for onResume, so onPostExecute
        // can only run after the popup views and window fields below exist.
        loadCachedColumns(true);

        // Assumes the host is a ColumnFragmentActivity; any other host throws ClassCastException
        // here.
        titleView = (TextView) ((ColumnFragmentActivity)getActivity()).showRightButton();
        titleView.setText("下载");
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownloadPopup();
            }
        });
        initBottomPopup();
    }

    @Override
    protected void loadData() {
        // Pairs with the unregister in onDestroy; dissDownLoadSize receives TitleRecord events
        // only while the fragment is registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates the popup content once and caches its views, which showDownloadPopup and the
     * ColumnDownloader then write to. It must run before any popup is shown, because
     * showDownloadPopup reads window, layoutParams and bottomView.
     */
    private void initBottomPopup() {
        window = getActivity().getWindow();
        layoutParams = window.getAttributes();
        bottomView = View.inflate(getActivity(), R.layout.office_download_bottom_view, null);
        columnNumView = (TypefaceTextView) bottomView.findViewById(R.id.column_num);
        netStateView = (TypefaceTextView) bottomView.findViewById(R.id.net_state);
        downloadProgressView = (TypefaceTextView) bottomView.findViewById(R.id.download_progress);
        cancelDownloadView = (TypefaceTextView) bottomView.findViewById(R.id.cancel_download);
        numberProgressBar = (NumberProgressBar) bottomView.findViewById(R.id.numberProgessBar);

        cancelDownloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the cancel label is visible: it stops the current download, if
                // there is one, and closes the popup.
                if(cancelDownloadView.getVisibility() == View.VISIBLE){
                    if (downloader != null)
                        downloader.cancel();
                    popupWindow.dismiss();
                }

            }
        });

        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Releases the wait loop in the background load. Nothing resets the flag, so later loads
        // do not wait.
        resumed = true;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Written on the main thread in onResume and polled every 100 ms by the background load.
     */
    private boolean resumed = false;

    /**
     * isLoadingDialog is true for the first load from initViewsAndEvents and false for the reload
     * after a download. It decides whether an empty result opens the download popup by itself and
     * whether the downloaded count is shown.
     */
    private void loadCachedColumns(final boolean isLoadingDialog) {
               Log.d(logTag, "loadCache");
        showLoading();
        new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {
                super.onPreExecute();
                Log.d(logTag, "onPreExecute");
            }

            @Override
            protected Void doInBackground(Void... params) {
                Log.d(logTag, "doInBackground");
                // Both lists are cleared here and then appended only in pairs below, so index i of
                // each refers to the same column.
                columns.clear();
                articleLists.clear();
                for (int i = 0; i < ReaderApplication.columnList.size(); i++) {
                    HashMap<String, Object> map;
                    Column col = ReaderApplication.columnList.get(i);
                    // A column with no cached string under the key built from this URL and the
                    // site ID is skipped.
                    String url = ArticleApi.buildArticlesUrl(readApp.subscribeAddress, col.getColumnId(), 0L, 0, 0);
                    Log.d(logTag, "url--" + url);
                    String jsonString = cacheManager.getAsString("news_list_" + url + "_siteID_" + ReaderApplication.siteId);
                    Log.d(logTag, "getmap--start");
                    if (!StringUtils2.isEmpty(jsonString)) {
                        map = new HashMap<>();
                        try {
                            // 解析json格式
                            if (!StringUtils2.isEmpty(jsonString)) {
                                // The JSON is parsed only when the text contains "list". The map
                                // then gets version "0", hasMore false and the raw list text for
                                // parseArticleList. When "list" is absent or empty, the map stays
                                // empty and is still parsed.
                                if (jsonString.contains("list")) {
                                    JSONObject obj = new JSONObject(jsonString);
                                    String newsList = obj.getString("list");
                                    if (!StringUtils2.isEmpty(newsList)) {
                                        map.put("version", "0");
                                        map.put("hasMore", false);
                                        map.put("articles", newsList);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A JSON error skips this column entirely rather than adding it.
                            continue;
                        }
                        ArrayList<HashMap<String, String>> articleslist = ReaderHelper
                                .parseArticleList(map);

                        ListIterator<HashMap<String, String>> listIterator = articleslist.listIterator();
                        while (listIterator.hasNext()) {
                            // Only rows with articleType 0 are kept; for example, rows typed 0, 2,
                            // 0 leave two articles.
                            int articleType = MapUtils.getInt(listIterator.next(), "articleType");
                            if (articleType != 0) {
                                listIterator.remove();
                            }
                        }
                        if (articleslist != null && articleslist.size() > 0) {
                            columns.add(col);
                            articleLists.add(articleslist);
                        }
                    }
                    Log.d(logTag, "getmap--end");
                }

                // 等待页面进入 onResume
                try {
                    // Polls every 100 ms until onResume has run, so onPostExecute touches the list
                    // and popup only once the fragment is resumed. An interrupt ends the wait
                    // early and restores the thread's interrupt flag.
                    while(!resumed){
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                hideLoading();
                if (columns.size() > 0) {
                    Log.d(logTag, "getview--start");
                    // The adapter is built over the same list objects; the reload after a
                    // download has let it go, so it is built again there.
                    if (columnsAdapter == null) {
                        // 初始化ListView的Adapter
                        columnsAdapter = new OfflineDownloadColumnsAdapter(context, columns, articleLists);
                        listView.setAdapter(columnsAdapter);
                    } else {
                        columnsAdapter.notifyDataSetChanged();
                    }
                    Log.d(logTag, "getview--end");
                } else {
                    // With nothing cached the tip layout shows. Only the first load opens the
                    // popup, so an empty reload after a download does not start another download.
                    tipLayout.setVisibility(View.VISIBLE);
                    //没有栏目,自动下载一些内容
                    if (isLoadingDialog && com.galvovex.mobile.common.InfoHelper.checkNetWork(context)) {
                        showDownloadPopup();
                    }
                }
                // Only the reload that follows a download shows the count.
                if (!isLoadingDialog) {
                    updateDownloadToast();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showDownloadPopup() {

        // Built once around the view inflated in initBottomPopup and then reused; the true flag
        // makes it focusable so it takes input while showing.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        popupWindow.setOutsideTouchable(true);

        // Dims the activity window to 70% while the popup shows; the dismiss listener below
        // restores full opacity.
        layoutParams.alpha = 0.7f;
        window.setAttributes(layoutParams);

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                window.setAttributes(layoutParams);
            }
        });

        // Without a network the popup stays open with only the no-network text, and no download
        // starts. Otherwise the label follows settingsHelper.isWifi, and any connection that is
        // not Wi-Fi is labelled 4G.
        if (!com.galvovex.mobile.common.InfoHelper.checkNetWork(context)) {
            netStateView.setText("无网络");
            return;
        } else if (readApp.settingsHelper.isWifi) {
            netStateView.setText("正在使用Wifi");
        } else {
            netStateView.setText("正在使用4G");
        }

        LoadCallback loadCallback = new LoadCallback() {
            @Override
            public void onSuccess(Object o) {
                // On success the popup closes and the tip layout hides. The list then reloads from
                // cache with the downloaded count, and two seconds later a TitleRecord with code
                // -1 asks dissDownLoadSize to hide the count.
                ToastUtils.showShort(context, "下载完成");
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (tipLayout.getVisibility() == View.VISIBLE) {
                    tipLayout.setVisibility(View.GONE);
                }

                // The adapter is let go while the reload rebuilds its lists off the main thread;
                // the reload sets it again and shows the count.
                columnsAdapter = null;
                listView.setAdapter(null);
                loadCachedColumns(false);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TitleRecord(-1,"下载新闻"));
                    }
                }, 2000);

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure2(Object o) {
                ToastUtils.showShort(context, "下载失败");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        };


        // Each start builds a new downloader over the full column list and gives it the popup's
        // progress views and downToast to update; downloadNext then starts it.
        downloader = new ColumnDownloader(
                context,
                numberProgressBar,
                downloadProgressView,
                columnNumView,
                downToast,
                ReaderApplication.columnList,
                loadCallback
        );
        downloader.downloadNext();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateDownloadToast() {
        // Shows the number of cached articles, as the reload after a download lists them.
        int count = 0;
        // For example, two columns with 3 and 5 cached articles give a count of 8.
        for (ArrayList<HashMap<String, String>> articles : articleLists) {
            count += articles.size();
        }
        downToast.setText("已为您下载" + count + "条新闻");
        downToast.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread; only code -1 hides the count, and only while it is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dissDownLoadSize(TitleRecord record){
        if(record.code == -1 && downToast.getVisibility() == View.VISIBLE){
            downToast.setVisibility(View.GONE);
        }
    }

}
