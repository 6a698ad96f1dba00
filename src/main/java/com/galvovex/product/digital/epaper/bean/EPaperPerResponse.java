/*
 * Flat data holder for one article entry in a page's article list.
 */
package com.galvovex.product.digital.epaper.bean;

import java.io.Serializable;

/**
 * 报纸列表响应
 */

public class EPaperPerResponse implements Serializable {
    public String contentUrl;
    public String publishtime;
    public String pic0;
    public String pic1;
    public String fileId;//稿件fileID
    public String layoutId;//栏目ID
    public String layout;//栏目名称
    public String articleType;
    public String title;//母题(大标题)
    public String version;//稿件版本
    /**
     * The share, click, praise and discussion counters are held as strings, so callers must parse
     * them before doing arithmetic.
     */
    public String countShare;
    public String countClick;
    public String countPraise;
    public String countDiscuss;
    public String attAbstract;//摘要
    public String shareUrl;
    public String countClickInitial;
    public String tag;
}
