/*
 * Plain holder for one row of the image table, filled and stored by ImageDBHelper: imageID is the
 * row's _id, textID ties the picture to a draft, filePath is FILE_PATH and the two arrays are the
 * SMALL and MIDDLE blobs.
 */
package com.galvovex.mobile.bean;

/**
 * A picture of a legacy editorial draft: the large file's path plus small and middle JPEGs.
 */
public class Image {
    private long imageID;
    private long textID;
    private String filePath;
    private byte[] smallArr;
    private byte[] middleArr;

    public long getImageID() { return imageID; }
    public void setImageID(long imageID) { this.imageID = imageID; }
    public long getTextID() { return textID; }
    public void setTextID(long textID) { this.textID = textID; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public byte[] getSmallArr() { return smallArr; }
    public void setSmallArr(byte[] smallArr) { this.smallArr = smallArr; }
    public byte[] getMiddleArr() { return middleArr; }
    public void setMiddleArr(byte[] middleArr) { this.middleArr = middleArr; }
}
