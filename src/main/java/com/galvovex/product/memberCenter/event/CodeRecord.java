/*
 * Pairs an integer code with a text label in two public, mutable fields.
 */
package com.galvovex.product.memberCenter.event;

public class CodeRecord {
    public int code;
    public String label;

    public CodeRecord(int c, String s) {
        code = c;
        label = s;
    }
}
