/*
 * Fetches column and article-list JSON over HTTP and caches it as files through FileUtils.
 * downloadColumn is the main path: it checks for an existing cached file and may answer from that
 * cache. Otherwise it opens a stream with getInputStream, validates the body, saves it, and can
 * also wrap it as a JavaScript template via saveArticleTemplate. fetchContent is a separate text
 * fetch that writes no files. Both fetch methods store the last requested URL in the shared url
 * field.
 */
package com.galvovex.product.helper;

import android.content.Context;
import android.util.Log;

import com.galvovex.product.ReaderApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnDownloader {

    private static final String logTag = "e";
    /**
     * Overwritten by every call to getInputStream and fetchContent, so it only holds the most
     * recent request's URL.
     */
    private URL url = null;
    private String cookiePath = "/data/data/com.galvovex.product/files/FounderReader/cookie.txt";

    /**
     * 根据URL得到输入流
     *
     * @param urlStr
     * @return 输入流，失败时为 null
     */
    public InputStream getInputStream(String urlStr) {

        Log.i(logTag, "getInputStreamFromUrl:--->" + urlStr);

        // 空串仍会尝试建立连接，并在 MalformedURLException 中处理
        if (urlStr == null || (!"".equals(urlStr)
                && !urlStr.startsWith("http://")
                && !urlStr.startsWith("https://"))) {
            Log.i(logTag,
                    "getInputStreamFromUrl: url error, url=== " + urlStr);
            return null;
        }

        InputStream urlStream = null;

        try {
            url = new URL(urlStr);

            // Connect timeout is 5 s and read timeout is 10 s; when either expires, the
            // IOException branch returns null.
            HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
            // 设置超时
            urlConn.setConnectTimeout(5 * 1000);
            urlConn.setReadTimeout(10 * 1000);

            urlStream = urlConn.getInputStream();
        } catch (MalformedURLException e) {
            Log.i(logTag,
                    "getInputStreamFromUrl:MalformedURLException, url=== "
                            + urlStr);
            return urlStream;
        } catch (IOException e) {
            Log.i(logTag, "getInputStreamFromUrl: IOException, "
                    + e.toString());
            return urlStream;
        }

        return urlStream;
    }

    /***
     * 有数据来源
     * @param jsonStr
     * @param context
     * @param fileId
     */
    public boolean saveArticleTemplate(String jsonStr, Context context, String fileId,Map<String, String> settingMap,String fileFolder ){
        //保存文章及栏目列表
        JSONObject jsonArticleObj = null;
        String jsonArticleJs = null;
        try {
            // Re-serializing through JSONObject checks that the text is a JSON object and
            // normalizes its formatting. An array or invalid text returns false here.
            jsonArticleObj = new JSONObject(jsonStr);
            jsonArticleJs = jsonArticleObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Parsing succeeded here, so jsonArticleJs holds the object's JSON text.
        jsonArticleJs = "var articleJson =" + jsonArticleJs + ";";
        // Each setting becomes a quoted JS string variable, so {theme=dark} appends var
        // theme="dark"; and a null value becomes the string "null".
        if (settingMap!=null){
            Iterator<String> iterator =settingMap.keySet().iterator();
            while (iterator.hasNext()){
                String key =iterator.next();
                String value =settingMap.get(key);
                jsonArticleJs +="var "+ key+"="+JSONObject.quote(String.valueOf(value))+";" ;
            }
        }

        // Writes the same script twice. The result of this first save is ignored; only the copy
        // under FounderReader/localClientTemplate decides the return value.
        FileUtils.saveFile(context, fileFolder, fileId, jsonArticleJs.getBytes(), FileUtils.defaultStorage);

        return FileUtils.saveFile(context, "FounderReader" + File.separator + "localClientTemplate", fileId, jsonArticleJs.getBytes(), FileUtils.defaultStorage);
    }

    /**
     * 下载栏目，文章列表json数据到本地目录
     *
     * @param urlStr         请求url
     * @param folderName     json文件夹名称
     * @param fileName       json文件名称
     * @param mirrorCategory
     * @return 0 成功，1 使用缓存，-1 失败
     */
    public int downloadColumn(Context context, String urlStr, String folderName,
                              String fileName, int mirrorCategory, String fileId,Map<String, String> settingMap,boolean isJsonStr) {
        InputStream in = null;
        int res = -1;

        try {
            byte[] buff = null;
            // An existing file decides between the cached path and the first-download path below,
            // and only the cached path can return 1.
            if (FileUtils.fileExists(context, folderName, fileName,
                    mirrorCategory)) {
                Log.e("AAA","AAA---download-column-0:"+urlStr);
                File fileTemplateDown = FileUtils.getFile(context,
                        folderName, fileName,
                        mirrorCategory);
                Date dateTemplateDownloadTime = new Date(fileTemplateDown.lastModified());
                Date dateShort = new Date();

                // A cache hit needs an article-list file younger than 300000 ms (five minutes)
                // while the debug flag is off. A file written 120000 ms ago returns 1; one written
                // 400000 ms ago is fetched again.
                if (fileName.indexOf("getArticles_columnId_") != -1
                        && dateShort.getTime()
                        - dateTemplateDownloadTime.getTime() < 300000
                        && !ReaderApplication.isDebug) {
                    //是否联网请求过去数据，否则使用存储了的cache数据
                    Log.e("AAA","AAA-download-column-0.1:");
                    return 1;
                }
                // Clearing the flag makes a debug-forced refresh happen once; later calls fall
                // back to the five-minute cache rule.
                ReaderApplication.isDebug =false;

                Log.e("AAA","AAA-download-column-0.2:");
                in = getInputStream(urlStr);
                if (in != null) {
                    buff = FileUtils.readBytes(in);

                    String tempHtmlStr= new String(buff, "UTF-8").trim();

                    // The body is trimmed before the check so surrounding whitespace does not hide
                    // the brackets. An HTML error page fails here, and the existing cached file is
                    // left as it was.
                    if (isJsonStr){
                        if (!isJsonLike(tempHtmlStr)){//http返回的是html，直接返回错误
                            return -1;
                        }
                    }

                    // A literal "null" body from the server is treated like an empty reply,
                    // leaving res at -1 and the old file untouched.
                    if (buff != null && buff.length > 0 && !tempHtmlStr.equals("null")) {

                        boolean saveSuc = FileUtils.saveFile(context, folderName, fileName, buff, mirrorCategory);
                        if (fileId!=null){
                            // The template result is ignored; only the main file save sets res.
                            saveArticleTemplate(new String(buff, "UTF-8"), context,fileId,settingMap,folderName);
                        }
                        if (saveSuc) {
                            Log.e("AAA","AAA-download-column-0.3:");
                            res = 0;
                        }
                    }
                }

            } else {
                // No cached file exists, so this path has no freshness check and no "null" body
                // check.
                Log.e("AAA","AAA---download-column-1:"+urlStr);
                in = getInputStream(urlStr);
                buff = FileUtils.readBytes(in);
                if (buff != null && buff.length > 0) {
                    String tempHtmlStr= new String(buff, "UTF-8").trim();

                    if (isJsonStr){
                        if (!isJsonLike(tempHtmlStr)){//http返回的是html，直接返回错误
                            return -1;
                        }
                    }

                    boolean saveSuc = FileUtils.saveFile(context, folderName, fileName, buff, mirrorCategory);
                    if (fileId!=null){
                        saveArticleTemplate(tempHtmlStr, context,fileId,settingMap,folderName);
                    }
                    if (saveSuc) {
                        res = 0;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return res;
        } finally {
            // The stream is closed on every exit after it was opened, including the early -1
            // return for non-JSON bodies.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return res;
    }

    // 粗略判断内容是否为JSON数组或对象
    private boolean isJsonLike(String content){
        // Only the first and last characters are compared, so "[1,2]" and "{}" pass while "{" or
        // an empty string fail; the content is never parsed.
        boolean isLike=false;
        if (content.startsWith("[")){
            if (content.endsWith("]")){
                isLike=true;
            }
        } else  if (content.startsWith("{")){
            if (content.endsWith("}")){
                isLike=true;
            }
        }
        return isLike;
    }

    public String fetchContent(String httpUrl) {
        StringBuffer content = new StringBuffer();
        String res = "";
        System.out.println("down start");
        BufferedReader reader = null;
        try {
            url = new URL(httpUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Decodes with the platform default charset, unlike the explicit UTF-8 used in
            // downloadColumn.
            reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));

            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so a multi-line response is joined into one line.
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After an IOException, whatever was read so far is returned, possibly an empty string;
        // the method never returns null.
        res = content.toString();
        return res;
    }
}
