package com.galvovex.product.newsdetail.bean;

/**
 * Posted by the live screen for the live notice list, with the live id and its status.
 */
public class LivingNoticeMessageEvent {
    private final int liveId;
    private final int status;

    public LivingNoticeMessageEvent(int liveId, int status) {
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
