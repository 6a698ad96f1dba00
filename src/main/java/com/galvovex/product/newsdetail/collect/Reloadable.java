/*
 * Declares a single reload operation for components that can refresh.
 */
package com.galvovex.product.newsdetail.collect;

public interface Reloadable {
    void reload();
}
