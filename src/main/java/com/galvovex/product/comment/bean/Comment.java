/*
 * Holds one discussion entry and builds itself from a server JSON object. An entry carries its
 * author, media, location, counters and the reply it answers. The JSON constructor reads every
 * value with org.json opt* calls, so missing keys become 0, NaN or empty strings rather than
 * exceptions. Media lists come either from an array or from a single string, and the nested info
 * and attachments values are handed to JsonUtil. The rest is plain accessors, with some pairs
 * (getId/getCommentId, the two hot-comment accessor pairs) backed by one field. getUserIcon adds a
 * per-minute time parameter to icon URLs that already carry a query.
 */
package com.galvovex.product.comment.bean;

import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讨论/评论
 */
public class Comment implements Serializable {
    /**
     * Read and written directly and also through getId/setId and getCommentId/setCommentId; all
     * four touch this same value.
     */
    public int id;//讨论Id
    private String content;//讨论内容
    private int userID;//用户id
    private String userName;//用户名称
    private String userIcon;//用户头像
    private ArrayList<String> imgUrl;//讨论图片
    private ArrayList<String> videoUrl;//视频讨论
    private String created;//讨论创建时间
    private int countPraise;//当前点赞数
    private int countDiscuss;//当前讨论数
    /**
     * Filled from the JSON key "articleID" as text, while articleID below takes the same key as an
     * int; after that the two are independent, so a setter on one does not change the other.
     */
    private String articleId;//稿件ID
    private int articleType;//稿件类型
    /**
     * The JSON constructor fills this from the "topic" key, the same key that feeds topic below.
     */
    private String articleTitle;//稿件标题
    /**
     * The JSON constructor never sets this; only setAttr writes it.
     */
    private String attr;//稿件attr
    /**
     * Set with optDouble, so a comment without coordinates holds NaN here and in latitude, not 0;
     * test it with Double.isNaN, because NaN never compares equal with ==.
     */
    private double longitude;//经度
    private double latitude;//纬度
    private String location;//地名

    /**
     * Read from the top-level "parentID" key; Info.parentId is a separate value that comes from
     * the nested info object.
     */
    private int parentID;//上级讨论id
    private int articleID;
    private int sourceType;
    private String topic;
    private int isExposed;//精彩回顾点赞状态
    private int countExpose;//精彩回顾点赞数

    /**
     * Null until the JSON constructor parses the "attachments" value, so a Comment made with the
     * no-argument constructor keeps null here.
     */
    private ArrayList<Attachment> attachments;//附件信息
    /**
     * Public, and assigned only in the JSON constructor from the "info" value through
     * JsonUtil.fromJson.
     */
    public Info info;//扩展信息
    //上级信息
    private int parentUserID;//上级讨论的userid
    private String parentUser;//回复内容针对的用户
    private String parentContent;//回复的内容

    /**
     * The JSON constructor does not fill this; only setTopDiscuss assigns it, so it is null
     * otherwise.
     */
    private ArrayList<Comment> topDiscuss;//置顶评论列表
    /**
     * Backed by two accessor pairs, isHotComment/setHotComment and
     * getIsHotComment/setIsHotComment, which read and write this one flag.
     */
    private boolean isHotComment = false;

    public int getArticleID() {
        return articleID;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    /**
     * @return 讨论类型
     */
    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isHotComment() {
        return isHotComment;
    }

    public void setHotComment(boolean hotComment) {
        isHotComment = hotComment;
    }

    /**
     * @return 精彩回顾点赞状态
     */
    public int getIsExposed() {
        return isExposed;
    }

    public void setIsExposed(int isExposed) {
        this.isExposed = isExposed;
    }

    /**
     * @return 精彩回顾点赞数
     */
    public int getCountExpose() {
        return countExpose;
    }

    public void setCountExpose(int countExpose) {
        this.countExpose = countExpose;
    }

    /**
     * Element type of Info.parentAtts, describing one attachment of the parent discussion.
     */
    public static class ParentAtts implements Serializable {
        public int type;//附件类型
        public String url;//附件url
    }

    /**
     * Extra details about the article and the parent discussion, built from the nested "info"
     * value by JsonUtil.fromJson.
     */
    public static class Info implements Serializable {
        public int articleType;//稿件类型
        public String articleUrl;//外链的url
        public String articleUrlPad;//外链的urlPad
        public int parentId;//上级讨论ID
        public String parentUser;//上级讨论用户姓名
        public String parentContent;//上级讨论内容
        public String parentTime;//上级讨论时间
        public ArrayList<ParentAtts> parentAtts;//父级讨论附件
        public int parentType;//父级评论类型

        @Override
        public String toString() {
            return "Info{" +
                    "articleType=" + articleType +
                    ", articleUrl='" + articleUrl + '\'' +
                    ", articleUrlPad='" + articleUrlPad + '\'' +
                    ", parentId=" + parentId +
                    ", parentUser='" + parentUser + '\'' +
                    ", parentContent='" + parentContent + '\'' +
                    ", parentTime='" + parentTime + '\'' +
                    ", parentAtts=" + parentAtts +
                    ", parentType=" + parentType +
                    '}';
        }
    }

    /**
     * Element type of the attachments list built by JsonUtil.parseCommentAttachments.
     */
    public static class Attachment implements Serializable {
        public int type;//附件类型
        public String url;//附件url
    }

    /**
     * Leaves every reference field null, including imgUrl, videoUrl and userIcon, so getUserIcon
     * needs setUserIcon to be called first.
     */
    public Comment() {
    }

    /**
     * No key is required, because every value is read with an opt* call. For an empty object, id,
     * counts and IDs are 0, text fields are empty strings, coordinates are NaN and both URL lists
     * are empty.
     */
    public Comment(JSONObject object) {
        id = object.optInt("id");

        // Accepts "videoUrl" as either a JSON array or a single string, and tries the array form
        // first because optJSONArray returns null for a non-array value. Array entries are kept as
        // optString returns them, so an empty string inside the array is still added: ["a.mp4",
        // ""] gives a list of size 2.
        videoUrl = new ArrayList<>();
        JSONArray videoUrlArray = object.optJSONArray("videoUrl");
        if (videoUrlArray != null) {
            int videSize = videoUrlArray.length();
            for (int j = 0; j < videSize; j++) {
                String videUrl = videoUrlArray.optString(j);
                if (videUrl != null) {
                    videoUrl.add(videUrl);
                }
            }
        } else {
            // optString gives an empty string for a missing key; an empty single video string is
            // skipped, so a missing "videoUrl" leaves the list empty.
            String videUrl = object.optString("videoUrl");
            if (!StringUtils2.isEmpty(videUrl)) {
                videoUrl.add(videUrl);
            }
        }

        userID = object.optInt("userID");

        // Same array-or-string handling as videoUrl above, applied to "imgUrl".
        imgUrl = new ArrayList<>();
        JSONArray imgUrlArray = object.optJSONArray("imgUrl");
        if (imgUrlArray != null) {
            int imgSize = imgUrlArray.length();
            for (int i = 0; i < imgSize; i++) {
                String imgUr = imgUrlArray.optString(i);
                if (imgUr != null) {
                    imgUrl.add(imgUr);
                }
            }
        } else {
            // As in the video branch, an empty single image string is skipped, so a missing
            // "imgUrl" leaves the list empty.
            String imgUr = object.optString("imgUrl");
            if (!StringUtils2.isEmpty(imgUr)) {
                imgUrl.add(imgUr);
            }
        }
        // articleId (text) and articleID (int, further down) both come from "articleID". A value
        // "12" gives articleId "12" and articleID 12, while a non-numeric value leaves articleID
        // at 0.
        articleId = object.optString("articleID");
        articleType = object.optInt("articleType");
        parentContent = object.optString("parentContent");
        parentUser = object.optString("parentUser");
        parentUserID = object.optInt("parentUserID");
        // articleTitle and topic both take the "topic" key, so they start out equal.
        articleTitle = object.optString("topic");
        longitude = object.optDouble("longitude");
        userIcon = object.optString("userIcon");
        parentID = object.optInt("parentID");
        latitude = object.optDouble("latitude");
        userName = object.optString("userName");
        userID = object.optInt("userID");
        location = object.optString("location");
        countDiscuss = object.optInt("countDiscuss");
        created = object.optString("created");
        countPraise = object.optInt("countPraise");
        content = object.optString("content");
        articleID = object.optInt("articleID");
        sourceType = object.optInt("sourceType");
        topic = object.optString("topic");
        // optString turns a nested JSON object into its text, which JsonUtil.fromJson then maps
        // onto an Info.
        String infoString = object.optString("info");
        if (infoString != null) {
            info = JsonUtil.fromJson(infoString, Info.class);
        }
        // Attachments travel the same way: the value's text form is parsed by
        // JsonUtil.parseCommentAttachments into the attachments list.
        String attachmentString = object.optString("attachments");
        if (attachmentString != null) {
            attachments = JsonUtil.parseCommentAttachments(attachmentString);
        }
    }


    /**
     * Returns the list built by the JSON constructor; there is no setter, so a Comment made with
     * the no-argument constructor returns null here.
     */
    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return 评论Id
     */
    public int getCommentId() {
        return id;
    }

    /**
     * @param id 评论Id
     */
    public void setCommentId(int id) {
        this.id = id;
    }

    /**
     * @return 评论内容
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content 评论内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return 评论用户ID
     */
    public int getUserID() {
        return userID;
    }

    /**
     * @param userID 评论用户ID
     */
    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * @return 评论用户昵称
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName 评论用户昵称
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return 评论用户头像
     */
    public String getUserIcon() {
        // Only URLs that already contain "?" get the suffix, joined with "&" so the existing query
        // string stays well formed. For example, "icon.png?s=1" becomes "icon.png?s=1&time=" plus
        // the current time as twelve digits (year through minute), while "icon.png" comes back
        // unchanged. The result changes once a minute, and userIcon must be non-null here.
        if (userIcon.contains("?")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            String nowTime = sdf.format(new Date());
            return userIcon + "&time=" + nowTime;
        } else {
            return userIcon;
        }
    }

    /**
     * @param userIcon 评论用户头像
     */
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * @return 评论图片
     */
    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }

    /**
     * @param imgUrl 评论图片
     */
    public void setImgUrl(ArrayList<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * @return 视频评论
     */
    public ArrayList<String> getVideoUrl() {
        return videoUrl;
    }

    /**
     * @param videoUrl 视频评论
     */
    public void setVideoUrl(ArrayList<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * @return 评论时间
     */
    public String getCreated() {
        return created;
    }

    /**
     * @param created 评论时间
     */
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * @return 当前评论点赞数
     */
    public int getCountPraise() {
        return countPraise;
    }

    /**
     * @param countPraise 当前评论点赞数
     */
    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    /**
     * @return 当前评论的讨论数
     */
    public int getCountDiscuss() {
        return countDiscuss;
    }

    /**
     * @param countDiscuss 当前评论的讨论数
     */
    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    /**
     * @return 经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude 经度
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * @return 纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude 纬度
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return 地名
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location 地名
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return 稿件ID
     */
    public String getArticleId() {
        return articleId;
    }

    /**
     * @param articleId 稿件ID
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * @return 稿件标题
     */
    public String getArticleTitle() {
        return articleTitle;
    }

    /**
     * @param articleTitle 稿件标题
     */
    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    /**
     * @return 稿件attr
     */
    public String getAttr() {
        return attr;
    }

    /**
     * @param attr 稿件attr
     */
    public void setAttr(String attr) {
        this.attr = attr;
    }

    /**
     * @return 上级回复的ID
     */
    public int getParentID() {
        return parentID;
    }

    /**
     * @param parentID 上级回复的ID
     */
    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    /**
     * @return 回复内容针对的用户
     */
    public String getParentUser() {
        return parentUser;
    }

    /**
     * @param parentUser 回复内容针对的用户
     */
    public void setParentUser(String parentUser) {
        this.parentUser = parentUser;
    }

    /**
     * @return 上级讨论的userid
     */
    public int getParentUserID() {
        return parentUserID;
    }

    /**
     * @param parentUserID 上级讨论的userid
     */
    public void setParentUserID(int parentUserID) {
        this.parentUserID = parentUserID;
    }

    /**
     * @return 回复的内容
     */
    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    /**
     * @return 置顶评论列表
     */
    public ArrayList<Comment> getTopDiscuss() {
        return topDiscuss;
    }

    /**
     * @param topDiscuss 置顶评论列表
     */
    public void setTopDiscuss(ArrayList<Comment> topDiscuss) {
        this.topDiscuss = topDiscuss;
    }

    /**
     * @param hotComment 是否是精彩评论
     */
    public void setIsHotComment(boolean hotComment) {
        isHotComment = hotComment;
    }

    /**
     * @return 是否是精彩评论
     */
    public boolean getIsHotComment() {
        return isHotComment;
    }

    /**
     * Leaves out userIcon, videoUrl, the int articleID, sourceType, topic, the expose fields, the
     * hot-comment flag, attachments, info and topDiscuss.
     */
    @Override
    public String toString() {
        return "Comment [id=" + id + ", content=" + content + ", userID=" + userID + ", userName=" + userName
                + ", imgUrl=" + imgUrl + ", created=" + created + ", countPraise=" + countPraise
                + ", countDiscuss=" + countDiscuss + ", longitude=" + longitude + ", latitude=" + latitude
                + ", location=" + location + ", articleId=" + articleId + ", articleType=" + articleType
                + ", articleTitle=" + articleTitle + ", attr=" + attr + ", parentID=" + parentID + ", parentUser="
                + parentUser + ", parentUserID=" + parentUserID + ", parentContent=" + parentContent
                + "]";
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getArticleType() {
        return articleType;
    }
}
