/*
 * Maps a JSON array of categories onto beans with Gson; each category has a name and a list of
 * children, and each child carries an id and a name.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * One self-media category (XYACCOUNT) with its sub-categories.
 */
public class CatBean implements Serializable {

    private String catName;
    private ArrayList<ChildrenEntity> children;

    /**
     * The TypeToken keeps the ArrayList<CatBean> element type, which erasure would otherwise lose
     * for Gson; a null string gives null rather than an empty list.
     */
    public static ArrayList<CatBean> arrayCatBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<CatBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getCatName() {
        return catName;
    }

    public ArrayList<ChildrenEntity> getChildren() {
        return children;
    }

    public static class ChildrenEntity implements Serializable {
        private String catID;
        private String catName;

        public String getCatID() {
            return catID;
        }

        public String getCatName() {
            return catName;
        }
    }
}
