/*
 * Downloads a URL to a file through one shared OkHttpClient and reports through a
 * DownloadListener. download only enqueues the request, so the listener's methods run on OkHttp's
 * background threads, and views must be updated by posting to the main thread. The body is
 * streamed in 2 KB chunks, with progress reported after each chunk, and the call ends with
 * onSuccess or onFailure.
 */
package com.galvovex.product.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 初次使用需要调用 getInstance方法
 */
public class FileDownloader {
    private static FileDownloader instance;
    /**
     * One client serves every download, so connections and threads are reused across calls.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(String url, final String dirPath, final String fileName, final DownloadListener listener) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // The directory is created before the HTTP status is checked, so it stays even
                // when the download fails.
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dirPath, fileName);
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    long length = response.body().contentLength();
                    long sum = 0L;
                    // FileOutputStream truncates an existing file of the same name, so it is
                    // overwritten.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 1024 bytes read of a 4096-byte body gives 1024 / 4096 × 100 =
                        // 25. The division is done in float before truncating to int.
                        final int progress = (int) (sum * 1.0f / length * 100);
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    // onSuccess is only reached for a successful HTTP status; other statuses go to
                    // onFailure.
                    listener.onSuccess(file);
                } catch (Exception e) {
                    listener.onFailure(e);
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }
        });
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onFailure(Exception exception);
    }
}
