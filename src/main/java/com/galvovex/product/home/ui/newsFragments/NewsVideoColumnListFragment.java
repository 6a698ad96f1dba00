/*
 * Shows a column's video articles by reusing the parent column-list fragment and handing it a
 * video list adapter that also listens to the list's scrolling. After the parent sets up its
 * views, this fragment removes row dividers, picks gray mode from the special config, shows or
 * hides a themed toolbar, and reads the logged-in user's id and name. Pausing the fragment stops
 * playback, and destroying it unregisters from EventBus and releases the adapter's player.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.home.ui.adapter.NewsVideoListAdapter;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.widget.TypefaceTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频栏目列表
 */
public class NewsVideoColumnListFragment extends NewsColumnListFragment {

    @Bind(R.id.video_title)
    TypefaceTextView titleView;
    @Bind(R.id.layout_video_tool_bar)
    RelativeLayout tool_bar_layout;
    BaseAdapter listAdapter = null;
    //当前用户信息
    String userId = "0";
    String userName = "0";

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        //隐藏列表分割线
        newsListFragment.setDividerHeight(0);
        // Gray mode is on only when a special config exists and its turn-gray value is exactly 1;
        // any other value, or no config, turns it off.
        if (readApp.specialConfig != null && readApp.specialConfig.getTurnGray() == 1) {
            isGray = true;
        } else {
            isGray = false;
        }
        applyNightTheme();
        //登录用户信息
        account = getAccount();
        if (account != null && account.getData() != null) {
            userId = account.getData().getUserid();
            userName = account.getData().getUsername();
        }
    }

    public void applyNightTheme() {
        // The toolbar appears only when the column type is "4003". The title falls back to a fixed
        // label when the column's cas names are blank, and the theme color is applied only when
        // one is configured, so otherwise the layout keeps its own background.
        if (!StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
            tool_bar_layout.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.white));
            if (!StringUtils.isBlank(column.getCasNames())) {
                titleView.setText(column.getCasNames() + "");
            } else {
                titleView.setText("视频栏目");
            }
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                tool_bar_layout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        } else {
            tool_bar_layout.setVisibility(View.GONE);
        }
    }

    @Override
    BaseAdapter createAdapter() {
        ProcessUtil.logDebug(className, className + "-currentColumn-" + column.toString());
        // The list fragment gets this adapter as its scroll listener, so the adapter must be a
        // NewsVideoListAdapter that implements the scroll listener interface.
        listAdapter = new NewsVideoListAdapter(activity, articleList, column, newsListFragment, userId, userName, column.getColumnId());
        newsListFragment.setOnScrollListener((NewsVideoListAdapter) listAdapter);
        return listAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player is released only if an adapter was ever created.
        if (listAdapter != null) {
            ((NewsVideoListAdapter) listAdapter).releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses, so a video does not keep playing after the
        // screen is left.
        stopPlayback();
    }

    public void stopPlayback() {

        if (listAdapter != null) {
            ((NewsVideoListAdapter) listAdapter).stopPlayback();
        }
    }

    public boolean isFullScreen() {
        // Before an adapter exists the answer is false.
        return listAdapter != null ? ((NewsVideoListAdapter) listAdapter).isFullScreen() : false;
    }

    public void pauseVideo() {
        if (listAdapter != null) {
            ((NewsVideoListAdapter) listAdapter).pauseVideo();
        }
    }
}
