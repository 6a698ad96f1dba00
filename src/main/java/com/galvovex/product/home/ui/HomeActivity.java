/*
 * Runs the home screen: a bottom GridView of at most five channel columns, a container that shows
 * one column fragment at a time, and a left member-center drawer. Launch extras stored by
 * initArguments decide what initListeners opens on top of the home screen after column loading
 * starts: a notification article, a launch-ad article, a web wake-up link and/or a shortcut
 * target. loadColumns fetches the column list, setColumns filters it into readApp.recentColumns
 * and resets the fragments array, and showColumnFragment creates, shows and hides fragments by
 * bottom-bar position. EventBus subscriptions, registered in onCreate and removed in onDestroy,
 * update the login state, the bottom bar and the selected page.
 */
package com.galvovex.product.home.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.ui.AskGovListFragment;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.ActivityStack;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.epaper.ui.EpaperFragment;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.presenter.RedDotPresenter;
import com.galvovex.product.home.ui.adapter.HomeBottomAdapter;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.ui.InviteCodeActivity;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterNavigationDrawerFragment;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.LivingMessageEvent;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.receiver.ConnectionChangeReceiver;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.tvOrbroadcast.ui.TVColumnChannelDetailH5Fragment;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.ColumnDownloader;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.LocationUtil;
import com.galvovex.product.util.StatusBarTinter;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.updateversionprogress.NumberProgressBar;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.model.WelcomeRepository;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.product.zxing.MipcaActivityCapture;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP模板的首页
 */
public class HomeActivity extends BaseActivity implements MemberCenterNavigationDrawerFragment.NavigationDrawerCallbacks {

    //左侧菜单
    public com.galvovex.product.memberCenter.ui.fragments.MemberCenterNavigationDrawerFragment navigationDrawerFragment;

    /**
     * One cell per entry of readApp.recentColumns; loadColumns sets the column count to the list
     * size so all channels fit in a single row.
     */
    @Bind(R.id.gv_home_bottom)
    GridView bottomGridView;

    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;//抽屉

    @Bind(R.id.container)
    FrameLayout layoutContainer;

    @Bind(R.id.layout_error)
    LinearLayout layoutError;

    @Bind(R.id.help_image)
    ImageView help_image;//帮助界面
    @Bind(R.id.view_status_bar)
    View view_status_bar;

    /**
     * Index into readApp.recentColumns of the column chosen by a bottom-bar tap or a
     * ChangePageEvent; the selections made by loadColumns and refreshFirstView do not update it.
     */
    public int currentPosition = 0;
    private HomeBottomAdapter bottomAdapter;//首页底部频道栏Adapter

    private String tag = "HomeActivity";
    /**
     * True for two seconds after a first back press; a second press while it is true exits the
     * app. It is reset from the Timer's own thread.
     */
    private boolean exitPending = false;

    /**
     * Set from the "isFromGeTui" extra; initListeners clears it only when buildGeTuiIntent
     * returned an intent, so unparseable data leaves it true.
     */
    private boolean fromGeTui = false;
    /**
     * Set from "isHasAdArticalContent"; adArticle is read from the extras only while this is true.
     */
    private boolean hasAdArticle = false;
    private String getuiData;

    // 判断是不是有网页唤醒参数
    public boolean htmlWakeApp = false;
    /**
     * Non-null only when hasAdArticle was set; buildAdArticleIntent dereferences it, so it is
     * called only under that flag.
     */
    private ConfigResponse.ArticleEntity adArticle;
    /**
     * Parameters of a web wake-up link, read by openJumpLink under the keys fileId, articleType,
     * imageUrl, colID, linkID, title and attAbstract; null when the "jMLinkMap" extra is absent.
     */
    private HashMap<String, String> jmLinkMap;

    // 控制广告和网页唤醒的状态
    public boolean adArticleLaunched = false,
            htmlWakeHandled = false,
            htmlWakePending = false;

    /**
     * Parent column id and version passed to loadAllColumns; they are always 0 here, so every
     * load asks for the full column list.
     */
    private long parentColumnId = 0, version = 0;

    /**
     * Read from the "HomeActivity" preferences under "showHelp", defaulting to false; the help
     * image's click listener writes false back.
     */
    private boolean showHelp;
    private SharedPreferences prefs;

    /**
     * Set by getLiveData; onRestart uses it to exit the live room once and then clears it.
     */
    private boolean liveActive = false;
    /**
     * Read in initData and used only when nightModeChanged is true; the value comes from
     * "currentPos", which showColumnFragment writes only when the member-center fragment is shown.
     */
    private int savedPosition = 0;//当前首页频道的位置（在recentColumns中的索引）

    /**
     * When true, initListeners forwards all launch extras to SelfMediaSubscribeDetailActivity.
     */
    private boolean fromShortcut = false;

    /**
     * initArguments reads every flag from this bundle without a null check, so the launch must
     * carry extras.
     */
    private Bundle extras;//启动时传入的参数

    // Fragment区域
    private Fragment[] fragments;
    /**
     * fragments[i] holds the fragment of readApp.recentColumns[i] and stays null until that column
     * is first shown; setColumns replaces the whole array with a new, all-null one.
     */
    public Fragment currentFragment;
    /**
     * The fragment shown before the current switch; showColumnFragment stops or pauses its media
     * before the new one is shown.
     */
    private Fragment lastFragment;
    /**
     * Assigned in initData; showColumnFragment begins its transactions on it, so it must be set
     * before any column is shown.
     */
    private FragmentManager fragmentManager;
    /**
     * Read from the "changeNightFlag" extra; when true, the first column shown after loading is
     * savedPosition instead of 0.
     */
    boolean nightModeChanged = false;

    /**
     * 夜间模式切换后重新设置底部栏Adapter
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightMessage event) {
        // Setting the same adapter again makes the GridView discard and rebuild every cell view
        // after a night-mode switch.
        if (bottomAdapter != null) {
            bottomGridView.setAdapter(bottomAdapter);
        }

    }

    /**
     * Reset to true at the end of every setColumns, so each reload again keeps the first style-218
     * column of type 4003 and drops later ones.
     */
    private boolean firstColumnPending = true;//只添加第一个样式为218的普通栏目

    /**
     * Missing boolean keys read as false and missing objects as null, so a plain launch leaves
     * every special path off.
     */
    @Override
    protected void initArguments(Bundle bd) {
        Log.i(className, className + "HomeActivity getBundleExtras-extras " + bd);
        extras = bd;
        //是否从GeTui推送消息打开
        fromGeTui = extras.getBoolean("isFromGeTui");
        if (fromGeTui) {
            // getuiData is read only for notification launches; in other launches it stays null
            // and buildGeTuiIntent returns null.
            getuiData = extras.getString("getuiData");
        }
        hasAdArticle = extras.getBoolean("isHasAdArticalContent");
        htmlWakeApp = extras.getBoolean("htmlWakeApp");
        jmLinkMap = (HashMap<String, String>) extras.getSerializable("jMLinkMap");

        if (hasAdArticle) {
            adArticle = (ConfigResponse.ArticleEntity) extras.getSerializable("AdArticalContent");
        }

        // The preferences are kept in a field so the help-image click listener can write showHelp
        // back later.
        prefs = getSharedPreferences("HomeActivity", Context.MODE_PRIVATE);
        showHelp = prefs.getBoolean("showHelp", false);
        fromShortcut = extras.getBoolean("isFromShortcut");
        nightModeChanged = extras.getBoolean("changeNightFlag",false);

    }


    /**
     * Picks the target screen from articleType and fills a bundle from the link parameters.
     * fileId, colID and articleType (and linkID for types 7 and 10) go through Integer.parseInt,
     * so a missing or non-numeric value throws NumberFormatException, which both callers catch.
     * Example: articleType "7", fileId "12", colID "3", linkID "55" starts NewsDetailActivity with
     * news_id 12, column_id 3 and linkID 55.
     */
    protected void openJumpLink(HashMap<String, String> jmLinkMap) {
        String newsId = jmLinkMap.get("fileId");
        String columnStyle = jmLinkMap.get("articleType"),
                coverImg = jmLinkMap.get("imageUrl"),
                columnID = jmLinkMap.get("colID"),
                specialnodeid = jmLinkMap.get("linkID"),
                title = jmLinkMap.get("title"),
                attAbstract = jmLinkMap.get("attAbstract");

        Intent intent = new Intent();
        // These shared keys reach every target except type 3, which builds its own bundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean("scribeArticle", false);
        bundle.putString("articleType", columnStyle);
        bundle.putInt("news_id", Integer.parseInt(newsId));
        bundle.putString("leftImageUrl", coverImg);
        bundle.putInt("column_id", Integer.parseInt(columnID));
        switch (Integer.parseInt(columnStyle)) {
            // Live detail screen: linkID is wrapped in a SeeLiving, and the news id is sent again
            // under "newsid".
            case 6://"6":
                bundle.putString("titleImageUrl", coverImg);
                bundle.putInt("newsid", Integer.parseInt(newsId));
                bundle.putSerializable("seeLiving", new SeeLiving(specialnodeid));
                intent.putExtras(bundle);
                intent.setClass(HomeActivity.this, LivingListItemDetailActivity.class);
                startActivity(intent);
                break;
            case 1://"1":
                intent.putExtras(bundle);
                intent.setClass(HomeActivity.this, ImageViewActivity.class);
                startActivity(intent);
                break;
            case 3://"3":
                // A separate bundle, so none of the shared keys are sent; linkID is passed as the
                // string "specialnodeid" with an empty fullNodeName.
                Bundle bd = new Bundle();
                bd.putString("specialnodeid", specialnodeid + "");
                bd.putString("title", title);
                bd.putString("imageUrl", coverImg);
                bd.putString("fullNodeName", "");
                bd.putInt("newsid", Integer.parseInt(newsId));
                intent.putExtras(bd);
                intent.setClass(HomeActivity.this, XHSpecialActivity.class);
                startActivity(intent);
                break;
            case 7://"7":
                bundle.putInt("linkID", Integer.parseInt(specialnodeid));
                intent.putExtras(bundle);
                intent.setClass(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
                startActivity(intent);
                break;
            case 2://"2":
                intent.putExtras(bundle);
                intent.setClass(HomeActivity.this, DetailVideoActivity.class);
                startActivity(intent);
                break;
            // Types 4, 5, 8 and 101, and any unlisted value, start nothing.
            case 4://"4":
            case 5://"5":
                break;
            // Same detail screen as type 7, marked with isTopic.
            case 10:
                bundle.putBoolean("isTopic", true);
                bundle.putInt("linkID", Integer.parseInt(specialnodeid));
                intent.putExtras(bundle);
                intent.setClass(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
                startActivity(intent);
                break;
            case 8:
                break;
            // Types 0 and 11 open the plain detail screen with only the shared keys.
            case 0://"0":
            case 11:
                intent.putExtras(bundle);
                intent.setClass(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
                startActivity(intent);
                break;
            // Detail screen marked as a vote article.
            case 14://"14":
                bundle.putBoolean("isVoteArticle", true);
                intent.putExtras(bundle);
                intent.setClass(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
                startActivity(intent);
                break;
            case 101:
                break;
            default:
                break;

        }

    }

    /**
     * Restores the saved tab position and night mode, attaches the drawer, and prepares the help
     * overlay and the bottom bar. The bottom adapter is created once here; later column loads
     * refill readApp.recentColumns and only call notifyDataSetChanged on it.
     */
    @Override
    protected void initData() {
        savedPosition = readApp.getSharedPreferences("CurrentFragmentFlag", Context.MODE_PRIVATE).getInt("currentPos", 0);
        SharedPreferences prefss = readApp.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        boolean isNight = prefss.getBoolean("nightState", false);
        if(readApp!=null) {
            readApp.setNightMode(isNight);
        }
        // The container background follows the "nightState" stored in the "NightModeMsg"
        // preferences.
        if(isNight){
            layoutContainer.setBackgroundColor(getResources().getColor(R.color.night_262626));
        }else{
            layoutContainer.setBackgroundColor(getResources().getColor(R.color.card_bg_day));
        }
        //增加读取已经订阅的栏目
        readApp.loadSubscribedColumns();
        // 获取到fragment管理器
        fragmentManager = getSupportFragmentManager();

        // 左侧菜单设置
        if (null == fragmentManager.findFragmentById(R.id.id_left_menu_container)) {
            // A new drawer fragment is added only when the left-menu container is empty; after
            // recreation the restored one is looked up instead, so the container never holds two.
            navigationDrawerFragment = new MemberCenterNavigationDrawerFragment();
            fragmentManager.beginTransaction().add(R.id.id_left_menu_container, navigationDrawerFragment).commit();
        } else {
            navigationDrawerFragment = (MemberCenterNavigationDrawerFragment) fragmentManager.findFragmentById(R.id.id_left_menu_container);
        }
        try {
            // In that recreated case navigationDrawerFragment is the restored instance found
            // above.
            navigationDrawerFragment.setUp(this, toolbar, navigationDrawerFragment.getId(), (DrawerLayout) findViewById(R.id.drawer_layout));
        } catch (Exception e) {
            // If drawer setup throws in day mode the splash screen is started; in night mode the
            // failure is ignored.
            if(!isNight) {
                Intent intent = new Intent(context, SplashActivity.class);
                startActivity(intent);
            }
        }
        // Locked closed, so user swipes cannot open the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Bundle bundle = new Bundle();
        bundle.putSerializable("column",ColumnUtil.findColumnByStyle(readApp.recentColumns,218) );

        // The overlay appears only while showHelp is true; a tap hides it and commits false so it
        // does not appear on later launches.
        if (showHelp) {
            help_image.setVisibility(View.VISIBLE);
            help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    help_image.setVisibility(View.GONE);
                    prefs.edit().putBoolean("showHelp", false).commit();
                }
            });
        }

        // Tab 0 is highlighted before any column is loaded; loadColumns sets the real selection
        // once the list arrives.
        bottomAdapter = new HomeBottomAdapter(context, readApp.recentColumns);
        bottomAdapter.setSelectedPosition(0);
        bottomGridView.setAdapter(bottomAdapter);

        bottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Style-313 columns open through ColumnUtil.openColumn without changing the
                // selected tab or fragment; every other tap switches the fragment and the
                // highlight.
                if(readApp.recentColumns.get(position).getColumnStyleIndex()==313){
                    ColumnUtil.openColumn(ReaderApplication.getInstance(),readApp.recentColumns.get(position));
                }else{
                    currentPosition = position;
                    showColumnFragment(position);
                    bottomAdapter.setSelectedPosition(position);
                    bottomAdapter.notifyDataSetChanged();
                    onPageChangeDone(false);
                }
            }
        });


    }

    /**
     * Switches the container to the fragment of readApp.recentColumns[position]. Media in the
     * outgoing fragment is stopped, the target is created on first use and otherwise shown, every
     * other created fragment is hidden, the status bar is tinted, and after the commit web content
     * in the new fragment is resumed. position must index recentColumns; when fragments is null
     * nothing is shown and currentFragment is unchanged.
     */
    private void showColumnFragment(int position) {
        lastFragment = currentFragment;
        // Tapping the tab that is already shown pauses that same fragment here and shows and
        // resumes it again below.
        if (lastFragment != null && lastFragment instanceof TVColumnChannelDetailH5Fragment) {
            ((TVColumnChannelDetailH5Fragment) lastFragment).setStopVideo();
        } else if (lastFragment != null && lastFragment instanceof NewsViewPagerFragment) {
            ((NewsViewPagerFragment) lastFragment).stopTvVideo();
            ((NewsViewPagerFragment) lastFragment).pauseVideoList();
            ((NewsViewPagerFragment) lastFragment).pauseWebView();
        } else if (lastFragment != null && lastFragment instanceof NewsVideoColumnListFragment) {
            ((NewsVideoColumnListFragment) lastFragment).stopPlayback();
        } else if (lastFragment != null && lastFragment instanceof NewsWebViewFragment) {
            ((NewsWebViewFragment) lastFragment).onPause();
        }

        // Reports the selected column's id to EventReporter with codes 5 and 0.
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent("" + readApp.recentColumns.get(position).getColumnId(),
                5, 0, null);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragments != null) {
            for (int i = 0; i < fragments.length; i++) {
                Fragment fragment = fragments[i];
                Log.d("LogUtil" , "readApp.columns:" +String.valueOf(readApp.recentColumns.get(position)));
                if (i == position) {
                    // createColumnFragment receives the transaction so the new fragment is added
                    // in this same commit; caching it in fragments makes later visits a plain
                    // show.
                    if (fragment == null) {
                        // 需要切换的fragment为空，则新建一个添加到列表中
                        fragment = ColumnUtil.createColumnFragment(readApp.recentColumns.get(position), transaction);
                        fragments[position] = fragment;
                    } else {
                        transaction.show(fragment);
                    }
                    currentFragment = fragment;
                    // Refreshes the account and stores the position and night state; this is the
                    // only place "currentPos" is written, so savedPosition restores the
                    // member-center tab.
                    if(fragment instanceof MemberCenterFragment){
                        ((MemberCenterFragment)fragment).refreshAccount();
                        // 更新当前焦点fragment
                        SharedPreferences posPrefer = readApp.getSharedPreferences("CurrentFragmentFlag", Context.MODE_PRIVATE);
                        SharedPreferences.Editor posEditor = posPrefer.edit();
                        posEditor.putInt("currentPos", position);
                        posEditor.putBoolean("currentNight",readApp.nightMode);
                        posEditor.commit();
                    }
                    // For these four fragment types the window draws its own status-bar background
                    // in themeColor, and from API 23 the layout extends under the status bar;
                    // other fragments use StatusBarTinter. A non-zero getTurnGray() leaves the
                    // status bar untouched.
                    if (fragment instanceof  HomeServiceFragment || fragment instanceof EpaperFragment
                            || fragment instanceof  AskGovListFragment || fragment instanceof NewsColumnListFragment) {
                        if (readApp.specialConfig.getTurnGray() == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Window window = getWindow();
                                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.setStatusBarColor(Color.parseColor(themeColor));
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    }else{
                        if(readApp.specialConfig.getTurnGray()==0){
                            StatusBarTinter.with(this)
                                    .statusBarColor(Color.parseColor(themeColor))
                                    .apply();
                        }
                    }
                } else if (fragment != null) {
                    transaction.hide(fragment);
                }
                Log.d("LogUtil" , "readApp.columns："+String.valueOf(readApp.recentColumns.get(position)));
            }
        }
        if (transaction != null) {
            // commitAllowingStateLoss lets this run from callbacks that arrive after the state is
            // saved without throwing IllegalStateException.
            transaction.commitAllowingStateLoss();
        }
        // Resuming runs after the commit, once the new fragment has been shown.
        if (currentFragment != null && currentFragment instanceof NewsWebViewFragment) {
            ((NewsWebViewFragment) currentFragment).onResume();
        } else if (currentFragment != null && currentFragment instanceof NewsViewPagerFragment) {
            ((NewsViewPagerFragment) currentFragment).resumeWebView();
        }


    }


    /**
     * Exits a live room left over from an earlier run, loads the login state and the columns, then
     * starts the screens requested at launch: the notification article first, then either the ad
     * article or the wake-up link, then the shortcut target. Each startActivity opens on top of
     * the home screen.
     */
    @Override
    protected void initListeners() {

        // A non-blank cached "online_liveId" means a live room was joined through getLiveData and
        // never exited, so it is exited now and the entry is blanked. The value is parsed as an
        // int.
        String onlineLiveId = CacheManager.getInstance(getApplicationContext()).getAsString("online_liveId");
        if (!StringUtils.isBlank(onlineLiveId)) {
            NewsDetailPresenter newsDetailPresenter = new NewsDetailPresenter();
            newsDetailPresenter.exitLive(Integer.parseInt(onlineLiveId));
            CacheManager.getInstance(getApplicationContext()).put("online_liveId", "");
        }
        //加载登录状态
        loadLoginInfo();

        //加载栏目内容
        loadColumns();
        if (fromGeTui) {
            Log.i(className, className + "-isFromGeTui-" + fromGeTui);
            Intent intent = buildGeTuiIntent();
            if (intent != null) {
                // The flag is cleared only when an intent was built; null or unparseable data
                // leaves it set.
                fromGeTui = false;
                startActivity(intent);
            }
        }

        // The ad takes priority: when it starts, htmlWakeApp stays true and onRestart opens the
        // link once the user comes back. The else-if tests hasAdArticle rather than the intent, so
        // a null ad intent also defers the link.
        if (hasAdArticle) {
            Log.i(className, className + "-isHasAdArticalContent-" + hasAdArticle);
            Intent intent = buildAdArticleIntent();
            if (intent != null) {
                adArticleLaunched = true;
                hasAdArticle = false;
                startActivity(intent);
            }
        } else if (htmlWakeApp) {
            // 没有启动广告时直接执行网页唤醒
            htmlWakeApp = false;
            htmlWakeHandled = true;
            htmlWakePending = false;
            // Bad link parameters only print a stack trace; the home screen stays.
            try {
                openJumpLink(jmLinkMap);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (fromShortcut) {
            Intent intent = new Intent();
            // The full launch extras are forwarded, with isFromShortcut put back as true.
            extras.putBoolean("isFromShortcut", fromShortcut);
            intent.putExtras(extras);
            intent.setClass(context, SelfMediaSubscribeDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only a first back press (repeat count 0) is handled here; held-down repeats and other
        // keys go to super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // An open drawer takes the press first: it is closed, and the method returns false
            // instead of true.
            if (navigationDrawerFragment != null && navigationDrawerFragment.isDrawerOpen()) {
                navigationDrawerFragment.closeDrawer();
                return false;
            }
            // A full-screen video is paused instead of the press leaving the page.
            if (currentFragment != null && currentFragment instanceof NewsVideoColumnListFragment) {
                if (((NewsVideoColumnListFragment) currentFragment).isFullScreen()) {

                    ((NewsVideoColumnListFragment) currentFragment).pauseVideo();
                    return true;
                }

            } else if (currentFragment != null && currentFragment instanceof NewsWebViewFragment) {
                // Web history is walked back before the app can exit.
                if (((NewsWebViewFragment) currentFragment).canGoBack()) {
                    ((NewsWebViewFragment) currentFragment).goBackOrFinish(this);
                    return true;
                }
            } else if (currentFragment != null && currentFragment instanceof NewsViewPagerFragment) {
                // For a view pager, the current child page decides: a full-screen video list, a
                // video or web page inside a NewsColumnListFragment, or a web fragment with
                // history.
                Fragment videoOrWebFragment0 = ((NewsViewPagerFragment) currentFragment).getCurrentFragment();


                //判断是否有视频窗口
                if (videoOrWebFragment0 != null && videoOrWebFragment0 instanceof NewsVideoColumnListFragment) {
                    NewsVideoColumnListFragment frag = (NewsVideoColumnListFragment) videoOrWebFragment0;
                    if (frag.isFullScreen()) {
                        frag.pauseVideo();
                        return true;
                    }
                }
                //判断视频列表是否被选中
                if (videoOrWebFragment0 != null && videoOrWebFragment0 instanceof NewsColumnListFragment
                        && ((NewsColumnListFragment) videoOrWebFragment0).isVideoShowing()) {
                    NewsColumnListFragment frag = (NewsColumnListFragment) videoOrWebFragment0;
                    Fragment videoOrWebFragment = frag.getCurrentFragment();
                    if (videoOrWebFragment != null) {
                        NewsVideoColumnListFragment videoFrag = (NewsVideoColumnListFragment) videoOrWebFragment;
                        if (videoFrag.isFullScreen()) {
                            videoFrag.pauseVideo();
                            return true;
                        }
                    }
                } else {
                    //判断是否有网页窗口
                    if (videoOrWebFragment0 != null && videoOrWebFragment0 instanceof NewsWebViewFragment) {
                        NewsWebViewFragment frag = (NewsWebViewFragment) videoOrWebFragment0;
                        if (frag.canGoBack()) {
                            frag.goBackOrFinish(this);
                            return true;
                        }
                    }
                    //判断网页界面是否被选中
                    if (videoOrWebFragment0 != null && videoOrWebFragment0 instanceof NewsColumnListFragment) {
                        // The cast below relies on isWebShowing meaning the current child is a
                        // NewsWebViewFragment.
                        NewsColumnListFragment frag = (NewsColumnListFragment) videoOrWebFragment0;
                        if (frag.isWebShowing()) {
                            Fragment videoOrWebFragment = frag.getCurrentFragment();
                            if (videoOrWebFragment != null) {
                                NewsWebViewFragment webFrag = (NewsWebViewFragment) videoOrWebFragment;
                                if (webFrag.canGoBack()) {
                                    webFrag.goBackOrFinish(this);
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // Nothing else used the press, so the double-press exit runs and the event counts as
            // handled.
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press shows a toast and opens a two-second window; a second press inside it saves
     * the subscriptions, reports the app close, finishes every activity and ends the process.
     * Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s only start a new window.
     */
    public void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(HomeActivity.this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            // The subscriptions are cached here because System.exit ends the process right after,
            // so this cannot wait for onDestroy.
            CacheManager.getInstance(getApplicationContext()).put("subscribeCats", readApp.subscribedXY);
            CacheManager.getInstance(getApplicationContext()).put("cache_subscribeColumn_siteID_" + ReaderApplication.siteId, new Gson().toJson(readApp.subscribedColumns));

            AnalyticsEventSubmitter submitter = AnalyticsEventSubmitter.getInstance(readApp);
            submitter.reportAppClose();

            finish();
            ActivityStack.getInstance().finishAll();
            System.exit(0);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error layout requests the column list again; other ids are ignored.
            case R.id.layout_error:
                loadColumns();
                break;
            default:
                break;
        }
    }

    /**
     * 通过打开的通知栏信息，组装实际意图
     *
     * @return 组装好的意图
     */
    private Intent buildGeTuiIntent() {
        // The target is chosen by the JSON "type"; optInt gives 0 for a missing type, which falls
        // to the plain detail screen. Example: {"type":1,"theNewsID":12} opens ImageViewActivity
        // with news_id 12 and column_id 0.
        Bundle bd = new Bundle();
        bd.putBoolean("isFromGeTui", fromGeTui);
        Intent intent = null;
        // Null or empty data returns null, so nothing is started.
        if (getuiData != null && !getuiData.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(getuiData);
                int articalType = jsonObject.optInt("type");
                if (articalType == 4) {
                    // Each intent is created before its keys are read, so a JSONException from a
                    // missing key returns the intent carrying only the extras put so far.
                    intent = new Intent(HomeActivity.this, LinkWebViewActivity.class);
                    bd.putInt("theNewsID", jsonObject.getInt("theNewsID"));
                    bd.putString("URL", jsonObject.getString("linkurl"));
                } else if (articalType == 1) {
                    intent = new Intent(HomeActivity.this, ImageViewActivity.class);
                    bd.putInt("news_id", jsonObject.getInt("theNewsID"));
                    bd.putInt("column_id", 0);
                    bd.putInt("countPraise", 0);
                } else if (articalType == 3) {
                    intent = new Intent(HomeActivity.this, XHSpecialActivity.class);
                    bd.putString("specialnodeid", jsonObject.getInt("linkID") + "");
                    bd.putInt("newsid", jsonObject.getInt("theNewsID"));
                } else if (articalType == 6) {
                    intent = new Intent(HomeActivity.this, LivingListItemDetailActivity.class);
                    SeeLiving seeLiving = new SeeLiving();
                    seeLiving.fileId = jsonObject.getString("linkID");
                    seeLiving.title = jsonObject.getString("getui_title");
                    seeLiving.url = jsonObject.optString("url");
                    seeLiving.multimediaLink = jsonObject.optString("multimediaLink");
                    bd.putSerializable("seeLiving", seeLiving);
                    bd.putInt("newsid", jsonObject.getInt("theNewsID"));
                } else {
                    intent = new Intent(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
                    bd.putInt("countPraise", 0);
                    bd.putInt("news_id", jsonObject.getInt("theNewsID"));
                    bd.putInt("column_id", 0);
                    bd.putString("theTitle", "" + jsonObject.getString("getui_title"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (intent != null) {
            intent.putExtras(bd);
        }
        return intent;
    }

    /**
     * 通过打开的启动广告栏信息，组装实际意图
     *
     * @return 组装好的意图
     */
    private Intent buildAdArticleIntent() {
        // Ad type 3 opens the detail screen and type 1 the link web view; any other type leaves
        // the intent without a component. Example: a type-1 ad sends its contentUrl as both "URL"
        // and "shareUrl", with bottomBar "false".
        Intent intent = new Intent();
        Bundle bd = new Bundle();
        int articleType = adArticle.getArticleType();
        if (articleType == 3) {
            Log.i(className, className + "-isHasAdArticalContent-" + 0);
            // Called only while hasAdArticle is true, so this flag is sent as true.
            bd.putBoolean("isHasAdArticalContent", hasAdArticle);
            bd.putInt("theNewsID", adArticle.getFileId());
            bd.putString("theTitle", adArticle.getTitle());
            bd.putString("contentUrl", adArticle.getContentUrl());
            bd.putSerializable("adArticalContent", adArticle);
            intent.putExtras(bd);
            intent.setClass(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
        } else if (articleType == 1) {
            Log.i(className, className + "-isHasAdArticalContent-" + 1);
            bd.putBoolean("isHasAdArticalContent", hasAdArticle);
            bd.putInt("fileId", adArticle.getFileId());
            bd.putString("title", adArticle.getTitle());
            bd.putString("URL", adArticle.getContentUrl());
            bd.putString("shareUrl", adArticle.getContentUrl());
            bd.putString("bottomBar", "false");
            bd.putSerializable("adArticalContent", adArticle);
            intent.putExtras(bd);
            intent.setClass(HomeActivity.this, LinkWebViewActivity.class);
        }
        // Only setClass gives the intent a component, so unmatched types return null and nothing
        // is started.
        return intent.getComponent() != null ? intent : null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions marked sticky receive any matching sticky event at this call, so a stored
        // SaveNightModeState finishes the activity and a stored AccountBox marks the user logged
        // in.
        EventBus.getDefault().register(this);
        // The red-dot presenter is kept in homeManager and refreshed once per creation.
        homeManager = new RedDotPresenter(this);
        homeManager.refreshRedDot();
        // Connectivity changes reach ConnectionChangeReceiver until onDestroy unregisters it.
        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);

        // Initialises the speech library with its app id configuration string.
        SpeechUtility.createUtility(context, "appid=IFLYTEK_APP_ID_PLACEHOLDER");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The wake-up and ad flags are reset so a new instance starts from a clean state.
        adArticleLaunched = false;
        htmlWakeHandled = false;
        htmlWakePending = false;
        EventBus.getDefault().unregister(this);
        // The null check together with nulling the field keeps the receiver from being
        // unregistered twice.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }

        //缓存已订阅栏目列表  getApplicationContext()防止内存泄漏
        CacheManager.getInstance(getApplicationContext()).put("cache_subscribeColumn_siteID_" + ReaderApplication.siteId, new Gson().toJson(readApp.subscribedColumns));
    }


    /**
     * 加载登录状态和用户信息
     */
    private void loadLoginInfo() {
        // The cached account JSON is keyed by site id; a missing or blank entry leaves
        // readApp.isLogin as it already was. An account that parses without a member clears the
        // login flag and deletes both cached entries of the site. A valid one posts a sticky
        // AccountBox, which this activity's refreshLoginInfo also receives.
        String account_str = cache.getAsString("login_siteID_" + ReaderApplication.siteId);

        Log.i(className, className + "-setLoginInfo-account_str-" + account_str);
        if (account_str != null && !account_str.trim().equals("")) {
            // readApp.isLogin is true for a valid account, false otherwise.
            account = Account.objectFromData(account_str);

            if (account != null && account.getMember() != null) {

                //设置登录状态为已登录
                readApp.isLogin = true;
                if (account.getIsThirdPartyLogin()) {
                    // isThirdPartyLogin is only ever set to true here, never reset.
                    readApp.isThirdPartyLogin = true;
                }

                EventBus.getDefault().postSticky(new MemberSession.AccountBox(account));
            } else {
                //设置登录状态为未登录
                readApp.isLogin = false;
                cache.remove("login_siteID_" + ReaderApplication.siteId);
                cache.remove("cache_subscribeColumn_siteID_" + ReaderApplication.siteId);
            }
        }
        // APP_START is submitted whenever isLogin is true at this point, including a true value
        // set before this call.
        if (readApp.isLogin) {
            //报APP启动日志
            readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.APP_START);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(final MemberSession.AccountBox accountBox) {
        // Only sets the login flag; a box with a null account leaves it unchanged.
        if (accountBox.account != null) {
            readApp.isLogin = true;
            Log.i(className, className + "-refreshLoginInfo-" + accountBox.account.getMember().getUsername());
        }
    }

    @Subscribe
    public void refreshRedDoc(final MemberSession.EmptyBoxP emptyBox) {
     // No thread mode is given, so this runs on the posting thread; bottomAdapter must already be
     // created by initData.
     bottomAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void download(final MemberSession.EmptyBoxU emptyBox) {
        // No thread mode is given, so the dialog is built on the posting thread.
        showDownloadDialog();
    }

    /**
     * 退出登录后设置登录状态为未登录
     *
     * @param accountBox
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(MemberSession.EmptyBoxM emptyBoxM) {
        // Being sticky, a stored EmptyBoxM also marks the user logged out on each new registration
        // until the event is removed.
        readApp.isLogin = false;
    }

    /**
     * 加载栏目内容
     */
    public void loadColumns() {

        // Requests all columns of the site with parentColumnId and version "0". An empty body,
        // unparseable JSON or an empty column list shows the error layout; otherwise the list is
        // filtered, the bottom bar is resized and a tab is selected.
        WelcomeRepository.getInstance().loadAllColumns("" + ReaderApplication.siteId, "" + parentColumnId, "" + version, new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                if (StringUtils.isBlank(data) || data == null || data.length() <= 0) {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                    return;
                }
                ColumnsResponse columnsResponse = JsonUtil.fromJson(data, ColumnsResponse.class);
                if (columnsResponse == null || columnsResponse.columns == null || columnsResponse.columns.size() <= 0) {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                    return;
                }

                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);

                setColumns(columnsResponse.columns);
                if (readApp.recentColumns != null && readApp.recentColumns.size() > 0) {

                    // One grid column per channel, and setColumns caps the list at five.
                    bottomGridView.setNumColumns(readApp.recentColumns.size());
                    bottomAdapter.notifyDataSetChanged();//更新
                    // After a night-mode restart the saved tab is shown again instead of the first
                    // one.
                    if (nightModeChanged) {
                        showColumnFragment(savedPosition);
                        bottomAdapter.setSelectedPosition(savedPosition);
                        bottomAdapter.notifyDataSetChanged();
                    } else {
                        showColumnFragment(0);
                        bottomAdapter.setSelectedPosition(0);
                        bottomAdapter.notifyDataSetChanged();
                    }
                    // With a single channel the bottom bar is hidden.
                    if (readApp.recentColumns.size() == 1) {
                        bottomGridView.setVisibility(View.GONE);
                    }
                }

                // A type-4004 column kept as currentColumn is posted to other subscribers when its
                // style is 218.
                if (readApp.currentColumn != null && readApp.currentColumn.getColumnStyleIndex() == 218) {
                    EventBus.getDefault().post(readApp.currentColumn);
                }
            }

            @Override
            public void onFailure2(String data) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rebuilds readApp.recentColumns from type-4003 columns, keeping only the first of style 218,
     * and records the first 4004 and 4005 columns as currentColumn and selectedColumn when those
     * are still null, so values from an earlier load are kept. Example: [A(4003,218), B(4003,218),
     * C(4004), D(4003,100)] gives recentColumns [A, D] and currentColumn C.
     */
    private void setColumns(ArrayList<Column> columns) {
        readApp.recentColumns.clear();
        for (Column c : columns) {
            if (c.getColumnTypeIndex() == 4003) {
                if(c.getColumnStyleIndex()!=218){
                    readApp.recentColumns.add(c);
                }else if(firstColumnPending)
                {
                    readApp.recentColumns.add(c);
                    firstColumnPending = false;
                }
            } else if (c.getColumnTypeIndex() == 4004 && readApp.currentColumn == null) {
                readApp.currentColumn = c;
            } else if (c.getColumnTypeIndex() == 4005 && readApp.selectedColumn == null) {
                readApp.selectedColumn = c;
            }
        }

        // 首页最多保留5个频道
        if(readApp.recentColumns.size()>5){
            int length = readApp.recentColumns.size();
            ArrayList<Column> tmp = new ArrayList<Column>();
            tmp.addAll(readApp.recentColumns);
            for (int i = 5; i < length; i++) {
                readApp.recentColumns.remove(tmp.get(i));
            }
        }

        // A fresh all-null array drops every reference to previously created fragments, so each
        // column's fragment is recreated when it is next shown.
        fragments = new Fragment[readApp.recentColumns.size()];//根据频道列表创建管理栏目的fragment的数组

        // 没有为空
        if (fragments.length <= 0) {
            // An empty channel list shows the error layout; layoutContainer is not hidden here.
            layoutError.setVisibility(View.VISIBLE);
        }
        firstColumnPending = true;

    }


    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        progressBar = new NumberProgressBar(context, null);
        // 30 dp of padding on the left, top and right sides, none at the bottom.
        progressBar.setPadding(CommonUtils.dp2px(context, 30.0F), CommonUtils.dp2px(context, 30.0F),
                CommonUtils.dp2px(context, 30.0F), 0);
        // ColumnDownloader works through readApp.columnList, updating this progress bar; both
        // callbacks toast the result and close the dialog.
        downloadTask = new ColumnDownloader(context, progressBar, builder, readApp.columnList, new LoadCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showShort(context, "下载完成");
                // Any exception thrown by dismiss is printed and swallowed, so the callback always
                // finishes.
                if (downloadDialog != null) {
                    try {
                        downloadDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure2(Object object) {
                ToastUtils.showShort(context, "下载失败");
                if (downloadDialog != null) {
                    try {
                        downloadDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {


            }
        });

        // The download starts before the dialog is created; both callbacks check downloadDialog
        // for null before dismissing it.
        downloadTask.downloadNext();
        builder.setTitle("下载中");
        // The dialog cannot be cancelled by back or an outside tap; the Cancel button is the only
        // way to stop the download.
        builder.setCancelable(false);
        builder.setView(progressBar);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling stops the task and drops the reference before the dialog closes.
                downloadTask.cancel();
                downloadTask = null;
                dialog.dismiss();
            }
        });

        downloadDialog = builder.create();
        downloadDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(CodeRecord codeRecord) {
        // Only code 2 refreshes the bottom bar; other codes are ignored.
        if (codeRecord.code == 2) {
            if (bottomAdapter != null) {
                bottomAdapter.notifyDataSetChanged();
            }
        }

    }

    @Subscribe
    public void refreshDrawerLayout(final MemberSession.BoolBox boolBox) {
        // Forwards the box flag to onPageChangeDone, whose body here is empty.
        onPageChangeDone(boolBox.flag);
    }

    @Subscribe
    public void refreshFirstView(final MemberSession.IntBox intBox) {
        // Selects the same tab loadColumns would: savedPosition after a night-mode restart, else
        // 0.
        if (intBox != null) {
            if (nightModeChanged) {
                showColumnFragment(savedPosition );
                bottomAdapter.setSelectedPosition(savedPosition);
                bottomAdapter.notifyDataSetChanged();
            } else {
                showColumnFragment(0);
                bottomAdapter.setSelectedPosition(0);
                bottomAdapter.notifyDataSetChanged();
            }
            // Removes the box from EventBus's sticky store in case it was posted sticky, so later
            // sticky subscribers do not receive it.
            EventBus.getDefault().removeStickyEvent(intBox);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(final MemberSession.FlagBox flagBox) {


    }

    @Subscribe
    public void changePage(final EventMessage.ChangePageEvent changePageEvent) {
        // Events not meant for the main page are ignored; the rest switch tabs like a bottom-bar
        // tap, without the style-313 check, so position must index recentColumns.
        if (!changePageEvent.isMain) {
            return;
        }
        currentPosition = changePageEvent.position;
        showColumnFragment(changePageEvent.position);
        bottomAdapter.setSelectedPosition(changePageEvent.position);
        bottomAdapter.notifyDataSetChanged();
        onPageChangeDone(false);

    }

    // 接收夜间模式更改的Event，关闭当前页面
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshHomeNight(EventMessage.SaveNightModeState state) {
       // Being sticky, a SaveNightModeState already stored when onCreate registers finishes this
       // activity at once; the event is not removed here.
       finish();
    }

    /**
     * Empty hook; callers pass false after a tab switch or the BoolBox flag.
     */
    public void onPageChangeDone(boolean searchMode) {
    }

    @Override
    public boolean onSwipeRight(float distanceX, float distanceY) {
        // Returning false leaves right swipes unhandled by this screen.
        return false;
    }

    /**
     * 权限申请结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled permission request gives empty result arrays, which return early.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            // Request 101 opens the scanner only when the first permission was granted; request
            // 102 opens the invite-code screen whatever the result. Both create a LocationUtil
            // first.
            case 101:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new LocationUtil(ReaderApplication.getInstance());
                    Intent intentCode = new Intent(HomeActivity.this, MipcaActivityCapture.class);
                    startActivity(intentCode);
                }
                break;
            case 102:
                new LocationUtil(ReaderApplication.getInstance());
                Intent intent = new Intent(this, InviteCodeActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * 监测屏幕旋转回调事件
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //监测横竖屏
        if (currentFragment instanceof TVColumnChannelDetailH5Fragment) {
            // Rotation changes fullscreen and the bottom bar only for a TV H5 fragment, or for a
            // view pager showing its TV channel.
            adjustLayoutForOrientation();
        } else if (currentFragment != null && currentFragment instanceof NewsViewPagerFragment) {
            if (((NewsViewPagerFragment) currentFragment).isTvChannelShowing()) {
                adjustLayoutForOrientation();
            }
        }

    }

    /**
     * 根据横竖屏切换全屏状态和底部栏的显示
     */
    public void adjustLayoutForOrientation() {
        //监测横竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape swaps the force-not-fullscreen flag for fullscreen and hides the bottom
            // bar; portrait reverses both; any other orientation value changes nothing.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (bottomGridView != null) {
                bottomGridView.setVisibility(View.GONE);
            }

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            if (bottomGridView != null) {
                bottomGridView.setVisibility(View.VISIBLE);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiveData(LivingMessageEvent livingMessageEvent) {
        liveActive = true;
        // The live id is kept in the field for onRestart and in the cache for initListeners, so it
        // can be exited on return or at the next launch.
        liveId = livingMessageEvent.getLiveId();
        CacheManager.getInstance(getApplicationContext()).put("online_liveId", "" + liveId);
    }

    private int liveId;

    /**
     * 界面重新开启执行
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Exits the live room once on return and blanks the cached id.
        if (liveActive) {
            liveActive = false;
            NewsDetailPresenter newsDetailPresenter = new NewsDetailPresenter();
            newsDetailPresenter.exitLive(liveId);
            CacheManager.getInstance(getApplicationContext()).put("online_liveId", "");
        }

        // A wake-up link deferred behind the ad article is opened on the first restart;
        // htmlWakeApp is cleared first so it opens only once.
        if (htmlWakeApp) {
            htmlWakeApp = false;
            htmlWakeHandled = true;
            try {
                openJumpLink(jmLinkMap);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            htmlWakePending = false;
        }

    }

    /**
     * 界面从后台切换回来执行
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "首页";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Created in onCreate and used there for one red-dot refresh.
     */
    RedDotPresenter homeManager;

    /**
     * Set by showDownloadDialog; each call replaces the dialog, task and progress bar of the
     * previous one.
     */
    private AlertDialog downloadDialog;
    private ColumnDownloader downloadTask;
    private NumberProgressBar progressBar;

    /**
     * Registered in onCreate; onDestroy unregisters it and sets it to null.
     */
    private ConnectionChangeReceiver connectionReceiver;

}
