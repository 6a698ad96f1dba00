/*
 * Binds a third-party login to a phone number checked by SMS. Tapping the get-code link calls
 * SMSSDK.getVerificationCode. The SDK result is reposted on EventBus as an IntPairBox and handled
 * on the main thread in registSucessCallBack, which starts the resend countdown or, once a code is
 * accepted, calls attemptLogin so bindPresenter can log in by phone. Presenter results come back
 * through onAccountChanged and onAccountLoaded. The first either logs in with a chosen nickname
 * and avatar or hands off to the set-password screen. The second caches the account, posts it as a
 * sticky event and closes. The EventBus subscription (initData) and the SMS handler (onCreate) are
 * both removed in onDestroy.
 */
package com.galvovex.product.memberCenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.PhoneLoginPresenter;
import com.galvovex.product.memberCenter.presenter.ThirdPartyLoginPresenter;
import com.galvovex.product.memberCenter.view.AccountCallback;
import com.galvovex.product.memberCenter.view.AccountView;
import com.galvovex.product.memberCenter.view.LoginView;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherBindPhoneActivity extends BaseActivity implements AccountView, AccountCallback, LoginView {
    private final String logTag = "NewLoginActivity";
    /**
     * Message codes matched in registLoginToast and receivedRegistEvent. The SMS flow here posts
     * codeStartTimer, codeSmsSent, codeVerifyFailed and codeTooFrequent to itself.
     */
    private final int codeUnknown = 1;
    private final int codeCustomMessage = 2;
    private final int codeAuthCancel = 3;
    private final int codeAuthError = 4;
    private final int codeReserved = 5;
    private final int codeServerError = 6;
    private final int codeNetworkError = 7;
    private final int codePhoneEmpty = 8;
    private final int codePhoneFormat = 9;
    private final int codePasswordEmpty = 10;
    private final int codeAgreementRequired = 11;
    private final int codeLoginError = 13;
    private final int codeSmsPending = 14;
    private final int codeSmsReset = 15;
    private final int codeSmsSuccess = 16;
    private final int codeStartTimer = 17;
    private final int codeVerifyFailed = 18;
    private final int codeTooFrequent = 19;
    private final int codeSmsSent = 20;
    private final int codeEnterCode = 21;
    private final String msgServerError = "服务器连接失败";
    private final String msgNetworkError = "网络连接失败";
    private final String msgEnterPhone = "请输入您的手机号";
    private final String msgEnterPassword = "请输入密码";
    private final String msgPhoneFormat = "手机号码格式错误";
    private final String msgAgreement = "请勾选用户服务协议，再登录";
    private final String msgPasswordMismatch = "密码不一致";
    private final String msgPasswordWrong = "登录失败，密码不正确";
    private final String msgTooFrequent = "操作太频繁，请稍后再试";
    private final String msgVerifyFailed = "验证码校验失败，请重新获取";
    private final String msgCodeSent = "验证码已发送";
    private final String msgEnterCode = "请输入验证码";
    @Bind(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @Bind(R.id.regist_get_sms)
    TypefaceTextView registGetSms;
    @Bind(R.id.register_sms_code)
    EditText registerSmsCode;
    @Bind(R.id.btn_bind)
    TypefaceButton btnLogin;
    private boolean ready = true;
    /**
     * Starts from the "phone" extra and is replaced with the field's text on each code request. It
     * is the number the code is submitted for and the one sent to bindPresenter.
     */
    private String phone;
    private String emptyText = "";
    private OtherBindPhoneActivity.ResendTimer resendTimer;
    private HashMap<String, String> extras = new HashMap<>();
    private PhoneLoginPresenter bindPresenter;
    private Account thirdAccount;
    /**
     * While true, dismissLoadingDialog leaves the dialog open and onKeyDown skips default key
     * handling. showError and showException reset it to false.
     */
    private boolean keepDialog = false;
    private String nickname;
    private String openId;
    private String photo;
    private String loginType;
    private MaterialDialog loadingDialog;
    private boolean registerFlag = false;
    private boolean loginFlag = false;
    private boolean smsFlag = false;
    private boolean bindFlag = false;
    private boolean resetFlag = false;
    private ThirdPartyLoginPresenter userInfoPresenter;
    private SharedPreferences userPrefs = null;
    private EventHandler smsEventHandler;
    /**
     * Set from the get-code result. When true, the bind button logs in without submitting a code.
     */
    private boolean smsVerified;
    private String pendingToken = null;
    private Random random = new Random();


    @Override
    protected int getLayoutId() {
        return R.layout.member_bind;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "绑定账号";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Receives taps on both bound views and branches on the view id.
     */
    @OnClick({R.id.regist_get_sms, R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_get_sms:
                phone = edtLoginPhone.getText().toString();
                // With an invalid number nothing is requested and the field stays editable.
                if (CommonUtils.isMobileNumber(phone)) {
                    // Locks the number so the code is checked against the number it was sent to.
                    // It is unlocked again only when the codeTooFrequent event arrives.
                    edtLoginPhone.setEnabled(false);
                    // Runs asynchronously with a fixed +86 country code. The outcome comes back
                    // through smsEventHandler to registSucessCallBack.
                    SMSSDK.getVerificationCode("+86", phone);
                    registGetSms.setTextColor(getResources().getColor(R.color.text_color_999));
                } else {
                    ToastUtils.showShort(context, msgPhoneFormat);
                }
                break;
            case R.id.btn_bind://login
                String verifyCode = registerSmsCode.getText().toString();
                if (!StringUtils.isBlank(verifyCode)) {
                    // Smart verification already passed on the code request, so a code is not
                    // submitted. The field holds the non-blank notice text set in
                    // registSucessCallBack.
                    if (smsVerified) {
                        attemptLogin();
                    } else {
                        // The dialog stays up until a failed submit calls hideLoading or a login
                        // callback dismisses it.
                        showLoading();
                        SMSSDK.submitVerificationCode("+86", phone, verifyCode);
                    }
                } else {
                    ToastUtils.showShort(context, "验证码错误，请重新输入");
                }
                break;
        }

    }
    @Override
    protected void initArguments(Bundle bundle) {
        // Reads the extras written by start(). start() does not put "phone", so when launched that
        // way phone begins as null.
        thirdAccount = (Account) bundle.getSerializable("3account");
        phone = bundle.getString("phone", null);
        nickname = bundle.getString("3nickname", null);
        openId = bundle.getString("3id", null);
        photo = bundle.getString("3photo", null);
        loginType = bundle.getString("3type", null);

    }

    @Override
    protected void initData() {
        // Must be registered before any SMS result is reposted, or registSucessCallBack and
        // receivedRegistEvent would miss it.
        EventBus.getDefault().register(this);
        userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // With a null phone the field starts empty.
        edtLoginPhone.setText(phone);
        btnLogin.setTextColor(Color.parseColor(themeColor));
    }

    @Override
    protected void initListeners() {
        // bindPresenter handles both loginByPhone and login, and reports to this activity as its
        // view and its LoginView.
        bindPresenter = new PhoneLoginPresenter(this);
        bindPresenter.setLoginView(this);
        bindPresenter.start();
        userInfoPresenter = new ThirdPartyLoginPresenter(this);
        userInfoPresenter.start();
        // Gives the inherited account an initial value. Later registLoginToast cases read it
        // before or after any login result.
        account = getAccount2();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("提交中...");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }


    /**
     * Resets the shared login and night-mode flags and closes the dialog. Unlike the two error
     * callbacks below, it leaves keepDialog as it is.
     */
    @Override
    public void showNetError() {
        readApp.isLogin = false;
        readApp.nightMode = false;

        dismissLoadingDialog();
        ToastUtils.showShort(context, "网络错误,请稍后重试");
    }

    @Override
    public void showError(String error) {
        readApp.isLogin = false;
        keepDialog = false;
        readApp.nightMode = false;

        dismissLoadingDialog();
        ToastUtils.showShort(context, error);
    }

    @Override
    public void showException(String excp) {
        readApp.isLogin = false;
        readApp.nightMode = false;

        keepDialog = false;
        dismissLoadingDialog();
        ToastUtils.showShort(context, excp);
    }
    @Override
    public void onAccountLoaded(Account account, boolean isThirdPartyLogin) {
        this.account = account;
        readApp.isThirdPartyLogin = isThirdPartyLogin;
        if (account == null || account == null || account.getData() == null) {
            return;
        }
        /*保存登录状态到cache，以及发送账号更新消息*/
        cache.put("login_siteID_" + readApp.siteId, new Gson().toJson(account));
        // Sticky, so subscribers that register later still receive the new account.
        EventBus.getDefault().postSticky(new MemberSession.AccountBox(account));
        ToastUtils.showShort(context, "登录成功");
        // 100 is also the result code this class's onActivityResult treats as finished.
        setResult(100);
        finish();

    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        registerSmsEvents();
        // Sixty seconds in one-second ticks. This is the period the get-code link stays disabled
        // after a request.
        resendTimer = new OtherBindPhoneActivity.ResendTimer(1000 * 60, 1000);
    }
    /**
     * afterEvent may run off the main thread. Reposting the result as an IntPairBox lets
     * registSucessCallBack, subscribed on MAIN, update the views.
     */
    private void registerSmsEvents() {
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().post(new MemberSession.IntPairBox(event, result, data));
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    /**
     * 服务器验证结果回调入口
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registSucessCallBack(MemberSession.IntPairBox event) {
        int eventType = event.first;
        int result = event.second;
        final Object data = event.payload;
        Log.e(logTag, "~~~" + eventType + "~~~" + result);
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (eventType == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// code requested; data tells whether smart verification already passed
                // Posted rather than acted on here. receivedRegistEvent starts resendTimer when it
                // handles codeStartTimer.
                EventBus.getDefault().post(new MemberSession.IntTextBoxC(codeStartTimer, emptyText));
                // data is the SDK's flag saying the number passed smart verification on this
                // request.
                smsVerified = (boolean) data;

                // This subscriber already runs on the main thread, so runOnUiThread runs the block
                // right away.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (smsVerified) {
                            // Fills the code field with a notice and makes it read-only. A bind
                            // tap then finds a non-blank code with smsVerified true and goes
                            // straight to attemptLogin.
                            registerSmsCode.setText("已通过智能验证");
                            registerSmsCode.setFocusable(false);
                            registerSmsCode.setKeyListener(null);
                        } else {
                            EventBus.getDefault().post(new MemberSession.IntTextBoxC(codeSmsSent, msgCodeSent));
                        }
                    }
                });
            } else if (eventType == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// submitted code accepted
                // The submitted code was accepted, so phone login proceeds with the locked number.
                attemptLogin();
            }
        } else {
            if (eventType == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                ((Throwable) data).printStackTrace();
                // receivedRegistEvent restores the link colour for this code so a new code can be
                // requested. hideLoading then closes the submit dialog.
                EventBus.getDefault().post(new MemberSession.IntTextBoxC(codeVerifyFailed, msgVerifyFailed));
                hideLoading();
            } else {
                ((Throwable) data).printStackTrace();
                // Any other failed event, such as a rejected code request, is reported as too
                // frequent. This also unlocks the phone field.
                EventBus.getDefault().post(new MemberSession.IntTextBoxC(codeTooFrequent, msgTooFrequent));
            }

        }
    }

    @Override
    public void onAccountChanged(final Account account) {
        if (account != null && account.getData() != null && !StringUtils2.isEmpty(nickname) && !StringUtils2.isEmpty(photo)) {
            // The prompt appears only when the account has a head and a nickname other than the
            // default form. For example, with uid 42 and nickname "APP用户42", no prompt is shown
            // and the third-party profile is used.
            if (!StringUtils2.isEmpty(account.getData().getHead()) && !account.getData().getNickname().equals("APP用户" + account.getData().getUid())) {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this)
                        .content("是否用“微信(微博、QQ)”昵称头像作为默认用户名和头像")
                        .negativeText("取消")
                        .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                // Positive choice: log in with the third-party nickname and photo.
                                bindPresenter.login(buildLoginParams(nickname, photo), readApp.versionName);
                                showLoadingDialog("登录中");
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                // Negative choice: keep the account's own nickname and head.
                                bindPresenter.login(buildLoginParams(account.getData().getNickname(), account.getData().getHead()), readApp.versionName);
                                showLoadingDialog("登录中");

                            }
                        });

                if (isNightMode == true && dialogBuilder != null) {
                    dialogBuilder.backgroundColor(getResources().getColor(R.color.night_1E1E1E)).contentColor(getResources().getColor(R.color.white))
                            .positiveColor(getResources().getColor(R.color.night_999999))
                            .negativeColor(getResources().getColor(R.color.night_999999));
                }
                dialogBuilder.show();
            } else {
                bindPresenter.login(buildLoginParams(nickname, photo), readApp.versionName);
                showLoadingDialog("登录中");
            }
        } else {
            // Forwards the same keys that this class's initArguments reads, plus phone, then
            // closes this screen.
            Intent intent = new Intent(context, OtherBindPhoneSetPWDActivity.class);
            intent.putExtra("3nickname", nickname);
            intent.putExtra("3photo", photo);
            intent.putExtra("3type", loginType);
            intent.putExtra("3id", openId);
            intent.putExtra("3account", thirdAccount);
            intent.putExtra("phone", phone);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds a new dialog only when none is showing. A second call, for example "登录中" after
     * "提交中...", keeps the first dialog and its text.
     */
    private void showLoadingDialog(String showText) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            // Not cancelable, so back cannot dismiss it. It shows an indeterminate spinner.
            dialogBuilder.content(showText).cancelable(false).progress(true, 0);
            if (isNightMode == true) {
                dialogBuilder.backgroundColor(getResources().getColor(R.color.night_1E1E1E)).contentColor(getResources().getColor(R.color.white));
            }
            loadingDialog = dialogBuilder.show();
        }
    }

    private void attemptLogin() {
        // phone is passed on its own, and the map reads the field again. The two match because the
        // field is locked after a code request.
        bindPresenter.loginByPhone(phone, buildPhoneCheckParams(), readApp.versionName);
    }

    private void dismissLoadingDialog() {
        // Does nothing while keepDialog is set, so callers that rely on it keep the dialog
        // visible.
        if (loadingDialog != null && loadingDialog.isShowing() && !keepDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 对所有可能发生的提示进行集中判断
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(MemberSession event) {
        // Handles MemberSession events by code. Codes without a case are ignored.
        switch (event.code) {
            case codeCustomMessage:
                showToast(event.name);
                break;
            case codeAuthCancel:
                // A cancelled authorization closes the dialog and leaves the screen.
                showToast(getResources().getString(R.string.auth_cancel));
                dismissLoadingDialog();
                finish();
                break;
            case codeAuthError:
                showToast(getResources().getString(R.string.auth_error));
                break;
            case codeServerError:
                showToast(msgServerError);
                break;
            case codeNetworkError:
                showToast(msgNetworkError);
                break;
            case codePhoneEmpty:
                showToast(msgEnterPhone);
                break;
            case codePhoneFormat:
                showToast(msgPhoneFormat);
                break;
            case codePasswordEmpty:
                showToast(msgEnterPassword);
                break;
            case codeAgreementRequired:
                showToast(msgAgreement);
                break;
            case codeLoginError:
                // Shows the message of the account last stored in the field.
                ToastUtils.showShort(context, account.getMessage());
                break;
            case 12:
                // Re-posts the current account as a sticky AccountBox, shows its message, then
                // closes the dialog and the screen.
                EventBus.getDefault().postSticky(new MemberSession.AccountBox(account));
                ToastUtils.showShort(context, account.getMessage());
                dismissLoadingDialog();
                finish();
                break;

        }

    }

    /**
     * 错误信息统一显示
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(MemberSession.IntTextBoxC event) {
        // Codes without a case are ignored.
        switch (event.value) {
            case codeServerError:
                ToastUtils.showShort(context, msgServerError);
                break;
            case codeNetworkError:
                ToastUtils.showShort(context, msgNetworkError);
                break;
            case codeStartTimer:
                // Starts the resend countdown, which disables the link while it ticks.
                resendTimer.start();
                break;
            case codeVerifyFailed:
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                ToastUtils.showShort(context, msgVerifyFailed);
                break;
            case codeTooFrequent:
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                // Unlocks the phone field so another number can be entered and a new request made.
                edtLoginPhone.setEnabled(true);
                ToastUtils.showShort(context, msgTooFrequent);
                break;
            case codeSmsSent:
                ToastUtils.showShort(context, msgCodeSent);
                break;
            case codeEnterCode:
                ToastUtils.showShort(context, msgEnterCode);
                break;
        }

    }

    private LinkedHashMap<String, String> buildPhoneCheckParams() {
        // A LinkedHashMap keeps the entries in insertion order, phone then siteId. siteId is taken
        // from appSiteId.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", StringUtils.StringToString(edtLoginPhone.getText().toString()));
        params.put("siteId", String.valueOf(readApp.appSiteId));
        return params;
    }

    private void showToast(String msg) {
        ToastUtils.showShort(context, msg);
    }

    private LinkedHashMap<String, String> buildLoginParams(String userName, String photo) {
        // The photo parameter shadows the field, so the caller decides which avatar is sent. uid
        // comes from the "3account" extra's member. siteid comes from readApp.siteId.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("password", "-ASDFG");
        params.put("devid", readApp.deviceId);
        params.put("uid", thirdAccount.getMember().getUid());
        params.put("username", userName);
        params.put("siteid", readApp.siteId + "");
        params.put("head", photo);
        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's default key handling, such as
        // back closing the screen.
        if (keepDialog)
            return false;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen when a screen it started for request 100 returns result 100.
        if (requestCode == 100 ) {
            if (resultCode == 100) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both subscriptions made in initData and onCreate, so no SMS or EventBus result
        // reaches this destroyed screen.
        EventBus.getDefault().unregister(this);
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
    }

    /**
     * Drives the get-code link during the resend wait. Each tick keeps it unclickable and shows
     * the whole seconds left. For example, 45300 ms left shows "45s后重新获取". onFinish restores the
     * label, clickability and theme colour.
     */
    private class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            registGetSms.setText("发送验证码");
            registGetSms.setClickable(true);
            registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            registGetSms.setClickable(false);
            registGetSms.setText(millisUntilFinished / 1000 + "s后重新获取");
        }
    }

    /**
     * Opens this screen for a result with request code 3, passing the third-party profile and
     * account under the "3..." keys. No phone is passed.
     */
    public static void start(Activity context, String type, String nickname, String photo, String openid, Account account) {
        Intent intent = new Intent(context, OtherBindPhoneActivity.class);
        intent.putExtra("3nickname", nickname);
        intent.putExtra("3photo", photo);
        intent.putExtra("3id", openid);
        intent.putExtra("3type", type);
        intent.putExtra("3account", account);
        context.startActivityForResult(intent,3);
    }
}
