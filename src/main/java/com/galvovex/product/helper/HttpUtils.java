/*
 * Sends HTTP requests through Apache HttpClient and turns the replies into maps, lists or plain
 * text. It covers URL-encoded form posts, JSON posts, multipart uploads of in-memory pictures or
 * files with progress sent to a Handler, and GET requests. Every request builds a fresh
 * DefaultHttpClient from the one HttpParams set up by the constructor and stores it in the
 * httpClient field. Calls on one instance therefore share that field and the upload size in
 * allSize.
 */
package com.galvovex.product.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.util.WarnMailUtil;
import com.galvovex.product.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	/**
	 * Built once by initParams and handed to every client this class creates, so all requests
	 * share the same timeouts and redirect setting.
	 */
	private HttpParams httpParams = null;
	/**
	 * Replaced by each request; the finally blocks shut down whatever client the field holds when
	 * they run.
	 */
	private HttpClient httpClient = null;
	private String logTag = "HttpUtils";

	/**
	 * Both timeouts are in milliseconds; a negative value leaves that timeout unset in the params.
	 */
	public HttpUtils(int connTimeout, int soTimeout) {
		initParams(connTimeout, soTimeout);
	}

	public HttpUtils() {
		this(5000, 5000);
	}

	// 以表单方式提交参数，返回的json解析为键值对
	public HashMap<String, String> postForm(String urlStr, ArrayList<NameValuePair> params) {
		// A body of exactly "true" or "false" becomes the success flag. Any other body must be a
		// JSON object whose top-level values are copied as text, e.g. {"id":7,"tags":[1]} gives
		// id="7" and tags="[1]", with no success key added. A non-200 status or a body that is not
		// valid JSON gives success="false", and a 200 with no entity counts as success.
		String apiUrl = urlStr;
		
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			HttpPost request = new HttpPost(apiUrl);

			httpClient = new DefaultHttpClient(httpParams);
			// Parameters are sent as an application/x-www-form-urlencoded body in UTF-8.
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpResponse response = httpClient.execute(request);
			int responseState = response.getStatusLine().getStatusCode();
			Log.i("AAA", "AAA-responseState:" + responseState);

			if (HttpStatus.SC_OK == responseState) {// 获得响应信息
				HttpEntity entity = response.getEntity();
				if (null != entity) {
					String value = null;
					value = EntityUtils.toString(entity, HTTP.UTF_8);
					Log.i("AAA", "AAA-EntityUtils:" + value);
					if (value.equals("true")) {
						hashmap.put("success", "true");
					} else {
						if (value.equals("false")) {
							hashmap.put("success", "false");
						} else {
							JSONObject oJsonObj = null;
							oJsonObj = new JSONObject(value);
							Iterator<String> i = oJsonObj.keys();
							String k = null;
							Object objectValue = null;
							String v = null;
							while (i.hasNext()) {
								k = i.next().toString();
								objectValue = oJsonObj.get(k);
								v = objectValue.toString();
								hashmap.put(k, v);
							}
						}
					}
				} else {
					hashmap.put("success", "true");
				}
			} else {
				hashmap.put("success", "false");
			}

		} catch (Exception e) {
			e.getStackTrace();
			hashmap.put("success", "false");
		} finally {
			// Releases the connections of this request's client; the next call creates a new one.
			httpClient.getConnectionManager().shutdown();
		}
		return hashmap;
	}
	
	public HashMap<String, String> postJson(String urlStr, JSONObject jsonObject) {
		// The reply is read through ResultBean: its data is turned to text and parsed as a JSON
		// object, and its "result" field decides the outcome, e.g. {"result":"true"} gives
		// success="true". An empty body or missing data leaves the map empty with no success key.
		// A missing result makes optString return "", so new JSONObject("") throws and the map
		// ends with success="false".
		String apiUrl = urlStr;
		
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			HttpPost request = new HttpPost(apiUrl);

			httpClient = new DefaultHttpClient(httpParams);
			// The JSON text is sent as a UTF-8 body with an application/json Content-Type header.
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			entity.setContentEncoding("utf-8");
			request.setHeader(new BasicHeader("Content-Type", "application/json"));
			request.setEntity(entity);

			HttpResponse response = httpClient.execute(request);
			int responseState = response.getStatusLine().getStatusCode();
			Log.i("AAA", "AAA-responseState:" + responseState);
			
			if (HttpStatus.SC_OK == responseState) {// 获得响应信息
				HttpEntity resEntity = response.getEntity();
				if (null != resEntity) {
					String value = null;
					value = EntityUtils.toString(resEntity, HTTP.UTF_8);
					Log.i("AAA", "AAA-EntityUtils:" + value);
					
					if(!StringUtils2.isEmpty(value)) {
						ResultBean resultBean = ResultBean.objectFromData(value);

						if(resultBean != null && resultBean.getData() != null) {
							String appValue = resultBean.getData().toString();
							JSONObject jsonObj = new JSONObject(appValue);
							value = jsonObj.optString("result");

							if (value.equals("true")) {
								hashmap.put("success", "true");
							} else {
								if (value.equals("false")) {
									hashmap.put("success", "false");
								} else {
									JSONObject oJsonObj = null;
									oJsonObj = new JSONObject(value);
									Iterator<String> i = oJsonObj.keys();
									String k = null;
									Object objectValue = null;
									String v = null;
									while (i.hasNext()) {
										k = i.next().toString();
										objectValue = oJsonObj.get(k);
										v = objectValue.toString();
										hashmap.put(k, v);
									}
								}
							}
						}
					}

				} else {
					hashmap.put("success", "true");
				}
			} else {
				hashmap.put("success", "false");
				// Only a non-200 status sends a warning mail carrying the URL and the request
				// JSON; exceptions are not reported this way.
				WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败",ReaderApplication.getInstance().receiver4,"", urlStr, jsonObject.toString());
			}

		} catch (Exception e) {
			e.getStackTrace();
			hashmap.put("success", "false");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return hashmap;
	}
	
	
	/**
	 * Total byte length of the multipart body being uploaded, used by the progress listeners as
	 * the denominator; both upload methods on this instance share it.
	 */
	private long allSize;

	// 以multipart方式上传图片数据，并通过Handler回报上传进度
	public HashMap<String, Object> uploadPicture(final String fileType,
			final Handler mHandler, String serverUrl, String apiUrl,
			String uniqid, String siteId,
			ArrayList<byte[]> pictureDataArray, ArrayList<String> picNameArray,
			String userId) {
		// Builds the query string from the optional ids, then posts every picture in one multipart
		// body. With uniqid "", siteId "3", fileType "img" and userId "7", the URL ends in
		// apiUrl?siteId=3&fileType=img&userId=7; with uniqid "u1" it ends in
		// ?uniqid=u1&siteId=3&fileType=img&userId=7. An empty apiUrl returns null instead of a
		// map.
		HashMap<String, Object> apiUploadPictureResultMap = new HashMap<String, Object>();

		if ("".equals(apiUrl)) {
			return null;
		}
		String urlString = serverUrl + apiUrl;
		if (!"".equals(uniqid)) {
			urlString += "?uniqid=" + uniqid;
			if (siteId != null) {
				urlString += "&siteId=" + siteId;
			}
		} else {
			if (siteId != null) {
				urlString += "?siteId=" + siteId;
			}
		}

		// fileType goes after the ids, so the separator depends on whether an id already opened
		// the query.
		urlString += (urlString.contains("?") ? "&" : "?") + "fileType=" + fileType;
		if (!"".equals(userId)) {
			urlString += "&userId=" + userId;
		}

		try {
			Log.i("AAA", "httpUrl-pictrue:" + urlString);
			HttpPost request = new HttpPost(urlString);

			httpClient = new DefaultHttpClient(httpParams);
			// The entity is built before its length is known; onBytesWritten() must not fire until
			// allSize is set below, or it divides by zero.
			allSize = 0;
			ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
					new ProgressMultipartEntity.ProgressListener() {
						@Override
						public void onBytesWritten(long num) {
							Message message = new Message();
							message.what = 1;
							Bundle bundle = new Bundle();
							// Progress is the written fraction as a whole percent, minus one and
							// made positive: 0 bytes reports 1, half of the body reports 49 and
							// the whole body reports 99.
							int pecent = Math.abs((int) (((float) num
									/ (float) allSize) * 100) - 1);
							bundle.putInt("uploadProgress", pecent);
							message.setData(bundle);
							if (mHandler != null) {
								mHandler.sendMessage(message);
							}
						}
					});
			// Every picture goes under the same field name "file", named by the entry at the same
			// index of picNameArray, so that list must be at least as long as pictureDataArray.
			for (int i = 0; i < pictureDataArray.size(); i++) {
				multipartEntity.addPart("file", new ByteArrayBody(
						pictureDataArray.get(i), picNameArray.get(i)));
			}

			// Measured only after every part is added, so the percentage covers the whole body.
			allSize = multipartEntity.getContentLength();
			Log.i("totalSize", "AAA-totalSize:" + allSize);

			request.setEntity(multipartEntity);
			HttpResponse response = httpClient.execute(request);

			// The ResultBean data is flattened with raw JSON values kept, so arrays stay JSONArray
			// objects. success="true" is added only when data is present, so a 200 with null data
			// returns an empty map.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (null != entity) {
					String strEntity = EntityUtils.toString(entity, HTTP.UTF_8);
					Log.i("AAA", "AAA-strEntity:" + strEntity);

					ResultBean resultBean = ResultBean.objectFromData(strEntity);

					if(resultBean != null && resultBean.getData() != null){
						String resultData  = resultBean.getData().toString();
							JSONObject temp = null;
							temp = new JSONObject(resultData);
							Iterator<String> i = temp.keys();
							String k = null;
							Object objectValue = null;
							while (i.hasNext()) {
								k = i.next().toString();
								objectValue = temp.get(k);
								apiUploadPictureResultMap.put(k, objectValue);
							}
							apiUploadPictureResultMap.put("success", "true");
					}
				} else {
					apiUploadPictureResultMap.put("success", "true");
				}
			} else {
				apiUploadPictureResultMap.put("success", "false");
			}

		} catch (Exception e) {
			e.printStackTrace();
			apiUploadPictureResultMap.put("success", "false");
		}
		return apiUploadPictureResultMap;
	}

	// 以multipart方式上传视频文件，返回fileList中每个文件的键值对
	public ArrayList<HashMap<String, String>> uploadVideo(final String fileType,
			final Handler mHandler, String serverUrl, String apiUrl,
			String uniqid, String siteId, ArrayList<String> path,
			ArrayList<String> name) {
		// Uses the same URL rules as uploadPicture without userId, but posts each file under a
		// field named by its entry in name. The reply's fileList array becomes one string map per
		// file. Returns null when apiUrl is empty or the upload did not end with success="true".
		ArrayList<HashMap<String, String>> videoResponseList = new ArrayList<HashMap<String, String>>();

		HashMap<String, Object> apiUploadPictureResultMap = new HashMap<String, Object>();

		if ("".equals(apiUrl)) {
			return null;
		}
		String urlString = serverUrl + apiUrl;
		if (!"".equals(uniqid)) {
			urlString += "?uniqid=" + uniqid;
			if (siteId != null) {
				urlString += "&siteId=" + siteId;
			}
		} else {
			if (siteId != null) {
				urlString += "?siteId=" + siteId;
			}
		}

		urlString += (urlString.contains("?") ? "&" : "?") + "fileType=" + fileType;

		try {
			Log.i("AAA", "httpUrl-1-video:" + urlString);
			HttpPost request = new HttpPost(urlString);

			httpClient = new DefaultHttpClient(httpParams);
			allSize = 0;
			ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
					new ProgressMultipartEntity.ProgressListener() {
						@Override
						public void onBytesWritten(long num) {
							Message message = new Message();
							message.what = 1;
							Bundle bundle = new Bundle();
							// Progress here is the plain written fraction as a percent, 0 to 100,
							// with no offset.
							bundle.putInt("uploadProgress", (int) (((float) num / (float) allSize) * 100));
							message.setData(bundle);
							mHandler.sendMessage(message);
						}
					});
			for (int i = 0; i < path.size(); i++) {
				// 以文件名作为字段名上传文件
				FileBody bin = new FileBody(new File(path.get(i)), name.get(i));
				multipartEntity.addPart(name.get(i), bin);
			}

			allSize = multipartEntity.getContentLength();
			Log.i("totalSize", "AAA-totalSize:" + allSize);

			request.setEntity(multipartEntity);
			HttpResponse response = httpClient.execute(request);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (null != entity) {
					String strEntity = EntityUtils.toString(entity, HTTP.UTF_8);
					Log.i("AAA", "AAA-strEntity:" + strEntity);

					ResultBean resultBean = ResultBean.objectFromData(strEntity);
					if(resultBean != null && resultBean.getData() != null){
						String resultData  = resultBean.getData().toString();
						JSONObject temp = null;
						temp = new JSONObject(resultData);
						Iterator<String> i = temp.keys();
						String k = null;
						Object objectValue = null;
						while (i.hasNext()) {
							k = i.next().toString();
							objectValue = temp.get(k);
							apiUploadPictureResultMap.put(k, objectValue);
						}
						apiUploadPictureResultMap.put("success", "true");
					}

				} else {
					apiUploadPictureResultMap.put("success", "true");
				}
			} else {
				apiUploadPictureResultMap.put("success", "false");
			}

		} catch (Exception e) {
			e.printStackTrace();
			apiUploadPictureResultMap.put("success", "false");
		}

		// Anything other than success="true" turns the result into null rather than an empty list.
		if ( !apiUploadPictureResultMap.containsKey("success") || !"true".equals(apiUploadPictureResultMap.get("success").toString()) ) {
			videoResponseList = null;
		} else {
			// The flattening loop above stored fileList as its raw JSONArray, which is why this
			// cast holds.
			JSONArray fileList = (JSONArray)apiUploadPictureResultMap.get("fileList");
			JSONObject temp = null;
			HashMap<String, String> tempMap = null;
			String k = null;
			String v = null;

			int len = fileList.length();
			for(int i = 0; i < len; i++) {
				tempMap = new HashMap<String, String>();

				try {
					// Each element is reparsed from its text and every value read with optString,
					// so numbers and nested objects become strings. An element that is not a JSON
					// object is logged and left out, making the list shorter than fileList.
					temp = new JSONObject(fileList.get(i).toString());
					Iterator<String> j = temp.keys();
					while(j.hasNext()) {
						k = j.next().toString();
						v  = temp.optString(k, "").toString();
						Log.i(logTag, "postBLOthers===key===" + k + ",value===" + v);
						tempMap.put(k, v);
					}
					videoResponseList.add(tempMap);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		return videoResponseList;
	}

	/**
	 * 通过get的方式请求数据
	 * 
	 * @param urlString
	 *            http接口的地址
	 */
	public Map<String, Object> getJson(String urlString) {
		// An empty URL, a non-200 status, an empty body or any failure all return an empty map, so
		// callers cannot tell a failure from an empty JSON object. On success, top-level values
		// keep their JSON types, e.g. {"n":1,"a":[]} gives an Integer and a JSONArray, and no
		// success key is added.
		Map<String, Object> map = new HashMap<String, Object>();
		if (TextUtils.isEmpty(urlString)) {
			map.clear();
			return map;
		} else {

			try {
				HttpGet request = new HttpGet(urlString);

				httpClient = new DefaultHttpClient(httpParams);
				HttpResponse response = httpClient.execute(request);

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					if (response.getEntity() != null) {
						String Json = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
						if(!TextUtils.isEmpty(Json)){
							JSONObject oJsonObj = new JSONObject(Json);
							Log.i(logTag, "get请求oJsonObj===" + oJsonObj);
							String k = null;
							Object v = null;
							for (Iterator<String> i = oJsonObj.keys(); i.hasNext();) {
								k = i.next().toString();
								v = oJsonObj.get(k);
								map.put(k, v);
							}
						}else{
							map.clear();
						}
					} else { // get 请求没有返回数据的情况！
						map.clear();
					}
				} else {
					map.clear();
				}
			} catch (Exception e) {
				e.printStackTrace();
				map.clear();
			} finally {
				// The field can still be null here if the request failed before any client was
				// created.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}

		}
		return map;
	}

	/**
	 * 设置连接超时和 Socket 超时以及重定向,默认有重定向
	 * 
	 * @param connTimeout
	 *            连接超时
	 * @param socketTimeout
	 *            Socket 超时
	 */
	private void initParams(int connTimeout, int socketTimeout) {
		// Both timeouts are in milliseconds and zero means waiting without limit; redirects are
		// followed for every request.
		httpParams = new BasicHttpParams();
		if (connTimeout >= 0) {
			// 连接超时
			HttpConnectionParams.setConnectionTimeout(httpParams, connTimeout);
		}
		if (socketTimeout >= 0) {
			// 请求获取数据的超时时间(即响应时间)
			HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
		}

		HttpClientParams.setRedirecting(httpParams, true);
	}

	public String postFormForText(String urlStr, ArrayList<NameValuePair> params) {
		// Returns the raw body on a 200 reply and null for any other status or failure, leaving
		// interpretation to the caller.
		String value = null;
		try {
			HttpPost request = new HttpPost(urlStr);
			httpClient = new DefaultHttpClient(httpParams);
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(request);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {// 获得响应信息
				HttpEntity entity = response.getEntity();
				value = EntityUtils.toString(entity, HTTP.UTF_8);
			} 
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return value;
	}
	
	/**
	 * 通过get方式获取网络的文本内容
	 * 
	 * @param url
	 */
	public String getText(String url) {
		// Returns the body decoded as UTF-8, or "" for an empty URL, a non-200 status, a missing
		// entity or any failure.
		String text = "";
		if (!TextUtils.isEmpty(url)) {
			try {
				HttpGet get = new HttpGet(url);
				get.addHeader("Content-Type", "text/html;charset=UTF-8");
				httpClient = new DefaultHttpClient(httpParams);
				
				HttpResponse response = httpClient.execute(get);
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && response.getEntity() != null){
					text = EntityUtils.toString(response.getEntity(), "utf-8");
					// Returning here gives the same empty text as falling through, and the finally
					// block still shuts the client down.
					if(TextUtils.isEmpty(text)){
						return text;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return text;
	}
	
}
