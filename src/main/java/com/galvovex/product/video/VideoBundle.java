package com.galvovex.product.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The video list handed between the card grid, the full-screen video list and its comments, as an
 * extra ("list") and as an EventBus event.
 */
public class VideoBundle implements Serializable {

    private final ArrayList<HashMap<String, String>> list;

    public VideoBundle(ArrayList<HashMap<String, String>> list) {
        this.list = list;
    }

    public ArrayList<HashMap<String, String>> getList() {
        return list;
    }
}
