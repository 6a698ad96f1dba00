/*
 * Holds an integer code and a text label in two public, mutable fields.
 */
package com.galvovex.product.memberCenter.event;

public class TitleRecord {
    public int code;
    public String label;

    public TitleRecord(int cellCode, String cellLabel) {
        this.code = cellCode;
        this.label = cellLabel;
    }
}
