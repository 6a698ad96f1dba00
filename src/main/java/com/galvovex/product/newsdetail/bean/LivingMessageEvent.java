package com.galvovex.product.newsdetail.bean;

/**
 * Posted by the live screen with the live id and its status.
 */
public class LivingMessageEvent {
    private final int liveId;
    private final int status;

    public LivingMessageEvent(int liveId, int status) {
        this.liveId = liveId;
        this.status = status;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getStatus() {
        return status;
    }
}
