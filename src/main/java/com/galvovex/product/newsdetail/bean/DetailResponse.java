/*
 * Models a photo-gallery article and is filled from JSON by objectFromData. Images arrive nested:
 * images is a list of groups, and each group's imagearray lists the pictures with their captions.
 * Every nested type is Serializable too, as Java serialization of the whole graph requires.
 */
package com.galvovex.product.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The photo-gallery article: title, share data, the image array and the related articles.
 */
public class DetailResponse implements Serializable {

    private String fileId;
    private String title;
    private String subtitle;
    private String shareUrl;
    private String attAbstract;
    /**
     * An int flag in the JSON.
     */
    private int discussClosed;
    private List<ImagesEntity> images;
    private List<Related> related;

    /**
     * Gson matches JSON keys to field names, leaves absent keys at null or 0, and throws
     * JsonSyntaxException on malformed text.
     */
    public static DetailResponse objectFromData(String str) {
        return new Gson().fromJson(str, DetailResponse.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public List<Related> getRelated() {
        return related;
    }

    /**
     * One group of pictures; a gallery's full picture list is the concatenation of every group's
     * imagearray.
     */
    public static class ImagesEntity implements Serializable {
        private List<ImagearrayEntity> imagearray;

        public List<ImagearrayEntity> getImagearray() {
            return imagearray;
        }

        public static class ImagearrayEntity implements Serializable {
            private String imageUrl;
            private String summary;

            /**
             * No-arg constructor that Gson can use to create entries while parsing.
             */
            public ImagearrayEntity() {
            }

            /**
             * Builds an entry in code from a URL alone, so summary stays null.
             */
            public ImagearrayEntity(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public static ImagearrayEntity objectFromData(String str) {
                return new Gson().fromJson(str, ImagearrayEntity.class);
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }
        }
    }

    /**
     * A linked article as delivered in the JSON, read-only after parsing.
     */
    public static class Related implements Serializable {
        private int relId;
        private String title;
        private int articleType;
        private String relUrl;
        private String contentUrl;
        private String picM;

        public int getRelId() {
            return relId;
        }

        public String getTitle() {
            return title;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getPicM() {
            return picM;
        }
    }
}
