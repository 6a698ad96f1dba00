package com.galvovex.product.widget.hipraiseanimationlib;

/**
 * Told when one praise icon has finished floating up.
 */
public interface HiPraiseListener {
    void onComplete();
}
