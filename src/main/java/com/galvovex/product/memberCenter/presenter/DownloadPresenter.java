/*
 * Downloads a file from a URL into the font directory with FileDownloader and relays the task's
 * lifecycle to SettingsView. Pending starts it, progress reports a 0–100 percentage, and
 * completion or error ends it with true or false. Warn and paused events are ignored.
 */
package com.galvovex.product.memberCenter.presenter;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.memberCenter.view.SettingsView;

public class DownloadPresenter {


    private SettingsView view;

    public DownloadPresenter(SettingsView view) {
        this.view = view;
    }

    public void download(String url) {
        // A null URL starts nothing and sends no view callback.
        if (url != null) {
            // The file name is everything after the last slash, so a URL ending in "/fonts/a.ttf"
            // is saved in the font directory as "a.ttf". A URL ending in a slash gives an empty
            // name.
            String fileName = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());
            String path = FileUtils.getFontDir() + fileName;
            String farmeUrl=url;
            // 修正只带一个斜杠的 "http:/" 前缀
            if(!url.contains("http://")){
                farmeUrl = url.replace("http:/", "http://");
            }

            FileDownloader.getImpl().create(farmeUrl)
                    .setPath(path)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            view.onDownloadStarted();
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Float arithmetic keeps soFarBytes * 100 from overflowing int on
                            // large files before the division. For example, 512 of 2048 bytes
                            // gives 25.
                            int count = (int) (((float) soFarBytes * 100) / totalBytes);
                            view.showProgress(count);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            view.onDownloadFinished(true);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            view.onDownloadFinished(false);
                        }
                    }).start();
        }
    }
}
