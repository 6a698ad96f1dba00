package com.galvovex.product.home.bean;

/**
 * Event posted after the user logs out; name carries a short note.
 */
public class OutLoginBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
