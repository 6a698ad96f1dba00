/*
 * Empty interface with no members; implementing it requires nothing.
 */
package com.galvovex.product.view.updateversionprogress;

public interface UpdateProgressListener {
}
