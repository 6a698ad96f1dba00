/*
 * Holds a version number and a list of papers, each with id, code, name and two icon strings.
 */
package com.galvovex.product.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

public class EPaperResponse implements Serializable {

    public long version;
    public List<Paper> papers;

    /**
     * Non-static, so each Paper keeps a reference to its outer response, which Java serialization
     * writes as well.
     */
    public class Paper implements Serializable {

        public long id;
        public String code;
        public String name;
        public String iconSmall;
        public String iconBig;
    }
}
