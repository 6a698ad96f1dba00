/*
 * Runs the app's settings screen: font size, font type, push, night mode and the conn switch,
 * cache clearing, login/logout, and links to other screens. initListeners reads saved state from
 * SharedPreferences and the CacheManager, then sets up labels and switches. Switch and dialog
 * callbacks write changes back to the same stores. Clicks from every row come into onClick, and
 * EventBus ties things together. The clear-cache dialog posts a NameRecord that clearCacheEvent
 * handles on a background thread. A CodeRecord refreshes the font type. A sticky
 * MemberSession.AccountBox keeps the login button text in step with ReaderApplication.isLogin. On
 * back, handleBack either just closes or relaunches the host screen when night mode no longer
 * matches what that screen was built with.
 */
package com.galvovex.product.memberCenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.bean.OutLoginBean;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.HomeServiceWebViewActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.event.NameRecord;
import com.galvovex.product.memberCenter.presenter.ShareLoginPresenter;
import com.galvovex.product.memberCenter.view.LoginView;
import com.galvovex.product.memberCenter.view.ProfileEditView;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.nightmode.manager.NightModeManager;
import com.galvovex.product.push.MyGetuiService;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.StringCallback;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.zxing.MipcaActivityCapture;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * It implements the presenter's view interfaces so ShareLoginPresenter can call back into it. Only
 * onLoggedOut, onAccountLoaded and onResult do anything; the other callbacks are empty.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,LoginView, ProfileEditView, StringCallback
{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.setting_version)
    TextView settingVersion;
    @Bind(R.id.conn_wiperswitch)
    ShSwitchView connWiperSwitch;
    @Bind(R.id.push_wiperswitch)
    ShSwitchView pushWiperswitch;

    @Bind(R.id.fonstsize)
    TextView fonstsize;
    @Bind(R.id.mysetting_clear_tv)
    TextView mysettingClearTv;
    @Bind(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;
    @Bind(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;
    @Bind(R.id.btn_setting_conn)
    RelativeLayout btnSettingConn;
    @Bind(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @Bind(R.id.btn_setting_feedback)
    RelativeLayout btnSettingFeedback;
    @Bind(R.id.btn_setting_zxing)
    RelativeLayout btnSettingZxing;
    @Bind(R.id.btn_setting_invitation)
    RelativeLayout btnSettingInvitation;

    @Bind(R.id.btn_setting_mine)
    RelativeLayout btnSettingMine;

    @Bind(R.id.btn_night_mode)
    RelativeLayout btnNightMode;
    @Bind(R.id.night_wiperswitch)
    ShSwitchView nightMode;

    @Bind(R.id.btn_setting_font_type)
    RelativeLayout btnFontType ;

    @Bind(R.id.setting_layout)
    LinearLayout rootView ;
    @Bind(R.id.font_type)
    TextView fontType ;

    @Bind(R.id.btn_exit_login)
    TypefaceButton btn_exit_login;
    @Bind(R.id.btn_setting_service)
    RelativeLayout serviceLayout;
    @Bind(R.id.btn_setting_protocol)
    RelativeLayout protocolLayout;
    @Bind(R.id.btn_setting_service_name)
    TextView serviceName;
    @Bind(R.id.btn_setting_protocol_name)
    TextView protocolName;

    /**
     * Set in loadFontTypeName. Read only there for the chosen font name.
     */
    private SharedPreferences fontPrefs;
    private String logTag = "SettingActivity";
    private final int requestCode = 101;
    /**
     * Filled in initListeners in the order 小, 中, 大, 超大. Position matters, because
     * showFontSizeDialog maps a chosen index back to a label through this list.
     */
    private ArrayList<String> fontSizeLabels = new ArrayList<String>();
    private String appVersion = "";


    // 正文字号偏移量，0 为中，负数为小，正数为大
    private int fontSize = 0;

    /**
     * These three hold the saved states that loadPreferences reads. initListeners uses them as the
     * switches' starting positions.
     */
    private boolean pushEnabled;
    private boolean connEnabled;
    private boolean nightModeEnabled;

    protected SharedPreferences readerPrefs;
    private SharedPreferences checkStatePrefs;

    /**
     * 缓存大小
     */
    private String cacheSize;

    /**
     * Created in initListeners. handleLoginToggle needs it for the logout call.
     */
    private ShareLoginPresenter presenter=null;

    /**
     * Chooses the screen handleBack relaunches: MemberCenterFragmentActivity when true,
     * HomeActivity otherwise. It stays false when no argument bundle is given.
     */
    boolean fromTopLeft=false;
    @Override
    protected void initArguments(Bundle bundle) {
        if (null!=bundle){
            fromTopLeft=bundle.getBoolean("fromTopLeft",false);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_setting;
    }

    @Override
    public boolean isImmersive()
    {
        return false;
    }

    @Override
    protected boolean showBackArrow()
    {
        return true;
    }

    @Override
    protected String getTitleText()
    {
        return "设置";
    }

    @Override
    protected void initData()
    {
        for(XYSelfMediaBean.XYEntity entity:ReaderApplication.getInstance().subscribedXY)
        {
            LogUtils.log("订阅号的值:"+entity.getXyID());
        }

        // The button outline uses grey #999999 in gray mode and the theme color otherwise, with a
        // 20dp corner radius. The three switches below take the same color.
        Drawable buttonBg = DrawableUtils.createStrokedDrawable(Color.parseColor(isGrayMode ? "#999999" : themeColor), 0, 0, 0, 0,
                CommonUtils.dp2px(this, 20));//通过代码设置背景
        btn_exit_login.setBackgroundDrawable(buttonBg);
        // The button label follows ReaderApplication.isLogin. When it is true the button
        // offers logout, otherwise login, the same test handleLoginToggle and refreshLoginInfo
        // use.
        if (! ReaderApplication.isLogin) {
            btn_exit_login.setText("立即登录");
        } else {
            btn_exit_login.setText("退出登录");
        }
        nightMode.setTintColor(Color.parseColor(isGrayMode?"#999999":themeColor));
        pushWiperswitch.setTintColor(Color.parseColor(isGrayMode?"#999999":themeColor));
        connWiperSwitch.setTintColor(Color.parseColor(isGrayMode?"#999999":themeColor));
        // Registering here lets clearCacheEvent, refreshType and refreshLoginInfo receive events.
        // Because refreshLoginInfo is sticky, it gets any earlier AccountBox right away. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners()
    {
        // The presenter takes this activity as its view, so its results come back through the
        // LoginView and ProfileEditView callbacks below.
        presenter = new ShareLoginPresenter(this);
        presenter.stop();
        // Both preference files must be opened before loadPreferences, which reads from them.
        readerPrefs = getSharedPreferences("readerMsg", Activity.MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg", Activity.MODE_PRIVATE);
        // The service-terms and privacy row labels are replaced only when the config supplies a
        // non-blank title; otherwise the layout's own text stays.
        if(readApp!=null&&readApp.specialConfig!=null&&readApp.specialConfig.getServiceTerms()!=null&&!StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getTitle()))
        {
            serviceName.setText(readApp.specialConfig.getServiceTerms().getTitle());
        }
        if(readApp!=null&&readApp.specialConfig!=null&&readApp.specialConfig.getPrivacyPolicy()!=null&&!StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getTitle()))
        {
            protocolName.setText(readApp.specialConfig.getPrivacyPolicy().getTitle());
        }
        loadPreferences();
        // refreshCacheSize has to run first, because the next line shows the cacheSize string it
        // fills in.
        refreshCacheSize();
        loadFontTypeName();
        mysettingClearTv.setText(cacheSize);
        // Writing the loaded value back right away makes settingsHelper.isEditing match the saved
        // conn state before the user touches the switch.
        setConnEnabled(connEnabled);
        // This per-site entry is the one applyFontSize writes. Its value replaces whatever
        // loadPreferences put in fontSize.
        String fontSizeStr =  CacheManager.getInstance(this).getAsString("detailFontSize_siteID_" + ReaderApplication.siteId);

        // A missing entry, an empty string or the text "null" all count as the default offset 0.
        if (fontSizeStr == null || "".equalsIgnoreCase(fontSizeStr) || "null".equalsIgnoreCase(fontSizeStr))
        {
            fontSize = 0;

        }
        else
        {
            fontSize = Integer.parseInt(fontSizeStr);
        }
        // This sets both the label and the dialog's preselected index. For example, a stored "-2"
        // gives 小 and index 0, "3" gives 大 and index 2, and "8" gives 超大 and index 3.
        if (fontSize == 0)
        {
            fonstsize.setText("中"); // 中
            fontSizeIndex = 1;
        }
        else if (fontSize < 0)
        {

            fonstsize.setText("小"); // 小
            fontSizeIndex = 0;

        }
        else if (0 < fontSize && fontSize < 6)
        {
            fonstsize.setText("大"); // 大
            fontSizeIndex = 2;

        }
        else if (6 < fontSize && fontSize < 11)
        {
            fonstsize.setText("超大"); // 超大
            fontSizeIndex = 3;

        }

        // Each switch gets its saved state before its listener is attached, so no listener is in
        // place yet when that first state is applied.
        pushWiperswitch.setOn(pushEnabled);
        pushWiperswitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChanged(boolean isOn) {
                setPushEnabled(isOn);
            }
        });
        connWiperSwitch.setOn(connEnabled);
        connWiperSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChanged(boolean isOn) {
                setConnEnabled(isOn);
            }
        });
        nightMode.setOn(nightModeEnabled);
        nightMode.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChanged(boolean isOn) {
                setNightMode(SettingActivity.this, isOn);
            }
        });

        // If the package lookup fails, the exception is only printed. appVersion stays "" and the
        // label reads just "V".
        try
        {
            String pkName = this.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    pkName, 0);
            appVersion = packageInfo.versionName;
            // This shared versionName is what handleLoginToggle later passes to bindDevice.
            ReaderApplication.versionName = appVersion;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        fontSizeLabels.add("小");
        fontSizeLabels.add("中");
        fontSizeLabels.add("大");
        fontSizeLabels.add("超大");

        settingVersion.setText("V" + appVersion);

    }










    @Override
    @OnClick({R.id.btn_setting_fontsize, R.id.btn_setting_voice,
            R.id.btn_setting_offline, R.id.btn_setting_clean,
            R.id.btn_setting_feedback,R.id.btn_setting_invitation, R.id.btn_setting_splash,R.id.btn_setting_zxing,R.id.btn_setting_mine,R.id.btn_exit_login,R.id.btn_setting_font_type,R.id.btn_setting_userinfo,
            R.id.btn_setting_service,R.id.btn_setting_protocol,R.id.btn_setting_push})
    public void onClick(View v)
    {
        // All rows wired in the binder come here and are told apart by view id.
        switch (v.getId())
        {

            case R.id.btn_setting_userinfo://我的资料
                Intent intent = new Intent();

                // Logged-in users open their profile, others the login screen. Both use request
                // code 100, which onActivityResult checks.
                if (ReaderApplication.isLogin) {
                    intent.setClass(context, PersonalInfoActivity.class);
                } else {
                    intent.setClass(context, NewLoginActivity.class);
                }

                startActivityForResult(intent, 100);


                break;
            case R.id.btn_setting_service://用户服务协议

                // With no config or a blank web path, the click does nothing. bottomBar and
                // isHasShare are passed as the strings "false", not booleans.
                if (readApp.specialConfig != null && readApp.specialConfig.getServiceTerms() != null
                        && !StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getWebPath())) {
                    Intent service = new Intent(context, LinkWebViewActivity.class);
                    Bundle b2 = new Bundle();
                    b2.putBoolean("isScore", false);
                    b2.putString("URL", readApp.specialConfig.getServiceTerms().getWebPath());
                    b2.putString("title", readApp.specialConfig.getServiceTerms().getTitle());
                    b2.putString("bottomBar", "false");
                    b2.putString("isHasShare", "false");
                    service.putExtras(b2);
                    startActivity(service);
                }
            break;

            // Same as the service-terms case, but it takes its URL and title from the
            // privacy-policy entry.
            case R.id.btn_setting_protocol://隐私政策
                if (readApp.specialConfig != null && readApp.specialConfig.getPrivacyPolicy() != null
                        && !StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getWebPath())) {
                    Intent service = new Intent(context, LinkWebViewActivity.class);
                    Bundle b2 = new Bundle();
                    b2.putBoolean("isScore", false);
                    b2.putString("URL", readApp.specialConfig.getPrivacyPolicy().getWebPath());
                    b2.putString("title", readApp.specialConfig.getPrivacyPolicy().getTitle());
                    b2.putString("bottomBar", "false");
                    b2.putString("isHasShare", "false");
                    service.putExtras(b2);
                    startActivity(service);
                }
                break;

            case R.id.btn_setting_fontsize:

                // The dialog saves the new size as soon as an item is picked.
                showFontSizeDialog();

                break;
            case R.id.btn_setting_voice:

                startActivity(new Intent(context, VoiceSettingActivity.class));
                break;
            case R.id.btn_setting_font_type:
                startActivity(new Intent(this, FontTypeActivity.class));
                break;
            case R.id.btn_setting_offline:

                ColumnFragmentActivity.startWithStyle(context,308,"离线下载");
                break;
            case R.id.btn_setting_clean:

                showClearCacheDialog();
                break;

            case R.id.btn_setting_feedback:  //意见反馈
                // The feedback screen gets an empty Bundle as extras.
                intent = new Intent(this, FeedBackActivity.class);
                Bundle b = new Bundle();
                intent.putExtras(b);
                startActivity(intent);
                break;

            case R.id.btn_setting_invitation:  //邀请码
                intent = new Intent(this, HomeServiceWebViewActivity.class);
                b = new Bundle();
                // The page sits beside the member API, which globalAddress + "amuc/..." names:
                // globalAddress + "amucsite/invite/invite.html".
                String url = readApp.globalAddress + "amucsite/invite/invite.html";
                b.putString("url",url );
                b.putString("title","输入邀请码");
                intent.putExtras(b);
                startActivity(intent);
                break;


            case R.id.btn_setting_splash:// 闪屏页

                startActivity(new Intent(context, CoverNewsActivity.class));
                break;
            case R.id.btn_setting_zxing: //二维码
                startActivity(new Intent(this, MipcaActivityCapture.class));
                break;
            case R.id.btn_setting_mine: //关于我们
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_exit_login:
                // Depending on isLogin, this either opens login or starts the logout request.
                handleLoginToggle();
                break;

        }
    }

    /**
     * Shared by showFontSizeDialog and saveFontSize. initListeners replaces the index's starting 0
     * with the saved size's index before the dialog can open.
     */
    String fontSizeLabel = "中";
    int fontSizeIndex = 0;

    private void showFontSizeDialog()
    {
        Log.e("setFontSize : ", fontSizeLabels.toString() + ":" + fontSizeIndex + fontSizeLabel);


        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(this)
                .title("正文字号")
                .items(R.array.preference_values)
                .itemsCallbackSingleChoice(fontSizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        fontSizeIndex = which;
                        fontSizeLabel = fontSizeLabels.get(fontSizeIndex);
                        Log.i(logTag, logTag + "-fontsize-" + fontSizeLabel);
                        // The size is stored on selection, not on the 确定 button. Returning true
                        // lets the dialog accept the choice.
                        saveFontSize();
                        return true;
                    }
                })
                .positiveText("确定");
        // In night mode the dialog uses dark background and text colors.
        if (isNightMode) {
            mBuilder.backgroundColor(getResources().getColor(R.color.night_1E1E1E)).
                    titleColor(getResources().getColor(R.color.white)).
                    contentColor(getResources().getColor(R.color.night_999999)).
                    negativeColor(getResources().getColor(R.color.night_999999));
        }
        mBuilder.show();
    }

    /** 弹出是否清除缓存对话框 **/
    private void showClearCacheDialog()
    {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(this)
                .content("您需要清除缓存吗?")
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The clearing itself happens in clearCacheEvent, which takes code 1 as
                        // "clear".
                        EventBus.getDefault().post(new NameRecord(1, "清理缓存"));
                    }
                });
        if (isNightMode) {
            mBuilder.backgroundColor(getResources().getColor(R.color.night_1E1E1E)).
                    contentColor(getResources().getColor(R.color.white)).
                    positiveColor(getResources().getColor(R.color.night_999999)).
                    negativeColor(getResources().getColor(R.color.night_999999));
        }
        mBuilder.show();
    }





    private void loadPreferences()
    {
        // The push default is true; conn and night mode default to false.
        fontSize = readerPrefs.getInt("contentViewFontSize", 0);
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
        pushEnabled = checkStatePrefs
                .getBoolean("pushState", true);
        connEnabled = checkStatePrefs
                .getBoolean("connState", false);
        // This reads the app-level "NightModeMsg" file, the same one setNightMode writes to.
        nightModeEnabled=readApp.getSharedPreferences("NightModeMsg",
                Activity.MODE_PRIVATE).getBoolean("nightState", false);
    }





    private void saveFontSize()
    {
        // Looks up the same fonstsize view by id. A label that matches none of the four leaves
        // fontSize unchanged and still saves it.
        TextView fontSizeTv = (TextView) SettingActivity.this
                .findViewById(R.id.fonstsize);
        if ("小".equals(fontSizeLabel))
        {
            // Offsets are multiples of NewsDetailActivity.zoomStep: 小 is minus one step, 中 is 0, 大
            // is one step and 超大 is two steps.
            fontSize = -NewsDetailService.NewsDetailActivity.zoomStep * 1;
            fontSizeTv.setText("小");
        } else if ("中".equals(fontSizeLabel))
        {
            fontSize = 0;
            fontSizeTv.setText("中");
        } else if ("大".equals(fontSizeLabel))
        {
            fontSize = NewsDetailService.NewsDetailActivity.zoomStep * 1;
            fontSizeTv.setText("大");
        } else if ("超大".equals(fontSizeLabel))
        {
            fontSize = NewsDetailService.NewsDetailActivity.zoomStep * 2;
            fontSizeTv.setText("超大");
        }

        Log.i(logTag, "Setting:saveSetting: contentSize:" + fontSize);
        applyFontSize(fontSize);



    }

    @Override
    protected void applyFontSize(int fontSize)
    {
        // Stored as a string under the per-site key that initListeners parses back with
        // Integer.parseInt.
        CacheManager.getInstance(this).put("detailFontSize_siteID_" + ReaderApplication.siteId, ""+fontSize);


    }



    /**
     * Static, so any BaseActivity can switch the mode. It sets the in-memory flag, saves it, posts
     * a NightMessage, then restyles the given activity and changes the shared card color.
     */
    public static void setNightMode(BaseActivity activity,boolean isChecked){
        ReaderApplication application = (ReaderApplication) activity.getApplication();
        // handleBack compares this in-memory flag with the "currentNight" preference to decide
        // whether the host screen must be relaunched.
        application.nightMode=isChecked;
        SharedPreferences.Editor nightModeEditor = application.getSharedPreferences("NightModeMsg",
                Activity.MODE_PRIVATE).edit();
        nightModeEditor.putBoolean("nightState", isChecked);
        nightModeEditor.apply();
        NightMessage nightMessage = new NightMessage();
        nightMessage.setNight(isChecked);
        EventBus.getDefault().post(nightMessage);
        if(isChecked){
            NightModeManager.getInstance().enable(activity);
            //修改全局颜色
            application.settingsHelper.setCardBgColor(activity.getResources()
                    .getColor(R.color.card_bg_night));

        }else{
            NightModeManager.getInstance().disable(activity);
            application.settingsHelper.setCardBgColor(activity.getResources().getColor(R.color.card_bg_day));

        }




    }


    protected void setPushEnabled(boolean state)
    {
        // The choice is saved before PushManager is called, so the stored state is kept even if
        // that call throws.
        SharedPreferences.Editor pushChecker = checkStatePrefs.edit();
        pushChecker.putBoolean("pushState", state);
        pushChecker.apply();

        if (state)
        {  // ture 开启
            // Turning push on initializes PushManager with MyGetuiService first. Turning it off
            // stops the push and its service.
            PushManager.getInstance().initialize(this.getApplicationContext(), MyGetuiService.class);
            PushManager.getInstance().turnOnPush(this.getApplicationContext());
        }
        else
        {
            PushManager.getInstance().turnOffPush(this.getApplicationContext());
            PushManager.getInstance().stopService(this.getApplicationContext());
        }
    }

    /**
     * Saves "connState" and mirrors it into readApp.settingsHelper.isEditing, so the flag
     * outside this screen matches the switch.
     */
    protected void setConnEnabled(boolean state)
    {
        SharedPreferences.Editor connChecker = checkStatePrefs.edit();
        connChecker.putBoolean("connState", state);
        connChecker.apply();

        if (state)
        { // 连联开启
            readApp.settingsHelper.isEditing = (true);

        }
        else
        {
            readApp.settingsHelper.isEditing = (false);

        }
    }

    private void refreshCacheSize() {
        // Only Glide's photo cache directory is measured, and FileUtils formats the byte count for
        // display.
        long currentCacheSize = FileUtils.getFolderSize(Glide.getPhotoCacheDir(context));
        cacheSize = FileUtils.formatSize(currentCacheSize);
    }

    // 清理缓存耗时任务，使用异步线程
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(NameRecord object) {

        if (object.code == 1) {
            // Glide's clearDiskCache has to run off the main thread, which this handler's thread
            // mode provides.
            Glide.get(context).clearDiskCache();

            //清空离线下载的数据
            List<String> leftKeys = cache.getList("offlineDownloadKey" + ReaderApplication.siteId);
            if (leftKeys != null) {
                for (String url : leftKeys) {
                    cache.remove(url);
                }
            }
        }

        // 刷新界面要在主线程操作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtils.showShort(context,"缓存清理成功");
                refreshCacheSize();
                SharedPreferences.Editor editor = readerPrefs.edit();
                // Records in readerPrefs that a clear has happened.
                editor.putBoolean("isClearCache", true);
                editor.apply();

                // The view may already be unbound when this runnable runs, so it is checked before
                // use.
                if (mysettingClearTv != null) {
                    mysettingClearTv.setText(cacheSize);
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadFontTypeName(){
        fontPrefs = getSharedPreferences("changeFontMsg", Activity.MODE_PRIVATE);
        // When no font was ever chosen, the label shows 系统默认.
        String fontName =fontPrefs.getString("fontName","系统默认");
        fontType.setText(fontName);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(CodeRecord object){

        if(object.code==2){
            if (rootView!=null){
                ThemeUtils.applyTypeface(this,rootView, readApp.getTypeface());
                fontType.setText(object.label);
            }

        }
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void setQqBound(boolean bound) {

    }

    /**
     * Logout path. It drops the cached login and subscribed-column entries for the current site,
     * marks isLogin false and sets the button back to login.
     */
    @Override
    public void onLoggedOut() {

        // Both cache keys are per site, so logging out on one site leaves other sites' entries
        // alone.
        cache.remove("login_siteID_" + ReaderApplication.siteId);
        cache.remove("cache_subscribeColumn_siteID_" + ReaderApplication.siteId);
        // isLogin has to be cleared before the post. refreshLoginInfo reads isLogin, not the
        // event, so it then takes the logged-out branch and sends the outLog broadcast.
        ReaderApplication.isLogin = false;
        EventBus.getDefault().postSticky(new MemberSession.AccountBox(null));
        hideLoading();
        btn_exit_login.setText("立即登录");

    }

    @Override
    public void showBoundAccounts(String data) {

    }


    @Override
    public void showProfileUpdateResult(String message) {

    }

    @Override
    public void onResult(String message) {
        // A null message leaves things as they are. Any non-null result posts an OutLoginBean
        // named 退出了.
        if(message!=null){
            OutLoginBean messageEvent=new OutLoginBean();
            messageEvent.setName("退出了");
            EventBus.getDefault().post(messageEvent);
        }

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showException(String error) {

    }

    @Override
    public void setWeiboBound(boolean bound) {

    }

    @Override
    public void setWechatBound(boolean bound) {

    }

    @Override
    public void onWechatUnbound() {

    }

    /**
     * Any loaded account switches the button to logout.
     */
    @Override
    public void onAccountLoaded(Account account, boolean isThirdPartyLogin) {
        btn_exit_login.setText("退出登录");
    }

    @Override
    public void onQqUnbound() {

    }

    @Override
    public void onWeiboUnbound() {

    }

    /**
     * Being sticky, this also receives the most recent AccountBox as soon as the subscriber
     * registers. When logged out, it sends the "com.galvovex.topic.update" broadcast with "outLog"
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void refreshLoginInfo(MemberSession.AccountBox object) {

        if (ReaderApplication.isLogin) {//已经登陆
            btn_exit_login.setText("退出登录");
        } else {//退出登陆
            btn_exit_login.setText("立即登录");
            Intent mIntent = new Intent();
            mIntent.setAction("com.galvovex.topic.update");
            mIntent.putExtra("outLog",true);
            sendBroadcast(mIntent);
        }
    }

    /**
     * Logged-out users are sent to NewLoginActivity. Logged-in users start the bindDevice request
     * with the current account, the device id and the version name read in initListeners, and this
     * activity is passed as the callback.
     */
    private void handleLoginToggle() {

        if (! ReaderApplication.isLogin){
            Intent intent = new Intent();
            intent.setClass(this, NewLoginActivity.class);
            startActivity(intent);
        }else{
            presenter.bindDevice(account,readApp.deviceId,ReaderApplication.versionName,this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the request-code-100 launch from the user-info row counts. If that screen returns
        // result code 100, settings closes as well.
        if (requestCode == 100) {
            if (resultCode == 100) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed so the default close does not run; handleBack decides between
        // closing and relaunching.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
             return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow goes through the same night-mode check as the back key.
            case android.R.id.home:
                handleBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If "currentNight" matches readApp.nightMode, the screen just closes. Otherwise the host
     * activity is restarted with "changeNightFlag" true, so it rebuilds in the new mode.
     */
    public void handleBack(){
        SharedPreferences fragmentPrefs = readApp.getSharedPreferences("CurrentFragmentFlag", Activity.MODE_PRIVATE);
        boolean currentNight=fragmentPrefs.getBoolean("currentNight", false);
        if((currentNight&&readApp.nightMode)||(!currentNight&&!readApp.nightMode)){//正常
            finish();
        }else{
            //通知保存夜间模式状态
            EventBus.getDefault().post(new EventMessage.SaveNightModeState());

            Intent intent=new Intent();
            if (fromTopLeft){
                intent.setClass(this,MemberCenterFragmentActivity.class);
            }else {
                intent.setClass(this,HomeActivity.class);
            }

            // The flag tells the relaunched screen the mode changed. finish then removes settings
            // from the stack.
            intent.putExtra("changeNightFlag",true);
            startActivity(intent);
            finish();

        }


    }
}
