/*
 * Gson-shaped model of one channel's detail reply: ResultBean wraps a status and a data object,
 * which gives the channel's name, two icons and its live stream address.
 */
package com.galvovex.product.tvOrbroadcast.bean;

import java.io.Serializable;

/**
 * One TV/radio channel's detail (mam/tv/channels/detail): name, icons and live stream address.
 */
public class TelevisionDetailBean implements Serializable {

    private String name;
    private String icon;
    private String iconTop;
    private String liveUrl;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconTop() {
        return iconTop;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    /**
     * The response envelope; status 0 means success.
     */
    public static class ResultBean implements Serializable {
        /**
         * An absent status stays 0 and reads as success, so data can still be null when status is
         * 0.
         */
        private int status;
        private TelevisionDetailBean data;

        public int getStatus() {
            return status;
        }

        public TelevisionDetailBean getData() {
            return data;
        }
    }
}
