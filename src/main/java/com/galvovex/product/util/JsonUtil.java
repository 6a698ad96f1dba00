/*
 * Converts app beans to and from JSON through one shared static Gson instance. Methods that handle
 * generic lists build a TypeToken type, because erasure hides the element type of a class literal
 * such as ArrayList.class. Without it Gson cannot rebuild elements as Column, AskGovBean and the
 * other beans.
 */
package com.galvovex.product.util;

import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.politicalSituation.bean.LocalPsBean;
import com.galvovex.product.welcome.beans.QaConfBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class JsonUtil {
	/**
	 * Shared by every method here. Gson instances can be used from several threads.
	 */
	static Gson gson = new Gson();
	
	public static String toJson(Object src) {
		return gson.toJson(src);
	}
	
	/**
	 * Suited to non-generic targets. For a generic list, use a TypeToken type as the methods below
	 * do.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
	
	/**
	 * The TypeToken records the element type so each Column is serialized with its declared
	 * fields.
	 */
	public static String toColumnJson(ArrayList<Column> src) {
		Type type = new TypeToken<ArrayList<Column>>() {
		}.getType();
		return gson.toJson(src, type);
	}
	
	/**
	 * Returns Object, so callers must cast the result to the type they passed.
	 */
	public static Object fromJsonType(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}
	
	/**
	 * Yields a list of Column objects rather than generic maps, because the element type comes
	 * from the TypeToken.
	 */
	public static ArrayList<Column> parseColumns(String json) {
		Type columnType = new TypeToken<ArrayList<Column>>() {
		}.getType();
		return gson.fromJson(json, columnType);
	}
	
	/**
	 * Serializes a list of string-to-string maps as a JSON array of objects.
	 */
	public static String toMapListJson(ArrayList<HashMap<String, String>> src) {
		Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
		}.getType();
		return gson.toJson(src, type);
	}

	public static ArrayList<AskGovBean> parseAskGovBeans(String json) {
		Type type = new TypeToken<ArrayList<AskGovBean>>() {
		}.getType();
		return gson.fromJson(json, type);
	}

	/**
	 * For a non-generic bean this TypeToken gives the same type as QaConfBean.class.
	 */
	public static QaConfBean parseQaConf(String json) {
		Type type = new TypeToken<QaConfBean>() {
		}.getType();
		return gson.fromJson(json, type);
	}
	public static ArrayList<FocusData> parseFocusData(String json){
		Type type = new TypeToken<ArrayList<FocusData>>(){}.getType();
		return gson.fromJson(json, type);
	}
	public static ArrayList<Comment.Attachment> parseCommentAttachments(String json){
		Type type = new TypeToken<ArrayList<Comment.Attachment>>(){}.getType();
		return gson.fromJson(json, type);
	}

	/**
	 * Builds its own list type for LocalPsBean and parses with that.
	 */
	public static ArrayList<LocalPsBean> parseLocalPsBeans(String json,Type type) {
		Type itemType = new TypeToken<ArrayList<LocalPsBean>>() {
		}.getType();
		return gson.fromJson(json, itemType	);
	}
}
