package com.galvovex.product.home.view;

public interface UploadProgressListener {
    /**
     * Has the same from/to signature as ItemMoveListener, under the name onItemSwap.
     */
    void onItemSwap(int fromPosition, int toPosition);
}
