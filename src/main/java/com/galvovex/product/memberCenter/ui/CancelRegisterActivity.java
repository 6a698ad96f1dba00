/*
 * Runs the account deactivation flow: the agreement checkbox toggles a local agreed flag, the next
 * button opens a dimmed confirmation popup only when that flag is set, and the popup's confirm
 * button hands the uid to UserInfoPresenter. The presenter reports back through the ProfileView
 * callbacks. On success the activity clears the cached login, marks the app logged out, posts an
 * empty account and closes the screen, and on failure it closes the popup and shows a toast.
 * initData must capture the window and its layout params before the popup is shown, since the
 * popup dims and restores the window through them.
 */
package com.galvovex.product.memberCenter.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.UserInfoPresenter;
import com.galvovex.product.memberCenter.view.ProfileView;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import org.greenrobot.eventbus.EventBus;

/**
 * Account deactivation screen: the user must tick the agreement box before the next button opens a
 * confirmation popup, whose confirm button calls presenter.unregister(uid).
 */
public class CancelRegisterActivity extends BaseActivity implements ProfileView {
    @Bind(R.id.check_unregister_agreement)
    CheckBoxSample check_unregister_agreement;
    @Bind(R.id.tv_unregister_agreement)
    TypefaceTextViewInCircle tv_unregister_agreement;
    @Bind(R.id.bt_unregister_next)
    Button bt_unregister_next;
    /**
     * Each showLoading call creates a new dialog here and hideLoading sets it to null, so null
     * means no loading dialog is showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Tracks the checkbox state itself rather than reading it back from the view; onClick flips
     * this flag and the box together so they stay equal.
     */
    private boolean agreed = false;
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams layoutParams;
    private Window window;
    private UserInfoPresenter presenter;
    /**
     * Stays empty when getAccount2 returns null in initListeners, and in that case the empty
     * string is what the confirm button passes to unregister.
     */
    private String uid="";

    @Override
    protected void initArguments(Bundle bundle) {
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_register;
    }

    @Override
    protected void initData() {
        // Kept in fields so showUnregisterDialog can dim the window and its dismiss listener can
        // undo it; both paths change the same params object.
        window = getWindow();
        layoutParams = window.getAttributes();
        applyThemeColor();
    }
    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return " ";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Applies the theme colour to the checkbox, agreement link and button, and resets the box to
     * unchecked.
     */
    public void applyThemeColor() {
        check_unregister_agreement.setBorderColor(Color.parseColor(themeColor));
        check_unregister_agreement.setCheckedColor(Color.parseColor(themeColor));
        check_unregister_agreement.setChecked(false);
        tv_unregister_agreement.setTextColor(Color.parseColor(themeColor));
        Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(readApp.uiConfig.getThemeColor()),
                Color.parseColor(readApp.uiConfig.getThemeColor()), 0, 0.0F, 0.0F, 8.0F);
        bt_unregister_next.setBackgroundDrawable(drawable);
    }

    @Override
    protected void initListeners() {
        // The uid is read only once, here, so the confirm button does not see any account change
        // made after this point.
        Account account = getAccount2();
        if(account!=null){
            uid = account.getMember().getUid();
        }
        presenter = new UserInfoPresenter(this,this);
    }

    @OnClick({R.id.check_unregister_agreement, R.id.tv_unregister_agreement, R.id.bt_unregister_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_unregister_agreement:
                // Each press flips the flag and sets the box to match, e.g. false becomes true on
                // the first press after applyThemeColor has reset the box.
                if (agreed) {
                    agreed = false;
                    check_unregister_agreement.setChecked(false);
                } else {
                    agreed = true;
                    check_unregister_agreement.setChecked(true);
                }
                break;
            case R.id.tv_unregister_agreement:
                // Each link in the config chain is null-checked and the web path must be
                // non-empty; if any part is missing, the click does nothing.
                if (readApp != null && readApp.specialConfig != null && readApp.specialConfig.getDeactivatePolicy() != null &&
                        !StringUtils2.isEmpty(readApp.specialConfig.getDeactivatePolicy().getWebPath())) {
                    Intent intent = new Intent(context, LinkWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The extras mix a boolean (isScore) with the string "false" for bottomBar and
                    // isHasShare; keep these keys and types as they are, since the receiving
                    // activity reads them by key.
                    bundle.putBoolean("isScore", false);
                    bundle.putString("URL", readApp.specialConfig.getDeactivatePolicy().getWebPath());
                    bundle.putString("title", readApp.specialConfig.getDeactivatePolicy().getTitle());
                    bundle.putString("bottomBar", "false");
                    bundle.putString("isHasShare", "false");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.bt_unregister_next:
                // Without agreement the popup is not shown and only a short toast appears.
                if (agreed) {
                    showUnregisterDialog();
                } else {
                    ToastUtils.showShort(this, "尚未同意“注销协议”");
                }
                break;
        }
    }

    public void showUnregisterDialog() {
        View layout = View.inflate(context, R.layout.layout_unregister_dialog, null);
        // The last argument makes the popup focusable, which together with setOutsideTouchable
        // lets a touch outside it or the back key dismiss it.
        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Halving the window alpha dims the activity behind the popup; the dismiss listener below
        // sets it back to 1.0, so every way of closing the popup restores it.
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // The popup is anchored on the layout_unregister view and centred with zero offsets.
        popupWindow.showAtLocation((View) findViewById(R.id.layout_unregister), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1.0f;
                window.setAttributes(layoutParams);
            }
        });
        TypefaceTextViewInCircle tv_dialog_unregister_confirm = (TypefaceTextViewInCircle) layout.findViewById(R.id.tv_dialog_unregister_confirm);
        TypefaceTextViewInCircle tv_dialog_unregister_cancel = (TypefaceTextViewInCircle) layout.findViewById(R.id.tv_dialog_unregister_cancel);
        tv_dialog_unregister_confirm.setTextColor(Color.parseColor(themeColor));
        tv_dialog_unregister_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_dialog_unregister_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(presenter!=null){
                    // The popup stays open while the request runs; onUnregistered or
                    // onUnregisterFailed closes it.
                    presenter.unregister(uid);
                }
            }
        });
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showException(String msg) {


    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...请稍后");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onUnregistered() {
        // Result code 100 is set before finish, so the activity that started this screen receives
        // it as the result.
        setResult(100);
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        ToastUtils.showShort(this,"注销成功");
        // Removing the per-site login entry and clearing isLogin marks the user as logged out for
        // the rest of the app.
        cache.remove("login_siteID_" + ReaderApplication.siteId);
        ReaderApplication.isLogin = false;
        // The null account is posted sticky, so subscribers that register later also receive the
        // logged-out state, not only current ones.
        EventBus.getDefault().postSticky(new MemberSession.AccountBox(null));
        finish();
    }

    @Override
    public void onUnregisterFailed() {
        // This path closes the loading dialog and the popup but keeps the activity open, so the
        // user can try again.
        hideLoading();
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        ToastUtils.showShort(this,"注销失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter makes the confirm button's null check skip any taps that arrive
        // later.
        presenter = null;
    }
}
