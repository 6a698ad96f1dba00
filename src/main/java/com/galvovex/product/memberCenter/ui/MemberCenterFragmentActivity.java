/*
 * Hosts the member center fragment in one container, tints the status bar with the theme color and
 * pads the container down by the system status bar height. initData registers with the default
 * EventBus, applies tint and padding, then adds a MemberCenterFragment only if the fragment
 * manager holds none for the container; onDestroy unregisters. A sticky night-mode event finishes
 * the screen. Back is routed to closeScreen, which compares the night flag saved under
 * "CurrentFragmentFlag" with readApp's nightMode and, when they differ, starts HomeActivity before
 * finishing.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.StatusBarTinter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCenterFragmentActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    @Bind(R.id.fl_member_center_container)
    FrameLayout fl_member_center_container;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_center_fragment;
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
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initData() {
        // Registering first means a SaveNightModeState event already posted as sticky is delivered
        // to refreshHomeNight right away; this registration is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        //沉浸状态栏
        setStatusBarTint();
        //修改padding 撑开状态栏空间
        setStatusBarPadding();
        fragmentManager = getSupportFragmentManager();
        // A fragment restored by the fragment manager is reused; a new one is created and added
        // only when the container holds none.
        currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if(currentFragment == null) {
            currentFragment = new MemberCenterFragment();
            fragmentManager.beginTransaction().add(R.id.fl_member_center_container, currentFragment).commit();
        }
    }

    private void setStatusBarPadding() {
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        int dimensionPixelSize = getResources().getDimensionPixelSize(resourceId);
        ProcessUtil.logInfo("test55", "====" + dimensionPixelSize);
        // Top padding equal to the bar height keeps the fragment below the status bar, e.g. a
        // 63-pixel bar gives setPadding(0, 63, 0, 0).
        fl_member_center_container.setPadding(0, dimensionPixelSize, 0, 0);
    }

    private void setStatusBarTint() {
        // themeColor comes from the base activity; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        StatusBarTinter.with(this)
                .statusBarColor(Color.parseColor(themeColor))
                .apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, this handler also receives an event posted before the activity registered, so
     * such an event closes the screen as soon as initData runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshHomeNight(EventMessage.SaveNightModeState saveNightModeState) {
        finish();
    }

    /**
     * Back is consumed here and routed through closeScreen, so the default back handling never
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//退出键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeScreen();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void closeScreen() {
        // The key defaults to false when nothing was saved.
        SharedPreferences settingRead = readApp.getSharedPreferences("CurrentFragmentFlag", MODE_PRIVATE);
        boolean currentNight = settingRead.getBoolean("currentNight", false);
        // The test is true exactly when the saved flag equals readApp.nightMode, e.g. saved true
        // with nightMode true just finishes, while saved false with nightMode true goes to the
        // else branch.
        if ((currentNight && readApp.nightMode) || (!currentNight && !readApp.nightMode)) {
            finish();
        } else {
            // When the modes differ, HomeActivity is started with changeNightFlag set to true, and
            // this screen finishes after the start call.
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("changeNightFlag", true);
            startActivity(intent);
            finish();
        }
    }
}
