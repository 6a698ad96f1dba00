/*
 * Drives a two-step phone-change screen whose mode comes from the intent's "type" extra. In mode 0
 * it shows the account's current phone masked, requests an SMS code for that number through SMSSDK
 * and, once the code is verified, restarts itself in mode 1 and finishes. In mode 1 the user types
 * a new number and a code; after verification the presenter sends the bind request, and
 * onPhoneChanged reports the outcome and closes the screen. SMSSDK results come in as EventBus
 * events handled on the main thread. Internal messages (empty input, failed fetch, start timer)
 * also go through EventBus back into receivedBindPhoneEvent, so the activity must stay registered
 * until onDestroy.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.BindPhonePresenter;
import com.galvovex.product.memberCenter.view.ThirdLoginView;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.CursorUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号页面
 */
@SuppressWarnings("unchecked")
public class BindPhoneActivity extends BaseActivity implements ThirdLoginView {

    //绑定手机要用到的控件
    @Bind(R.id.bind_phone)
    EditText bindPhone;
    @Bind(R.id.bind_sms_code)
    EditText binSmsCode;
    @Bind(R.id.bind_ok)
    Button bindOk;
    @Bind(R.id.bind_get_sms)
    TextView getSms;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.ll_input_number)
    LinearLayout ll_input_number;
    @Bind(R.id.ll_number)
    LinearLayout ll_number;

    //定时任务，时效长度为一分钟
    private SmsCountDownTimer countDownTimer;
    //短信验证相关的回调函数
    private EventHandler smsEventHandler;

    /**
     * Created in initListeners and used only in mode 1 to send the bind request.
     */
    private BindPhonePresenter presenter;
    /**
     * Holds the number being verified: the account number in mode 0 (replaced by its masked
     * display form in initData until a code is requested), or the typed new number in mode 1.
     */
    private String phone;

    private final int smsCodeLength = 6;
    /**
     * Codes carried by IntTextBoxO posts; receivedBindPhoneEvent switches on 11, 12, 13 and 14.
     * The modify codes 9 and 10 are sent as IntTextBoxC, which this class does not subscribe to.
     */
    private final int startTimerEventCode = 12;
    private final int getCodeFailedEventCode = 11;
    private final int phoneEmptyEventCode = 13;
    private final String getCodeFailedMessage = "获取验证码失败";
    private final String phoneEmptyMessage = "手机号码不能为空";
    private final String invalidPhoneMessage = "请输入正确的手机号";
    private final int modifySuccessEventCode = 9;
    private final int modifyFailedEventCode = 10;
    private final int codeEmptyEventCode = 14;
    private final String codeEmptyMessage = "验证码不能为空";
    private final String modifySuccessMessage = "修改手机号成功,请登录";
    private final String modifyFailedMessage = "修改手机号失败";

    private int pageType = 0;// 页面类型。0：验证手机号；1：更改手机号。

    private String smsCode = "";
    /**
     * Stays true until the 60-second countdown finishes. After that, verifyAndSubmitCode rejects
     * the entered code without contacting SMSSDK.
     */
    private boolean codeValid=true;
    private boolean codeSent;

    /**
     * Both flags start true, so in mode 1 the confirm button stays disabled until each field has
     * had text typed into it; both watchers read both flags.
     */
    private boolean phoneInputEmpty =true;
    private boolean codeInputEmpty =true;

    @OnClick({ R.id.bind_get_sms, R.id.bind_ok })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_get_sms:
                // Mode 0 reloads the unmasked number from the account, because initData overwrote
                // phone with its masked display form.
                if (pageType==0){
                    if (account != null && account.getData() != null && !TextUtils.isEmpty(account.getData().getPhone())) {
                        phone = account.getData().getPhone();
                    }
                }else{
                    phone=bindPhone.getText().toString();
                    // The new-number field is locked once a code is requested and unlocked only
                    // when the number fails the mobile-number check.
                    bindPhone.setEnabled(false);
                }
                if (CommonUtils.isMobileNumber(phone)){
                    // This only starts the request. The reply comes back later through
                    // smsEventHandler, and the countdown starts only after SMSSDK reports success.
                    SMSSDK.getVerificationCode("+86", phone);
                    getSms.setTextColor(getResources().getColor(R.color.text_color_999));
                } else {
                    bindPhone.setEnabled(true);
                    ToastUtils.showShort(context, "请输入正确的手机号");
                }
                break;
            case R.id.bind_ok:
                verifyAndSubmitCode();
                break;
        }
    }

    /**
     * Runs after SMSSDK confirms the submitted code. Mode 0 launches this activity again with type
     * 1 and finishes, so the user goes on in a fresh instance. Mode 1 reads both fields again and
     * passes the bind request to the presenter. Empty inputs are reported as IntTextBoxO posts
     * that receivedBindPhoneEvent shows as toasts.
     */
    private void onCodeVerified(){
        if (pageType==0){
            if (StringUtils.isBlank(phone)) {
                EventBus.getDefault().post(new MemberSession.IntTextBoxO(phoneEmptyEventCode, phoneEmptyMessage));
            }else {
                if (StringUtils.isBlank(smsCode)) {
                    EventBus.getDefault().post(new MemberSession.IntTextBoxO(codeEmptyEventCode, codeEmptyMessage));
                }else{
                    Intent intent = new Intent(BindPhoneActivity.this,BindPhoneActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                    finish();
                }
            }
        }else{
            phone=bindPhone.getText().toString();
            String code=binSmsCode.getText().toString();
            if (StringUtils.isBlank(phone)) {
                EventBus.getDefault().post(new MemberSession.IntTextBoxO(phoneEmptyEventCode, phoneEmptyMessage));
            }else {
                if (StringUtils.isBlank(code)) {
                    EventBus.getDefault().post(new MemberSession.IntTextBoxO(codeEmptyEventCode, codeEmptyMessage));
                } else {
                    // buildRequestParams reads the phone field again, so the request carries the
                    // field's current text.
                    presenter.bindPhone(buildRequestParams(), readApp.versionName);
                }
            }
        }
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_phone_update;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initData() {
        // Registered before any SMS result can be posted, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (pageType==0){
            ll_number.setVisibility(View.VISIBLE);
            ll_input_number.setVisibility(View.GONE);
            account = getAccount2();
            if (account != null && account.getData() != null && !TextUtils.isEmpty(account.getData().getPhone())) {
                phone = account.getData().getPhone();
            }
            if (!TextUtils.isEmpty(phone)){
                // Masks the middle four digits of an 11-digit run for display; for example,
                // 12345678901 becomes 123****8901. A value with no such run is shown unchanged.
                phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                tv_phone.setText(phone);
            }else {
                tv_phone.setText(phone);

            }
            bindOk.setText("修改");

            // In mode 0 the confirm button depends only on the code field: theme-coloured and
            // enabled when it has text, gray and disabled when it is empty.
            binSmsCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(TextUtils.isEmpty(s.toString())) {
                        bindOk.setBackgroundColor(getResources().getColor(R.color.login_gray));
                        bindOk.setTextColor(Color.parseColor("#ffffff"));
                        bindOk.setEnabled(false);
                    } else {
                        bindOk.setBackgroundColor(Color.parseColor(themeColor));
                        bindOk.setTextColor(Color.parseColor("#ffffff"));
                        bindOk.setEnabled(true);
                    }

                }
            });

        }else{
            // In mode 1 each watcher updates its own emptiness flag and then recomputes the button
            // from both flags, so typing in either field can enable or disable confirm.
            binSmsCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(TextUtils.isEmpty(s.toString())) {
                        codeInputEmpty =true;
                    }else{
                        codeInputEmpty =false;
                    }

                    if(phoneInputEmpty || codeInputEmpty) {

                        bindOk.setBackgroundColor(getResources().getColor(R.color.login_gray));
                        bindOk.setTextColor(Color.parseColor("#ffffff"));
                        bindOk.setEnabled(false);
                    } else {
                        bindOk.setBackgroundColor(Color.parseColor(themeColor));
                        bindOk.setTextColor(Color.parseColor("#ffffff"));
                        bindOk.setEnabled(true);
                    }

                }
            });

            bindPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(TextUtils.isEmpty(s.toString())) {
                        phoneInputEmpty =true;
                    }else{
                        phoneInputEmpty =false;
                    }

                    if(phoneInputEmpty || codeInputEmpty) {

                        bindOk.setBackgroundColor(getResources().getColor(R.color.login_gray));
                        bindOk.setTextColor(Color.parseColor("#ffffff"));
                        bindOk.setEnabled(false);
                    } else {
                        bindOk.setBackgroundColor(Color.parseColor(themeColor));
                        bindOk.setTextColor(Color.parseColor("#ffffff"));
                        bindOk.setEnabled(true);
                    }
                }
            });

            ll_number.setVisibility(View.GONE);
            ll_input_number.setVisibility(View.VISIBLE);
            bindOk.setText("确定");
        }
        // Runs after either branch, so confirm always starts gray and disabled; only a later text
        // change in a watched field can enable it.
        initInputStyles();
    }

    private void initInputStyles(){
        bindOk.setBackgroundColor(getResources().getColor(R.color.login_gray));
        bindOk.setTextColor(Color.parseColor("#ffffff"));
        bindOk.setEnabled(false);
        CursorUtils.setCursorDrawable(bindPhone, isNightMode,isGrayMode);
        CursorUtils.setCursorDrawable(binSmsCode, isNightMode,isGrayMode);
    }

    @Override
    protected void initListeners() {
        presenter =  new BindPhonePresenter(this);
        registerSmsHandler();
        // Counts 60,000 ms with a tick every 1,000 ms, giving a 60-second resend countdown. It is
        // started only from receivedBindPhoneEvent.
        countDownTimer=new SmsCountDownTimer(1*60*1000, 1000);
    }

    /**
     * 将新手机号、用户id和站点id组装成一个map，作为绑定手机号请求的参数
     */
    private LinkedHashMap buildRequestParams(){
        // LinkedHashMap keeps the keys in insertion order: newPhone, uid, siteid. account and its
        // member must be non-null here.
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("newPhone", bindPhone.getText().toString());
        params.put("uid",account.getMember().getUid());
        params.put("siteid", ReaderApplication.getInstance().appSiteId);
        return params;
    }

    private void registerSmsHandler(){
        // SMSSDK calls afterEvent with the event type, result and payload. Re-posting these as an
        // IntPairBoxB hands them to getbindPhoneSMSCodeSucessCallBack on the main thread, where
        // views can be changed.
        smsEventHandler=new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().post(new MemberSession.IntPairBoxB(event,result,data));
            }

        };
        SMSSDK.registerEventHandler(smsEventHandler);

    }

    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l is the number of milliseconds left; for example, 45,000 shows "45s". The get-code
            // view stays unclickable until onFinish.
            codeValid =true;
            getSms.setClickable(false);
            getSms.setText((l/1000)+"s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the code is treated as expired and a new request is
            // allowed.
            getSms.setText("重新获取验证码");
            codeValid =false;
            getSms.setClickable(true);
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // A missing extra means mode 0. This value picks the setup branch in initData and the
        // title text.
        pageType = bundle.getInt("type",0);
    }

    @Override
    protected String getTitleText() {
        if (pageType==0){
            return "验证手机号";
        }else{
            return "更改手机号";
        }
    }

    /**
     * The loading and error hooks from ThirdLoginView do nothing on this screen.
     */
    @Override
    public void showException(String message) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void onPhoneChanged(boolean success) {
        if (success){
            showToast("更改手机号成功");
            //修改手机号成功后，将新的手机号在全局中相关的用户信息进行更新
            if(!TextUtils.isEmpty(phone) && ReaderApplication.getInstance().getAccountInfo() != null && ReaderApplication.getInstance().getAccountInfo().getData()!=null) {
                ReaderApplication.getInstance().getAccountInfo().getData().setPhone(phone);
                MemberSession.IntPairBoxR update = new MemberSession.IntPairBoxR(400004, 0, phone);
                EventBus.getDefault().post(update);
            }

            //回到个人账号中心，发送修改成功的消息，以相应不同的事件处理
            EventBus.getDefault().post(new MemberSession.IntTextBoxC(modifySuccessEventCode, modifySuccessMessage));

        }else{
            //回到个人账号中心，发送修改失败的消息，以相应不同的事件处理
            EventBus.getDefault().post(new MemberSession.IntTextBoxC(modifyFailedEventCode, modifyFailedMessage));
        }

        // Finishes after both success and failure; the outcome is carried only by the posted
        // events and the toast.
        finish();
    }

    @Override
    public void showResult(boolean isSuc, String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both unregistrations are needed: without them, SMSSDK results and EventBus posts would
        // still reach this destroyed activity.
        EventBus.getDefault().unregister(this);

        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
    }

    //短信验证结果回调函数。如果响应成功，提交验证码。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getbindPhoneSMSCodeSucessCallBack(MemberSession.IntPairBoxB event) {

        int eventType=event.first;
        int result=event.second;
        Object data=event.payload;
        // Only RESULT_COMPLETE counts as success; any other result is handled as an error whose
        // payload is cast to Throwable.
        if (result == SMSSDK.RESULT_COMPLETE) {
            //回调完成
            if (eventType == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                //获得验证码成功
                EventBus.getDefault().post(new MemberSession.IntTextBoxO(startTimerEventCode,""));
                // The payload is cast to Boolean. When it is true, the code field is cleared and
                // made non-editable; otherwise a "code sent" toast appears. The start-timer event
                // posted just before this starts the countdown.
                codeSent = (Boolean)data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(codeSent){
                            binSmsCode.setText("");
                            binSmsCode.setFocusable(false);
                            binSmsCode.setKeyListener(null);
                        } else {
                            showToast("验证码已发送");
                        }


                    }
                });
            } else if (eventType == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                //提交验证码成功,就去绑定
                HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
                // SMSSDK returns the verified number, and it must equal phone exactly. In mode 0
                // this works only because onClick put the unmasked number back into phone.
                String phoneString = (String) phoneMap.get("phone");
                if (phoneString.equals(phone)){
                    //设置page
                    onCodeVerified();
                }else {
                    showToast("验证码输入有误");
                }
            }
        } else {
            // A failed submit event is reported as a wrong code; any other failed event is treated
            // as a failed code request.
            if (eventType == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                //根据服务器返回的网络错误，给toast提示
                ((Throwable) data).printStackTrace();
                //验证码不正确，提示重新输入
                showToast("验证码输入有误");
            } else {
                // The retry toast appears only when the code field already has text; the
                // fetch-failure event posted below shows its toast in every case.
                if (!TextUtils.isEmpty(binSmsCode.getText())){
                    showToast("发送失败请重试");}

                ((Throwable) data).printStackTrace();
                //获取验证码失败，以toast的形式给出该信息
                EventBus.getDefault().post(new MemberSession.IntTextBoxO(getCodeFailedEventCode,getCodeFailedMessage));

            }
        }

    }

    //验证验证码是否正确，如果不正确提示错误，如果正确，提交服务器请求绑定。
    private void verifyAndSubmitCode(){
        // The checks run in this order: empty code, empty phone, expired countdown, malformed
        // number. Only when all pass is the code submitted, and the outcome comes back through the
        // SMS callback.
        smsCode=binSmsCode.getText().toString();
        if (pageType==1){
            phone=bindPhone.getText().toString();
        }
        if(TextUtils.isEmpty(smsCode)){
            showToast("验证码不能为空");
        } else if(TextUtils.isEmpty(phone)){
            showToast("电话号码不能为空");
        } else if(!codeValid) {
            showToast("验证码输入有误");
        }else if (!CommonUtils.isMobileNumber(phone)){
            showToast("请输入正确的手机号");
        } else{
            SMSSDK.submitVerificationCode("86", phone, smsCode);
        }
    }

    private void showToast(String message){
        ToastUtils.showShort(context, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedBindPhoneEvent(MemberSession.IntTextBoxO event) {
        // The start-timer case is the only one that does more than show a toast: it starts the
        // countdown created in initListeners, so that method must already have run.
        switch (event.value) {

            case phoneEmptyEventCode:
                ToastUtils.showShort(context, phoneEmptyMessage);
                break;
            case codeEmptyEventCode:
                ToastUtils.showShort(context, codeEmptyMessage);
                break;
            case getCodeFailedEventCode:
                showToast(getCodeFailedMessage);
                break;
            case startTimerEventCode:
                countDownTimer.start();
                break;

        }
    }
}
