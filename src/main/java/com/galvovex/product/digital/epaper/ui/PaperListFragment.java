/*
 * Shows one e-paper issue as a scrolling list of layouts, each row holding its own nested list of
 * article titles, and opens an article after checking the reader's access. loadPapers works out
 * the paper id and date from the cached paper list and paperKey. When no list is cached it hands
 * off to fetchPapers, which calls loadPapers again on success. The layout callback stores the
 * response, date and layouts and installs ColumnAdapter, which builds an ArticleListAdapter for
 * each layout and sizes it with fitListHeight. Article clicks either call openDetail directly or
 * go through checkPermissionAndOpen, which uses the paperName and date kept from the last layout
 * load.
 */
package com.galvovex.product.digital.epaper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.EpaperBaseFragment;
import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.PaperAccessHelper;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.Calendar;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PaperListFragment extends EpaperBaseFragment {

    private String logTag = "PaperListFragment";
    private Context context;
    private ListViewOfNews listView;
    private TextView dateView;
    private MaterialProgressBar progressBar;

    private CustomDialog.Builder purchaseDialog;

    /**
     * True between onResume and onPause, false after onPause.
     */
    public boolean resumed;
    /**
     * Either empty, meaning the first cached paper with an empty date, or of the form "id:date",
     * split on the first colon by loadPapers.
     */
    public String paperKey = "";
    /**
     * Set true only by openDetail, so returning from the detail screen does not reload;
     * onCreateView resets it so a newly built view loads again.
     */
    private boolean loaded = false;
    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs 1 to 7, so getWeekday never reads slot
     * 0.
     */
    String[] weekNames = {"", "", "", "", "", "", "", ""};

    private List<EPaperLayoutResponse.EpaperLayout> layouts;
    private EPaperLayoutResponse layoutResponse;
    /**
     * Outer list position stored by setCurrentIndex and reapplied in onResume.
     */
    private int listIndex = 0;
    /**
     * Filled from the account on an article click and left unchanged when no account is present.
     */
    private String userId = "";
    private int pageIndex = 0;

    private String paperName = "";
    private String paperCode = "";
    /**
     * The yyyyMMdd date of the last successful layout response; null until one arrives.
     */
    private String date = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Application context, used both for inflating rows and for starting the detail activity.
        context = ReaderApplication.getInstance();
    }

    @Override
    public void showErrorLayout() {
        super.showErrorLayout();
        // Tapping the error layout retries with the current paperKey; RepeatClickGuard drops quick
        // repeat taps so a burst of taps starts only one reload.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                loadPapers(paperKey);
            }
        });
    }

    public void setLoading(boolean loading) {
        // Falls back to looking up R.id.progress_bar when progressBar has not been assigned;
        // nothing happens before rootView exists.
        if (progressBar == null && rootView != null) {
            progressBar = (MaterialProgressBar) rootView.findViewById(R.id.progress_bar);
        }

        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_epaperlist, container, false);
        listView = (ListViewOfNews) rootView.findViewById(R.id.fragment2_lv);
        progressBar = (MaterialProgressBar) rootView.findViewById(R.id.fragment2_progress);
        dateView = (TypefaceTextView) rootView.findViewById(R.id.main_date);
        // A freshly created view must reload, so onResume sees loaded as false.
        loaded = false;
        // Needs dateView and progressBar found first; Color.parseColor throws
        // IllegalArgumentException if themeColor cannot be parsed.
        applyTheme();
        return rootView;
    }

    private void applyTheme() {
        dateView.setTextColor(Color.parseColor(themeColor));
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Log.i(logTag, "onResume: ");
        // Skips the reload when coming back from an opened article.
        if (!loaded) {
            loadPapers(paperKey);
        }
        if (listView != null) {
            Log.i(logTag, "listview定位: i:" + listIndex);
            // Restores the outer list to the row last chosen through setCurrentIndex.
            listView.setSelection(listIndex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public void loadPapers(String paperKey) {
        this.paperKey = paperKey;
        String paperId = "";
        String date = "";
        EPaperResponse epaperList = EpaperRepository.getInstance().getCachedEpaperList();
        if (epaperList != null && epaperList.papers != null && epaperList.papers.size() > 0) {
            // paperName and paperCode always come from the first cached paper, even when paperKey
            // selects another id.
            paperId = "" + epaperList.papers.get(0).id;
            this.paperName = epaperList.papers.get(0).name;
            this.paperCode = epaperList.papers.get(0).code;
            if (TextUtils.isEmpty(paperKey)) {
                paperId = "" + epaperList.papers.get(0).id;
            } else {
                // A key such as "12:D" gives paperId 12 and date D, and anything after a second
                // colon is ignored; a key with no colon falls back to the first paper and an empty
                // date.
                String[] split = paperKey.split(":");
                if (split != null && split.length >= 2) {
                    paperId = split[0];
                    date = split[1];
                } else {
                    paperId = "" + epaperList.papers.get(0).id;
                    date = "";
                }
            }

            // onStart shows the spinner; both onSuccess and onFailure2 hide it again.
            EpaperRepository.getInstance().loadEpaperLayouts(paperId, date, new LoadCallback<EPaperLayoutResponse>() {
                @Override
                public void onStart() {
                    setLoading(true);
                }

                @Override
                public void onSuccess(EPaperLayoutResponse layoutResponse) {
                    hideErrorLayout();
                    setLoading(false);
                    // The response is kept in a field so the date, weekday and layouts all come
                    // from the same load.
                    PaperListFragment.this.layoutResponse = layoutResponse;
                    // date
                    if (PaperListFragment.this.layoutResponse != null) {
                        // Shows the raw date, three spaces, then the weekday name worked out by
                        // getWeekday.
                        dateView.setText(PaperListFragment.this.layoutResponse.date + "   " + getWeekday(PaperListFragment.this.layoutResponse.date));
                        PaperListFragment.this.date = PaperListFragment.this.layoutResponse.date;
                    }

                    // layouts
                    if (layoutResponse != null) {
                        layouts = PaperListFragment.this.layoutResponse.layouts;
                        // A new ColumnAdapter replaces the old one on each load and reads the
                        // layouts field whenever it is asked for rows.
                        listView.setAdapter(new ColumnAdapter());
                    }

                }

                @Override
                public void onFailure2(EPaperLayoutResponse errorResponse) {
                    setLoading(false);
                    // The error layout's click listener, set in showErrorLayout, retries the load.
                    showErrorLayout();
                }
            });
        } else {
            // With no cached paper list, fetchPapers loads it and then calls back into loadPapers.
            fetchPapers();
        }
    }

    public void fetchPapers() {
        EpaperRepository.getInstance().loadEpaperList(new LoadCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(EPaperResponse epaperResponse) {
                // Calls loadPapers again, which reads the cached list anew; if that list is still
                // empty, it calls fetchPapers once more.
                loadPapers(paperKey);
            }

            @Override
            public void onFailure2(EPaperResponse epaperResponse) {
                setLoading(false);
                showErrorLayout();
            }
        });
    }

    /**
     * One row per layout; each row carries a nested list of that layout's articles.
     */
    class ColumnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return layouts == null ? 0 : layouts.size();
        }

        @Override
        public Object getItem(int position) {
            return layouts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 配置自定义布局
            View columnnView = View.inflate(context, R.layout.digital_fragment2_columnitem, null);
            // 配置自定义布局里面的控件
            TextView columnNameTV = (TextView) columnnView.findViewById(R.id.fragment2_columnitem_TV);
            View themeLine = columnnView.findViewById(R.id.fragment2_columnitem_IV);
            // Both columnNameTV and titleTV are looked up by the same id, so one TextView gets the
            // layout name and the theme color.
            TypefaceTextView titleTV = (TypefaceTextView) columnnView.findViewById(R.id.fragment2_columnitem_TV);
            themeLine.setBackgroundColor(Color.parseColor(themeColor));
            titleTV.setTextColor(Color.parseColor(themeColor));
            // 每个版面界面
            EPaperLayoutResponse.EpaperLayout epaperLayout = layouts.get(position);
            columnNameTV.setText(epaperLayout.name);

            // 循环遍历显示每个版面中的文章
            ListView artLV = (ListView) columnnView.findViewById(R.id.fragment2_columnitem_LV);
            // The adapter must be set before fitListHeight, which reads it to measure the rows.
            artLV.setAdapter(new ArticleListAdapter(epaperLayout));
            // 设置每个版面的ListView的高度
            fitListHeight(artLV);
            return columnnView;
        }
    }

    /**
     * 设置listview高度
     *
     * @param view
     */
    public static void fitListHeight(ListView view) {
        // 获取listview的adapter
        ListAdapter listAdapter = view.getAdapter();

        // A ListView without an adapter keeps its current height.
        if (listAdapter == null) {
            return;
        }
        // Adds up the measured height of every row so the nested list can show all articles
        // without scrolling on its own.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its height
            // without a width limit.
            View listItem = listAdapter.getView(i, null, view);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 累加子项的高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // For example, three rows of 40 px with a 1 px divider give 40 * 3 + 1 * 2 = 122 px.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // listview的总高度= 每一行的高度 * 行数 + 所有的分割线高度
        params.height = totalHeight + (view.getDividerHeight() * (listAdapter.getCount() - 1));
        view.setLayoutParams(params);
    }

    protected void openDetail(EPaperPerResponse data) {
        // Marks the list as loaded so that onResume does not reload after returning from the
        // detail screen.
        loaded = true;
        Intent i_showphoto = new Intent();
        Bundle b = new Bundle();
        // Integer.parseInt throws NumberFormatException when fileId is not a plain integer.
        b.putInt("theNewsID", Integer.parseInt(data.fileId));
        b.putString("theContentUrl", data.contentUrl);
        b.putString("theShareUrl", data.shareUrl);
        b.putString("articleType", data.articleType);
        b.putBoolean("isPdf", true);
        b.putBoolean("isPdf", true);
        b.putString("leftImageUrl", data.pic0);
        b.putInt("news_id", Integer.parseInt(data.fileId));
        i_showphoto.putExtras(b);
        i_showphoto.setClass(context, NewsDetailService.NewsDetailActivity.class);
        // The start goes through the application context rather than an activity, so
        // FLAG_ACTIVITY_NEW_TASK is set.
        i_showphoto.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i_showphoto);
    }

    /**
     * Bound to the looper of the thread that creates the fragment; what 1 and 2 each show a short
     * toast, and other values are ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * get the weekday name of a date
     *
     * @param date
     * @return
     */
    public String getWeekday(String date) {
        // 参数date为yyyyMMdd形式字符串
        if (date == null || date.length() < 8) {
            // Null input, or input shorter than eight characters, gets an empty weekday.
            return "";
        }
        // Characters 0-4 are the year, 4-6 the month and 6-8 the day; non-digits throw
        // NumberFormatException.
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, so month 3 from the string becomes index 2; the time of day
        // stays at the current time.
        c.set(year, month - 1, day);// 月份要减1
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the weekNames slots.
        int index = c.get(Calendar.DAY_OF_WEEK);// 索引1-7 1是周日
        return weekNames[index];

    }

    public void setCurrentIndex(int i) {
        // Stored one higher than the caller's index, so i = 0 selects row 1.
        this.listIndex = i + 1;
        Log.i(logTag, "setListViewCurrentIndex: index:" + listIndex);
        if (listView != null) {
            Log.i(logTag, "" + listIndex);
            // If the view does not exist yet, onResume applies listIndex later.
            listView.setSelection(listIndex);
        }
    }

    /**
     * Lists the articles of one layout; a new instance is built for each outer row.
     */
    class ArticleListAdapter extends BaseAdapter {

        EPaperLayoutResponse.EpaperLayout layout;

        public ArticleListAdapter(EPaperLayoutResponse.EpaperLayout epaperLayout) {
            this.layout = epaperLayout;
        }

        @Override
        public int getCount() {
            // A null layout or a null article list gives zero rows.
            return layout != null && layout.list != null ? layout.list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return layout.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View ArticleView = View.inflate(context, R.layout.digital_fragment2_columnt_listitem, null);
            TextView articleItemTV = (TextView) ArticleView.findViewById(R.id.fragment2_column_list_TV);
            ImageView articleItemIV = (ImageView) ArticleView.findViewById(R.id.fragment2_column_list_IV);
            final EPaperPerResponse appResponse = layout.list.get(position);
            // The image is hidden for every article.
            articleItemIV.setVisibility(View.GONE);

            String epaperArticle = appResponse.title;
            // A blank title leaves the text set by the item layout.
            if (!StringUtils.isBlank(epaperArticle)) {
                articleItemTV.setText(epaperArticle);
            }

            ArticleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // app comes from the base fragment; userId keeps its previous value when no
                    // account is returned.
                    Account accountInfo = app.getAccountInfo();
                    if (accountInfo != null) {
                        userId = accountInfo.getMember().getUserid();
                    }
                    // With an empty paperKey, a non-blank key from buildActiveCardKey, built from
                    // userId, paperCode and the year in date, opens the article directly;
                    // otherwise, and whenever paperKey is set, the permission check decides.
                    if (StringUtils.isBlank(paperKey)) {
                        String dateStr = date;
                        final String activeCardKey = EpaperRepository.getInstance().buildActiveCardKey(userId, paperCode, dateStr.substring(0, 4));
                        if (StringUtils.isBlank(activeCardKey) || activeCardKey.length() <= 0) {
                            checkPermissionAndOpen(appResponse);
                        } else {
                            openDetail(appResponse);
                        }
                    } else {
                        checkPermissionAndOpen(appResponse);
                    }
                }
            });
            return ArticleView;
        }
    }

    /**
     * Asks the repository for the user's paper permission, then either opens the article, sends a
     * logged-out reader to login, or shows the activation dialog to a logged-in reader.
     */
    public void checkPermissionAndOpen(EPaperPerResponse appResponse) {
        EpaperRepository.getInstance().loadUserPermission(userId, new LoadCallback<UserPaperPermission>() {
            @Override
            public void onSuccess(UserPaperPermission userPaperPermission) {
                // Uses paperName and date from the most recent layout load, not values carried by
                // the article.
                final boolean accessible = PaperAccessHelper.isPaperAccessible(userPaperPermission, paperName, date);
                if (accessible) openDetail(appResponse);
                else {
                    // Not logged in leads to a short toast and the login screen; a logged-in
                    // reader without access gets the activation dialog built from purchaseDialog.
                    if (!ReaderApplication.isLogin) {
                        Toast.makeText(ReaderApplication.getInstance(), "", Toast.LENGTH_SHORT).show();
                        Intent toLogin = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(toLogin);
                    } else {
                        // 弹框激活
                        PaperAccessHelper.showActivateDialog(purchaseDialog, getActivity());
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure2(UserPaperPermission errorResponse) {
                // A failed permission load only shows a short toast; the article is not opened.
                ToastUtils.showShort(getContext(), "");
            }
        });
    }
}
