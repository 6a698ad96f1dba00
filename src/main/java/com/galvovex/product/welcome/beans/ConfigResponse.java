/*
 * Maps a JSON app configuration onto a tree of Serializable beans that Gson fills by matching JSON
 * keys to field names. The root class has static parse helpers that take either a whole JSON text
 * or the value under one key, and build either one object or a list. Only the single-object,
 * whole-text parser adds extra steps after Gson runs: it copies the numeric keys "5001" and "5002"
 * into two group-id fields, and it forces a gray theme colour when the special config asks for it.
 * Nested classes hold sub-sections such as site, discussion, Q&A, self-media, font and live
 * settings, and callers read them through getters or public fields.
 */
package com.galvovex.product.welcome.beans;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.bean.sugar.FontType;
import com.galvovex.product.view.ShareImageConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root bean of the config tree. Plain new Gson() uses field names exactly as written, so a JSON
 * key fills a field only when it matches the field name letter for letter. A key with no matching
 * field is skipped. A field with no key keeps 0, false or null.
 */
public class ConfigResponse implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String amucUrl;

    public String getAmucUrl() {
        return amucUrl;
    }

    public void setAmucUrl(String amucUrl) {
        this.amucUrl = amucUrl;
    }
    /**
     * These flags and share texts are stored exactly as the JSON gives them. Nothing in this class
     * parses or checks them.
     */
    private String canRead;

    private String articleShare;

    private String activityShare;

    private String subjectShare;

    private String qaShare;

    private String picShare;

    private String videoShare;

    public String getArticleShare() {
        return articleShare;
    }

    public void setArticleShare(String articleShare) {
        this.articleShare = articleShare;
    }

    public String getActivityShare() {
        return activityShare;
    }

    public void setActivityShare(String activityShare) {
        this.activityShare = activityShare;
    }

    public String getSubjectShare() {
        return subjectShare;
    }

    public void setSubjectShare(String subjectShare) {
        this.subjectShare = subjectShare;
    }

    public String getQaShare() {
        return qaShare;
    }

    public void setQaShare(String qaShare) {
        this.qaShare = qaShare;
    }

    public String getPicShare() {
        return picShare;
    }

    public void setPicShare(String picShare) {
        this.picShare = picShare;
    }

    public String getVideoShare() {
        return videoShare;
    }

    public void setVideoShare(String videoShare) {
        this.videoShare = videoShare;
    }

    public String getCanRead() {
        return canRead;
    }

    public void setCanRead(String canRead) {
        this.canRead = canRead;
    }

    /**
     * Flat settings read straight from top-level keys of the same name. The int fields read 0 when
     * the key is absent, so a caller cannot tell a missing key from a real 0.
     */
    private int siteID;
    private String template;
    private int pageType;
    private int pageTime;
    private String picName;
    private String picSmall;
    private String picUrlMiddle;
    private String picUrlBig;
    private ArticleEntity article;
    private String shareJumpUrl;
    private String forumShare;
    private String liveShare;
    private String specialShare;
    private String mallUrl;
    private String activityUrl;
    private String entertainmentUrl;
    private String lotteryUrl;
    private String weatherUrl;
    private String paperPeriods;
    private String phoneNo;
    /**
     * Only objectFromData(String) fills these two from the keys "5001" and "5002". The other parse
     * helpers leave them null unless the JSON also has a key spelled exactly like the field.
     */
    public String paikeGroupId;
    public String baoliaoGroupId;

    /**
     * Nested site settings. They stay null when the JSON has no siteConfig key, so callers must
     * check for null before going deeper.
     */
    public SiteConfig siteConfig;
    // 图片分享卡片设置
    public ShareImageConfig shareImage;

    public String getPaikeGroupId() {
        return paikeGroupId;
    }

    public void setPaikeGroupId(String paikeGroupId) {
        this.paikeGroupId = paikeGroupId;
    }

    public String getBaoliaoGroupId() {
        return baoliaoGroupId;
    }

    public void setBaoliaoGroupId(String baoliaoGroupId) {
        this.baoliaoGroupId = baoliaoGroupId;
    }

    /**
     * Builds the root object from a whole JSON text. It returns null when the text is not a JSON
     * object. After Gson has filled every field, it adds the two group ids and the gray override.
     */
    public static ConfigResponse objectFromData(String str) {
        try {
            // The org.json parse runs first, so malformed text throws JSONException here, before
            // Gson starts, and the method ends by returning null.
            JSONObject json = new JSONObject(str);
            // The same string is parsed a second time, by Gson, into the bean. The org.json copy
            // is kept only to reach keys that Gson cannot map to fields.
            ConfigResponse app = new Gson().fromJson(str, ConfigResponse.class);
            // A key such as "5001" can never be a Java field name, so Gson never fills it. It is
            // copied in by hand with getString.
            if (json.has("5001")) {
                app.setPaikeGroupId(json.getString("5001"));
            }
            if (json.has("5002")) {
                app.setBaoliaoGroupId(json.getString("5002"));
            }
            // Applied last, so it overrides whatever theme colour the JSON gave. For example,
            // turnGray 1 with a UI config present sets the colour to "#808080". turnGray 0, or a
            // missing special or UI config, leaves the colour as parsed.
            if (app != null && app.getApp_specialConf() != null &&
                    app.getApp_specialConf().getTurnGray() == 1) {
                if (app.getApp_UIConf() != null) {
                    // The setter changes the object held in app_UIConf in place, because the
                    // getter returns that same reference.
                    app.getApp_UIConf().setThemeColor("#808080");
                }
            }
            return app;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the text as an object and reads the value under key with getString, then hands that
     * value to Gson. There are no group-id copies and no gray override. A missing key throws
     * JSONException, which is caught, so the result is null.
     */
    public static ConfigResponse objectFromData(String str, String key) {
        ConfigResponse app = null;
        try {
            JSONObject json = new JSONObject(str);
            app = new Gson().fromJson(json.getString(key), ConfigResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return app;
    }

    /**
     * The anonymous TypeToken subclass keeps the full ArrayList<ConfigResponse> type at runtime,
     * which erasure would otherwise drop. Without it Gson would not know the element type. There
     * is no try block, so any parse error reaches the caller.
     */
    public static List<ConfigResponse> arrayconfigFromData(String str) {

        Type listType = new TypeToken<ArrayList<ConfigResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Works like the keyed single-object parser but builds a list. A missing key or bad outer text
     * gives an empty list, not null. Callers that compare both helpers must handle the two failure
     * results differently.
     */
    public static List<ConfigResponse> arrayconfigFromData(String str, String key) {

        try {
            JSONObject json = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ConfigResponse>>() {
            }.getType();

            return new Gson().fromJson(json.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPageTime(int pageTime) {
        this.pageTime = pageTime;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    public void setPicUrlMiddle(String picUrlMiddle) {
        this.picUrlMiddle = picUrlMiddle;
    }

    public void setPicUrlBig(String picUrlBig) {
        this.picUrlBig = picUrlBig;
    }

    public void setArticle(ArticleEntity article) {
        this.article = article;
    }

    public void setShareJumpUrl(String shareJumpUrl) {
        this.shareJumpUrl = shareJumpUrl;
    }

    public void setForumShare(String forumShare) {
        this.forumShare = forumShare;
    }

    public void setLiveShare(String liveShare) {
        this.liveShare = liveShare;
    }

    public void setSpecialShare(String specialShare) {
        this.specialShare = specialShare;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setEntertainmentUrl(String entertainmentUrl) {
        this.entertainmentUrl = entertainmentUrl;
    }

    public void setLotteryUrl(String lotteryUrl) {
        this.lotteryUrl = lotteryUrl;
    }

    public void setWeatherUrl(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

    public void setPaperPeriods(String paperPeriods) {
        this.paperPeriods = paperPeriods;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getSiteID() {
        return siteID;
    }

    public String getTemplate() {
        return template;
    }

    public int getPageType() {
        return pageType;
    }

    public int getPageTime() {
        return pageTime;
    }

    public String getPicName() {
        return picName;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public String getPicUrlMiddle() {
        return picUrlMiddle;
    }

    public String getPicUrlBig() {
        return picUrlBig;
    }

    public ArticleEntity getArticle() {
        return article;
    }

    public String getShareJumpUrl() {
        return shareJumpUrl;
    }

    public String getForumShare() {
        return forumShare;
    }

    public String getLiveShare() {
        return liveShare;
    }

    public String getSpecialShare() {
        return specialShare;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getEntertainmentUrl() {
        return entertainmentUrl;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public String getPaperPeriods() {
        return paperPeriods;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    /**
     * Static nested class, so it can be built without a ConfigResponse instance. Its four parse
     * helpers follow the same pattern and failure results as the root's helpers, with no extra
     * steps.
     */
    public static class ArticleEntity implements Serializable {
        private int fileId;

        private String title;

        private int articleType;

        private int linkID;

        private String contentUrl;

        /**
         * No exception handling. Gson's unchecked errors for malformed text reach the caller.
         */
        public static ArticleEntity objectFromData(String str) {

            return new Gson().fromJson(str, ArticleEntity.class);
        }

        /**
         * Returns null when the outer text is not a JSON object or when key is absent, because
         * both cases end in the caught JSONException.
         */
        public static ArticleEntity objectFromData(String str, String key) {
            ArticleEntity article = null;
            try {
                JSONObject json = new JSONObject(str);
                article =
                        new Gson().fromJson(json.getString(key),
                                ArticleEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return article;
        }

        /**
         * TypeToken keeps the element type ArrayList<ArticleEntity> for Gson, for the same erasure
         * reason as in the root's list helper.
         */
        public static List<ArticleEntity> arrayArticleEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ArticleEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns an empty list, not null, when the outer text or the key fails. This mirrors
         * arrayconfigFromData(String, String).
         */
        public static List<ArticleEntity> arrayArticleEntityFromData(String str, String key) {

            try {
                JSONObject json = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ArticleEntity>>() {
                }.getType();

                return new Gson().fromJson(json.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }

        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public void setLinkID(int linkID) {
            this.linkID = linkID;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public int getFileId() {
            return fileId;
        }

        public String getTitle() {
            return title;
        }

        public int getArticleType() {
            return articleType;
        }

        public int getLinkID() {
            return linkID;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }

    public SiteConfig getSiteConfig() {
        return siteConfig;
    }

    public void setSiteConfig(SiteConfig siteConfig) {
        this.siteConfig = siteConfig;
    }

    /**
     * Static holder for the site sub-sections. Each of its fields stays null when its JSON key is
     * missing. Qa, SelfMedia and FontList are non-static inner classes, while App and Discuss are
     * static.
     */
    public static class SiteConfig implements Serializable {
        public App app;

        public App getApp() {
            return app;
        }

        public void setApp(App app) {
            this.app = app;
        }

        public Discuss discuss;

        public Discuss getDiscuss() {
            return discuss;
        }

        public void setDiscuss(Discuss discuss) {
            this.discuss = discuss;
        }

        /**
         * This Qa is the inner class below, filled from siteConfig.qa. It is a different object
         * from the root's own qa field, which has type QaConfBean and comes from a top-level key.
         */
        public Qa qa;

        public Qa getQa() {
            return qa;
        }

        public void setQa(Qa qa) {
            this.qa = qa;
        }

        public SelfMedia selfMedia;

        public SelfMedia getSelfMedia() {
            return selfMedia;
        }

        public void setSelfMedia(SelfMedia selfMedia) {
            this.selfMedia = selfMedia;
        }

        /**
         * The JSON key here is font, but the type is FontList, which expects its entries under a
         * nested list key.
         */
        public FontList font;

        public FontList getFont() {
            return font;
        }

        public void setFont(FontList font) {
            this.font = font;
        }
    }

    /**
     * Non-static inner class. Creating one in code needs an enclosing ConfigResponse, as in
     * outer.new SelfMedia(). Java serialization also writes that enclosing instance along with it.
     */
    public class SelfMedia implements Serializable {
        public String smName;

        public String smLogo;

        public String subTopic;

        public String colID;

        public String colName;

        public String protocolTitle;

        public String protocolContent;

        /**
         * The audit and show switches are kept as raw strings. No code here turns them into
         * booleans, so each caller decides which values count as on.
         */
        public String xyAudit;
        public String qaAudit;
        public String qaOpenShow;

        public String getSmName() {
            return smName;
        }

        public void setSmName(String smName) {
            this.smName = smName;
        }

        public String getSmLogo() {
            return smLogo;
        }

        public void setSmLogo(String smLogo) {
            this.smLogo = smLogo;
        }

        public String getSubTopic() {
            return subTopic;
        }

        public void setSubTopic(String subTopic) {
            this.subTopic = subTopic;
        }

        public String getColID() {
            return colID;
        }

        public void setColID(String colID) {
            this.colID = colID;
        }

        public String getColName() {
            return colName;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public String getProtocolTitle() {
            return protocolTitle;
        }

        public void setProtocolTitle(String protocolTitle) {
            this.protocolTitle = protocolTitle;
        }

        public String getProtocolContent() {
            return protocolContent;
        }

        public void setProtocolContent(String protocolContent) {
            this.protocolContent = protocolContent;
        }

        public String getXyAudit() {
            return xyAudit;
        }

        public void setXyAudit(String xyAudit) {
            this.xyAudit = xyAudit;
        }

        public String getQaAudit() {
            return qaAudit;
        }

        public void setQaAudit(String qaAudit) {
            this.qaAudit = qaAudit;
        }

        public String getQaOpenShow() {
            return qaOpenShow;
        }

        public void setQaOpenShow(String qaOpenShow) {
            this.qaOpenShow = qaOpenShow;
        }
    }

    /**
     * The fields use the JSON's snake_case keys, while the getters and setters use camelCase
     * names. Renaming a field changes which key Gson reads, but renaming an accessor does not.
     */
    public class Qa implements Serializable {
        public String wordcount_title;

        public String wordcount_content;

        public String defaultIcon;

        /**
         * Each entry is a plain string. The inner class askTo declared below is not the element
         * type of this list.
         */
        public List<String> askTo;

        public String getWordcountTitle() {
            return wordcount_title;
        }

        public void setWordcountTitle(String wordcount_title) {
            this.wordcount_title = wordcount_title;
        }

        public String getWordcountContent() {
            return wordcount_content;
        }

        public void setWordcountContent(String wordcount_content) {
            this.wordcount_content = wordcount_content;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public List<String> getAskTo() {
            return askTo;
        }

        public void setAskTo(List<String> askTo) {
            this.askTo = askTo;
        }
    }

    /**
     * The class shares its lowercase name with its only field and with the Qa list field. Code
     * that refers to askTo must tell the type apart from those members.
     */
    public class askTo implements Serializable {
        public String askTo;

        public String getAskTo() {
            return askTo;
        }

        public void setAskTo(String askTo) {
            this.askTo = askTo;
        }
    }

    /**
     * The boolean fields expect JSON true or false values. The count, audit and style fields are
     * kept as text.
     */
    public static class Discuss implements Serializable {

        public String defaultTitle;

        public String defaultHint;

        public boolean showCount;

        public String countNew;

        public String countHot;

        public boolean showPic;

        public boolean showDebase;

        public boolean showAnonymous;

        /**
         * Holds a boolean, despite its name. Its getter is isUserLevel.
         */
        public boolean userLevel;

        public String defaultIcon;

        public String defaultName;

        public String auditType;

        public String styleType;

        public String styleColor;

        public boolean isShowAnonymous() {
            return showAnonymous;
        }

        public void setShowAnonymous(boolean showAnonymous) {
            this.showAnonymous = showAnonymous;
        }

        public String getDefaultTitle() {
            return defaultTitle;
        }

        public void setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
        }

        public String getDefaultHint() {
            return defaultHint;
        }

        public void setDefaultHint(String defaultHint) {
            this.defaultHint = defaultHint;
        }

        public String getStyleColor() {
            return styleColor;
        }

        public void setStyleColor(String styleColor) {
            this.styleColor = styleColor;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public String getDefaultName() {
            return defaultName;
        }

        public void setDefaultName(String defaultName) {
            this.defaultName = defaultName;
        }

        public String getAuditType() {
            return auditType;
        }

        public void setAuditType(String auditType) {
            this.auditType = auditType;
        }

        public boolean isShowCount() {
            return showCount;
        }

        public void setShowCount(boolean showCount) {
            this.showCount = showCount;
        }

        public boolean isShowPic() {
            return showPic;
        }

        public void setShowPic(boolean showPic) {
            this.showPic = showPic;
        }

        public boolean isShowDebase() {
            return showDebase;
        }

        public void setShowDebase(boolean showDebase) {
            this.showDebase = showDebase;
        }

        public boolean isUserLevel() {
            return userLevel;
        }

        public void setUserLevel(boolean userLevel) {
            this.userLevel = userLevel;
        }

        public String getCountHot() {
            return countHot;
        }

        public void setCountHot(String countHot) {
            this.countHot = countHot;
        }

        public String getCountNew() {
            return countNew;
        }

        public void setCountNew(String countNew) {
            this.countNew = countNew;
        }

        public String getStyleType() {
            return styleType;
        }

        public void setStyleType(String styleType) {
            this.styleType = styleType;
        }
    }

    /**
     * The counts and sizes arrive as strings. Only specialArticleCount has a numeric accessor, and
     * callers must convert the others themselves.
     */
    public static class App implements Serializable {

        private String subscribeArticleCount;
        private String specialArticleCount;
        private String specialCoverWidth;
        private String specialCoverHeight;

        public String getSubscribeArticleCount() {
            return subscribeArticleCount;
        }

        public void setSubscribeArticleCount(String subscribeArticleCount) {
            this.subscribeArticleCount = subscribeArticleCount;
        }

        public String getSpecialArticleCount() {
            return specialArticleCount;
        }

        public void setSpecialArticleCount(String specialArticleCount) {
            this.specialArticleCount = specialArticleCount;
        }

        public String getSpecialCoverWidth() {
            return specialCoverWidth;
        }

        public void setSpecialCoverWidth(String specialCoverWidth) {
            this.specialCoverWidth = specialCoverWidth;
        }

        public String getSpecialCoverHeight() {
            return specialCoverHeight;
        }

        public void setSpecialCoverHeight(String specialCoverHeight) {
            this.specialCoverHeight = specialCoverHeight;
        }

        /**
         * Converts specialArticleCount to an int and never throws. For example, "12" gives 12. A
         * blank value gives 0. "abc", "1.5" or "3000000000", which is beyond int range, fails in
         * Integer.valueOf, is caught after the stack trace is printed, and gives 0.
         */
        public int getSpecialArticleCountValue() {
            if (!StringUtils.isBlank(specialArticleCount)) {
                try {
                    // Integer.valueOf returns an Integer, which is unboxed to the int return type
                    // here.
                    return Integer.valueOf(specialArticleCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
    }

    /**
     * Wraps the font entries, so the JSON must nest them under a key named list. The element type
     * is FontType from another package, not FontBean.
     */
    public class FontList implements Serializable {
        public List<FontType> list;

        public List<FontType> getList() {
            return list;
        }

        public void setList(List<FontType> list) {
            this.list = list;
        }
    }

    /**
     * Font record that also extends SugarRecord. Its public fields are set by the four-argument constructor
     * or by the setters.
     */
    public class FontBean extends SugarRecord implements Serializable {
        /**
         * Public fields, so callers can read or write them directly as well as through the
         * accessors below. As an inner class, every FontBean also holds a reference to an
         * enclosing ConfigResponse.
         */
        public String name;
        public String size;
        public String url;
        public int status;

        /**
         * Leaves the three strings null and status 0.
         */
        public FontBean() {
        }

        /**
         * Calls the SugarRecord constructor before copying the four values. No argument is
         * checked, so nulls are stored as given.
         */
        public FontBean(String name, String size, String url, int status) {
            super();
            this.name = name;
            this.size = size;
            this.url = url;
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Live settings are read from the top-level key live. The field is null when that key is
     * absent.
     */
    private LiveData live;

    public LiveData getLive() {
        return live;
    }

    public void setLive(LiveData live) {
        this.live = live;
    }

    /**
     * Non-static inner class whose only constructor takes liveUserOpen, so unpackGroup starts null
     * unless the setter or Gson fills it. Its fields are package-private, and Gson still fills
     * them because it sets fields by reflection.
     */
    public class LiveData implements Serializable {
        String unpackGroup;
        int liveUserOpen;

        public LiveData(int liveUserOpen) {
            super();
            this.liveUserOpen = liveUserOpen;
        }

        public String getUnpackGroup() {
            return unpackGroup;
        }

        public void setUnpackGroup(String unpackGroup) {
            this.unpackGroup = unpackGroup;
        }

        public int getLiveUserOpen() {
            return liveUserOpen;
        }

        public void setLiveUserOpen(int liveUserOpen) {
            this.liveUserOpen = liveUserOpen;
        }
    }

    /**
     * The list type is declared on the field, so Gson learns the element type from the field
     * itself and needs no TypeToken here.
     */
    private List<AdvBean> adv;

    public List<AdvBean> getAdv() {
        return adv;
    }

    public void setAdv(List<AdvBean> adv) {
        this.adv = adv;
    }

    private String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Tip-off, discussion and Q&A configs come from top-level keys. They are separate from the
     * discuss and qa sections held inside siteConfig.
     */
    private TipoffConfBean tipoff;

    public TipoffConfBean getTipoff() {
        return tipoff;
    }

    public void setTipoff(TipoffConfBean tipoff) {
        this.tipoff = tipoff;
    }

    private DiscussConfBean discussConf;

    public DiscussConfBean getDiscussConf() {
        return discussConf;
    }

    public void setDiscussConf(DiscussConfBean discussConf) {
        this.discussConf = discussConf;
    }

    /**
     * This QaConfBean is the top-level qa. Its getQa and setQa share their names with SiteConfig's
     * accessors but use a different type.
     */
    private QaConfBean qa;

    /**
     * The service base addresses are stored exactly as received. No joining or checking of the
     * addresses happens in this class.
     */
    private String rootUrl;

    private String ssoUrl;

    private String memberCenterServer;

    public QaConfBean getQa() {
        return qa;
    }

    public void setQa(QaConfBean qa) {
        this.qa = qa;
    }

    private String id;

    /**
     * The app_ prefix and the underscores are part of the JSON keys. With plain Gson these names
     * must stay exactly as written for the fields to fill.
     */
    private int app_siteID;

    private String app_name;

    private String app_icon;

    private String app_description;

    /**
     * Stored as a long, so Gson expects a JSON number here. It gives 0 when the key is absent.
     */
    private long app_pubTime;

    /**
     * This is the object whose theme colour objectFromData may overwrite with gray.
     */
    private AppUIConfBean app_UIConf;

    private AppGlobalConfBean app_globalConf;

    private AppTemplateConfBean app_templateConf;

    private AppVersionBean app_version;

    private AppParameterConfBean app_parameterConf;

    /**
     * objectFromData reads turnGray from this object. When it is null, the gray override is
     * skipped.
     */
    private AppSpecialConfBean app_specialConf;

    private String app_downloadUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getApp_siteID() {
        return app_siteID;
    }

    public void setApp_siteID(int app_siteID) {
        this.app_siteID = app_siteID;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_description() {
        return app_description;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public long getApp_pubTime() {
        return app_pubTime;
    }

    public void setApp_pubTime(long app_pubTime) {
        this.app_pubTime = app_pubTime;
    }

    /**
     * Returns the stored reference, not a copy, so objectFromData changes this same object through
     * it.
     */
    public AppUIConfBean getApp_UIConf() {
        return app_UIConf;
    }

    public void setApp_UIConf(AppUIConfBean app_UIConf) {
        this.app_UIConf = app_UIConf;
    }

    public AppGlobalConfBean getApp_globalConf() {
        return app_globalConf;
    }

    public void setApp_globalConf(AppGlobalConfBean app_globalConf) {
        this.app_globalConf = app_globalConf;
    }

    public AppTemplateConfBean getApp_templateConf() {
        return app_templateConf;
    }

    public void setApp_templateConf(AppTemplateConfBean app_templateConf) {
        this.app_templateConf = app_templateConf;
    }

    public AppVersionBean getApp_version() {
        return app_version;
    }

    public void setApp_version(AppVersionBean app_version) {
        this.app_version = app_version;
    }

    public AppParameterConfBean getApp_parameterConf() {
        return app_parameterConf;
    }

    public void setApp_parameterConf(AppParameterConfBean app_parameterConf) {
        this.app_parameterConf = app_parameterConf;
    }

    /**
     * Returns null when the JSON has no app_specialConf. objectFromData checks for this before
     * reading turnGray.
     */
    public AppSpecialConfBean getApp_specialConf() {
        return app_specialConf;
    }

    public void setApp_specialConf(AppSpecialConfBean app_specialConf) {
        this.app_specialConf = app_specialConf;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public String getSsoUrl() {
        return ssoUrl;
    }

    public void setSsoUrl(String ssoUrl) {
        this.ssoUrl = ssoUrl;
    }

    public String getMemberCenterServer() {
        return memberCenterServer;
    }

    public void setMemberCenterServer(String memberCenterServer) {
        this.memberCenterServer = memberCenterServer;
    }

    /**
     * Stored as received from app_downloadUrl. Nothing here checks the address.
     */
    public String getApp_downloadUrl() {
        return app_downloadUrl;
    }

    public void setApp_downloadUrl(String app_downloadUrl) {
        this.app_downloadUrl = app_downloadUrl;
    }

}
