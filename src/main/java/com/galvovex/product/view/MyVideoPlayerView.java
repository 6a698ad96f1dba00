/*
 * Wraps a PLVideoView in the player_view layout, with a title bar, play and full-screen buttons, a
 * seek bar, position and duration texts and a loading mask, and drives them from the player's
 * callbacks. A Timer ticks every second on its own thread. While the video plays and the seek bar
 * is not pressed, each tick posts to progressHandler, which updates the position text and seek bar
 * on the thread that created the view. ProgressSeekListener turns a drag into a single seek when
 * the touch ends. setMode picks display mode 10, 11, 21 or 22 by toggling child visibility, and
 * the Context is cast to Activity in several places, so the view must live in one.
 */
package com.galvovex.product.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.FullScreenUtil;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.Timer;
import java.util.TimerTask;

public class MyVideoPlayerView extends FrameLayout implements
        View.OnClickListener, PLOnBufferingUpdateListener,
        PLOnCompletionListener, PLOnPreparedListener {
    private final TextView durationText;
    /**
     * The length reported by the player in onPrepared. It stays 0 until then, and the progress
     * handler skips the seek bar while it is 0.
     */
    public long duration;
    private final View closeButton;
    private BaseActivity activity;
    private final TextView positionText;
    /** 顶部工具条 */
    private final View titleBar;
    /** 关闭并返回原来页面的按钮 */
    private final View closeButtonBottom;
    private final View switchModeButton;
    private TextView titleText;
    /** 视频播放控制条	*/
    private View controllerView;
    /** 播放/暂停按钮 */
    private ImageView playButton;
    /**
     * When set, completion forces portrait orientation and hides the player.
     */
    private boolean autoGone;
    private ImageView fullScreenButton;
    /**
     * onClick reads this to choose between leaving and entering full screen. Only
     * applyFullScreenLayout and applyDefaultLayout change it.
     */
    public boolean fullScreen;
    /** 视频LOGO */
    private ImageView videoBackground;
    private View backButton;
    /** 播放视频的进度条	*/
    private SeekBar progressBar;
    private View loadingMask;
    private PLVideoView videoView;
    private String videoUri;
    /**
     * Holds 10, 11, 21 or 22 as handled by setMode. It is 0 until setMode runs, and 0 matches no
     * case.
     */
    private int displayMode;
    private int screenWidth;
    private int screenHeight;
    private Context context;
    /**
     * Makes the first play press only refresh the icon. That press clears it, and so does
     * updatePlayIcon when it sees the video playing.
     */
    private boolean firstPlay = true;
    private boolean compactMode = false;
    /** 是否启用真实的视频路径 */
    private boolean videoPathEnabled = true;
    private float videoAspectRatio = 1.78f;

    /**
     * A value of 0 makes the back button finish the Activity; see onClick.
     */
    private int exitMode = 0;
    /**
     * The bottom-bar height used by the last mode-11 measure, which onLayout compares against to
     * decide whether to measure again.
     */
    private int measuredBarHeight;

    /** 播放时，进度条控制 */
    private Timer progressTimer = new Timer();

    /**
     * Runs on the Timer's background thread, so it only checks state and posts a message;
     * progressHandler is what changes the views.
     */
    TimerTask progressTask = new TimerTask() {

        @Override
        public void run() {
            if (videoView == null) {
                return;
            }
            try {
                // Skipping while the seek bar is pressed keeps the timer from moving the thumb
                // under the user's finger.
                if (videoView.isPlaying() && !progressBar.isPressed()) {
                    progressHandler.sendEmptyMessage(0);
                }
            } catch (Exception ie) {
                ie.printStackTrace();
            }

        }
    };

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * view.
     */
    Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (videoView != null) {
                long currentPosition = videoView.getCurrentPosition();
                positionText.setText(DateUtils
                        .formatDuration(currentPosition / 1000));
                if (duration > 0) {
                    // The seek position is max scaled by elapsed over total. With max 100,
                    // position 30000 and duration 120000 this gives 25, computed in long.
                    long pos = progressBar.getMax() * currentPosition
                            / duration;

                    progressBar.setProgress((int) pos);
                }
            }
        }
    };

    public SurfaceView getSurfaceView() {
        return null;
    }

    public MyVideoPlayerView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density; // 屏幕密度
        screenWidth = dm.widthPixels;// 屏幕宽度
        // The division runs before the multiply in integer math, so a 1080 px width gives 67 * 9 =
        // 603 rather than 607.5.
        screenHeight = screenWidth / 16 * 9;// 竖屏模式下，非全屏视频播放高度
        LayoutInflater.from(context).inflate(R.layout.player_view, this);
        titleBar = findViewById(R.id.player_titlebar);
        titleText = (TextView) findViewById(R.id.player_text_title);
        controllerView = findViewById(R.id.player_controller);
        playButton = (ImageView) findViewById(R.id.player_button_play);
        playButton.setOnClickListener(this);
        fullScreenButton = (ImageView) findViewById(R.id.player_button_fullScreen);
        fullScreenButton.setOnClickListener(this);
        backButton = findViewById(R.id.player_button_back);
        backButton.setOnClickListener(this);
        progressBar = (SeekBar) findViewById(R.id.player_seekbar_process);
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener());
        loadingMask = findViewById(R.id.loading_mask);
        videoView = (PLVideoView)findViewById(R.id.PLVideoView);
        // The player shows and hides loadingMask itself while buffering.
        videoView.setBufferingIndicator(loadingMask);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnBufferingUpdateListener(this);
        switchModeButton = findViewById(R.id.palyer_switchmode_button);
        switchModeButton.setOnClickListener(this);
        videoBackground = (ImageView) findViewById(R.id.palyer_image_bg);
        closeButton = findViewById(R.id.player_icon_close);
        closeButton.setOnClickListener(this);
        closeButtonBottom = findViewById(R.id.player_icon_close_bottom);
        closeButtonBottom.setOnClickListener(this);
        durationText = (TextView) findViewById(R.id.player_duration);
        positionText = (TextView) findViewById(R.id.playe_now_duration);
        showLoading();
        // The timer starts at construction and ticks every 1000 ms until the view is detached;
        // it is started again when the view is attached once more.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is null only after onDetachedFromWindow cancelled it. A cancelled Timer cannot
        // be reused and a TimerTask cannot be scheduled twice, so a fresh Timer runs a new task
        // that delegates to progressTask.
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    progressTask.run();
                }
            }, 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        // Drops any tick already posted, so no view update runs after detachment.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_button_back:
                // In full screen, back only leaves full screen; it neither stops the video nor
                // closes anything.
                if (fullScreen) {
                    restoreOrientation();
                } else {
                    // exitMode 0 closes the host Activity; any other value pauses playback and
                    // only hides the player.
                    if (exitMode == 0) {
                        ((Activity) context).finish();
                    } else {
                        if (videoView.isPlaying()) {
                            togglePlayPause();
                        }
                        setVisibility(View.GONE);
                    }
                }
                break;
            // Both close buttons stop playback before hiding the view, then leave full screen if
            // needed.
            case R.id.player_icon_close:
            case R.id.player_icon_close_bottom:
                stopVideo();
                setVisibility(View.GONE);
                if (fullScreen) {
                    restoreOrientation();
                }
                break;
            case R.id.palyer_switchmode_button:
                toggleCompactMode();
                break;
            case R.id.player_button_play: {
                Log.d("MyVideoPlayerView", "Play!");
                if (videoView!=null){
                    if (!videoView.isPlaying()) {
                        // While the video is not playing, the first press only calls
                        // resumePlayback, which refreshes the icon. Later presses start playback
                        // through togglePlayPause.
                        if (firstPlay) {
                            resumePlayback();
                        } else {
                            togglePlayPause();
                        }
                        firstPlay = false;
                    } else {
                        togglePlayPause();
                    }
                }

                break;
            }
            case R.id.player_button_fullScreen: {
                Log.d("MyVideoPlayerView", "fullsceen!");

                if (fullScreen) {
                    restoreOrientation();
                } else {
                    setLandscape();
                }
                break;
            }
            // Any other id toggles the controller bar between visible and invisible.
            default:

                if (controllerView.isShown()) {
                    controllerView.setVisibility(View.INVISIBLE);
                } else {
                    controllerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public PLVideoView getVideoPlayer() {
        return videoView;

    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * This and setLandscape only ask FullScreenUtil to change the Activity. fullScreen changes
     * when applyFullScreenLayout or applyDefaultLayout runs.
     */
    public void restoreOrientation() {
        FullScreenUtil.exitFullscreen((Activity) context);
    }

    public void setLandscape() {
        FullScreenUtil.enterFullscreen((Activity) context);
    }

    public void applyFullScreenLayout() {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    /**
     * 设置LAYOUT参数为竖屏模式
     */
    public void applyDefaultLayout() {
        setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight));
        fullScreen = false;
    }

    public void resumePlayback() {
        updatePlayIcon();
    }

    /**
     * The icon is refreshed after the state change, so it shows pause while playing and play
     * otherwise.
     */
    public void togglePlayPause() {
            if (videoView.isPlaying()){
            videoView.pause();
        } else {
            videoView.start();
        }
        updatePlayIcon();
    }

    public void setVideoURI(String videoUri) {
        this.videoUri = videoUri;
        // 音频切换到对应的显示模式
        if (videoUri.endsWith(".mp3")) {
            // An audio file switches a video mode to its audio counterpart: 22 becomes 21 and 10
            // becomes 11. Other modes stay as set.
            if (displayMode == 22) {
                setMode(21);
            } else if (displayMode == 10) {
                setMode(11);
            }
        }
        // With the path disabled nothing is prepared, so the mask is hidden here instead of in
        // onPlayerReady.
        if (videoPathEnabled){
            videoView.setVideoPath(this.videoUri);
        }else{
            hideLoading();
        }
    }

    public SeekBar getProgressBar() {
        return progressBar;
    }

    public void updateDurationText(long duration) {
        durationText.setText(DateUtils.formatDuration(duration / 1000));
    }

    public void setActivity(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public void setAutoGone(boolean autoGone) {
        this.autoGone = autoGone;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        try {
            progressBar.setSecondaryProgress(percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion() {
        progressBar.setProgress(0);
        if (autoGone) {
            ((Activity) context)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepared( int preparedTime) {
        // The int passed in is the preparing time, not the length: the length comes from the
        // player, and duration lets the progress handler move the seek bar.
        duration = videoView.getDuration();
        updateDurationText(duration);
        updatePlayIcon();
        onPlayerReady();
    }

    public void updatePlayIcon() {
        if (videoView!=null){
            // Seeing the video playing also clears firstPlay, so a later play press toggles
            // instead of only refreshing.
            if (videoView.isPlaying()) {
                firstPlay = false;
                playButton.setImageResource(R.drawable.ic_media_pause);
            } else {
                playButton.setImageResource(R.drawable.ic_media_play);
            }    
        }
        
    }

    public void showLoading() {
        loadingMask.setVisibility(View.VISIBLE);
    }

    /**
     * activity is dereferenced here, so setActivity must be called before the player is prepared
     * or setMode(11) is used. When the host is paused, togglePlayPause flips the state: a playing
     * video pauses and a stopped one starts.
     */
    public void onPlayerReady() {
        if (activity.isPaused) {
            togglePlayPause();
        }
        controllerView.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingMask.setVisibility(View.GONE);
    }

    /**
     * 恢复视频显示的界面
     */
    private void restoreVideoLayout() {
        // Returns to the full video: the path is set again and the mask is shown until the player
        // reports ready.
        switchModeButton.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.VISIBLE);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, screenHeight));
        if (videoPathEnabled){
            videoView.setVideoPath(videoUri);
        }else{
            hideLoading();
        }
        compactMode = false;
    }

    /**
     * 切换到紧凑的播放器界面
     */
    private void switchToCompactLayout() {
        // Compact mode pauses playback, hides controls and mask, shrinks the view to 100 dp and
        // sets the same path again.
        videoView.pause();
        switchModeButton.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);
        int height = CommonUtils.dp2px(context, 100);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, height));
        videoView.setVideoPath(videoUri);
        compactMode = true;
    }

    public void toggleCompactMode() {
        if (compactMode) {
            restoreVideoLayout();
        } else {
            switchToCompactLayout();
        }
    }

    public void setExitMode(int mode) {
        this.exitMode = mode;
    }

    /**
     * Each case sets the visibility of the controls it covers. Modes other than 10, 11, 21 and 22
     * only store the value.
     */
    public void setMode(int displayMode) {
        this.displayMode = displayMode;
        switch (this.displayMode) {
            case 10:
                // 无标题栏，带关闭按钮
                titleBar.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                closeButtonBottom.setVisibility(View.GONE);
                videoBackground.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.VISIBLE);
                break;
            case 11: {
                // 只显示底部控制条
                onPlayerReady();

                closeButton.setVisibility(View.GONE);
                closeButtonBottom.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
                videoBackground.setVisibility(View.GONE);
                fullScreenButton.setVisibility(View.GONE);
                // The video surface is shrunk to 1 px high so that only the bottom bar takes
                // space.
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
                videoView.setLayoutParams(layout);
                findViewById(R.id.player_bottombar).setBackgroundColor(
                        getResources().getColor(R.color.theme_color));
                break;
            }
            case 21:
                // 显示视频底板，隐藏视频
                fullScreenButton.setVisibility(View.GONE);

                titleBar.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                closeButtonBottom.setVisibility(View.GONE);
                videoBackground.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                break;
            case 22:

                // Restores the portrait 16:9 size computed in the constructor.
                setLayoutParams(new FrameLayout.LayoutParams(screenWidth,
                        screenHeight));

                titleBar.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                closeButtonBottom.setVisibility(View.GONE);
                videoBackground.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void stopVideo() {
        videoView.stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (displayMode == 11) {
            View bottomBar = findViewById(R.id.player_bottombar);
            int height = bottomBar.getHeight();
            measuredBarHeight = height;
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // In mode 11 the bar's current height is passed directly as the height spec. Its mode
            // bits are zero, so it reads as UNSPECIFIED with that size, and before the bar is laid
            // out that size is 0.
            super.onMeasure(widthMeasureSpec, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (displayMode == 11) {
            View bottomBar = findViewById(R.id.player_bottombar);
            int height = bottomBar.getHeight();
            // Once the bottom bar has a real height, another layout pass is requested so onMeasure
            // can use it, but only when that height differs from the one last measured with.
            if (height > 0 && height != measuredBarHeight) {
                requestLayout();
            }

        }
    }

    /**
     * Records the target time while the thumb moves and seeks only when the touch ends, so a drag
     * produces one seek.
     */
    class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

        int seekPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            try {
                long duration = videoView.getDuration();
                long max = seekBar.getMax();
                // The target is progress scaled by duration over max; progress 50 of 100 on a
                // 120000 duration gives 60000. A max of 0 throws ArithmeticException, which is
                // caught and logged. This also runs when progressHandler sets the progress, not
                // only on drags.
                seekPosition = (int) (progress * duration / max);
                updatePlayIcon();
            } catch (Exception e) {
                Log.e("MyVideoPlayerView", e.getMessage());
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                // Uses the position from the last onProgressChanged, which is 0 if none has run.
                videoView.seekTo(seekPosition);
                updatePlayIcon();
            } catch (Exception e) {
                Log.e("MyVideoPlayerView", e.getMessage());
            }
        }

    }

}
