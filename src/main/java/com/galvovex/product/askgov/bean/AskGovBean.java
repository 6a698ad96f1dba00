/*
 * Serializable data holder for one question, with only getters for most fields. VideoBean also
 * implements Serializable, so the videos list holds serializable elements. fileId, aStatus and
 * newDiscuss are public fields read and written directly; of these, only fileId also has
 * accessors.
 */
package com.galvovex.product.askgov.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One ask-gov question: what was asked, by whom, its group/department/region, attached pictures
 * and videos, and its reply state (aStatus: up to 2 awaiting reply, 3 replied, 4 rejected).
 */
public class AskGovBean implements Serializable {

    public int fileId;
    public int aStatus;
    /**
     * Has no accessor; code that uses it reads or writes the field directly.
     */
    public boolean newDiscuss;
    private String title;
    /**
     * Fields with no setter (content, realName, phone, pics, videos and others) are filled only by
     * deserialization or reflection, since no code in the class assigns them.
     */
    private String content;
    private String realName;
    private String phone;
    private int isOpen;
    private int userID;
    /**
     * getPics returns this list itself, not a copy, so changes made through it alter the bean.
     */
    private List<String> pics;
    private List<VideoBean> videos;
    private int groupId;
    /**
     * groupName has no setter, so setGroupId changes only the id and leaves the name as it was.
     */
    private String groupName;
    private String publishtime;
    private int regionId;
    private String department;
    private String imageUrl;
    private String currentStatus;
    private int evaluation;
    private int countDiscuss;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getUserID() {
        return userID;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getDepartment() {
        return department;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    /**
     * One attached video: its address and cover picture.
     */
    public static class VideoBean implements Serializable {
        private String url;
        private String picUrl;

        public String getUrl() {
            return url;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
