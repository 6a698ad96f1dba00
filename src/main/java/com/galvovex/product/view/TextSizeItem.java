/*
 * Holds one text-size option, either a display label with its code or a screen point with its
 * code. Each constructor fills one pair and leaves the other null or 0.
 */
package com.galvovex.product.view;

import android.graphics.PointF;

public class TextSizeItem {
    public PointF getPoint() {
        return point;
    }

    private PointF point;
    private String label;//显示的字符串

    private int labelCode;

    public int getPointCode() {
        return pointCode;
    }

    private int pointCode;

    public TextSizeItem(String label, int labelCode) {
        this.label = label;
        this.labelCode = labelCode;
    }
    /**
     * A point-built item has a null label and labelCode 0.
     */
    public TextSizeItem(PointF point, int pointCode) {
        this.point = point;
        this.pointCode = pointCode;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelCode() {
        return labelCode;
    }



}
