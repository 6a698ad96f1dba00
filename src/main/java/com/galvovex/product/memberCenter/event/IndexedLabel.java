/*
 * Holds an integer position paired with a text label, both public and mutable.
 */
package com.galvovex.product.memberCenter.event;

public class IndexedLabel {
    public int position;
    public String label;
    public IndexedLabel(int position, String label) {
        this.position = position;
        this.label = label;
    }
}
