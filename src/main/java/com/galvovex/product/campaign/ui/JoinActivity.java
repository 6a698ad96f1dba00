/*
 * Signup form for an activity: it prefills the name and phone from the logged-in account and
 * checks the input, then submits through SaveActivityPresenter. A guest is sent to the login
 * screen, and onResume refills the member data when the user returns. A "true" reply adds the
 * article id to a stored list of joined activities and closes the screen.
 */
package com.galvovex.product.campaign.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.presenter.SaveActivityPresenter;
import com.galvovex.product.campaign.view.ActivityJoinView;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.util.CommonUtils;

import java.util.HashMap;

public class JoinActivity extends BaseActivity implements ActivityJoinView {

    /**
     * These fields are filled by the view binder and cleared again on unbind.
     */
    @Bind(R.id.view_btn_left)
    Button btLeft;

    @Bind(R.id.cancel)
    Button btCancel;
    @Bind(R.id.ok)
    Button ibok;

    @Bind(R.id.name)
    EditText etname;
    @Bind(R.id.phonenum)
    EditText phonenum;

    @Bind(R.id.blank_view)
    View blank_view;

    private String userName;
    private String nickname;

    private String phoneNumber;
    private int articleId;
    private String headImage;

    private String userId;
    private String deviceId;
    private String articleUrl;
    private String articleTitle;
    private String siteId;
    private String columnSource;
    private String platform;
    private String appType;
    private Boolean loggedIn = false;
    private ActivityBean activity;
    private SaveActivityPresenter presenter;

    private final String codeZero = "0";
    private final String codeOne = "1";
    private final String codeTwo = "2";
    private final String codeThree = "3";
    private final String errPhoneRequired = "请输入手机号";
    private final String errNameRequired = "请输入姓名";
    private final String errPhoneFormat = "手机号码格式错误";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join;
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

    @Override
    protected void initData() {
        // Created here so it exists before any submit tap.
        presenter = new SaveActivityPresenter(this, readApp);
    }

    @Override
    protected void initListeners() {
        //判断用户是否登陆
        if (ReaderApplication.isLogin) {
            account = getAccount2();
            //设置用户姓名
            if (etname != null && account != null) {
                String userName = account.getMember().getNickname();
                if (userName != null) {
                    etname.setText(userName);
                    // Moves the cursor to the end of the filled text.
                    etname.setSelection(userName.length());
                }
            }

            //设置用户手机号
            EditText phoneNum = (EditText) findViewById(R.id.phonenum);
            if (phoneNum != null && account != null) {
                String phoneNumber = account.getMember().getPhone();
                if (phoneNumber != null) {
                    phoneNum.setText(phoneNumber);
                    phoneNum.setSelection(phoneNumber.length());
                }
            }
        } else {//跳转到登录界面
            Intent intent = new Intent();
            intent.setClass(this, NewLoginActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void initArguments(Bundle extras) {
        // A missing articleId becomes 0, and that value is then submitted as fileId and stored on
        // success.
        articleId = extras.getInt("articleId", 0);
        deviceId = extras.getString("deviceId");
        articleUrl = extras.getString("articleUrl");
        articleTitle = extras.getString("articleTitle");
        siteId = ReaderApplication.siteId + "";
        columnSource = extras.getString("columnSource");
        platform = "android";
        appType = ReaderApplication.screenStyle;
        activity = (ActivityBean) extras.getSerializable("data");
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }


    /**
     * Empty, so the presenter's showLoading and hideLoading calls have no visible effect.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String msg) {
    }

    /**
     * The back button, the blank area and cancel all close the screen; only ok submits.
     */
    @OnClick({R.id.view_btn_left, R.id.ok, R.id.cancel, R.id.blank_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_left:
                finish();
                break;
            case R.id.blank_view:
                finish();
                break;
            case R.id.cancel:// 取消
                finish();
                break;
            case R.id.ok:// 提交
                submitSignUp();
                break;
            default:
                break;
        }
    }

    private void submitSignUp() {
        // Checks run in order (name empty, phone empty, phone format), so each tap shows at most
        // one message and submits only when all pass.
        if (TextUtils.isEmpty(etname.getText().toString())) {
            Toast.makeText(getApplicationContext(), errNameRequired, Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(phonenum.getText().toString())) {
            Toast.makeText(getApplicationContext(), errPhoneRequired, Toast.LENGTH_SHORT).show();
        }
        else if (!TextUtils.isEmpty(phonenum.getText().toString()) && !CommonUtils.isMobileNumber(phonenum.getText().toString())) {
            Toast.makeText(getApplicationContext(), errPhoneFormat, Toast.LENGTH_SHORT).show();
        } else {
            userName = etname.getText().toString();
            phoneNumber = phonenum.getText().toString();
            // Without an account the request is sent with userId "0" and a placeholder nickname.
            if (account != null) {
                userId = account.getMember().getUserid();
                nickname = account.getMember().getNickname();
            } else {
                userId = "0";
                nickname = "手机用户";
            }

            // The account nickname goes into the userName parameter and the typed name into
            // realName; headImage stays null unless fillMemberInfo found an account.
            HashMap params = presenter.buildParams(articleId, userId, nickname, userName, phoneNumber, deviceId, headImage);
            presenter.submitActivity(params);
        }
    }

    @Override
    protected void onResume() {
        // Runs again after the login screen returns, so the member data shown reflects a login
        // that just happened.
        super.onResume();
         //跳转返回原页面,重新加载个人信息
        fillMemberInfo();
    }

    /**
     * 填充个人信息
     */
    private void fillMemberInfo() {
        loggedIn = ReaderApplication.isLogin;
        if (loggedIn) {
            account = getAccount2();
            if (account != null) {
                phoneNumber = account.getMember().getPhone();
                // Uses the username here, but submitSignUp replaces nickname with the account
                // nickname before sending.
                nickname = account.getMember().getUsername();
                headImage = account.getMember().getHead();
                userId = account.getMember().getUserid();
                EditText etname = (EditText) findViewById(R.id.name);
                EditText et2 = (EditText) findViewById(R.id.phonenum);
                // Overwrites the phone field on every resume, replacing anything the user typed.
                et2.setText(phoneNumber);
            }
        }
    }

    @Override
    public void showJoinResult(String s) {
        // 报名成功时记录活动ID
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(getApplicationContext(), "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (s) {
                // Appends "&" plus the id to the stored string, e.g. "" becomes "&12" and then
                // "&12&15"; commit writes synchronously before the screen closes.
                case "true":
                    Toast.makeText(getApplicationContext(), "成功参加活动", Toast.LENGTH_SHORT).show();
                    SharedPreferences sharedPreferences = readApp.getSharedPreferences("SignMsg", Context.MODE_PRIVATE);
                    String activityIDs = sharedPreferences.getString("SignMsg", "");
                    activityIDs = activityIDs + "&" + articleId;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("SignMsg", activityIDs);
                    editor.commit();
                    finish();
                    break;
                // The screen stays open so the user can retry; any other reply text shows nothing.
                case "false":
                    Toast.makeText(getApplicationContext(), "系统错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
