package com.galvovex.product.util;

import android.content.Context;
import android.media.AudioManager;

import com.galvovex.product.ReaderApplication;

/**
 * Follows the audio focus while something plays: other sound taking the focus for a while
 * (a call, a notification) reports onPause, the focus coming back onPlay, and losing it for good
 * onStop. release() gives the focus back.
 */
public class PlaybackMonitor implements AudioManager.OnAudioFocusChangeListener {

    public interface PlaybackListener {
        void onPlay();

        void onPause();

        void onStop();
    }

    private final AudioManager audioManager;
    private PlaybackListener listener;

    public PlaybackMonitor() {
        audioManager = (AudioManager) ReaderApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void release() {
        audioManager.abandonAudioFocus(this);
        listener = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (listener == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            listener.onPlay();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            listener.onStop();
        } else {
            listener.onPause();
        }
    }
}
