/*
 * Names five article-type codes as string constants, while DetailImageResponse holds its
 * articleType as an int.
 */
package com.galvovex.product.newsdetail.bean;

public class ArticleType {
    public static final String CommonArticleType = "63";
    public static final String ActivityArticleType = "64";
    public static final String FoodArticleType = "65";
    public static final String VoteArticleType = "69";
    public static final String ScoreArticleType = "70";
}
