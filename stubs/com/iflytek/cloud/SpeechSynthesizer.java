// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
// Reading text aloud. No speech service is behind it: startSpeaking returns an error code and
// nothing is ever speaking.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer extends SpeechEngine {
    private SpeechSynthesizer(InitListener listener) {
        super(listener);
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    /** 0 when speaking started; an error code otherwise. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        return SpeechUtility.getUtility() == null ? ERROR_NOT_INIT : ERROR_ENGINE_UNAVAILABLE;
    }

    public void stopSpeaking() {
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public boolean isSpeaking() {
        return false;
    }

    public boolean destroy() {
        return true;
    }
}
