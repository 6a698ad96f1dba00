/*
 * Plays a network video onto the SurfaceView of a MyAudioPlayerView and keeps that view's seek bar
 * in step with playback. A Timer polls once per second on its own thread and, while the player is
 * playing and the bar is not pressed, posts to a Handler that turns the current position into a
 * bar value. play records the URL, creates the player and timer when missing, and prepares
 * asynchronously; onPrepared starts playback and updates the view. surfaceCreated rebuilds the
 * player for the new surface and replays the stored URL, and stopAndRelease tears down both timer
 * and player.
 */
package com.galvovex.product.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class NetVideoPlayer implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    private SeekBar progressBar;
    public MediaPlayer mediaPlayer; // 媒体播放器
    private SurfaceHolder surfaceHolder; // SurfaceHolder
    /**
     * Set to null by stopAndRelease; play checks for null and schedules a fresh one, since a
     * cancelled Timer cannot accept new tasks.
     */
    private Timer timer = new Timer();
    private MyAudioPlayerView playerView;

    private String videoUrl;

    public NetVideoPlayer(MyAudioPlayerView playerView) {
        this.playerView = playerView;
        progressBar = playerView.getProgressBar();
        surfaceHolder = playerView.getSurfaceView().getHolder();
        surfaceHolder.addCallback(this);
        // Polls from the start at 1 s intervals; polling goes on until stopAndRelease cancels the
        // timer, and play starts it again.
        timer.schedule(progressTask, 0, 1000);
    }

    /*******************************************************
     * 通过定时器和Handler来更新进度条
     ******************************************************/
    TimerTask progressTask = new TimerTask() {

        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            // Skipping while the bar is pressed stops polling from overwriting a position the user
            // is dragging.
            if (mediaPlayer.isPlaying() && !progressBar.isPressed()) {
                progressHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Built without a looper argument, so messages run on the thread that constructed this object
     * rather than on the timer thread.
     */
    Handler progressHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                // Scales position to the bar's range: with max 100, position 30000 ms and duration
                // 120000 ms, 100 * 30000 / 120000 = 25.
                long pos = progressBar.getMax() * position / duration;
                progressBar.setProgress((int) pos);
            }
        }
    };

    public void play(String videoUrl) {
        try {
            this.videoUrl = videoUrl;
            // The replacement task delegates to progressTask because a TimerTask can be scheduled
            // only once, and the original belonged to the cancelled timer.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        progressTask.run();
                    }
                }, 0, 1000);
            }
            // Only a missing player is built here; surfaceCreated normally has one ready, which
            // this branch then leaves alone.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // 设置一些属性
                mediaPlayer
                        .setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);

            }
            // reset returns the player to the idle state so setDataSource can be called again for
            // another URL.
            mediaPlayer.reset();
            //设置要播放的文件的
            mediaPlayer.setDataSource(videoUrl);
            // Returns at once; playback begins in onPrepared when the stream is ready.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void togglePlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Both fields are nulled, so a second call does nothing and a later play rebuilds the timer
     * and player.
     */
    public void stopAndRelease() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * SurfaceHolder 被创建
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Always builds a new player bound to the fresh surface, releasing any existing one
        // first, then replays the last URL if there is one.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置一些属性
            mediaPlayer
                    .setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);

            // play finds this new player non-null, so it only resets it and loads the stored URL.
            if (videoUrl != null) {
                play(videoUrl);
            }
        } catch (Exception e) {
            Log.e("NetVideoPlayer", "error", e);
        }
        Log.e("NetVideoPlayer", "surface created");
    }

    /**
     * SurfaceHolder 的尺寸发生改变的时候调用此方法
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.e("NetVideoPlayer", "surface changed");

    }

    /**
     * SurfaceHolder 被销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("NetVideoPlayer", "surface destroyed");

    }

    /**
     * 通过onPrepared播放
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // mp is the player that finished preparing; after starting it, the view refreshes its play
        // button and hides its loading indicator.
        mp.start();
        playerView.updatePlayButton();
        playerView.hideLoading3();

        Log.e("NetVideoPlayer", "onPrepared");
    }

    /**
     * 播放完毕监听
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * 当前缓冲百分比
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        //这里percent 是网络缓存的进度,可以实时更新
        progressBar.setSecondaryProgress(percent);
        // percent (0 to 100) is written to the secondary progress unscaled, so it lines up with
        // the primary progress only when the bar's max is 100; the play figure logged here is in
        // bar units.
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            Log.i(
                    (progressBar.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) + "% play", percent + "% buffer");
        } else {
            Log.i("0% play", percent + "% buffer");
        }
    }
}
