/*
 * Stores one read-history entry as a Sugar ORM record, so each public field becomes a column that
 * the inherited SugarRecord methods save and query. The integer constants are the codes expected
 * in datatype and articletype.
 */
package com.galvovex.product.bean.sugar;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ReadRecord extends SugarRecord implements Serializable{

	/**
	 * 文章数据类型
	 */
	public static final int DATA_TYPE_NEWS=100;//文章（包括图集）


	/**
	 * 稿件类型
	 */
	public static final int ARTICLE_TYPE_NEWS = 0;  // 普通稿件
	public static final int ARTICLE_TYPE_IMAGE = 1; //图集
	public static final int ARTICLE_TYPE_VIDEO = 2; // 视频
	public static final int ARTICLE_TYPE_SPECIAL = 3; // 专题
	public static final int ARTICLE_TYPE_LINK = 4; // 外链
	public static final int ARTICLE_TYPE_LIVE=6;//直播
	public static final int ARTICLE_TYPE_ACTIVITY=7;//活动

	public static final int ARTICLE_TYPE_AD = 8;  //广告
	public static final int ARTICLE_TYPE_VOTE = 12;  //投票


	public String title;
	public String publishtime;
	public String imageurl;
	public int fileid;
	public int datatype;
	public int articletype;
	public String source;
	public String json;
	public long readtime;
	public String tag;
	public String readCount;

	/**
	 * Left empty because Sugar ORM builds loaded records through a no-argument constructor;
	 * objects made this way keep readtime at 0 until it is assigned.
	 */
	public ReadRecord() {

	}

	public ReadRecord(String title,String publishTime, String imageurl, int fileid,
					  int datatype, int articletype,
					  String source,String json,String tag,String readCount) {
		this.title = title;
		this.publishtime = publishTime;
		this.imageurl = imageurl;
		this.fileid = fileid;
		this.datatype = datatype;
		this.articletype = articletype;
		this.source = source;
		this.json = json;
		// readtime is not a parameter: it takes the current epoch milliseconds, so it marks when
		// this object was built, not when it was saved.
		this.readtime=System.currentTimeMillis();
		this.tag = tag;
		this.readCount = readCount;
	}

}
