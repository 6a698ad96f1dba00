/*
 * Gson-shaped model of the channel list reply: TVResult is the outer object, holding a status and
 * a data object; data holds the channels, each with an id, a name and an icon.
 */
package com.galvovex.product.tvOrbroadcast.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The TV/radio channel list (mam/tv/channels): {status, data:{channels:[{id,name,icon}]}}.
 */
public class TVChannelListBean implements Serializable {

    private List<ChannelsBean> channels;

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    /**
     * The response envelope; status 0 means success.
     */
    public static class TVResult implements Serializable {
        /**
         * Defaults to 0 when the reply omits it, so a missing status reads the same as success.
         */
        private int status;
        private TVChannelListBean data;

        public int getStatus() {
            return status;
        }

        public TVChannelListBean getData() {
            return data;
        }
    }

    public static class ChannelsBean implements Serializable {
        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
