package com.galvovex.product.newsdetail.contract;

import java.util.HashMap;

/**
 * Callbacks for following an author: the follow state a check returns, the start and the result
 * of a follow or an unfollow request, and the start of a state check.
 */
public interface FavoriteView {

    /**
     * A boxed Boolean, so callers may pass null as well as true or false.
     */
    void onFollowStateLoaded(Boolean isFollowed);

    void onFollowResult(HashMap<String, String> map);

    void onUnfollowResult(HashMap<String, String> map);

    void onFollowStart();

    void onUnfollowStart();

    void onFollowCheckStart();

}
