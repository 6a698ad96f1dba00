/*
 * Models a region category with an id, a name, a code, a click count and a list of child
 * categories one level deep. The fields are public and also have plain getters and setters, so
 * callers can use either.
 */
package com.galvovex.product.askgov.bean;

import java.util.List;

public class RegionBean{

    public  int catID;
    public  String catName;
    public  String catCode;
    public  int clickCount;

    /**
     * Stays null until it is set; nothing here creates the list.
     */
    public List<Children> children;

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public int getCatID() {
        return catID;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public String getCatCode() {
        return catCode;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public List<Children> getChildren() {
        return children;
    }

    /**
     * A non-static inner class, so each Children instance belongs to an enclosing RegionBean. It
     * has no code field and no children of its own.
     */
    public class Children{
        public  int catID;
        public  String catName;
        public  int clickCount;

        public void setCatID(int catID) {
            this.catID = catID;
        }

        public int getCatID() {
            return catID;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public String getCatName() {
            return catName;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public int getClickCount() {
            return clickCount;
        }

    }


}
