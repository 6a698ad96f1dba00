package com.galvovex.product.home.bean;

public class LiveListMessage {
    public static final int LIVE_LIST=3;


    public int type;

    public String m;

    /**
     * The message text is kept in field m; type is stored as given, unchecked.
     */
    public LiveListMessage(int type, String message) {
        this.type = type;
        this.m = message;
    }
}
