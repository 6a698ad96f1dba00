/*
 * Serializable bean for a news column, filled from JSON through Gson. It carries integer codes for
 * column, channel, member, update and position types. Type and style are held as text and turned
 * into ints on demand. equals and hashCode use columnId alone, so two Column objects with the same
 * id count as one in lists, sets and map keys, whatever their other fields. getColumnImage and
 * getFullNodeName derive display values from the stored fields. The two objectFromData factories
 * parse either a whole JSON text or the value under one key of it.
 */
package com.galvovex.product.bean;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.util.StringUtils2;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Column implements Serializable {

    /**
     * A fixed serial id keeps Columns written by Java serialization readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = -3563794809210853295L;
    /**
     * Column type codes, matched against getColumnTypeIndex(). That method returns 0 for missing
     * or non-numeric type text, and none of these codes is 0.
     */
    public static final int TYPE_COLUMN_RECOMMEND = -1;
    public static final int TYPE_COLUMN_NEWS = 201; // 新闻列表
    public static final int TYPE_COLUMN_HOT = 207; // 热图
    public static final int TYPE_COLUMN_SPECIAL = 211; // 专题
    public static final int TYPE_COLUMN_LOCAL = 205;
    public static final int TYPE_COLUMN_VIDEO = 203;
    public static final int TYPE_COLUMN_WEB = 206; // 网页
    public static final int TYPE_COLUMN_FORUM = 208;
    public static final int TYPE_COLUMN_DATA = 212;
    public static final int TYPE_COLUMN_ACTIVITY = 221;// 微活动
    public static final int TYPE_COLUMN_SUBSCRIBECAT = 214;// 图片订阅
    public static final int TYPE_COLUMN_SUBSCRIBE = 215;// 订阅
    public static final int TYPE_COLUMN_ASKGOV = 222;// 微问政
    public static final int TYPE_CHANNEL_DISCOVERY = 204;// 发现
    public static final int TYPE_COLUMN_FUPIN = 220;// 扶贫
    public static final int TYPE_COLUMN_WELFARE = 224;
    public static final int TYPE_COLUMN_THIRD_2 = 227;// 第三方栏目2
    public static final int TYPE_COLUMN_WEMEDIA = 216;// 自媒体
    public static final int TYPE_CHANNEL_DISCOLSE = 226; //政务公开
    public static final int TYPE_COLUMN_LIVE = 225;//直播
    public static final int TYPE_COLUMN_BROADCAST = 229;//广播栏目
    public static final int TYPE_COLUMN_TV = 228;//电视栏目
    /**
     * Same value, 216, as TYPE_COLUMN_WEMEDIA, so both names select one type and cannot both be
     * case labels in a single switch.
     */
    public static final int TYPE_COLUMN_SELFMEDIA = 216;
    public static final int TYPE_COLUMN_WANGGE = 10000; // WANGGE
    /**
     * Shares 311 with TYPE_COLUMN_MEMBER_MY_WENZHENG, so a check against either matches the other.
     */
    public static final int TYPE_COLUMN_MY_ASKGOV = 311; // 我的 网格 微问政

    /**
     * Member-center codes: most sit in the 300s, while the seven-digit ones lie far outside that
     * range and cannot clash with it.
     */
    public static final int TYPE_COLUMN_MEMBER_MESSAGE_MAIN = 301; // 消息中心
    public static final int TYPE_COLUMN_MEMBER_MY_ACTIVITY = 314; // 我的活动
    public static final int TYPE_COLUMN_MEMBER_OFFLINEDOWNLOAD = 308; // 离线下载
    public static final int TYPE_COLUMN_MEMBER_READHISTORY = 304; // 阅读历史
    public static final int TYPE_COLUMN_MEMBER_COMMENT = 303; // 评论历史
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_ASK = 2000002; // 我的问吧提问
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_FOLLOW = 2000001; // 我关注的问吧
    public static final int TYPE_COLUMN_MEMBER_COLLECT = 302; // 我的收藏
    public static final int TYPE_COLUMN_MEMBER_MY_WENZHENG = 311; // 我的微问政
    public static final int TYPE_COLUMN_MEMBER_SYSMESSAGE = 1000002; // 系统消息
    public static final int TYPE_COLUMN_MEMBER_MY_SEARCH = 313; // 搜索
    public static final int TYPE_COLUMN_MEMBER_ABOUTUS = 316; // 关于我们
    public static final int TYPE_COLUMN_MEMBER_INVITE = 317; // 邀请好友
    public static final int TYPE_COLUMN_MEMBER_TOPIC = 318; // 话题
    public static final int TYPE_COLUMN_MEMBER_NEWCOMMENT = 1000003;// 爱评论消息
    public static final int TYPE_COLUMN_MEMBER_MY_HEART = 312;// 我的心跳
    public static final int TYPE_COLUMN_MEMBER_MY_READRECORD = 1000004;// 阅读记录
    public static final int TYPE_COLUMN_MEMBER_SETTING = 306; // 设置
    public static final int TYPE_COLUMN_MEMBER_QRCODE = 305; // 二维码
    public static final int TYPE_COLUMN_MEMBER_NIGHT_MODE = 315; // 夜间模式
    public static final int TYPE_COLUMN_MEMBER_FEEDBACK = 307; // 反馈
    public static final int TYPE_COLUMN_MEMBER_MY_WENBA_TAB = 310;// 问吧标签
    public static final int TYPE_COLUMN_MEMBER_TABLAYOUT = 1000001;// 消息中心
    public static final int TYPE_COLUMN_SELFMEDIA_DETAIL_DYNAMIC = 3000001;// 自媒体动态
    public static final int TYPE_COLUMN_SELFMEDIA_DETAIL_ARTICLE = 3000002;// 自媒体文章
    public static final int TYPE_COLUMN_MEMBER_FOLLOW_REPORTER = 309; // 我的关注
    /**
     * 互动类：
     */
    public static final int TYPE_INTERACTION_PAIKE = 5001;//爱排客
    public static final int TYPE_INTERACTION_BAOLIAO = 5002;

    /**
     * Channel codes, mostly in the 100s; TYPE_CHANNEL_MEMBER (218) and TYPE_COLUMN_BOTTOM_MY
     * (5003) fall outside that run.
     */
    public static final int TYPE_CHANNEL_NEWS_PAGE = 101; // 新闻页
    public static final int TYPE_CHANNEL_DIGITAL_NEWSPAPER = 102; // 数字报纸
    public static final int TYPE_CHANNEL_LOCAL_SERVICE = 103; // 本地服务
    public static final int TYPE_CHANNEL_INTERACTION = 104; // 互动
    public static final int TYPE_CHANNEL_POINT_STORE = 105; // 积分商城
    public static final int TYPE_CHANNEL_WEB = 106; // H5页面
    public static final int TYPE_CHANNEL_WENBA = 107; // 问吧
    public static final int TYPE_CHANNEL_PS = 108; // 公共服务
    public static final int TYPE_CHANNEL_MEMBER = 218; // 个人中心
    public static final int TYPE_COLUMN_BOTTOM_MY = 5003; // 底导航 我

    //更新状态，UI上才用的到
    public static final int TYPE_DATA_NOMAL = 0;// 普通状态下更新
    public static final int TYPE_DATA_RECOMMEND = 502;// 推荐样式点击推荐文章按钮更新
    public static final int TYPE_DATA_NEWEST = 501;// 推荐样式，点击最新的文章按钮更新

    public static final int POS_TYPE_YZT = 4000;// 阅掌通顶部
    public static final int POS_TYPE_RMQ = 4001;// 热门圈顶部
    public static final int POS_TYPE_CHANNEL_BOTTOM = 4003;// 频道底部
    public static final int POS_TYPE_CHANNEL_LEFT = 4002;// 频道左部
    public static final int POS_TYPE_CHANNEL_LEFT_TOP = 4004;// 左上样式
    public static final int POS_TYPE_CHANNEL_RIGHT_TOP = 4005;// 右上样式

    /**
     * columnId is the only field that equals and hashCode read. Changing it on a Column already
     * held as a HashSet member or HashMap key leaves the entry in the wrong bucket.
     */
    public int columnId; // 栏目id
    private String columnName; // 栏目名称
    private String publishtime;//时间
    private long columnVersion = 0; // 栏目版本号
    public String phoneIcon; // 栏目缩略图
    public String padIcon; // pad端栏目缩略图
    private String topIcon;//频道页内容置顶icon
    public int topCount; // 置顶文章数量
    /**
     * Held as text and converted by getColumnTypeIndex, so a non-numeric value reads as 0 rather
     * than failing.
     */
    public String columnType; // 推送过来的是文本
    public String linkUrl; // http栏目链接地址
    public String description;
    public String keyword; // 关键字描述
    public int orderId; //角标数字
    public String casNames; //用户认证 ，签约媒体Column

    private String columnValue; //键值对

    /**
     * Also held as text: getColumnStyleIndex reads it as a number, and setColumnStyle(int) stores
     * the decimal text.
     */
    public String columnStyle; // 栏目样式,推荐使用的模板本地id

    private boolean showcolumn; // 是否显示栏目，true显示、false不显示

    public boolean isForbidden; // 是否禁止删除，false可删除、true不可删除

    private int iconScale; // 图片尺寸,设置多图轮播长宽比例
    /**
     * appFixed, appShow and isSubscribe are int flags where 1 means yes and 0 means no, not
     * booleans. Any other number is stored unchanged.
     */
    private int appFixed;// app强制栏目：1是，0否
    private int appShow;//app是否显示栏目：1是，0否
    private  int isSubscribe;// 是否是强制订阅,1表示是，0表示否
    public int specialColumn;//是否是行业专题

    private int artCount; //栏目中文章数目
    private int rssCount;//是否可订阅
    private boolean isChosenColumn;//是否是选中的栏目

    /**
     * Gson matches JSON keys to field names, so this capitalized field is filled from a key
     * spelled "CityCode".
     */
    private String CityCode;
    private String sortLetters;  //显示数据拼音的首字母

    private boolean isClicked;

    /**
     * Each entry is a string-to-string map; nothing in this class reads or checks it.
     */
    private List<HashMap<String, String>> articals;

    private String fullNodeName;//全路径名称

    private String tvChannelID;
    private String tvChannel;
    private int tvStyle;

    /**
     * Getters and setters for these two fields keep the lowercase letter after get and set, e.g.
     * getrSubscribe.
     */
    private int rSubscribe;
    private int pSubscribe;

    public int getTvStyle() {
        return tvStyle;
    }

    public void setTvStyle(int tvStyle) {
        this.tvStyle = tvStyle;
    }

    public String getTvChannel() {
        return tvChannel;
    }

    public void setTvChannel(String tvChannel) {
        this.tvChannel = tvChannel;
    }

    public String getTvChannelID() {
        return tvChannelID;
    }

    public void setTvChannelID(String tvChannelID) {
        this.tvChannelID = tvChannelID;
    }

    public int getrSubscribe() {
        return rSubscribe;
    }

    public void setrSubscribe(int rSubscribe) {
        this.rSubscribe = rSubscribe;
    }

    public int getpSubscribe() {
        return pSubscribe;
    }

    public void setpSubscribe(int pSubscribe) {
        this.pSubscribe = pSubscribe;
    }

    private int countClickConfig;//计数控件 1:点赞，2：收藏，3：浏览，4：评论，5：转发,6:不显示

    private int publishTimeConfig;//时间配置 1:显示时间，2：不显示时间，3：显示发布者，4：显示时间和发布者

    private int listCount;//每页新闻列表数，与后台配置保持一致

    public String getCasNames() {
        return casNames;
    }

    public void setCasNames(String casNames) {
        this.casNames = casNames;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    /**
     * Declared as Object, so Gson fills it with generic maps, lists, strings, numbers or booleans
     * rather than a typed bean. Callers have to cast the result.
     */
    private Object subColumns;//定制订阅栏目数据相关专用

    public Object getSubColumns() {
        return subColumns;
    }

    public void setSubColumns(Object subColumns) {
        this.subColumns = subColumns;
    }


    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getTopIcon() {
        return topIcon;
    }

    public void setTopIcon(String topIcon) {
        this.topIcon = topIcon;
    }

    public int getCountClickConfig() {
        return countClickConfig;
    }

    public void setCountClickConfig(int countClickConfig) {
        this.countClickConfig = countClickConfig;
    }

    public int getPublishTimeConfig() {
        return publishTimeConfig;
    }

    public void setPublishTimeConfig(int publishTimeConfig) {
        this.publishTimeConfig = publishTimeConfig;
    }

    public int getListCount() {
        return listCount;
    }

    public void setListCount(int listCount) {
        this.listCount = listCount;
    }

    public int getIconScale() {
        return iconScale;
    }

    public void setIconScale(int iconScale) {
        this.iconScale = iconScale;
    }

    public int getAppFixed() {
        return appFixed;
    }

    public void setAppFixed(int appFixed) {
        this.appFixed = appFixed;
    }

    public int getAppShow() {
        return appShow;
    }

    public void setAppShow(int appShow) {
        this.appShow = appShow;
    }

    public int getArtCount() {
        return artCount;
    }

    public void setArtCount(int artCount) {
        this.artCount = artCount;
    }

    public int getRssCount() {
        return rssCount;
    }

    public void setRssCount(int rssCount) {
        this.rssCount = rssCount;
    }

    public void setPhoneIcon(String phoneIcon) {
        this.phoneIcon = phoneIcon;
    }

    public String getPhoneIcon() {
        return phoneIcon;
    }

    public void setPadIcon(String padIcon) {
        this.padIcon = padIcon;
    }

    public String getPadIcon() {
        return padIcon;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    public boolean isShowcolumn() {
        return showcolumn;
    }

    public void setShowcolumn(boolean showcolumn) {
        this.showcolumn = showcolumn;
    }

    public boolean isChosencolumn() {
        return isChosenColumn;
    }

    public void setChosenColumn(boolean isChosencolumn) {
        this.isChosenColumn = isChosencolumn;
    }

    public List<HashMap<String, String>> getArticals() {
        return articals;
    }

    public void setArticals(List<HashMap<String, String>> list) {
        this.articals = list;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    /**
     * @return the columnValue
     */
    public String getColumnValue() {
        return columnValue;
    }

    /**
     * @param columnValue the columnValue to set
     */
    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

    /**
     * Alias of getTopCount and setTopCount: all of these read or write the same topCount field.
     */
    public int getColumnTopNum() {
        return this.topCount;
    }

    public void setColumnTopNum(int topCount) {
        this.topCount = topCount;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public long getColumnVersion() {
        return columnVersion;
    }

    public void setColumnVersion(long columnVersion) {
        this.columnVersion = columnVersion;
    }

    /**
     * Prefers phoneIcon and falls back to padIcon only when StringUtils.isBlank reports phoneIcon
     * blank. The result is null if padIcon is unset too.
     */
    public String getColumnImage() {
        if (StringUtils.isBlank(phoneIcon)) {
            return padIcon;
        } else {
            return phoneIcon;
        }
    }

    /**
     * Writes phoneIcon only, so getColumnImage returns this URL unless it is blank.
     */
    public void setColumnImgUrl(String imgurl) {
        this.phoneIcon = imgurl;
    }

    /**
     * Covers the identity, name, version, icon, type, style, value, link, visibility and count
     * fields; the other fields are left out.
     */
    @Override
    public String toString() {
        return "Column [columnId=" + columnId
                + ", columnName=" + columnName
                + ", columnVersion=" + columnVersion
                + ", phoneIcon=" + phoneIcon
                + ", padIcon=" + padIcon
                + ", columnTopNum=" + topCount
                + ", columnType=" + columnType
                + ",columnStyle=" + columnStyle
                + ", columnValue=" + columnValue
                + ",linkUrl= " + linkUrl
                + ", showcolumn=" + showcolumn
                + ", rssCount=" + rssCount
                + ", artCount=" + artCount
                + "]";
    }

    /**
     * With no full path it falls back to columnName. Otherwise each "->" becomes a comma, e.g.
     * "News->Local->Sports" gives "News,Local,Sports". The regex "->" matches literally, since
     * neither character is special.
     */
    public String getFullNodeName() {
        if (null == fullNodeName) {
            return this.columnName;
        } else {
            return fullNodeName.replaceAll("->", ",");
        }
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }


    /*
     * Set equal method based on ColumnId
    */
    @Override
    public boolean equals(Object obj) {
        // Two Columns are equal exactly when their ids match. A non-Column argument, null
        // included, falls to Object.equals, which compares identity and so returns false.
        if (obj instanceof Column) {
            Column o = (Column) obj;
            return this.columnId == o.columnId;
        }else {
            return super.equals(obj);
        }
    }


    @Override
    public int hashCode() {
        // The hash is the id itself, which agrees with equals: equal ids give equal hashes.
        return this.columnId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns this same object, not a copy.
     */
    public Column getColumn() {

        return this;
    }

    public void setDescription(String descrioption) {
        this.description = descrioption;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getColumnType() {
        return columnType;
    }

    /**
     * Integer.valueOf throws for null or non-numeric text; the exception is caught, its trace
     * printed, and 0 returned. For example, "201" gives 201, while "abc" or null gives 0.
     */
    public int getColumnTypeIndex() {
        int result = 0;
        try {
            result = Integer.valueOf(columnType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;

    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getColumnStyle() {
        return columnStyle;
    }


    /**
     * Text that StringUtils2.isEmpty reports empty gives 0 without a stack trace. Other text that
     * won't parse still reaches the catch and also gives 0. For example, "12" gives 12.
     */
    public int getColumnStyleIndex() {
        int result = 0;
        try {
            if (!StringUtils2.isEmpty(columnStyle)) {
                result = Integer.valueOf(columnStyle);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    /**
     * Stores e.g. 5 as "5", which getColumnStyleIndex turns back into 5.
     */
    public void setColumnStyle(int columnStyle) {
        this.columnStyle = columnStyle+"";
    }

    /**
     * Reads the same field as isChosencolumn, under the other spelling.
     */
    public boolean isChosenColumn() {
        return isChosenColumn;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int mTopCount) {
        this.topCount = mTopCount;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    /**
     * Parses a whole JSON object into a Column, with keys matched to field names such as
     * "columnId" and "columnName".
     */
    public static Column objectFromData(String str) {
        return new Gson().fromJson(str, Column.class);
    }

    /**
     * Reads the value under key as text and parses that as a Column. If str is not JSON or key is
     * absent, the JSONException is caught, its trace printed, and null returned, so callers must
     * allow for null.
     */
    public static Column objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), Column.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
