/*
 * Wraps a single int type, stored as passed.
 */
package com.galvovex.product.home.bean;

public class LivingCommListTypeMessage {
    public int type;
    public LivingCommListTypeMessage(int type) {
        this.type=type;
    }

}
