/*
 * Plain holder for one row of the attach table: attID is the row's _id, textID the owning draft,
 * attPath the file and attContent the remark, as AttachDBHelper maps them.
 */
package com.galvovex.mobile.bean;

/**
 * A file attached to a legacy editorial draft, with its remark.
 */
public class Attach {
    private long attID;
    private long textID;
    private String attPath;
    private String attContent;

    public long getAttID() { return attID; }
    public void setAttID(long attID) { this.attID = attID; }
    public long getTextID() { return textID; }
    public void setTextID(long textID) { this.textID = textID; }
    public String getAttPath() { return attPath; }
    public void setAttPath(String attPath) { this.attPath = attPath; }
    public String getAttContent() { return attContent; }
    public void setAttContent(String attContent) { this.attContent = attContent; }
}
