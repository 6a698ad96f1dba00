/*
 * Wraps HTTP calls to a JSON web service and builds document and image uploads on them, reporting
 * outcomes through maps or strings keyed by fixed markers rather than by exceptions. Each request
 * method builds a fresh DefaultHttpClient from the shared mHttpParams, runs one GET or POST, and
 * flattens a top-level JSON object into a map of stringified values. It then shuts that client
 * down. Image upload goes getFileImg, then upLoadCreatFile to register the file, then
 * upLoadFileBlock to send Base64 chunks, then a document post carrying the fileID or fileIDs.
 * Error markers such as result, Exception, fileInfo and docInfo are picked out by getErrorInfo,
 * tested by isErroInfo and turned into messages by getErrorMsg.
 */
package com.galvovex.mobile.common;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequestInterface {

	/**
	 * Reassigned by every request method before executing and shut down in that method's finally
	 * block, so it only holds the client of the most recent call; concurrent calls on one instance
	 * share this field.
	 */
	private HttpClient mHttpClient = null;
	/**
	 * Built once by setHttpTimeOut from the constructor and passed to each new DefaultHttpClient,
	 * so all requests share the same timeouts and redirect setting.
	 */
	private HttpParams mHttpParams = null;
	
	public HttpRequestInterface(){
		//默认超时 30秒钟
		setHttpTimeOut(30000, 30000);
	}
	
	/**
	 * 基础请求接口，get方式
	 * @param serverUrl
	 * @return
	 */
	public Map<Object, Object> doRequestGet(String serverUrl){
		Map<Object, Object> map = new HashMap<Object, Object>();
		// A null or empty URL returns at once under the result key, which getErrorInfo maps to
		// result, without any network call.
		if(serverUrl==null||serverUrl.equals("")){
			map.put("result", "登录信息无效，请重新登录");
		}else{
			HttpGet get = null;
			try {
				get = new HttpGet(serverUrl);
				mHttpClient = new DefaultHttpClient(mHttpParams);
				HttpResponse httpResponse = mHttpClient.execute(get);
				// Both 200 and 205 count as success; any other status goes under Exception with
				// the numeric code appended, e.g. a 404 gives a message ending in 404.
				if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK
						||httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_RESET_CONTENT){
					if(httpResponse.getEntity()!=null){
						String response = EntityUtils.toString(httpResponse.getEntity());
						if(response!=null&&!response.equals("")){
							// The body must be a JSON object; an array or plain text throws and is
							// caught below as Exception. Every value is stored via toString, so
							// {"token":"abc","n":3} gives token=abc and n="3".
							JSONObject jsonObject = new JSONObject(response);
							Iterator iterator = jsonObject.keys();
							while(iterator.hasNext()){
								String key = iterator.next().toString();
								map.put(key, jsonObject.get(key).toString());
							}
						}else{
							// An empty body on success uses the result200 key, which getErrorInfo
							// does not list, so it returns an empty string for such a map.
							map.put("result200", "操作成功，返回信息为空");
						}
					}else{
						map.put("result", "登录信息无效，请重新登录");
					}
				}else{
					map.put("Exception", "网络连接状态出错！"+httpResponse.getStatusLine().getStatusCode());
				}
			} catch (ClientProtocolException e) { 
				map.put("Exception", "请求异常(ClientProtocolException )"+e.getMessage());
			} catch (IOException e) { 
				map.put("Exception", "请求异常(IOException )"+e.getMessage());
			} catch (Exception e) {
				map.put("Exception","请求异常(Exception )"+ e.getMessage());
			} finally{
				// A new client is built per call, so shutting down its connection manager here
				// releases its connections and nothing is reused across requests.
				if(mHttpClient!=null){
					mHttpClient.getConnectionManager().shutdown();
				}
			}
		}
		return map;
	}
	
	/**
	 * 基础请求接口，get方式
	 * @param serverUrl
	 * @param dataMap
	 * @param fist 为true时地址已带参数，否则首个参数以?连接
	 * @return
	 */
	public Map<Object, Object> doRequestGet(String serverUrl,Map<Object, Object> dataMap,Boolean fist){
		Map<Object, Object> map = new HashMap<Object, Object>();
		StringBuffer strBuff = new StringBuffer();
		if(serverUrl==null||serverUrl.equals("")){
			map.put("result", "登录信息无效，请重新登录");
		}else{
			// dataMap must be non-null; this line sits outside the try block, so a null map throws
			// NullPointerException straight to the caller.
			Set<Entry<Object, Object>> entrySet = dataMap.entrySet();
			Iterator<Entry<Object, Object>> it = entrySet.iterator();
			while(it.hasNext()){
				Entry<Object, Object> entry = it.next();
				Object key = entry.getKey();
				Object value = entry.getValue();
				
				try {
					// Each pair gets a leading ampersand; values are URL-encoded as UTF-8 while
					// keys are appended raw, e.g. userName with value a b becomes &userName=a+b.
					strBuff.append("&");
					strBuff.append(key).append("=").append(URLEncoder.encode(value.toString(),"UTF-8"));
				} catch (UnsupportedEncodingException e) { 
					e.printStackTrace();
				}
			}
			// An empty dataMap leaves this string empty.
			String params = strBuff.toString();
			if(!StringUtils.isBlank(params) ){
				// When fist is false the URL has no query yet, so only the first ampersand becomes
				// a question mark: &a=1&b=2 turns into ?a=1&b=2. When true, the string is appended
				// as is.
				if(!fist){
					params = params.replaceFirst("&", "?");
				}
				serverUrl = serverUrl+params;
			}
			HttpGet get = null ;
			try {
				// From here the request and response handling matches the single-argument
				// overload.
				get = new HttpGet(serverUrl);
				mHttpClient = new DefaultHttpClient(mHttpParams);
				HttpResponse httpResponse = mHttpClient.execute(get);
				if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK
						||httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_RESET_CONTENT){
					if(httpResponse.getEntity()!=null){
						String response = EntityUtils.toString(httpResponse.getEntity());
						if(response!=null&&!response.equals("")){
							JSONObject jsonObject = new JSONObject(response);
							Iterator iterator = jsonObject.keys();
							while(iterator.hasNext()){
								String key = iterator.next().toString();
								map.put(key, jsonObject.get(key).toString());
							}
						}else{
							map.put("result200", "操作成功，返回信息为空");
						}
					}else{
						map.put("result", "登录信息无效，请重新登录");
					}
				}else{
					map.put("Exception", "网络连接状态出错！"+httpResponse.getStatusLine().getStatusCode());
				}
			} catch (ClientProtocolException e) { 
				map.put("Exception", "请求异常(ClientProtocolException )"+e.getMessage());
			} catch (IOException e) { 
				map.put("Exception", "请求异常(IOException )"+e.getMessage());
			} catch (Exception e) {
				map.put("Exception","请求异常(Exception )"+ e.getMessage());
			} finally{
				if(mHttpClient!=null){
					mHttpClient.getConnectionManager().shutdown();
				}
			}
		}
		return map;
	}
	
	/**
	 * 基础请求接口，post方式
	 * @param serverUrl 服务地址
	 * @param dataMap post多参数请求
	 * @return
	 */
	public Map<Object, Object> doRequestPost(String serverUrl,Map<Object, Object> dataMap){
		Map<Object, Object> map = new HashMap<Object, Object>();
		if(serverUrl==null||serverUrl.equals("")){
			map.put("result", "登录信息无效，请重新登录");
		}else{
			HttpPost post = null;
			try {
				post = new HttpPost(serverUrl);
				mHttpClient = new DefaultHttpClient(mHttpParams);
				// The body is JSON text encoded as UTF-8; charset is sent as its own header, not
				// as a parameter of Content-Type.
				post.setHeader("Content-Type","application/json");
				post.setHeader("charset", "utf-8");
				
				// JSONHelper.getJSONByMap turns dataMap into the request body text.
				String json = JSONHelper.getJSONByMap(dataMap);
				StringEntity entity = new StringEntity(json,"utf-8");
				post.setEntity(entity);
				HttpResponse httpResponse = mHttpClient.execute(post);
				if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK
						||httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_RESET_CONTENT){
					if(httpResponse.getEntity()!=null){
						// The response is decoded explicitly as UTF-8, whereas the GET variants
						// use EntityUtils' default charset handling.
						String response = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
						if(response!=null&&!response.equals("")){
							JSONObject jsonObject = new JSONObject(response);
							Iterator iterator = jsonObject.keys();
							while(iterator.hasNext()){
								String key = iterator.next().toString();
								map.put(key, jsonObject.get(key).toString());
							}
						}else{
							map.put("result200", "操作成功，返回信息为空");
						}
					}else{
						map.put("result", "登录信息无效，请重新登录");
					}
				}else{
					map.put("Exception", "网络连接异常"+httpResponse.getStatusLine().getStatusCode());
				}
			} catch (ClientProtocolException e) {   
				map.put("Exception", "请求异常(ClientProtocolException )"+e.getMessage());
			} catch (IOException e) { 
				map.put("Exception", "请求异常(IOException )"+e.getMessage());
			} catch (Exception e) {
				map.put("Exception","请求异常(Exception )"+ e.getMessage());
			} finally{
				if(mHttpClient!=null){
					mHttpClient.getConnectionManager().shutdown();
				}
			}
		}
		return map;
	}
	
	/**
	 * 基础请求接口，post方式,返回List集合格式
	 * @param serverUrl
	 * @param dataMap
	 * @return
	 */
	public List doRequestPostList(String serverUrl,Map<Object, Object> dataMap){
		// Results and error markers share one list: a bare marker string such as result or
		// Exception signals failure, otherwise elements are array items or alternating key and
		// value strings.
		List<Object> list = new ArrayList<Object>();
		if(serverUrl==null||serverUrl.equals("")){
			list.add("result");
		}else{
			HttpPost post = null;
			try {
				post = new HttpPost(serverUrl);
				mHttpClient = new DefaultHttpClient(mHttpParams);
				post.setHeader("Content-Type","application/json");
				post.setHeader("charset", "utf-8");
				// Unlike doRequestPost, each key and value is turned into a string here, so nested
				// structures are sent in their string form; a null key or value throws and ends in
				// the generic Exception clause.
				Set<Entry<Object, Object>> set = dataMap.entrySet();
				Iterator<Entry<Object, Object>> it = set.iterator();
				JSONObject param = new JSONObject();
				while (it.hasNext()) {
					Entry<Object, Object> entry = it.next();
					param.put(entry.getKey().toString(), entry.getValue().toString());
				}
				StringEntity entity = new StringEntity(param.toString(),"utf-8");
				post.setEntity(entity);
				HttpResponse httpResponse = mHttpClient.execute(post);
				if(httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK
						&&httpResponse.getStatusLine().getStatusCode()!=HttpStatus.SC_RESET_CONTENT){
					list.add("Exception");
				}else{
					// On 200 the body must be a JSON array whose elements are added unchanged,
					// e.g. [1,"a"] gives a two-element list.
					if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
						JSONArray array = new JSONArray(EntityUtils.toString(httpResponse.getEntity(),"utf-8"));
						for(int i=0;i<array.length();i++){
							list.add(array.get(i));
						}
					}
					// On 205 a JSON object body is flattened into alternating entries, e.g.
					// {"x":"1"} gives [x, 1], so callers read pairs by even and odd index.
					if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_RESET_CONTENT){
						if(httpResponse.getEntity()!=null){
							String response = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
							JSONObject jsonObject = new JSONObject(response);
							Iterator iterator = jsonObject.keys();
							while(iterator.hasNext()){
								String key = iterator.next().toString();
								list.add(key);
								list.add(jsonObject.get(key).toString());
							}
						}else{
							list.add("result");
						}
					}
				}
			} catch (ClientProtocolException e) {  
				list.add("Exception");
			} catch (IOException e) {  
				list.add("Exception");
			} catch (Exception e) {
				// This clause appends the message to the marker, so the element begins with
				// Exception followed by the message text.
				list.add("Exception"+ e.getMessage());
			} finally{
				if(mHttpClient!=null){
					mHttpClient.getConnectionManager().shutdown();
				}
			}
		}
		return list;
	}
	
	/**
	 * 自动登录内网
	 * @return
	 * longinUrl地址，token,userName,serverIP地址，放在此集合中
	 */
	public Map<Object, Object> doLoginAuto(Map<Object, Object> dataMap){
		Map<Object, Object> loginInfo = new HashMap<Object, Object>();
		// All three of userName, serverIP and password must be present; a present key with a null
		// value throws from toString below.
		if(dataMap.containsKey("userName")&&dataMap.containsKey("serverIP")
				&&dataMap.containsKey("password")){
			//用户名密码必须有
			Map<Object, Object> login = new HashMap<Object, Object>();
			String userName = dataMap.get("userName").toString();
			String password = dataMap.get("password").toString();
			String serverIP = dataMap.get("serverIP").toString();
			login.put("userName", userName);
			login.put("password", password);
			// serverIP must carry scheme, host and port, since the service path is appended
			// directly to it.
			String loginUrl = serverIP+"/Service/v1/Account.mvc/Login?format=json";
			// true appends the credentials with an ampersand, because the URL already has
			// format=json as its query.
			loginInfo = doRequestGet(loginUrl, login, true);
			// Success is judged only by a token key; the inputs are then added to the same map, so
			// the caller receives the token alongside the username, password, serverIP and login
			// URL.
			if(loginInfo.containsKey("token")){
				//登录成功
				loginInfo.put("userName", userName);
				loginInfo.put("password", password);
				loginInfo.put("serverIP",serverIP);
				loginInfo.put("loginUrl", loginUrl);
			}else{
				// On failure the response keys stay and result is added, so getErrorInfo may still
				// report a higher-priority key such as Exception.
				loginInfo.put("result", "登录信息无效,请手动登陆");
			}
		}else{
			loginInfo.put("result", "登录信息无效,请手动登陆");
		}
		return loginInfo;
	}
	
	/**
	 * 单篇稿件上传
	 * title,author属性必填
	 * @param serverUrl
	 * @param docInfo
	 * @return
	 */
	public String doUplocadDoc(String serverUrl,Map<Object, Object> docInfo){
		Map<Object, Object> pushResult = new HashMap<Object, Object>();
		// Only title and author are checked here; any token or other field the server expects must
		// already be in docInfo.
		if(docInfo.containsKey("title")&&docInfo.containsKey("author")){
			pushResult = doRequestPost(serverUrl, docInfo);
			// Success returns the docID value; on failure the string is an error key from
			// getErrorInfo, so callers run isErroInfo on the result to tell them apart. A failure
			// map with none of the known keys yields an empty string, which isErroInfo reports as
			// false.
			if(pushResult.containsKey("docID")){
				return pushResult.get("docID").toString();
			}else{
				String result = getErrorInfo(pushResult);
				Log.i("upLoadDoc", String.valueOf(pushResult.get(result)));
				return result;
			}
		}else{
			return "docInfo";
		}
	}
	
	/**
	 * 上传稿件
	 * @param serverIP
	 * @param docInfo
	 * @return
	 * 返回稿件文档编号docID
	 */
	public String upLoadGroupDoc(String serverIP,Map<Object, Object> docInfo){
		Map<Object, Object> pushResult = new HashMap<Object, Object>();
		// A null serverIP throws here; an empty one returns the result key.
		if(serverIP.equals("")){
			return "result";
		}else{
			String serverUrl = serverIP+"/Service/v1/Article.mvc/UploadImageGroupDoc?format=json";
			// This path requires title and content, whereas doUplocadDoc checks title and author.
			if(docInfo.containsKey("title")&&docInfo.containsKey("content")){
				pushResult = doRequestPost(serverUrl, docInfo);
				if(pushResult.containsKey("docID")){
					return pushResult.get("docID").toString();
				}else{
					String result = getErrorInfo(pushResult);
					Log.i("upLoadDoc", String.valueOf(pushResult.get(result)));
					return result;
				}
			}else{
				return "docInfo";
			}
		}
	}

	
	/**
	 * 上传图片稿件
	 * @param serverUrl 基础服务地址（含端口号）
	 * @param docPush 发布地址
	 * @param iDocItems 新建稿件参数，必须包含title,author,content
	 * @param fileInfo 图片地址，token,serverIP
	 * @param progress 上传图片到服务器滚动条
	 * @return 稿件编号，上传出错返回错误信息key
	 */
	public String upLoadFile(Map<Object, Object> fileInfo,Map<Object, Object> iDocItems,String docPush,ProgressDialog progress){
		// The guards return error keys rather than messages: result for missing session data,
		// fileInfo for missing document fields.
		if(!fileInfo.containsKey("token")||!fileInfo.containsKey("serverIP")||!fileInfo.containsKey("fileAddress")){
			return "result";
		}else{
			String serverIp = fileInfo.get("serverIP").toString();
			if(!iDocItems.containsKey("title")||!iDocItems.containsKey("author")||!iDocItems.containsKey("content")){
				return "fileInfo";
			}else{
				Map<Object, Object> upLoadInfo = new HashMap<Object, Object>();
				// The image goes up first; only after every block succeeds are token and the new
				// fileID written into iDocItems, changing the caller's map. The document then
				// posts to serverIP followed by docPush.
				upLoadInfo = upLoadImgInfo(fileInfo,progress);
				if(upLoadInfo.containsKey("success")){
					iDocItems.put("token", fileInfo.get("token").toString());
					iDocItems.put("fileID", upLoadInfo.get("fileID").toString());
					return upLoadImgDoc(serverIp, docPush, iDocItems);
				}else{
					return getErrorInfo(upLoadInfo);
				}
			}
		}
	}
	
	/**
	 * 多图推稿
	 * @param fileInfo
	 * @param iDocItems
	 * @param filelist
	 * @param groupSuffix
	 * @param dialog
	 * @return
	 */
	public String upLoadGroupFile(Map<Object, Object> fileInfo,Map<Object, Object> iDocItems,List<String> filelist,
			String groupSuffix,ProgressDialog dialog){
		String result = "";
		// fileAddress is not required here, because each path from filelist is written into
		// fileInfo in turn, overwriting any existing value in the caller's map.
		if(!fileInfo.containsKey("token")||!fileInfo.containsKey("serverIP")){
			result = "result";
		}else{
			String serverIp = fileInfo.get("serverIP").toString();
			if(!iDocItems.containsKey("title")||!iDocItems.containsKey("author")||!iDocItems.containsKey("content")){
				result = "fileInfo";
			}else{
				List<Object> fileID = new ArrayList<Object>();
				// Progress advances once per image, before its upload, against a maximum one
				// higher: three files set max 4 and reach 3. upLoadImgInfo gets null, so no
				// block-level progress is shown.
				dialog.setMax(filelist.size()+1);
				for(int i=0;i<filelist.size();i++){//上传图片
					dialog.incrementProgressBy(1);
					fileInfo.put("fileAddress", filelist.get(i));
					Map<Object, Object> upLoadInfo = new HashMap<Object, Object>();
					upLoadInfo = upLoadImgInfo(fileInfo,null);
					if(upLoadInfo.containsKey("success")){
						fileID.add(upLoadInfo.get("fileID").toString());
					}else{//有不成功的处理
						// The first failed image stops the loop, and its error key becomes the
						// result.
						result = getErrorInfo(upLoadInfo);
						break;
					}
				}
				// The document is posted only when every file produced an ID; an empty filelist
				// also passes (0 equals 0) and posts an empty fileIDs list.
				if(fileID.size()==filelist.size()){
					iDocItems.put("token", fileInfo.get("token").toString());
					iDocItems.put("fileIDs", fileID);
					result = upLoadImgGroupDoc(serverIp, groupSuffix, iDocItems);
				}
			}
		}
		return result;
	}
	
	/**
	 * 单篇多图稿件上传
	 * 
	 * @param serverUrl
	 * @param docInfo
	 * @return
	 * 返回稿件文档编号groupID
	 */
	public String doUplocadGroupDoc(String serverUrl,Map<Object, Object> docInfo){
		Map<Object, Object> pushResult = new HashMap<Object, Object>();
		if(docInfo.containsKey("title")&&docInfo.containsKey("author")){
			pushResult = doRequestPost(serverUrl, docInfo);
			// Same contract as doUplocadDoc, but keyed on groupID, which is what callers receive
			// on success.
			if(pushResult.containsKey("groupID")){
				return pushResult.get("groupID").toString();
			}else{
				String result = getErrorInfo(pushResult);
				Log.i("doUplocadGroupDoc", String.valueOf(pushResult.get(result)));
				return result;
			}
		}else{
			return "docInfo";
		}
	}

	/**
	 * 图片上传基础接口
	 * @param fileInfo 封装参数 token,fileAddress,serverIP
	 * @param progressBar
	 * @return 上传结果，成功时含fileID
	 */
	public Map<Object, Object> upLoadImgInfo(Map<Object, Object> fileInfo,ProgressDialog progressBar){
		Map<Object, Object> upLoadFileInfo = new HashMap<Object, Object>();
		// All three keys must exist with non-null values; a missing key throws
		// NullPointerException here rather than yielding the result key.
		String mToken = fileInfo.get("token").toString();
		String mServerUrl = fileInfo.get("serverIP").toString();
		String mFileAddress = fileInfo.get("fileAddress").toString();
		if(mToken.length()==0||mServerUrl.length()==0||mFileAddress.length()==0){
			upLoadFileInfo.put("result", "登录信息无效");
			Log.i("upFile", "登录信息有误！");
		}else{
			Map<Object, Object> creatInfo = new HashMap<Object, Object>();
			// upLoadCreatFile registers the file; its server response must carry blockCount and
			// blockSize, which upLoadFileBlock parses. serverIP and token are added so that method
			// finds everything in one map.
			creatInfo = upLoadCreatFile(fileInfo);
			if(creatInfo.containsKey("fileID")){
				creatInfo.put("serverIP", mServerUrl);
				creatInfo.put("token", mToken);
				upLoadFileInfo = upLoadFileBlock(mFileAddress, creatInfo, progressBar);
				// fileID is copied onto the final block response only on success, which is how
				// upLoadFile and upLoadGroupFile obtain it.
				if(upLoadFileInfo.containsKey("success")){
					upLoadFileInfo.put("fileID", creatInfo.get("fileID"));
				}
			}else{
				// Without a fileID, the creation response, or the fileInfo error from getFileImg,
				// is returned unchanged.
				upLoadFileInfo = creatInfo;
			}
		}
		return upLoadFileInfo;
	}

	/**
	 * 图片稿件上传基础接口
	 * @param url
	 * @param suffix
	 * @param docInfo 稿件信息
	 * @return
	 */
	public String upLoadImgDoc(String url,String suffix,Map<Object, Object> docInfo){
		// suffix is appended directly, so it must begin with the path separator; a null url
		// throws.
		if(url.equals("")){
			return "result";
		}else{
			String serverUrl = url+suffix;
			return doUplocadDoc(serverUrl, docInfo);
		}
	}
	
	/**
	 * 文件上传位置
	 * @param fileInfo
	 * @return
	 */
	public Map<Object, Object> upLoadCreatFile(Map<Object, Object> fileInfo)  {
	Map<Object, Object> creatInfo = new HashMap<Object, Object>();
	Map<Object, Object> creatFile = new HashMap<Object, Object>();
	//文件上传
	String mToken = "";
	String mFileAddress = "";
	String mServerUrl = "";
	if(!fileInfo.containsKey("token")&&!fileInfo.containsKey("fileAddress")&&!fileInfo.containsKey("serverIP")){
		creatInfo.put("result", "登录信息无效");
		Log.i("upLoadCreatFile", "登录信息无效");
	}else{
		// getFileImg collects fileName, fileSize and fileFormat. A fileInfo key means the file is
		// missing or unreadable, and that map is returned as the error.
		mFileAddress = fileInfo.get("fileAddress").toString();
		creatFile = getFileImg(mFileAddress);
		if(creatFile.containsKey("fileInfo")){
			return creatFile;
		}else{
			mServerUrl = fileInfo.get("serverIP").toString();
			String serverUrl = mServerUrl+"/Service/v1/Article.mvc/CreateFile?format=json";
			mToken = fileInfo.get("token").toString();
			// The token joins the file metadata in the same map, which becomes the create request
			// body.
			creatFile.put("token", mToken);
			creatInfo = doRequestPost(serverUrl, creatFile);
			if(creatInfo.containsKey("fileID")){
				// fileSize comes from the local file, not the server reply, and is stored as a
				// string that upLoadFileBlock parses with Integer.parseInt.
				creatInfo.put("fileSize", creatFile.get("fileSize").toString());
			}
			return creatInfo;
		}
	}
	return creatInfo;
}
	
	/**
	 * 获取图片信息
	 * @param strFileName（图片地址）
	 * @return
	 */
	public Map<Object, Object> getFileImg(String strFileName){
		Map<Object, Object> picinfo = new HashMap<Object, Object>();
		String strName = "";
	    String strSufixName = "";
	    File file = new File(strFileName);
	    if(!file.exists()){
	    	picinfo.put("fileInfo", "File is not exist!");
	    	Log.i("getFileInfo", "File is not exist!");
	    }else if(!file.canRead()){
	    	picinfo.put("fileInfo", "File can not read!");
	    	Log.i("getFileInfo", "File can not read!");
	    }else{
	    	strName = file.getName();
	    	// Names ending in .tmp are reported with a .JPG extension, e.g. photo.tmp becomes
	    	// photo.JPG; other names pass through.
	    	if(strName.endsWith(".tmp")){
	    		//*.tmp->*.JPG
	    		String subString = strName.substring(0, strName.length()
	            - ".tmp".length());
	    		strName = subString + ".JPG";
	    	}
	    	picinfo.put("fileName", strName);
	    	// file.length() is stored as a Long byte count.
	    	picinfo.put("fileSize", file.length());
	    	// The format is the text after the last dot in the path, e.g. a.png gives png; tmp is
	    	// then replaced by JPG.
	    	strSufixName = file.getAbsolutePath().substring(strFileName.lastIndexOf(".") + 1);
	    	if("tmp".equals(strSufixName)){
	    		//如果是tmp。修改成jpg
	    		strSufixName = "JPG";
	    	}
	    	picinfo.put("fileFormat", strSufixName);
	    }
		return picinfo;
	}
	
	/**
	 * 上传文件
	 * @param fileAddress(带后缀)
	 * @param creatInfo
	 * @param dialog
	 */
	public Map<Object, Object> upLoadFileBlock(String fileAddress,Map<Object, Object> creatInfo,ProgressDialog dialog){
		int blockSize = 0;
		int lastBlockSize = 0;
		int iFileSize = 0;
		int blockCount = 0;
		StringBuffer url = new StringBuffer();
		
		url.append(creatInfo.get("serverIP").toString()).append("/Service/v1/Article.mvc/UploadFile?").append("format=json");
		Map<Object, Object> uploadFileBlock = new HashMap<Object, Object>();
		Map<Object, Object> finallyUpLoadStatus = new HashMap<Object, Object>();
		// blockCount and blockSize come from the create-file response and fileSize from
		// getFileImg. Each must parse as an int, otherwise NumberFormatException is thrown here,
		// outside the try, and reaches the caller.
		blockCount = Integer.parseInt(creatInfo.get("blockCount").toString());
		blockSize = Integer.parseInt(creatInfo.get("blockSize").toString());
		iFileSize = Integer.parseInt(creatInfo.get("fileSize").toString());
		
		// Every block but the last is blockSize bytes, so the last takes the remainder: fileSize
		// 250000, blockSize 100000, blockCount 3 gives 250000 - 2*100000 = 50000.
		lastBlockSize = iFileSize-(blockCount-1)*blockSize;
		FileInputStream fileStream = null;
		try {
			fileStream = new FileInputStream(fileAddress);
			uploadFileBlock.put("token", creatInfo.get("token").toString());
			uploadFileBlock.put("fileID", creatInfo.get("fileID").toString());
			Log.i("upLoadFileBlock", "Start to Upload File...blockCount="+blockCount);
			Log.i("upLoadFileBlock", "Start to Upload File...fileSize="+iFileSize+" Byte");
			Log.i("upLoadFileBlock", "Start to Upload File...blockSize="+blockSize+" Byte");
			Log.i("upLoadFileBlock", "Start to Upload File...lastBlockSize="+lastBlockSize+" Byte");
			if(dialog!=null){
				// With max blockCount+1 and one increment per block, the bar ends one step below
				// its maximum.
				dialog.setMax(blockCount+1);
			}
			for(int iup=0;iup<blockCount;iup++){
				if(dialog!=null){
					dialog.incrementProgressBy(1);
				}
				byte[] bBlockBuffer = null;
				int iReadSize = 0;
				if(iup+1==blockCount){
					//最后一块文件需要独立处理
					bBlockBuffer = new byte[lastBlockSize];
					// iReadSize is the count of bytes this read actually returned, and that count
					// is what the request reports as blockSize.
					iReadSize = fileStream.read(bBlockBuffer, 0, lastBlockSize);
				}else{
					bBlockBuffer = new byte[blockSize];
					iReadSize =  fileStream.read(bBlockBuffer, 0, blockSize);
				}
				// A read that returns no bytes sends nothing for that block, and the loop moves
				// on.
				if(iReadSize>0){
					//每次发送块儿信息
					Log.i("upLoadFileBlock", "Upload File, Block Of "+iup);
					String strTmp = new String(Base64.encodeBase64(bBlockBuffer));
					//文件块儿信息（读取大小，编号，编码后数据）
					uploadFileBlock.put("blockSize", iReadSize);
					uploadFileBlock.put("blockIndex", iup);
					uploadFileBlock.put("data", strTmp);
					//每次发送文件块儿，返回状态都要保存
					finallyUpLoadStatus = doRequestPost(url.toString(), uploadFileBlock);
					if(!finallyUpLoadStatus.containsKey("success")){
						Log.i("upLoadFile", "upLoad file is fail!");
						Log.i("upLoadFileBlock", "Upload File, Block Of "+iup+" Failed! "+getErrorInfo(finallyUpLoadStatus));
						break;//已经出错了
					}else{
						//传输信息中的块儿信息删除
						uploadFileBlock.remove("blockSize");
						uploadFileBlock.remove("blockIndex");
						uploadFileBlock.remove("data");
						Log.i("upLoadFileBlock", "Upload File, Block Of "+iup+" Success!");
					}
				}
			}
			Log.i("upLoadFileBlock", "End Upload File...!");
		}catch(FileNotFoundException  e){
			//文件没找到
			finallyUpLoadStatus.put("fileInof", "FileNotFoundException" );
			Log.i("upLoadFile", "FileNotFoundException:"+e.getMessage());
		}catch(IOException e){
			//IO异常
			finallyUpLoadStatus.put("fileInof", "IOException:"+e.getMessage());
			Log.i("upLoadFile", "IOException:"+e.getMessage());
		}catch(Exception e){
			//其他异常
			finallyUpLoadStatus.put("fileInof", "Exception:"+e.getMessage());
			Log.i("upLoadFile", "Exception:"+e.getMessage());
		}finally{
			 // The stream is closed on every path, including after a break; a close failure is
			 // only logged.
			 if (null != fileStream){
				 try {
					fileStream.close();
				} catch (IOException e) {
					Log.i("fileStream Close", "Exception:"+e.getMessage());
				}
			 }
		}
		return finallyUpLoadStatus;
	}
	
	/**
	 * 获取错误信息
	 * @param objects
	 * @return
	 */
	public String getErrorInfo(Map<Object, Object> objects){
		String str = "";
		// Keys are checked in a fixed priority, so a map holding both Exception and result reports
		// Exception; a map with none of them returns an empty string.
		if(objects.containsKey("listInfo")){
			str = "listInfo";
		}else if(objects.containsKey("paperInfo")){
			str = "paperInfo";
		}else if(objects.containsKey("docInfo")){
			str = "docInfo";
		}else if(objects.containsKey("fileInfo")){
			str = "fileInfo";
		}else if(objects.containsKey("Exception")){
			str = "Exception";
		}else if(objects.containsKey("result")){
			str = "result";
		}
		return str;
	}
	
	/**
	 * 获取提示信息
	 * @param cOut
	 * @return
	 */
	public String getErrorMsg(String cOut){
		String cError = "";
		// Accepts the markers produced by getErrorInfo and the string-returning methods; any other
		// input, such as a docID, yields an empty message, and null throws.
		if(cOut.equals("result")){
			cError="登录信息无效！";
		}else if(cOut.equals("Exception")){
			cError="网络异常！";
		}else if(cOut.equals("fileInfo")){
			cError="图片信息无效！";
		}else if(cOut.equals("docInfo")){
			cError="稿件信息无效！";
		}else if(cOut.equals("paperInfo")){
			cError="大样信息无效！";
		}else if(cOut.equals("listInfo")){
			cError="列表信息无效!";
		}
		return cError;
	}
	
	/**
	 * 判断返回结果是否有错
	 * @param cOut
	 * @return
	 */
	public Boolean isErroInfo(String cOut){
		boolean bError = false;
		// Recognizes the same six markers as getErrorMsg, so a successful docID or groupID returns
		// false.
		if(cOut.equals("result")){
			bError=true;
		}else if(cOut.equals("Exception")){
			bError=true;
		}else if(cOut.equals("fileInfo")){
			bError=true;
		}else if(cOut.equals("docInfo")){
			bError=true;
		}else if(cOut.equals("paperInfo")){
			bError=true;
		}else if(cOut.equals("listInfo")){
			bError=true;
		}
		return bError;
	}
	
	/**
	 * 获取报刊列表信息
	 * @param serverUrl 请求地址
	 * @param dataMap 请求参数
	 * @param url 后缀
	 * @return 请求成功返回 所有报刊信息(封装在map中)
	 */
	public Map<Object, Object> getPagerList(String serverUrl,Map<Object, Object> dataMap,String url){
		Map<Object, Object> map = new HashMap<Object, Object>();
		// Requires non-null serverUrl and url and a non-empty dataMap. The POST goes to serverUrl
		// with url appended, and its response map is returned unchanged.
		if(serverUrl.equals("")||dataMap.size()<=0||url.length()<=0){
			map.put("result", "登录信息无效");
			Log.i("getPagerList", "获取报刊列表失败");
		}else{
			String posturl = serverUrl+url;
			map = doRequestPost(posturl, dataMap);
		}
		return map;
	}
	
	/**
	 * 根据URL获取网络资源
	 * @param imgUrl 图片地址
	 * @return
	 */
	public Bitmap getBitStr(String imgUrl){
		Bitmap bm = null;
		try {
			// A plain HttpURLConnection with its own defaults is used, so mHttpParams does not
			// apply. A bad URL, an I/O error or an undecodable body leaves the result null.
			URL url = new URL(imgUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream input = conn.getInputStream();
			bm = BitmapFactory.decodeStream(input);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	/**
	 * 封装参数，设置超时
	 * @param connTimeOut 连接超时毫秒数
	 * @param socketTimeOut 套接字超时毫秒数
	 */
	private void setHttpTimeOut(int connTimeOut,int socketTimeOut){
		mHttpParams = new BasicHttpParams();
		// A negative value leaves that timeout at the library default; zero is passed through,
		// which HttpClient treats as no timeout.
		if(connTimeOut>=0){
			HttpConnectionParams.setConnectionTimeout(mHttpParams, connTimeOut);
		}
		if(socketTimeOut>=0){
			HttpConnectionParams.setSoTimeout(mHttpParams, socketTimeOut);
		}
		// Every client built from these params follows redirects automatically.
		HttpClientParams.setRedirecting(mHttpParams, true);
	}
	
	/**
	 * 上传多图稿件
	 * @param url
	 * @param suffix
	 * @param docInfo 稿件信息
	 * @return
	 */
	public String upLoadImgGroupDoc(String url,String suffix,Map<Object, Object> docInfo){
		// Mirrors upLoadImgDoc but posts through doUplocadGroupDoc, so success yields a groupID
		// instead of a docID.
		if(StringUtils.isBlank(url)){
			return "result";
		}else{
			String serverUrl = url+suffix;
			return doUplocadGroupDoc(serverUrl, docInfo);
		}
	}
}
