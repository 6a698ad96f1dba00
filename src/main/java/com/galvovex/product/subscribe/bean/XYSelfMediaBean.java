/*
 * Models a versioned list of XYEntity records parsed from JSON by Gson. Each record has a tag, an
 * id, a topic, a banner, an icon, a description, a subscriber count and an article count. The
 * outer class and the nested class each have static factories that parse either one object or a
 * JSON array. XYEntity equality and hashing look only at xyID, so hash-based sets and list lookups
 * treat two entities with the same id as one entity, even when their other fields differ.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XYSelfMediaBean implements Serializable {

    private String version;
    /**
     * Gson leaves this null when the JSON has no xys key, so callers must handle a null list as
     * well as an empty one.
     */
    private ArrayList<XYEntity> xys;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ArrayList<XYEntity> getXys() {
        return xys;
    }

    public void setXys(ArrayList<XYEntity> xys) {
        this.xys = xys;
    }

    public static XYSelfMediaBean objectFromData(String str) {

        return new Gson().fromJson(str, XYSelfMediaBean.class);
    }

    public static List<XYSelfMediaBean> arrayXYSelfMediaBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<XYSelfMediaBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class XYEntity implements Serializable {

        private String tag;
        private String xyID;
        private String topic;
        private String banner;
        /**
         * These ints stay 0 when the JSON leaves them out, because Gson keeps the Java default for
         * a missing field.
         */
        private int rssCount;
        private int articleCount;
        private String icon;
        private String description;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public int getRssCount() {
            return rssCount;
        }

        public void setRssCount(int rssCount) {
            this.rssCount = rssCount;
        }

        public int getArticleCount() {
            return articleCount;
        }

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        public String getXyID() {
            return xyID;
        }

        public void setXyID(String xyID) {
            this.xyID = xyID;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public static XYEntity objectFromData(String str) {

            return new Gson().fromJson(str, XYEntity.class);
        }

        public static List<XYEntity> arrayXYEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<XYEntity>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }

        @Override
        public boolean equals(Object obj) {

            if (obj instanceof XYEntity) {
                // Two entities with xyID "a" but different topics compare equal, and two entities
                // whose ids are both null are also equal.
                XYEntity compareEntity = (XYEntity) obj;
                // 按id的内容比较
                return this.xyID == null ? compareEntity.getXyID() == null : this.xyID.equals(compareEntity.getXyID());
            }
            // When obj is not an XYEntity, this falls back to Object identity, which can never
            // match, so the result is false.
            return super.equals(obj);
        }

        @Override
        public int hashCode() {

            // This stays consistent with equals. Every entity with a null id hashes to 0, and
            // entities with the same id land in the same bucket.
            return this.xyID!=null ? this.xyID.hashCode() : 0;
        }
    }
}
