/*
 * Static helpers build request URLs for column lists, articles, favorites, leader views and
 * several user actions, hand downloads to one shared downloader, and later read the cached JSON
 * back into column objects or lists of string maps. Cache file names come from articleCacheKey and
 * columnCacheKey, so a download and its matching cache read stay paired only while both build the
 * same key and folder. mergeColumns reconciles the saved custom column split with the freshly
 * cached server list, rewrites both split files and records the outcome in the shared
 * columnChanged flag. The remaining methods post tip-offs, events and images, and rotate, sample
 * or save bitmaps before upload or storage.
 */
package com.galvovex.product.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.bean.NewsColumnAttBean;
import com.galvovex.product.provider.NewsColumnAttDao;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.StringUtils2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ReaderHelper
 */
public class ReaderHelper {

	/**
	 * Concatenates the prefix and labelled ids, then appends the global site id directly after the
	 * count with no separator; for example prefix "getArticles", column 5, lastFileId 0, count 20
	 * and site id 1 give "getArticles_columnId_5_lastFileId_0_count_201". Writers and readers of a
	 * cache file both call this, so any change here changes the file name on both sides.
	 */
	public static String articleCacheKey(String prefix, int columnId, int lastFileId, int count){
		StringBuffer sb = new StringBuffer();
		sb.append(prefix);
		sb.append("_columnId_");
		sb.append(columnId);
		sb.append("_lastFileId_");
		sb.append(lastFileId);
		sb.append("_count_");
		sb.append(count);
		sb.append(ReaderApplication.siteId);
		return sb.toString();
	}

	/**
	 * Builds the cache file name for column lists; for example prefix "getColumns", site 1 and
	 * parent 7 give "getColumns_siteId_1_parentColumnId_7". downloadColumns stores under this key
	 * and fetchColumns reads it back.
	 */
	public static String columnCacheKey(String prefix, int siteId, int parentColumnId){
		StringBuffer sb = new StringBuffer();
		sb.append(prefix);
		sb.append("_siteId_");
		sb.append(siteId);
		sb.append("_parentColumnId_");
		sb.append(parentColumnId);
		return sb.toString();
	}
	
	/**************************************
	 *
	 * 自定义栏目
	 *
	 **************************************/

	public static boolean columnChanged = false;
	/**
	 * One static downloader is shared by every download and fetch method; download calls pass it a
	 * target folder and key that the matching cache readers use to find the file.
	 */
	private static ColumnDownloader downloader = new ColumnDownloader();

	/**
	 * 根据已经定制好的栏目
	 * @param context
	 * @return
	 */
	public static ArrayList<Column> loadChosenColumns(Context context, int siteId){
		// Starts with an empty list, so a missing file yields no columns rather than null; a null
		// result from JsonUtil.parseColumns is passed back as is.
		ArrayList<Column> chosenColumns = new ArrayList<Column>();
		// The file is "chosenColumn" under "<siteId>/CustomColumn", the same place mergeColumns
		// writes when it is called with that id as attId.
		File chosenColumnFile = FileUtils.getFile(context,
				siteId+File.separator+"CustomColumn", "chosenColumn", FileUtils.defaultStorage);
		Log.i("ReaderHelper", "自定义栏目文件是否存在==" + chosenColumnFile.exists());
		if (chosenColumnFile.exists()) {
			String content = FileUtils.readFile(chosenColumnFile);
			Log.i("ReaderHelper", "读取自定义栏目文件中的数据==" + content);
			if (content != null) {
				chosenColumns = JsonUtil.parseColumns(content);
				if (chosenColumns != null && chosenColumns.size() > 0) {
					for (int i = 0; i < chosenColumns.size(); i++) {
						Log.i("ReaderHelper", "读取自定义栏目文件," + i + "==" +chosenColumns.get(i).toString());
					}
				}
			}
		}
		return chosenColumns;
	}

	/**
	 * 读取自定义栏目中没有选择的
	 * @param context
	 * @return
	 */
	public static ArrayList<Column> loadUnchosenColumns(Context context, int siteId){
		// Mirrors loadChosenColumns but reads "unChosenColumn"; when mergeColumns seeds this file
		// from the server list, it begins with the placeholder column whose id is -1.
		ArrayList<Column> unChosenColumns = new ArrayList<Column>();
		File chosenColumnFile = FileUtils.getFile(context,
				siteId+File.separator+"CustomColumn", "unChosenColumn", FileUtils.defaultStorage);
		Log.i("ReaderHelper", "自定义栏目文件是否存在==" + chosenColumnFile.exists());
		if (chosenColumnFile.exists()) {
			String unContent = FileUtils.readFile(chosenColumnFile);
			Log.i("ReaderHelper", "读取自定义栏目中没有选择的数据==" + unContent);
			if (unContent != null) {
				unChosenColumns = JsonUtil.parseColumns(unContent);
				if (unChosenColumns != null && unChosenColumns.size() > 0) {
					for (int i = 0; i < unChosenColumns.size(); i++) {
						Log.i("ReaderHelper", "读取自定义栏目中没有选择的数据,"+i+"==" + unChosenColumns.get(i).toString());
					}
				}
			}
		}
		return unChosenColumns;
	}

	/**
	 * get column data
	 * @param context
	 * @param siteId
	 * @param attId
	 * @return
	 */
	public static ArrayList<Column> fetchColumns(Context context, int siteId, int attId){
		// Reads only the cached copy of the column list and makes no network call, so
		// downloadColumns must have stored the file first; it uses the same key and the same root
		// folder plus id when its parentColumnId equals attId here.
		ArrayList<Column> columns = new ArrayList<Column>();
		JSONObject jo;
		JSONArray columnArray = new JSONArray();
		String jsonKey = ReaderHelper.columnCacheKey("getColumns", siteId, attId);
		File jsonFile = FileUtils.getFile(context, "FounderReader" + File.separator
				+ attId, jsonKey, FileUtils.defaultStorage);
		InputStream is = null;
		try {
			if (jsonFile.exists()){
				is = new FileInputStream(jsonFile);
				String strColumns = FileUtils.readStream(is);
				long version = 0;
				System.out.println("getColumnsByAttId：strColumns===" + strColumns);
				Log.i("ReaderHelper", "getColumnsByAttId：strColumns===" + strColumns);
				if (strColumns != null) {
					// The file must be an object whose "data" holds a numeric "version" and a
					// "columns" array; a missing member throws, and the catch below returns the
					// still-empty list.
					JSONObject obj = new JSONObject(strColumns);
					JSONObject data = obj.getJSONObject("data");
					if (data != null) {
						version = data.getLong("version");
						columnArray = (JSONArray) data.get("columns");
						Log.i("ReaderHelper", "getColumnsByAttId===columnArray===" + columnArray);
					}
				}
				int columnArrayLength = 0;
				if (columnArray != null) {
					columnArrayLength = columnArray.length();
				}
				// An empty or absent columns array returns before the version is saved, so the
				// stored version only changes when the array has entries.
				if (columnArrayLength == 0) {
					return  columns;
				}
				columns = new ArrayList<Column>();
				for (int i = 0; i < columnArrayLength; i++) {
					jo = (JSONObject) columnArray.get(i);
					Column column = new Column();
					// "columnId", "columnName" and "topCount" are read strictly, so an entry
					// lacking one throws; the list then holds the entries parsed before it, and
					// the version is not saved.
					column.setColumnId(jo.getInt("columnId"));
					column.setColumnName(jo.getString("columnName"));
					column.setPhoneIcon(jo.optString("phoneIcon", ""));
					column.setPadIcon(jo.optString("padIcon", ""));
					column.setLinkUrl(jo.optString("linkUrl", ""));
					column.setColumnTopNum(jo.getInt("topCount"));
					column.setColumnType(jo.optString("columnType", "0"));
					column.setColumnStyle(jo.optString("columnStyle", "0"));
					column.setColumnValue(jo.optString("columnvalue", ""));
					// The show flag comes from the "noShowcolumn" key, defaulting to false;
					// mergeColumns splits the list on this flag.
					column.setShowcolumn(jo.optBoolean("noShowcolumn", false));
					column.setForbidden(jo.optBoolean("isForbidden", false));
					column.setDescription(jo.optString("description", ""));//专栏简介
					column.setFullNodeName(jo.optString("fullNodeName", ""));
					columns.add(column);
				}

				//保存栏目版本号
				NewsColumnAttBean newsColumnAtt = new NewsColumnAttBean();
				// The version is recorded per att id and site through saveColumnAtt, and only
				// after every entry has parsed.
				newsColumnAtt.setNewsColumnAttType(attId);
				newsColumnAtt.setNewsColumnAttVersion(version);
				newsColumnAtt.setNewsSiteId(siteId);
				saveColumnAtt(context, newsColumnAtt, version);
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.getMessage();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return columns;
	}

	/**
	 * 合并自定义栏目数据
	 * @param context
	 * @param siteId
	 * @param attId
	 * @return
	 */
	public static ArrayList<Column> mergeColumns(Context context, int siteId, int attId){
		ArrayList<Column> defaultColumList = new ArrayList<Column>();
		ArrayList<Column> columnList = new ArrayList<Column>();
		ArrayList<Column> defaultcolumnList = new ArrayList<Column>();
		// The saved splits are looked up by attId, the same id that names the folder both saveFile
		// calls at the end write to.
		ArrayList<Column> chosenColumnList = loadChosenColumns(context, attId);
		ArrayList<Column> unChosenColumnList = loadUnchosenColumns(context,attId);
		ArrayList<Column> newestColumnList = fetchColumns(context, siteId,attId);
		ArrayList<Column> tempDefalutColumnList = new ArrayList<Column>();
		ArrayList<Column> tempDefalutUnChosenColunmList = new ArrayList<Column>();
		// defaultColumList is the same list object as newestColumnList, not a copy, so the
		// removals in the changed-count branch below also shrink the list that is saved and
		// returned.
		defaultColumList = newestColumnList;

		//按是否显示拆分栏目
		Column tuijianCoumn = new Column();
		// A placeholder column with id -1 always sits at index 0 of the shown list; the later
		// loops start at 1, and the size check subtracts 1, to skip it.
		tuijianCoumn.setColumnId(-1);
		tuijianCoumn.setColumnName("测试");
		tuijianCoumn.setShowcolumn(true);
		tempDefalutColumnList.add(0, tuijianCoumn);
		// Splits the server columns by the show flag: shown ones follow the placeholder, and the
		// rest go to the hidden list.
		for(int i = 0; i < newestColumnList.size(); i++){
			Column mcolumn = newestColumnList.get(i);
			if(mcolumn.isShowcolumn()){
				tempDefalutColumnList.add(mcolumn);
			}else{
				tempDefalutUnChosenColunmList.add(mcolumn);
			}
		}
		// The placeholder keeps the shown list non-empty, so this branch runs whenever no saved
		// unChosen list exists; the shown columns then become unChosenColumnList and the hidden
		// ones chosenColumnList, and they are written to the "unChosenColumn" and "chosenColumn"
		// files in that order.
		if(tempDefalutColumnList.size() > 0 && (unChosenColumnList == null || unChosenColumnList.size() <= 0)){
			unChosenColumnList = tempDefalutColumnList;
			chosenColumnList = tempDefalutUnChosenColunmList;
		}

		//如果用户自己定制过栏目；就获取栏目名字和类型
		if (unChosenColumnList != null) {
			// columnList is the union of both saved or seeded lists, placeholder included; it is
			// used only for the size and name comparisons below.
			columnList.addAll(unChosenColumnList);
		}
		if (chosenColumnList != null) {
			columnList.addAll(chosenColumnList);
		}

		if (newestColumnList != null && newestColumnList.size() > 0) {
			//没有本地栏目，不需要判断是否有更新
			if (columnList.size() <= 0) {
				columnChanged = false;
			} else {
				// Example: 5 server columns seeded as the placeholder plus 4 shown and 1 hidden
				// give columnList size 6, so 5 equals 6 - 1 and the equal-count branch runs; any
				// other total comes here.
				if (newestColumnList.size() != columnList.size() - 1) {//用户更改过栏目
					Log.i("AAA", "AAAA-0");
					// 如果有自己定制栏目，去除重复项
					if (unChosenColumnList != null && unChosenColumnList.size() > 0) {
						// Starting at 1 skips the placeholder; each server column whose id also
						// appears in the saved unChosen list is collected.
						for (int i = 1; i < unChosenColumnList.size(); i++) {
							for (int j = 0; j < newestColumnList.size(); j++) {
								if (unChosenColumnList.get(i).getColumnId() == newestColumnList
										.get(j).getColumnId()) {
									defaultcolumnList.add(newestColumnList.get(j));
								}
							}
						}
					}

					// Each collected entry is removed with remove(Object) from newestColumnList,
					// which is also defaultColumList, so the list saved as "chosenColumn" and
					// returned loses those entries.
					for (Column c : defaultcolumnList) {
						newestColumnList.remove(c);
					}
					columnChanged = false;
				} else { //栏目数量没有变化的情况下，首先判断栏目名称是否变化
					Log.i("AAA", "AAAA-1");
					int count = 0;
					// Counts the server columns that have a saved counterpart, from index 1 on,
					// with the same name, type and top count; the inner break counts each server
					// column at most once.
					for (int i = 0; i < newestColumnList.size(); i++) {
						Log.i("AAA", "AAAA-1.0");
						for (int j = 1; j < columnList.size(); j++) {
							Log.i("ReaderHelper", "sColumnName===" + newestColumnList.get(i).getColumnName() + ",tColumnName===" + columnList.get(j).getColumnName());
							if (newestColumnList.get(i).getColumnName().equals(columnList.get(j).getColumnName())
									&& TextUtils.equals(newestColumnList.get(i).getColumnType(), columnList.get(j).getColumnType())
									&& newestColumnList.get(i).getColumnTopNum() == columnList.get(j).getColumnTopNum()
									) {//如果判断栏目名称相同，则count++
								++count;
								break;
							}
						}
					}
					Log.i("AAA", "AAAA-1.1:" + count);
					Log.i("AAA", "AAAA-1.2:" + newestColumnList.size());
					// When the count is at most the number of server columns, the flag is raised
					// and defaultColumList stays the server list aliased above.
					if (count <= newestColumnList.size()) {//栏目有改动
						Log.i("AAA", "AAAA-1.3");
						columnChanged = true;
					} else {
						Log.i("AAA", "AAAA-1.4");
						// 需要更新本地缓存名字和类型
						for (int i = 0; i < chosenColumnList.size(); i++) {
							for (int j = 0; j < newestColumnList.size(); j++) {
								if (newestColumnList.get(j).getColumnId() == chosenColumnList.get(i).getColumnId()) {

									chosenColumnList.get(i).setColumnName(newestColumnList.get(j).getColumnName());
									chosenColumnList.get(i).setColumnType(newestColumnList.get(j).getColumnType());
									break;
								}
							}
						}
						for (int i = 1; i < unChosenColumnList.size(); i++) {
							for (int j = 0; j < newestColumnList.size(); j++) {
								if (newestColumnList.get(j).getColumnId() == unChosenColumnList.get(i).getColumnId()) {
									unChosenColumnList.get(i).setColumnName(newestColumnList.get(j).getColumnName());
									unChosenColumnList.get(i).setColumnType(newestColumnList.get(j).getColumnType());
									break;
								}
							}
						}
						columnChanged = true;
						defaultColumList  = chosenColumnList;
					}
				}
			}
		} else {
			// With no server columns, the saved chosen list is returned as is and the change flag
			// is raised.
			columnChanged = true;
			defaultColumList  =chosenColumnList;
		}

		// 将新的UI缓存到本地---chosenColumn
		String aboveJson = JsonUtil.toColumnJson(defaultColumList);
		Log.i("ReaderHelper", "above===" + aboveJson);
		FileUtils.saveFile(context, attId + File.separator
						+ "CustomColumn", "chosenColumn", aboveJson.getBytes(),
				FileUtils.defaultStorage);

		// 将新的UI缓存到本地 ---unChosenColumn
		String beloJson = JsonUtil.toColumnJson(unChosenColumnList);
		Log.i("ReaderHelper", "under===" + beloJson);
		FileUtils.saveFile(context, attId + File.separator
						+ "CustomColumn", "unChosenColumn", beloJson.getBytes(),
				FileUtils.defaultStorage);

		for (int i = 0; i < defaultColumList.size(); i++) {
			Log.i("BBB", "BBB--chosenColumn--" + defaultColumList.get(i).getColumnName());
		}
		for (int i = 0; i < unChosenColumnList.size(); i++) {
			Log.i("BBB", "BBB--tempCustomUnChosenColumn--" + unChosenColumnList.get(i));
		}
		return defaultColumList;
	}


	/**************************************
	 *
	 * 文章处理
	 *
	 **************************************/


	public static HashMap<String, Object> loadCachedArticles(Context context, int columnId, int lastFileId, int count, int tag,int siteId) {
		// The map carries "version" "0", "hasMore" false and the raw "list" text under "articles".
		// It stays empty when the file is missing, lacks "data" or has a blank list, which
		// countArticles and parseArticleList treat as zero articles.
		HashMap<String, Object> results = new HashMap<>();

		// The key matches what downloadArticles builds for the same columnId, lastFileId and
		// count. Here siteId picks the folder and tag is passed as the storage argument, whereas
		// downloadArticles uses tag as the folder and the default storage.
		String key = ReaderHelper.articleCacheKey("getArticles",  columnId, lastFileId, count);
		File cacheFile = FileUtils.getFile(context, "FounderReader" + File.separator + siteId, key, tag);
		JSONObject jsonObj;
		InputStream is = null;
		try {
			if (cacheFile.exists()) {
				is = new FileInputStream(cacheFile);
				String json = FileUtils.readStream(is);
				// The contains("data") test is a text check made before parsing; a "data" object
				// without "list" throws in getString and ends in the catch with an empty map.
				if (!StringUtils.isBlank(json)&&json.contains("data")){
					jsonObj = new JSONObject(json);
					JSONObject dataObject = jsonObj.getJSONObject("data");
					if (dataObject!=null) {
						String articles = dataObject.getString("list");
						if (!StringUtils.isBlank(articles)) {
							results.put("version", "0");
							results.put("hasMore", false);
							results.put("articles", articles);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return results;
	}

	public static ArrayList<HashMap<String, String>> parseArticleList(HashMap pResults) {
		// Takes the "articles" text from a map such as the one loadCachedArticles returns and
		// turns each array element into a map of string values; nested objects and arrays become
		// their JSON text through toString. A parse error stops the loop, and the maps built so
		// far are returned.
		ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

		try {
			if (pResults != null && pResults.containsKey("articles")) {
				JSONArray articleArray = new JSONArray((String) pResults.get("articles"));
				if (articleArray.length() > 0) {
					final int N = articleArray.length();
					for (int i = 0; i < N; i++) {
						JSONObject jo = new JSONObject(articleArray.get(i).toString());
						HashMap<String, String> article = new HashMap<String, String>();
						Iterator<String> it = jo.keys();
						while (it.hasNext()) {
							String key = it.next().toString();
							article.put(key, jo.get(key).toString());
						}
						// Empty objects are skipped, so the result can be shorter than the array.
						if (article.size() > 0) {
							results.add(article);
						}
					}
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
			e.getMessage();
		}
		return results;
	}

	/**
	 * Converts elements to maps the same way parseArticleList does, but from raw JSON array text,
	 * and parse errors propagate to the caller instead of being swallowed.
	 */
	public static ArrayList<HashMap<String, String>> parseJsonList(String content) throws JSONException {
		ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

		JSONArray articleArray = new JSONArray(content);
		if (articleArray.length() > 0) {
			final int N = articleArray.length();
			for (int i = 0; i < N; i++) {
				JSONObject jo = new JSONObject(articleArray.get(i).toString());
				HashMap<String, String> article = new HashMap<String, String>();
				Iterator<String> it = jo.keys();
				while (it.hasNext()) {
					String key = it.next().toString();
					article.put(key, jo.get(key).toString());
				}
				if (article.size() > 0) {
					results.add(article);
				}
			}
		}
		return results;
	}


	/**
	 * 根据传递过来的栏目版本号请求栏目详情
	 * @param context
	 * @param pAlpha
	 * @param siteId
	 * @param parentColumnId
	 * @param version
	 * @return
	 */
	public static int downloadColumns(Context context, String pAlpha, int siteId, int parentColumnId, long version){
		int state;
		// The query carries siteId, parentColumnId and the caller's version. The response is
		// stored under columnCacheKey("getColumns", siteId, parentColumnId) in the folder named by
		// parentColumnId, where fetchColumns looks when its attId equals parentColumnId.
		String url = pAlpha + "getColumns";
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?siteId=");
		sb.append(siteId);
		sb.append("&parentColumnId=");
		sb.append(parentColumnId);
		sb.append("&version=");
		sb.append(version);

		//type =-1获取栏目
		sb.append("&columnType=-1");

		String key =  ReaderHelper.columnCacheKey("getColumns",siteId,parentColumnId);
		String target = "FounderReader" + File.separator + parentColumnId;
		Log.i("ReaderHelper", "AAA----url-1= " + sb.toString());
		state = downloader.downloadColumn(context, sb.toString(), target, key, FileUtils.defaultStorage, null, null, true);
		Log.i("lcy", "AAA----url-1-result= " + state );
		return state;
	}

	/**********************************************************************************
	 *						     栏目数据
	 **********************************************************************************/

	/**
	 *
	 * @param context
	 * @param pAlpha
	 * @param columnId
	 * @param version
	 * @param lastFileId
	 * @param rowNumber
	 * @param count
	 * @param tag
	 * @return
	 */
	public static int downloadArticles(Context context, String pAlpha, int columnId, long version, int lastFileId, int rowNumber, int count, int tag){
		// The file is stored under articleCacheKey("getArticles", columnId, lastFileId, count) in
		// the folder named by tag, so rowNumber and version do not affect the cache file name;
		// "adv=1" is always appended.
		String url = pAlpha + "getArticles";
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?columnId=");
		sb.append(columnId);
		sb.append("&version=");
		sb.append(version);
		sb.append("&lastFileId=");
		sb.append(lastFileId);
		sb.append("&count=");
		sb.append(count);
		sb.append("&rowNumber=");
		sb.append(rowNumber);
		sb.append("&adv=" + 1);
		Log.i("ReaderHelper", "获取栏目稿件urlSB===" + sb);

		String key = ReaderHelper.articleCacheKey( "getArticles",  columnId, lastFileId, count);
		String target = "FounderReader" + File.separator + tag;
		Log.i("AAA", "AAA:urlSB:"+sb);
		return downloader.downloadColumn(context, sb.toString(), target, key, FileUtils.defaultStorage, null, null, true);
	}

	/**
	 * Decodes each local file, shrinks it so the longer side is at most pCompressSize, re-encodes
	 * it as JPEG at quality 90 and uploads all images in one call. It returns the server's file
	 * list as string maps, or null when any file fails to decode or the upload does not report
	 * success.
	 */
	public static ArrayList<HashMap<String, String>> uploadImages(String isforum, Handler handler, String disServer, ArrayList<String> uploadFiless, ArrayList<String> compressFiless, String fileName,
																   String userID, int pCompressSize, String siteID){
		ArrayList<byte[]> pictures = new ArrayList<byte[]>();
		ArrayList<HashMap<String, String>> picturesUrl = new ArrayList<HashMap<String, String>>();

		ByteArrayOutputStream baos = null;

		for (int i = 0; i < uploadFiless.size(); i++) {
			float scale = 1.0f;
			try {
				// decodeFile returns null for a file that cannot be decoded. That case is treated
				// like an IOException.
				Bitmap bitmap = BitmapFactory.decodeFile(uploadFiless.get(i));
				// Once pictures is null it stays null, so later files are still decoded and
				// compressed but not kept, and no upload happens.
				if (bitmap == null) {
					pictures = null;
					continue;
				}
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				int oriWidth = bitmap.getWidth();
				int oriHeight = bitmap.getHeight();
				// Scaling follows the longer side: a 2000x1500 image with pCompressSize 1024 gets
				// scale 0.512, width 1024 and height 768. An image already within the limit keeps
				// scale 1 and is not resized.
				if (oriWidth > oriHeight) {
					if (pCompressSize < oriWidth) {
						scale = (float) pCompressSize / oriWidth;
						h = (int) (oriHeight * scale);
						w = pCompressSize;
					}
				} else {
					if (pCompressSize < oriHeight) {
						scale = (float) pCompressSize / oriHeight;
						h = pCompressSize;
						w = (int) (oriWidth * scale);
					}
				}

				if (scale < 1.0f) {
					bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
				}

				// A new stream is created for each image and closed in finally; the byte array is
				// taken before the stream is closed.
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				baos.flush();

				if (pictures != null) {
					pictures.add(baos.toByteArray());
				}
			} catch (IOException e) {
				e.printStackTrace();
				pictures = null;
			} finally{
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		if (pictures != null) {
			try {
				HttpUtils httpUtils = new HttpUtils();
				HashMap<String, Object> reVal = httpUtils.uploadPicture(isforum, handler, disServer, "upload", fileName, userID, pictures, compressFiless, siteID);
				// This returns the parsed fileList only when success is "true". If success is not
				// "true", it falls through to return null. If an exception is thrown here, it
				// also returns null.
				if(reVal.containsKey("success")){
					String ret = reVal.get("success").toString();
					if("true".equals(ret)){
						JSONArray jsArray = (JSONArray) reVal.get("fileList");
						final int N = jsArray.length();
						for (int i = 0; i < N; i++) {
							HashMap<String, String> jsonVal = new HashMap<String, String>();
							// Each file entry becomes a map of its members read with optString, so
							// missing values turn into empty strings.
							JSONObject jo = new JSONObject(jsArray.get(i).toString());
							Iterator<String> it = jo.keys();
							while (it.hasNext()) {
								String key = it.next().toString();
								String ownVal = jo.optString(key,"");
								ownVal = ownVal.toString();
								Log.i("ReaderHelper", "postBLOthers===key===" + key + ",value===" + ownVal);
								jsonVal.put(key, ownVal);
							}
							picturesUrl.add(jsonVal);
						}
						return picturesUrl;
					}
				}
			} catch (Exception e) {
				e.getStackTrace();
				e.getMessage();
				return null;
			}
		}
		return null;
	}

	/**
	 * 保存栏目版本号
	 * @param context
	 * @param newsColumnAtt
	 * @param version
	 */
	public static void saveColumnAtt(Context context,NewsColumnAttBean newsColumnAtt, long version){
		// The DAO is opened and closed for each call. If save throws, close is skipped.
		NewsColumnAttDao newsColumnAttDao = new NewsColumnAttDao(context);
		newsColumnAttDao.open();
		newsColumnAttDao.save(newsColumnAtt, version);
		newsColumnAttDao.close();
	}


	/**
	 * 提交事件
	 * @param pAlpha
	 * @param values
	 * @return
	 */
	public static HashMap<String, String> postEvent(String pAlpha, ArrayList<NameValuePair> values){
		// With null values no request is sent and the map holds "success" "false"; otherwise the
		// result is whatever postForm returns for the "event" path under pAlpha.
		HashMap<String, String> ret = new HashMap<String, String>();
		HttpUtils httpUtils = new HttpUtils();

		if(values!=null){
			String uploadUrl = pAlpha + "event";
			// 提交
			ret = httpUtils.postForm(uploadUrl, values);
			Log.i("AAA", "AAA-----values----" + values);
			Log.i("AAA", "AAA-----disServer----" + uploadUrl);
		}else{
			ret.put("success", "false");
		}
		return ret;
	}

	/*
	 * 传递 userID 参数 qa问答评价
	 */
	public static String assessQA(String userID, int fileId, int evaluation){
		// Uses the application home address rather than a passed base, and appends userID as
		// given, without URL encoding.
		HttpUtils httu = new HttpUtils();
		StringBuffer sb = new StringBuffer();
		sb.append( ReaderApplication.getInstance().homeAddress);
		sb.append("assessQA");
		sb.append("?userID=");
		sb.append(userID);
		sb.append("&fileId=");
		sb.append(fileId);
		sb.append("&evaluation=");
		sb.append(evaluation);
		return httu.getText(sb.toString());
	}

	/* （曝光）对内容
	 * @param pAlpha
	 * @param userID
	 * @param userName
	 * @param rootID 稿件ID
	 * @param reason
	 * @return
	 */
	public static Map<String, Object> exposeContent (String pAlpha, String userID, String userName,int rootID, String reason){
		// userName and reason go through encodeParam; if either is null, the text "null" is
		// appended, because StringBuffer.append of a null String writes "null". The global site id
		// is added last.
		Map<String, Object> ret = new HashMap<String, Object>();
		HttpUtils httpUtils = new HttpUtils();
		StringBuffer sb = new StringBuffer();
		sb.append(pAlpha);
		sb.append("expose");
		sb.append("?userID=");
		sb.append(userID);
		sb.append("&userName=");
		sb.append(encodeParam(userName));
		sb.append("&rootID=");
		sb.append(rootID);
		sb.append("&reason=");
		sb.append(encodeParam(reason));
		sb.append("&siteId=");
		sb.append(ReaderApplication.siteId);
		ret = httpUtils.getJson(sb.toString());
		Log.i("AAA", "AAA-----url----" + sb.toString());
		return ret;
	}

	private static String encodeParam(String s) {
		// Returns null for null input; otherwise it applies UTF-8 URL encoding, so "a b&c" becomes
		// "a+b%26c". The input is returned unchanged only if the encoding is rejected.
		if (s == null) {
			return null;
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * 将 本地 String -> HashMap
	 * @param ajsonStr
	 * @return
	 */
	public static HashMap<String, String> parseKeyValueString(String ajsonStr) {

		// Parses text shaped like "{k1=v1, k2=v2}": the first and last characters are dropped,
		// entries are split on commas, and keys and values are trimmed, so "{a=1, b= 2}" gives a
		// mapped to "1" and b mapped to "2".
		HashMap<String, String> hm = new HashMap<String, String>();
		try {
			if (!StringUtils.isBlank(ajsonStr)) {
				String nStr = ajsonStr.substring(1, ajsonStr.length() - 1);
				String[] things = nStr.split(",");
				if (things != null && things.length > 0) {
					for (int i = 0; i < things.length; i++) {
						String kvStr = things[i];
						// Entries that mention contentUrl are split only at the first '=', keeping
						// any '=' inside the URL; a value containing a comma is still cut at that
						// comma.
						if (!StringUtils.isBlank(kvStr)&&kvStr.contains("contentUrl")) {
							//contentUrl只按第一个=拆分
							int index = kvStr.indexOf("=");
							String key = kvStr.substring(0,index);
							String value = kvStr.substring(index + 1);
							hm.put(key.trim(),value.trim());
						}else {
							if (!StringUtils.isBlank(kvStr)) {
								// Other entries keep only the text between the first and second
								// '=', so "k=a=b" stores "a", and "k" alone stores an empty value.
								String[] kv = kvStr.split("=");
								if (kv != null && kv.length > 0) {
									if (kv.length > 1) {
										hm.put(kv[0].trim(), kv[1].trim());
									} else if (kv.length == 1) {
										hm.put(kv[0].trim(), "");
									}
								}

							}
						}
					}
				}
			}

		} catch (Exception e) {
			// An exception, such as a contentUrl entry without '=', ends parsing, and the map
			// keeps the entries read before it.
			e.printStackTrace();
		}

		return hm;
	}

	/**
	 * 根据Name 获取 meta-data 信息
	 * @param ctx
	 * @param name
	 * @return
	 */
	public static String getMetaData(Context ctx, String name) {
		// Returns null for a null context, an empty name, an unknown package, an application
		// without meta-data, or a key that is absent; Bundle.getString also yields null when the
		// stored value is not a string.
		if (ctx == null || TextUtils.isEmpty(name)) {
			return null;
		}
		String value = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			if (pm != null) {
				ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					value = appInfo.metaData.getString(name);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 友盟渠道
	 * @param c
	 * @return
	 */
	public static String getUmengChannel(Context c) {
		// Reads the "UMENG_CHANNEL" meta-data key through getMetaData, so the result is null
		// whenever that key is missing.
		return getMetaData(c, "UMENG_CHANNEL");
	}

	public static boolean submitTipoff(String isforum, Handler handler, String disServer, String groupStr, ArrayList<NameValuePair> values,
									   ArrayList<String> uploadFiles, ArrayList<String> compressFiles, String fileName, String uploadUserID, String port, String userID) {
		// Posts a tip-off form: network image URLs move from uploadFiles into "imgUrl" fields,
		// local files are uploaded first, their URLs are joined into "pics", and the form goes to
		// disServer plus subUrl. The result is true only when the response has "success" equal to
		// "true"; an empty values list sends nothing and returns false.
		Map<String, String> reVal = new HashMap<String, String>();
		String subUrl = "tipoff";
		// A non-null port replaces the default "tipoff" path.
		if(port!=null){
			subUrl = port;
		}
		boolean isSend = false;
		ArrayList<HashMap<String, String>> pics = null; //没有图上传

		if(!values.isEmpty()){
			values.add(new BasicNameValuePair("userID", userID));
			pics = new ArrayList<HashMap<String, String>>();
			HttpUtils httpUtils = new HttpUtils();
			pics.clear();
			// Removing through the iterator changes the caller's uploadFiles list, so after the
			// call it holds only the local files.
			Iterator<String> it = uploadFiles.iterator();
			while(it.hasNext()){
				String f= it.next();//这里不能直接使用for循环list, 使用iteator方式在循环中移除元素
				if(f.startsWith("http")){//表示是网络文件，添加网络链接后删除
					values.add(new BasicNameValuePair("imgUrl", f));
					it.remove();
				}
			}

			if(uploadFiles!=null&&uploadFiles.size()>0){
				String flagStr = "otherFlag";
				// isforum "video" selects video upload; any other value sends the files through
				// uploadImages with a 1024-pixel limit on the longer side.
				if(isforum.equals("video")){
					//上传视频
					if(new File(uploadFiles.get(0)).exists()){
						Log.i("AAA", flagStr+"----0:");
						pics = httpUtils.uploadVideo(isforum, handler, disServer, "upload", fileName, uploadUserID, uploadFiles,compressFiles);
					}
				}else{
					//上传图片发贴
					pics = uploadImages(isforum, handler, disServer, uploadFiles,compressFiles, fileName,uploadUserID, 1024, userID);
				}

				Log.i("AAA", flagStr+":"+pics);
				if(pics == null)//上传不成功
					reVal.put("success", "false");
				else{//上传成功，则发送帖子
					// URLs are joined unquoted, so "a.jpg" and "b.jpg" give "[a.jpg,b.jpg]"; an
					// entry without "url" throws a NullPointerException out of this method.
					String urls = "";
					for(int i = 0; i < pics.size(); i++){
						urls += pics.get(i).get("url").toString() + ",";
					}

					if(urls.endsWith(",")){
						urls = urls.substring(0, urls.length() - 1);
					}
					urls = "[" + urls + "]";
					values.add(new BasicNameValuePair("pics", urls));
					reVal = httpUtils.postForm(disServer + subUrl, values);

				}
			}else{
				//没有图片
				String uploadUrl = (StringUtils.isBlank(disServer)? ReaderApplication.getInstance().getString(R.string.app_global_address) : disServer) +subUrl;
				// Without local files, the base falls back to the app_global_address string
				// resource when disServer is blank; the upload branch above uses disServer as
				// given.
				reVal = httpUtils.postForm(uploadUrl, values);

			}
		}


		// A missing or non-"true" success value, including a failed upload, leaves the result
		// false.
		if(reVal.size() > 0 && reVal.containsKey("success")){
			if("true".equals(reVal.get("success"))){
				isSend = true;
			}
		}
		return isSend;
	}

	public static boolean submitTipoffMap(String isforum, Handler handler, String disServer, String groupStr, HashMap<String, String> values,
										  ArrayList<String> uploadFiles, ArrayList<String> compressFiles, String fileName, String uploadUserID, String port, String userID) {
		// Follows the same flow as submitTipoff, but values is a map posted as a JSON object
		// through postJson, with "pics" as a JSON array of URL strings such as ["a.jpg","b.jpg"].
		// JSON or post errors turn into "success" "false".
		Map<String, Object> reVal = new HashMap<String, Object>();
		String subUrl = "tipoff";
		if(port!=null){
			subUrl = port;
		}
		boolean isSend = false;
		ArrayList<HashMap<String, String>> pics = null; //没有图上传

		if(!values.isEmpty()){
			values.put("userID", userID);

			pics = new ArrayList<HashMap<String, String>>();
			HttpUtils httpUtils = new HttpUtils();
			pics.clear();
			Iterator<String> it = uploadFiles.iterator();
			while(it.hasNext()){
				String f= it.next();//这里不能直接使用for循环list, 使用iteator方式在循环中移除元素
				if(f.startsWith("http")){//表示是网络文件，添加网络链接后删除
					// Each network URL overwrites the single "imgUrl" key, so only the last one is
					// sent, and both the caller's map and list are modified.
					values.put("imgUrl", f);
					it.remove();
				}
			}

			if(uploadFiles!=null&&uploadFiles.size()>0){
				String flagStr = "otherFlag";
				if(isforum.equals("video")){
					//上传视频
					if(new File(uploadFiles.get(0)).exists()){
						Log.i("AAA", flagStr+"----0:");
						pics = httpUtils.uploadVideo(isforum, handler, disServer, "upload", fileName, uploadUserID, uploadFiles,compressFiles);
					}
				}else{
					//上传图片发贴
					pics = uploadImages(isforum, handler, disServer, uploadFiles,compressFiles, fileName,uploadUserID, 1024, userID);
				}

				Log.i("AAA", flagStr+":"+pics);
				if(pics == null)//上传不成功
					reVal.put("success", "false");
				else{//上传成功，则发送帖子
					try{
						// new JSONObject(values) copies the current map, so the "pics" array added
						// next goes into the JSON object only and not into values.
						JSONObject jsonObj = new JSONObject(values);

						//转化json字符串
						ProcessUtil.logInfo("test55", "jsonObj=" + jsonObj.toString());
						//转化json数据
						JSONArray jsonArray = new JSONArray();

						{
							for(int i = 0; i < pics.size(); i++){
								String urls = pics.get(i).get("url").toString();
								jsonArray.put(i, urls);
							}
						}

						jsonObj.putOpt("pics", jsonArray);

						ProcessUtil.logInfo("test55", "jsonArray=====" + jsonArray.toString());
						ProcessUtil.logInfo("test55", "jsonObj222222=" + jsonObj.toString());

						// The response is copied into a new HashMap so that it can hold Object
						// values; any exception here is caught and recorded as failure.
						reVal = new HashMap<String, Object>(httpUtils.postJson(disServer + subUrl, jsonObj));
					}catch (Exception e) {
						e.printStackTrace();
						reVal.put("success", "false");
					}

				}
			}else{
				//没有图片
				String uploadUrl = (StringUtils.isBlank(disServer)? ReaderApplication.getInstance().getString(R.string.app_global_address) : disServer) +subUrl;

				try{
					JSONObject jsonObj = new JSONObject(values);
					reVal = new HashMap<String, Object>(httpUtils.postJson(uploadUrl, jsonObj));
				}catch (Exception e) {
					e.printStackTrace();
					reVal.put("success", "false");
				}

			}
		}


		if(reVal.size() > 0 && reVal.containsKey("success")){
			if("true".equals(reVal.get("success"))){
				isSend = true;
			}
		}
		return isSend;
	}

	/*********************************************
	 *						我的收藏
	 *********************************************/

	/*
	 * 获取我的收藏列表
	 */
	public static int downloadFavorites(Context context, String userid, String type, int start, String groupId){
		// Requests a fixed page of 20 entries from start; groupId is added only when it is not
		// empty.
		StringBuffer sb = new StringBuffer();
		sb.append(ReaderApplication.getInstance().homeAddress);
		sb.append("myFav");
		sb.append("?userId=");
		sb.append(userid);
		sb.append("&type=");
		sb.append(type);
		sb.append("&start=");
		sb.append(start);
		sb.append("&count=");
		sb.append(20);

		if (!StringUtils2.isEmpty(groupId)) {
			sb.append("&groupId="+groupId);
		}

		// The key must stay identical to the one in loadCachedFavorites; a null groupId appears as
		// "null" in it, and both methods build it the same way, so they still match.
		String jsonKey = "myFav"+"_userId_" + userid + "_type_" + type + "_groupId_" + groupId +"_siteID_"+ReaderApplication.siteId;
		String target = "FounderReader" + File.separator + userid;

		Log.i("ReaderHelper", "获取我的收藏链接:urlSB:"+sb);
		return downloader.downloadColumn(context, sb.toString(), target, jsonKey, FileUtils.defaultStorage, null, null, true);
	}

	public static ArrayList<HashMap<String, String>> fetchFavorites(Context context, String userid, String type, int start){
		// Fetches favorites directly over the network, bypassing the cache: start -1 requests
		// without start and count, and any other value asks for 20 entries from start. The
		// response must be a JSON array of objects; anything else yields the entries parsed so
		// far.
		ArrayList<HashMap<String, String>> lstFav = new ArrayList<>();

		HttpUtils httpUtils = new HttpUtils();
		String	strFav = "";

		if (start == -1) {
			strFav =  httpUtils.getText(ReaderApplication.getInstance().homeAddress+"myFav?userId="+userid+"&type="+type);
		}else{
			strFav = httpUtils.getText(ReaderApplication.getInstance().homeAddress+"myFav?userId="+userid+"&type="+type+"&start="+ start+"&count="+20);
		}
		try {
			if(!StringUtils.isBlank(strFav)){
				JSONArray ja = new JSONArray(strFav);
				int len = ja.length();
				if(len!=0){
					for (int i = 0; i < len; i++) {
						JSONObject jo = (JSONObject) ja.get(i);
						HashMap<String, String> hm = new HashMap<String, String>();
						Iterator<String> it = jo.keys();
						while(it.hasNext()){
							String key = it.next().toString();
							hm.put(key, jo.get(key).toString());
						}
						if(hm.size() > 0){
							lstFav.add(hm);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lstFav;
	}

	/*
	 * 获取我的收藏缓存
	 */
	public static ArrayList<HashMap<String, String>> loadCachedFavorites(Context context, String userid, String type, int start,String groupId){
		ArrayList<HashMap<String, String>> lstFav = new ArrayList<>();
		// Reads the file downloadFavorites writes: the same userid folder and the same key built
		// from userid, type, groupId and the global site id; start is not part of the key.
		String jsonKey = "myFav"+"_userId_" + userid + "_type_" + type + "_groupId_" + groupId +"_siteID_"+ReaderApplication.siteId;
		File jsonFile = FileUtils.getFile(context, "FounderReader" + File.separator + userid, jsonKey, FileUtils.defaultStorage);
		InputStream is = null;
		String	strFav = "";

		try {
			if(jsonFile.exists()){
				is = new FileInputStream(jsonFile);
				strFav = FileUtils.readStream(is);
				if(!StringUtils.isBlank(strFav)){
					JSONArray ja = new JSONArray(strFav);
					int len = ja.length();
					if(len!=0){
						for (int i = 0; i < len; i++) {
							JSONObject jo = (JSONObject) ja.get(i);
							HashMap<String, String> hm = new HashMap<String, String>();
							Iterator<String> it = jo.keys();
							while(it.hasNext()){
								String key = it.next().toString();
								hm.put(key, jo.get(key).toString());
							}
							if(hm.size() > 0){
								lstFav.add(hm);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (is!=null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return lstFav;
	}

	/*********************************************
	 *						会员
	 *********************************************/
	//--------会员积分--------
	public static String getMemberScore(String id){
		HttpUtils httu = new HttpUtils();
		// Returns the raw text from the member score endpoint; id is appended without encoding.
		return httu.getText(ReaderApplication.getInstance().homeAddress + "amuc/api/member/score?id="+ id);
	}

	/*********************************************
	 *						点赞接口
	 *********************************************/
	public static Map<String, Object> praiseFile(String pAlpha, String userID, String fileId,String expiryDate){
		// Builds the goPraise query from fileId, userId and expiryDate as given, without encoding,
		// and returns the map produced by getJson.
		Map<String, Object> ret = new HashMap<String, Object>();
		HttpUtils httpUtils = new HttpUtils();
		StringBuffer sb = new StringBuffer();
		sb.append(pAlpha);
		sb.append("goPraise");

		sb.append("?fileId=");
		sb.append(fileId);
		sb.append("&userId=");
		sb.append(userID);
		sb.append("&expiryDate=");
		sb.append(expiryDate);

		ret = httpUtils.getJson(sb.toString());
		Log.i("AAA", "AAA-----disServer----" + sb);
		return ret;
	}


	/*********************************************
	 *					get
	 *********************************************/
	/**
	 * 从url中获取text
	 * @param strUrl
	 * @return
	 */
	public static String fetchText(String strUrl){
		// Delegates to the shared downloader; no cache file is involved.
		return downloader.fetchContent(strUrl);
	}

	/*
	 * 得到头划分类
	 * @param siteId 一级节点ID
	 * @param code 需要获取分类的标志
	 */
	public static String buildCatsUrl(String pAlpha, int siteId, String code){
		// Only builds the URL and makes no request; code is appended without encoding.
		StringBuffer sb = new StringBuffer();
		sb.append(pAlpha);
		sb.append("getCats");
		sb.append("?siteId=");
		sb.append(siteId);
		sb.append("&code=");
		sb.append(code);
		return sb.toString();
	}

	/**
	 * 得到直播界面
	 */
	public static String fetchLiveComing(String pAlpha, int siteID){
		// Fetches the live listing for the site through the shared downloader and returns its
		// text.
		StringBuffer sb = new StringBuffer();
		sb.append(pAlpha);
		sb.append("liveComing");
		sb.append("?siteID=");
		sb.append(siteID);
		return  downloader.fetchContent(sb.toString());
	}

	/**
	 * 获取编委会栏目
	 * @param context
	 * @param pAlpha
	 * @param start
	 * @param count
	 * @param tag
	 * @param siteID
     * @return
     */
	public static int downloadLeaderView(Context context, String pAlpha, int start, int count, int tag, int siteID){
		// The cache key puts tag in the column slot and start in the lastFileId slot, so tag 3,
		// start 0 and count 10 give "leaderView_columnId_3_lastFileId_0_count_10" followed by the
		// site id; the file goes in the folder named by tag.
		String url = pAlpha + "leaderView";
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?start=");
		sb.append(start);
		sb.append("&count=");
		sb.append(count);
		sb.append("&siteId=");
		sb.append(siteID);

		Log.i("ReaderHelper", "获取栏目稿件urlSB===" + sb);

		String key = ReaderHelper.articleCacheKey( "leaderView",  tag, start, count);
		String target = "FounderReader" + File.separator + tag;
		Log.i("AAA", "AAA:urlSB:"+sb);
		return downloader.downloadColumn(context, sb.toString(), target, key, FileUtils.defaultStorage, null, null, true);
	}

	/**
	 * 获取编委会缓存
	 * @param context
	 * @param start
	 * @param count
	 * @param tag
     * @return
     */
	public static ArrayList<HashMap<String, String>> loadCachedLeaderView(Context context,int start,int count,int tag,int siteId){

		// Reads a cached leader view as a JSON array of objects. The key and folder use siteId
		// where downloadLeaderView uses tag, so the two match only when those values are equal,
		// and tag here is passed as the storage argument. A null read returns the empty list, and
		// a parse error keeps what was already parsed.
		ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

		String key = ReaderHelper.articleCacheKey("leaderView", siteId, start, count);
		File cacheFile = FileUtils.getFile(context, "FounderReader" + File.separator + siteId, key, tag);
		InputStream is = null;
		try {
			if (cacheFile.exists()) {
				is = new FileInputStream(cacheFile);
				String json = FileUtils.readStream(is);
				if (json == null) {
					return results;
				}
				JSONArray articleArray = new JSONArray(json);
				if (articleArray.length() > 0) {
					final int N = articleArray.length();
					for (int i = 0; i < N; i++) {
						JSONObject jo = new JSONObject(articleArray.get(i).toString());
						HashMap<String, String> article = new HashMap<String, String>();
						Iterator<String> it = jo.keys();
						while (it.hasNext()) {
							String key1 = it.next().toString();
							article.put(key1, jo.get(key1).toString());
						}
						if (article.size() > 0) {
							results.add(article);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return results;
	}

	/**
	 * 获取编委会栏目（分页加载）
	 * @param context
	 * @param pAlpha
	 * @param start
	 * @param count
	 * @param tag
	 * @param lastfileId
     * @return
     */
	public static int downloadLeaderViewPaged(Context context, String pAlpha, int start, int count, int tag, int lastfileId, int siteID){
		// Differs from downloadLeaderView only by adding lastFileId to the query; the key leaves
		// lastFileId out, so every page for the same tag, start and count overwrites the same
		// cache file.
		String url = pAlpha + "leaderView";
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?start=");
		sb.append(start);
		sb.append("&count=");
		sb.append(count);
		sb.append("&lastFileId=");
		sb.append(lastfileId);
		sb.append("&siteId=");
		sb.append(siteID);

		Log.i("ReaderHelper", "获取栏目稿件urlSB===" + sb);

		String key = ReaderHelper.articleCacheKey( "leaderView",  tag, start, count);
		String target = "FounderReader" + File.separator + tag;
		Log.i("AAA", "AAA:urlSB:"+sb);
		return downloader.downloadColumn(context, sb.toString(), target, key, FileUtils.defaultStorage, null, null, true);
	}


	/*******************************************
	 * 地市落地页
	 *******************************************/
	/**
	 * 获取地市列表
	 * @param context
	 * @return
	 */
	public static String fetchRegionCats(Activity context){

		HttpUtils httu = new HttpUtils();
		StringBuffer sb = new StringBuffer();
		// Requests the category list with code REGION from the application home address and
		// returns the raw text.
		sb.append(ReaderApplication.getInstance().homeAddress);
		sb.append("getCats");
		sb.append("?code=REGION");

		return httu.getText(sb.toString());
	}

	/**
	 * 获取地市轮播图列表
	 * @param context
	 * @param regionId
	 * @return
	 */
	public static String fetchRegionLeaderView(Activity context, int regionId, int siteID){
		// Returns the raw response text; regionId and siteID are sent as "regionID" and "siteId".
		HttpUtils httu = new HttpUtils();
		StringBuffer sb = new StringBuffer();
		sb.append(ReaderApplication.getInstance().homeAddress);
		sb.append("regionleaderView");
		sb.append("?regionID=");
		sb.append(regionId);
		sb.append("&siteId=");
		sb.append(siteID);
		return httu.getText(sb.toString());
	}

	/*
	 * 解析头部组图，取出 details
	 */
	public static String parseHeaderDetails(String json){
		// Returns the "details" member as text, "" when the input is null, empty or has no
		// "details", and null when the input is not a JSON object.
		Log.d("ReaderHelper", "getHeaderArticleDetail:sourceJson===" + json);
		String ret = "";
		if(!"".equals(json)&&json!=null){
			try {
				JSONObject jonjec = new JSONObject(json);
				if(jonjec.has("details")){
					String nws = jonjec.optString("details");
					if(nws!=null){
						ret = nws;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ret = null;
			}
		}
		return ret;
	}
	/**
	 * 根据不同的分类信息获取列表
	 * @param context
	 * @param pAlpha
	 * @param columnId
	 * @param version
	 * @param lastFileId
	 * @param rowNumber
	 * @param count
	 * @param tag
     * @return
     */
	public static ArrayList<HashMap<String, String>> fetchArticles(Context context, String pAlpha, int columnId, long version, int lastFileId, int rowNumber, int count, int tag){

		// Sends the same article query as downloadArticles but parses the response in memory
		// instead of caching it; the response must be an object with a "list" array.
		String url = pAlpha + "getArticles";
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?columnId=");
		sb.append(columnId);
		sb.append("&version=");
		sb.append(version);
		sb.append("&lastFileId=");
		sb.append(lastFileId);
		sb.append("&count=");
		sb.append(count);
		sb.append("&rowNumber=");
		sb.append(rowNumber);
		sb.append("&adv=" + 1);

		// null means nothing usable came back (no stream, a blank body, no "list" or a blank
		// list), and an empty list means the array was empty. After an exception the result is
		// null if the failure came before the list was created, or otherwise the articles parsed
		// so far.
		ArrayList<HashMap<String, String>> ret  = null;
		try {
			InputStream is = downloader.getInputStream(sb.toString());
			if(is != null ){
				byte[] datas = FileUtils.readBytes(is);
				if(datas != null){
					//解析json
					String json;
					json = new String(datas, "UTF-8").trim();
					if(StringUtils.isBlank(json)) return ret;
					// The contains("list") text check runs before parsing, so a body without that
					// word returns null without a parse attempt.
					if(!json.contains("list")) return ret;
					JSONObject jsonObject = new JSONObject(json);
					String articles = jsonObject.getString("list");
					if(StringUtils.isBlank(articles)) return ret;
					JSONArray articleArray = new JSONArray(articles);

					ret = new ArrayList<HashMap<String, String>>();
					final int N = articleArray.length();
					if(N>0){
						for (int i = 0; i < N; i++) {
							JSONObject jo = new JSONObject(articleArray.get(i).toString());
							HashMap<String, String> article = new HashMap<String, String>();
							Iterator<String> it = jo.keys();
							while(it.hasNext()){
								String key = it.next().toString();
								article.put(key, jo.get(key).toString());
							}
							if(article.size() > 0){
								ret.add(article);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}


	public static int countArticles(HashMap pResults) {
		// Returns 0 for a null map, a missing or blank "articles" entry, or text that is not a
		// JSON array; otherwise it returns the array length, which includes empty objects that
		// parseArticleList would skip.
		int ret = 0;
		if (pResults == null) {
			return ret;
		}
		if (pResults.containsKey("articles")) {
			String strArticles = (String) pResults.get("articles");
			if(StringUtils.isBlank(strArticles)){
				return ret;
			}
			try {
				JSONArray lstArticle = new JSONArray(strArticles);
				ret = lstArticle.length();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static Bitmap rotateBitmap(int rotate, Bitmap b) {
		// Rotates by the given number of degrees; when a new bitmap is made, the input is
		// recycled, so callers must use only the returned bitmap afterwards.
		Matrix m = new Matrix();
		m.postRotate(rotate);
		Bitmap rotatedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
		if (rotatedBitmap == null) {
			rotatedBitmap = b;
		}
		if (b != rotatedBitmap) {
			b.recycle();
		}
		return rotatedBitmap;
	}

	public static int getExifRotation(String filename) {
		// Returns 90, 180 or 270 for the plain rotation tags and 0 for anything else, including a
		// missing tag, mirrored orientations and a file that cannot be read.
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filename);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (exif != null) {
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			switch (rotation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
			}
		}
		return 0;
	}


	/**
	 * 采样压缩原图片
	 * @param imageFile
	 * @return
	 * @throws IOException
	 */
	public static Bitmap decodeSampledBitmap(File imageFile) throws IOException {

		// A null file returns null; a file that is not an image decodes to null in the second
		// pass.
		if (null == imageFile) {
			return null;
		} else {

			// A first bounds-only decode reads the size without pixels; the sample size is then
			// the power of two nearest, on a log scale, to the ratio of the longer side to 600.
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(imageFile);
			BitmapFactory.decodeStream(fis, null, newOpts);
			fis.close();

			int scale = 1;
			// Example: a 2400-pixel longer side gives log(0.25)/log(0.5) = 2, so inSampleSize is 4
			// and the result is about 600 pixels; 1000 gives 0.74, which rounds to 1, so the size
			// is 2 and the result about 500 pixels. Images of at most 600 on both sides decode at
			// full size.
			if (newOpts.outHeight > 600 || newOpts.outWidth > 600) {
				scale = (int) Math.pow(2, (int) Math.round(Math.log(600
						/ (double) Math.max(newOpts.outHeight, newOpts.outWidth))
						/ Math.log(0.5)));
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = scale;
			fis = new FileInputStream(imageFile);
			Bitmap bm = BitmapFactory.decodeStream(fis, null, opts);
			fis.close();
			return bm;
		}

	}

	/**
	 * 将Bitmap保存为JPEG文件
	 * @param bitmap
	 * @param tempPath
	 * @return
	 */
	public static File saveBitmap(Bitmap bitmap, String tempPath) {

		// Writes the bitmap as JPEG at quality 100, replacing any file at tempPath; the File is
		// returned even when writing failed, and the error is only printed.
		File temp = new File(tempPath);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(temp));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return temp;
	}

}
