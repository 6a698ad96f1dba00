// Stand-in for ProgressManager (me.jessyan.progressmanager), which no registry serves.
// Wraps a request body and reports the bytes written to the listeners, on the main thread,
// each time the percent moves and at the end.
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestBody delegate;
    private final List<ProgressListener> listeners;
    private final long id = NEXT_ID.incrementAndGet();

    public ProgressRequestBody(RequestBody delegate, List<ProgressListener> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

    public long getId() {
        return id;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;
            int lastPercent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                // This reports whenever the whole percent changes, while the library reports at
                // most once per refresh interval and adds speed figures.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    report(written, total, total > 0 && written >= total);
                }
            }
        });
        delegate.writeTo(counting);
        counting.flush();
        if (total <= 0) {
            report(total, total, true);
        }
    }

    private void report(long written, long total, boolean finish) {
        final ProgressInfo info = new ProgressInfo(id);
        info.update(written, total, finish);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    listener.onProgress(info);
                }
            }
        });
    }
}
