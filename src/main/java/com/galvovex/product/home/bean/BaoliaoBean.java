package com.galvovex.product.home.bean;

/**
 * One picked medium of a tip-off: mediaType 0 picture, 1 video (-1 the add button). url is the
 * local file, pictureUrl a video's thumbnail; progress is the upload percent, -1 when it failed.
 */
public class BaoliaoBean {
    private int mediaType;
    private String url;
    private String pictureUrl;
    private String fileName;
    private int progress;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
