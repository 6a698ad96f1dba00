/*
 * Models an article filled by Gson in objectFromData, with public fields that callers may read
 * directly or through the getters. articleType and countPraise are transient, so Gson skips them
 * on the main pass. They are then filled from a second parse of the same text into Shadowed.
 * Because they are transient, Java serialization also drops them: a copy passed as Serializable
 * reads both as 0.
 */
package com.galvovex.product.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The article of getArticleContent / qaDetail, filled by Gson from the keys of the JSON.
 */
public class NewsDetailResponse implements Serializable {

    public String fileId;
    public String title;
    /**
     * Typed as Object, so Gson hands back whatever the JSON holds: a String for text, a Double for
     * a number, a map for an object.
     */
    public Object subtitle;
    public String leadTitle;
    public String content;
    public String attAbstract;
    public String shareUrl;
    public int columnID;
    /** this and countPraise are filled by objectFromData, not Gson (see Shadowed) */
    public transient int articleType;
    public int linkID;
    public String editor;
    public String liability;
    public String reporter;
    public String source;
    public String sourceUrl;
    public int discussClosed;
    /** an object {id,duty,description,name,url} or a plain name, so left to Gson */
    public Object author;
    public int xyAccountID;
    public String xyAccount;
    public String xyAccountIcon;
    public String publishtime;
    /**
     * Not transient, so Gson fills it on the first pass, unlike countPraise.
     */
    public int countClick;
    public transient int countPraise;
    public String shareContent;
    public String sharePicUrl;
    public InfoBean info;
    public ArrayList<ImagesBean> images;
    public ArrayList<RelatedEntity> related;
    public ArrayList<VideosBean> videos;

    /**
     * For text like {"articleType":3,"countPraise":12}, the first pass leaves both fields 0; the
     * second pass reads 3 and 12 into Shadowed, and they are copied over. A null result from the
     * first pass skips the second, so null goes back to the caller.
     */
    public static NewsDetailResponse objectFromData(String str) {
        NewsDetailResponse detail = new Gson().fromJson(str, NewsDetailResponse.class);
        if (detail != null) {
            Shadowed shadowed = new Gson().fromJson(str, Shadowed.class);
            detail.articleType = shadowed.articleType;
            detail.countPraise = shadowed.countPraise;
        }
        return detail;
    }

    /** The fields ActivityDetailResponse declares again, which Gson refuses to fill twice. */
    private static class Shadowed {
        /**
         * Names must match the JSON keys exactly, as Gson fills these by field name.
         */
        int articleType;
        int countPraise;
    }

    public Object getSubtitle() {
        return subtitle;
    }

    public String getLeadTitle() {
        return leadTitle;
    }

    public String getEditor() {
        return editor;
    }

    public String getLiability() {
        return liability;
    }

    public String getReporter() {
        return reporter;
    }

    public String getSource() {
        return source;
    }

    public Object getAuthor() {
        return author;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public InfoBean getInfo() {
        return info;
    }

    public ArrayList<RelatedEntity> getRelated() {
        return related;
    }

    /**
     * Holds only the short share link.
     */
    public static class InfoBean implements Serializable {
        public String urlShorter;

        public String getUrlShorter() {
            return urlShorter;
        }
    }

    /**
     * A group of pictures: each group's imagearray lists image URLs with captions and an int
     * picType.
     */
    public static class ImagesBean implements Serializable {
        public ArrayList<ImagearrayBean> imagearray;

        public static class ImagearrayBean implements Serializable {
            public String imageUrl;
            public String summary;
            public int picType;
        }
    }

    /**
     * Grouped the same way as images, with each video paired with its preview picture.
     */
    public static class VideosBean implements Serializable {
        public ArrayList<VideoarrayBean> videoarray;

        public static class VideoarrayBean implements Serializable {
            public String videoUrl;
            public String videoPicPath;
        }
    }

    /**
     * A related article with private fields, read through getters only; it has its own articleType
     * and countPraise, which Gson fills normally since they are not transient here.
     */
    public static class RelatedEntity implements Serializable {
        private int fileId;
        private int colID;
        private String colName;
        private int articleType;
        private String url;
        private String title;
        private int linkID;
        private int countPraise;
        private String publishtime;
        private String attAbstract;
        private String multimediaLink;

        public int getFileId() {
            return fileId;
        }

        public int getColID() {
            return colID;
        }

        public String getColName() {
            return colName;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public int getLinkID() {
            return linkID;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getAttAbstract() {
            return attAbstract;
        }

        public String getMultimediaLink() {
            return multimediaLink;
        }
    }
}
