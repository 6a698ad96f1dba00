package com.galvovex.product.bean.sugar;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A font of the font list (server config "font"), kept with Sugar. status: 0 not downloaded,
 * 1 downloaded, 2 in use, 3 downloading. size is text such as "2048KB".
 */
public class FontType extends SugarRecord implements Serializable {

    public String name;
    public String size;
    public int status;
    public String url;

    public FontType() {
    }

    public FontType(String name, String size, int status, String url) {
        this.name = name;
        this.size = size;
        this.status = status;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
