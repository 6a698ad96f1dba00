package com.galvovex.product.newsdetail.contract;

/**
 * Generic load callback whose data type is chosen by each implementer.
 */
public interface DataCallback<T> {

    void onDataLoaded(T data);

    /**
     * showError true reports a failure, with its message when there is one; false clears an
     * earlier error.
     */
    void onDataError(boolean showError, Throwable error, String message);

    void showDataMessage(String msg);

    void setRefreshing(boolean visible);

    void setLoadingMore(boolean visible);

}
