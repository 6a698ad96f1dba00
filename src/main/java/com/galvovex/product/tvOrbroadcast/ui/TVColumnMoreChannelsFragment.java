/*
 * Shows the TV or radio channels of the column passed in the arguments. initArguments reads the
 * Column and sets channelType, then loadData creates the presenter and asks it for the list for
 * the site and that type. The presenter answers through showChannels or showChannelListError, and
 * both hide the progress bar and switch between the list and the error layout. Pull-to-refresh and
 * the refresh button ask for the list again: isRefreshing2 blocks overlapping pulls, and a Timer
 * deals with rapid repeated button taps. updateTheme applies night colors and shows a titled
 * toolbar only for column type "4003".
 */
package com.galvovex.product.tvOrbroadcast.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.tvOrbroadcast.adapter.TvChannelAdapter;
import com.galvovex.product.tvOrbroadcast.bean.TVChannelListBean;
import com.galvovex.product.tvOrbroadcast.presenter.TvChannelListPresenter;
import com.galvovex.product.tvOrbroadcast.view.TVChannelListView;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class TVColumnMoreChannelsFragment extends NewsListBaseFragment implements View.OnClickListener, NewsListBaseFragment.LoadListener, TVChannelListView {
    @Bind(R.id.listview_tv_morechannel)
    ListViewOfNews listChannels;
    @Bind(R.id.layout_tv_error)
    LinearLayout layout_error;
    @Bind(R.id.btn_tv_refresh)
    Button btn_refresh;
    @Bind(R.id.image_eorror_nodata)
    ImageView image_eorror_nodata;
    private TvChannelAdapter adapter;
    private TvChannelListPresenter presenter;
    private Column column;
    private int columnStyleIndex;
    private String columnType;
    /**
     * Set to true when a pull refresh starts and back to false only in showChannels or
     * showChannelListError. While it is true, onRefreshData returns at once.
     */
    private boolean isRefreshing2 = false;
    /**
     * Starts empty and is the same list instance the adapter receives. showChannels replaces it,
     * and the timer path in onClick reads its size to choose between the list and the error
     * layout.
     */
    private List<TVChannelListBean.ChannelsBean> channels = new ArrayList<>();
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;
    /**
     * Holds a value only while a repeat-tap check is pending. The timer callback clears it, and so
     * does onPause.
     */
    private Timer refreshTimer = null;
    @Bind(R.id.tool_bar_layout)
    RelativeLayout tool_bar_layout;
    @Bind(R.id.title)
    TextView titleView;
    /**
     * Set in initArguments from the column style index and passed to every loadChannelList call.
     */
    private int channelType = 0;  // 0 电视频道  1 广播频道
    @Bind(R.id.layout_tv_bg)
    RelativeLayout layout_tv_bg;
    /**
     * initArguments replaces this with the column's casNames before the adapter is built with it.
     */
    private String columnTitle = "电视栏目";

    @Override
    protected void loadData() {

        if(progressBar!=null){
            progressBar.setVisibility(View.VISIBLE);
        }
        // The presenter is created here and not earlier, so onRefreshData and the refresh button
        // cannot request anything until loadData has run once.
        presenter = new TvChannelListPresenter(getActivity(), this);
        presenter.loadChannelList(readApp.siteId,channelType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Fills the @Bind fields from the inflated view and attaches the refresh click listener,
        // so any code that uses those fields must run after this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.detachView();
            // Once the reference is cleared, onRefreshData and onClick skip their loadChannelList
            // calls.
            presenter = null;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Depends on column and columnType from initArguments. If columnType is still null at this
        // point, the toolbar stays hidden.
        updateTheme();
        // Passes this fragment to the list as its LoadListener.
        bindListView(listChannels, this);

        //绑定Adapter
        adapter = new TvChannelAdapter(getActivity(), readApp,channels,columnTitle);
        listChannels.setAdapter(adapter);
        listChannels.setHeaderDividersEnabled(false);
        listChannels.setDividerHeight(0);

    }

    public void updateTheme() {
        // Only night mode sets colors here, and in day mode the layout's own backgrounds remain.
        if (isNight) {
            layout_tv_bg.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            if (layout_error!=null) {
                layout_error.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            }
            if (btn_refresh != null) {
                btn_refresh.setBackgroundResource(R.drawable.bg_corner_inner_transparent_grag_night);
            }
            if (image_eorror_nodata != null) {
                image_eorror_nodata.setBackgroundResource(R.drawable.no_data_error_night);
            }
        }
        // Only column type "4003" shows the toolbar. Its title is the column's casNames when that
        // is present; otherwise style index 228 gives the TV title and any other index gives the
        // radio title, the same split initArguments uses for channelType.
        if(!StringUtils.isBlank(columnType) && "4003".equals(columnType)){
            tool_bar_layout.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.white));
            if(column!=null && !StringUtils.isBlank(column.getCasNames())){
                titleView.setText(column.getCasNames());
            }else{
                if(columnStyleIndex ==228 ){
                    titleView.setText("看电视");
                }else {
                    titleView.setText("听广播");
                }

            }

            if(readApp.uiConfig!=null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())){
                // Color.parseColor throws IllegalArgumentException if the configured theme color
                // string cannot be parsed.
                tool_bar_layout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        }else{
            tool_bar_layout.setVisibility(View.GONE);
        }

        if (progressBar != null) {
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }
    }

    @Override
    public void onRefreshData() {

        // A second pull while one is still running returns here, so no second request is made.
        if (isRefreshing2) return;
        if (listChannels != null) {
            // Scrolls to the top and shows the refresh header before the request goes out.
            listChannels.setSelectionAfterHeaderView();
            listChannels.smoothScrollToPosition(0);
            listChannels.startRefresh();
        }
        if (presenter != null) {
            presenter.loadChannelList(readApp.siteId,channelType);
        }
        isRefreshing2 = true;
    }

    @Override
    public void onGetBottomData() {
    }

    @Override
    public void showChannels(TVChannelListBean channelListBean) {
        // The flag is cleared first, so any response, with or without data, lets the next pull
        // run.
        isRefreshing2 = false;
        if(progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
        if (listChannels != null) {
            listChannels.finishRefresh();
        }
        // A null bean, a null list and an empty list all end in the error layout. For example, a
        // bean with zero channels hides the list and shows the error layout.
        if (channelListBean != null && channelListBean.getChannels() != null && channelListBean.getChannels().size() > 0) {

            layout_error.setVisibility(View.GONE);
            if (listChannels != null)
                listChannels.setVisibility(View.VISIBLE);

            // The field is replaced so that the repeat-tap timer in onClick sees the latest list.
            channels = channelListBean.getChannels();
            adapter.setChannels(channels);
        } else {
            //没有数据加载
            layout_error.setVisibility(View.VISIBLE);
            if (listChannels != null)
                listChannels.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChannelListError(String message) {
        isRefreshing2 = false;
        // Concatenating with the empty string turns a null message into the text "null" instead of
        // failing.
        ToastUtils.showShort(context, "" + message);
        layout_error.setVisibility(View.VISIBLE);
        listChannels.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();

        //销毁定时器
        if (refreshTimer != null) {
            // Cancelling stops a pending tap check from running after the fragment is paused.
            // Nulling the field lets the next tap schedule a new check.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    @OnClick(R.id.btn_tv_refresh)
    public void onClick(View v) {
        // Only the refresh button is handled here, and any other id falls through without doing
        // anything.
        switch (v.getId()) {
            case R.id.btn_tv_refresh:
                // The loading state is shown before the repeat check, so even a repeated tap shows
                // the spinner until the timer or the presenter resolves it.
                if(progressBar!=null){
                    progressBar.setVisibility(View.VISIBLE);
                }
                layout_error.setVisibility(View.GONE);
                listChannels.setVisibility(View.VISIBLE);
                // 防双击
                if (RepeatClickGuard.isShortRepeat()) {
                    // A check is already pending, so further quick taps are dropped.
                    if (refreshTimer != null) return;

                    refreshTimer = new Timer();
                    refreshTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // If onPause has already cleared the timer, the callback stops here
                            // before posting to the UI thread.
                            if (refreshTimer == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // For example, with 5 channels held the list is shown again;
                                    // with none, the error layout is shown.
                                    if (channels != null && channels.size() > 0) {
                                        if (progressBar != null)
                                            progressBar.setVisibility(View.GONE);
                                        layout_error.setVisibility(View.GONE);
                                        listChannels.setVisibility(View.VISIBLE);
                                    } else {
                                        if (progressBar != null)
                                            progressBar.setVisibility(View.GONE);
                                        layout_error.setVisibility(View.VISIBLE);
                                        listChannels.setVisibility(View.GONE);
                                    }
                                    // Cancelling in the first UI run means the 1000 ms period
                                    // normally never fires, so the check effectively runs once.
                                    if (refreshTimer != null) {
                                        refreshTimer.cancel();
                                        refreshTimer = null;
                                    }
                                }
                            });
                        }
                    }, 200, 1 * 1000);
                } else {
                    // A normal tap requests the list again, and showChannels or
                    // showChannelListError later hides the spinner.
                    if (presenter != null)
                        presenter.loadChannelList(readApp.siteId,channelType);
                }
                break;
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The key must match the one used when the arguments were built. If it is missing, column
        // is null and the next line throws NullPointerException.
        column = (Column) arguments.getSerializable("Coloum");
        columnType = column.getColumnType();
        columnStyleIndex = column.getColumnStyleIndex();
        columnTitle = column.getCasNames();
        // Style index 228 means TV (channelType 0). Any other value, for example 229, means radio
        // (1).
        if(column.getColumnStyleIndex() ==  228){
            channelType = 0;
        }else {
            channelType = 1;
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_tv_more_channels;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * These BaseView callbacks are left empty because the spinner and errors are handled in
     * showChannels and showChannelListError.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }
}
