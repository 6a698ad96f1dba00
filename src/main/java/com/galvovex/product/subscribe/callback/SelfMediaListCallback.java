/*
 * Receives paged article lists stored as string maps: the first load, later updates, whether more
 * pages exist, and the last file id used for paging.
 */
package com.galvovex.product.subscribe.callback;

import java.util.ArrayList;
import java.util.HashMap;

public interface SelfMediaListCallback {

    void onListLoaded(ArrayList<HashMap<String, String>> articleList);

    void onHasMoreChanged(boolean hasMore);

    void onLastFileIdChanged(int lastFileId);

    void onListUpdated(ArrayList<HashMap<String, String>> articleList);
}
