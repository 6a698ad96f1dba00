/*
 * Gson data model for one e-paper article's detail: text fields, images, attachments and related
 * articles. The static objectFromData helpers build an instance from a JSON string. RelatedEntity
 * also offers list parsing, and overloads that first pull the payload out from under a key of an
 * outer JSON object.
 */
package com.galvovex.product.digital.epaper.bean;

import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EpaperNewsDetailResponse implements Serializable {

    public int articleType;
    public String author;
    public String collaborator;
    public String editor;
    public String fileId;
    public String layout;
    public String layoutId;
    public String publishtime;
    public String subtitle;
    public String title;
    public long version;
    public String source;
    public String attAbstract;
    public String shareUrl;
    public String content;
    public int discussClosed;
    public ArrayList<NewsDetailResponse.ImagesBean> images;
    public List<AttachmentBean> attachment;

    /**
     * Related articles are private with a getter and setter. Gson fills private fields by
     * reflection, so the JSON key must still be "related".
     */
    private ArrayList<RelatedEntity> related;

    public ArrayList<RelatedEntity> getRelated() {
        return related;
    }

    public void setRelated(ArrayList<RelatedEntity> related) {
        this.related = related;
    }

    /**
     * Builds a new Gson per call and maps the whole string onto this class. Malformed JSON throws
     * Gson's JsonSyntaxException, which is not caught here.
     */
    public static EpaperNewsDetailResponse objectFromData(String str) {

        return new Gson().fromJson(str, EpaperNewsDetailResponse.class);
    }

    /**
     * One attachment of the article: its content text, a numeric type and a URL.
     */
    public static class AttachmentBean implements Serializable {

        public String content;
        public int type;
        public String url;

        public static AttachmentBean objectFromData(String str) {

            return new Gson().fromJson(str, AttachmentBean.class);
        }

    }

    public static class RelatedEntity {

        private int relId;
        private String relUrl;
        private int articleType;
        private int sourceID;
        private String title;
        private String publishtime;
        private String source;

        public static RelatedEntity objectFromData(String str) {

            return new Gson().fromJson(str, RelatedEntity.class);
        }

        /**
         * getString(key) returns the value under key as text; a nested object comes back as its
         * JSON text, which Gson then parses. A missing key or invalid outer JSON raises
         * JSONException, which is printed, and null is returned.
         */
        public static RelatedEntity objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), RelatedEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The TypeToken keeps the generic element type so Gson builds RelatedEntity objects and
         * not raw maps.
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Same lookup as the single-object overload. On JSONException it returns an empty list
         * instead of null, so callers can iterate without a null check.
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public int getSourceID() {
            return sourceID;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public void setRelUrl(String relUrl) {
            this.relUrl = relUrl;
        }

        public int getRelId() {
            return relId;
        }

        public void setRelId(int relId) {
            this.relId = relId;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }
    }
}
