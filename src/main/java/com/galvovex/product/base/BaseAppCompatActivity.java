/*
 * Fixes the order of activity creation: immersive flags and night-mode registration run before the
 * platform onCreate, then come intent extras, the layout, registration in the activity stack, data
 * and listeners. Subclasses supply each step through the abstract methods. finish removes the
 * stack entry and onDestroy removes the night-mode registration.
 */
package com.galvovex.product.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.nightmode.manager.NightModeManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppCompatActivity extends AppCompatActivity {


    protected Context context = null;

    public ReaderApplication readApp = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 沉浸式状态栏
        if (isImmersive()) {
            setImmersiveMode();
        }
        NightModeManager.getInstance().register(this);// 设置全局黑夜模式

        super.onCreate(savedInstanceState);
        // Missing extras become an empty Bundle, so initArguments always receives a non-null
        // bundle.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            bundle = new Bundle();
        }
        initArguments(bundle);
        this.context = this;
        if (readApp == null) {
            readApp = (ReaderApplication) getApplication();
        }
        // className is static, so all subclasses share it and it holds the simple name of the most
        // recently created activity.
        className = this.getClass().getSimpleName();
        // A layout id of 0 throws IllegalArgumentException before the activity joins the stack;
        // otherwise any subclass override of setContentView, such as BaseActivity's, runs here.
        if (getLayoutId() != 0) {
            // 设置ContentView
            setContentView(getLayoutId());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        // Registered only after the layout is set; finish removes it again.
        ActivityStack.getInstance().addActivity(this);

        // 初始化View和Data
        initData();
        initListeners();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation lets initData and initListeners use the bound views.
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with addActivity in onCreate.
        ActivityStack.getInstance().removeActivity(this); // activity任务栈中移除
    }

    /**
     * 初始化参数
     */
    protected abstract void initArguments(Bundle bundle);

    /**
     * 初始化布局资源文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化Data
     */
    protected abstract void initData();

    /**
     * 初始化监听
     */
    protected abstract void initListeners();

    /**
     * 是否需要显示沉浸式栏目（防坑）
     */
    public abstract boolean isImmersive();

    protected static String className;

    /**
     * 动画
     */
    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    /**
     * Falls back to the Application object when readApp is not set yet, without storing it.
     */
    protected ReaderApplication getReaderApp() {
        if (readApp == null) {
            return (ReaderApplication) getApplication();
        }
        return readApp;
    }

    /**
     * 设置沉浸模式
     */
    public void setImmersiveMode() {
        // KitKat and later add the sticky immersive flag, while older versions use low-profile
        // instead; both variants hide the status and navigation bars and lay content out beneath
        // them.
        int sdkInt = Build.VERSION.SDK_INT;
        int flags = 0;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE  // SYSTEM_UI_FLAG_LAYOUT_STABLE 和 SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 是一对辅助工具
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN   //SYSTEM_UI_FLAG_FULLSCREEN 和 SYSTEM_UI_FLAG_HIDE_NAVIGATION 是一对核心标志 用于去掉虚拟按键
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            ;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE  // SYSTEM_UI_FLAG_LAYOUT_STABLE 和 SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 是一对辅助工具
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN   //SYSTEM_UI_FLAG_FULLSCREEN 和 SYSTEM_UI_FLAG_HIDE_NAVIGATION 是一对核心标志 用于去掉虚拟按键
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE
            ;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    protected void onDestroy() {
        // Pairs with register in onCreate.
        NightModeManager.getInstance().unregister(this);
        super.onDestroy();
    }
}
