package com.galvovex.product.bean;

import java.io.Serializable;

/**
 * The weather a column banner may show (SpecialNewsAdapter hands it to ColumnBannerView). Nothing
 * fills it yet, so the banner gets null.
 */
public class Weather implements Serializable {
}
