/*
 * Plays a looping video from the "url" argument, with a custom media controller and a loading
 * layer. The BaseActivity hooks split the work: initArguments parses the URI, and initData
 * connects the controller to the VideoView and sets the prepared callback. That callback starts
 * playback and hides the loading layer. Playback pauses in onPause and stops in onDestroy.
 */
package com.galvovex.product.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.view.VideoMediaController;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoViewActivity extends BaseActivity {


    @Bind(R.id.show_video_view)
    VideoView showVideoView;
    @Bind(R.id.layout_loading_video)
    LinearLayout layoutLoadingVideo;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar content_init_progressbar;


    private VideoMediaController mediaController;
    private Uri videoUri;


    @Override
    protected void initArguments(Bundle bundles) {
        // The bundle must hold a "url" string, and initData later uses the parsed videoUri.
        videoUri = Uri.parse(bundles.getString("url"));
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_view_activity;
    }

    @Override
    protected void initData() {

        // This view is created here only to anchor the controller and is given no parent here.
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.color.white);
        tv.setText("video");
        tv.setTextColor(getResources().getColor(R.color.gray));
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mediaController = new VideoMediaController(this);
        mediaController.setAnchorView(tv);

        showVideoView.setVideoURI(videoUri);
        showVideoView.setMediaController(mediaController);
        // The controller and the VideoView are linked in both directions, so the controller can
        // drive playback.
        mediaController.setMediaPlayer(showVideoView);
        showVideoView.requestFocus();


        showVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {// 媒体文件加载完毕时回调
                // Playback starts and looping is turned on only once the media is prepared. Until
                // then, the loading layer stays visible.
                mp.start();
                mp.setLooping(true);
                layoutLoadingVideo.setVisibility(View.GONE);
            }
        });

        // themeColor comes from BaseActivity. Color.parseColor throws if it is not a valid colour
        // string.
        applyProgressTint();

    }


    @Override
    protected boolean showBackArrow() {
        return false;
    }
    @Override
    protected String getTitleText() {
        return "视频播放";
    }

    private void applyProgressTint() {
        // 设置进度条颜色
        content_init_progressbar.setProgressTintList(ColorStateList.valueOf(Color
                .parseColor(themeColor)));
    }

    // 触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 按下屏幕时打印日志
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(className, "触摸屏幕");
        }
        // Returns false, so the touch is only logged and not consumed.
        return false;
    }

    @Override
    public void onPause() {
        Log.d(className, "onPause");
        // Pauses before super.onPause so playback halts as the activity leaves the foreground.
        showVideoView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(className, "onDestroy");
        super.onDestroy();
        // stopPlayback ends playback and releases the player after the base teardown.
        showVideoView.stopPlayback();
        showVideoView.destroyDrawingCache();
    }
}
