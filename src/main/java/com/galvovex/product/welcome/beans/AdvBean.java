/*
 * Serializable data holder for one advertisement: an id, a type, a page time, a title, a start/end
 * time window and a nested InfoBean. InfoBean carries picture URLs, video URLs and a link URL. The
 * fields are only read here; nothing in these classes sets them.
 */
package com.galvovex.product.welcome.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One splash advertisement from the config's "adv" list: type 0/1 shows pictures, 2 a video;
 * startTime/endTime are milliseconds bounding when it may show.
 */
public class AdvBean implements Serializable {

    private int advID;
    private int type;
    private int pageTime;
    private String title;
    private long startTime;
    private long endTime;
    /**
     * Has no default, so it stays null unless the object was filled from data.
     */
    private InfoBean info;

    public int getAdvID() {
        return advID;
    }

    public int getType() {
        return type;
    }

    public int getPageTime() {
        return pageTime;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * pics and videos are plain fields with no default, so either can be null when absent.
     */
    public static class InfoBean implements Serializable {
        private List<PicsBean> pics;
        private List<VideoBean> videos;
        private String linkUrl;

        public List<PicsBean> getPics() {
            return pics;
        }

        public List<VideoBean> getVideos() {
            return videos;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public static class PicsBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class VideoBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
