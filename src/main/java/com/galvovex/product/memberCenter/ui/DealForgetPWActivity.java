/*
 * Runs the forgotten-password screen: the user enters a phone number, fetches an SMS code through
 * SMSSDK, types a new password twice and submits. SMSSDK callbacks are boxed as IntPairBox and
 * posted to EventBus. getForgetPWSMSCodeSucessCallBack handles them on the main thread and either
 * records smart verification or, once a code is accepted, asks ForgetPasswordPresenter to reset
 * the password. Every user-visible outcome is posted as an IntTextBoxH with a numeric code and
 * shown by receivedForgetPwdEvent. The EventBus registration from initData and the SMSSDK
 * registration from onCreate are both undone in onDestroy.
 */
package com.galvovex.product.memberCenter.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.ForgetPasswordPresenter;
import com.galvovex.product.memberCenter.view.SwitchView;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DealForgetPWActivity extends BaseActivity implements SwitchView {

    private String TAG = "DealForgetPWActivity";

    // 短信
    private EventHandler smsHandler;
    /**
     * Created in onCreate with a 60 000 ms span and a 1 000 ms step. It is started only when a
     * codeSmsStart event arrives.
     */
    private SmsCountDownTimer countDownTimer ;
    /**
     * First filled from the "phone" bundle argument. It is then overwritten from the phone field
     * whenever a code is requested or the form is submitted.
     */
    private String phoneNumber;

    @Bind(R.id.forgetpw_phone)
    TypefaceEditText forgetpw_phone;
    @Bind(R.id.forgetpw_sms_code)
    TypefaceEditText forgetpw_sms_code;
    @Bind(R.id.forgetpw_get_sms)
    TypefaceTextView forgetpwGetSms;
    @Bind(R.id.forgetpw_password)
    TypefaceEditText forgetpwPassword;
    @Bind(R.id.forgetpw_two_password)
    TypefaceEditText forgetpwTwoPassword;
    @Bind(R.id.forgetpwBtn)
    TypefaceButton forgetpwBtn;
    @Bind(R.id.home_mainview_split)
    View split;
    @Bind(R.id.tv_home_title)
    TextView title;

    @Bind(R.id.pwd_close_icon)
    ImageView pwd_close_icon;//密码显示关闭图标
    @Bind(R.id.name_close_icon)
    ImageView name_close_icon;//用户名删除
    @Bind(R.id.login_top_logo)
    ImageView login_top_logo;

    private ForgetPasswordPresenter forgetPwdPresenter;
    public String newPassword;

    /**
     * Result codes carried in IntTextBoxH events and matched in receivedForgetPwdEvent. As case
     * labels they must stay distinct compile-time constants.
     */
    private final int codeServerFailed = 3;
    private final int codeNetworkFailed = 4;
    private final int codeRequiredEmpty = 5;
    private final int codePhoneFormat = 6;
    private final int codePasswordLength = 7;
    private final int codePasswordMismatch = 8;
    private final int codeResetSuccess = 9;
    private final int codeResetFailed = 10;

    private final int codeSmsFetchFailed = 11;
    private final int codeSmsVerifyFailed = 15;
    private final int codeSmsStart = 12;
    private final int codePhoneEmpty = 13;
    private final int codeCodeEmpty = 14;

    /**
     * Toast texts paired with the codes above. For these codes, receivedForgetPwdEvent shows the
     * field, not the text carried in the event.
     */
    private final String msgServerFailed = "服务器连接失败";
    private final String msgNetworkFailed = "网络连接失败";
    private final String msgRequiredEmpty = "必填信息不能为空";
    private final String msgPhoneFormat = "手机号码格式错误";
    private final String msgPasswordLength = "密码长度须在6~15位之间";
    private final String msgPasswordMismatch = "密码不一致";
    private final String msgResetSuccess = "修改密码成功,请登录";
    private final String msgResetFailed = "修改密码失败";

    private final String msgSmsFetchFailed = "获取验证码失败";
    private final String msgSmsVerifyFailed = "验证码校验失败，请重新获取";
    private final String msgPhoneEmpty = "手机号码不能为空";
    private final String msgCodeEmpty = "验证码不能为空";

    /**
     * Starts true, so the first tap on the eye icon masks the password; every later tap flips it.
     */
    private boolean passwordVisible = true;

    /**
     * Clearing the phone disables submit directly, and the phone watcher also fires on setText("")
     * and hides the clear icon.
     */
    @OnClick({R.id.forgetpwBtn,R.id.name_close_icon,R.id.pwd_close_icon,R.id.forgetpw_get_sms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetpwBtn:
                submitForm();
                break;
            case R.id.name_close_icon:
                forgetpw_phone.setText("");
                setSubmitEnabled(false);
                break;

            case R.id.pwd_close_icon:
                //显示隐藏密码
                if (passwordVisible) {
                    // 密码可见，点击隐藏密码
                    this.forgetpwPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                } else {
                    // 密码不可见，点击显示密码
                    this.forgetpwPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                // Puts the cursor at the end of the trimmed text after the mask changes. With "abc
                // " the cursor lands at 3, before the trailing spaces.
                this.forgetpwPassword.setSelection(this.forgetpwPassword.getText().toString().trim().length());
                break;
            case R.id.forgetpw_get_sms:
                requestSmsCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forgetpdactivity;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    /**
     * Expects a non-null bundle holding a "phone" string. That value is replaced from the input
     * field before it is ever sent.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        phoneNumber = bundle.getString("phone");
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        addInputWatchers();
        applyTheme();
    }

    /**
     * The phone watcher also toggles the clear icon, and updateSubmitState reads that icon's
     * visibility to mean the phone is filled. The icon therefore has to be updated before
     * updateSubmitState is called.
     */
    private void addInputWatchers() {
        forgetpw_phone.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (s.length() > 0) {
                    name_close_icon.setVisibility(View.VISIBLE);
                } else {
                    name_close_icon.setVisibility(View.INVISIBLE);
                }
                updateSubmitState();
            }
        });

        forgetpwPassword.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                updateSubmitState();
            }
        });

        forgetpw_sms_code.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                updateSubmitState();
            }
        });
    }

    /**
     * Submit becomes active only when phone, new password and SMS code are all non-blank, the last
     * two checked after trimming. The repeat-password field is not watched; it is compared only in
     * submitForm.
     */
    private void updateSubmitState() {
        boolean hasUserName = name_close_icon.getVisibility() == View.VISIBLE;
        boolean hasPassword = forgetpwPassword.getText().toString().trim().length() > 0;
        boolean hasSmsCode = forgetpw_sms_code.getText().toString().trim().length() > 0;
        if (hasUserName && hasPassword && hasSmsCode) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    /**
     * Toggles clickable, while showLoading and hideLoading toggle enabled, so the two states are
     * tracked separately on the same button. The active background uses themeColor, or #999999 in
     * gray mode, and the inactive one uses #CCCCCC.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            String bgColor = isGrayMode ? "#999999" : themeColor;
            Drawable drawable = DrawableUtils.createStrokedDrawable(
                    Color.parseColor(bgColor), 0, 0, 0.0F, 0.0F, 6.0F);
            forgetpwBtn.setBackgroundDrawable(drawable);
            forgetpwBtn.setClickable(true);
        } else {
            Drawable drawable = DrawableUtils.createStrokedDrawable(
                    Color.parseColor("#CCCCCC"), 0, 0, 0.0F, 0.0F, 6.0F);
            forgetpwBtn.setBackgroundDrawable(drawable);
            forgetpwBtn.setClickable(false);
        }
    }

    /**
     * In gray mode, tints the top logo with #999999. Submit always starts disabled, and the three
     * watched fields get cursor drawables chosen by night and gray mode.
     */
    private void applyTheme() {
        if (isGrayMode) {
            android.graphics.drawable.Drawable logoDrawable =
                    getResources().getDrawable(R.drawable.login_icon);
            logoDrawable = DrawableUtils.tintDrawable(logoDrawable, Color.parseColor("#999999"));
            login_top_logo.setImageDrawable(logoDrawable);
        }
        setSubmitEnabled(false);
        CursorUtils.setCursorDrawable(forgetpw_phone, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(forgetpwPassword, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(forgetpw_sms_code, isNightMode, isGrayMode);
    }

    @Override
    protected void initListeners() {
        // The presenter gets this activity as its view. onPasswordReset, from SwitchView, handles
        // the reset result.
        forgetPwdPresenter = new ForgetPasswordPresenter(this);
    }

    /**
     * Only disables the submit button. Every path through receivedForgetPwdEvent ends in
     * hideLoading, so any posted result re-enables it.
     */
    @Override
    public void showLoading() {
        forgetpwBtn.setEnabled(false);
        forgetpwBtn.setFocusable(false);
    }

    @Override
    public void hideLoading() {
        forgetpwBtn.setEnabled(true);
        forgetpwBtn.setFocusable(true);
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    /**
     * Registers the SMSSDK handler before any tap can request a code. Builds the countdown once,
     * with a 60-second span and a 1-second tick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 用来注册，程序一进来，就去执行注册动作
        registerSmsHandler();

        countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
    }

    private void registerSmsHandler() {
        // Passes every SMSSDK result to EventBus as an IntPairBox. The subscriber is declared
        // ThreadMode.MAIN, so its view updates run on the main thread whatever thread afterEvent
        // uses.
        smsHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().post(new MemberSession.IntPairBox(event, result, data));
            }
        };
        SMSSDK.registerEventHandler(smsHandler);
    }

    /**
     * Builds the reset request body in insertion order: phone, password, siteId. The password goes
     * through PasswordEncoder before it is put in the map, and siteId becomes a string by
     * concatenation.
     */
    private LinkedHashMap buildRequestParams() {
        LinkedHashMap map = new LinkedHashMap();
        //数据加密
        String password = PasswordEncoder.encode(forgetpwPassword.getText().toString());

        map.put("phone", forgetpw_phone.getText().toString());
        map.put("password", password);
        map.put("siteId", readApp.appSiteId + "");
        return map;
    }

    //结果回调显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedForgetPwdEvent(MemberSession.IntTextBoxH memberEvent) {
        // Most codes only show a toast. The SMS fetch and verify failures also restore the "get
        // code" label's theme color, and codeSmsStart starts the countdown. hideLoading runs after
        // every event, including validation failures that never showed loading.
        switch (memberEvent.value) {
            case codeServerFailed:
                ToastUtils.showShort(context, msgServerFailed);
                break;
            case codeNetworkFailed:
                ToastUtils.showShort(context, msgNetworkFailed);
                break;
            case codeRequiredEmpty:
                ToastUtils.showShort(context, msgRequiredEmpty);
                break;
            case codePhoneFormat:
                ToastUtils.showShort(context, msgPhoneFormat);
                break;
            case codePasswordLength:
                ToastUtils.showShort(context, msgPasswordLength);
                break;
            case codePasswordMismatch:
                ToastUtils.showShort(context, msgPasswordMismatch);
                break;
            case codeResetSuccess:
                ToastUtils.showShort(context, msgResetSuccess);
                break;
            case codeResetFailed:
                ToastUtils.showShort(context, msgResetFailed);
                break;
            case codeSmsFetchFailed:
                forgetpwGetSms.setTextColor(Color.parseColor(isGrayMode ? "#999999" : themeColor));
                showToast(msgSmsFetchFailed);
                break;
            case codeSmsStart:
                countDownTimer.start();
                break;
            case codePhoneEmpty:
                ToastUtils.showShort(context, msgPhoneEmpty);
                break;
            case codeCodeEmpty:
                ToastUtils.showShort(context, msgCodeEmpty);
                break;
            case codeSmsVerifyFailed:
                forgetpwGetSms.setTextColor(Color.parseColor(isGrayMode ? "#999999" : themeColor));
                ToastUtils.showShort(context, msgSmsVerifyFailed);
                break;
        }
        hideLoading();
    }

    /**
     * Posts the result for receivedForgetPwdEvent to show, then closes the screen whether or not
     * the reset succeeded.
     */
    @Override
    public void onPasswordReset(boolean success) {
        if (success) {
            EventBus.getDefault().post(new MemberSession.IntTextBoxH(codeResetSuccess, msgResetSuccess));
        } else {
            EventBus.getDefault().post(new MemberSession.IntTextBoxH(codeResetFailed, msgResetFailed));
        }
        finish();
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: blank phone, blank code,
     * empty password, length outside 6 to 15, then a mismatch with the repeat field. For example,
     * "abc12" (5 characters) posts codePasswordLength, and a 16-character password does too. When
     * every check passes, loading is shown and either the reset is sent directly after smart
     * verification or the code is submitted to SMSSDK with +86.
     */
    private void submitForm() {
        newPassword = forgetpwPassword.getText().toString();
        phoneNumber = forgetpw_phone.getText().toString();
        String smsCode = forgetpw_sms_code.getText().toString();

        if (StringUtils.isBlank(phoneNumber)) {
            EventBus.getDefault().post(new MemberSession.IntTextBoxH(codePhoneEmpty, msgPhoneEmpty));
        } else if (StringUtils.isBlank(smsCode)) {
            EventBus.getDefault().post(new MemberSession.IntTextBoxH(codeCodeEmpty, msgCodeEmpty));
        } else if (newPassword.equals("")) {
            EventBus.getDefault().post(new MemberSession.IntTextBoxH(codeRequiredEmpty, msgRequiredEmpty));
        } else if (newPassword.length() < 6 || newPassword.length() > 15) {
            EventBus.getDefault().post(new MemberSession.IntTextBoxH(codePasswordLength, msgPasswordLength));
        } else if (!newPassword.equals(forgetpwTwoPassword.getText().toString())) {
            EventBus.getDefault().post(new MemberSession.IntTextBoxH(codePasswordMismatch, msgPasswordMismatch));
        } else {
            // 验证验证码
            showLoading();
            if (isSmartVerified) {
                // 智能验证通过，完成修改
                forgetPwdPresenter.forgetPassword(buildRequestParams(), readApp.versionName);
            } else {
                SMSSDK.submitVerificationCode("+86", phoneNumber, smsCode);
            }
        }
    }

     // 是否已经过智能验证
    private boolean isSmartVerified = false;

    /**
     * Undoes the EventBus and SMSSDK registrations, so later callbacks no longer reach this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (smsHandler != null) {
            SMSSDK.unregisterEventHandler(smsHandler);
        }
    }

    /**
     * A completed fetch posts codeSmsStart and reads data as the smart-verification flag. A
     * completed submit starts the password reset. On any other result, data is cast to a Throwable
     * and the event type picks the code: a failed submit reports verification failure, and any
     * other failed event reports a fetch failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getForgetPWSMSCodeSucessCallBack(MemberSession.IntPairBox pairBox) {
        int event = pairBox.first;
        int result = pairBox.second;
        Object data = pairBox.payload;
        Log.i(TAG, "忘记密码event===" + event + ",result===" + result + ",data===" + data);
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                // 获取验证码成功（此时返回的data为是否开启智能验证：boolean类型）
                EventBus.getDefault().post(new MemberSession.IntTextBoxH(codeSmsStart, ""));
                // When this flag is true, submitForm skips submitting the SMS code and resets the
                // password directly.
                isSmartVerified = (boolean) data;
                Log.i(TAG, "afterEvent: 获取验证码，smart:" + isSmartVerified);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With smart verification, the code field gets a notice text and is
                        // locked. The text keeps the field non-blank for updateSubmitState and for
                        // the blank-code check in submitForm.
                        if (isSmartVerified) {
                            // 开启了智能验证，锁定验证码输入框
                            forgetpw_sms_code.setText("已通过智能验证");
                            forgetpw_sms_code.setFocusable(false);
                            forgetpw_sms_code.setKeyListener(null);
                        } else {
                            // 短信已发送，提示用户输入
                            showToast("验证码已发送");
                        }
                    }
                });
            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                // 提交验证码成功
                Log.i(TAG, "afterEvent: 提交验证码成功");
                // 账户检验通过，修改密码
                forgetPwdPresenter.forgetPassword(buildRequestParams(), readApp.versionName);
            }
        } else {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                // 提交验证码验证失败(发生异常)
                ((Throwable) data).printStackTrace();
                EventBus.getDefault().post(new MemberSession.IntTextBoxH(codeSmsVerifyFailed, "验证码校验失败，请重新获取"));
            } else {
                // 获取验证码失败
                ((Throwable) data).printStackTrace();
                EventBus.getDefault().post(new MemberSession.IntTextBoxH(codeSmsFetchFailed, "获取验证码失败"));
            }
        }
    }

    private void showToast(String msg) {
        ToastUtils.showShort(context, msg);
    }

    /**
     * Sends a code only to a number that CommonUtils.isMobileNumber accepts. The phone field is
     * locked at once so the number that got the code is the one later submitted. The label stays
     * grayed until a result event or the countdown recolors it.
     */
    private void requestSmsCode() {
        phoneNumber = forgetpw_phone.getText().toString();
        if (CommonUtils.isMobileNumber(phoneNumber)) {
            forgetpw_phone.setFocusable(false);
            forgetpw_phone.setKeyListener(null);
            SMSSDK.getVerificationCode("+86", phoneNumber);
            forgetpwGetSms.setTextColor(getResources().getColor(R.color.text_color_999));
        } else {
            showToast("输入的电话号码不正确");
        }
    }

    /**
     * Drives the "get code" label during the wait. It is started by receivedForgetPwdEvent on
     * codeSmsStart.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label reads "获取" again, becomes clickable and regains
            // the theme or gray color.
            forgetpwGetSms.setText("获取");
            forgetpwGetSms.setClickable(true);
            forgetpwGetSms.setTextColor(Color.parseColor(isGrayMode ? "#999999" : themeColor));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            forgetpwGetSms.setClickable(false);
            // Shows whole seconds left using integer division, so 42 500 ms remaining shows "42s".
            // Each tick keeps the label unclickable.
            forgetpwGetSms.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
