package com.galvovex.product.home.bean;

/**
 * Event posted when a self-media subscription changes; it carries no data.
 */
public class ColumBean {
}
