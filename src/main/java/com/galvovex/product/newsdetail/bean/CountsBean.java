/*
 * Holds three integer counters for clicks, praises and discussions, with plain getters and
 * setters; each starts at zero until set.
 */
package com.galvovex.product.newsdetail.bean;

public class CountsBean {

    /**
     * Counts are int, so values above 2147483647 cannot be held.
     */
    private int countClick;
    private int countPraise;
    private int countDiscuss;

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }
}
