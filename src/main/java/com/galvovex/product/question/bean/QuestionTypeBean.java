/*
 * Read-only holder of one category's id and name; there are no setters, so both fields are filled
 * only reflectively or by deserialization.
 */
package com.galvovex.product.question.bean;

import java.io.Serializable;

/**
 * One ask-bar topic category (DISCUSSTYPE).
 */
public class QuestionTypeBean implements Serializable {

    private String catID;
    private String catName;

    public String getCatID() {
        return catID;
    }

    public String getCatName() {
        return catName;
    }
}
