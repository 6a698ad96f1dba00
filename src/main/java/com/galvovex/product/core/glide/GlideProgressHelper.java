/*
 * Lazily builds one shared OkHttp client whose network interceptor swaps each response body for a
 * ProgressResponseBody. That wrapper reads through a counting source, and every read reports the
 * running byte total to all listeners in the static list. Listeners are not tied to a request, so
 * each one hears about every download on this client and must tell images apart itself.
 */
package com.galvovex.product.core.glide;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * The OkHttp client Glide loads images with. Every response body it reads reports its progress
 * to the registered listeners.
 */
public class GlideProgressHelper {

    /**
     * A copy-on-write list lets register and unregister run on the UI thread while network threads
     * loop over it in read, without a ConcurrentModificationException.
     */
    private static final List<ProgressListener> listeners = new CopyOnWriteArrayList<ProgressListener>();
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(response.body()))
                                    .build();
                        }
                    })
                    .build();
        }
        return client;
    }

    public static void register(ProgressListener listener) {
        // The contains check keeps a listener from being added twice and getting each update
        // twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(ProgressListener listener) {
        listeners.remove(listener);
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The counting source is built once and reused, so every read of the body goes through
            // the same running total.
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source delegate) {
            return new ForwardingSource(delegate) {
                long totalRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // The end-of-stream -1 adds nothing, so the total stops at the full size. For
                    // example, reads of 8192, 4000 and then -1 report 8192, 12192 and 12192, and
                    // only the last has isDone true.
                    totalRead += read != -1 ? read : 0;
                    for (ProgressListener listener : listeners) {
                        // contentLength is -1 when the server sends no length, so listeners must
                        // not divide by it unchecked.
                        listener.onProgress(totalRead, contentLength(), read == -1);
                    }
                    return read;
                }
            };
        }
    }
}
