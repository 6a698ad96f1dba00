/*
 * A Serializable pair of type and url strings held in SeeLiving.attachments; toString prints both
 * fields.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

/**
 * 附件
 **/
public class SeeLivingAttachment implements Serializable {

    private static final long serialVersionUID = 167023243406111077L;
    public String type;
    public String url;

    @Override
    public String toString() {
        return "SeeLivingAttachment [type=" + type + ", url=" + url + "]";
    }
}
