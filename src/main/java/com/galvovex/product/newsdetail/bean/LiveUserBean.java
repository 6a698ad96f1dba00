package com.galvovex.product.newsdetail.bean;

/**
 * data of live/users: how many are watching the live now.
 */
public class LiveUserBean {
    private int count;

    public int getCount() {
        return count;
    }
}
