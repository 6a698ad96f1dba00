package com.galvovex.product.newsdetail.bean;

/**
 * One channel of a share sheet: its label and its icon drawable, which also identifies it.
 */
public class BottomShareBean {

    private final String name;
    private final int iconUrl;

    public BottomShareBean(String name, int iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    /** The icon's drawable resource id. */
    public int getIconUrl() {
        return iconUrl;
    }
}
