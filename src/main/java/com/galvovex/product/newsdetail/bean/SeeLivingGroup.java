/*
 * Groups SeeLiving entries with a topCount kept as a string; it is the type of SeeLiving's
 * topDiscuss field, and toString prints every entry.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeLivingGroup implements Serializable {

    private static final long serialVersionUID = -5396184668254309022L;
    public ArrayList<SeeLiving> list;

    public String topCount;

    @Override
    public String toString() {
        return "SeeLivingGroup [topCount=" + topCount + ", list=" + list + "]";
    }
}
