/*
 * Holds template descriptors for the article detail page and the share page, each a TemplateBean
 * with a path, upload time, file name and two URLs. The Context constructor gives both templates
 * empty strings and a zero upload time, so getters on that instance return non-null values.
 * Gson-built instances keep null for any key the JSON omits, including a whole missing template.
 * Parsing uses the same two objectFromData overloads as the other configuration beans.
 */
package com.galvovex.product.welcome.beans;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板设置，包括新闻详情模板和分享页模板。
 */
public class AppTemplateConfBean implements Serializable {

    private int status;
    private TemplateBean articleTemplate;//新闻详情页模板
    private TemplateBean shareTemplate;//新闻分享页模板
    public AppTemplateConfBean() {

    }
    public AppTemplateConfBean(Context context)
    {
        super();
        this.status = 0;
        // Each template gets its own TemplateBean, so changing one through the reference its
        // getter returns leaves the other untouched.
        this.articleTemplate = new TemplateBean(context);
        this.shareTemplate = new TemplateBean(context);

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TemplateBean getArticleTemplate() {
        return articleTemplate;
    }

    public void setArticleTemplate(TemplateBean articleTemplate) {
        this.articleTemplate = articleTemplate;
    }

    public TemplateBean getShareTemplate() {
        return shareTemplate;
    }

    public void setShareTemplate(TemplateBean shareTemplate) {
        this.shareTemplate = shareTemplate;
    }

    public static AppTemplateConfBean objectFromData(String str) {

        return new Gson().fromJson(str, AppTemplateConfBean.class);
    }

    public static AppTemplateConfBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AppTemplateConfBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class TemplateBean implements Serializable{
        private String path;
        /**
         * Read by Gson as a JSON number; a Gson-built instance keeps 0 when the key is absent.
         */
        private long uploadTime;
        private String fileName;
        private String url;
        private String url2;

        public TemplateBean() {
        }
        /**
         * Starts every string as empty and uploadTime at zero.
         */
        public TemplateBean(Context context) {
            super();
            this.path = "";
            this.uploadTime = 0L;
            this.fileName = "";
            this.url = "";
            this.url2 = "";

        }

        public String getUrl2() {
            return url2;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static TemplateBean objectFromData(String str) {

            return new Gson().fromJson(str, TemplateBean.class);
        }

        /**
         * Prints the stack trace and returns null if str is malformed or has no member named key;
         * otherwise parses that member's text.
         */
        public static TemplateBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), TemplateBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

}
