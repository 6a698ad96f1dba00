/*
 * Shows one subscribable column: a collapsing header with image, name, description and subscriber
 * count, subscribe and cancel buttons, and a pager of up to five child-column fragments with a tab
 * strip. initData creates two presenters and asks SubscribeColumnPresenter for the column and its
 * children; the answer comes back through showColumns, which fills the header and rebuilds titles,
 * fragments and the pager adapter. Subscribe and cancel taps send JSON params through
 * MySubscribeColumnPresenter2 and set the requesting flag. onColumnToggled takes the result,
 * updates the buttons, subscribeStatus and readApp.subscribedColumns, then clears the flag.
 * Sharing opens a popup whose entries pass an encoded link from buildShareParams to the share
 * helper.
 */
package com.galvovex.product.newsdetail;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.AddSubscribeEvent;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.presenter.SubscribeColumnPresenter;
import com.galvovex.product.newsdetail.view.ColumnView;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.subscribe.presenter.MySubscribeColumnPresenter2;
import com.galvovex.product.subscribe.callback.ColumnCallback;
import com.galvovex.product.util.AppBarStateChangeListener;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.view.SubscribePagerTitleView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Predicate;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONObject;

public class SubscribeColumnDetailActivity extends BaseActivity implements ColumnView, ColumnCallback {

    /**
     * Used as the log tag when shareToPlatform logs the share URL.
     */
    private String tag = "SubscribeColumnDetailActivity";
    /**
     * Created in initData; its loadSubColumns results arrive in showColumns. onResume checks it
     * for null before reloading.
     */
    private SubscribeColumnPresenter columnPresenter;
    /**
     * Sends the subscribe and cancel requests built in onClick; the outcome is handled in
     * onColumnToggled.
     */
    private MySubscribeColumnPresenter2 subscribePresenter;

    @Bind(R.id.mydynamic_bg)
    ImageView bgView;
    @Bind(R.id.mydynamic_user_photo)
    ImageView photoView;
    @Bind(R.id.mydynamic_user_name)
    TextView nameView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.addsubscribe_right_add)
    TextView addSubcribeView;
    @Bind(R.id.addsubscribe_right_cancel)
    TextView cancleSubcribeView;
    @Bind(R.id.mydynamic_focus)
    TextView subscribeNumView;
    @Bind(R.id.mydynamic_user_abstract)
    TextView infoView;
    @Bind(R.id.subcribedetail_top)
    RelativeLayout topLayoutView;
    @Bind(R.id.mydynamic_back)
    ImageView backView;
    @Bind(R.id.mydynamic_add)
    ImageView toolAddView;
    @Bind(R.id.mydynamic_share)
    ImageView shareView;

    @Bind(R.id.mydynamic_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.mydynamic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.layout_mydynamic_indicator)
    LinearLayout layout_mydynamic_indicator;

    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.layout_subscribe_content)
    RelativeLayout layout_subscribe_content;
    @Bind(R.id.collapsingLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.main_layout)
    CoordinatorLayout main_layout;

    /**
     * Id of the column shown here, read from the "columnId" extra. It stays 0 when no extras are
     * given, and it is the id sent in every subscribe, cancel and share request.
     */
    private int columnId = 0;

    /**
     * Starts as "0" and is overwritten only when an account with data is found. When none is
     * found, requests go out with whatever value it last held.
     */
    private String userId = "0";
    /**
     * Set in showColumns to the column image or its phone-icon fallback. Used as the share
     * thumbnail, both for the Glide bitmap load and for the URL passed to the share helper.
     */
    private String imageUrl = "";
    /**
     * Set to the column description in showColumns. shareToPlatform may replace a blank value with
     * the app description.
     */
    private String shareDescription = "";
    private String columnName="";
    private String columnDescription="";

    /**
     * 1 means subscribed. showColumns sets it from getIsSubscribe, and onColumnToggled sets it to
     * 1 after a subscribe and 0 after a cancel. The collapsed-toolbar listener reads it to decide
     * whether toolAddView shows.
     */
    private int subscribeStatus;

    private NewsFragmentPagerAdapter pagerAdapter;
    /**
     * True from the moment a subscribe or cancel request is sent until onColumnToggled runs. While
     * it is true, further taps on those buttons show a toast and send nothing.
     */
    public boolean requesting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.subscribecolumn_detailactivity;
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

    /**
     * With no extras, all three values keep their defaults. focusColumnId defaults to -1 when
     * "pSubscribe" is absent, so no child page is preselected unless a child has that id.
     * currentColumn must be present before showColumns runs, because its configs are copied onto
     * every page.
     */
    @Override
    protected void initArguments(Bundle extras) {
        if(extras!=null){
            this.columnId=extras.getInt("columnId");
            focusColumnId=extras.getInt("pSubscribe",-1);
            currentColumn = (Column) extras.getSerializable("column");
        }
    }

    /**
     * Single handler for the five views bound with listeners. Back finishes the activity. The
     * header subscribe button, the toolbar add icon and the cancel button each follow the same
     * login, then requesting, then request pattern. Share opens the bottom popup anchored on
     * main_layout.
     */
    @OnClick({R.id.addsubscribe_right_add, R.id.mydynamic_back,R.id.addsubscribe_right_cancel,R.id.mydynamic_add,R.id.mydynamic_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mydynamic_back:
                finish();
                break;
            case R.id.addsubscribe_right_add://订阅
                // The login gate is ReaderApplication.isLogin. When it is false the user is
                // sent to NewLoginActivity and no request is made.
                if(ReaderApplication.isLogin) {
                    // Allows only one subscribe or cancel request in flight. The flag is set after
                    // the request call and cleared in onColumnToggled.
                    if(!requesting) {
                        // Posts a MemberSession.IntPairBoxR on the default EventBus before the
                        // request. The toolbar add icon branch below skips this post.
                        MemberSession.IntPairBoxR event = new MemberSession.IntPairBoxR(400005, 0, 0);
                        EventBus.getDefault().post(event);
                        //execute API for add rss
                        Account account = readApp.getAccountInfo();
                        // Refreshes userId from the current account. If the account or its data is
                        // null, the previous userId (initially "0") is sent instead.
                        if (account != null && account.getData() != null) {
                            userId = account.getData().getId();
                        }
                        try {
                            // The params carry siteID, the column id, userID and type 1. Subscribe
                            // and cancel send the same four keys and differ only in which
                            // presenter method receives them.
                            JSONObject params = new JSONObject();
                            params.putOpt("siteID", readApp.appSiteId);
                            params.putOpt("id", columnId);
                            params.putOpt("userID", userId);
                            params.putOpt("type", 1);
                            subscribePresenter.subscribeTopic(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        requesting = true;
                    }else{
                        ToastUtils.showShort(context,"正在处理请稍候");
                    }
                }else{
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Same flow as subscribe, but it calls cancelTopicSubscription; the result is handled
            // by onColumnToggled.
            case R.id.addsubscribe_right_cancel://取消订阅
                if(ReaderApplication.isLogin) {
                    if(!requesting) {
                        MemberSession.IntPairBoxR event = new MemberSession.IntPairBoxR(400005, 0, 0);
                        EventBus.getDefault().post(event);
                        Account account = readApp.getAccountInfo();
                        if (account != null && account.getData() != null) {
                            userId = account.getData().getId();
                        }

                        try {
                            JSONObject params = new JSONObject();
                            params.putOpt("siteID", readApp.appSiteId);
                            params.putOpt("id", columnId);
                            params.putOpt("userID", userId);
                            params.putOpt("type", 1);
                            subscribePresenter.cancelTopicSubscription(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        requesting = true;
                    }else{
                        ToastUtils.showShort(context,"正在处理请稍候");
                    }
                }else{
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Reached from the toolbar icon, which shows only while the bar is collapsed and
            // subscribeStatus is not 1. It sends the same subscribe params but posts no
            // MemberSession event.
            case R.id.mydynamic_add://订阅
                if(ReaderApplication.isLogin) {
                    if(!requesting) {
                        //execute API for add rss
                        Account account = readApp.getAccountInfo();
                        if (account != null && account.getData() != null) {
                            userId = account.getData().getId();
                        }
                        try {
                            JSONObject params = new JSONObject();
                            params.putOpt("siteID", readApp.appSiteId);
                            params.putOpt("id", columnId);
                            params.putOpt("userID", userId);
                            params.putOpt("type", 1);
                            subscribePresenter.subscribeTopic(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        requesting = true;
                    }else{
                        ToastUtils.showShort(context,"正在处理请稍候");
                    }
                }else{
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mydynamic_share://分享专栏
                showSharePopup(main_layout);
                break;


            default:
                break;
        }
    }

    /**
     * On every resume, reloads the column and its children when an account with data exists, so
     * showColumns runs again and rebuilds the pages. Without an account, the data loaded in
     * initData stays on screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Account account = getAccount2();
        if (account != null && account.getData() != null) {
            userId = account.getData().getId();
            if(columnPresenter!=null){
                columnPresenter.loadSubColumns(userId, columnId);
            }
        }
    }

    /**
     * Order matters here: window and windowParams are captured first for the share popup's
     * dimming, and both presenters must exist before loadSubColumns and before any tap reaches
     * onClick.
     */
    @Override
    protected void initData() {
        window = getWindow();
        windowParams = window.getAttributes();

        // The theme colour string goes through Color.parseColor, which throws
        // IllegalArgumentException on a value it cannot parse.
        subscribeNumView.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
        Drawable subcribeBg = DrawableUtils.createStrokedDrawable(Color.parseColor(readApp.uiConfig.getThemeColor()), Color.parseColor(readApp.uiConfig.getThemeColor()), 0, 0, 0, 8f);
        addSubcribeView.setBackground(subcribeBg);

        // Night mode changes only the cancel button's background; the subscribe button always uses
        // the theme colour.
        if(isNightMode){
            Drawable cancleSubcribeBg = DrawableUtils.createStrokedDrawable(Color.parseColor("#000000"),Color.parseColor("#666666"),0,0,0,8f);
            cancleSubcribeView.setBackground(cancleSubcribeBg);
        }

        // On API 21 and up the status bar is made translucent, so the collapsing header can draw
        // beneath it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            //设置状态栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Here userId comes from getAccount2, while the click handlers read
        // readApp.getAccountInfo.
        Account account = getAccount2();
        if (account != null && account.getData() != null) {
            userId = account.getData().getId();
        }
        columnPresenter=new SubscribeColumnPresenter(context,readApp);
        columnPresenter.setView(this);

        subscribePresenter=new MySubscribeColumnPresenter2(context,readApp);
        subscribePresenter.setView(this);

        // First load of the column. Its result fills the header and pager through showColumns.
        columnPresenter.loadSubColumns(userId, columnId);

        // Expanded shows the header content and hides the toolbar title and add icon. Collapsed
        // shows the title, shows the add icon only when not subscribed, and hides the header
        // content.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //扩张状态
                    title.setVisibility(View.GONE);
                    toolAddView.setVisibility(View.GONE);
                    layout_subscribe_content.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    title.setVisibility(View.VISIBLE);
                    // Any value other than 1, including the initial 0 before showColumns runs,
                    // shows the toolbar subscribe icon.
                    if(subscribeStatus==1){
                        toolAddView.setVisibility(View.GONE);
                    }else{
                        toolAddView.setVisibility(View.VISIBLE);
                    }
                    layout_subscribe_content.setVisibility(View.GONE);


                } else {
                    //中间状态
                    if (title.getVisibility() == View.VISIBLE) {
                        // Between the two states, the title is hidden and the header content
                        // shown. toolAddView keeps whatever visibility the last full state gave
                        // it.
                        title.setVisibility(View.GONE);
                    }
                    layout_subscribe_content.setVisibility(View.VISIBLE);
                }
            }
        });


        // Posts an AddSubscribeEvent built with no arguments, unlike the (columnId, 0) form posted
        // after a subscribe or cancel result.
        AddSubscribeEvent addSubscribeEvent = new AddSubscribeEvent();
        EventBus.getDefault().post(addSubscribeEvent);

    }

    @Override
    protected void initListeners() {

    }

    /**
     * The loading, error and network callbacks below are empty, so a failed load leaves the screen
     * as it was, with no message.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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

    /**
     * Child column id from the "pSubscribe" extra. showColumns uses it to choose the first page
     * shown.
     */
    private int focusColumnId;
    /**
     * Column passed in the extras. Its count-click and publish-time configs are copied onto every
     * page's column.
     */
    private Column currentColumn;

    /**
     * Does nothing when column is null. Otherwise it fills the header, then rebuilds the pages.
     * With 7 children, only the first 5 become pages and the tab strip shows. With 1 child there
     * is one page and no strip. With none, a single synthetic page stands for the column itself.
     * The first child whose id equals focusColumnId becomes the current page; with no match,
     * currentIndex keeps its value from an earlier call (0 at first).
     */
    @Override
    public void showColumns(final Column column, final ArrayList<Column> columns) {
        if(column != null){
            columnName=column.getColumnName();
            columnDescription=column.getDescription();
            subscribeStatus=column.getIsSubscribe();
            int rssCount=column.getRssCount();

            // Exactly one of the two header buttons is visible. Subscribed (1) shows cancel; any
            // other value shows subscribe.
            if(subscribeStatus==1){//已订阅
                addSubcribeView.setVisibility(View.GONE);
                cancleSubcribeView.setVisibility(View.VISIBLE);
            }else{
                addSubcribeView.setVisibility(View.VISIBLE);
                cancleSubcribeView.setVisibility(View.GONE);
            }

            nameView.setText(columnName);
            title.setText(columnName);
            infoView.setText(columnDescription);
            // Shows the count with a fixed suffix; for example, 12 subscribers gives "12" plus
            // that suffix.
            subscribeNumView.setText(rssCount+" 订阅");

            // The column image falls back to the phone icon when blank. The chosen URL also
            // becomes the share image, and when both are blank the default drawable is set
            // directly.
            String columnImg2 = column.getColumnImage();
            if(StringUtils.isBlank(columnImg2)){
                columnImg2=column.getPhoneIcon();
            }
            imageUrl = columnImg2;
            shareDescription = columnDescription;
            //加载栏目图片
            if (!StringUtils.isBlank(columnImg2)) {
                Glide.with(context)
                    .load(columnImg2)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .into(photoView);
                // The grayscale filter is applied as soon as the load starts, so it covers both
                // the placeholder and the loaded image.
                if (isGrayMode) {
                    photoView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            }else{
                photoView.setImageResource(R.drawable.default_image);
            }

            // This local imageUrl shadows the field, so the top icon is used only for the header
            // background and never as the share image.
            String imageUrl=column.getTopIcon();
            if (!StringUtils.isBlank(imageUrl)) {
                Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.subscribecolumn_detail_bg)
                    .into(bgView);
                if (isGrayMode) {
                    bgView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            }else{
                // Without a top icon, bgView keeps its layout drawable and the collapsed scrim
                // colour is set to a fixed dark grey.
                collapsingToolbarLayout.setContentScrimColor(Color.parseColor("#424448"));
            }

            ArrayList<Column> cs = new ArrayList<>();
            // Old fragments are dropped before a new list and adapter replace them, so a reload
            // from onResume starts from a fresh set.
            fragments.clear();
            if (columns != null && columns.size() > 0) {
                int colCount = columns.size();
                if (colCount > 5) {
                    colCount = 5;
                }

                for (int i = 0; i < colCount; i++) {
                    // These calls change the Column objects in the list the presenter passed in,
                    // not copies.
                    columns.get(i).setCountClickConfig(currentColumn.getCountClickConfig());
                    columns.get(i).setPublishTimeConfig(currentColumn.getPublishTimeConfig());
                    cs.add(columns.get(i));
                }

                fragments = createFragments(cs);

                pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
                mViewPager.setAdapter(pagerAdapter);

                // A tab strip for a single page would be redundant, so the indicator and its
                // container appear only for two to five pages.
                if (colCount > 1) {
                    magicIndicator.setVisibility(View.VISIBLE);
                    layout_mydynamic_indicator.setVisibility(View.VISIBLE);
                    setupIndicator();
                } else {
                    magicIndicator.setVisibility(View.GONE);
                    layout_mydynamic_indicator.setVisibility(View.GONE);
                }

                for (int j = 0; j < cs.size(); j++) {
                    Column column1=cs.get(j);
                    if (column1 != null) {
                        int temSubId = column1.getColumnId();
                        if (focusColumnId == temSubId) {
                            currentIndex = j;
                            break;
                        }
                    }
                }
                // If no child matched, the page at the retained currentIndex is selected. With 3
                // pages, currentIndex must still be 0 to 2 from an earlier result.
                mViewPager.setCurrentItem(currentIndex);

            } else {
                Column column1 = new Column();
                column1.setColumnStyle(201);
                column1.setColumnId(column.getColumnId());
                column1.setColumnName(column.getColumnName());
                column1.setCountClickConfig(currentColumn.getCountClickConfig());
                column1.setPublishTimeConfig(currentColumn.getPublishTimeConfig());
                column1.setColumnType("-111111");
                cs.add(column1);

                fragments = createFragments(cs);

                pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
                mViewPager.setAdapter(pagerAdapter);
                magicIndicator.setVisibility(View.GONE);
                layout_mydynamic_indicator.setVisibility(View.GONE);
            }

        }

    }

    /**
     * This callback and the three after it are part of ColumnCallback; the screen ignores them.
     */
    @Override
    public void onColumnsLoaded(int totalPage, ArrayList<Column> columns) {

    }

    @Override
    public void onColumnTreeLoaded(int totalPage, ArrayList<Column> columns, HashMap<Column, ArrayList<Column>> childColumns) {

    }

    @Override
    public void onColumnsReady(ArrayList<Column> columns) {

    }

    @Override
    public void onColumnsMapped(ArrayList<Column> columns, HashMap<Integer, ArrayList<HashMap<String, String>>> params) {

    }

    /**
     * 订阅或取消订阅的结果
     */
    @Override
    public void onColumnToggled(String tag, boolean success) {
        // Only the tags "Add" and "Cancle" are acted on. Any other tag, on success or failure,
        // just clears requesting at the end.
        if (success) {
            if ("Add".equals(tag)) {
                ToastUtils.showShort(context, "订阅成功");
                addSubcribeView.setVisibility(View.GONE);
                cancleSubcribeView.setVisibility(View.VISIBLE);
                // Keeps subscribeStatus in step with the buttons, so collapsing the bar afterwards
                // keeps the toolbar add icon hidden.
                subscribeStatus=1;
                Column column = new Column();
                column.setColumnId(columnId);
                // A Column carrying only the id is enough for the list, since removal below
                // matches on getColumnId alone. The list is persisted right after.
                readApp.subscribedColumns.add(column);
                readApp.saveSubscribedColumns();
                if(toolAddView.getVisibility()==View.VISIBLE){
                    toolAddView.setVisibility(View.GONE);
                }
                // The same (columnId, 0) event is posted after both a subscribe and a cancel, but
                // the task submission on the next line happens only for a subscribe.
                AddSubscribeEvent addSubscribeEvent = new AddSubscribeEvent(columnId, 0);
                EventBus.getDefault().post(addSubscribeEvent);
                readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.SUBCIRB, ""+columnId);
            } else if ("Cancle".equals(tag)) {
                Column column = new Column();
                column.setColumnId(columnId);
                // Collection.removeIf needs API 24. Below that, the loop walks a copy so that
                // removing from the shared list does not disturb it. It stops at the first match,
                // while removeIf removes every entry with the id.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    ArrayList<Column> temps = new ArrayList<>();
                    temps.addAll(readApp.subscribedColumns);
                    int len = temps.size();
                    for (int i = 0; i < len; i++) {
                        Column item = temps.get(i);
                        if (item != null) {
                            if (item.getColumnId() == columnId) {
                                readApp.subscribedColumns.remove(item);
                                break;
                            }
                        }
                    }
                }else{
                    readApp.subscribedColumns.removeIf(new Predicate() {
                        @Override
                        public boolean test(Object o) {
                            return isSameColumn((Column)o);
                        }
                        public boolean isSameColumn(Column column2) {
                            return column2.getColumnId() == columnId;
                        }
                    });
                }
                // Saved after either removal path, so the persisted list matches memory before the
                // UI updates.
                readApp.saveSubscribedColumns();
                ToastUtils.showShort(context, "取消订阅成功");
                addSubcribeView.setVisibility(View.VISIBLE);
                cancleSubcribeView.setVisibility(View.GONE);
                AddSubscribeEvent addSubscribeEvent = new AddSubscribeEvent(columnId, 0);
                EventBus.getDefault().post(addSubscribeEvent);
                subscribeStatus=0;
            }
        } else {
            if ("Add".equals(tag)) {
                ToastUtils.showShort(context, "订阅失败，请重试");
            } else if ("Cancle".equals(tag)) {
                ToastUtils.showShort(context, "取消订阅失败，请重试");
            }
        }
        // Reached on every outcome, which re-enables the subscribe and cancel buttons for the next
        // tap.
        requesting = false;
    }

    /**
     * Reports every right swipe as not handled by this screen.
     */
    @Override
    public boolean onSwipeRight(float distanceX, float distanceY) {
        return false;
    }

    /**
     * Page index picked by the last showColumns call; it persists across reloads.
     */
    private int currentIndex = 0;
    /**
     * Filled by createFragments in step with the fragment list. It is shared by the pager adapter
     * and the tab titles.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean initialized = false;


    /**
     * Adds one title and one fragment for each non-null column, so titles and the returned list
     * stay index-aligned; null entries are skipped in both. The titles field is cleared and
     * refilled on every call. The local fragments list shadows the field; the caller stores the
     * result.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> data) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.clear();
        if (data != null && data.size() > 0) {
            int colCount = data.size();
            for (int i = 0; i < colCount; i++) {
                Column column = data.get(i);
                if (column != null) {
                    String columnName = column.getColumnName();
                    // Long names are cut to four characters, so "Technology" becomes "Tech". Blank
                    // names are added as they are.
                    if (!StringUtils.isBlank(columnName) && columnName.length() > 4) {
                        columnName = columnName.substring(0, 4);
                    }
                    titles.add(columnName);
                    ColumnUtil.createColumnFragment(column, null);
                    Fragment cFragment = ColumnUtil.createColumnFragment(column, null);
                    fragments.add(cFragment);
                }
            }
        }

        return fragments;
    }



    /**
     * Builds the tab strip: titles, theme-colored underline and tap-to-select, then binds it to
     * the pager.
     */
    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the fragments field, which matches titles in length because
                // createFragments fills both together.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SubscribePagerTitleView commonPagerTitleView = new SubscribePagerTitleView(context);
                commonPagerTitleView.setText(titles.get(position));
                commonPagerTitleView.setTextSize(16);
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                String themeColor = readApp.uiConfig.getThemeColor();
                // Normal and selected colours come from the same resource, so only the underline
                // marks the selected tab.
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_color_333));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the tab's own index, captured when the view is built, so a
                        // tap jumps the pager straight to that page.
                        mViewPager.setCurrentItem(position);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the tab's text rather than the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setForegroundGravity(Gravity.BOTTOM);
                linePagerIndicator.setColors(Color.parseColor(readApp.uiConfig.getThemeColor()));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding syncs the strip with pager scrolls and page changes. It has to run after
        // setNavigator so there is a navigator to drive.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * A new popup is created on each share tap. window and windowParams are set in initData and
     * used to dim the screen while it is open.
     */
    private PopupWindow sharePopup;
    private Window window;
    private WindowManager.LayoutParams windowParams;

    /**
     * Builds the share payload as JSON, turns its string form into bytes and encodes it with
     * CryptoUtil. On any exception it returns "", so callers append an empty value after "?data=".
     * Both callers in this file pass true.
     */
    private String buildShareParams(boolean isShare) {
        String encParams = "";
        try {
            JsonObject params = new JsonObject();
            params.addProperty("rootUrl", readApp.homeAddress);
            params.addProperty("articleType", 201);
            params.addProperty("colId", columnId);
            int siteId = readApp.appSiteId;
            params.addProperty("siteId", siteId);
            params.addProperty("isShare", isShare);
            params.addProperty("systemType", 0);
            params.addProperty("appVersion", ReaderApplication.versionName);
            // Styles 0, 1 and 2 pass through; every other value becomes 1.
            if(readApp.globalConfig.getNewsListStyle() == 0){
                params.addProperty("imageRatio", 0);
            }else if(readApp.globalConfig.getNewsListStyle() == 1){
                params.addProperty("imageRatio", 1);
            }else if(readApp.globalConfig.getNewsListStyle() == 2){
                params.addProperty("imageRatio", 2);
            }else{
                params.addProperty("imageRatio", 1);
            }
            // The app id comes from the string resource app_Id rather than from readApp.
            String appId= getString(R.string.app_Id);
            params.addProperty("appId", appId);
            encParams = CryptoUtil.encode(params.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encParams;
    }

    /**
     * The argument is only the anchor for showAtLocation. The focusable popup spans the width at
     * the bottom and is dismissed by a touch outside it.
     */
    private void showSharePopup(View mdfTvAttentionTips) {
        View contentView = View.inflate(context, R.layout.layout_activity_share, null);
        sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Dims the screen to 0.7 alpha before showing. The dismiss listener restores 1.0, so each
        // way of closing the popup undims it.
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(mdfTvAttentionTips, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout wechatMoments = (LinearLayout) contentView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechat = (LinearLayout) contentView.findViewById(R.id.popwindow_wechat);

        ImageView share_wechatmoments = (ImageView) contentView.findViewById(R.id.share_wechatmoments);
        ImageView share_wechat = (ImageView) contentView.findViewById(R.id.share_wechat);
        ImageView share_sina = (ImageView) contentView.findViewById(R.id.share_sina);
        ImageView share_qq = (ImageView) contentView.findViewById(R.id.share_qq);
        ImageView share_qzone = (ImageView) contentView.findViewById(R.id.share_qzone);


        LinearLayout qq = (LinearLayout) contentView.findViewById(R.id.popwindow_qq);
        LinearLayout qzone = (LinearLayout) contentView.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaWeibo = (LinearLayout) contentView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout moreShare = (LinearLayout) contentView.findViewById(R.id.popwindow_more_share);

        // In gray mode, all five platform icons get the same grayscale filter used for the header
        // images.
        if (isGrayMode) {
            share_wechatmoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_wechat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_sina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

        SharedPreferences spf = readApp.getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        boolean state = spf.getBoolean("nightState", false);


        // Each platform entry shares first and then dismisses, and the dismiss triggers the alpha
        // restore.
        wechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        sinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });
        // Sends plain text through the system chooser instead of the share helper. The text is an
        // invitation naming the column plus the link, or an empty link when no share template URL
        // is set.
        moreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                if (null != readApp && null != readApp.templateConfig && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                    url = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildShareParams(true);
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "推荐你订阅【"+columnName+"】"+"\n" + url);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });

    }

    /**
     * Reports the share to analytics and the event reporter, builds the link as the template url2
     * plus "?data=" and the encoded params, and loads the column image as a 99 by 99 bitmap for
     * the share helper. Then it opens the share for the given platform.
     */
    public void shareToPlatform(String platform) {
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare("" + columnId, "");
        // 统计互动-分享
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent("" + columnId, 0, 2, null);

        String shareUrl ="";
        // The link stays "" unless readApp, its templateConfig and a non-blank url2 are all
        // present.
        if(null!=readApp && null!= readApp.templateConfig&&!StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())){
            shareUrl=readApp.templateConfig.getShareTemplate().getUrl2()+"?data="+buildShareParams(true);
        }
        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(99, 99) {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap arrives asynchronously and is handed to the share helper
                        // whenever Glide delivers it.
                        ShareSdkUtils.getInstance(context).setShareImage(bitmap);
                    }
                });

        // An empty description falls back to readApp.appDescription. The fallback is written back into
        // the field, so it persists for later shares.
        if(StringUtils.isBlank(shareDescription)&&null!=readApp&&!StringUtils.isBlank(readApp.appDescription)){
            shareDescription=readApp.appDescription;
        }

        Log.i(tag, "shareShow: shareUrl:" + shareUrl);
        // The title wraps the column name in a fixed invitation; the third argument is passed as
        // an empty string.
        ShareSdkUtils.getInstance(context).showShareWithPlatform("推荐你订阅【"+columnName+"】", shareDescription,"", imageUrl, shareUrl,platform);
    }

}
