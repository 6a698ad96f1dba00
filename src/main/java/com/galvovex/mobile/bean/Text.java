/*
 * Plain holder for one row of the text table: TextDBHelper writes every field except textID
 * through its values() mapping and reads all of them back in first(), where textID comes from _id.
 */
package com.galvovex.mobile.bean;

/**
 * A draft of the legacy editorial upload: text (media 0), pictures (media 1) or a file (media 2).
 */
public class Text {
    private long textID;
    private String textTitle;
    private String textAuthor;
    private String textContent;
    private String textSource;
    /**
     * TextDBHelper.textSubmit changes only this column, setting it to InfoHelper.STATUS_SUBMIT.
     */
    private int textStatus;
    /**
     * Together with the creation time, this is what TextDBHelper.getTargetText finds a draft by.
     */
    private int textMediaID;
    private int textFlag;
    private int groupID;
    /**
     * Stored in the text table's IMAGE_ID column; image rows also point back to the draft through
     * their own TEXT_ID.
     */
    private long imageID;
    private String filePath;

    public long getTextID() { return textID; }
    public void setTextID(long textID) { this.textID = textID; }
    public String getTextTitle() { return textTitle; }
    public void setTextTitle(String textTitle) { this.textTitle = textTitle; }
    public String getTextAuthor() { return textAuthor; }
    public void setTextAuthor(String textAuthor) { this.textAuthor = textAuthor; }
    public String getTextContent() { return textContent; }
    public void setTextContent(String textContent) { this.textContent = textContent; }
    public String getTextSource() { return textSource; }
    public void setTextSource(String textSource) { this.textSource = textSource; }
    public int getTextStatus() { return textStatus; }
    public void setTextStatus(int textStatus) { this.textStatus = textStatus; }
    public int getTextMediaID() { return textMediaID; }
    public void setTextMediaID(int textMediaID) { this.textMediaID = textMediaID; }
    public int getTextFlag() { return textFlag; }
    public void setTextFlag(int textFlag) { this.textFlag = textFlag; }
    public int getGroupID() { return groupID; }
    public void setGroupID(int groupID) { this.groupID = groupID; }
    public long getImageID() { return imageID; }
    public void setImageID(long imageID) { this.imageID = imageID; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
