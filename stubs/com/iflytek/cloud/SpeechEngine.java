// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
// What the recogniser and the synthesiser share: parameters, and the start-up report. Ready
// (code 0) only after SpeechUtility.createUtility. There is no speech service behind it, so a
// session cannot start: starting one returns ERROR_ENGINE_UNAVAILABLE.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

abstract class SpeechEngine {
    public static final int ERROR_NOT_INIT = 21001;
    public static final int ERROR_ENGINE_UNAVAILABLE = 21002;

    private final Map<String, String> parameters = new HashMap<>();

    SpeechEngine(final InitListener listener) {
        final int code = SpeechUtility.getUtility() == null ? ERROR_NOT_INIT : 0;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(code);
                }
            });
        }
    }

    /** "params" with null clears all parameters. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }
}
