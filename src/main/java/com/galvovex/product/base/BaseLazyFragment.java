/*
 * Delays data loading until the fragment has a view and has been made visible, using
 * setUserVisibleHint as ViewPager adapters call it. onAttach records the host, onCreate passes on
 * the arguments, onCreateView inflates and binds the layout, and onViewCreated sets up views
 * before trying the first load. Visibility changes after the first are reported through onVisible
 * and onInvisible, and resume and pause are also sent to the analytics SDK.
 */
package com.galvovex.product.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galvovex.product.ReaderApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * Information: 懒加载Fragment
 */

public abstract class BaseLazyFragment extends Fragment {
    protected Context context = null;
    public Activity activity = null;
    /**
     * Each first-time flag is cleared once and never set again, so the "first" paths run at most
     * once per fragment instance.
     */
    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;
    private boolean isFirstHidden = true;
    private boolean isPrepared = true;
    /**
     * Static, so all fragment subclasses share it and it holds the name of the last one created;
     * the onAttach log lines run before onCreate sets it.
     */
    protected static String className;
    public ReaderApplication readApp;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(className, className + "onAttach(Context context)");
        activity = getActivity();
        this.context = context;
        readApp = ReaderApplication.getInstance();

    }

    // 与onAttach(Context context)做同样的初始化
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(className, className + "onAttach(Activity activity)");
        this.activity = activity;
        this.context = activity;
        readApp = ReaderApplication.getInstance();

    }

    /**
     * 在实例化Activity后，需要做的代码应在改方法中实现
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = this.getClass().getSimpleName();
        // initArguments runs only when arguments were supplied; unlike the activity base, no empty
        // bundle is substituted.
        if (getArguments() != null) {
            initArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // 加了一个参数container，通过LayoutInflater加载一个布局
        View view = inflater.inflate(getLayoutId(), container, false);
        // 绑定ButterKnife
        ButterKnife.bind(this, view);
        // Inflated without attaching to the container, which only supplies layout params; the
        // ButterKnife binding is released in onDestroyView.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
        // loadData can run here and again at the first true visibility hint, if the view exists by
        // then.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空子FragmentManager
        try {
            // Clears the support library's private child FragmentManager field after detach; if
            // that field is missing or inaccessible, detach fails with a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume skips both onVisible and the analytics resume; the first display goes
        // through lazyLoad instead.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }

        if (getUserVisibleHint()) {
            onVisible();
        }
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();

        // onInvisible fires on pause only while the user can see the fragment, matching onVisible
        // on later resumes.
        if (getUserVisibleHint()) {
            onInvisible();
        }

        MobclickAgent.onPause(context);
    }

    /**
     * 实现Fragment数据的缓加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The first true hint triggers lazyLoad and later ones onVisible; the first false hint
        // calls onFirstInvisible and later ones onInvisible. Example: a pager page that starts off
        // screen gets false (onFirstInvisible), then true when swiped to (lazyLoad), then false
        // again (onInvisible).
        super.setUserVisibleHint(isVisibleToUser);


        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            if (isFirstHidden) {
                isFirstHidden = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    private synchronized void lazyLoad() {
        // isPrepared starts true and is only ever set to true, so loading depends only on whether
        // getView() returns a view; without one, nothing loads on this call.
        if (isPrepared && getView() != null) {
            loadData();
        } else {
            isPrepared = true;
        }
    }

    protected FragmentManager getActivityFragmentManager() {
        // Returns the host activity's fragment manager, not this fragment's child manager;
        // getActivity() is null once the fragment is detached.
        return getActivity().getSupportFragmentManager();
    }

    /**
     * 懒加载对应Fragment第一次可见时应该执行的方法
     */
    protected abstract void loadData();

    /**
     * 初始化参数
     */
    protected abstract void initArguments(Bundle bundle);

    /**
     * 对应Fragment第一次不可见时应该执行的方法
     */
    protected void onFirstInvisible() {

    }

    /**
     * 对应Fragment每次可见时应该执行的方法
     */
    protected abstract void onVisible();

    /**
     * 对应Fragment每次不可见时应该执行的方法
     */
    protected abstract void onInvisible();

    protected abstract int getLayoutId();

    protected abstract void initViewsAndEvents();
}
