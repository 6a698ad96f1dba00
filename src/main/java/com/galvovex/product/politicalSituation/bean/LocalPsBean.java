/*
 * Carries one area with its list of leaders, each given only by an id and a name. There are
 * getters only, so the fields are filled by reflection, and children stays null when the data has
 * none.
 */
package com.galvovex.product.politicalSituation.bean;

import java.util.List;

/**
 * An area of the local leaders list (Gson), with its leaders as children.
 */
public class LocalPsBean {

    private int catID;
    private String catName;
    private List<ChildrenEntity> children;

    public int getCatID() {
        return catID;
    }

    public String getCatName() {
        return catName;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    public static class ChildrenEntity {
        private int catID;
        private String catName;

        public int getCatID() {
            return catID;
        }

        public String getCatName() {
            return catName;
        }
    }
}
