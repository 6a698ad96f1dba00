/*
 * Read-only holder for one upcoming live broadcast, plus the list wrapper that holds a page of
 * them. Being Serializable, an instance can be put whole into an Intent or Bundle.
 */
package com.galvovex.product.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One upcoming live broadcast from liveComing: {fileId,title,startTime,type}.
 */
public class LiveNotivceModel implements Serializable {
    public int fileId;
    public String title;
    public String startTime;
    public int type;

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    /**
     * The liveComing body: {list:[...]}.
     */
    public static class LiveNotivceResponse {
        /**
         * null when the reply has no list.
         */
        public ArrayList<LiveNotivceModel> list;
    }
}
