/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package com.galvovex.product.subscribe.callback;

public interface EmptyCallback {
}
