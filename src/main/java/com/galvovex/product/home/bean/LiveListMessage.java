/*
 * Pairs an int type with a message string; LIVE_LIST, with value 3, is the only type value named
 * here.
 */
package com.galvovex.product.home.bean;

public class LiveListMessage {
    public static final int LIVE_LIST=3;


    public int type;

    public String message;

    /**
     * type is stored as given, unchecked.
     */
    public LiveListMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }
}
