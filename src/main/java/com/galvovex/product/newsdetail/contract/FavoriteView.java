package com.galvovex.product.newsdetail.contract;

import java.util.HashMap;

/**
 * Callbacks for favorite state, the favorite and subscribe lists, and the outcome of the list
 * load.
 */
public interface FavoriteView {

    /**
     * A boxed Boolean, so callers may pass null as well as true or false.
     */
    void setFavorite(Boolean isFavorite);

    void showFavoriteList(HashMap<String, String> map);

    void showSubscribeList(HashMap<String, String> map);

    void onFavoriteLoaded();

    void onFavoriteFailed();

    void onFavoriteEmpty();

}
