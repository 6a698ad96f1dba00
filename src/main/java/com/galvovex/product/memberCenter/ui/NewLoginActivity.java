/*
 * Login screen supporting phone-and-password login and third-party login through the ShareSDK
 * Wechat, QZone and SinaWeibo platforms. initData wires the views, text watchers and agreement
 * links. attemptLogin validates the input and hands the request to ThirdPartyLoginPresenter;
 * authorizePlatform asks ShareSDK for the user's profile, and onComplete feeds that profile
 * through handleThirdPartyUser to the presenter. The presenter answers through the LoginView
 * callbacks, chiefly onAccountLoaded, which caches and posts the account and closes the screen.
 * Validation and auth messages travel as MemberSession events on EventBus and come back to
 * registLoginToast, while isLoading and the per-platform authorizing flags gate the loading
 * dialog, the back key and repeat taps.
 */
package com.galvovex.product.memberCenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.presenter.ThirdPartyLoginPresenter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.view.LoginView;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.subscribe.presenter.SubscribeDataLoader;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the ShareSDK listener for each platform it authorizes and as the view that
 * ThirdPartyLoginPresenter reports to.
 */
public class NewLoginActivity extends BaseActivity implements PlatformActionListener, LoginView {
    private final String TAG = "NewLoginActivity";
    @Bind(R.id.title_bar_layout)
     RelativeLayout toolbarLayout;
    @Bind(R.id.tv_living_title)
     TextView toolbarTV;
    @Bind(R.id.living_back)
     ImageView backView;
    @Bind(R.id.edt_login_phone)
     TypefaceEditText edtLoginPhone;
    @Bind(R.id.edt_login_password)
     TypefaceEditText edtLoginPassword;
    @Bind(R.id.newlogin_forget_password)
     TypefaceTextViewInCircle newloginForgetPassword;
    @Bind(R.id.login_agreement)
    CheckBoxSample login_agreement;
    @Bind(R.id.tv_login_userprotocol_text)
     TextView tv_login_userprotocol_text;
    @Bind(R.id.btn_regist2)
     TypefaceTextView btnRegist;
    @Bind(R.id.btn_login)
     TypefaceButton btnLogin;
    @Bind(R.id.thirdlogin_info)
     LinearLayout thirdLogin_info;
    @Bind(R.id.ll_thirdlogin)
     LinearLayout thirdLoginLayout;
    @Bind(R.id.ll_newlogin_qq)
     ImageView llNewloginQq;
    @Bind(R.id.ll_newlogin_wx)
     ImageView llNewloginWx;
    @Bind(R.id.ll_newlogin_wb)
     ImageView llNewloginWb;
    @Bind(R.id.home_mainview_split)
     View split;
    @Bind(R.id.pwd_close_icon)
     ImageView pwd_close_icon;
    @Bind(R.id.name_close_icon)
     ImageView name_close_icon;
    @Bind(R.id.login_top_logo)
     ImageView login_top_logo;
    //回调消息类型
    private final int codeOne = 1;
    /**
     * Codes carried by MemberSession events and matched in registLoginToast, where code 12 appears
     * as a literal. They are final constant fields so they can serve as switch case labels, and
     * they must stay distinct.
     */
    private final int loggingInCode = 2;
    private final int authCancelCode = 3;
    private final int authErrorCode = 4;
    private final int authCompleteCode = 5;
    private final int serverErrorCode = 6;
    private final int networkErrorCode = 7;
    private final int phoneEmptyCode = 8;
    private final int phoneFormatCode = 9;
    private final int passwordEmptyCode = 10;
    private final int agreementCode = 11;
    private final int loginFailedCode = 13;
    private final int codeFourteen = 14;
    private final int codeFifteen = 15;
    private final int codeSixteen = 16;
    /**
     * Toast texts paired with the codes above inside registLoginToast.
     */
    private final String serverErrorMsg = "服务器连接失败";
    private final String networkErrorMsg = "网络连接失败";
    private final String phoneEmptyMsg = "请输入您的手机号";
    private final String passwordEmptyMsg = "请输入密码";
    private final String phoneFormatMsg = "手机号码格式错误";
    private final String agreementMsg = "请阅读并勾选《用户服务协议》和《隐私政策》";
    private final String passwordWrongMsg = "登录失败，密码不正确";
    static public NewLoginActivity instance = null;
    private String platformName = "";
    private HashMap<String, String> paramMap = new HashMap<>();
    /**
     * True from the start of a phone login until a result callback resets it. While it is set,
     * dismissLoadingDialog keeps the dialog open and onKeyDown swallows keys.
     */
    private boolean isLoading = false;
    /**
     * Set per platform in authorizePlatform so a second tap on the same platform shows a toast
     * instead of authorizing again. showError and the authErrorCode event clear all three.
     */
    private boolean isQQAuthorizing = false;
    private boolean isSinaAuthorizing = false;
    private boolean isWechatAuthorizing = false;
    /**
     * Profile values from the last third-party authorization, filled in handleThirdPartyUser and
     * passed to OtherBindPhoneActivity when a phone number must be bound.
     */
    private String nickname;
    private String userPhoto;
    private String avatarUrl;
    private String openId;
    private String provider;
    /**
     * JSON copy of the latest params map, rebuilt by buildLoginParams or buildThirdLoginParams and
     * sent to the presenter along with the map.
     */
    private JSONObject loginJson;

    private Account memberAccount = null;
    /**
     * Last account given to onAccountLoaded; the code-12 event re-posts it as sticky.
     */
    private Account currentAccount = null;
    private boolean isFromForget = false;
    private boolean isFromRegister = false;
    private SharedPreferences userInfoPrefs = null;
    /**
     * Set by buildLoginParams and written to the user_info prefs only after a successful phone
     * login.
     */
    private String encryptedPassword = null;
    private EventHandler smsEventHandler;
    private MaterialDialog loadingDialog;
    /**
     * Starts true to match applyThemeStyle ticking the box. onClick toggles it and attemptLogin
     * refuses to log in while it is false.
     */
    private boolean agreementChecked = true;
    private Random random = new Random();
    private ThirdPartyLoginPresenter loginPresenter;

    /**
     * Single handler for every view bound with a click listener; the switch on the view id picks
     * the action.
     */
    @OnClick({R.id.name_close_icon, R.id.pwd_close_icon, R.id.living_back, R.id.login_agreement, R.id.btn_login, R.id.btn_regist2,R.id.newlogin_forget_password,R.id.ll_newlogin_wx,R.id.ll_newlogin_qq,R.id.ll_newlogin_wb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_close_icon:
                // setText triggers the phone watcher, which hides this icon. The following update
                // therefore sees the icon invisible and disables the login button.
                edtLoginPhone.setText("");
                updateLoginButtonState();
                break;
            case R.id.pwd_close_icon:
                edtLoginPassword.setText("");
                updateLoginButtonState();
                break;
            case R.id.living_back:
                finish();
                break;
            case R.id.login_agreement:
                // The checkbox is set explicitly from the flag so the two stay in step.
                if (agreementChecked) {
                    agreementChecked = false;
                    login_agreement.setChecked(false);
                } else {
                    agreementChecked = true;
                    login_agreement.setChecked(true);
                }
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.btn_regist2:
                goToRegister();
                break;
            case R.id.newlogin_forget_password:
                goToForgetPassword();
                break;
            case R.id.ll_newlogin_wx:
                // The dialog is shown before the busy check, so a repeat tap still reaches
                // showLoadingDialog. That call does nothing while a dialog already exists.
                showLoadingDialog("授权中...");
                if (isWechatAuthorizing) {
                    Toast.makeText(context, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    authorizePlatform(new Wechat(), "isAuthorizeWechat");
                }
                break;
            case R.id.ll_newlogin_qq:
                showLoadingDialog("授权中...");
                if (isQQAuthorizing) {
                    Toast.makeText(context, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    authorizePlatform(new QZone(), "isAuthorizeQQ");
                }
                break;
            case R.id.ll_newlogin_wb:
                showLoadingDialog("授权中...");
                if (isSinaAuthorizing) {
                    Toast.makeText(context, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    authorizePlatform(new SinaWeibo(), "isAuthorizeSina");
                }
                break;
        }
    }

    @Override
    protected void initArguments(Bundle paramBundle) {
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.newlogin;
    }
    @Override
    protected void initData() {
        // Registers with EventBus before anything here can post, because validation and auth
        // results come back as events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        userInfoPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        // setStatusBarColor needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(themeColor));
        }
        toolbarLayout.setVisibility(View.VISIBLE);
        toolbarTV.setText("登录");
        toolbarTV.setTextColor(getResources().getColor(R.color.white));
        backView.setVisibility(View.VISIBLE);
        // A configured non-blank theme color overrides the toolbar background; otherwise the
        // layout's color stays.
        if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
            toolbarLayout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
        }
        // The runtime third-party row is built only when the settings list has at least one entry.
        // Otherwise the whole third-party block is hidden.
        if (readApp != null && readApp.settingsHelper != null) {
            if (readApp.settingsHelper.thirdLoginTypes != null && readApp.settingsHelper.thirdLoginTypes.length > 0) {
                normalizeThirdLoginTypes();
                addThirdLoginButtons(readApp.settingsHelper.thirdLoginTypes);
            } else {
                thirdLogin_info.setVisibility(View.GONE);
            }
        } else {
            thirdLogin_info.setVisibility(View.GONE);
        }
        edtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon's visibility doubles as the non-empty flag that
                // updateLoginButtonState reads.
                if (s.length() > 0) {
                    name_close_icon.setVisibility(View.VISIBLE);
                } else {
                    name_close_icon.setVisibility(View.INVISIBLE);
                }
                updateLoginButtonState();
            }
        });
        edtLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    pwd_close_icon.setVisibility(View.VISIBLE);
                } else {
                    pwd_close_icon.setVisibility(View.INVISIBLE);
                }
                updateLoginButtonState();
            }
        });
        //设置checkbox旁边的协议文本
        SpannableString sp = new SpannableString("已阅读并同意");
        // The prefix is appended first, then each configured document title as a clickable span,
        // so the text reads prefix, terms, connector, privacy.
        tv_login_userprotocol_text.append(sp);
        // Added only when a service-terms title is set. Tapping it opens the web path in
        // LinkWebViewActivity, and does nothing when the path is blank.
        if (readApp != null && readApp.specialConfig != null && readApp.specialConfig.getServiceTerms() != null && !StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getTitle())) {
            String str = "《" + readApp.specialConfig.getServiceTerms().getTitle() + "》";
            SpannableString sp2 = new SpannableString(str) ;
            sp2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getWebPath())) {
                        Intent intent = new Intent(context, LinkWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isScore", false);
                        bundle.putString("URL", readApp.specialConfig.getServiceTerms().getWebPath());
                        bundle.putString("title", readApp.specialConfig.getServiceTerms().getTitle());
                        bundle.putString("bottomBar", "false");
                        bundle.putString("isHasShare", "false");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(themeColor));
                    ds.setUnderlineText(false);
                }
            }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_login_userprotocol_text.append(sp2);
            // LinkMovementMethod routes taps to the ClickableSpan; without it the span is drawn
            // but ignores taps.
            tv_login_userprotocol_text.setMovementMethod(LinkMovementMethod.getInstance()) ;
            tv_login_userprotocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明
        }
        // The connector word is appended only when a privacy title exists, together with that
        // title's link.
        if (readApp != null && readApp.specialConfig != null && readApp.specialConfig.getPrivacyPolicy() != null && !StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getTitle())) {
            tv_login_userprotocol_text.append("和");
            String str = "《" + readApp.specialConfig.getPrivacyPolicy().getTitle() + "》";
            SpannableString sp2 = new SpannableString(str) ;
            sp2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getWebPath())) {
                        Intent intent = new Intent(context, LinkWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isScore", false);
                        bundle.putString("URL", readApp.specialConfig.getPrivacyPolicy().getWebPath());
                        bundle.putString("title", readApp.specialConfig.getPrivacyPolicy().getTitle());
                        bundle.putString("bottomBar", "false");
                        bundle.putString("isHasShare", "false");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(themeColor));
                    ds.setUnderlineText(false);
                }
            }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_login_userprotocol_text.append(sp2);
            tv_login_userprotocol_text.setMovementMethod(LinkMovementMethod.getInstance()) ;
            tv_login_userprotocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明
        }
        // Runs last so it sets the logo, checkbox colors and initial button state after the views
        // above are configured.
        applyThemeStyle();
    }
    // 前三项固定为微信、QQ、新浪
    private void normalizeThirdLoginTypes() {
        String[] thirdLoginList = readApp.settingsHelper.thirdLoginTypes;
        if (thirdLoginList.length > 2) {
            if (!thirdLoginList[0].endsWith("Wechat")) {
                thirdLoginList[0] = "Wechat";
            }
            if (!thirdLoginList[1].endsWith("QQ")) {
                thirdLoginList[1] = "QQ";
            }
            if (!thirdLoginList[2].endsWith("Sina")) {
                thirdLoginList[2] = "Sina";
            }
        }
    }
    /**
     * Rebuilds the login button background in the theme color (#999999 in gray mode) when enabled,
     * or #CCCCCC when disabled. Clickability is set to match, so the disabled look also blocks
     * taps.
     */
    private void setLoginButtonEnabled(boolean enabled) {
        if (enabled) {
            Drawable drawable = DrawableUtils.createStrokedDrawable(
                    Color.parseColor(isGrayMode ? "#999999" : themeColor),
                    0,
                    0,
                    0,
                    0,
                    CommonUtils.dp2px(this, 20));
            btnLogin.setBackgroundDrawable(drawable);
            btnLogin.setClickable(true);
        } else {
            Drawable drawable = DrawableUtils.createStrokedDrawable(
                    Color.parseColor("#CCCCCC"),
                    0,
                    0,
                    0,
                    0,
                    CommonUtils.dp2px(this, 20));
            btnLogin.setBackgroundDrawable(drawable);
            btnLogin.setClickable(false);
        }
    }
    /**
     * Enables login only when both fields are non-empty, read through the clear icons' visibility
     * that the text watchers maintain.
     */
    private void updateLoginButtonState() {
        if (name_close_icon.getVisibility() == View.VISIBLE && pwd_close_icon.getVisibility() == View.VISIBLE) {
            setLoginButtonEnabled(true);
        } else {
            setLoginButtonEnabled(false);
        }
    }
    /**
     * Loads the configured logo with Glide, grayscaled in gray mode, with title_logo as
     * placeholder. Themes and ticks the agreement checkbox and grays the three fixed platform
     * icons in gray mode. Starts the login button disabled because both fields begin empty, and
     * sets the cursor drawables for night and gray modes.
     */
    private void applyThemeStyle() {
        if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getLogo())) {
            if (isGrayMode) {
                Glide.with(this).load(readApp.uiConfig.getLogo()).fitCenter().crossFade().bitmapTransform(new jp.wasabeef.glide.transformations.GrayscaleTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.title_logo).into(login_top_logo);
            } else {
                Glide.with(this).load(readApp.uiConfig.getLogo()).fitCenter().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.title_logo).into(login_top_logo);
            }
        }
        login_agreement.setBorderColor(Color.parseColor(themeColor));
        login_agreement.setCheckedColor(Color.parseColor(themeColor));
        login_agreement.setChecked(true);
        if (isGrayMode) {
            Drawable qqdrawable = DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.third_login_qq), Color.parseColor("#999999"));
            llNewloginQq.setImageDrawable(qqdrawable);
            Drawable wxdrawable = DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.third_login_wx), Color.parseColor("#999999"));
            llNewloginWx.setImageDrawable(wxdrawable);
            Drawable wbdrawable = DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.third_login_wb), Color.parseColor("#999999"));
            llNewloginWb.setImageDrawable(wbdrawable);
        }
        setLoginButtonEnabled(false);
        CursorUtils.setCursorDrawable(edtLoginPhone, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(edtLoginPassword, isNightMode, isGrayMode);
    }

    /**
     * Adds one weighted column per non-blank entry: the icon with its label below. An unknown type
     * still adds an empty column, with no icon, label or click handler.
     */
    private void addThirdLoginButtons(String[] thirdLoginList) {
        for (String string : thirdLoginList) {
            if (StringUtils.isBlank(string)) {
                continue;
            }
            // Each column has weight 1, so all columns get an equal share of the row when it
            // distributes space by weight.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.f));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView imageView = new ImageView(context);
            // Fixed 43dp square icon with a 10dp gap below it before the label.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 43), CommonUtils.dp2px(context, 43), 0);
            layoutParams.setMargins(0, 0, 0, CommonUtils.dp2px(context, 10));
            imageView.setLayoutParams(layoutParams);
            TypefaceTextView typefaceTextView = new TypefaceTextView(context);
            typefaceTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
            typefaceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            typefaceTextView.setTextColor(getResources().getColor(R.color.text_color_333));
            if (string.equals("Wechat")) {
                imageView.setImageResource(R.drawable.third_login_wx);
                if (isGrayMode) {
                    imageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                typefaceTextView.setText("微信");
                // Same busy check and authorization as the fixed Wechat icon handled in onClick.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog("授权中...");
                        if (isWechatAuthorizing) {
                            Toast.makeText(context, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                        } else {
                            authorizePlatform(new Wechat(), "isAuthorizeWechat");
                        }
                    }
                });
            } else if (string.equals("QQ")) {
                imageView.setImageResource(R.drawable.third_login_qq);
                if (isGrayMode) {
                    imageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                typefaceTextView.setText("QQ");
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog("授权中...");
                        if (isQQAuthorizing) {
                            Toast.makeText(context, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                        } else {
                            authorizePlatform(new QZone(), "isAuthorizeQQ");
                        }
                    }
                });
            } else if (string.equals("Sina")) {
                imageView.setImageResource(R.drawable.third_login_wb);
                if (isGrayMode) {
                    imageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                typefaceTextView.setText("微博");
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog("授权中...");
                        if (isSinaAuthorizing) {
                            Toast.makeText(context, "正在登录请稍后", Toast.LENGTH_SHORT).show();
                        } else {
                            authorizePlatform(new SinaWeibo(), "isAuthorizeSina");
                        }
                    }
                });
            }
            linearLayout.addView(imageView);
            linearLayout.addView(typefaceTextView);
            thirdLoginLayout.addView(linearLayout);
        }
    }
    /**
     * Returns a single space; the visible title is set on toolbarTV in initData.
     */
    @Override
    protected String getTitleText() {
        return " ";
    }
    @Override
    public boolean isImmersive() {
        return false;
    }
    @Override
    protected boolean showBackArrow() {
        return false;
    }
    /**
     * loginPresenter stays null until this runs, and both attemptLogin and handleThirdPartyUser
     * call it.
     */
    @Override
    protected void initListeners() {
        loginPresenter = new ThirdPartyLoginPresenter(this);
        loginPresenter.start();
    }
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
    @Override
    public void showLoading() {
    }
    /**
     * Clears isLoading before dismissing, because dismissLoadingDialog keeps the dialog while
     * isLoading is set. It also resets the third-party marker in readApp.isNight.
     */
    @Override
    public void showNetError() {
        readApp.isLogin = false;
        readApp.isNight = false;
        isLoading = false;
        dismissLoadingDialog();
        ToastUtils.showShort(context, "网络错误,请稍后重试");
    }
    /**
     * Also clears all three authorizing flags, so every platform can be tried again after a
     * failure.
     */
    @Override
    public void showError(String s) {
        readApp.isLogin = false;
        isLoading = false;
        isSinaAuthorizing = false;
        isQQAuthorizing = false;
        isWechatAuthorizing = false;
        // handleThirdPartyUser sets readApp.isNight to true, so the password field is cleared and
        // focused only when the failed attempt was not a third-party one.
        if (!readApp.isNight) {
            edtLoginPassword.setText("");
            edtLoginPassword.requestFocus();
        }
        readApp.isNight = false;
        // This runs after isLoading is cleared, so dismissLoadingDialog dismisses the dialog.
        dismissLoadingDialog();
        Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showException(String s) {
        readApp.isLogin = false;
        readApp.isNight = false;
        isLoading = false;
        dismissLoadingDialog();
        ToastUtils.showShort(context, s);
    }
    /**
     * Keeps the third-party avatar when one was captured, otherwise takes the server's head, and
     * writes it back into the account. Phone login caches the account under a site-specific key,
     * posts it, stores the encrypted password and loads subscriptions. Third-party login opens the
     * bind-phone screen instead when isForceBindPhoneNumber is true and the account has no phone,
     * marking the user not logged in. Every path ends by clearing isLoading and finishing.
     */
    @Override
    public void onAccountLoaded(Account account, boolean isThirdPartyLogin) {
        if(StringUtils.isBlank(userPhoto)){
            userPhoto = account.getMember().getHead();
        }
        currentAccount = account;
        if (account != null) {
            account.getMember().setHead(userPhoto);
        }
        readApp.isThirdPartyLogin = isThirdPartyLogin;
        readApp.isLogin = true;
        if (!isThirdPartyLogin) {// 手机号密码登录
            if (account != null) {
                // 保存账户信息到本地缓存
                cache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
                EventBus.getDefault().post(new MemberSession.AccountBox(account));
                // encryptedPassword was set by buildLoginParams for this same attempt.
                userInfoPrefs.edit().putString("password", encryptedPassword).apply();
                // 订阅
                new SubscribeDataLoader(context).loadMySubscribe(account.getData().getId());
            } else {
                EventBus.getDefault().post(new MemberSession.AccountBox(account));
            }
        } else {  // 第三方登录
            // A null account or missing data counts as having no phone, which sends the user to
            // binding when binding is forced.
            String phoneNum = (account != null && account.getData() != null) ? account.getData().getPhone() : "";
            if(getResources().getBoolean(R.bool.isForceBindPhoneNumber) && StringUtils.isBlank(phoneNum)){
                // 未绑定手机号时先去绑定
                readApp.isLogin = false;
                OtherBindPhoneActivity.start((Activity) context,provider,nickname,avatarUrl,openId,account);
            }else {
                if(account != null) {
                    // 保存账户信息到本地缓存
                    cache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
                    EventBus.getDefault().post(new MemberSession.AccountBox(account));
                    ToastUtils.showShort(context, "登录成功");
                    // 加载用户订阅数据
                    new SubscribeDataLoader(context).loadMySubscribe(account.getData().getId());
                }
            }
        }
        isLoading = false;
        finish();
    }
    /**
     * Builds and shows a non-cancelable indeterminate dialog only when none exists. While one is
     * open, later calls keep the old text: "登录中" requested after "授权中..." still shows the first
     * hint. The progress tint call needs API 21, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    private void showLoadingDialog(String hintStr) {
        if (loadingDialog == null) {
            if (isNightMode) {
                loadingDialog = new MaterialDialog.Builder(this)
                        .content(hintStr)
                        .backgroundColor(getResources().getColor(R.color.night_262626))
                        .contentColor(getResources().getColor(R.color.night_999999))
                        .cancelable(false)
                        .progress(true, 0).show();
            } else {
                loadingDialog = new MaterialDialog.Builder(this)
                        .content(hintStr)
                        .cancelable(false)
                        .progress(true, 0).show();
            }
            loadingDialog.getProgressBar().setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }
    }
    /**
     * Does nothing while isLoading is true, so phone-login paths must clear isLoading first.
     * Nulling the field lets the next showLoadingDialog build a fresh dialog with its own text.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!isLoading) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
    /**
     * Checks run in order and stop at the first failure: empty phone, bad phone format, empty
     * password, unticked agreement. Each failure is posted as a MemberSession and shown as a toast
     * by registLoginToast. Only when all checks pass does it set isLoading, show the dialog and
     * call the presenter. Java evaluates arguments left to right, so buildLoginParams refreshes
     * loginJson before loginJson is read.
     */
    private void attemptLogin() {
        if (edtLoginPhone.getText().toString().equals("")) {
            EventBus.getDefault().post(new MemberSession(phoneEmptyCode, phoneEmptyMsg));
        } else if (!CommonUtils.isMobileNumber(edtLoginPhone.getText().toString())) {
            EventBus.getDefault().post(new MemberSession(phoneFormatCode, phoneFormatMsg));
        } else if (edtLoginPassword.getText().toString().equals("")) {
            // Posted with an empty name; registLoginToast takes the text from the code.
            EventBus.getDefault().post(new MemberSession(passwordEmptyCode, ""));
        } else if (!agreementChecked) {
            EventBus.getDefault().post(new MemberSession(agreementCode, agreementMsg));
        } else {
            isLoading = true;
            showLoadingDialog("登录中");
            loginPresenter.login(buildLoginParams(), loginJson, readApp.versionName);
        }
    }
    /**
     * Started for result with request 100; onActivityResult closes this screen when the register
     * screen returns result 100.
     */
    private void goToRegister() {
        isFromRegister = true;
        isFromForget = false;
        Intent intent = new Intent(context, NewRegisterActivity2.class);
        startActivityForResult(intent, 100);
    }
    private void goToForgetPassword() {
        isFromRegister = false;
        isFromForget = false;
        startActivity(new Intent(context, DealForgetPWActivity.class));
    }
    /**
     * Runs on the main thread for every MemberSession posted, including the ones this class posts
     * itself. Codes without a case, such as authCompleteCode, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(MemberSession paramMemberSession) {
        switch (paramMemberSession.code) {
            case serverErrorCode:
                showToast(serverErrorMsg);
                break;
            case networkErrorCode:
                showToast(networkErrorMsg);
                break;
            case phoneFormatCode:
                showToast(phoneFormatMsg);
                break;
            case phoneEmptyCode:
                showToast(phoneEmptyMsg);
                break;
            case passwordEmptyCode:
                showToast(passwordEmptyMsg);
                break;
            case agreementCode:
                showToast(agreementMsg);
                break;
            // The name carries the text built in onComplete with the platform's display name.
            case loggingInCode:
                showToast(paramMemberSession.name);
                break;
            case authCancelCode:
                showToast(getResources().getString(R.string.auth_cancel));
                dismissLoadingDialog();
                finish();
                break;
            case authErrorCode:
                showToast(getResources().getString(R.string.auth_error));
                isSinaAuthorizing = false;
                isQQAuthorizing = false;
                isWechatAuthorizing = false;
                dismissLoadingDialog();
                break;
            // Re-posts the last loaded account as a sticky event, then closes the screen.
            case 12:
                EventBus.getDefault().postSticky(new MemberSession.AccountBox(currentAccount));
                ToastUtils.showShort(context, paramMemberSession.name);
                dismissLoadingDialog();
                finish();
                break;
            case loginFailedCode:
                ToastUtils.showShort(context, paramMemberSession.name);
                break;
        }
    }
    /**
     * Marks the matching platform busy, then asks ShareSDK for the user profile with SSO turned
     * off. Results come back to this activity through onComplete, onError or onCancel. An
     * unrecognized key still authorizes but sets no busy flag.
     */
    private void authorizePlatform(Platform plat, String whichPlatform) {
        Log.i(TAG, "authorize执行了");
        Log.i(TAG, "plat==" + plat.toString() + "-authorize-" + whichPlatform);
        if (whichPlatform != null && whichPlatform.equals("isAuthorizeQQ")) {
            isQQAuthorizing = true;
        } else if (whichPlatform != null && whichPlatform.equals("isAuthorizeSina")) {
            isSinaAuthorizing = true;
        } else if (whichPlatform != null && whichPlatform.equals("isAuthorizeWechat")) {
            isWechatAuthorizing = true;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // In these callbacks only the user-info action posts the toast events. Other actions skip
        // them, but onComplete still goes on to process the user.
        if (action == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberSession(authCompleteCode, getResources().getString(R.string.auth_complete)));
            String str = platform.getName();
            // Maps the SDK platform name to a display name for the logging-in toast; any other
            // name is shown as the SDK returns it.
            if (QZone.NAME.equals(platform.getName())) {
                str = "QQ";
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                str = "新浪微博";
            } else if (Wechat.NAME.equals(platform.getName())) {
                str = "微信";
            }
            EventBus.getDefault().post(new MemberSession(loggingInCode, getResources().getString(R.string.logining, str)));
        }
        Log.i(TAG, "res===" + res);
        Log.i(TAG, "User Name===" + platform.getDb().getUserName());
        Log.i(TAG, "User ID===" + platform.getDb().getUserId());
        // Keys off platform.toString(). If none of the three matches, platformName keeps its
        // earlier value, which starts as an empty string.
        if (platform.toString().contains("SinaWeibo")) {
            this.platformName = "SinaWeibo";
        } else if (platform.toString().contains("QZone")) {
            this.platformName = "QZone";
        } else if (platform.toString().contains("Wechat")) {
            this.platformName = "Wechat";
        }
        handleThirdPartyUser(this.platformName, res, platform.getDb().getUserId());
    }
    @Override
    public void onError(Platform platform, int action,
                        Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Only profile-fetch errors reach the UI as an event; the stack trace is printed for
            // every action.
            EventBus.getDefault().post(new MemberSession(authErrorCode, getResources().getString(R.string.auth_error)));
        }
        t.printStackTrace();
    }
    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberSession(authCancelCode, getResources().getString(R.string.auth_cancel)));
        }
    }
    /**
     * Resets the profile fields and sets readApp.isNight to mark a third-party attempt before
     * anything else, so the marker is set even when the map turns out empty. Returns without
     * calling the presenter for a null or empty map. Each platform reads its own keys for nickname
     * and avatar. An unmatched platform name leaves provider and profile blank but still calls the
     * presenter.
     */
    private void handleThirdPartyUser(String platformName, HashMap<String, Object> userInfoHashMap, String userId) {
        readApp.isLogin = true;
        readApp.isNight = true;
        String nicknameStr = "";
        userPhoto = "";
        nickname = "";
        avatarUrl = "";
        provider = "";
        openId = userId;
        this.openId = userId;
        if ((userInfoHashMap == null) || (userInfoHashMap.size() <= 0)) {
            return;
        }
        if (platformName.equals("QZone")) {
            provider = "tencent_QQ";
            nicknameStr = MapUtils.getString(userInfoHashMap, "nickname");
            userPhoto = MapUtils.getString(userInfoHashMap, "figureurl_qq_2");
            nickname = MapUtils.getString(userInfoHashMap, "nickname");
            avatarUrl = MapUtils.getString(userInfoHashMap, "figureurl_qq_2");
        } else if (platformName.equals("SinaWeibo")) {
            provider = "sina_weibo";
            nicknameStr = MapUtils.getString(userInfoHashMap, "name");
            userPhoto = MapUtils.getString(userInfoHashMap, "avatar_large");
            nickname = MapUtils.getString(userInfoHashMap, "name");
            avatarUrl = MapUtils.getString(userInfoHashMap, "avatar_large");
        } else if (platformName.equals("Wechat")) {
            provider = "tencent_wechat";
            nicknameStr = MapUtils.getString(userInfoHashMap, "nickname");
            userPhoto = MapUtils.getString(userInfoHashMap, "headimgurl");
            nickname = MapUtils.getString(userInfoHashMap, "nickname");
            avatarUrl = MapUtils.getString(userInfoHashMap, "headimgurl");
        }
        Log.i(TAG, "NICKNAME===" + nicknameStr + ",userPhoto===" + userPhoto + ",userId===" + userId);
        loginPresenter.loginThirdParty(buildThirdLoginParams(provider, nickname, userPhoto, userId), loginJson, readApp.versionName);
    }
    /**
     * Keys are kept in insertion order in a raw LinkedHashMap, and loginJson is rebuilt from the
     * same map so both carry identical values.
     */
    private LinkedHashMap buildThirdLoginParams(String provider, String nickname, String head, String oid) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("provider", provider);
        linkedHashMap.put("oid", oid);
        linkedHashMap.put("nickname", nickname);
        linkedHashMap.put("head", head);
        linkedHashMap.put("devid", readApp.deviceId);
        try {
            loginJson = new org.json.JSONObject(linkedHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkedHashMap;
    }
    private void showToast(String paramString) {
        ToastUtils.showShort(context, paramString);
    }
    private LinkedHashMap<String, String> buildLoginParams() {
        // Encoded once here and kept in the field so onAccountLoaded can store it after a
        // successful login.
        encryptedPassword = PasswordEncoder.encode(edtLoginPassword.getText().toString());
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("phone", StringUtils.StringToString(edtLoginPhone.getText().toString()));
        map.put("password", encryptedPassword);
        map.put("devid", readApp.deviceId);
        // The siteid value comes from readApp.appSiteId.
        map.put("siteid",String.valueOf(readApp.appSiteId));
        try {
            loginJson = new org.json.JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * While a phone login is in flight, every key, back included, is reported as unhandled and
     * skips the default handling, so back does not close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isLoading) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 100 from the register screen is passed on to this screen's caller before
        // finishing.
        if ((requestCode == 100) && (resultCode == 100)) {
            setResult(100);
            finish();
        }
    }
    /**
     * Dismisses any dialog regardless of isLoading, unregisters from EventBus and posts a sticky
     * EmptyBoxK event before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        EventBus.getDefault().unregister(this);
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
        EventBus.getDefault().postSticky(new MemberSession.EmptyBoxK());
        super.onDestroy();
    }
}
