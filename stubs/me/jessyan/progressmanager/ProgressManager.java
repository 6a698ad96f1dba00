// Stand-in for ProgressManager (me.jessyan.progressmanager), which no registry serves.
// Listeners are kept by request URL. A client built through with(builder) wraps the body of
// every request to such a URL so that its upload progress reaches those listeners; a failed
// request is reported to them through onError.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressRequestBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    private final Map<String, List<ProgressListener>> requestListeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            List<ProgressListener> listeners = listenersFor(request.url().toString());
            if (listeners == null || request.body() == null) {
                return chain.proceed(request);
            }
            final ProgressRequestBody body = new ProgressRequestBody(request.body(), listeners);
            try {
                return chain.proceed(request.newBuilder().method(request.method(), body).build());
            } catch (final IOException e) {
                for (final ProgressListener listener : listeners) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(body.getId(), e);
                        }
                    });
                }
                throw e;
            }
        }
    };

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /** Adds the interceptor that reports request body progress to the client being built. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(interceptor);
    }

    public void addRequestListener(String url, ProgressListener listener) {
        synchronized (requestListeners) {
            List<ProgressListener> list = requestListeners.get(url);
            if (list == null) {
                list = new ArrayList<>();
                requestListeners.put(url, list);
            }
            list.add(listener);
        }
    }

    private List<ProgressListener> listenersFor(String url) {
        synchronized (requestListeners) {
            List<ProgressListener> list = requestListeners.get(url);
            return list == null ? null : new ArrayList<>(list);
        }
    }
}
