/*
 * Runs phone-number registration. The user requests an SMS code, enters it with a password and
 * taps register. The tap checks the agreement flag and password length, has SMSSDK confirm the
 * code unless smart verification already passed, then hands the parameters to RegisterPresenter.
 * SMSSDK results come back through smsEventHandler, are reposted on the default EventBus as
 * IntPairBoxR and are handled on the main thread by registSucessCallBack, while status messages
 * travel as IntTextBoxS codes to receivedRegistEvent. After an account arrives, showAccount logs
 * in through ThirdPartyLoginPresenter with the password encoded at registration, and
 * onAccountLoaded caches and broadcasts the account.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.RegisterPresenter;
import com.galvovex.product.memberCenter.presenter.ThirdPartyLoginPresenter;
import com.galvovex.product.memberCenter.view.AccountDataView;
import com.galvovex.product.memberCenter.view.LoginView;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Both presenters created in initListeners receive this activity as their view.
 */
public class NewRegisterActivity2 extends BaseActivity implements LoginView, AccountDataView {

    /**
     * Tag for the log line written on each SMSSDK callback in registSucessCallBack.
     */
    private final String logTag = "NewRegisterActivity2";

    // 响应码
    private final int codeServerError = 3;       // 服务器连接失败
    private final int codeNetworkError = 4;      // 网络连接失败
    private final int codeEmptyField = 5;        // 必填字段为空
    private final int codePhoneFormat = 6;       // 手机号码格式错误
    private final int codePasswordLength = 7;    // 密码长度错误
    private final int codePasswordMismatch = 8;  // 密码不一致
    private final int codeRegisterOk = 9;        // 注册成功
    private final int codeUnused = 10;
    private final int codeLoginOk = 11;          // 登录成功
    private final int codeLoginFail = 12;        // 登录失败
    private final int codeStartCountdown = 13;   // 启动倒计时
    private final int codeVerifyFail = 14;       // 验证码校验失败
    /**
     * The value 44 breaks the otherwise consecutive run 3 to 16. The values only need to be
     * distinct: they are constant variables, so receivedRegistEvent can use them directly as case
     * labels.
     */
    private final int codeTooFrequent = 44;      // 操作太频繁
    private final int codeCodeSent = 15;         // 验证码已发送
    private final int codeEnterCode = 16;        // 请输入验证码

    /**
     * receivedRegistEvent picks these texts by the code carried in the event, not by the text
     * posted with it. For example, code 6 always shows phoneFormatMessage.
     */
    private final String serverErrorMessage = "服务器连接失败";
    private final String networkErrorMessage = "网络连接失败";
    private final String emptyFieldMessage = "必填信息不能为空";
    private final String phoneFormatMessage = "手机号码格式错误";
    private final String passwordLengthMessage = "密码长度须在6~16位之间";
    private final String passwordMismatchMessage = "密码不一致";
    private final String registerSuccessMessage = "注册成功";
    private final String registerFailMessage = "注册失败";
    private final String loginSuccessMessage = "登录成功";
    private final String loginFailMessage = "登录失败，请重新登录";
    private final String tooFrequentMessage = "操作太频繁，请稍后再试";
    private final String verifyFailMessage = "验证码校验失败，请重新获取";
    private final String codeSentMessage = "验证码已发送";
    private final String enterCodeMessage = "请输入验证码";

    @Bind(R.id.tv_living_title)
    TextView toolbarTV;
    @Bind(R.id.title_bar_layout)
    RelativeLayout toolbarLayout;
    @Bind(R.id.living_back)
    ImageView backView;
    @Bind(R.id.btn_regist2)
    Button btnRegist2;
    @Bind(R.id.btn_login)
    TextView btn_login;
    @Bind(R.id.edt_regist_pwd_one)
    EditText edtRegistPwdOne;
    @Bind(R.id.edt_regist_pwd_two)
    EditText edtRegistPwdTwo;
    @Bind(R.id.login_top_logo)
    ImageView login_top_logo;
    @Bind(R.id.name_close_icon)
    ImageView name_close_icon;
    @Bind(R.id.pwd_close_icon)
    ImageView pwd_close_icon;
    @Bind(R.id.regist_get_sms)
    TypefaceTextView registGetSms;
    @Bind(R.id.regist_phone)
    EditText registPhone;
    @Bind(R.id.register_nickname)
    EditText registerNickname;
    @Bind(R.id.register_org)
    EditText registerOrg;
    @Bind(R.id.register_position)
    EditText registerPosition;
    @Bind(R.id.register_region)
    EditText registerRegion;
    @Bind(R.id.register_sms_code)
    EditText registerSmsCode;
    @Bind(R.id.register_username)
    EditText registerUsername;
    @Bind(R.id.register_agreement)
    CheckBoxSample register_agreement;
    @Bind(R.id.service_click)
    TypefaceTextView service_click;
    @Bind(R.id.tv_login_userprotocol_text)
    TextView tv_login_userprotocol_text;
    /**
     * Raw text last read from the first password field by validatePassword. The value actually
     * sent is the encoded form made in buildRegisterParams.
     */
    public String password;
    private SharedPreferences userPrefs = null;
    private EventHandler smsEventHandler;
    private SmsCountDownTimer countDownTimer;
    /**
     * Set from SMSSDK's code-request result: true when the number passed smart verification, in
     * which case the register tap skips code submission. The too-frequent error clears it.
     */
    private boolean smsVerified;
    private RegisterPresenter registPresenter;
    private ThirdPartyLoginPresenter accountPresenter;
    /**
     * Written by buildRegisterParams and read later by buildBindParams, so the login after
     * registration reuses the same encoded password.
     */
    private String encryptedPassword;
    /**
     * registerParams and bindParams are JSON copies of the maps the builders return. Each builder
     * sets its field before returning, and the presenter calls rely on that: Java evaluates the
     * builder argument first, so the field is already fresh when the next argument reads it.
     */
    private JSONObject registerParams;
    private JSONObject bindParams;
    private Bundle arguments;
    private String phone;
    /**
     * Starts true to match the checkbox, which applyThemeColors checks on start. Only the
     * agreement tap changes it.
     */
    private boolean agreementChecked = true;
    /**
     * Starts true, so the first tap on the eye icon masks the password. This flag is the only
     * record of the current masking.
     */
    private boolean passwordVisible = true;

    public NewRegisterActivity2() {
    }

    /**
     * The annotation lists the same eight IDs the binder attaches listeners to. The switch
     * dispatches on the tapped view's ID.
     */
    @OnClick({R.id.name_close_icon, R.id.pwd_close_icon, R.id.service_click, R.id.btn_login, R.id.btn_regist2, R.id.regist_get_sms, R.id.register_agreement, R.id.living_back })
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing the text also fires the phone watcher, which hides this icon. The button is
            // disabled immediately as well.
            case R.id.name_close_icon:
                registPhone.setText("");
                setSubmitEnabled(false);
                break;
            // Toggles masking of the first password field only.
            case R.id.pwd_close_icon:
                if (passwordVisible){
                    edtRegistPwdOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                }else
                {
                    edtRegistPwdOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                // Swapping the transformation method can move the cursor, so it is placed at the
                // end again. The trimmed length is used: for "abc  " (5 chars) the cursor lands at
                // 3, before the trailing spaces.
                edtRegistPwdOne.setSelection(edtRegistPwdOne.getText().toString().trim().length());
                break;
            case R.id.living_back:
                finish();
                break;
            case R.id.regist_get_sms:
                phone = registPhone.getText().toString();
                // Only a number accepted by CommonUtils.isMobileNumber reaches SMSSDK, always with
                // the +86 country code. Otherwise code 6 is posted, which only shows a toast.
                if (CommonUtils.isMobileNumber(phone)) {
                    // Locks the phone field so the number cannot change between requesting a code
                    // and submitting it. It is unlocked again in resetSmsCodeInput, and also on the
                    // too-frequent error.
                    registPhone.setEnabled(false);
                    // 发送验证码
                    SMSSDK.getVerificationCode("+86", phone);
                    // The text is greyed now, but the countdown that blocks taps starts only when
                    // SMSSDK reports success (code 13). Until the first tick the view stays
                    // clickable.
                    registGetSms.setTextColor(getResources().getColor(R.color.text_color_999));
                } else {
                    EventBus.getDefault().post(new MemberSession.IntTextBoxS(codePhoneFormat, phoneFormatMessage));
                }
                break;
            case R.id.btn_login:
                finish();
                break;
            case R.id.btn_regist2:
                // Checks run in order: agreement, password, then a non-blank code. With
                // smsVerified set, the code field holds the smart-verification placeholder and
                // registration goes straight to the presenter. Otherwise the code is submitted to
                // SMSSDK with the loading dialog up, and registration continues in
                // registSucessCallBack once the code is confirmed.
                if(agreementChecked) {
                    // Reread from the field. While a code request keeps the field locked, this
                    // equals the number the code was requested for.
                    phone = registPhone.getText().toString();
                    String smsCode = registerSmsCode.getText().toString();
                    if (validateInput()) {
                        if (!StringUtils.isBlank(smsCode)) {
                            if (smsVerified) {
                                registPresenter.register(buildRegisterParams(), registerParams, ReaderApplication.versionName);
                            } else {
                                // The dialog stays up until hideLoading or showError. A failed
                                // code check hides it in registSucessCallBack.
                                showLoading();
                                SMSSDK.submitVerificationCode("+86", phone, smsCode);
                            }
                        } else {
                            //请输入验证码
                            EventBus.getDefault().post(new MemberSession.IntTextBoxS(codeEnterCode, "请输入验证码"));
                        }
                    }
                } else {
                    //请阅读并勾选《用户服务协议》和《隐私政策》
                    ToastUtils.showShort(this,"请阅读并勾选《用户服务协议》和《隐私政策》");
                }
                break;
            // Opens the service terms in LinkWebViewActivity only when every config level exists
            // and the web path is non-blank. Otherwise the tap does nothing.
            case R.id.service_click:
                if (readApp != null && readApp.specialConfig != null && readApp.specialConfig.getServiceTerms() != null && !StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getWebPath())) {
                    Intent intent = new Intent(context, LinkWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isScore", false);
                    bundle.putString("URL", readApp.specialConfig.getServiceTerms().getWebPath());
                    bundle.putString("title", readApp.specialConfig.getServiceTerms().getTitle());
                    bundle.putString("bottomBar","false");
                    bundle.putString("isHasShare","false");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // Flips the flag and the checkbox together, so the check at the top of the register
            // case sees the same state the user sees.
            case R.id.register_agreement:
                if(agreementChecked){
                    agreementChecked = false;
                    register_agreement.setChecked(false);
                }else{
                    agreementChecked = true;
                    register_agreement.setChecked(true);
                }
                break;
        }
    }

    /**
     * Only the password is validated here. Phone format is checked when a code is requested, and
     * the code's presence is checked in onClick.
     */
    private boolean validateInput() {
        return  validatePassword();
    }
    /**
     * Reads the first password field into password. It posts code 5 when the text is empty, or
     * code 7 when its length is outside 6 to 16: 5 characters gives code 7, while 6 and 16 pass.
     * Spaces count because the text is not trimmed. On failure the register button is made
     * clickable and focusable again.
     */
    private boolean validatePassword() {
        password = edtRegistPwdOne.getText().toString();

        if (password.equals("")) {
            EventBus.getDefault().post(new MemberSession.IntTextBoxS(codeEmptyField, emptyFieldMessage));
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            EventBus.getDefault().post(new MemberSession.IntTextBoxS(codePasswordLength, passwordLengthMessage));
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
            return false;
        }
        return true;
    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Kept for initListeners, which reads the phone extra from it. A null bundle there would
     * throw.
     */
    @Override
    protected void initArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Also used just before SMSSDK code submission. While a dialog already exists,
     * showLoadingDialog does nothing.
     */
    @Override
    public void showLoading() {
        showLoadingDialog("提交中...");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Always dismisses the dialog, but shows a toast only for a non-blank message.
     */
    @Override
    public void showError(String message) {
        dismissLoadingDialog();
        if (!StringUtils.isBlank(message)) {
            ToastUtils.showShort(context, message);
        }
    }

    @Override
    protected void initData() {
        // Registering first lets both @Subscribe methods receive events from here on. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // themeColor must be a colour string that Color.parseColor accepts, or this throws
            // IllegalArgumentException.
            window.setStatusBarColor(Color.parseColor(themeColor));
        }

        toolbarLayout.setVisibility(View.VISIBLE);
        toolbarTV.setText("注册");
        toolbarTV.setTextColor(getResources().getColor(R.color.white));

        backView.setVisibility(View.VISIBLE);

        // The toolbar takes uiConfig's theme colour only when one is configured. The status bar
        // above always uses themeColor.
        if (readApp.uiConfig!=null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())){
            toolbarLayout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
        }

        registPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon's visibility doubles as the record of whether a phone number is
                // entered. updateSubmitState reads it, so the visibility must be set before that
                // call.
                if(editable.length()>0){
                    name_close_icon.setVisibility(View.VISIBLE);
                }else{
                    name_close_icon.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();
            }
        });
        // The password and code watchers only recompute the button state.
        edtRegistPwdOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });
        registerSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });

        // Builds the agreement sentence by appending to the view's text: the lead-in, then each
        // configured title as a themed link without underline. The joining word is added only with
        // the privacy title, so if only the privacy policy is configured, it follows the lead-in
        // directly.
        SpannableString ss = new SpannableString("已阅读并同意");
        tv_login_userprotocol_text.append(ss);
        if (readApp!=null && readApp.specialConfig!=null && readApp.specialConfig.getServiceTerms()!=null && !StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getTitle())){
            String titleStr = "《"+readApp.specialConfig.getServiceTerms().getTitle()+"》";
            SpannableString ss1 = new SpannableString(titleStr);
            ss1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The config is read again at tap time. A blank web path makes the link do
                    // nothing.
                    if (!StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getWebPath())) {
                        Intent intent = new Intent(context, LinkWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isScore", false);
                        bundle.putString("URL", readApp.specialConfig.getServiceTerms().getWebPath());
                        bundle.putString("title", readApp.specialConfig.getServiceTerms().getTitle());
                        bundle.putString("bottomBar","false");
                        bundle.putString("isHasShare","false");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(themeColor));
                    ds.setUnderlineText(false); //去掉下划线
                }
            }, 0, titleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_login_userprotocol_text.append(ss1);
            tv_login_userprotocol_text.setMovementMethod(LinkMovementMethod.getInstance());//否则点击无效
            tv_login_userprotocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
        }
        if (readApp!=null && readApp.specialConfig!=null && readApp.specialConfig.getPrivacyPolicy()!=null && !StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getTitle())){
            tv_login_userprotocol_text.append("和");
            String titleStr = "《"+readApp.specialConfig.getPrivacyPolicy().getTitle()+"》";
            SpannableString ss1 = new SpannableString(titleStr);
            ss1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getWebPath())) {
                        Intent intent = new Intent(context, LinkWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isScore", false);
                        bundle.putString("URL", readApp.specialConfig.getPrivacyPolicy().getWebPath());
                        bundle.putString("title", readApp.specialConfig.getPrivacyPolicy().getTitle());
                        bundle.putString("bottomBar","false");
                        bundle.putString("isHasShare","false");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(themeColor));
                    ds.setUnderlineText(false); //去掉下划线
                }
            }, 0, titleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_login_userprotocol_text.append(ss1);
            tv_login_userprotocol_text.setMovementMethod(LinkMovementMethod.getInstance());//否则点击无效
            tv_login_userprotocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
        }
        // Runs last, so its setSubmitEnabled(false) leaves the button disabled until the watchers
        // enable it.
        applyThemeColors();
    }
    /**
     * Enables submit only when the phone clear icon is visible (phone non-empty) and the trimmed
     * password and code are both non-empty. A password of three spaces keeps it disabled. The
     * second password field plays no part.
     */
    private void updateSubmitState() {
        if (name_close_icon.getVisibility() == View.VISIBLE
                && edtRegistPwdOne.getText().toString().trim().length() > 0
                && registerSmsCode.getText().toString().trim().length() > 0) {
            setSubmitEnabled(true);
        } else{
            setSubmitEnabled(false);
        }
    }
    /**
     * When enabled, the background drawable uses the theme colour, or #999999 in gray mode. When
     * disabled it uses #CCCCCC. Clickability changes along with it, and that is what stops the
     * bound listener, since the button stays enabled.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            Drawable signinBtnBg = DrawableUtils.createStrokedDrawable(Color.parseColor(isGrayMode ? "#999999" : themeColor), 0, 0, 0.0F, 0.0F, 6.0F);

            btnRegist2.setBackgroundDrawable(signinBtnBg);
            btnRegist2.setClickable(true);
        } else {
            Drawable signinBtnBg = DrawableUtils.createStrokedDrawable(Color.parseColor("#CCCCCC"), 0, 0, 0.0F, 0.0F, 6.0F);
            btnRegist2.setBackgroundDrawable(signinBtnBg);
            btnRegist2.setClickable(false);
        }
    }

    /**
     * 应用主题颜色到各个View
     */
    private void applyThemeColors() {
        // 应用主题色到按钮
        btnRegist2.setBackgroundColor(Color.parseColor(isGrayMode ? "#999999" : themeColor));
        btn_login.setTextColor(Color.parseColor(isGrayMode ? "#999999" : themeColor));
        service_click.setTextColor(Color.parseColor(isGrayMode ? "#999999" : themeColor));
        // 着色登录图标
        if (isGrayMode) {
            // Only in gray mode is the logo replaced with a tinted copy of login_icon.
            Drawable drawable = getResources().getDrawable(R.drawable.login_icon);
            Drawable tintDrawable = DrawableUtils.tintDrawable(drawable, Color.parseColor("#999999"));
            login_top_logo.setImageDrawable(tintDrawable);
        }

        // The checkbox uses themeColor even in gray mode, and starts checked to match
        // agreementChecked.
        register_agreement.setBorderColor(Color.parseColor(themeColor));
        register_agreement.setCheckedColor(Color.parseColor(themeColor));
        register_agreement.setChecked(true);

        // Replaces the plain background set at the top of this method, so the button starts
        // disabled.
        setSubmitEnabled(false);

        CursorUtils.setCursorDrawable(registPhone, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(registerSmsCode, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(edtRegistPwdOne, isNightMode, isGrayMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSmsEventHandler();
        // Counts 60,000 ms in 1,000 ms steps and is started only by code 13 in
        // receivedRegistEvent. onTick shows whole seconds by integer division, so 59,400 ms shows
        // 59s.
        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
    }
    /**
     * Whatever thread SMSSDK calls afterEvent on, posting the three values as IntPairBoxR lets
     * registSucessCallBack run on the main thread via ThreadMode.MAIN. The handler is kept in a
     * field so onDestroy can unregister it.
     */
    private void initSmsEventHandler() {
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                MemberSession.IntPairBoxR message = new MemberSession.IntPairBoxR(event, result, data);
                EventBus.getDefault().post(message);
            }
        };
        // 注册接口回调
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    /**
     * On success, a code request starts the countdown and records smsVerified, and a confirmed
     * code goes on to registration. On failure, a rejected code posts code 14 and hides the
     * dialog, and a failure of any other event is reported as too frequent (code 44).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registSucessCallBack(MemberSession.IntPairBoxR box) {

        int event = box.first;
        int result = box.second;
        Object data = box.payload;

        // Logs event and result at error level for every callback, whatever the outcome.
        Log.e(logTag, "~~~" + event + "~~~" + result);
        // 回调成功
        if (result == SMSSDK.RESULT_COMPLETE) {

            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                //获取验证码成功
                EventBus.getDefault().post(new MemberSession.IntTextBoxS(codeStartCountdown, ""));
                // For a code-request result, data is cast to Boolean. When it is true, the code
                // field gets a non-blank placeholder and is made read-only, which lets
                // updateSubmitState and the register tap go ahead without a typed code.
                smsVerified = (Boolean) data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (smsVerified) {
                            registerSmsCode.setText("已通过智能验证");
                            registerSmsCode.setFocusable(false);
                            registerSmsCode.setKeyListener(null);
                        } else {
                            //否则提示发送成功
                            EventBus.getDefault().post(new MemberSession.IntTextBoxS(codeCodeSent, codeSentMessage));
                        }
                    }
                });
            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) { // 校验验证码回调
                //验证码校验成功，提交注册请求
                registPresenter.register(buildRegisterParams(), registerParams, ReaderApplication.versionName);
            }
        } else {
            // data is cast to Throwable in both failure branches.
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                ((Throwable) data).printStackTrace();
                //验证码校验失败，请重新获取
                EventBus.getDefault().post(new MemberSession.IntTextBoxS(codeVerifyFail, verifyFailMessage));
                // Only this failure path closes the dialog that was opened before submission.
                hideLoading();
            } else {
                ((Throwable) data).printStackTrace();
                //操作太频繁
                EventBus.getDefault().post(new MemberSession.IntTextBoxS(codeTooFrequent, tooFrequentMessage));
            }
        }
    }

    /**
     * Builds both presenters with this activity as their view. The phone from the arguments is
     * only an initial value; each code request or register tap replaces it with the field's text.
     */
    @Override
    protected void initListeners() {
        phone = arguments.getString("phone");
        userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        registPresenter = new RegisterPresenter(this);
        accountPresenter = new ThirdPartyLoginPresenter(this);
        accountPresenter.stop();
    }

    /**
     * With a member present, this records a REGIST task for the member's user ID and logs in at
     * once through buildBindParams, whose password is the encryptedPassword saved when
     * registration was built. The success toast shows while login proceeds. Without a member, the
     * user is told to log in and the screen closes.
     */
    @Override
    public void showAccount(Account account) {
        if (account != null && account.getMember() != null) {
            //注册信息统计
            readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.REGIST, account.getMember().getUserid());
            accountPresenter.login(buildBindParams(account), bindParams, ReaderApplication.versionName);
            ToastUtils.showShort(context,registerSuccessMessage);
        } else {
            ToastUtils.showShort(context, "注册成功，请登录");
            finish();
        }
    }

    @Override
    public void resetSmsCodeInput() {
        // 重置验证码输入状态
        registerSmsCode.setText("");
        // Unlocks the phone field locked by the code request, then makes the request text tappable
        // again in the theme colour.
        registPhone.setEnabled(true);
        registGetSms.setText("获取");
        registGetSms.setClickable(true);
        registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * When isThirdPartyLogin is false, the account is cached under a site-specific key, posted as
     * sticky, and the screen closes with result 100. When it is true, the account is cached only
     * if its message is the empty string, and the screen stays open.
     */
    @Override
    public void onAccountLoaded(Account account, boolean isThirdPartyLogin) {
        // The account goes into the inherited field first. The third-party flag is set on the
        // application object whichever branch follows.
        this.account = account;
        readApp.isThirdPartyLogin = isThirdPartyLogin;
        if (!isThirdPartyLogin) {
            if (account != null) {
                Gson gson = new Gson();
                // The key carries the site ID, so siteId 7 gives login_siteID_7 and each site's
                // account is stored under its own key.
                cache.put("login_siteID_" + ReaderApplication.siteId, gson.toJson(account));
                EventBus.getDefault().post(new MemberSession.IntTextBoxS(codeLoginOk, account.getMessage()));
                // Posted sticky so subscribers that register after this screen closes still
                // receive the account. The caller receives result code 100.
                EventBus.getDefault().postSticky(new MemberSession.AccountBox(account));
                setResult(100);
                finish();
            } else {
                // A null account posts code 12 and closes without setting a result.
                EventBus.getDefault().post(new MemberSession.IntTextBoxS(codeLoginFail, "登录失败"));
                finish();
            }
        } else if (account != null && "".equals(account.getMessage())) {
            Gson gson = new Gson();
            //保存用户信息
            cache.put("login_siteID_" + ReaderApplication.siteId, gson.toJson(account));
            EventBus.getDefault().postSticky(new MemberSession.AccountBox(account));
            ToastUtils.showShort(this, loginSuccessMessage);
        }
    }


    /**
     * Encodes the first password field, keeps the result in encryptedPassword for the later login,
     * and builds the params in the order phone, password, siteid, which LinkedHashMap preserves.
     * registerParams is refreshed as a side effect; if building the JSON fails, it keeps its
     * previous value, which is null on first use.
     */
    private LinkedHashMap<String, String> buildRegisterParams() {
        encryptedPassword = PasswordEncoder.encode(edtRegistPwdOne.getText().toString());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", StringUtils.StringToString(phone));
        params.put("password", encryptedPassword);
        params.put("siteid", String.valueOf(ReaderApplication.siteId));

        try {
            registerParams = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Needs a non-null member, which showAccount checks. The phone comes from the member record,
     * not the input field, and devid is added. bindParams is refreshed the same way registerParams
     * is.
     */
    private LinkedHashMap<String, String> buildBindParams(Account account) {
        Account.MemberEntity entity = account.getMember();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", StringUtils.StringToString(entity.getPhone()));
        params.put("password", StringUtils.StringToString(encryptedPassword));
        params.put("devid", readApp.deviceId);
        params.put("siteid", String.valueOf(ReaderApplication.siteId));

        try {
            bindParams = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Acts only on the code in box.value. Codes with no case fall through to default and do
     * nothing. Because it listens on the default bus, an IntTextBoxS with a matching code posted
     * from anywhere else also lands here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(MemberSession.IntTextBoxS box) {
        int code = box.value;
        switch (code) {
            case codeServerError:
                ToastUtils.showShort(context, serverErrorMessage);
                break;
            case codeNetworkError:
                ToastUtils.showShort(context, networkErrorMessage);
                break;
            case codeEmptyField:
                ToastUtils.showShort(context, emptyFieldMessage);
                break;
            case codePhoneFormat:
                ToastUtils.showShort(context, phoneFormatMessage);
                break;
            case codePasswordLength:
                ToastUtils.showShort(context, passwordLengthMessage);
                break;
            case codePasswordMismatch:
                ToastUtils.showShort(context, passwordMismatchMessage);
                break;
            case codeRegisterOk:
                ToastUtils.showShort(context, registerSuccessMessage);
                break;
            case codeLoginOk:
                ToastUtils.showShort(context, loginSuccessMessage);
                break;
            case codeLoginFail:
                ToastUtils.showShort(context, loginFailMessage);
                break;
            case codeStartCountdown: {
            //启动定时操作
                countDownTimer.start();
                break;
            }
            // Restores the theme colour that the code request greyed out. A running countdown is
            // left alone.
            case codeVerifyFail:
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                ToastUtils.showShort(context, verifyFailMessage);
                break;
            case codeTooFrequent:
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                // A passed smart verification is for the locked number; it no longer holds once
                // the number can change, so its placeholder code goes too.
                if (smsVerified) {
                    smsVerified = false;
                    registerSmsCode.setText("");
                }
                registPhone.setEnabled(true);
                ToastUtils.showShort(context, tooFrequentMessage);
                break;
            case codeCodeSent:
                ToastUtils.showShort(context, codeSentMessage);
                break;
            case codeEnterCode:
                ToastUtils.showShort(context, "请输入验证码");
                break;
            default:
                break;
        }
    }

    //定时器
    private class SmsCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Makes the request text unclickable on every tick and shows the whole seconds remaining.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            registGetSms.setClickable(false);
            registGetSms.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        /**
         * Makes the request text tappable again in the theme colour, with its original prompt.
         */
        @Override
        public void onFinish() {
            registGetSms.setText("发送验证码");
            registGetSms.setClickable(true);
            registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    /**
     * Unregisters from both EventBus and SMSSDK so neither delivers callbacks to this activity
     * after it is destroyed. The SMSSDK handler is unregistered only if initSmsEventHandler
     * created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
    }

    /**
     * Holds the dialog from its creation until dismissLoadingDialog dismisses it and clears the
     * reference.
     */
    private MaterialDialog loadingDialog;

    /**
     * A second call while a dialog exists keeps the first message. The dialog cannot be cancelled
     * by the user and shows an indeterminate spinner.
     */
    private void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * This layout must contain every ID the view binder looks up, since each lookup there is
     * required.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.newregister2;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }
}
