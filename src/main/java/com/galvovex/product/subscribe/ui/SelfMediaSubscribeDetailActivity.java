/*
 * Shows one self-media account's detail page and lets the user subscribe to it or unsubscribe.
 * initArguments takes the id and the account entity from the launch bundle, and initData depends
 * on those values. initData then reads the member's uid and nickname and the device id, builds
 * both presenters with this activity as their callback, and requests the detail. It also sets the
 * add/cancel buttons from the app-wide subscribedXY list. onSelfMediaDetailLoaded fills the
 * header, fetches images and builds two tabs with a ViewPager. Subscribe clicks go through
 * AddSubscribePresenter, guarded by requesting, and onEntityChosen applies the result and clears
 * the guard.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.ColumBean;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.product.subscribe.presenter.SelfMediaDetailPresenter;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.callback.SelfMediaDetailCallback;
import com.galvovex.product.subscribe.callback.EntityCallback;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.niceTabLayoutVp.NiceTabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SelfMediaSubscribeDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,SelfMediaDetailCallback,EntityCallback {
    @Bind(R.id.selfmedia_detail_left)
    FrameLayout back;

    @Bind(R.id.selfmedia_detail_more)
    LinearLayout more;

    @Bind(R.id.selfmedia_detail_header_logo)
    NewUIRoundImageView headerLogoView;

    @Bind(R.id.selfmedia_detail_header_title)
    TextView headerTitleView;

    @Bind(R.id.selfmedia_detail_addsub)
    ImageView addSubView;

    @Bind(R.id.selfmedia_detail_canclesub)
    ImageView cancleSubView;

    @Bind(R.id.selfmedia_detail_header_article_num)
    TextView headerArtileNumView;

    @Bind(R.id.selfmedia_detail_header_article_fansnum)
    TextView headerArticleFansView;

    @Bind(R.id.selfmedia_detail_header_abstract)
    TextView headerAbsView;

    @Bind(R.id.selfmedia_detail_header_image)
    ImageView headerImageView;

    @Bind(R.id.selfmedia_detail_tag_layout)
    LinearLayout headerTagLayout;

    @Bind(R.id.selfmedia_detail_column)
    NiceTabLayout viewNewsBar;

    @Bind(R.id.selfmedia_detail_vp_news)
    ViewPager detailVp;

    private String logTag = SelfMediaSubscribeDetailActivity.class.getSimpleName();

    /**
     * Replaced by the bundle's "xyID" in initArguments; initColumns parses it with
     * Integer.parseInt, so by then it must hold a decimal integer.
     */
    private String xyId = "-1"; //自媒体详情id

    private SelfMediaDetailBean detailBean;

    /**
     * tag holds the raw tag string from the detail, and tags holds its split pieces, which
     * addTagViews reads.
     */
    private String tag;
    private String[] tags;

    /**
     * Set only in onSelfMediaDetailLoaded when a detail arrives; initColumns copies both into the
     * dynamic column, so they must be assigned before it runs.
     */
    private String topic = "";
    private String icon = "";

    /**
     * Keeps "0" and the empty nickname when getAccount2 yields no account or member; these values
     * are sent with every subscribe request.
     */
    private String uid = "0";
    private String nickname = "";
    private String deviceId = "";

    private SelfMediaDetailPresenter detailPresenter;
    private AddSubscribePresenter subscribePresenter;

    /**
     * Chooses how the entity is read: a JSON string when the activity was opened from a shortcut,
     * a Serializable otherwise.
     */
    private boolean fromShortcut;

    /**
     * Written by the background thread in onSelfMediaDetailLoaded and read by createShortcut;
     * while it is null, for example before the fetch finishes or after it fails, the shortcut gets
     * the app icon instead.
     */
    private Bitmap logoBitmap;

    /**
     * The same list object is handed to the pager adapter, so it supplies the titles that line up
     * with fragments by index.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private NewsFragmentPagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private List<TabInfo> tabInfos = new ArrayList<>();
    private ArrayList<Column> columns = new ArrayList<>();

    /**
     * Set to true when a subscribe or cancel request starts and cleared at the end of
     * onEntityChosen, so only one request is in flight at a time.
     */
    private boolean requesting = false;

    /**
     * Dispatches by view id. The two subscription branches need a non-null xyEntity whose xyID
     * parses as an integer; the parsed value is only logged.
     */
    @OnClick({R.id.selfmedia_detail_left, R.id.selfmedia_detail_more, R.id.selfmedia_detail_addsub, R.id.selfmedia_detail_canclesub})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.selfmedia_detail_left:
                finish();
                break;
            case R.id.selfmedia_detail_more:
                ToastUtils.showShort(context,"正在生成桌面图标");
                createShortcut();
                break;
            case R.id.selfmedia_detail_addsub:
                if (!requesting) {
                    readApp.isLogged=true;
                    requesting = true;
                    int columnId = Integer.parseInt(xyEntity.getXyID());
                    Log.i(logTag, "onClick: columnId:" + columnId);
                    // The result comes back through onEntityChosen with type "Add", and that is
                    // where the buttons are swapped.
                    subscribePresenter.subscribeColumn(xyEntity,uid,nickname,deviceId);
                } else {
                    ToastUtils.showShort(context, "正在请求，请稍等");
                }
                break;
            case R.id.selfmedia_detail_canclesub:
                if (!requesting) {
                    readApp.isLogged=true;
                    requesting = true;
                    int xyId = Integer.parseInt(xyEntity.getXyID());
                    Log.i(logTag, "onClick: xyId:" + xyId);
                    // Comes back through onEntityChosen with type "Cancle".
                    subscribePresenter.cancelSubscribe(xyEntity,uid,deviceId);
                } else {
                    ToastUtils.showShort(context, "正在请求，请稍等");
                }
                break;
        }
    }




    /**
     * Asks the launcher to add a home-screen shortcut to this account through the INSTALL_SHORTCUT
     * broadcast. It reads detailBean, and falls back to the account handed in (xyEntity) when
     * pressing "more" before onSelfMediaDetailLoaded has run or when no detail was returned.
     */
    private void createShortcut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 允许重复创建快捷方式
        shortcut.putExtra("duplicate", true);

        // Title precedence: the loaded detail's topic first, then the entity passed in, then the
        // topic field.
        String title = detailBean != null ? detailBean.getTopic() : xyEntity != null ? xyEntity.getTopic() : topic;
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // 快捷方式的图标
        if (logoBitmap == null) {
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                    getApplicationContext(), R.drawable.icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        } else {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, logoBitmap);
        }


        // The launch intent uses the same keys initArguments reads ("entity", "xyID",
        // "isFromShortcut"). The entity travels as JSON here, which is why initArguments parses
        // JSON when isFromShortcut is true.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        //设置intent的主要操作就是启动主Activity界面。

        intent.setClass(getApplicationContext(), SplashActivity.class);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //设定intent的分类，所有设置过智能启动的Activity都在Lancher页中显示为一个可执行程序。

        intent.putExtra("entity", JsonUtil.toJson(xyEntity));
        intent.putExtra("xyID",xyId);
        intent.putExtra("isFromShortcut",true);
        intent.setData(Uri.parse("openNewsDiscoveryDetailActivity"));

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        //点击快捷方式时，开启指定Activity，并将以上intent中的数据传入。

        sendBroadcast(shortcut);
    }

    private XYSelfMediaBean.XYEntity xyEntity;

    /**
     * A null bundle leaves xyId at "-1" and xyEntity null.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle!=null) {
            xyId = bundle.getString("xyID");
            fromShortcut = bundle.getBoolean("isFromShortcut",false);
            if(fromShortcut) {
                String json = bundle.getString("entity");
                // A blank or absent JSON string leaves xyEntity null, and isSubscribed then
                // reports false.
                if (!StringUtils.isBlank(json)) {
                    xyEntity = XYSelfMediaBean.XYEntity.objectFromData(json);
                }
            } else {
                xyEntity = (XYSelfMediaBean.XYEntity) bundle.getSerializable("entity");
            }
            Log.i(logTag, "getBundleExtras: xyID:" + xyId);
        }
    }

    @Override
    protected void initData() {
        Account account = getAccount2();
        if (account != null) {
            Account.MemberEntity memberEntity = account.getMember();
            if (memberEntity != null) {
                uid = memberEntity.getUid();
                nickname = memberEntity.getNickname();
            }
        }

        // Sent along with uid in both subscribe and cancel requests.
        deviceId = CommonUtils.getUserOtherId(context);

        detailVp.addOnPageChangeListener(this);
        detailPresenter = new SelfMediaDetailPresenter(context, readApp);
        subscribePresenter = new AddSubscribePresenter(context, readApp);
        // Both callback views are set before the load starts, so the presenter has a target when
        // it reports the detail through onSelfMediaDetailLoaded.
        detailPresenter.setDetailView(this);
        subscribePresenter.setResultView(this);
        detailPresenter.loadSelfMediaDetail(xyId);

        // The button state is decided from the local subscribedXY list without waiting for the
        // detail to load.
        if (isSubscribed(xyEntity)){
            addSubView.setVisibility(View.GONE);
            cancleSubView.setVisibility(View.VISIBLE);
        } else {
            addSubView.setVisibility(View.VISIBLE);
            cancleSubView.setVisibility(View.GONE);
        }
    }

    /**
     * Compares xyID strings with equals and returns at the first match. Null list entries are
     * skipped, and a null argument never matches, so it yields false.
     */
    private boolean isSubscribed(XYSelfMediaBean.XYEntity xyEntity2) {
        for (XYSelfMediaBean.XYEntity xy : ReaderApplication.getInstance().subscribedXY){
            LogUtils.log("订阅号的");
            if (xy != null && xyEntity2 != null && xy.getXyID().equals(xyEntity2.getXyID())){
                return true;
            }
        }
        return false;
    }

    /**
     * Left empty because the click listeners come from the view binder.
     */
    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.selfmediadetail_activity;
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
    public boolean isImmersive() {
        return false;
    }

    /**
     * Runs when the presenter delivers the detail. Even with a null detail it still builds the
     * tabs, using the default topic and icon. initColumns appends to columns and tabTitles without
     * clearing them, so each call adds two more entries.
     */
    @Override
    public void onSelfMediaDetailLoaded(final SelfMediaDetailBean detailBean) {
        this.detailBean = detailBean;
        if (detailBean != null) {
            headerTitleView.setText(detailBean.getTopic());
            // The counts are turned into strings so that setText takes the text overload rather
            // than treating the int as a resource id.
            headerArtileNumView.setText(detailBean.getArticleCount()+"");
            headerArticleFansView.setText(detailBean.getRssCount()+"");
            headerAbsView.setText(detailBean.getDescription());

            final String iconUrl = detailBean.getIcon();
            // With a blank icon URL, no Glide request is made and the logo view keeps whatever the
            // layout gives it.
            if (!StringUtils.isBlank(iconUrl)) {
                Glide.with(ReaderApplication.getInstance())
                        .load(iconUrl)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(headerLogoView);
            }

            // 后台加载48dp的图标位图，用于桌面快捷方式
            new Thread() {
                @Override
                public void run() {
                    try {
                        logoBitmap = Glide.with(ReaderApplication.getInstance())
                                .load(iconUrl)
                                .asBitmap()
                                .into(CommonUtils.dp2px(ReaderApplication.getInstance(), 48.0F), CommonUtils.dp2px(ReaderApplication.getInstance(), 48.0F))
                                .get();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag that catching InterruptedException cleared;
                        // on either exception logoBitmap stays as it was.
                        Thread.currentThread().interrupt();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            String image = detailBean.getBanner();
            if (!StringUtils.isBlank(image)) {
                Glide.with(ReaderApplication.getInstance())
                        .load(image)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(headerImageView);
            }
            tag = detailBean.getTag();
            // Full-width commas are turned into ASCII ones so that both separators split, e.g.
            // "a，b,c" becomes ["a","b","c"].
            if (!StringUtils.isBlank(tag)) {
                tag = tag.replaceAll("，", ",");
                tags = tag.split(",");
                addTagViews();
            }
            topic = detailBean.getTopic();
            icon = iconUrl;
        }

        // Columns, fragments and the pager are built in this order: initColumns also fills
        // tabTitles, which setupViewPager passes to the adapter.
        initColumns();
        fragments = createFragments(columns);
        setupViewPager(fragments);
    }




    /**
     * Appends one styled label per tag to headerTagLayout: 14sp text, 5dp padding, a 5dp right
     * margin, and at most 5 ems wide. Existing children are not removed first.
     */
    private void addTagViews() {
        if (tags != null && tags.length > 0) {
            TypefaceTextView typefaceTextView;
            LinearLayout.LayoutParams layoutParams;
            for (int i = 0, size = tags.length; i < size; i++) {
                typefaceTextView = new TypefaceTextView(context);
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, CommonUtils.dp2px(context, 5.0F), 0);
                typefaceTextView.setLayoutParams(layoutParams);
                typefaceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                typefaceTextView.setBackgroundResource(R.drawable.border_bg_textview_cornner);
                typefaceTextView.setTextColor(getResources().getColor(R.color.alpha70_white));
                typefaceTextView.setPadding(CommonUtils.dp2px(context, 5.0F), CommonUtils.dp2px(context, 5.0F), CommonUtils.dp2px(context, 5.0F), CommonUtils.dp2px(context, 5.0F));
                typefaceTextView.setMaxEms(5);
                typefaceTextView.setText(tags[i]);
                headerTagLayout.addView(typefaceTextView);
            }
        }
    }

    /**
     * The first call creates the adapter with the shared tabTitles list and attaches it; later
     * calls hand the new fragments and titles to updateData.
     */
    private void setupViewPager(ArrayList<Fragment> fragments) {
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
            detailVp.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, tabTitles);
        }
        ProcessUtil.logDebug(className, className + "--titles--" + tabTitles.toString());

        if (viewNewsBar != null) {
            // The tab strip is linked only after the pager has its adapter, so it can read the
            // pages and titles.
            viewNewsBar.setViewPager(detailVp);
            viewNewsBar.setShowIndicator(true);
            // The colorizer ignores position: every unselected tab uses text_color_333 and the
            // selected one uses columnColor.
            viewNewsBar.setTabColorize(new NiceTabLayout.TabColorizer() {
                @Override
                public int getNormalColor(int position) {
                    return getResources().getColor(R.color.text_color_333);
                }

                @Override
                public int getSelectedColor(int position) {
                    return getResources().getColor(R.color.columnColor);
                }
            });
        }

        pagerAdapter.notifyDataSetChanged();


    }

    /**
     * Builds the "动态" and "文章" columns, both carrying the parsed xyId; only the first one gets the
     * icon and topic. The tab titles are added in the same order, so tab i shows column i's
     * fragment.
     */
    private void initColumns() {
        Column newsColumn = new Column();
        newsColumn.setColumnName("动态");
        newsColumn.setColumnId(Integer.parseInt(xyId));
        newsColumn.setPhoneIcon(icon);
        newsColumn.setDescription(topic);
        newsColumn.setColumnStyle(Column.TYPE_COLUMN_SELFMEDIA_DETAIL_DYNAMIC);

        Column articleColumn = new Column();
        articleColumn.setColumnName("文章");
        articleColumn.setColumnId(Integer.parseInt(xyId));
        articleColumn.setColumnStyle(Column.TYPE_COLUMN_SELFMEDIA_DETAIL_ARTICLE);

        columns.add(newsColumn);
        columns.add(articleColumn);

        if (tabTitles != null) {
            tabTitles.add("动态");
            tabTitles.add("文章");
            buildTabInfos(tabTitles.size());
        }
    }
    /**
     * Indices below 5 pick columncolor0 to columncolor4 directly. From index 5 on, the number is i
     * minus (size/5)*5; a result outside 0–4 matches no case and keeps the previous tab's colour.
     * With the two tabs built here, size/5 is 0, so tab 0 gets columncolor0 and tab 1 gets
     * columncolor1.
     */
    private void buildTabInfos(int size) {
        int columnSize = size / 5;
        int colorId = R.color.white;
        for (int i = 0; i < size; i++) {
            int number = 0;
            if (i >= 5) {
                number = i - columnSize * 5;
            } else {
                number = i;
            }
            switch (number) {
                case 0:
                    colorId = R.color.columncolor0;
                    break;
                case 1:
                    colorId = R.color.columncolor1;
                    break;
                case 2:
                    colorId = R.color.columncolor2;
                    break;
                case 3:
                    colorId = R.color.columncolor3;
                    break;
                case 4:
                    colorId = R.color.columncolor4;
                    break;
            }
            tabInfos.add(new TabInfo(tabTitles.get(i), getResources().getColor(colorId), getResources().getColor(colorId)));
        }
    }

    /**
     * Treats the request as successful only when the map's "success" value is the string "true". A
     * null or empty map shows a general failure toast. A non-empty map without "success" shows
     * nothing. Every path clears requesting at the end.
     */
    @Override
    public void onEntityChosen(String type,XYSelfMediaBean.XYEntity tempColumn,HashMap<String, String> stringStringHashMap) {

        if (stringStringHashMap != null && stringStringHashMap.size() > 0) {
            if (stringStringHashMap.containsKey("success")) {
                String s = stringStringHashMap.get("success");
                if (!StringUtils.isBlank(s) && "true".equals(s)) {
                    if ("Add".equals(type)) {
                        ToastUtils.showShort(context, "订阅成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                        // The entry is appended without checking whether it is already in the
                        // list.
                        readApp.subscribedXY.add(tempColumn);
                        addSubView.setVisibility(View.GONE);
                        cancleSubView.setVisibility(View.VISIBLE);
                    } else if ("Cancle".equals(type)) {
                        ToastUtils.showShort(context, "取消订阅成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + tempColumn);
                        SubscriptionRemover.removeSubscription(tempColumn);
                        addSubView.setVisibility(View.VISIBLE);
                        cancleSubView.setVisibility(View.GONE);
                    }

                    // Posted after any successful result, whether add or cancel.
                    EventBus.getDefault().post(new ColumBean());
                } else {
                    if ("Add".equals(type)) {
                        ToastUtils.showShort(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(type)) {
                        ToastUtils.showShort(context, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtils.showShort(context, "请求失败");
        }

        requesting = false;
    }

    /**
     * Makes one fragment per column, in list order, through ColumnUtil, always passing null as the
     * second argument.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        Column column;
        for (int i = 0, size = columns.size(); i < size; i++) {
            column = columns.get(i);
            ProcessUtil.logDebug(className, className + "-getCatViewPagerFragments-" + column.getColumnStyle());
            fragments.add(ColumnUtil.createColumnFragment(column, null));
        }
        return fragments;
    }



    /**
     * The three page-change callbacks are registered in initData but do nothing.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onSwipeRight(float startX, float endX) {
        return false;
    }


    /**
     * Holds a tab title with its indicator and divider colours; buildTabInfos creates one per tab
     * title, both colours taken from the same resource.
     */
    private class TabInfo {
        private final CharSequence title;
        private final int indicatorColor;
        private final int dividerColor;

        TabInfo(CharSequence title, int indicatorColor, int dividerColor) {
            this.title = title;
            this.indicatorColor = indicatorColor;
            this.dividerColor = dividerColor;
        }
    }

}
