/*
 * Lets a member change their password. initData registers the activity on the default EventBus and
 * styles the inputs, and initListeners creates the presenter. A tap on confirm validates the three
 * fields, then encodes the old and new passwords and passes them with the account and app version
 * to the presenter. showLoading and hideLoading show or dismiss a progress dialog. The result is
 * handled in the FlagTextBox subscriber, and onDestroy undoes the EventBus registration.
 */
package com.galvovex.product.memberCenter.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.ChangePasswordPresenter;
import com.galvovex.product.memberCenter.view.EmptyView;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.TypefaceButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  密码重置 activity
 */
public class EditPasswordActivity extends BaseActivity implements EmptyView {
    /**
     * Set in initListeners and used by onClick.
     */
    private ChangePasswordPresenter presenter;
    /**
     * Holds the dialog from the latest showMessageDialog call; it stays null until showLoading
     * first runs, which is why hideLoading and showError check it.
     */
    private MaterialDialog loadingDialog;
    @Bind(R.id.personal_info_oldpassword)
    EditText personal_info_oldpassword;
    @Bind(R.id.personal_info_et_newpassword)
    EditText personal_info_et_newpassword;
    @Bind(R.id.personal_info_et_repeat_password)
    EditText personal_info_et_repeat_password;
    @Bind(R.id.editpassword_confirm)
    TypefaceButton submit;
    @Override
    protected int getLayoutId() {
        return R.layout.setting_password_update;
    }

    @Override
    protected void initData() {
        // 注册订阅者
        EventBus.getDefault().register(this);
        // styleInputs touches the bound views, so it needs view binding to have happened already.
        styleInputs();

    }

    /**
     * Styles the submit button with the theme color and sets the cursor drawables on the three
     * password fields.
     */
    private void styleInputs() {
        // 设置点击成效
        Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), 0, 0, 0, 0, 3 * 2);
        submit.setBackgroundDrawable(drawable);
        submit.setClickable(true);

        // The cursor drawable follows the activity's night and gray mode flags.
        CursorUtils.setCursorDrawable(personal_info_oldpassword, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(personal_info_et_repeat_password, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(personal_info_et_newpassword, isNightMode, isGrayMode);
    }


    @Override
    protected void initListeners() {
        presenter = new ChangePasswordPresenter(this);
    }


    @Override
    protected void initArguments(Bundle params) {

    }

    @Override
    public void showLoading() {
        // Delegates to showMessageDialog, which builds the dialog and stores it for hideLoading.
        showMessageDialog("请稍候");
    }

    @Override
    public void hideLoading() {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        Toast.makeText(readApp,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showException(String msg) {

    }

    /**
     * 提示框
     */
    private void showMessageDialog(String msg) {
        // cancelable(false) stops back presses and outside taps from closing the dialog, so only
        // hideLoading or showError dismisses it; progress(true, 0) makes it an indeterminate
        // spinner.
        loadingDialog = new MaterialDialog.Builder(this)
                .content(msg)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }

    @Subscribe
    public void onEventMainThread(final MemberSession.FlagTextBox flagTextBox) {
        // The spinner is closed before either branch, so it is never left over a finishing screen.
        hideLoading();
        // A true flag means success: the text is toasted and the screen closes; otherwise the text
        // goes to showError.
        if (flagTextBox.flag) {
            Toast.makeText(readApp, flagTextBox.text, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showError(flagTextBox.text);
        }

    }

    /**
     * 校验输入
     */
    private boolean validateInput() {
        // Fields are trimmed for the blank and length checks; the match check and onClick use the
        // untrimmed text, so surrounding spaces still reach the encoder.
        String oldPassWord=personal_info_oldpassword.getText().toString().trim();
        String newPassWord=personal_info_et_newpassword.getText().toString().trim();
        String rePassWord=personal_info_et_repeat_password.getText().toString().trim();
        // The checks run in order: old, new and repeat blank, then length, then match. The first
        // failing check toasts, focuses the field and returns false, so each tap shows at most one
        // message.
        if (StringUtils.isBlank(oldPassWord)){
            ToastUtils.showShort(this,"请输入旧密码");
            personal_info_oldpassword.requestFocus();
            personal_info_oldpassword.selectAll();
            return false;
        }else if (StringUtils.isBlank(newPassWord)){
            ToastUtils.showShort(this,"请输入新密码");
            personal_info_et_newpassword.requestFocus();
            return false;
        }else if (StringUtils.isBlank(rePassWord)){
            ToastUtils.showShort(this, "请再次输入新密码");
            personal_info_et_repeat_password.requestFocus();
            return false;
        }else if(newPassWord.length()<6 || newPassWord.length()>16){
            // 密码长度为 6 - 16 位
            ToastUtils.showShort(this,"密码长度为6-16位");
            personal_info_et_repeat_password.requestFocus();
            personal_info_et_repeat_password.selectAll();
            return false;
        }else if (StringUtils.isBlank(newPassWord)) {
            ToastUtils.showShort(this, "请再次输入新密码");
            personal_info_et_repeat_password.requestFocus();
            return false;
        } else if (!personal_info_et_newpassword.getText().toString().equals(personal_info_et_repeat_password.getText().toString()))  {
            ToastUtils.showShort(this, "两次输入的新密码不一致");
            personal_info_et_repeat_password.requestFocus();
            personal_info_et_repeat_password.selectAll();
            return false;
        }

        return true;
    }

    @OnClick(R.id.editpassword_confirm)
    public void onClick(View view){
        // Nothing reaches the presenter unless every check in validateInput passes.
        if (validateInput()){
            Account currentAccount=getAccount2();
            // The repeat field is sent as the new password; validation ensures it equals the new
            // field exactly.
            String repeatPassWord=PasswordEncoder.encode(personal_info_et_repeat_password.getText().toString());
            // Both passwords are encoded with PasswordEncoder before they leave the activity; the
            // presenter only ever receives encoded values.
            String oldPassWord=PasswordEncoder.encode(personal_info_oldpassword.getText().toString());
            // The app's version name is sent along with the account and both encoded passwords.
            presenter.changePassword(currentAccount,oldPassWord,repeatPassWord,ReaderApplication.versionName);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData, so later FlagTextBox events no longer reach
        // the destroyed activity and EventBus drops its reference to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean showBackArrow() {
        // Shows a back arrow in the title bar.
        return true;
    }
    @Override
    public boolean isImmersive() {
        // Opts this screen out of immersive mode.
        return false;
    }

    @Override
    protected String getTitleText() {
        // Title text shown for this screen.
        return "修改密码";
    }
}
