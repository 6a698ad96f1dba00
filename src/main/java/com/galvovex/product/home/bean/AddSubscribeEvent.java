package com.galvovex.product.home.bean;

/**
 * Event posted when a column subscription changes, so lists showing subscriptions reload.
 */
public class AddSubscribeEvent {
    public int columnId;
    public int type;

    public AddSubscribeEvent() {
    }

    public AddSubscribeEvent(int columnId, int type) {
        this.columnId = columnId;
        this.type = type;
    }
}
