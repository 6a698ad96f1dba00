/*
 * Plain data holder for one issue's page layouts: the issue date and version, then the pages, each
 * with its files, sizes, articles and hot-area mappings.
 */
package com.galvovex.product.digital.epaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报纸版面响应
 */

public class EPaperLayoutResponse implements Serializable {

    public String date;
    public long version;
    public List<EpaperLayout> layouts;

    public class EpaperLayout implements Serializable {
        public List<EPaperPerResponse> list;
        public int id;
        public String pdfUrl;
        public String name;
        public String width;
        public String height;
        public String picUrl;
        /**
         * Each HotLayout pairs a list of mapping strings with the article ID they lead to.
         */
        public List<HotLayout> mapping;
    }

    public class HotLayout implements Serializable {
        public List<String> mapping;
        public long articleID;
    }

}
