/*
 * Holds a version number and a list of dates, each a plain string.
 */
package com.galvovex.product.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

public class PerEpaperResponse implements Serializable {

    public long version;
    public List<EpaperData> dates;

    /**
     * Non-static, so each entry carries its outer response.
     */
    public class EpaperData implements Serializable {

        public String date;
    }
}
