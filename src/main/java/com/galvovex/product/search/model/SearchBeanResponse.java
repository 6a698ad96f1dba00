/*
 * Holds one search result as a Serializable bean that Gson fills by matching JSON keys to field
 * names. Its static helpers parse either a single object or a list. Each can read the whole
 * string, or first read the value stored under a given key of an outer JSON object. The keyed
 * helpers catch JSONException from the outer parse or a missing key. The single-object helper then
 * returns null, and the list helper returns an empty list.
 */
package com.galvovex.product.search.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the parsing helpers, only plain getters and setters follow, with no checks or derived
 * values.
 */
public class SearchBeanResponse implements Serializable {

	/**
	 * Gson binds these fields by exact name, so renaming one breaks its mapping. A key missing
	 * from the JSON leaves 0 for numbers and null for strings.
	 */
	private int position;
	private int bigPic;
	private int isRel;
	private String picMiddle;
	private String contentUrl;
	private String tag;
	private int countDiscuss;
	private String attAbstract;
	private int countClickInitial;
	/**
	 * Kept as long, since an int field would overflow on values above 2147483647.
	 */
	private long version;
	private int linkID;
	private int fileId;
	private String pic0;
	private String title;
	private int countPraise;
	/**
	 * The publish time stays as the text the server sent and is not parsed here.
	 */
	private String publishtime;
	private String shareUrl;
	private int colID;
	private int countShare;
	/**
	 * picCount is declared as a String, unlike the other counters, so it holds whatever text the
	 * JSON supplies.
	 */
	private String picCount;
	private String colName;
	private int isBigPic;
	private int countClick;
	private int articleType;
	private int countClickReal;
	private int countShareClick;

	/**
	 * No exception is caught here, so malformed JSON surfaces as Gson's unchecked parse exception.
	 */
	public static SearchBeanResponse objectFromData(String str) {

		return new Gson().fromJson(str,
				SearchBeanResponse.class);
	}

	public static SearchBeanResponse objectFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			// getString returns a nested object's JSON text, which Gson then parses again. For
			// example, {"data":{"title":"x"}} with key "data" yields a bean whose title is "x".
			return new Gson().fromJson(jsonObject.getString(key),
					SearchBeanResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str) {

		// The anonymous TypeToken subclass captures ArrayList<SearchBeanResponse>, so Gson builds
		// beans for the elements instead of generic maps.
		Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
			}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On failure this returns an empty list, not null, so callers can iterate the result
		// without a null check.
		return new ArrayList();


	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getBigPic() {
		return bigPic;
	}

	public void setBigPic(int bigPic) {
		this.bigPic = bigPic;
	}

	public int getIsRel() {
		return isRel;
	}

	public void setIsRel(int isRel) {
		this.isRel = isRel;
	}

	public String getPicMiddle() {
		return picMiddle;
	}

	public void setPicMiddle(String picMiddle) {
		this.picMiddle = picMiddle;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getCountDiscuss() {
		return countDiscuss;
	}

	public void setCountDiscuss(int countDiscuss) {
		this.countDiscuss = countDiscuss;
	}

	public String getAttAbstract() {
		return attAbstract;
	}

	public void setAttAbstract(String attAbstract) {
		this.attAbstract = attAbstract;
	}

	public int getCountClickInitial() {
		return countClickInitial;
	}

	public void setCountClickInitial(int countClickInitial) {
		this.countClickInitial = countClickInitial;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public int getLinkID() {
		return linkID;
	}

	public void setLinkID(int linkID) {
		this.linkID = linkID;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public String getPic0() {
		return pic0;
	}

	public void setPic0(String pic0) {
		this.pic0 = pic0;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCountPraise() {
		return countPraise;
	}

	public void setCountPraise(int countPraise) {
		this.countPraise = countPraise;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getColID() {
		return colID;
	}

	public void setColID(int colID) {
		this.colID = colID;
	}

	public int getCountShare() {
		return countShare;
	}

	public void setCountShare(int countShare) {
		this.countShare = countShare;
	}

	public String getPicCount() {
		return picCount;
	}

	public void setPicCount(String picCount) {
		this.picCount = picCount;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public int getIsBigPic() {
		return isBigPic;
	}

	public void setIsBigPic(int isBigPic) {
		this.isBigPic = isBigPic;
	}

	public int getCountClick() {
		return countClick;
	}

	public void setCountClick(int countClick) {
		this.countClick = countClick;
	}

	public int getArticleType() {
		return articleType;
	}

	public void setArticleType(int articleType) {
		this.articleType = articleType;
	}

	public int getCountClickReal() {
		return countClickReal;
	}

	public void setCountClickReal(int countClickReal) {
		this.countClickReal = countClickReal;
	}

	public int getCountShareClick() {
		return countShareClick;
	}

	public void setCountShareClick(int countShareClick) {
		this.countShareClick = countShareClick;
	}
}
