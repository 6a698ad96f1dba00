/*
 * Models a live broadcast parsed from JSON: main is the broadcast itself and list holds its posts,
 * both as MainEntity. A MainEntity can carry a ConfigEntity with stream and URL settings, plus
 * attachments. Everything but VideoEntity.currentStatus is read-only after parsing.
 */
package com.galvovex.product.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * data of liveView: the live itself (main) and its page of posts (list), which have the same shape.
 */
public class LivingResponse implements Serializable {

    private MainEntity main;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList for it.
     */
    private ArrayList<MainEntity> list;

    /**
     * Parses in one Gson pass; keys absent from the JSON leave the fields null or 0, so main, list
     * and config can each be null.
     */
    public static LivingResponse objectFromData(String str) {
        return new Gson().fromJson(str, LivingResponse.class);
    }

    public MainEntity getMain() {
        return main;
    }

    public ArrayList<MainEntity> getList() {
        return list;
    }

    /**
     * Serves for both the broadcast and each post, so a post may leave broadcast-only fields such
     * as config or startTime unset.
     */
    public static class MainEntity implements Serializable {
        private int fileId;
        private String title;
        private String content;
        private String user;
        private String userIcon;
        /**
         * Kept as the JSON's strings; nothing here parses them into times.
         */
        private String publishtime;
        private String startTime;
        private int status;
        private int type;
        private int discussClosed;
        private int sourceType;
        private String audioUrl;
        private long audioDuration;
        /**
         * Null when the JSON carries no config, as a post object may not.
         */
        private ConfigEntity config;
        private List<AttachmentsEntity> attachments;

        public int getFileId() {
            return fileId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUser() {
            return user;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public long getAudioDuration() {
            return audioDuration;
        }

        public ConfigEntity getConfig() {
            return config;
        }

        public List<AttachmentsEntity> getAttachments() {
            return attachments;
        }

        /**
         * A media item on a post, with an int type code, its url, and a preview image path.
         */
        public static class AttachmentsEntity implements Serializable {
            private int type;
            private String url;
            private String videoPicPath;

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getVideoPicPath() {
                return videoPicPath;
            }
        }
    }

    /**
     * URL settings and streams for the broadcast, taken as given from the JSON.
     */
    public static class ConfigEntity implements Serializable {
        private List<VideoEntity> videos;
        private String appBannerUrl;
        private String cdnUrl;
        private String recordUrl;

        public List<VideoEntity> getVideos() {
            return videos;
        }

        public String getAppBannerUrl() {
            return appBannerUrl;
        }

        public String getCdnUrl() {
            return cdnUrl;
        }

        public String getRecordUrl() {
            return recordUrl;
        }
    }

    /**
     * The only type here with a setter: currentStatus can be updated in place after parsing,
     * without fetching the broadcast again.
     */
    public static class VideoEntity implements Serializable {
        private String streamId;
        private String currentStatus;

        public String getStreamId() {
            return streamId;
        }

        public String getCurrentStatus() {
            return currentStatus;
        }

        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }
    }
}
