/*
 * Turns the raw vertical offsets an AppBarLayout reports into three states, and calls the
 * subclass's onStateChanged only when the state differs from the last one seen. Repeated offsets
 * within one state therefore produce a single callback.
 */
package com.galvovex.product.util;

import android.support.design.widget.AppBarLayout;

/**
 * 监听 AppBarLayout 折叠状态
 * 实现 CoordinatorLayout 结合 AppBarLayout对滚动事件的的监听
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,//已展开
        COLLAPSED,//已折叠
        IDLE//中间状态
    }

    /**
     * Starts as IDLE, so a first offset in the middle range fires no callback.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
