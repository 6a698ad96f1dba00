/*
 * Plays one audio path at a time through a single static MediaPlayer shared by all callers. play
 * creates the player on first use and resets it on later calls, so a new call cuts off the sound
 * in progress. It then sets the source, prepares asynchronously and starts playback when
 * preparation completes. stop resets the player only while it is playing.
 */
package com.galvovex.product.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayerUtil {
    /**
     * Created lazily by the first play and reused by every later call.
     */
    private static MediaPlayer player;

    public static void play(String path,
                            MediaPlayer.OnCompletionListener listener) {
        if (player == null) {
            player = new MediaPlayer();
            // Resetting on error returns the player to idle so the next play can set a new source.
            // Returning false means MediaPlayer then calls the completion listener, so callers'
            // listeners also fire after an error.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(listener);
            player.setDataSource(path);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            // reset returns the player to idle, so the next play can set a new data source.
            player.reset();

        }
    }
}
