/*
 * Keeps news drafts (text, images, attachments) in local SQLite tables and uploads them to a
 * server. Most methods open TextDBHelper, ImageDBHelper or AttachDBHelper, do one operation, and
 * close it in a finally block. The main path starts at submit. It loads a Text by ID and branches
 * on its media ID to textSubmit, groupSubmit or allMediaSubmit. It maps the HTTP reply to a
 * SUBMIT_* code and marks the row submitted on success. SharedPreferences is the shared session
 * state: it holds token, serverIP and login credentials. When the session is missing, the upload
 * helpers return the string "result"; with isActivity true they call autoLoginSaveInfo and retry
 * once with isActivity false.
 */
package com.galvovex.mobile.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.galvovex.mobile.bean.Attach;
import com.galvovex.mobile.bean.Image;
import com.galvovex.mobile.bean.Screen;
import com.galvovex.mobile.bean.Text;
import com.galvovex.mobile.provider.AttachDBHelper;
import com.galvovex.mobile.provider.ImageDBHelper;
import com.galvovex.mobile.provider.TextDBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static helpers. Result codes follow a pattern: positive values are per-media
 * successes, negative values are the matching failures, and 0 is a generic failure. isSuccess
 * accepts only the four positive codes.
 */
public class DocHelper {

	// 返回值 成功
	public static final int SUBMIT_TEXT_SUCCESS = 1;
	// 返回值 纯文本提交失败
	public static final int SUBMIT_TEXT_ERROR = -1;
	// 返回值 图片成功
	public static final int SUBMIT_PHOTO_SUCCESS = 2;
	// 返回值 图片提交失败
	public static final int SUBMIT_PHOTO_ERROR = -2;
	// 返回组图成功
	public static final int SUBMIT_GROUP_SUCCESS = 3;
	// 返回组图失败
	public static final int SUBMIT_GROUP_ERROR = -3;
	// 返回视音频成功
	public static final int SUBMIT_MULTI_SUCCESS = 4;
	// 返回视音频失败
	public static final int SUBMIT_MULTI_ERROR = -4;
	// 返回值 失败
	public static final int SUBMIT_ERROR = 0;

	/**
	 * 删除
	 * 
	 * @param context
	 * @param textID
	 */
	public static void delete(Context context, long textID) {
		// All three helpers are opened together so the text, its images and its attachments are
		// removed in one pass; the finally block closes all three.
		ImageDBHelper imageHelper = new ImageDBHelper(context);
		TextDBHelper textHelper = new TextDBHelper(context);
		AttachDBHelper attachHelper = new AttachDBHelper(context);
		try {
			textHelper.open();
			imageHelper.open();
			attachHelper.open();
			// An ID of 0 or less deletes nothing, but the helpers are still opened and closed.
			if (textID > 0) {
				// Only image texts have Image rows linked by textID. getImages opens its own
				// ImageDBHelper alongside the one held here. The row for textID is expected to
				// exist, because getText's result is dereferenced directly.
				if (textHelper.getText(textID).getTextMediaID() == InfoHelper.MEDIA_IMAGE) {
					List<Image> result = getImages(context, textID);
					if (result != null && result.size() > 0) {
						for (int i = 0; i < result.size(); i++) {
							imageHelper.delete(result.get(i).getImageID());
						}
					}
				}

				// Text row first, then every attachment whose textID matches.
				textHelper.delete(textID);
				attachHelper.deleteByTextID(textID);
			}
		} finally {
			textHelper.close();
			imageHelper.close();
			attachHelper.close();
		}
	}

	/**
	 * 新闻稿件、滚动新闻提交
	 */
	public static int submit(Context context, SharedPreferences sp,
			long textid, ProgressDialog pdialog){
		HttpRequestInterface httpRequest = new HttpRequestInterface();
		TextDBHelper textHelper = new TextDBHelper(context);
		// Stays SUBMIT_ERROR when mediaId matches no case, so the row is not marked submitted
		// below.
		int mrs = DocHelper.SUBMIT_ERROR;
		try {
			// open
			textHelper.open();
			Text text = textHelper.getText(textid);
			if (text == null) {
				// Returning inside the try still runs the finally block, so the helper is closed.
				return DocHelper.SUBMIT_ERROR;
			}
			int mediaId = text.getTextMediaID();
			long imageID = text.getImageID();
			int textFlag = text.getTextFlag();

			switch (mediaId) {
			case InfoHelper.MEDIA_TEXT: {// 新闻稿件|滚动新闻
				Map<Object, Object> parm = new HashMap<Object, Object>();
				parm.put("title", JSONHelper.String2Json(text.getTextTitle()));
				parm.put("author", JSONHelper.String2Json(text.getTextAuthor()));
				parm.put("content",
						JSONHelper.String2Json(text.getTextContent()));
				// textSubmit needs textID to look up attachments; it removes the key before
				// anything is sent.
				parm.put("textID", textid);
				// true allows textSubmit one relogin-and-retry if the session has expired.
				boolean isavtivity = true;
				String info = textSubmit(context, httpRequest, sp, parm,
						pdialog, isavtivity);
				if (httpRequest.isErroInfo(info))
					mrs = DocHelper.SUBMIT_TEXT_ERROR;
				else {
					mrs = DocHelper.SUBMIT_TEXT_SUCCESS;
				}

				break;
			}
			case InfoHelper.MEDIA_IMAGE:

				// Group members have several Image rows found by textID. A single image is found
				// through the imageID stored on the text instead (the else branch).
				if (textFlag == InfoHelper.TEXT_FLAG_GROUP_MEMBER) {
					// A null result still sends the group request, with an empty path list.
					List<Image> result = getImages(context, textid);
					List<String> imagePaths = new ArrayList<String>();
					if (result != null) {
						for (int i = 0; i < result.size(); i++) {
							imagePaths.add(result.get(i).getFilePath());
						}
					}
					Map<Object, Object> parm2 = new HashMap<Object, Object>();
					parm2.put("title", JSONHelper.String2Json(text
							.getTextTitle()));
					parm2.put("author", JSONHelper.String2Json(text
							.getTextAuthor()));
					parm2.put("content", JSONHelper.String2Json(text
							.getTextContent()));
					parm2.put("caption", JSONHelper.String2Json(text
							.getTextSource()));
					String info = groupSubmit(context, httpRequest, sp, parm2,
							imagePaths,
							"/Service/v1/Article.mvc/UploadImageGroupDoc?format=json",
							true, pdialog);

					if (httpRequest.isErroInfo(info)) {
						mrs = DocHelper.SUBMIT_GROUP_ERROR;
					} else {
						mrs = DocHelper.SUBMIT_GROUP_SUCCESS;
					}

					if (DocHelper.isSuccess(mrs)) {
						textHelper.textSubmit(textid);
					}

				} else {
					String uploadUrl = "/Service/v1/Article.mvc/UploadImageDoc?format=json";
					Map<Object, Object> parm2 = new HashMap<Object, Object>();
					parm2.put("title", JSONHelper.String2Json(text
							.getTextTitle()));
					parm2.put("author", JSONHelper.String2Json(text
							.getTextAuthor()));
					parm2.put("content", JSONHelper.String2Json(text
							.getTextContent()));
					parm2.put("caption", JSONHelper.String2Json(text
							.getTextSource()));
					// Resolves the large-file path that imageCreate wrote for this image and
					// stored on the Image row.
					String fileAddress = getLargePath(context, imageID);
					String info = allMediaSubmit(context, httpRequest, sp,
							parm2, fileAddress, uploadUrl, true, pdialog);
					if (httpRequest.isErroInfo(info)) {
						mrs = DocHelper.SUBMIT_PHOTO_ERROR;
					} else {
						mrs = DocHelper.SUBMIT_PHOTO_SUCCESS;
					}
				}
				break;
			case InfoHelper.MEDIA_MULTIMEDIA:

				String uploadUrl = "/Service/v1/Article.mvc/UploadVideoDoc?format=json";
				Map<Object, Object> paramsMulti = new HashMap<Object, Object>();
				paramsMulti.put("title", JSONHelper.String2Json(text
						.getTextTitle()));
				paramsMulti.put("author", JSONHelper.String2Json(text
						.getTextAuthor()));
				paramsMulti.put("content", JSONHelper.String2Json(text
						.getTextContent()));
				// Audio and video take their file path from the Text row itself, not from an Image
				// row.
				String fileAddress = text.getFilePath();
				String infos = allMediaSubmit(context, httpRequest, sp,
						paramsMulti, fileAddress, uploadUrl, true, pdialog);
				if (httpRequest.isErroInfo(infos)) {
					mrs = DocHelper.SUBMIT_MULTI_ERROR;
				} else {
					mrs = DocHelper.SUBMIT_MULTI_SUCCESS;
				}

				break;
			}

			// Only success codes 1 to 4 mark the row submitted, so a failed draft stays
			// unsubmitted and can be sent again.
			if (DocHelper.isSuccess(mrs)) {
				textHelper.textSubmit(textid);
			}
		} finally {
			textHelper.close();
		}

		return mrs;
	}

	/**
	 * 文字上报
	 * 
	 * @param context
	 * @param httpRequest
	 * @param sp
	 * @param params
	 * @return
	 */
	public static String textSubmitWithoutAttach(Context context,
			HttpRequestInterface httpRequest, SharedPreferences sp,
			Map<Object, Object> params, boolean isActivity) {
		String mrs = "";
		// Only the key's presence is checked, not its value. A missing key returns the sentinel
		// "docInfo" without any network call.
		if (!params.containsKey("title") || !params.containsKey("author")
				|| !params.containsKey("content")) {
			mrs = "docInfo";
			return mrs;
		}
		// The token is added to the caller's map, so params is changed after the call.
		if (sp.contains("token")) {
			params.put("token", sp.getString("token", ""));
			mrs = httpRequest
					.doUplocadDoc(
							sp.getString("serverIP", "")
									+ "/Service/v1/Article.mvc/UploadTextDoc?format=json",
							params);
		} else {
			mrs = "result";
		}
		// The retry fires for "result" whether it came from the missing token above or from
		// doUplocadDoc. It passes isActivity false, so there is at most one relogin per top-level
		// call.
		if (mrs.equals("result") && isActivity) {
			if (autoLoginSaveInfo(sp)) {
				return textSubmitWithoutAttach(context, httpRequest, sp,
						params, false);
			}
		}
		return mrs;
	}

	/**
	 * 自动登录
	 * 
	 * @param sp
	 * @return
	 */
	public static boolean autoLoginSaveInfo(SharedPreferences sp) {
		HttpRequestInterface httpRequest = new HttpRequestInterface();
		Boolean isOk = false;
		Map<Object, Object> meta = new HashMap<Object, Object>();
		Map<Object, Object> result = new HashMap<Object, Object>();

		// The stored credentials are reused; missing entries are sent as empty strings.
		meta.put("userName", sp.getString("userName", ""));
		meta.put("serverIP", sp.getString("serverIP", ""));
		meta.put("password", sp.getString("password", ""));
		result = httpRequest.doLoginAuto(meta);
		// Success is judged only by the presence of a token in the reply.
		if (result.containsKey("token")) {
			// 自动登录，保存当前信息在sp中
			saveLoginMsg(sp, result);
			isOk = true;
		}
		return isOk;
	}

	/**
	 * 保存登录信息
	 * 
	 * @param sp
	 * @param result
	 */
	public static void saveLoginMsg(SharedPreferences sp,
			Map<Object, Object> result) {
		// Needs all six keys with non-null values: a missing one throws NullPointerException
		// inside the chain, before commit, so nothing is written. commit writes synchronously.
		sp.edit()
				.putString("userName", result.get("userName").toString())
				.putString("password", result.get("password").toString())
				.putString("loginUrl", result.get("loginUrl").toString())
				.putString("serverIP", result.get("serverIP").toString())
				.putString("token", result.get("token").toString())
				.putString("userLocalName",
						result.get("userLocalName").toString()).commit();
	}

	/**
	 * 图文插入，返回插入的text对象
	 * 
	 * @param context
	 * @param list
	 * @param docInfo
	 * @param textId
	 * @return
	 */
	public static Text imageTextCreate(Context context, List<Image> list,
			Map<String, String> docInfo, long textId) {
		TextDBHelper textHelper = null;
		ImageDBHelper imageHelper = null;
		Text textTemp = null;
		try {
			imageHelper = new ImageDBHelper(context);
			textHelper = new TextDBHelper(context);
			textHelper.open();
			imageHelper.open();
			// Builds the text from the docInfo keys title, author, source and content. The media
			// type is always image and the status is always draft.
			textTemp = new Text();

			textTemp.setTextID(textId);
			textTemp.setTextTitle(docInfo.get("title"));
			textTemp.setTextMediaID(InfoHelper.MEDIA_IMAGE);
			textTemp.setTextAuthor(docInfo.get("author"));
			textTemp.setTextStatus(InfoHelper.STATUS_DRAFT);
			textTemp.setTextSource(docInfo.get("source"));
			textTemp.setTextContent(docInfo.get("content"));
			textTemp.setFilePath("");

			// Classifies by image count. For example, 3 images give a group member with groupID 1
			// and no imageID. Exactly 1 image stores its imageID as a common text. 0 images or
			// null store imageID 0.
			if (list != null && list.size() > 1) {
				textTemp.setGroupID(1);
				textTemp.setTextFlag(InfoHelper.TEXT_FLAG_GROUP_MEMBER);
			} else if (list != null && list.size() == 1) {
				textTemp.setImageID(list.get(0).getImageID());
				textTemp.setGroupID(0);
				textTemp.setTextFlag(InfoHelper.TEXT_FLAG_COMMON);
			} else {
				textTemp.setImageID(0);
				textTemp.setGroupID(0);
				textTemp.setTextFlag(InfoHelper.TEXT_FLAG_COMMON);
			}
			// New drafts (ID 0 or less) get their ID from create. The ID is written back to the
			// object before the linking loop, because the images need it.
			if (textId <= 0) {
				textId = textHelper.create(textTemp);
				textTemp.setTextID(textId);
			} else {
				textHelper.update(textTemp);
			}

			// Each image is linked by setting its textID and updating its row. This must follow
			// create so that a real text ID exists.
			if (list != null && list.size() > 1) {
				for (int i = 0; i < list.size(); i++) {
					Image imageTemp = list.get(i);
					imageTemp.setTextID(textId);
					imageHelper.update(imageTemp);
				}
			} else if (list != null && list.size() == 1) {
				Image imageTemp = list.get(0);
				imageTemp.setTextID(textId);
				imageHelper.update(imageTemp);
			}
		} finally {
			textHelper.close();
			imageHelper.close();
		}
		return textTemp;
	}

	/**
	 * 单个文件提交
	 * 
	 * @param context
	 * @param httpRequest
	 * @param sp
	 * @param params
	 * @param filePath
	 * @param uploadUrl
	 * @param isActivity
	 * @param Pdialog
	 * @return
	 */
	public static String allMediaSubmit(Context context,
			HttpRequestInterface httpRequest, SharedPreferences sp,
			Map<Object, Object> params, String filePath, String uploadUrl,
			boolean isActivity, ProgressDialog Pdialog) {
		String mrs = "";

		// Transport values (token, server, file path) go in uploadParams. params carries only the
		// document fields.
		Map<Object, Object> uploadParams = new HashMap<Object, Object>();
		if (sp.contains("token")) {
			uploadParams.put("token", sp.getString("token", ""));
			uploadParams.put("serverIP", sp.getString("serverIP", ""));
			uploadParams.put("fileAddress", filePath);

			mrs = httpRequest.upLoadFile(
					uploadParams, // 参数包含token和图片存储路径
					params, // 提交参数包含文章的标题，内容，作者
					uploadUrl, Pdialog);
		} else {
			mrs = "result";
		}
		// Retries only when the reply is the "result" sentinel and isActivity is true. The
		// recursive call passes false, which limits it to one retry.
		if (httpRequest.isErroInfo(mrs) && mrs.equals("result") && isActivity) {
			// 重新登录，并提交
			if (autoLoginSaveInfo(sp)) {
				return allMediaSubmit(context, httpRequest, sp, params,
						filePath, uploadUrl, false, Pdialog);
			}
		}

		return mrs;
	}

	/**
	 * 组图提交
	 * 
	 * @param context
	 * @param httpRequest
	 * @param sp
	 * @param params
	 * @param imagePaths
	 * @param uploadUrl
	 * @param isActivity
	 * @param pdialog
	 * @return
	 */
	public static String groupSubmit(Context context,
			HttpRequestInterface httpRequest, SharedPreferences sp,
			Map<Object, Object> params, List<String> imagePaths,
			String uploadUrl, boolean isActivity, ProgressDialog pdialog) {
		String mrs = "";
		// Unlike allMediaSubmit, no fileAddress key is set: the files travel as the separate
		// imagePaths list.
		Map<Object, Object> uploadParams = new HashMap<Object, Object>();
		if (sp.contains("token")) {
			uploadParams.put("token", sp.getString("token", ""));
			uploadParams.put("serverIP", sp.getString("serverIP", ""));
			mrs = httpRequest.upLoadGroupFile(uploadParams,
					// 参数包含token和图片存储路径
					params, imagePaths, uploadUrl, pdialog);
		} else {
			mrs = "result";
		}
		// Same single relogin-and-retry rule as allMediaSubmit.
		if (httpRequest.isErroInfo(mrs) && mrs.equals("result") && isActivity) {
			// 重新登录，并提交
			if (autoLoginSaveInfo(sp)) {
				return groupSubmit(context, httpRequest, sp, params,
						imagePaths, uploadUrl, false, pdialog);
			}
		}
		return mrs;
	}

	/**
	 * 组图图片部分提交
	 * 
	 * @param context
	 * @param sp
	 * @param httpRequest
	 * @param imageMap
	 * @return
	 */
	public static String gruopImgSubmit(Context context,
			HttpRequestInterface httpRequest, SharedPreferences sp,
			List<Map<Object, Object>> imageMap, List fileAddress,
			ProgressDialog pdialog) {
		boolean isTrue = false;
		String mrs = "";
		String subMsg = "";

		// Needs both token and serverIP. There is no relogin here: a missing session returns
		// "result" to the caller.
		if (sp.contains("token") && sp.contains("serverIP")) {

			String docID1 = "";
			// Files and metadata pair up by index, so the two lists must have equal, non-zero
			// length; otherwise the method returns "docInfo".
			if (fileAddress.size() == imageMap.size() && imageMap.size() > 0) {
				Map<Object, Object> extraParams = new HashMap<Object, Object>();
				extraParams.put("token", sp.getString("token", ""));
				extraParams.put("serverIP", sp.getString("serverIP", ""));
				String uploadurl = "/Service/v1/Article.mvc/UploadImageDoc?format=json";
				for (int i = 0; i < fileAddress.size(); i++) {

					// extraParams is reused across the loop; only fileAddress is overwritten for
					// each file.
					extraParams.put("fileAddress", fileAddress.get(i)
							.toString());
					String info = httpRequest.upLoadFile(extraParams, imageMap
							.get(i), uploadurl, pdialog);
					// The first failed upload returns its error at once. Earlier files have
					// already been sent.
					if (httpRequest.isErroInfo(info)) {
						mrs = info;
						return mrs;
					}
					isTrue = true;
					// Builds a comma-led list of replies. For example, replies "11" then "12" give
					// ",11" and then ",11,12".
					subMsg = docID1 + "," + info;
					docID1 = subMsg;

				}
			} else {
				mrs = "docInfo";
				return mrs;
			}
		} else {
			mrs = "result";
			return mrs;
		}
		// Failures return early and the list is non-empty, so reaching here with isTrue means
		// every file was uploaded.
		if (isTrue) {
			mrs = subMsg;
		}
		return mrs;
	}

	/**
	 * 相当于图文提交
	 * 
	 * @param context
	 * @param httpRequest
	 * @param sp
	 * @param docInfo
	 * @return
	 */
	public static String groupImageDocSubmit(Context context,
			HttpRequestInterface httpRequest, SharedPreferences sp,
			Map<Object, Object> docInfo) {
		String mrs = "";

		if (sp.contains("token") && sp.contains("serverIP")) {
			String token = sp.getString("token", "");
			String serverIP = sp.getString("serverIP", "");
			// Requires title, content and docIDs. The token is then added to the caller's docInfo
			// map.
			if (!docInfo.containsKey("title") || !docInfo.containsKey("content")
					|| !docInfo.containsKey("docIDs")) {
				mrs = "docInfo";
				return mrs;
			}
			docInfo.put("token", token);
			mrs = httpRequest.upLoadGroupDoc(serverIP, docInfo);
		} else {
			mrs = "result";
		}

		return mrs;
	}

	/**
	 * 提交组图上部分和下部分
	 * 
	 * @param context
	 * @param httpRequest
	 * @param sp
	 * @param docInfo
	 * @return
	 */
	public static String groupImgDocSubmit(Context context,
			HttpRequestInterface httpRequest, SharedPreferences sp,
			List<Map<Object, Object>> imageMap, List fileAddress,
			Map<Object, Object> docInfo, ProgressDialog pdialog) {
		String mrs = "";
		if (sp.contains("token") && sp.contains("serverIP")) {
			// Runs in two stages: upload the images, then post the document only if stage one is
			// not an error. The joined ID string from stage one is not placed into docInfo here,
			// so docInfo must already carry docIDs.
			mrs = gruopImgSubmit(context, httpRequest, sp, imageMap,
					fileAddress, pdialog);
			if (!httpRequest.isErroInfo(mrs)) {
				mrs = groupImageDocSubmit(context, httpRequest, sp,
						docInfo);
			}
			
		} else {
			mrs = "result";
		}

		return mrs;
	}

	/**
	 * 根据textid修改submit状态"1"
	 * 
	 * @param textId
	 */
	public static void updateSubmitStatus(Context context, long textId) {
		TextDBHelper textHelper = null;
		textHelper = new TextDBHelper(context);
		try {
			textHelper.open();
			// Sets the submitted flag on the row for textId.
			textHelper.textSubmit(textId);
		} finally {
			textHelper.close();
		}

	}

	/**
	 * 根据textID查询所有的image
	 * 
	 * @param context
	 * @param textId
	 * @return
	 */
	public static List<Image> getImages(Context context, long textId) {
		ImageDBHelper imageHelper = null;
		try {
			imageHelper = new ImageDBHelper(context);
			imageHelper.open();
			// The list is returned after the finally block has closed the helper.
			return imageHelper.getImages(textId);
		} finally {
			imageHelper.close();
		}

	}

	/**
	 * 根据textID获取Text对象
	 * 
	 * @param context
	 * @param textID
	 * @return
	 */
	public static Text getText(Context context, long textID) {
		TextDBHelper textHelper = null;
		textHelper = new TextDBHelper(context);
		// The helper is opened and closed around a single lookup.
		textHelper.open();
		Text text = textHelper.getText(textID);
		textHelper.close();
		return text;
	}

	/**
	 * 根据imageID获取image对象
	 * 
	 * @param context
	 * @param imageID
	 * @return
	 */
	public static Image getImage(Context context, long imageID) {
		ImageDBHelper imageHelper = null;

		imageHelper = new ImageDBHelper(context);
		imageHelper.open();
		Image image = null;
		Cursor cursor = null;

		try {
			// Columns are read by position: 1 is the file path, 2 the small blob, 3 the middle
			// blob, 4 the textID. This relies on the column order of the cursor from
			// getImageCursor.
			cursor = imageHelper.getImageCursor(imageID);
			// No matching row leaves image null, which is returned.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					image = new Image();
					image.setImageID(imageID);
					// A null blob column leaves that array unset on the Image.
					if (!cursor.isNull(2)) {
						image.setSmallArr(cursor.getBlob(2));
					}
					if (!cursor.isNull(3)) {
						image.setMiddleArr(cursor.getBlob(3));
					}
					image.setTextID(cursor.getLong(4));
					image.setFilePath(cursor.getString(1));
				}
			}

		} finally {
			cursor.close();
			imageHelper.close();
		}

		return image;
	}

	/**
	 * 根据图片ID获取大图片地址
	 * 
	 * @param context
	 * @param imageID
	 * @return
	 */
	public static String getLargePath(Context context, long imageID) {
		ImageDBHelper imageHelper = new ImageDBHelper(context);
		imageHelper.open();
		try {
			// The path is returned after the finally block has closed the helper.
			return imageHelper.getLargePath(imageID);

		} finally {
			imageHelper.close();
		}
	}

	/**
	 * 插入图片，返回插入后的图片对象
	 * 
	 * @param context
	 * @param filePath
	 * @param smallSize
	 * @param largeSize
	 * @param display
	 * @return
	 */
	public static Image imageCreate(Context context, String filePath,
			int smallSize, int largeSize, Screen display) {

		// The middle-size preview is scaled with smallSize. The small icon below is a square
		// resized to the screen's icon width.
		Bitmap middleBitmap = InfoHelper.getScaleBitmap(context, filePath,
				smallSize);
		Bitmap bitmapTemp = InfoHelper.getBitmap2(context, filePath);
		Bitmap smallBitmap = InfoHelper.resizeBitmap(bitmapTemp,
				InfoHelper.getIconWidth(display),
				InfoHelper.getIconWidth(display));
		Image imageTemp = new Image();
		ImageDBHelper imageHelper = new ImageDBHelper(context);
		try {
			imageHelper.open();
			// Both previews are stored as byte arrays in the image row. Only the large version
			// goes to a file.
			InputStream is = InfoHelper.getInputStream(middleBitmap);
			byte[] mimageArr = InfoHelper.readStream(is);
			imageTemp.setMiddleArr(mimageArr);

			InputStream is2 = InfoHelper.getInputStream(smallBitmap);
			byte[] simageArr = InfoHelper.readStream(is2);
			imageTemp.setSmallArr(simageArr);

			File file = new File(filePath); // 原文件
			String largeFile = "";
			// 2 表示直接使用原文件
			if (largeSize == 2) {
				largeFile = filePath;
			} else {
				// Files under 100 KiB are copied byte for byte. For example, 80,000 bytes gives
				// 78.1, which is under 100, so the file is copied. Larger files are re-encoded
				// through getBitmapLarge with largeSize.
				if ((double) file.length() / 1024 < 100) {
					byte imageArr[] = com.galvovex.product.helper.FileUtils
							.readBytes(new FileInputStream(file));
					// getFileName makes the temp name vary. The path is built to match where
					// FileUtils.writeFile puts the file: the external storage directory, then the
					// folder, then the name.
					String largeFileName = "Founder"
							+ InfoHelper.getFileName() + ".tmp";
					StringBuffer strBuffer = new StringBuffer();
					strBuffer.append(Environment.getExternalStorageDirectory());
					strBuffer.append(File.separator);
					strBuffer.append("FounderNews");
					strBuffer.append(File.separator);
					strBuffer.append(largeFileName);
					// 存放到sdcard中
					FileUtils.writeFile(imageArr, "FounderNews",
							largeFileName);
					largeFile = strBuffer.toString();
				} else {
					Bitmap temp = InfoHelper.getBitmapLarge(context, filePath,
							file, largeSize);
					InputStream inputStream = InfoHelper.getInputStream(temp);
					byte[] imageArr = com.galvovex.product.helper.FileUtils.readBytes(inputStream);
					String largeFileName = "Founder"
							+ InfoHelper.getFileName() + ".tmp";
					StringBuffer strBuffer = new StringBuffer();
					strBuffer.append(Environment.getExternalStorageDirectory());
					strBuffer.append(File.separator);
					strBuffer.append("FounderNews");
					strBuffer.append(File.separator);
					strBuffer.append(largeFileName);
					// 存放到sdcard中
					FileUtils.writeFile(imageArr, "FounderNews",
							largeFileName);
					largeFile = strBuffer.toString();
				}

			}
			// The row records the large file's path. submit later reads it back through
			// getLargePath.
			imageTemp.setFilePath(largeFile);

			// The row is created only if everything above succeeded.
			long imageID = imageHelper.create(imageTemp);
			imageTemp.setImageID(imageID);

		} catch (Exception e) {
			// Any exception is swallowed. The caller then gets an Image with no ID from create,
			// possibly with only some fields filled.
			e.printStackTrace();
		} finally {
			imageHelper.close();
		}
		return imageTemp;
	}

	/**
	 * 插入图片到数据库
	 * 
	 * @param context
	 * @param image
	 * @return
	 */
	public static long imageCreate(Context context, Image image) {
		ImageDBHelper imageHelper = new ImageDBHelper(context);
		long imageID = 0;
		try {
			imageHelper.open();
			// The new ID is written into the caller's Image and also returned.
			imageID = imageHelper.create(image);
			image.setImageID(imageID);
		} finally {
			imageHelper.close();
		}
		return imageID;
	}

	/**
	 * 更新图片信息
	 * 
	 * @param context
	 * @param image
	 */
	public static void imageUpdate(Context context, Image image) {
		ImageDBHelper imageHelper = new ImageDBHelper(context);
		try {
			imageHelper.open();
			imageHelper.update(image);
		} finally {
			imageHelper.close();
		}

	}

	/**
	 * 根据ID删除图片
	 * 
	 * @param context
	 * @param imageID
	 */
	public static void imageDelete(Context context, long imageID) {
		ImageDBHelper imageHelper = new ImageDBHelper(context);
		try {
			imageHelper.open();
			imageHelper.delete(imageID);
		} finally {
			imageHelper.close();
		}

	}

	/**
	 * 提交前的判断
	 * 
	 * @param context
	 * @param textID
	 * @param mediaID
	 * @return
	 */
	public static boolean submitCheck(Context context, long textID, int mediaID) {
		TextDBHelper textHelper = new TextDBHelper(context);
		Text text = null;
		boolean isOk = false;
		try {
			textHelper.open();
			// The text is loaded and the helper closed before validation. A row must exist for
			// textID, since the checks dereference it.
			text = textHelper.getText(textID);
		} finally {
			textHelper.close();
		}

		// Branches on the caller's mediaID, not the stored one. An unknown value returns false
		// without any Toast.
		switch (mediaID) {
		case InfoHelper.MEDIA_TEXT:
			isOk = submitCheckText(context, text.getTextTitle(),
					text.getTextAuthor(), text.getTextContent());
			break;
		case InfoHelper.MEDIA_IMAGE:
			// getImages opens its own helper, and the photo check needs the linked images.
			List<Image> images = getImages(context, textID);
			isOk = submitCheckPhoto(context, text.getTextTitle(),
					text.getTextAuthor(), text.getTextSource(),
					text.getTextContent(), images);
			break;
		case InfoHelper.MEDIA_MULTIMEDIA:
			isOk = submitCheckMulti(context, text.getTextTitle(),
					text.getTextAuthor(), text.getTextContent(),
					text.getFilePath());
			break;
		}

		return isOk;
	}

	/**
	 * 纯文字提交check
	 * 
	 * @param context
	 * @param title
	 * @param author
	 * @param content
	 * @return
	 */
	public static boolean submitCheckText(Context context, String title,
			String author, String content) {
		boolean isOk = false;
		// Checks run in order and stop at the first blank field, showing one Toast. For example, a
		// blank title and a blank author show only the title message.
		if (StringUtils.isBlank(title)) {
			Toast.makeText(context, "稿件标题不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(author)) {
			Toast.makeText(context, "稿件作者不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(content)) {
			Toast.makeText(context, "稿件内容不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			isOk = true;
		}
		return isOk;
	}

	/**
	 * 图片提交check
	 * 
	 * @param context
	 * @param title
	 * @param author
	 * @param source
	 * @param description
	 * @param images
	 * @return
	 */
	public static boolean submitCheckPhoto(Context context, String title,
			String author, String source, String description, List<Image> images) {
		boolean isOk = false;
		// The image list is checked before any text field, so a draft with no images reports that
		// first.
		if (images == null || images.size() == 0) {
			Toast.makeText(context, "请选择图片文件！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(title)) {
			Toast.makeText(context, "图片标题不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(author)) {
			Toast.makeText(context, "图片作者不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(source)) {
			Toast.makeText(context, "图片来源不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(description)) {
			Toast.makeText(context, "图片描述不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			isOk = true;
		}
		return isOk;
	}

	/**
	 * 视音频提交check
	 * 
	 * @param context
	 * @param title
	 * @param author
	 * @param description
	 * @param filePath
	 * @return
	 */
	public static boolean submitCheckMulti(Context context, String title,
			String author, String description, String filePath) {
		boolean isOk = false;
		// The file path is checked before any text field.
		if (StringUtils.isBlank(filePath)) {
			Toast.makeText(context, "请选择视音频文件！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(title)) {
			Toast.makeText(context, "视音频标题不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(author)) {
			Toast.makeText(context, "视音频作者不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(description)) {
			Toast.makeText(context, "视音频描述不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			isOk = true;
		}

		return isOk;
	}

	/**
	 * 根据时间和mediaID判断是否已经插入过
	 */
	public static Text getTargetText(Context context, Timestamp timestamp,
			int mediaID) {
		TextDBHelper textHelper = null;

		try {
			textHelper = new TextDBHelper(context);
			textHelper.open();
			// Looks up a text by timestamp and media ID to detect whether the draft was already
			// inserted.
			return textHelper.getTargetText(timestamp, mediaID);
		} finally {
			textHelper.close();
		}
	}

	/**
	 * 将附件插入到数据库
	 */
	public static void createAttach(Context context, Attach attach) {
		AttachDBHelper attachHelper = null;

		try {
			attachHelper = new AttachDBHelper(context);
			attachHelper.open();
			// Inserts one attachment row; the helper is closed in the finally block.
			attachHelper.create(attach);
		} finally {
			attachHelper.close();
		}
	}

	/**
	 * 根据textID 获取Attach的List
	 * 
	 * @return
	 */
	public static List<Attach> getAttachs(Context context, long textID) {
		AttachDBHelper attachHelper = null;

		try {
			attachHelper = new AttachDBHelper(context);
			attachHelper.open();
			// The list is returned after the finally block has closed the helper.
			return attachHelper.getAttachs(textID);
		} finally {
			attachHelper.close();
		}
	}

	/**
	 * 修改附件的说明
	 */
	public static void updateContent(Context context, long attID, String remark) {
		AttachDBHelper attachHelper = null;

		try {
			attachHelper = new AttachDBHelper(context);
			attachHelper.open();
			attachHelper.updateContent(attID, remark);
		} finally {
			attachHelper.close();
		}
	}

	/**
	 * 根据textID 获取Attach的Cursor
	 * 
	 * @return
	 */
	public static Cursor getAttachsCursor(Context context, long textID) {
		AttachDBHelper attachHelper = null;

		try {
			attachHelper = new AttachDBHelper(context);
			attachHelper.open();
			// The caller owns the returned cursor and must close it.
			Cursor cursor = attachHelper.getAttachsCursor(textID);
			cursor.getCount(); // 读出各行：下面关闭数据库后游标仍可读
			return cursor;
		} finally {
			attachHelper.close();
		}
	}

	/**
	 * 根据ID删除附件
	 */
	public static void attachDelete(Context context, long attId) {
		AttachDBHelper attachHelper = null;

		try {
			attachHelper = new AttachDBHelper(context);
			attachHelper.open();
			// Removes one attachment row by its own ID.
			attachHelper.delete(attId);
		} finally {
			attachHelper.close();
		}
	}

	/**
	 * 更新Attach TextID
	 */
	public static void updateAttTextID(Context context, long textId, long attId) {
		AttachDBHelper attachHelper = null;

		try {
			attachHelper = new AttachDBHelper(context);
			attachHelper.open();
			// The helper takes the attachment ID first, the reverse of this method's parameter
			// order.
			attachHelper.updateTextID(attId, textId);
		} finally {
			attachHelper.close();
		}
	}

	/**
	 * 上报文字稿件带附件
	 * 
	 * @param context
	 * @param httpRequest
	 * @param sp
	 * @param params
	 * @return
	 */
	private static String textSubmitWithAttach(Context context,
			HttpRequestInterface httpRequest, SharedPreferences sp,
			Map<Object, Object> params, List<Attach> attachs,
			ProgressDialog pdialog) {
		boolean isMountingAttachment = false;
		String mrs = "";

		Map<Object, Object> uploadParams = null;
		List<JSONObject> files = new ArrayList<JSONObject>();
		// Needs both token and serverIP. There is no relogin here; textSubmit handles the "result"
		// sentinel.
		if (sp.contains("token") && sp.contains("serverIP")) {
			String token = sp.getString("token", "");
			String serverIP = sp.getString("serverIP", "");
			int length = attachs.size();
			// With several attachments, the maximum is the count, and each attachment except the
			// last adds 1. The document post adds the final 1. For example, with 3 attachments
			// there is +1 at i=0, +1 at i=1, and +1 after the post. With one attachment, the
			// dialog is passed to upLoadImgInfo instead.
			if (1 != length) {
				pdialog.setMax(length);
			}

			for (int i = 0; i < length; i++) {
				if (1 != length) {
					if (i == length - 1) {

					} else {
						pdialog.incrementProgressBy(1);
					}

				}
				Map<Object, Object> meta = null;
				Attach attach = attachs.get(i);
				uploadParams = new HashMap<Object, Object>();
				String attPath = attach.getAttPath();

				// Attachments with a blank path are skipped without any error.
				if (!StringUtils.isBlank(attPath)) {
					uploadParams.put("fileAddress", attPath);
					uploadParams.put("token", token);
					uploadParams.put("serverIP", serverIP);

					if (1 == length) {
						meta = httpRequest.upLoadImgInfo(
								uploadParams, // 参数包含token和图片存储路径
								pdialog);
					} else {
						meta = httpRequest.upLoadImgInfo(uploadParams, null);
					}
					// A successful reply must also contain fileID; its string value is kept.
					if (meta.containsKey("success")) {
						String fileId = meta.get("fileID").toString();
						JSONObject json;
						try {
							json = new JSONObject();
							json.put("fileID", fileId);
							// Each uploaded file becomes a JSON entry: server file ID, file name
							// without extension, and the attachment's remark.
							json.put("name", FileUtils.getFileNameNoFormat(attPath));
							json.put("remark", attach.getAttContent());
							files.add(json);
							isMountingAttachment = true;
						} catch (JSONException e) {
							e.printStackTrace();
							mrs = "exception";
							isMountingAttachment = false;
							return mrs;
						}
					} else {
						// The first failed upload aborts the document; files already uploaded are
						// not posted.
						mrs = httpRequest.getErrorInfo(meta);
						isMountingAttachment = false;
						return mrs;
					}
				}
			}
		} else {
			mrs = "result";
			return mrs;
		}
		// The document is posted only if at least one attachment uploaded. If every path was
		// blank, the method returns "" and nothing is posted.
		if (isMountingAttachment) {
			Map<Object, Object> meta = new HashMap<Object, Object>();
			params.put("token", sp.getString("token", ""));
			params.put("files", files);

			String url = sp.getString("serverIP", "")
					+ "/Service/v1/Article.mvc/UploadTextDocWithAttachment"
					+ "?format=json";
			// params now also carries the token and the files list.
			meta = httpRequest.doRequestPost(url, params);
			if (meta.containsKey("docID")) {
				// The server's docID is the result string on success.
				mrs = meta.get("docID").toString();
				pdialog.incrementProgressBy(1);
			} else {
				mrs = httpRequest.getErrorInfo(meta);
			}
		}
		return mrs;
	}

	/**
	 * 纯文字提交
	 * 
	 * @param context
	 * @param httpRequest
	 * @param sp
	 * @param params
	 * @param isActivity
	 * @return
	 */
	public static String textSubmit(Context context,
			HttpRequestInterface httpRequest, SharedPreferences sp,
			Map<Object, Object> params, ProgressDialog pdialog,
			boolean isActivity) {
		String mrs = "";
		// params must contain textID with a numeric string form; otherwise parsing throws.
		long textID = Long.parseLong(params.get("textID").toString());
		List<Attach> attachs = getAttachs(context, textID);
		// With no attachments the dialog gets a single step. The plain post has its own relogin
		// retry driven by isActivity.
		if (null == attachs || 0 >= attachs.size()) {
			pdialog.setMax(1);
			// textID is removed so it is not sent to the server.
			params.remove("textID");
			mrs = textSubmitWithoutAttach(context, httpRequest, sp, params,
					isActivity);
		} else {
			params.remove("textID");
			mrs = textSubmitWithAttach(context, httpRequest, sp, params,
					attachs, pdialog);
		}

		if (isActivity && mrs == "result") {
			if (autoLoginSaveInfo(sp)) { // 如果登录成功
				// textID is put back because it was removed above and the rerun parses it again.
				// The rerun passes false, so it does not recurse further.
				params.put("textID", textID);
				mrs = DocHelper.textSubmit(context, httpRequest, sp, params,
						pdialog, false);
			}
		}

		return mrs;
	}

	/**
	 * 根据提交结果获取提示信息
	 * 
	 * @param flag
	 * @return
	 */
	public static String getSuccessInfo(int flag) {
		String successInfo = "";
		// Unknown codes return an empty string.
		switch (flag) {
		case DocHelper.SUBMIT_TEXT_SUCCESS:
			successInfo = "稿件提交成功。";
			break;
		case DocHelper.SUBMIT_TEXT_ERROR:
			successInfo = "稿件提交失败！";
			break;
		case DocHelper.SUBMIT_PHOTO_SUCCESS:
			successInfo = "图片提交成功。";
			break;
		case DocHelper.SUBMIT_PHOTO_ERROR:
			successInfo = "图片提交失败！";
			break;
		case DocHelper.SUBMIT_GROUP_SUCCESS:
			successInfo = "组图提交成功。";
			break;
		case DocHelper.SUBMIT_GROUP_ERROR:
			successInfo = "组图提交失败！";
			break;
		case DocHelper.SUBMIT_MULTI_SUCCESS:
			successInfo = "视音频提交成功。";
			break;
		case DocHelper.SUBMIT_MULTI_ERROR:
			successInfo = "视音频提交失败！";
			break;
		case DocHelper.SUBMIT_ERROR:
			successInfo = "稿件提交失败！";
			break;
		}
		return successInfo;
	}

	/**
	 * 判断是否成功
	 * 
	 * @param flag
	 * @return
	 */
	public static boolean isSuccess(int flag) {
		boolean isOk = false;
		// Only the four positive codes count as success; 0 and the negative codes fall through to
		// false.
		switch (flag) {
		case DocHelper.SUBMIT_TEXT_SUCCESS:
		case DocHelper.SUBMIT_PHOTO_SUCCESS:
		case DocHelper.SUBMIT_GROUP_SUCCESS:
		case DocHelper.SUBMIT_MULTI_SUCCESS:
			isOk = true;
			break;
		}
		return isOk;
	}
}
