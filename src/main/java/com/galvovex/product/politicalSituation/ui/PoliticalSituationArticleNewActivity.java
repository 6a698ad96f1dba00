/*
 * Shows one political leader's profile: a collapsing header with photo, name, duty and
 * description, and a two-tab pager with related news and a résumé text. It also keeps a bound
 * audio service and its floating window in step with the screen. getBundleExtras reads the leader
 * bean and column data, initViewsAndEvents binds the service, registers an audio broadcast
 * receiver and builds the tabs and pull-to-refresh, and initData fills the header. A refresh calls
 * LeaderPresenter, which answers through loadLeaderInfoSuccess or loadLeaderInfoFailed, and both
 * post the leader details on EventBus. onServiceConnected, ensureAudioService and onActivityResult
 * share one overlay-permission flow, in which a cached flag keeps the settings screen from
 * reopening after the first return from it.
 */
package com.galvovex.product.politicalSituation.ui;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.DigitalConstants;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.newsdetail.model.MediaAudioService;
import com.galvovex.product.politicalSituation.presenter.LeaderPresenter;
import com.galvovex.product.politicalSituation.bean.PSEventBean;
import com.galvovex.product.politicalSituation.bean.PSLeaderInfoBean;
import com.galvovex.product.politicalSituation.view.LeaderView;
import com.galvovex.product.politicalSituation.fragment.PoliticalInfoFragment;
import com.galvovex.product.util.DensityUtils2;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.SubscribePagerTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.d;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class PoliticalSituationArticleNewActivity extends BaseActivity implements ServiceConnection, LeaderView {

    @Bind(R.id.refreshLayout_list_ps)
    SmartRefreshLayout smartRefreshLayout;

    @Bind(R.id.main_layout)
    CoordinatorLayout main_layout;

    private String parentColumnName;
    private int parentColumnId;
    private Column column;
    private String fullNodeName;
    private NewsFragmentPagerAdapter pagerAdapter;

    /**
     * Column built in initViewsAndEvents from the leader's column id and name, and handed to the
     * news tab as its "column" argument.
     */
    private Column columnInfo;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; every use checks for null,
     * so audio broadcasts and float-window requests do nothing until the service has connected.
     */
    private MediaAudioService.AudioBinder audioBinder;
    private ArrayList<HashMap<String, String>> dataMaps = new ArrayList<>();
    /**
     * Tab pages in display order, with index 0 the news list and index 1 the résumé; tabTitles
     * must hold a title at each of these indexes because the indicator takes its count from this
     * list and reads titles by the same index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;

    @Bind(R.id.ps_detail_viewpager)
    ViewPager mViewPager;

    @Bind(R.id.ps_detail_indicator)
    MagicIndicator magicIndicator;

    @Bind(R.id.collapsingLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.img_ps_detail_photo)
    ImageView img_photo;

    @Bind(R.id.tv_ps_detail_username)
    TextView tv_name;

    @Bind(R.id.tv_ps_detail_duty)
    TextView tv_duty;

    @Bind(R.id.img_ps_detail_duty_icon)
    ImageView img_duty;

    @Bind(R.id.tv_ps_detail_info)
    TextView tv_info;

    @Bind(R.id.layout_ps_detail_duty)
    LinearLayout layout_ps_detail_duty;

    @Bind(R.id.layout_ps_detail_indicator)
    LinearLayout layout_ps_detail_indicator;

    private LocalBroadcastManager broadcastManager;
    private DetailAudioReceiver audioReceiver;

    private int columnId = 0;
    private boolean overlayRequested = false;
    // 首次绑定服务时跳过一次悬浮窗处理
    private boolean skipNextConnect = false;

    /**
     * Leader bean from the launching bundle, replaced by each non-null refresh result;
     * initViewsAndEvents dereferences it without a check, so the bundle must supply it.
     */
    private PSLeaderInfoBean leaderInfo;
    /**
     * Id passed to the presenter on every pull-to-refresh; it stays 0 if the bundle carried no
     * leader.
     */
    private int leaderId = 0;
    /**
     * Last known résumé text, posted on EventBus after each load attempt, so a failed refresh
     * re-posts the previous text.
     */
    private String leaderDetails = "";
    private String leaderDuty;

    private LeaderPresenter leaderPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_political_situation_article_new;
    }

    @Override
    protected String getActivityTitle() {
        return "政情";//大标题
    }

    @Override
    protected boolean isHideCommonHeader() {
        return true;
    }

    @Override
    protected boolean isShowBackButton() {
        return false;
    }

    @Override
    public boolean shouldInterceptTouch(float x, float y) {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // MediaAudioService
        if (audioBinder == null) {
            // Binds only when no binder exists; skipNextConnect then makes the resulting first
            // onServiceConnected skip the float-window and permission handling, so opening this
            // screen alone does not prompt for the overlay permission.
            bindService(new Intent(this, MediaAudioService.class), this, Context.BIND_AUTO_CREATE);
            skipNextConnect = true;
        }
        // 动态注册音频更新的广播
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Drops any receiver left from an earlier call before registering a fresh one, so a
        // repeated call does not leave two registrations that both react to one broadcast.
        if (audioReceiver != null) {
            broadcastManager.unregisterReceiver(audioReceiver);
            audioReceiver = null;
        }
        //注册广播
        if (audioReceiver == null) {
            audioReceiver = new DetailAudioReceiver();
            // Only broadcasts with this action, sent through the local broadcast manager, reach
            // DetailAudioReceiver.
            broadcastManager.registerReceiver(audioReceiver, new IntentFilter("com.galvovex.audio.update.political"));
        }

        tintDutyIcon();

        // Needs leaderInfo from getBundleExtras; a missing bean throws NullPointerException here.
        columnId = leaderInfo.getColumnID();

        Fragment newsFragment = new NewsColumnListFragment();
        Bundle bundle = new Bundle();
        // The leader's column id serves as both the attribute id and the parent column id of the
        // news list.
        bundle.putInt("thisAttID", columnId);
        bundle.putString("theParentColumnName", leaderInfo.getColumn());
        bundle.putInt("theParentColumnID", columnId);
        bundle.putInt("isPolitication", 1);
        columnInfo = new Column();
        columnInfo.setColumnId(columnId);
        columnInfo.setColumnName(leaderInfo.getColumn());
        columnInfo.setColumnStyle(101);
        columnInfo.setColumnType("4001");
        bundle.putSerializable("column", columnInfo);
        newsFragment.setArguments(bundle);
        fragments.add(newsFragment);

        Bundle bundle1 = new Bundle();
        Fragment infoFragment = new PoliticalInfoFragment();
        // The résumé tab gets the details known at creation; later refreshes do not rebuild this
        // fragment and instead post a PSEventBean on EventBus.
        bundle1.putString("introduction", leaderInfo.getDetails());
        infoFragment.setArguments(bundle1);
        fragments.add(infoFragment);

        // Titles are added in the same order as the fragments, which keeps indexes 0 and 1 aligned
        // with their pages.
        tabTitles.add("相关新闻");
        tabTitles.add("履历介绍");

        pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);


        initMagicIndicator();
        // The presenter gets this activity as its LeaderView, so its results come back through
        // loadLeaderInfoSuccess or loadLeaderInfoFailed.
        leaderPresenter = new LeaderPresenter(mContext, app, this);

        smartRefreshLayout.c(true);
        smartRefreshLayout.a(new d() {
            @Override
            public void a_(i refreshlayout) {
                // The refresh callback reloads by leaderId; the null check covers a refresh that
                // arrives after onDestroy has cleared the presenter.
                if (leaderPresenter != null) {
                    leaderPresenter.loadLeaderInfo(leaderId);
                }
            }
        });

        smartRefreshLayout.b(false);

        smartRefreshLayout.a(new ClassicsHeader(mContext));

    }

    @Override
    protected void initData() {

        bindLeaderInfo();

    }

    private void bindLeaderInfo() {
        // Leaves the header untouched when no leader is known; it runs at setup and again after
        // every successful refresh, so each view is overwritten, not appended to.
        if (leaderInfo != null) {
            //头像
            String apiIconUrl = "" + leaderInfo.getIcon();
            Glide.with(mContext).load(apiIconUrl).asBitmap().centerCrop().placeholder(R.drawable.images_album_default_ps_leader1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(img_photo) {
                @Override
                protected void setResource(Bitmap resource) {
                    // The superclass sets the plain bitmap first, and it is then replaced by a
                    // rounded drawable whose 5 dp corner radius is converted to pixels for the
                    // current density.
                    super.setResource(resource);
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCornerRadius(DensityUtils2.dip2px(mContext, 5.0F));
                    img_photo.setImageDrawable(circularBitmapDrawable);
                }
            });
            if (useColorFilter) {
                img_photo.setColorFilter(DrawableUtils.getColorFilter());
            }

            tv_name.setText("" + leaderInfo.getName());

            //简介
            String descript = leaderInfo.getDescription() + "";
            if (!StringUtils2.isEmpty(descript)) {
                tv_info.setText(descript);
            } else {
                tv_info.setText("");
            }

            //职务
            leaderDuty = leaderInfo.getDuty() + "";
            if (!StringUtils2.isEmpty(leaderDuty)) {
                tv_duty.setText(leaderDuty);
                layout_ps_detail_duty.setVisibility(View.VISIBLE);
            } else {
                layout_ps_detail_duty.setVisibility(View.GONE);
            }
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SubscribePagerTitleView subscribePagerTitleView = new SubscribePagerTitleView(context);
                subscribePagerTitleView.setText(tabTitles.get(index));
                subscribePagerTitleView.setTextSize(16);
                subscribePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                app.themeData.getThemeColor();
                subscribePagerTitleView.setGravity(Gravity.CENTER);
                // Normal and selected colors are the same, so only the line indicator marks the
                // current tab.
                subscribePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_color_333));
                subscribePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final index captured here makes each title scroll the pager to its
                        // own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return subscribePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                // Color.parseColor throws IllegalArgumentException if the theme color string
                // cannot be parsed.
                linePagerIndicator.setColors(Color.parseColor(app.themeData.getThemeColor()));
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        // ViewPagerHelper.bind forwards the pager's scroll and selection events, so the indicator
        // follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void tintDutyIcon() {
        // Tints the duty icon with the theme color, which must be a string Color.parseColor
        // accepts.
        img_duty.setColorFilter(Color.parseColor(themeColor));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A null bundle leaves every field at its default, including leaderInfo as null.
        if (bundle != null) {
            parentColumnName = bundle.getString("parentColumnName", "");
            parentColumnId = bundle.getInt("parentColumnId", -1);
            column = (Column) bundle.getSerializable("column");

            // Falls back to parentColumnName when fullNodeName is missing or empty; for example, a
            // bundle with only parentColumnName "A" gives fullNodeName "A".
            String nodeText = bundle.getString("fullNodeName");
            if (!StringUtils2.isEmpty(nodeText)) {
                fullNodeName = nodeText;
            } else
                fullNodeName = parentColumnName;
            leaderInfo = (PSLeaderInfoBean) bundle.getSerializable("leaderInfo");
            // Copies the id, column id and details out of the bean, because refresh and event
            // posting read these fields.
            if (leaderInfo != null) {
                columnId = leaderInfo.getColumnID();
                leaderId = leaderInfo.getId();
                leaderDetails = leaderInfo.getDetails();
            }

        }
    }

    @Override
    public void loadLeaderInfoFailed(String msg) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.b();
        }
        // Re-posts the last known details, so subscribers still receive text after a failed
        // refresh.
        EventBus.getDefault().post(new PSEventBean(leaderDetails));
        ToastUtils.show(mContext, "" + msg);
    }

    @Override
    public void loadLeaderInfoSuccess(PSLeaderInfoBean bean) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.b();
        }

        // A null result ends the refresh but keeps the current leader and sends no event.
        if (bean == null) return;
        leaderInfo = bean;

        columnId = leaderInfo.getColumnID();
        leaderId = leaderInfo.getId();
        leaderDetails = leaderInfo.getDetails();
        EventBus.getDefault().post(new PSEventBean(leaderDetails));
        bindLeaderInfo();
    }

    public class DetailAudioReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing until the service has connected; after that, each update broadcast
            // refreshes the audio state and the floating window together.
            if (intent != null) {
                if (audioBinder != null) {
                    audioBinder.updateAudio();
                    audioBinder.updateFloatWindow();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // needShowFloat is cleared right after handling, so the float-window setup runs once per
        // request rather than on every resume.
        if (audioBinder != null && audioBinder.needShowFloat()) {
            //当首次进入(或重新进入)详情页时，开启悬浮窗
            ensureAudioService();

            audioBinder.setNeedShowFloat(false);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, final IBinder service) {
        // FLOAT_FLAG is cached as true whenever a binder arrives, before the skip check, so it is
        // written even on the first connection.
        audioBinder = (MediaAudioService.AudioBinder) service;
        if (audioBinder != null) {
            CacheManager.getInstance(getApplicationContext()).put(DigitalConstants.FLOAT_FLAG, true);
        }
        // The first connection after initViewsAndEvents only clears the skip flag; later
        // connections, such as one started by ensureAudioService, run the permission flow.
        if (!skipNextConnect) {
            // Before Android M overlays need no runtime grant, so the window is shown directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (audioBinder != null) {
                    audioBinder.showFloatWindow();
                }
            } else {
                // On M and later, the window is shown right away only if the overlay permission is
                // already granted.
                if (Settings.canDrawOverlays(this)) {
                    if (audioBinder != null) {
                        audioBinder.showFloatWindow();
                    }
                } else {
                    // WINDOW_FLAG "1" means the settings screen has already returned once; then
                    // the window is hidden and a toast asks the user to enable the permission
                    // instead of reopening settings.
                    String isFloat = CacheManager.getInstance(getApplicationContext()).getAsString(DigitalConstants.WINDOW_FLAG);
                    if (StringUtils2.isEmpty(isFloat) || !isFloat.equals("1")) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // Request code 1002 routes the return from the overlay settings screen to
                        // onActivityResult.
                        startActivityForResult(intent, 1002);
                    } else {
                        if (audioBinder != null) {
                            audioBinder.hideFloatWindow();
                        }
                        ToastUtils.show(this, "请开启悬浮窗权限！");
                    }
                }
            }
        } else {
            skipNextConnect = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        audioBinder = null;
        // Resetting the skip flag means the next connection runs the full float-window flow.
        skipNextConnect = false;
    }

    /**
     * With no binder it binds the service, and unless a first bind from initViewsAndEvents is
     * still pending, that connection runs the float-window flow in onServiceConnected; with a
     * binder already present it runs the same flow directly.
     */
    public void ensureAudioService() {
        //当首次进入(或重新进入)详情页时，开启悬浮窗
        if (audioBinder == null) {
            bindService(new Intent(this, MediaAudioService.class), this, Context.BIND_AUTO_CREATE);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (audioBinder != null) {
                    audioBinder.showFloatWindow();
                }
            } else {
                if (Settings.canDrawOverlays(this)) {
                    if (audioBinder != null) {
                        audioBinder.showFloatWindow();
                    }
                } else {
                    String isFloat = CacheManager.getInstance(getApplicationContext()).getAsString(DigitalConstants.WINDOW_FLAG);
                    if (StringUtils2.isEmpty(isFloat) || !isFloat.equals("1")) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1002);
                    } else {
                        if (audioBinder != null) {
                            audioBinder.hideFloatWindow();
                        }
                        ToastUtils.show(this, "请开启悬浮窗权限！");
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears overlayRequested if it is set and retries ensureAudioService.
        if (requestCode == 1001) {
            if (overlayRequested) {
                overlayRequested = false;
            }
            ensureAudioService();
        } else if (requestCode == 1002) {
            // The flag is written whatever the user chose, so each later denial leads to a toast
            // instead of another settings screen. Example: the first denial opens settings, and on
            // return the flag becomes "1" while canDrawOverlays is still false, which gives a
            // toast; the next check sees "1" and only hides the window.
            CacheManager.getInstance(getApplicationContext()).put(DigitalConstants.WINDOW_FLAG, "1");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (audioBinder != null) {
                    audioBinder.showFloatWindow();
                }
            } else {
                if (Settings.canDrawOverlays(this)) {
                    if (audioBinder != null) {
                        audioBinder.showFloatWindow();
                    }
                } else {
                    ToastUtils.show(this, "请开启悬浮窗权限！");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销音频更新的广播接收器
        if (audioReceiver != null) {
            // Unregisters from the same local manager that registered the receiver, then clears
            // both references.
            broadcastManager.unregisterReceiver(audioReceiver);
            audioReceiver = null;
            broadcastManager = null;
        }

        // 解除绑定的audioService
        if (audioBinder != null)
            unbindService(this);
        // Detaches the presenter and clears it, so the refresh callback's null check skips any
        // reload after destruction.
        if (leaderPresenter != null) {
            leaderPresenter.detachView();
            leaderPresenter = null;
        }
    }

}
