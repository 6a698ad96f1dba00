// Stand-in for the Mob SMS verification SDK (cn.smssdk), which no registry serves.
// No text message is sent: a code request makes a random six-digit code for that number, which
// a test reads with getLastCode; checking passes only with that code, and reports the checked
// number as a map of "country" and "phone", as the SDK does. Both outcomes reach the registered
// handlers on the main thread.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Map<String, String> CODES = new HashMap<>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /** "+86" and "86" name the same country. */
    private static String key(String country, String phone) {
        return (country == null ? "" : country.replace("+", "")) + "/" + phone;
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.isEmpty()) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("no phone number"));
            return;
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (SMSSDK.class) {
            CODES.put(key(country, phone), code);
        }
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String issued;
        synchronized (SMSSDK.class) {
            issued = CODES.get(key(country, phone));
        }
        if (issued != null && issued.equals(code)) {
            HashMap<String, Object> checked = new HashMap<>();
            checked.put("country", country);
            checked.put("phone", phone);
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, checked);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("wrong verification code"));
        }
    }

    /** For tests: the code last issued to this number, or null. */
    public static synchronized String getLastCode(String country, String phone) {
        return CODES.get(key(country, phone));
    }

    private static void report(final int event, final int result, final Object data) {
        final List<EventHandler> handlers;
        synchronized (SMSSDK.class) {
            handlers = new ArrayList<>(HANDLERS);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
