/*
 * Downloads one image and saves it to the public Pictures directory, under the "YueXiang"
 * subfolder. The file name is the last segment of the URL. It then asks the media scanner to index
 * the file. The runnable reports one of three outcomes through ImageSaveCallback: onSuccess,
 * onCached or onFailure. It must run off the main thread because Glide's get() blocks until the
 * bitmap loads, and the callback fires on that same worker thread.
 */
package com.galvovex.product.newsdetail.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveTask implements Runnable {
    private String imageUrl;
    private Context context;
    private ImageSaveCallback callback;
    private File file;

    public ImageSaveTask(Context context, String imageUrl,ImageSaveCallback callback) {
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.context=context;
    }

    @Override
    public void run() {
        Bitmap bmp = null;
        try {

            File dirs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            File photoDir = new File(dirs, "YueXiang"); //指定的文件夹
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }

            // Takes everything after the last slash. For example, "a/b/pic.jpg" becomes "pic.jpg",
            // and a query string stays part of the name. With no slash, lastIndexOf gives -1 and
            // the whole URL is used.
            int lastIndexOf = imageUrl.lastIndexOf("/");
            String fileName = imageUrl.substring(lastIndexOf + 1);
            file= new File(photoDir, fileName); //指定文件名字
            // The return still runs the finally block. There bmp is null and the file exists,
            // which selects onCached.
            if(file.exists()){
                // already saved; reported as cached in the finally block
                return;
            }

            bmp = Glide.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE) // original size
                    .get();

            if (bmp != null) {
                saveBitmap(context,bmp);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A decoded bitmap whose file was written gives onSuccess. An existing file without a
            // bitmap gives onCached. A download or write that failed leaves no file and gives
            // onFailure.
            if(bmp!=null&&file.exists()){
                callback.onSuccess(bmp);
            }else{
                if (file.exists()) {
                    callback.onCached();
                } else {
                    callback.onFailure();
                }
            }
        }
    }

    /**
     * Writes to the file field that run() set, so it is only meaningful after run() has chosen the
     * name. The image is always encoded as JPEG at quality 100, whatever the URL's extension.
     * Write errors are printed and swallowed, and the scan broadcast is sent anyway.
     */
    public void saveBitmap(Context context, Bitmap bitmap) {

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));


    }

    /**
     * Exactly one method is called per run, from the worker thread.
     */
    public interface ImageSaveCallback {
        void onSuccess(Bitmap bitmap);

        void onCached();

        void onFailure();
    }
}
