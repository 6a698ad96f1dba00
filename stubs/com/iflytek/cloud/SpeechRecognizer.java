// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
// Dictation. No speech service is behind it: startListening returns an error code.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends SpeechEngine {
    private SpeechRecognizer(InitListener listener) {
        super(listener);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    /** 0 when a session started; an error code otherwise. */
    public int startListening(RecognizerListener listener) {
        return SpeechUtility.getUtility() == null ? ERROR_NOT_INIT : ERROR_ENGINE_UNAVAILABLE;
    }
}
