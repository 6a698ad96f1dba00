package com.galvovex.product.home.bean;

/**
 * Event asking the home screen to change its bottom column; it carries no data.
 */
public class HomeColumnIndexMessage {
}
