package com.galvovex.product.askgov.bean;

/**
 * Posted on the EventBus when an attached video is removed from the picked media grid.
 */
public class DeleteEvent {

    private int position;

    public DeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
