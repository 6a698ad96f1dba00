/*
 * Drives an in-app upgrade. onUpdateResult receives the version check result, and when it reports
 * a new version the user has not chosen to ignore, showUpdateDialog offers it. Accepting calls
 * startDownload, which shows a progress dialog, enqueues the APK with the system DownloadManager,
 * and registers a completion broadcast receiver and a content observer on the downloads table.
 * Both of these call queryDownloadStatus, which reads the download's row and posts numbered
 * messages to a Handler that updates the progress bar and shows toasts. On success it checks that
 * the APK has this app's package name and matching signatures before opening the system installer.
 */
package com.galvovex.product.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.ui.ActionSheetDialog;
import com.galvovex.product.home.view.BaseView;
import com.galvovex.product.home.view.UpdateVersionDialog.UpdateDialog;
import com.galvovex.product.view.updateversionprogress.NumberProgressBar;
import com.galvovex.product.view.updateversionprogress.UpdateProgressListener;

import java.io.File;
import java.util.Arrays;

/**
 * 版本更新
 */

public class UpdateDownloadUtil implements BaseView {

    private UpdateDialog updateDialog;//提示对话框
    private Activity activity;
    private final Context context;
    private ActionSheetDialog progressDialog;//下载对话框
    /**
     * Controls whether declining an update (or accepting an optional one) stores this version as
     * ignored. The dialog's check icon toggles it; it starts true.
     */
    private boolean rememberIgnore = true;
    private final CacheManager cacheManager;
    private ReaderApplication application;
    private NumberProgressBar progressBar;
    /**
     * Id of the enqueued download. It filters every status query and is used to remove a failed
     * download; it stays 0 until startDownload enqueues.
     */
    long downloadId = 0;
    /**
     * Created in startDownload on the calling thread's looper. sendHandlerMessage and the failure
     * branch post to it, so startDownload must run first.
     */
    private Handler handler;

    /**
     * Written by queryDownloadStatus, possibly off the main thread, and read by the handler when
     * messages 0 and 1 arrive.
     */
    private int maxProgress;//文件总大小
    private int currentProgress;//当前下载进大小

    private TextView updateContentView;
    private TextView downloadButton;


    // 不管什么下载都应该定义常数，然后用内容观察者观察
    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadManager downloadManager;
    private DownloadObserver downloadObserver;
    private BroadcastReceiver downloadReceiver;


    public UpdateDownloadUtil(Context context) {
        this.context = context;

        // The cast throws ClassCastException unless the context is an Activity. The activity is
        // finished when a forced update is declined.
        activity = (Activity) context;
        application = ReaderApplication.getInstance();

        cacheManager = CacheManager.getInstance(ReaderApplication.instance);
    }

    /**
     * 更新提示dialog
     *
     * @param versionName
     * @param URL
     * @param content
     * @param channelName
     * @param versionState
     */
    public void showUpdateDialog(final String versionName, final String URL, String content, String channelName, final int versionState) {

        if (updateDialog == null) {
            updateDialog = new UpdateDialog(context);
        }

        //设置更新弹出框的类型
        updateDialog.setCheckState(versionState);

        updateDialog.setTitle("有新版本啦！")
                .setMessage(content)
                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining a forced update finishes the activity, clears the application
                        // and ends the process, so the app cannot continue without upgrading. For
                        // an optional update, the version name is stored under a per-site key, or
                        // cleared to "" when the box is unchecked. onUpdateResult skips any
                        // version equal to the stored one.
                        dialog.cancel();
                        if (versionState == 1) {
                            activity.finish();
                            ReaderApplication.getInstance().clearAndExit();
                            System.exit(0);
                        } else {
                            if (rememberIgnore) {
                                cacheManager.put("cache_ignore_update_version__siteID_" + ReaderApplication.siteId, versionName);
                            } else {
                                cacheManager.put("cache_ignore_update_version__siteID_" + ReaderApplication.siteId, "");
                            }
                        }
                    }
                })
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only an optional update records the ignore choice here, so with the box
                        // checked, a user who starts the download is not prompted again for this
                        // version.
                        if (versionState == 0) {
                            if (rememberIgnore) {
                                cacheManager.put("cache_ignore_update_version__siteID_" + ReaderApplication.siteId, versionName);
                            } else {
                                cacheManager.put("cache_ignore_update_version__siteID_" + ReaderApplication.siteId, "");
                            }
                        }

                        dialog.cancel();
                        Log.i("UpdateDownloadUtil", "onClick: 点击了确定");
                        // When StringUtils2.isEmpty reports the URL empty, the dialog closes
                        // without starting a download.
                        if (StringUtils2.isEmpty(URL)) {
                            return;
                        }
                        //启动下载

                        startDownload(URL, content, versionState);
                    }
                });
        //dialog显示
        updateDialog
                .create()
                .show();
        final ImageView checkIcon = updateDialog.getCheckBox();
        // Each tap flips rememberIgnore and swaps the icon between the normal and pressed checkbox
        // images, so the image tracks the flag.
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rememberIgnore) {
                    //取消选中
                    rememberIgnore = false;
                    checkIcon.setImageResource(R.drawable.checkbox_normal);
                } else {
                    rememberIgnore = true;
                    checkIcon.setImageResource(R.drawable.checkbox_press);
                }
            }
        });
    }

    /**
     * 开始下载数据
     *
     * @param URL
     */
    private void startDownload(String URL, String content, final int type) {
        // Message codes: 0 sets the bar's maximum and progress, 1 sets only progress, 2 closes the
        // dialog and reports completion, 3 reports that the downloaded file failed its checks, and
        // -1 closes the dialog and shows the "error" string from the message's Bundle. The Handler
        // is bound to the looper of the thread that calls startDownload (the dialog click, so the
        // main thread), which lets the observer and receiver update views through it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    Bundle data;
                    switch (msg.what) {
                        case 0:
                            progressBar.setMax(maxProgress);
                            progressBar.setProgress(currentProgress);
                            break;
                        case 1:
                            progressBar.setProgress(currentProgress);
                            break;
                        case 2:
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                            Toast.makeText(context, "文件下载完成", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            //文件解析失败
                            Toast.makeText(context, "文件解析失败", Toast.LENGTH_SHORT).show();
                            break;
                        case -1:
                            data = msg.getData();
                            String error = data.getString("error");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
        //进度dialog

        if (progressDialog == null) {
            progressDialog = new ActionSheetDialog(context, R.style.ActionSheetDialogStyle);
        }
        progressDialog.show();
        updateContentView = (TextView) progressDialog.findViewById(R.id.update_content);
        if (!StringUtils2.isEmpty(content)) {
            updateContentView.setText(content);
        } else {
            updateContentView.setText("");
        }
        downloadButton = (TextView) progressDialog.findViewById(R.id.download);
        // For an optional update (type 0), the button only dismisses the dialog; DownloadManager
        // keeps downloading and the receiver still launches the installer. A forced update (type
        // 1) gets an inert button and a dialog that cannot be cancelled.
        if (type == 0) {
            downloadButton.setText("下载完成喊我哦~");
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.cancel();
                    }
                }
            });
        } else if (type == 1) {
            downloadButton.setText("请耐心等候~");
            downloadButton.setClickable(false);
            progressDialog.setCancelable(false);
        }

        // The theme colour is applied only when the application config supplies one.
        // Color.parseColor throws on a malformed value.
        if (application != null && application.uiConfig != null && !StringUtils2.isEmpty(application.uiConfig.getThemeColor())) {
            downloadButton.setTextColor(Color.parseColor(application.uiConfig.getThemeColor()));
        }



        progressBar = (NumberProgressBar) progressDialog.findViewById(R.id.numberbar);
        progressBar.setOnProgressBarListener(new UpdateProgressListener() {
        });


        // Only the first call on an instance enqueues a download and registers the listeners.
        // Later calls reuse downloadManager and just show the progress dialog again.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(URL);
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
            // The saved file name is the URL's last path segment, so a URL ending in
            // /files/reader.apk is saved as reader.apk in the public Downloads folder.
            String name = URL.substring(URL.lastIndexOf("/") + 1);


            // Downloads are allowed over mobile data or Wi-Fi, but not while roaming.
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)//下载时网络（wifi/移动）
                    .setAllowedOverRoaming(false)//漫游网络是否可以下载
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);

            downloadId = downloadManager.enqueue(request);

            // This broadcast fires when any download in the system completes, not only this one.
            // queryDownloadStatus filters by downloadId, so other downloads only cause an extra
            // query.
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    long longExtra = intent.getLongExtra(downloadManager.EXTRA_DOWNLOAD_ID, 0);
                    Log.v("tag", "" + longExtra);
                    Log.i("UpdateDownloadUtil", "onReceive: ");
                    queryDownloadStatus();
                }
            };
            //注册简单的广播接收者
            this.context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.
                    ACTION_DOWNLOAD_COMPLETE));
            //创建内容观察者，下载记录变化时查询下载状态
            downloadObserver = new DownloadObserver(null);
            // With a null Handler, onChange is not posted to any looper, so queryDownloadStatus
            // can run off the main thread. For this reason it reaches the UI only by posting to
            // handler.
            this.context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, downloadObserver);
        }
    }

    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // The query returns no row if the download has been removed. A non-null cursor is closed
        // at the end of the method either way.
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int columnTitle = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int columnTotalSize = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int columnBytesDownload = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int columnUri = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            int columnPath = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
            String title = c.getString(columnTitle);
            int fileSize = c.getInt(columnTotalSize);
            int bytesDL = c.getInt(columnBytesDownload);
            String column_uri = c.getString(columnUri);
            int reason = c.getInt(columnReason);

            Log.d("tag", title + "\n" + "path:" + column_uri + "\n" +
                    "Downloaded " + bytesDL + " / " + fileSize);
            // PAUSED and PENDING have no break and fall into RUNNING, so all three refresh the
            // maximum and the current progress.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.v("tag", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("tag", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    maxProgress = fileSize;
                    sendHandlerMessage(0);
                    Log.v("tag", "STATUS_RUNNING");
                    currentProgress = bytesDL;
                    sendHandlerMessage(1);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.v("tag", "下载完成");
                    // Both the receiver and the observer can report success, so a second pass
                    // throws when it unregisters listeners that are already gone. The catch
                    // absorbs this and processing continues.
                    try {
                        //移除监听
                        context.getContentResolver().unregisterContentObserver(downloadObserver);
                        context.unregisterReceiver(downloadReceiver);
                        downloadReceiver.clearAbortBroadcast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendHandlerMessage(2);
                    //启动安装
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    //兼容安卓 7.0+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File file = null;
                        if (!StringUtils2.isEmpty(column_uri)) {
                            Uri uri = Uri.parse(column_uri);
                            file = new File(uri.getPath());
                        }
                        // A missing or non-regular file, or one that fails the signature check,
                        // sends message 3 and breaks out before startActivity.
                        if (file == null || !file.isFile() || !file.exists() || !isSignedLikeInstalledApp(file)) {
                            sendHandlerMessage(3);
                            break;
                        }
                        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");//构造一个Intent


                    } else {
                        File file = null;
                        if (!StringUtils2.isEmpty(column_uri)) {
                            file = new File(Uri.parse(column_uri).getPath());
                        }
                        if (file == null || !file.isFile() || !isSignedLikeInstalledApp(file)) {
                            sendHandlerMessage(3);
                            break;
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Below 7.0, the local file URI from DownloadManager is passed straight to
                        // the installer.
                        intent.setDataAndType(Uri.parse(column_uri), "application/vnd.android.package-archive");
                    }
                    context.startActivity(intent);


                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.v("tag", "STATUS_FAILED");
                    Message failMessage = new Message();
                    failMessage.what = -1;
                    Bundle failData = new Bundle();
                    failData.putString("error", "文件下载失败");
                    failMessage.setData(failData);
                    handler.sendMessage(failMessage);
                    // Besides posting the error, the failed entry is removed from DownloadManager
                    // and the completion receiver is unregistered.
                    downloadManager.remove(downloadId);
                    context.unregisterReceiver(downloadReceiver);
                    break;
            }
        }
        if (c != null) {
            c.close();
        }
    }

    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads signatures from the downloaded archive and from the installed package. The
            // result is true only when the archive's package name is this app's and both signature
            // arrays are equal element by element, in the same order. It is false when the archive
            // cannot be parsed, has no signatures, the installed package has no signatures, or the
            // lookup fails.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onUpdateResult(String mobileManager, String versionName, String downloadContent, String content, String forceUpdateType, int updateSource) {
        // Only mobileManager equal to "Yes" leads to any action; "No" and other non-blank values
        // do nothing. forceUpdateType is passed as channelName and updateSource as versionState,
        // so updateSource decides whether the update is forced (1) or optional.
        if (!StringUtils.isBlank(mobileManager) && "Yes".equals(mobileManager)) {
            //存在新版本
            if (!versionName.equals(cacheManager.getAsString("cache_ignore_update_version__siteID_" + ReaderApplication.siteId))) {
                showUpdateDialog(versionName, downloadContent, content, forceUpdateType, updateSource);
            }
        } else if (!StringUtils.isBlank(mobileManager) && "No".equals(mobileManager)) {
            //版本无更新信息
        } else if (!StringUtils.isBlank(mobileManager)) {
            //其他错误
        }

    }


    class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change the downloads provider reports under DOWNLOADS_URI re-reads this
            // download's status.
            queryDownloadStatus();
        }
    }

    private void sendHandlerMessage(int what) {
        // Requires handler, which startDownload creates before any listener is registered.
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }
}
