/*
 * Holds one author's id, name, duty, description and url, plus the isSubAuthor flag. Every field
 * has a getter and a setter, so the flag can be flipped after loading, and the object is
 * Serializable.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * A followed author: the author object of an article plus whether the user follows it.
 */
public class FocusData implements Serializable {
    /**
     * An int, so an author loaded without an id reads as 0.
     */
    private int id;
    private String name;
    private String duty;
    private String description;
    private String url;
    private boolean isSubAuthor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Named getIsSubAuthor rather than isSubAuthor, so bean-style tools see the property as
     * isSubAuthor.
     */
    public boolean getIsSubAuthor() {
        return isSubAuthor;
    }

    public void setIsSubAuthor(boolean isSubAuthor) {
        this.isSubAuthor = isSubAuthor;
    }
}
