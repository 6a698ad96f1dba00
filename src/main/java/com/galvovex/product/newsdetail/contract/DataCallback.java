package com.galvovex.product.newsdetail.contract;

/**
 * Generic load callback whose data type is chosen by each implementer.
 */
public interface DataCallback<T> {

    void onDataLoaded(T data);

    /**
     * The flag and id come from the caller, so the view can tell which request failed.
     */
    void onDataError(boolean isDefaultDatas, Throwable tr, String id);

    void showDataMessage(String msg);

    void setRefreshing(boolean should);

    void setLoadingMore(boolean should);

}
