/*
 * Owns a single MediaPlayer that the bound AudioBinder drives. play creates or resets the player
 * and prepares the URL asynchronously, and the player's callbacks then set or clear the shared
 * prepared flag and report each change. start, pause, seekTo and the time queries all check player
 * and prepared first, so calls made before preparation finishes do nothing and the queries return
 * 0. pause records the position, and setNeedReplay makes the next start seek back to it. The
 * binder also holds the playlist, column and origin flags that the floating window packs into the
 * Intent that reopens the audio screen; onDestroy removes that window and releases the player.
 */
package com.galvovex.product.newsdetail.model;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.newsdetail.DetailAudioNewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the audio articles of the audio detail screen, also while the screen is closed, and shows
 * a small floating window that leads back to it. State changes go out as the local broadcast
 * com.galvovex.audio.update with audioFlag 50001 prepared, 50002 completed, 50004 buffering
 * (percent) and 50005 the item can't be played.
 */
public class MediaAudioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    public static final String ACTION_UPDATE = "com.galvovex.audio.update";

    /**
     * One binder instance is returned by each onBind, so every bound client shares the same player
     * state.
     */
    private final AudioBinder binder = new AudioBinder();
    private MediaPlayer player;
    /**
     * Set by onPrepared and cleared by play and onError. It gates the player calls, because
     * MediaPlayer throws IllegalStateException when it is started or queried before it is
     * prepared.
     */
    private boolean prepared = false;
    private int bufferPercent = 0;
    /**
     * play resets it to 0 and onError sets it to 1; no other code changes it.
     */
    private int errorState = 0;
    /**
     * In milliseconds. pause sets it and onCompletion sets it back to 0; start seeks to it only
     * when needReplay is set.
     */
    private long lastPosition = 0L;
    /**
     * Only stored and returned through the binder; nothing in this class reads it.
     */
    private int switchType = 0;
    private ArrayList<HashMap<String, String>> playlist;
    /**
     * Index into playlist, set by play and setPlaylist without a bounds check. That is why
     * getNewsId and the floating window check the range before they use it.
     */
    private int position = 0;
    private Column column;
    private boolean recommend;
    private boolean fromPush;
    private boolean fromCollection;
    private boolean needReplay;
    private String themeColor;
    /**
     * Set by onFloatingDenied and never cleared here, so once it is set, showFloatingWindow
     * returns early for the rest of this service's life.
     */
    private boolean floatingDenied = false;
    /**
     * Non-null exactly while the window is attached. isFloatingShown and the guard in
     * showFloatingWindow rely on this.
     */
    private TextView floatingView;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service after killing it; a pending start is not
        // redelivered.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes the overlay before the player goes away, so no window stays over other apps once
        // the service has ended.
        binder.hideFloatingWindow();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this app process. percent is
     * 0 for prepared and error, 100 for completion, and the buffered share for 50004.
     */
    private void send(int flag, int percent) {
        Intent intent = new Intent(ACTION_UPDATE);
        intent.putExtra("audioFlag", flag);
        intent.putExtra("percent", percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        send(50001, 0);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Cleared so that a replay after the end starts from 0 rather than from the last pause.
        lastPosition = 0L;
        send(50002, 100);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        send(50004, percent);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // With prepared false, start, pause, seekTo and the queries do nothing until the next play
        // succeeds.
        prepared = false;
        errorState = 1;
        send(50005, 0);
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion. Without it, a failed item would send 50002 after 50005.
        return true;
    }

    public class AudioBinder extends Binder {

        /**
         * Starts loading the item at this playlist position; 50001 follows when it can start.
         */
        public void play(String url, int index) {
            // The per-item state is reset before loading, so no flag from the previous item leaks
            // into the new one.
            position = index;
            prepared = false;
            errorState = 0;
            bufferPercent = 0;
            // The player and its four listeners are created once. After that, reset returns it to
            // the idle state, which setDataSource needs on a player that was already used.
            if (player == null) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnPreparedListener(MediaAudioService.this);
                player.setOnCompletionListener(MediaAudioService.this);
                player.setOnBufferingUpdateListener(MediaAudioService.this);
                player.setOnErrorListener(MediaAudioService.this);
            } else {
                player.reset();
            }
            try {
                player.setDataSource(url);
                // Returns at once; later either onPrepared sends 50001 or onError sends 50005.
                player.prepareAsync();
            } catch (Exception e) {
                // Any exception from setDataSource or prepareAsync, such as a bad URL or an I/O
                // error, goes down the same path as a player error. Listeners then get 50005
                // instead of the app crashing.
                onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        public void start() {
            if (player != null && prepared) {
                // The flag is cleared before the seek, so only the first start after
                // setNeedReplay(true) jumps back. Example: paused at 42000 ms, then
                // setNeedReplay(true) and start, so playback seeks to 42000 and later starts run
                // on from where they are.
                if (needReplay) {
                    needReplay = false;
                    player.seekTo((int) lastPosition);
                }
                player.start();
            }
        }

        public void pause() {
            // The isPlaying check means a second pause, or a pause while stopped, does not
            // overwrite the saved position.
            if (player != null && prepared && player.isPlaying()) {
                lastPosition = player.getCurrentPosition();
                player.pause();
            }
        }

        public void seekTo(int millis) {
            if (player != null && prepared) {
                player.seekTo(millis);
            }
        }

        public boolean isPlaying() {
            return player != null && prepared && player.isPlaying();
        }

        public long getDuration() {
            // MediaPlayer returns the duration as an int in milliseconds, widened to long here; it
            // is 0 while not prepared.
            return player != null && prepared ? player.getDuration() : 0L;
        }

        public long getPlayedTime() {
            return player != null && prepared ? player.getCurrentPosition() : 0L;
        }

        public int getBufferPercent() {
            return bufferPercent;
        }

        /**
         * Where the last pause left the item.
         */
        public long getLastPosition() {
            return lastPosition;
        }

        /**
         * 1 when the current item could not be played.
         */
        public int getErrorState() {
            return errorState;
        }

        public int getNewsId() {
            // Gives the fileId of the current playlist entry, or 0 when there is no list or
            // position is out of range, for example position 5 in a list of 3.
            if (playlist != null && position >= 0 && position < playlist.size()) {
                return MapUtils.getInt(playlist.get(position), "fileId");
            }
            return 0;
        }

        public int getSwitchType() {
            return switchType;
        }

        public void setSwitchType(int type) {
            switchType = type;
        }

        public void setPlaylist(ArrayList<HashMap<String, String>> list, int index) {
            // Stores the caller's list object itself, so later changes the caller makes to it show
            // up here and in the Intent that the floating window builds.
            playlist = list;
            position = index;
        }

        public void setColumn(Column currentColumn) {
            column = currentColumn;
        }

        public void setRecommend(boolean isRecommend) {
            recommend = isRecommend;
        }

        public void setFromPush(boolean isFromPush) {
            fromPush = isFromPush;
        }

        public void setFromCollection(boolean isFromCollection) {
            fromCollection = isFromCollection;
        }

        /**
         * The next start goes back to the last pause position.
         */
        public void setNeedReplay(boolean replay) {
            needReplay = replay;
        }

        public void setThemeColor(String color) {
            themeColor = color;
        }

        public boolean isFloatingShown() {
            return floatingView != null;
        }

        public void onFloatingDenied() {
            floatingDenied = true;
        }

        /**
         * A small window over other apps with the current title; tapping it reopens the audio
         * screen on the playing item.
         */
        public void showFloatingWindow() {
            // Nothing happens when the window is already shown, when it was refused, or when there
            // is no playlist whose title it could show.
            if (floatingView != null || floatingDenied || playlist == null) {
                return;
            }
            // From Android 6 the draw-over-other-apps permission must be granted in settings.
            // Without it, the window is skipped and floatingView stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(MediaAudioService.this)) {
                return;
            }
            final Context context = MediaAudioService.this;
            TextView view = new TextView(context);
            view.setSingleLine(true);
            view.setPadding(24, 12, 24, 12);
            view.setTextColor(Color.WHITE);
            // Only a themeColor that starts with "#" goes to Color.parseColor; null or any other
            // text falls back to dark gray.
            view.setBackgroundColor(themeColor != null && themeColor.startsWith("#") ? Color.parseColor(themeColor) : Color.DKGRAY);
            // With position out of range the title is not set, so the window shows no text.
            if (position >= 0 && position < playlist.size()) {
                view.setText(MapUtils.getString(playlist.get(position), "title"));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is removed first, so it does not sit over the audio screen that
                    // this click opens.
                    hideFloatingWindow();
                    Intent intent = new Intent(context, DetailAudioNewActivity.class);
                    // startActivity from a Service context has no current task, so Android needs
                    // FLAG_ACTIVITY_NEW_TASK here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fromFloating", true);
                    // The extras are read when the click happens, so they carry the item and flags
                    // current at that moment, not those at the time the window was shown.
                    intent.putExtra("news_id", getNewsId());
                    intent.putExtra("current_pos", position);
                    // ArrayList and HashMap are Serializable, so the playlist travels as one
                    // Serializable extra.
                    intent.putExtra("dataList", playlist);
                    intent.putExtra("CollectOrHistory", fromCollection);
                    intent.putExtra("isReconmmend", recommend);
                    intent.putExtra("IsGeTui", fromPush);
                    if (column != null) {
                        intent.putExtra("column_id", column.getColumnId());
                        intent.putExtra("currentColumn", column);
                    }
                    startActivity(intent);
                }
            });
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            // addView throws a RuntimeException when the window can't be added, for example after
            // the permission was revoked. floatingView then stays null, so a later call can try
            // again.
            try {
                ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(view, params);
                floatingView = view;
            } catch (RuntimeException e) {
                floatingView = null;
            }
        }

        public void hideFloatingWindow() {
            if (floatingView != null) {
                try {
                    ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatingView);
                } catch (RuntimeException e) {
                    // already gone
                }
                // Cleared even when removeView failed, so isFloatingShown reports false and a new
                // window can be shown.
                floatingView = null;
            }
        }
    }
}
