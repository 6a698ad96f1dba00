/*
 * Reports a load's progress through onLoading, then its result through onSuccess or onError.
 */
package com.galvovex.product.digital.epaperhistory.callback;

public interface LoadCallback<T> {

    void onSuccess(T data);

    void onError(Throwable throwable);

    void onLoading(boolean isLoading);

}
