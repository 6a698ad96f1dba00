/*
 * Shows one TV channel's detail page: a 16:9 video player with a control bar, a header image, and
 * a three-page pager of day listings switched by three tabs. Playback starts at once when the auto
 * setting is on, or after the continue-play button is pressed. getTelevisionDetailData later swaps
 * in the live URL and restarts playback. A 100 ms progress timer mirrors the player position into
 * the seek bar and time labels, while a 3 s hide timer hides the controls during play. A screen
 * wake lock is held while playing.
 */
package com.galvovex.product.tvOrbroadcast.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.tvOrbroadcast.adapter.TVDetailViewPagerAdapter;
import com.galvovex.product.tvOrbroadcast.bean.TelevisionDetailBean;
import com.galvovex.product.tvOrbroadcast.view.TelevisionDetailView;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the six bound buttons and as the TelevisionDetailView that
 * receives channel detail data and errors.
 */
public class TVColumnChannelDetailFragment extends NewsListBaseFragment
        implements View.OnClickListener, TelevisionDetailView {
    private TelevisionDetailBean detailBean;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Points at the timer behind the pending hide-controls countdown, or is null when none is
     * pending; scheduleHideControls replaces it and cancelHideTimer clears it.
     */
    private Timer hideTimer;
    private TimerTask hideTask;
    /**
     * Non-null only while the 100 ms position polling runs; completion and destroy cancel it, and
     * a restart after completion creates a new one.
     */
    private Timer progressTimer;
    /**
     * Height-to-width ratio of 16:9; for a 1080 px wide screen adjustVideoHeight sets 1080 ×
     * 0.5625 = 607 px.
     */
    private float aspectRatio = 9 / 16f;
    /**
     * Holds the video container's original params object, which adjustVideoHeight edits in place,
     * so exitFullScreen restores the 16:9 height rather than the layout's initial one.
     */
    private ViewGroup.LayoutParams videoLayoutParams;

    @Bind(R.id.text_tvfragemnt_detail_starttime)
    TypefaceTextViewInCircle tv_startTime;
    @Bind(R.id.text_tvfragemnt_detail_totaltime)
    TypefaceTextViewInCircle tv_totalTime;
    @Bind(R.id.video_layout)
    FrameLayout videoLayout;
    @Bind(R.id.PLTextureView)
    PLVideoTextureView mVideoView;
    @Bind(R.id.player_bottombar)
    RelativeLayout playCtrlLayout;
    @Bind(R.id.player_button_play)
    ImageView playBtn;
    @Bind(R.id.player_button_fullScreen)
    ImageView fullScreenBtn;
    @Bind(R.id.player_seekbar_process)
    SeekBar playSeekBar;
    @Bind(R.id.md_pro_living_progressbar)
    MaterialProgressBar progressBar;
    @Bind(R.id.is_play_layout)
    LinearLayout isContinuePlayLayout;
    @Bind(R.id.btn_is_play)
    TextView goOnPlay;

    @Bind(R.id.text_tvfragment_detail_today)
    TypefaceTextViewInCircle tv_today;
    @Bind(R.id.text_tvfragment_detail_yesterday)
    TypefaceTextViewInCircle tv_yesterday;
    @Bind(R.id.text_tvfragment_detail_tomorrow)
    TypefaceTextViewInCircle tv_tomorrow;
    @Bind(R.id.viewpager_tvfragment_detail)
    ViewPager viewPager;
    @Bind(R.id.header_image)
    SelfadaptionImageView img_header;
    /**
     * Starts as a file under external storage set in onCreate; getTelevisionDetailData replaces it
     * with the channel's live URL.
     */
    private String videoPath = "";
    /**
     * Set when playback completes, so the next play press sets the path again and restarts the
     * progress timer instead of calling start().
     */
    private boolean needReload = false;
    private boolean isFullScreen = false;

    public TVColumnChannelDetailFragment() {
        // Required empty public constructor
    }

    /**
     * ON_AFTER_RELEASE keeps the screen lit a little longer after release, and SCREEN_BRIGHT keeps
     * it fully bright while held; the lock is created once and only acquired when playback starts.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TVColumnChannelDetailFragment.class.getSimpleName());
        videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/123.mp4";

    }

    /**
     * Order matters: the layout params must be captured before adjustVideoHeight writes the 16:9
     * height into them. The pager must have its adapter before page 1 is selected. setupPlayer
     * comes last, because it may start playback through checkContinuePlay.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        img_header.setRatio(1.78f);
        videoLayoutParams = videoLayout.getLayoutParams();
        adjustVideoHeight();

        setupViewPager();
        // Page 1 is today's list, matching the today tab in onClick.
        viewPager.setCurrentItem(1);

        applyTheme();
        playCtrlLayout.setVisibility(View.VISIBLE);
        img_header.setVisibility(View.GONE);
        playBtn.setVisibility(View.VISIBLE);
        setupPlayer();

        // 点击视频区域显示播放控制栏
        videoLayout.setOnClickListener(new View.OnClickListener() {

            // Tapping the video shows the play button and control bar and restarts the 3 s
            // countdown that hides them again if still playing.
            @Override
            public void onClick(View v) {
                playBtn.setVisibility(View.VISIBLE);
                playCtrlLayout.setVisibility(View.VISIBLE);
                scheduleHideControls();
            }
        });

    }

    @Override
    protected void onFirstInvisible() {
        super.onFirstInvisible();
        // The bus registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Toggles playback on resume: a paused player is started with the pause icon and wake lock,
     * and a playing one is paused, the lock released and the hide countdown cancelled so the
     * controls stay up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mVideoView.isPlaying()) {
            playBtn.setImageResource(R.drawable.icon_tv_pause);
            mVideoView.start();
            if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire();
            scheduleHideControls();
        } else {
            playBtn.setImageResource(R.drawable.icon_tv_play);
            mVideoView.pause();
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
            cancelHideTimer();
        }
    }

    /**
     * Pausing also cancels the hide countdown so the controls are not hidden while away; the
     * progress timer keeps polling.
     */
    @Override
    public void onPause() {
        super.onPause();
        playBtn.setImageResource(R.drawable.icon_tv_play);
        mVideoView.pause();
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        cancelHideTimer();
    }

    /**
     * Both timers are cancelled first so no queued UI update runs against a stopped player; the
     * wake lock is released only when the player view exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelHideTimer();
        cancelProgressTimer();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        }
        System.gc();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Seek bar units are milliseconds: onPrepared sets the maximum to the duration, the progress
     * timer writes the position, and a drag seeks to the chosen value.
     */
    private void setupPlayer() {
        mVideoView.setBufferingIndicator(progressBar);
        ImageView cover = new ImageView(context);
        cover.setImageResource(R.drawable.list_image_default_big);
        mVideoView.setCoverView(cover);
        mVideoView.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                if (playSeekBar != null) {
                    playSeekBar.setSecondaryProgress(percent);
                }
            }

        });
        mVideoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int i) {
                // A 90-minute stream gives 5,400,000 ms, which still fits the int cast.
                playSeekBar.setMax((int) mVideoView.getDuration());

            }
        });
        mVideoView.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {

            @Override
            public void onSeekComplete() {

            }
        });
        mVideoView.setOnInfoListener(new PLOnInfoListener() {

            @Override
            public void onInfo(int what, int extra) {

            }
        });
        // On completion the controls and header stay visible with the play icon, the bar is filled
        // to the end, both timers stop, and needReload makes the next play press reload the path.
        mVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
                playBtn.setVisibility(View.VISIBLE);
                playBtn.setImageResource(R.drawable.icon_tv_play);
                playCtrlLayout.setVisibility(View.VISIBLE);
                img_header.setVisibility(View.VISIBLE);
                playSeekBar.setProgress((int) mVideoView.getDuration());
                cancelHideTimer();
                cancelProgressTimer();
                needReload = true;
            }
        });
        mVideoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                Log.e("PLMediaPlayer", "Error code" + errorCode);
                ToastUtils.updateText(context, "视频暂时无法播放");
                return true;
            }
        });

        //判断是否自动续播
        checkContinuePlay();
        //进度跳转
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancelling the countdown keeps the controls visible while the user drags.
                cancelHideTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is in milliseconds, so it goes straight to seekTo; the hide
                // countdown then restarts.
                int position = seekBar.getProgress();
                if (mVideoView != null) {
                    mVideoView.seekTo(position);
                    scheduleHideControls();
                }
            }
        });

    }

    /**
     * Sets the path, then starts position polling, takes the wake lock, shows the pause icon and
     * schedules hiding; the header image is hidden so the video shows.
     */
    private void startPlayback() {
        mVideoView.setVideoPath(videoPath);
        img_header.setVisibility(View.GONE);
        startProgressTimer();

        if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire();

        playBtn.setImageResource(R.drawable.icon_tv_pause);
        scheduleHideControls();
    }

    private void checkContinuePlay() {
        // With the setting on, the continue-play prompt is hidden and playback starts; otherwise
        // the prompt stays and its button starts playback through onClick.
        if (readApp.settingsHelper.isAutoScroll) {
            isContinuePlayLayout.setVisibility(View.GONE);
            if (mVideoView != null) {
                startPlayback();
            }

        } else {
            isContinuePlayLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Nulls the field after cancelling so a later call is a no-op and scheduleHideControls starts
     * from a clean state.
     */
    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Runs the task first after 3000 ms and would repeat every 3000 ms, but its UI step cancels
     * the timer after the first pass while the activity is alive, so the controls hide once, and
     * only if still playing.
     */
    private void scheduleHideControls() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        hideTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's thread, so view changes are posted to the UI thread
                // and checked there against a finishing or destroyed activity.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            if (mVideoView != null && mVideoView.isPlaying()) {
                                playBtn.setVisibility(View.GONE);
                                playCtrlLayout.setVisibility(View.GONE);
                            }
                            cancelHideTimer();
                        }

                    }
                });
            }
        };
        hideTimer = new Timer();
        hideTimer.schedule(hideTask, 3000, 3000);
    }

    public void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Cancelling first keeps a single polling timer; the first tick runs at once and then every
     * 100 ms, updating the seek bar and both time labels on the UI thread.
     */
    public void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mVideoView == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            long pos = mVideoView.getCurrentPosition();
                            playSeekBar.setProgress((int) pos);
                            tv_startTime.setText(formatTime(mVideoView.getCurrentPosition()));
                            tv_totalTime.setText(formatTime(mVideoView.getDuration()));
                        }
                    }
                });
            }

        }, 0, 100);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 3,725,000 ms is 3725 s, shown as
     * 1:02:05, and 65,000 ms has no hours, so it is shown as 01:05. On an exception the trace is
     * printed and the initial value is returned.
     */
    private String formatTime(long timeMs) {
        String timeStr = "";
        Formatter mFormatter = null;
        try {
            StringBuilder mFormatBuilder = new StringBuilder();
            mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

            long totalSeconds = timeMs / 1000;

            long seconds = totalSeconds % 60;
            long minutes = (totalSeconds / 60) % 60;
            long hours = totalSeconds / 3600;

            mFormatBuilder.setLength(0);
            timeStr = hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                    : mFormatter.format("%02d:%02d", minutes, seconds).toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The formatter is closed in finally whether or not formatting succeeded.
            if (mFormatter != null) {
                mFormatter.close();
            }
        }
        return timeStr;
    }

    /**
     * Requires the context to be an Activity; the cast throws otherwise.
     */
    private void setPortrait() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setLandscape() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 全屏播放
     */
    public void enterFullScreen() {
        // Fills the parent in both directions and switches to landscape; the saved params are kept
        // aside for exitFullScreen.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setLandscape();
        isFullScreen = true;
    }

    /**
     * 退出全屏
     * 恢复视频布局的初始参数
     */
    public void exitFullScreen() {
        // Puts back the saved params object, which holds the 16:9 height computed earlier.
        videoLayout.setLayoutParams(videoLayoutParams);
        setPortrait();
        isFullScreen = false;
    }

    private void applyTheme() {
        // Tints the continue-play button background and the buffering bar with themeColor. In gray
        // mode the three day tabs get a grey outlined background instead.
        Drawable dw_shape = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor),
                Color.parseColor(themeColor), 0, 0, 0, 4);
        //继续播放按钮
        goOnPlay.setBackgroundDrawable(dw_shape);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        Drawable dw_shape_time = DrawableUtils.createStrokedDrawable(0, Color.parseColor("#CCCCCC"), 2, 0, 0, 4);
        if (isGray) {
            tv_tomorrow.setBackgroundDrawable(dw_shape_time);
            tv_yesterday.setBackgroundDrawable(dw_shape_time);
            tv_today.setBackgroundDrawable(dw_shape_time);
        }
    }

    // 16:9
    private void adjustVideoHeight() {
        // Uses the default display's width in pixels; for 720 px the container becomes 720 ×
        // 0.5625 = 405 px high.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        videoLayoutParams.height = (int) (screenWidth * aspectRatio);
        videoLayout.setLayoutParams(videoLayoutParams);
    }

    @Override
    @OnClick({R.id.text_tvfragment_detail_yesterday, R.id.text_tvfragment_detail_tomorrow,
            R.id.text_tvfragment_detail_today, R.id.player_button_fullScreen, R.id.player_button_play,
            R.id.btn_is_play})
    public void onClick(View view) {
        // Day tabs only move the pager; the pager's page listener then restyles the tabs through
        // onDayTabSelected.
        switch (view.getId()) {
            case R.id.text_tvfragment_detail_yesterday:
                viewPager.setCurrentItem(0);
                break;
            case R.id.text_tvfragment_detail_today:
                viewPager.setCurrentItem(1);
                break;
            case R.id.text_tvfragment_detail_tomorrow:
                viewPager.setCurrentItem(2);
                break;
            case R.id.player_button_play:
                // Pressing play while playing pauses, releases the lock and cancels hiding so the
                // controls stay; otherwise it resumes or reloads.
                if (mVideoView == null) return;
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
                    playBtn.setImageResource(R.drawable.icon_tv_play);
                    cancelHideTimer();
                } else {
                    img_header.setVisibility(View.GONE);
                    // After completion, start() would not replay, so the path is set again and the
                    // progress timer, stopped on completion, is restarted.
                    if (needReload) {
                        startProgressTimer();
                        mVideoView.setVideoPath(videoPath);
                        needReload = false;
                    } else {
                        mVideoView.start();
                    }
                    playBtn.setImageResource(R.drawable.icon_tv_pause);
                    if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire();
                    scheduleHideControls();
                }

                break;
            case R.id.btn_is_play:
                // Hides the continue-play prompt and starts playback the same way auto play does.
                isContinuePlayLayout.setVisibility(View.GONE);
                startPlayback();
                break;
            case R.id.player_button_fullScreen:
                // 全屏
                if (isFullScreen) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ((ColumnFragmentActivity) getActivity()).title_bar_layout.setVisibility(View.VISIBLE);
                    exitFullScreen();

                } else {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ((ColumnFragmentActivity) getActivity()).title_bar_layout.setVisibility(View.GONE);
                    enterFullScreen();
                }
                break;

        }
    }

    /**
     * Resets all three tabs and then highlights the selected one: a grey outline in gray mode,
     * blue text with a rounded background otherwise; a position outside 0 to 2 changes nothing.
     */
    public void onDayTabSelected(int position) {
        Drawable dw_shape_time = DrawableUtils.createStrokedDrawable(0, Color.parseColor("#CCCCCC"), 2, 0, 0, 4);
        switch (position) {
            case 0:
                resetDayTabs();
                if (isGray) {
                    tv_yesterday.setBackgroundDrawable(dw_shape_time);
                } else {
                    tv_yesterday.setTextColor(getResources().getColor(R.color.video_main_blue));
                    tv_yesterday.setBackgroundResource(R.drawable.tv_time_conner_bg);
                }
                break;
            case 1:
                resetDayTabs();
                if (isGray) {
                    tv_today.setBackgroundDrawable(dw_shape_time);
                } else {
                    tv_today.setTextColor(getResources().getColor(R.color.video_main_blue));
                    tv_today.setBackgroundResource(R.drawable.tv_time_conner_bg);
                }
                break;
            case 2:
                resetDayTabs();
                if (isGray) {
                    tv_tomorrow.setBackgroundDrawable(dw_shape_time);
                } else {
                    tv_tomorrow.setTextColor(getResources().getColor(R.color.video_main_blue));
                    tv_tomorrow.setBackgroundResource(R.drawable.tv_time_conner_bg);
                }
                break;
        }
    }

    /**
     * Sets dark text on a white background for every tab before one is highlighted again.
     */
    public void resetDayTabs() {
        tv_yesterday.setTextColor(getResources().getColor(R.color.text_color_333));
        tv_yesterday.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_today.setTextColor(getResources().getColor(R.color.text_color_333));
        tv_today.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_tomorrow.setTextColor(getResources().getColor(R.color.text_color_333));
        tv_tomorrow.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public void setupViewPager() {
        // 设置适配器
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Three list pages, in the order yesterday, today, tomorrow, as used by the tab clicks.
        for (int i = 0; i < 3; i++) {
            fragments.add(new TelevisionListFragment());
        }
        // The fragment manager comes from the base class's activity accessor.
        FragmentManager fm = getActivityFragmentManager();
        viewPager.setAdapter(new TVDetailViewPagerAdapter(fm, fragments));
        // 设置ViewPager滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                onDayTabSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void getTelevisionDetailData(TelevisionDetailBean bean) {
        this.detailBean = bean;
        videoPath = detailBean.getLiveUrl();
        startPlayback();
        if (isGray) {
            Glide.with(context).load(detailBean.getIconTop()).centerCrop().crossFade().bitmapTransform(
                    new Transformation[]{new jp.wasabeef.glide.transformations.GrayscaleTransformation(context)}).diskCacheStrategy(
                    DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(img_header);
        } else {
            Glide.with(context).load(detailBean.getIconTop()).centerCrop().crossFade().diskCacheStrategy(
                    DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(img_header);

        }
    }

    @Override
    public void onError(String msg) {
        // Concatenating with an empty string makes a null message show as the text null.
        ToastUtils.showShort(context, "" + msg);
    }

    /**
     * The base class's loading, argument and visibility hooks are left empty here; data arrives
     * only through getTelevisionDetailData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initArguments(Bundle rgs) {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_tv_channel_detail;
    }

    /**
     * Pull-to-refresh and load-more are turned off for this page in the base list fragment.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Loading and error states from the view interface show nothing here; only onError reports a
     * message.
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

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }


}
