/*
 * Holds an integer code and a text label in public, mutable fields.
 */
package com.galvovex.product.memberCenter.event;

public class NameRecord {
    public int code;
    public String label;

    public NameRecord(int i, String s) {
        code = i;
        label = s;
    }
}
