/*
 * Starts a load whose outcome goes to the callback given to setCallback; in HistoryLoaderImpl,
 * clear detaches that callback.
 */
package com.galvovex.product.digital.epaperhistory.loader;

import com.galvovex.product.digital.epaperhistory.callback.LoadCallback;

public interface HistoryLoader<T> {

    void load();

    void setCallback(LoadCallback<T> callback);

    void clear();

}
