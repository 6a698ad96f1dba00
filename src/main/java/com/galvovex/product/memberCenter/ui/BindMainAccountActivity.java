/*
 * Screen where a user enters a phone number and password to bind or log in, sending the request
 * through PhoneLoginPresenter and reporting outcomes as MemberSession events on EventBus. A bind
 * click runs attemptLogin, which either posts a validation error code or sets loginInProgress,
 * opens a modal progress dialog and calls presenter.login with parameters that include the uid of
 * the account read in initListeners. The AccountView callbacks carry the result: onAccountLoaded
 * caches the account, posts it as a sticky AccountBox and closes the screen, while the error
 * callbacks clear loginInProgress and dismiss the dialog. registLoginToast, a main-thread
 * subscriber, turns each MemberSession code into a toast and closes the activity for some codes.
 * The activity registers with EventBus in initData and unregisters in onDestroy, and it also
 * receives ShareSDK OAuth callbacks, which post status events and record the platform name.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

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
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.PhoneLoginPresenter;
import com.galvovex.product.memberCenter.view.AccountView;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMainAccountActivity extends BaseActivity implements PlatformActionListener, AccountView {
    private final String logTag = "NewLoginActivity";
    private boolean enabled = true;
    private EventHandler smsEventHandler;

    /*******************
     * UI code
     ****************/
    private final int idleCode = 1;
    //登录中
    private final int loggingInCode = 2;
    //第三方登录授权被取消
    private final int authCancelCode = 3;
    //第三方登录授权时出错
    private final int authErrorCode = 4;
    //第三方登录授权完成
    private final int authCompleteCode = 5;
    //与服务器端连接错误
    private final int serverErrorCode = 6;
    //网络连接错误
    private final int networkErrorCode = 7;
    //手机号为空
    private final int phoneEmptyCode = 8;
    //手机号格式错误
    private final int phoneFormatErrorCode = 9;
    //密码为空
    private final int passwordEmptyCode = 10;
    //未选协议复选框
    private final int agreementRequiredCode = 11;
    //登录失败
    private final int loginFailedCode = 13;
    /**
     * These three codes are matched in registLoginToast but take no action there.
     */
    private final int pendingCode14 = 14;
    private final int pendingCode15 = 15;
    private final int pendingCode16 = 16;
    //服务器连接错误
    private final String serverErrorText = "服务器连接失败";
    //网络连接错误
    private final String networkErrorText= "网络连接失败";
    //手机号为空错误
    private final String phoneEmptyText= "请输入您的手机号";
    //密码为空错误
    private final String passwordEmptyText = "请输入密码";
    //手机号格式错误
    private final String phoneFormatErrorText = "手机号码格式错误";
    //未选协议复选框
    private final String agreementRequiredText = "请勾选用户服务协议，再登录";
    //登录失败
    private final String loginFailedText = "登录失败，密码不正确";
    /**
     * Assigned by BindMainAccountActivity$$ViewBinder.bind from the member_bind layout and set to
     * null by its unbind.
     */
    @Bind(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @Bind(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;
    @Bind(R.id.btn_bind)
    TypefaceButton btnLogin;
    /**
     * Set in onComplete to one of three fixed names taken from the platform's toString; it keeps
     * its earlier value when none of them matches.
     */
    private String platformName = "";
    private HashMap<String, String> extraFields = new HashMap<>();
    /**
     * True from a validated bind click until an error callback or onAccountLoaded runs; while it
     * is set, onKeyDown passes no keys to the default handling and dismissProgressDialog does
     * nothing.
     */
    private boolean loginInProgress=false;
    private boolean unusedFlagP =false;
    private boolean unusedFlagQ =false;
    private boolean unusedFlagR =false;
    private Account savedAccount=null;
    /**
     * Starts as the account from getAccount2, supplies the uid in buildLoginParams, and is
     * replaced by whatever onAccountLoaded receives, including null.
     */
    private Account  currentAccount=null;
    private boolean unusedFlagU =false;
    private boolean unusedFlagV =false;
    /**
     * Private user_info preferences, opened in initData; onAccountLoaded writes the encoded
     * password here.
     */
    private SharedPreferences userPreferences=null;
    /**
     * Encoded password set by buildLoginParams, so the value persisted after a login is the same
     * string that was sent.
     */
    private String savedPassword=null;
    private Random random =new Random();
    private PhoneLoginPresenter presenter;
    /**
     * A new dialog instance is created on each showProgressDialog call and stored here.
     */
    private MaterialDialog progressDialog;

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_bind;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "绑定账号";
    }

    /**
     * Only the bind button id is handled; the view binder's debouncing listener also routes its
     * clicks here.
     */
    @OnClick({R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                attemptLogin();
                break;
        }
    }

    @Override
    protected void initData() {
        // registLoginToast only receives events posted after this registration; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        userPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        applyThemeStyle();
    }

    private void applyThemeStyle() {
        // Tints the button text with the theme color and gives both inputs a cursor that matches
        // the night and gray modes.
        btnLogin.setTextColor(Color.parseColor(themeColor));
        CursorUtils.setCursorDrawable(edtLoginPhone, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(edtLoginPassword, isNightMode, isGrayMode);
    }

    @Override
    protected void initListeners() {
        // The presenter must exist before any bind click, since attemptLogin calls presenter.login
        // directly.
        presenter = new PhoneLoginPresenter(this);
        presenter.start();
        // buildLoginParams reads this account's member uid, so it must be set before the first
        // login attempt.
        currentAccount = getAccount2();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {
        // Resets the application-wide isLogin and isNight flags, ends the in-progress state and
        // shows a fixed network error toast; showError and showException differ only in showing
        // the message they are given.
        readApp.isLogin = false;
        readApp.isNight = false;
        loginInProgress = false;
        dismissProgressDialog();
        ToastUtils.showShort(context, "网络错误,请稍后重试");
    }

    @Override
    public void showError(String msg) {
        readApp.isLogin = false;
        loginInProgress = false;
        readApp.isNight = false;
        dismissProgressDialog();
        ToastUtils.showShort(context,msg);
    }

    @Override
    public void showException(String msg) {
        readApp.isLogin = false;
        readApp.isNight = false;
        loginInProgress = false;
        dismissProgressDialog();
        ToastUtils.showShort(context,msg);

    }

    @Override
    public void onAccountLoaded(Account account,boolean isBinding) {
        // Records the result and whether it came from a binding flow. In both flows a non-null
        // account is cached as JSON under a site-specific key, for example login_siteID_3 when
        // siteId is 3, and posted sticky so later subscribers receive it.
        currentAccount = account;
        readApp.isThirdPartyLogin = isBinding;
        //登录
        if(!isBinding){
            // Plain login: on success the encoded password is saved. A null account instead posts
            // loginFailedCode, and because currentAccount was just set to null, registLoginToast
            // falls back to the event's text.
            if(account!=null){
                cache.put("login_siteID_" + ReaderApplication.siteId,new Gson().toJson(account));
                EventBus.getDefault().postSticky(new MemberSession.AccountBox(account));
                userPreferences.edit().putString("password", savedPassword).apply();
            }else{
                EventBus.getDefault().post(new MemberSession(loginFailedCode,"登录失败"));
            }
        }else{
            if(account!=null){
                cache.put("login_siteID_" + ReaderApplication.siteId,new Gson().toJson(account));
                EventBus.getDefault().postSticky(new MemberSession.AccountBox(account));
                ToastUtils.showShort(context,"登录成功");
            }
        }
        // Every outcome, including a null account, ends the screen here.
        loginInProgress = false;
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void showProgressDialog(String progressInfo) {
        // Indeterminate (progress(true, 0)) and not cancelable, so the user cannot close it by
        // pressing back or touching outside it.
        progressDialog = new MaterialDialog.Builder(this)
                .content(progressInfo)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }

    private void dismissProgressDialog() {
        // A no-op while loginInProgress is true, so error handlers must clear that flag first or
        // the dialog stays open.
        if (progressDialog != null && progressDialog.isShowing() && !loginInProgress) progressDialog.dismiss();
    }

    // Validates the phone number and password; on invalid input an error event is posted
    // and no login request is made
    private void attemptLogin() {
        // Checks run in order and stop at the first failure: empty phone, then the format check
        // through CommonUtils.isMobileNumber, then empty password. The password case posts an
        // empty name, but the subscriber shows passwordEmptyText for that code anyway.
        if(edtLoginPhone.getText().toString().equals("")){
            EventBus.getDefault().post(new MemberSession(phoneEmptyCode,phoneEmptyText));
        }else if(!CommonUtils.isMobileNumber(edtLoginPhone.getText().toString())){
            EventBus.getDefault().post(new MemberSession(phoneFormatErrorCode,phoneFormatErrorText));
        }else if (edtLoginPassword.getText().toString().equals("")) {
            EventBus.getDefault().post(new MemberSession(passwordEmptyCode,""));
        }else {
            // The flag is set before the dialog appears, so keys stop reaching the default
            // handling for as long as the request runs.
            loginInProgress = true;
            showProgressDialog("登录中");
            presenter.login(buildLoginParams(),ReaderApplication.versionName);
        }
    }

    /**
     * Delivered on the main thread whichever thread posted, so it may show toasts and finish the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(MemberSession session) {
        switch (session.code) {
            case loggingInCode:
                showToast(session.name);
                break;
            // A cancelled authorization closes the screen as well as showing the message, while an
            // authorization error only shows it.
            case authCancelCode:
                showToast(getResources().getString(R.string.auth_cancel));
                dismissProgressDialog();
                finish();
                break;
            case authErrorCode:
                showToast(getResources().getString(R.string.auth_error));
                break;
            case authCompleteCode:
                break;
            case serverErrorCode:
                showToast(serverErrorText);
                break;
            case networkErrorCode:
                showToast(networkErrorText);
                break;
            case phoneEmptyCode:
                showToast(phoneEmptyText);
                break;
            case phoneFormatErrorCode:
                showToast(phoneFormatErrorText);
                break;
            case passwordEmptyCode:
                showToast(passwordEmptyText);
                break;
            case agreementRequiredCode:
                showToast(agreementRequiredText);
                break;
            case pendingCode14:
                break;
            case pendingCode15:
                break;
            case pendingCode16:
                break;
            case loginFailedCode:
                // the failed login leaves no account behind, so fall back to the event's text
                ToastUtils.showShort(context, currentAccount != null ? currentAccount.getMessage() : session.name);
                break;
            // Code 12 has no named constant; it re-publishes currentAccount as a sticky
            // AccountBox, toasts that account's message and closes the screen.
            case 12:
                EventBus.getDefault().postSticky(new MemberSession.AccountBox(currentAccount));
                ToastUtils.showShort(context, currentAccount.getMessage());
                dismissProgressDialog();
                finish();
                break;
            default:
                break;
        }
    }

    // PlatformActionListener Delegate Methods for Oauths
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action posts status events. authCompleteCode comes first and
        // registLoginToast ignores it, then loggingInCode follows with the logining string filled
        // in with a display name for QZone, SinaWeibo or Wechat, or the raw platform name
        // otherwise.
        if (action == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberSession(authCompleteCode,getResources().getString(R.string.auth_complete)));
            String str = "";
            if (QZone.NAME.equals(platform.getName())) {
                str = "QQ";
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                str = "新浪微博";
            } else if (Wechat.NAME.equals(platform.getName())) {
                str = "微信";
            }else {
                str = platform.getName();
            }
            EventBus.getDefault().post(new MemberSession(loggingInCode,getResources().getString(R.string.logining, str)));
        }
        // Logs the raw response and the platform's stored user name and id for every action.
        Log.i(logTag, "res===" + res);
        Log.i(logTag, "User Name===" + platform.getDb().getUserName());
        Log.i(logTag, "User ID===" + platform.getDb().getUserId());
        // This matching uses the platform's toString rather than getName and checks SinaWeibo,
        // QZone and Wechat in that order.
        if (platform.toString().contains("SinaWeibo")) {
            platformName = "SinaWeibo";
        } else if (platform.toString().contains("QZone")) {
            platformName = "QZone";
        } else if (platform.toString().contains("Wechat")) {
            platformName = "Wechat";
        }

    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only user-info failures reach the UI; the throwable's stack trace is printed for every
        // action.
        if (action == Platform.ACTION_USER_INFOR) {
            EventBus.getDefault().post(new MemberSession(authErrorCode, getResources().getString(R.string.auth_error)));
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancelled user-info authorization posts authCancelCode, which makes registLoginToast
        // close the screen.
        if (action == Platform.ACTION_USER_INFOR) {

            EventBus.getDefault().post(new MemberSession(authCancelCode,getResources().getString(R.string.auth_cancel)));
        }
    }

    private void showToast(String str) {
        ToastUtils.showShort(context, str);
    }

    // Builds the request parameters from the inputs and the current account

    private LinkedHashMap<String,String>  buildLoginParams(){
        // The PasswordEncoder output is sent, not the typed text.
        savedPassword = PasswordEncoder.encode(edtLoginPassword.getText().toString());
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // The LinkedHashMap keeps the entries in insertion order: phone, password, devid, uid.
        params.put("phone", StringUtils.StringToString(edtLoginPhone.getText().toString()));
        params.put("password",savedPassword);
        params.put("devid",readApp.deviceId);
        // Requires the non-null currentAccount, with a member, that was set in initListeners.
        params.put("uid",currentAccount.getMember().getUid());
        return  params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a login is in progress every key, including back, is reported as unhandled without
        // calling the default Activity handling.
        return loginInProgress ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result whose requestCode and resultCode are both 100 also finishes this activity; any
        // other result is ignored.
        if(requestCode==100&&resultCode==100){
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering means EventBus keeps no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        //如果使用了短信验证码注册，则需要执行注销操作
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
    }

}
