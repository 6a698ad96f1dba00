/*
 * Plain bean tying a site id to a column attachment type and that attachment's version number. It
 * has only getters and setters, with no checks on the values.
 */
package com.galvovex.product.bean;

/**
 * 附件类型
 */

public class NewsColumnAttBean{


    private int newsSiteId;
    private int newsColumnAttType;//栏目附件编号
    /**
     * A long rather than an int, matching the long columnVersion that Column keeps for its own
     * version.
     */
    private long newsColumnAttVersion;//栏目附件版本

    public int getNewsSiteId() {
        return newsSiteId;
    }

    public void setNewsSiteId(int newsSiteId) {
        this.newsSiteId = newsSiteId;
    }

    public int getNewsColumnAttType() {
        return newsColumnAttType;
    }

    public void setNewsColumnAttType(int newsColumnAttType) {
        this.newsColumnAttType = newsColumnAttType;
    }

    public long getNewsColumnAttVersion() {
        return newsColumnAttVersion;
    }

    public void setNewsColumnAttVersion(long newsColumnAttVersion) {
        this.newsColumnAttVersion = newsColumnAttVersion;
    }
}
