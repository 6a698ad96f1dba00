/*
 * Immutable width and height pair: both values are fixed by the constructor, and there are no
 * setters.
 */
package com.galvovex.mobile.bean;

/**
 * Screen size in pixels.
 */
public class Screen {
    private int width;
    private int height;

    public Screen(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
