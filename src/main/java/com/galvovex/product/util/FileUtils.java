/*
 * Maps file extensions to MediaType2 type constants and opens documents in an external viewer app.
 * getFileType compares a dot-prefixed extension case-insensitively against the extension arrays in
 * a fixed order and returns the first match, or "" when nothing matches. openFile takes the
 * extension from the title, builds a VIEW intent with a FileProvider content URI on Android 7.0
 * and later or a file URI on older versions, and sets data and MIME type only for Word, PDF, Excel
 * and PowerPoint. When no app accepts the intent, a Toast names the kind of app to install.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.galvovex.product.digital.MediaType2;

import java.io.File;

/**
 * 文件的帮助类
 *
 */
public class FileUtils {

    /**
     * Entries include the leading dot. Changing these public arrays at runtime changes what
     * getFileType returns.
     */
    public static String[] imageExtensions = { ".png", ".jpg", ".jpeg", ".gif",
    ".bmp", ".tif" };
    public static String[] videoExtensions = { ".flv", ".swf",".mkv", ".avi", ".rm",
    ".rmvb", ".mpeg", ".mpg",".ogv", ".mov", ".wmv", ".mp4", ".webm" };
    /**
     * mp3, wav, mid, ogg
     */
    public static String[] audioExtensions = { ".mp3", ".wav", ".mid", ".ogg" };
    public static String[] pptExtensions = { ".ppt", ".pptx" };
    public static String[] wordExtensions = { ".doc", ".docx" };
    public static String[] excelExtensions = { ".xls", ".xlsx" };
    public static String[] pdfExtensions = { ".pdf" };
    public static String[] archiveExtensions = { ".rar", ".zip", ".tar", ".gz", ".7z", ".bz2", ".cab" };



    /**
     * 获取文件是什么类型的
     */
    public static String getFileType(String extension) {
        // The argument must include its dot: ".JPG" matches imageExtensions and returns
        // MediaType2.imageType, while "jpg" returns "". ".txt" is tested first, and each later
        // group returns on its first match.
        String fileType = "";
        if (extension.equalsIgnoreCase(".txt")) {
            fileType = MediaType2.txtType;
        } else {
            for (int i = 0; i < imageExtensions.length; i++) {
                if (extension.equalsIgnoreCase(imageExtensions[i])) {
                    fileType = MediaType2.imageType;
                    return fileType;
                }
            }
            for (int i = 0; i < videoExtensions.length; i++) {
                if (videoExtensions[i].equalsIgnoreCase(extension)) {
                    fileType = MediaType2.videoType;
                    return fileType;
                }
            }
            for (int i = 0; i < audioExtensions.length; i++) {
                if (audioExtensions[i].equalsIgnoreCase(extension)) {
                    fileType = MediaType2.audioType;
                    return fileType;
                }
            }

            for (int i = 0; i < pptExtensions.length; i++) {
                if (pptExtensions[i].equalsIgnoreCase(extension)) {
                    fileType = MediaType2.pptType;
                    return fileType;
                }
            }
            for (int i = 0; i < wordExtensions.length; i++) {
                if (wordExtensions[i].equalsIgnoreCase(extension)) {
                    fileType = MediaType2.wordType;
                    return fileType;
                }
            }
            for (int i = 0; i < excelExtensions.length; i++) {
                if (excelExtensions[i].equalsIgnoreCase(extension)) {
                    fileType = MediaType2.excelType;
                    return fileType;
                }
            }
            for (int i = 0; i < pdfExtensions.length; i++) {
                if (pdfExtensions[i].equalsIgnoreCase(extension)) {
                    fileType = MediaType2.pdfType;
                    return fileType;
                }
            }
            for (int i = 0; i < archiveExtensions.length; i++) {
                if (archiveExtensions[i].equalsIgnoreCase(extension)) {
                    fileType = MediaType2.zipType;
                    return fileType;
                }
            }
        }
        return fileType;
    }




    /**
     * 打开文件
     */
    public static void openFile(Context mContext,String title,String filePath) {
        // The extension comes from the title, not from filePath; a title with no dot gives an
        // empty extension. "report.final.docx" yields ".docx".
        String extension = title.lastIndexOf(".") >= 0 ? title.substring(title.lastIndexOf(".")) : "";
        // An extension that matches nothing gives "", which fails every type check below.
        String fileType = FileUtils.getFileType(extension);
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里的第二个参数也就是主要参数，需要跟manifest里的provider注册的参数一致
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.galvovex.minxian.provider", file);
            // granting temporary permission to provide the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Only these four types get data and a MIME type. For images, video, audio, archives
            // or unknown types the intent carries neither.
            if (fileType.equals(MediaType2.wordType)) {
                intent.setDataAndType(contentUri, "application/msword");
            } else if (fileType.equals(MediaType2.pdfType)) {
                intent.setDataAndType(contentUri, "application/pdf");
            } else if (fileType.equals(MediaType2.excelType)) {
                intent.setDataAndType(contentUri, "application/vnd.ms-excel");
            } else if (fileType.equals(MediaType2.pptType)) {
                intent.setDataAndType(contentUri, "application/vnd.ms-powerpoint");
            }

        } else {
            Uri uri = Uri.fromFile(file);
            if (fileType.equals(MediaType2.wordType)) {
                intent.setDataAndType(uri, "application/msword");
            } else if (fileType.equals(MediaType2.pdfType)) {
                intent.setDataAndType(uri, "application/pdf");
            } else if (fileType.equals(MediaType2.excelType)) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (fileType.equals(MediaType2.pptType)) {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }

        try {
            // When no installed app matches the intent, startActivity throws
            // ActivityNotFoundException, which is caught below.
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Types other than the four document kinds fail without any message.
            if (fileType.equals(MediaType2.wordType)) {
                Toast.makeText(mContext, "请先安装相关WORD程序", Toast.LENGTH_SHORT).show();
            } else if (fileType.equals(MediaType2.pdfType)) {
                Toast.makeText(mContext, "请先安装相关PDF程序", Toast.LENGTH_SHORT).show();
            } else if (fileType.equals(MediaType2.excelType)) {
                Toast.makeText(mContext, "请先安装相关EXCLE程序", Toast.LENGTH_SHORT).show();
            } else if (fileType.equals(MediaType2.pptType)) {
                Toast.makeText(mContext, "请先安装相关PPT程序", Toast.LENGTH_SHORT).show();
            }
        }
    }




}
