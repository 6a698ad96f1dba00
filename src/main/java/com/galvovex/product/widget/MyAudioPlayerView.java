/*
 * Inflates a media player layout with a video surface, controller bar, title bar, loading mask and
 * close icons, and drives playback through a NetVideoPlayer that is also registered as the surface
 * holder's callback. Button clicks all pass through onClick, which starts or toggles playback,
 * requests screen orientation changes, resets and hides the view, or switches between full and
 * mini layouts. The paused, isFullScreen, minimized and mode flags are the shared state these
 * paths read and flip. setVideoURI has to run before play, because play does nothing while the URI
 * is null. setMode chooses which chrome is visible, and mode 11 also sizes the view to the bottom
 * bar's height through onMeasure and onLayout.
 */
package com.galvovex.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;

public class MyAudioPlayerView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept so the view can be cast to Activity for orientation requests and finish(); those paths
     * throw ClassCastException when the view is inflated with a non-Activity context.
     */
    private Context context;

    private SurfaceView surfaceView;
    /**
     * Public so outside code can reach the player's mediaPlayer; the same object serves as surface
     * callback and playback engine.
     */
    public NetVideoPlayer playerCallback;

    private final View closeButton;
    private final View closeBottomButton;

    private final View titleBar;
    private final View switchModeButton;

    private final View backButton;
    private final View loadingMask;

    private View controller;
    private ImageView playButton;
    private ImageView fullScreenButton;
    private ImageView nextButton;
    private ImageView previousButton;
    private SeekBar progressBar;
    private TextView titleText;
    private ImageView backgroundImage;

    private boolean isFullScreen;
    /**
     * Starts true so the first tap on the play button takes the play() branch.
     */
    private boolean paused = true;
    /**
     * Picks the branch in toggleLayout; it starts false, so the first toggle goes to the mini
     * layout.
     */
    private boolean minimized = false;
    private boolean autoPlay = true;

    private int mode;
    private String videoUri;

    /**
     * Screen width in pixels, read once at construction and not refreshed on rotation.
     */
    private int screenWidth;
    private int videoHeight;
    private float aspectRatio = 1.78f;
    /**
     * Bottom bar height used by the last mode-11 measure; onLayout compares it against the live
     * height.
     */
    private int measuredBarHeight;

    /**
     * 0 makes the back button finish the host activity; any other value pauses and hides only this
     * view.
     */
    private int backMode = 0;

    public MyAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        screenWidth = metrics.widthPixels;
        // Integer division runs before the multiply, so a 1080-pixel width gives 1080 / 16 = 67,
        // then 67 * 9 = 603.
        videoHeight = screenWidth / 16 * 9;

        LayoutInflater.from(context).inflate(R.layout.audio_player_view, this);
        titleBar = findViewById(R.id.player_titlebar);
        titleText = findViewById(R.id.player_text_title);//标题
        controller = findViewById(R.id.player_controller);

        playButton = findViewById(R.id.player_button_play);//播放
        playButton.setOnClickListener(this);
        fullScreenButton = findViewById(R.id.player_button_fullScreen);//窗口模式
        fullScreenButton.setOnClickListener(this);
        backButton = findViewById(R.id.player_button_back);//返回键
        backButton.setOnClickListener(this);
        nextButton = findViewById(R.id.player_button_next);//下一个
        nextButton.setOnClickListener(this);
        previousButton = findViewById(R.id.player_button_previous);//上一个
        previousButton.setOnClickListener(this);
        progressBar = findViewById(R.id.player_seekbar_process);
        progressBar.setOnSeekBarChangeListener(new SeekBarListener());

        surfaceView = findViewById(R.id.palyer_surfaceView_video);
        // Keeps the display awake while the surface is shown.
        surfaceView.getHolder().setKeepScreenOn(true);

        playerCallback = new NetVideoPlayer(this);
        // The player object receives the surface lifecycle events, so it learns when the surface
        // can be drawn on.
        surfaceView.getHolder().addCallback(playerCallback);
        surfaceView.setOnClickListener(this);


        loadingMask = findViewById(R.id.loading_mask);

        switchModeButton = findViewById(R.id.palyer_switchmode_button);
        switchModeButton.setOnClickListener(this);

        backgroundImage = findViewById(R.id.palyer_image_bg);

        closeButton = findViewById(R.id.player_icon_close);
        closeButton.setOnClickListener(this);
        closeBottomButton = findViewById(R.id.player_icon_close_bottom);
        closeBottomButton.setOnClickListener(this);

        // The view starts at full screen width with the 16:9 height computed above.
        setLayoutParams(new LinearLayout.LayoutParams(screenWidth, videoHeight));
        // Loading mask shows and the controller stays hidden until setVideoURI or setMode(11)
        // calls hideLoading3.
        showLoading5();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_button_play:
                Log.d("MyAudioPlayerView", "Play!");
                // When the flag reads paused, play() hands the stored URI to the player and the
                // icon switches to pause. Otherwise pause() toggles the player and
                // updatePlayButton sets the icon from the player's real state.
                if (paused) {
                    play();
                    playButton.setImageResource(R.drawable.ic_media_pause_audio);
                    paused = false;
                } else {
                    pause();
                }
                break;
            case R.id.player_button_fullScreen:
                Log.d("MyAudioPlayerView", "fullsceen!");
                Toast.makeText(context, "fullsceen!", Toast.LENGTH_LONG).show();
                // The orientation helpers flip isFullScreen themselves, so each tap alternates
                // between the two.
                if (isFullScreen) {
                    switchToPortrait();
                } else {
                    switchToLandscape();
                }
                break;
            case R.id.player_button_previous:
                // Previous does not change tracks: it passes the same stored URI to the player
                // again.
                play();
                break;
            case R.id.player_button_next:

                try {

                    // Marks playback as finished: the player is paused if it is playing, the bar is
                    // moved to the media duration, and the icon shows play again.
                    paused = true;
                    if (playerCallback.mediaPlayer.isPlaying()) {
                        pause();
                    }
                    progressBar.setProgress(playerCallback.mediaPlayer.getDuration());
                    playButton.setImageResource(R.drawable.ic_media_play_audio);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.player_icon_close:
            case R.id.player_icon_close_bottom:
                // Both close icons stop and release the player and reset the controls before the
                // view is hidden.
                reset();

                setVisibility(GONE);
                break;
            case R.id.palyer_switchmode_button:
                toggleLayout();
                break;
            case R.id.player_button_back:
                // In full screen, back first returns to portrait; backMode only applies once the
                // view is in portrait.
                if (isFullScreen) {
                    switchToPortrait();
                } else {
                    if (backMode == 0) {
                        ((Activity)context).finish();
                    } else {
                        pause();
                        setVisibility(GONE);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 切换为竖屏
     */
    private void switchToPortrait() {
        ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
    }

    /**
     * 切换为横屏
     */
    private void switchToLandscape() {
        ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isFullScreen = true;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 播放视频
     */
    public void play() {
        // A null URI makes this a no-op, and the icon is left as it was.
        if (null != videoUri){
            playerCallback.play(videoUri);
            updatePlayButton();//更新播放按钮
        }
    }

    /**
     * 暂停视频
     */
    public void pause() {
        // togglePlayback is a toggle, so calling pause() on a paused player resumes it.
        playerCallback.togglePlayback();
        updatePlayButton();//更新播放按钮
    }

    /**
     * 设置视频播放地址
     *
     * @param uri
     */
    public void setVideoURI(String uri) {
        Log.i("audio","setVideoURI:"+uri);
        // A URI means content is ready, so the controller replaces the loading mask.
        hideLoading3();
        videoUri = uri;

        fullScreenButton.setVisibility(GONE);
        titleBar.setVisibility(VISIBLE);
        closeButton.setVisibility(GONE);
        closeBottomButton.setVisibility(GONE);
        backgroundImage.setVisibility(VISIBLE);
    }

    public void setTitleText(String title){
        titleText.setText(title);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public SeekBar getProgressBar() {
        return progressBar;
    }


    public void updatePlayButton() {
        // If no mediaPlayer exists yet, the icon is left unchanged.
        if (null != playerCallback.mediaPlayer ) {
            if (playerCallback.mediaPlayer.isPlaying()) {
                Log.i("audio","updatePausePlay=isPlaying");
                playButton.setImageResource(R.drawable.ic_media_pause_audio);
            } else {
                Log.i("audio","updatePausePlay=is Not Playing");
                playButton.setImageResource(R.drawable.ic_media_play_audio);
            }
        }
    }

    /**
     * 显示加载画面
     */
    public void showLoading5() {
        Log.i("audio","showLoading()");

        controller.setVisibility(GONE);
        loadingMask.setVisibility(VISIBLE);
    }

    /**
     * 显示控制栏
     */
    public void hideLoading3() {
        Log.i("audio","hideLoading()");

        controller.setVisibility(VISIBLE);
        loadingMask.setVisibility(GONE);
    }

    /**
     * 隐藏加载画面
     */
    private void hideLoadingMask() {
        loadingMask.setVisibility(GONE);
    }

    /**
     * 全屏播放
     */
    private void showFullLayout() {
        switchModeButton.setVisibility(GONE);
        surfaceView.setVisibility(VISIBLE);
        loadingMask.setVisibility(VISIBLE);
        // Width fills the parent and the height returns to the 16:9 value taken at construction.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, videoHeight));

        // With autoPlay, playback starts while the mask stays up; otherwise only the mask is
        // hidden.
        if (autoPlay) {
            playerCallback.play(videoUri);
        } else {
            hideLoadingMask();
        }

        minimized = false;
    }

    /**
     * 小窗口播放
     */
    private void showMiniLayout() {
        // Toggles the current playback, then plays the stored URI again in the smaller frame.
        playerCallback.togglePlayback();
        switchModeButton.setVisibility(VISIBLE);
        loadingMask.setVisibility(GONE);
        controller.setVisibility(GONE);
        // Mini height is 100 dp; at density 2.0 that comes to 200 pixels.
        int videoCoverHeight = dpToPx(context, 100);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, videoCoverHeight));
        playerCallback.play(videoUri);
        minimized = true;
    }

    public void setBgImageUrl(String urlString){
        Glide.with(context).load(urlString)
                .error(R.drawable.audio_player_bg)
                .crossFade()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(backgroundImage);
    }

    /**
     * 全屏和小窗口模式切换
     */
    public void toggleLayout() {
        // Alternates between the two layouts based on the minimized flag that each layout sets.
        if (minimized) {
            showFullLayout();
        } else {
            showMiniLayout();
        }
    }

    /**
     * 模式切换
     * 音频 , 视频
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
        // Handles modes 10, 11, 21 and 22; any other value is stored and changes nothing visible.
        switch (this.mode) {
            case 11:
                Log.i("audio", "setMode MODE_NEWS_AUDIO");

                hideLoading3();

                closeButton.setVisibility(GONE);
                closeBottomButton.setVisibility(VISIBLE);
                titleBar.setVisibility(GONE);
                backgroundImage.setVisibility(GONE);

                fullScreenButton.setVisibility(GONE);
                // Mode 11 keeps the surface in the hierarchy but gives it a height of a single
                // pixel.
                LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                surfaceView.setLayoutParams(layoutParams);

                // Mode 11 also tints the bottom bar with the theme colour.
                findViewById(R.id.player_bottombar).setBackgroundColor(getResources().getColor(R.color.theme_color));
                break;
            case 21:
                Log.i("audio", "setMode MODE_MEDIA_AUDIO");

                fullScreenButton.setVisibility(GONE);
                titleBar.setVisibility(VISIBLE);
                closeButton.setVisibility(GONE);
                closeBottomButton.setVisibility(GONE);
                backgroundImage.setVisibility(VISIBLE);

                surfaceView.setVisibility(GONE);
                break;
            case 22:
                Log.i("audio", "setMode MODE_MEDIA_VIDEO");

                titleBar.setVisibility(VISIBLE);
                closeButton.setVisibility(GONE);
                closeBottomButton.setVisibility(GONE);
                backgroundImage.setVisibility(GONE);

                surfaceView.setVisibility(VISIBLE);
                fullScreenButton.setVisibility(VISIBLE);
                break;
            case 10:
                Log.i("audio", "setMode MODE_NEWS_VIDEO");

                titleBar.setVisibility(GONE);
                closeButton.setVisibility(VISIBLE);
                closeBottomButton.setVisibility(GONE);
                backgroundImage.setVisibility(GONE);

                surfaceView.setVisibility(VISIBLE);
                fullScreenButton.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Releases the player and puts the progress bar and play icon back in their not-started
        // state.
        playerCallback.stopAndRelease();
        paused = true;
        // 进度条置0
        progressBar.setProgress(0);
        // 播放按钮置为未开始的样式
        playButton.setImageResource(R.drawable.ic_media_play_audio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In mode 11 the height comes from the bottom bar's current height, which is 0 before that
        // bar's first layout; onLayout measures again once it is real.
        if (mode == 11) {
            int playerHeight = findViewById(R.id.player_bottombar).getHeight();
            measuredBarHeight = playerHeight;
            int width = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, playerHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mode == 11) {
            int playerHeight = findViewById(R.id.player_bottombar).getHeight();
            // Measures again once the bottom bar has a real height; requestLayout runs only when
            // that height differs from the one last used to measure.
            if (playerHeight > 0 && playerHeight != measuredBarHeight) {
                requestLayout();
            }
        }
    }

    public static int dpToPx(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest; for example 33 dp at density 1.5 gives
        // 49.5 + 0.5 = 50.
        return (int) (value * scale + 0.5f);
    }

    /**
     * Turns bar positions into media milliseconds while the user drags, and seeks only when the
     * drag ends.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Milliseconds computed from the last reported bar position, used by onStopTrackingTouch.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int prg, boolean isUser) {

            try {
                // Scales the bar position to the media duration; with max 100, a 200000 ms
                // duration and position 25 this gives 25 * 200000 / 100 = 50000. A missing player
                // or a zero max throws, and the exception is caught and printed.
                progress = prg * playerCallback.mediaPlayer.getDuration() / seekBar.getMax();
                updatePlayButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                // Seeks to the last position computed in onProgressChanged; failures are logged
                // and the playback position stays where it was.
                playerCallback.mediaPlayer.seekTo(progress);
                updatePlayButton();
            } catch (Exception e) {
                Log.e("MyAudioPlayerView", String.valueOf(e.getMessage()));
            }
        }
    }
}
