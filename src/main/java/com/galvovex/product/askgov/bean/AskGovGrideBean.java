/*
 * Holds one media cell of a grid: either a picture given by picUrl, or a file given by url, file
 * name, media type and an optional video thumbnail. It also holds an int type, an upload progress
 * and a flag for where the item came from. Each constructor fills one group of fields and leaves
 * the rest null, so a picture bean has a null url and a file bean has a null picUrl. All state is
 * mutable and is read or changed through plain getters and setters.
 */
package com.galvovex.product.askgov.bean;

public class AskGovGrideBean {
    private String picUrl;
    /**
     * Stays -1 until setProgress is called, which keeps it apart from any real progress of 0 or
     * more.
     */
    private int progress = -1;
    /**
     * These fields are package-private, like url, fileName, mediaType and videoThumbnail, so
     * classes in this package can use them without the accessors.
     */
    int type = 0;
    String url;
    String fileName;
    String mediaType;
    private boolean formNet = false;//本地提交、网络取得
    String videoThumbnail;

    public AskGovGrideBean(String picUrl, int type) {
        this.picUrl = picUrl;
        this.type = type;
    }

    public AskGovGrideBean(String url, String fileName, String mediaType, int type) {
        this.url = url;
        this.fileName = fileName;
        this.mediaType = mediaType;
        this.type = type;
    }

    public AskGovGrideBean(String url, String fileName, String mediaType, int type, boolean formNet) {
        this.url = url;
        this.fileName = fileName;
        this.mediaType = mediaType;
        this.type = type;
        this.formNet = formNet;
    }

    /**
     * Unlike the four-argument file constructor, the second argument here is the video thumbnail
     * and fileName moves to third place; formNet keeps its default of false.
     */
    public AskGovGrideBean(String url, String videoThumbnail, String fileName, String mediaType, int type) {
        this.url = url;
        this.videoThumbnail = videoThumbnail;
        this.mediaType = mediaType;
        this.fileName = fileName;
        this.type = type;
    }

    public AskGovGrideBean(String url, String videoThumbnail, String fileName, String mediaType, int type, boolean formNet) {
        this.url = url;
        this.videoThumbnail = videoThumbnail;
        this.mediaType = mediaType;
        this.fileName = fileName;
        this.type = type;
        this.formNet = formNet;
    }

    public boolean isFormNet() {
        return formNet;
    }

    public void setFormNet(boolean formNet) {
        this.formNet = formNet;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }
}
