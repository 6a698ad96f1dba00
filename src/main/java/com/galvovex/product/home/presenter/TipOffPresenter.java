/*
 * Submits a tip-off with optional pictures and videos as a chain of asynchronous steps, and every
 * step shares the presenter's lists and token fields. submit resets the lists and splits the
 * media. With a video, it first requests an upload token and uploads the first video to the
 * returned domain. It then sends the video beans to the picture upload endpoint, then uploads the
 * pictures, and finally posts everything to tipoff through commitBaoliao. Without videos the chain
 * starts at the picture upload, and with no media it commits at once. Failures are reported
 * through BaoliaoView, and most failure paths also clear the collected lists. uploadFiles runs a
 * separate upload whose URLs go to showUrls.
 */
package com.galvovex.product.home.presenter;

import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.bean.BaoliaoBean;
import com.galvovex.product.home.view.BaoliaoView;
import com.galvovex.product.home.view.UploadProgressListener;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 爆料实现类
 * 
 */
public class TipOffPresenter implements BasePresenter {
	private Call uploadCall;
	/**
	 * Holds the latest tipoff post so that cancelRequests can cancel it.
	 */
	private Call commitCall;
	private String logTag = "BaoliaoPresenterIml";
	/**
	 * Form fields from the last submit, reused by whichever step of the chain ends up calling
	 * commitBaoliao.
	 */
	private HashMap extraParams;
	/**
	 * Newest progress event seen for each upload kind. These are kept across submits and replaced
	 * only by an event with a higher id.
	 */
	private ProgressInfo picProgress;
	private ProgressInfo videoProgress;
	private BaoliaoView view;
	private UploadProgressListener uploadView;
	/**
	 * Remote URLs gathered by the chain: picUrls from the picture upload, fileUrls from the video
	 * upload and extraUrls from the upload of the pending video beans. All three are passed to
	 * commitBaoliao.
	 */
	private ArrayList<String> picUrls = new ArrayList<>();
	private ArrayList<String> fileUrls = new ArrayList<>();
	private ArrayList<String> extraUrls = new ArrayList<>();
	private ArrayList<BaoliaoBean> picBeans = new ArrayList<>();
	private ArrayList<BaoliaoBean> videoBeans = new ArrayList<>();
	/**
	 * Video beans sent to the picture upload endpoint once the video upload succeeds; they are
	 * filled together with videoBeans and cleared only by submit.
	 */
	private ArrayList<BaoliaoBean> pendingBeans = new ArrayList<>();
	private String videoUrl = "";
	/**
	 * Filled by tokenCallback and passed to commitBaoliao as its vid argument.
	 */
	private String uploadToken = "";
	private String uploadDomain = "";

	public TipOffPresenter(BaoliaoView view) {
		// The callbacks below call view without null checks, so the view must be non-null.
		this.view = view;
	}

	public TipOffPresenter(BaoliaoView view, UploadProgressListener uploadView) {
		this.view = view;
		this.uploadView = uploadView;
	}

	/**
	 * 提交爆料信息
	 *
	 * @param extraParams 提交的json信息
	 * @param listBeans   资源列表
	 */
	public void submit(HashMap extraParams, ArrayList<BaoliaoBean> listBeans, JSONObject json, String deviceId, String userToken, String tag) {

		this.extraParams = extraParams;

		picUrls.clear();
		fileUrls.clear();
		extraUrls.clear();
		picBeans.clear();
		videoBeans.clear();
		pendingBeans.clear();
		//分离图片和视频
		if (listBeans != null) {
			for (int i = 0; i < listBeans.size(); i++) {
				// mediaType 0 puts a bean in the picture list and 1 in both video lists; any other
				// value is ignored.
				if (listBeans.get(i).getMediaType() == 0) {
					picBeans.add(listBeans.get(i));
				} else if (listBeans.get(i).getMediaType() == 1) {
					videoBeans.add(listBeans.get(i));
					pendingBeans.add(listBeans.get(i));

				}
			}
		}
		if (videoBeans != null && videoBeans.size() > 0) {
			// Only the first video goes through the token-based video upload; every video bean is
			// also sent later as pendingBeans.
			videoUrl = videoBeans.get(0).getUrl();
			//有视频
			if (json != null && !StringUtils2.isEmpty(videoUrl)) {
				// If json is null or the first video has no path, no request is made and the view
				// receives no loading or result change, so the submission stops here.
				HttpRequestManager.getInstance().postJsonWithToken(accessTokenUrl(), json, deviceId, userToken, tokenCallback);
			}


		} else if (picBeans != null && picBeans.size() > 0) {//没有视频却有图片
			if (picBeans != null && picBeans.size() > 0) {//图片
				// The listener is registered on the same URL the upload uses, because
				// ProgressManager matches progress events to listeners by request URL.
				ProgressManager.getInstance().addRequestListener(picUploadUrl(), picProgressListener());
				HttpRequestManager.getInstance().uploadBaoliaoFiles(picUploadUrl(), picBeans, false, fileListCallback);
			}
		} else {//没有视频和图片
			// With no media, the empty URL lists and the current uploadToken go straight to
			// commitBaoliao.
			commitBaoliao(extraParams, picUrls, fileUrls, extraUrls, uploadToken);
		}
	}

	private ProgressListener videoProgressListener() {
		return new ProgressListener() {
			@Override
			public void onProgress(ProgressInfo progressInfo) {
				// The first event seeds the tracker. An event whose getId() is lower than the stored
				// one is dropped as stale, and a higher one replaces the stored event, so percent
				// comes from the newest request only.
				if (videoProgress == null) {
					videoProgress = progressInfo;
				}
				if (progressInfo.getId() < videoProgress.getId()) {
					return;
				} else if (progressInfo.getId() > videoProgress.getId()) {
					videoProgress = progressInfo;
				}
				int percent = videoProgress.getPercent();
				Log.i(logTag, percent + "");
				// Video progress is reported under the code 1000001, and onError reports -1 under
				// the same code.
				if (uploadView != null) uploadView.onUploadProgress(1000001, percent);
				if (videoProgress.isFinish()) {
					Log.d(logTag, "--Upload-- finish");
				}
			}

			@Override
			public void onError(long l, Exception e) {
				if (uploadView != null) uploadView.onUploadProgress(1000001,-1);

			}
		};
	}

	private ProgressListener picProgressListener() {
		return new ProgressListener() {
			@Override
			public void onProgress(ProgressInfo progressInfo) {
				if (picProgress == null) {
					picProgress = progressInfo;
				}
				if (progressInfo.getId() < picProgress.getId()) {
					return;
				} else if (progressInfo.getId() > picProgress.getId()) {
					picProgress = progressInfo;
				}
				int percent = picProgress.getPercent();
				Log.i(logTag, percent + "");
				// Uses the same stale-event logic as the video listener, reporting under 1000002
				// and reporting -1 there on error.
				if (uploadView != null) uploadView.onUploadProgress(1000002, percent);
				if (picProgress != null && picProgress.isFinish()) {
					Log.d(logTag, "--Upload-- finish");
				}
			}

			@Override
			public void onError(long l, Exception e) {
                if (uploadView != null) uploadView.onUploadProgress(1000002,-1);
			}
		};
	}

	private void commitBaoliao(HashMap extraParams, ArrayList<String> picUrls, ArrayList<String> fileUrls, ArrayList<String> extraUrls, String vid) {
		ProcessUtil.logDebug("AAA", "AAA-commitBaoliaoInfo:" + extraParams.toString());
		// The call is kept in commitCall for cancelRequests. The loading indicator is switched on
		// in onStart. On either outcome the bean lists are cleared, while the URL lists remain
		// until the next submit.
		commitCall = HttpRequestManager.getInstance().postJsonWithVideos(tipOffUrl(), extraParams, picUrls, fileUrls, extraUrls, vid, new LoadCallback<String>() {
			@Override
			public void onStart() {
				view.showLoading();
			}

			@Override
			public void onSuccess(String response) {
				view.showResult(response);
				view.hideLoading();
				picBeans.clear();
				videoBeans.clear();
			}

			@Override
			public void onFailure2(String result) {
				view.hideLoading();
				view.showResult(result);
				view.showError(result);
				picBeans.clear();
				videoBeans.clear();
			}
		});
	}


	/**
	 * 点播上传token的回调
	 */
	LoadCallback<String> tokenCallback = new LoadCallback<String>() {
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(String response) {
			ProcessUtil.logDebug("AAAA", "AAAA-onSuccess");
			try {
				JSONObject resonse = new JSONObject(response);
				// optString yields an empty string for a missing key, so a reply without
				// uploadToken falls into the else branch and reports the raw reply as the error.
				uploadToken = resonse.optString("uploadToken");
				uploadDomain = resonse.optString("uploadDomain");
				if (!StringUtils2.isEmpty(uploadToken)) {//走视频上传
					// The listener is registered on the identical URL string before the upload
					// starts, so the first progress events can already be matched.
					ProgressManager.getInstance().addRequestListener(buildVideoUploadUrl(uploadDomain, uploadToken), videoProgressListener());
					HttpRequestManager.getInstance().uploadVideo(buildVideoUploadUrl(uploadDomain, uploadToken),
							videoUrl, uploadCallback);


				} else {
					view.showResult("");
					view.showError(response);

				}
			} catch (Exception e) {
				// A reply that is not JSON ends up here and clears the lists, whereas the
				// empty-token branch above leaves them untouched.
				picBeans.clear();
				videoBeans.clear();
				picUrls.clear();
				fileUrls.clear();
				view.showResult("");
				view.showError(response);
			}


		}

		@Override
		public void onFailure2(String result) {
			picUrls.clear();
			fileUrls.clear();
			picBeans.clear();
			videoBeans.clear();
			view.hideLoading();
			view.showResult(result);
			view.showError(result);
		}
	};

	//上传视频的回调
	LoadCallback<String> uploadCallback = new LoadCallback<String>() {
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(String response) {
			ProcessUtil.logDebug("AAAA", "AAAA-onSuccess:" + response);
			fileUrls.clear();
			try {
				JSONObject resonse = new JSONObject(response);
				// fileUrls ends up holding exactly the one fileURL from this reply; it holds an
				// empty string if the key is missing.
				String fileUrl = resonse.optString("fileURL");
				StringBuffer sb = new StringBuffer();
				fileUrls.add(fileUrl);
				//判断是否有图片,判断是提交信息还是上传图片
				if (pendingBeans != null && pendingBeans.size() > 0) {//还有待上传的文件
					// The steps are tried in this order: pending video beans first, whose callback
					// uploads the pictures afterwards; otherwise the pictures; otherwise the
					// commit.
					HttpRequestManager.getInstance().uploadBaoliaoFiles(picUploadUrl(), pendingBeans, true, fileUrlCallback);


				} else if (picBeans != null && picBeans.size() > 0) {//没有videos只有图片
					if (picBeans != null && picBeans.size() > 0) {//图片

						ProgressManager.getInstance().addRequestListener(picUploadUrl(), picProgressListener());
						HttpRequestManager.getInstance().uploadBaoliaoFiles(picUploadUrl(), picBeans, false, fileListCallback);
					}
				} else {//直接提交信息
					commitBaoliao(extraParams, picUrls, fileUrls, extraUrls, uploadToken);

				}

			} catch (Exception e) {
				picUrls.clear();
				fileUrls.clear();
				picBeans.clear();
				videoBeans.clear();
				view.hideLoading();
				view.showResult("");
				view.showError(response);
			}

		}

		@Override
		public void onFailure2(String result) {
			picUrls.clear();
			fileUrls.clear();
			picBeans.clear();
			videoBeans.clear();
			view.hideLoading();
			view.showResult("");
			view.showError(result);
		}
	};
	LoadCallback fileListCallback = new LoadCallback() {
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object response) {
			ProcessUtil.logDebug("AAAA", "AAAA-onSuccess:" + response);
			picUrls.clear();
			try {
				// The reply must be a JSON string holding a fileList array of objects that carry
				// fileName and url; anything else throws into the catch below.
				JSONObject resonse = new JSONObject((String) response);
				JSONArray fileList = resonse.getJSONArray("fileList");
				StringBuffer sb = new StringBuffer();
				//匹配上传到服务器后的URL地址，然后提交信息
				if (picBeans != null && picBeans.size() > 0) {
					for (BaoliaoBean bean : picBeans) {
						String localName = bean.getFileName();
						if (StringUtils2.isEmpty(localName)) {
							continue;
						}
						// Names are compared without their last extension and by substring: local
						// photo_1.jpg becomes photo_1 and matches a server name abc_photo_1.png
						// trimmed to abc_photo_1, and the first match wins. A name without a dot
						// makes substring throw, which ends in the error path.
						localName = localName.substring(0, localName.lastIndexOf("."));
						for (int i = 0; i < fileList.length(); i++) {
							String serverName = fileList.getJSONObject(i).getString("fileName");
							if (!StringUtils2.isEmpty(serverName))
								serverName = serverName.substring(0, serverName.lastIndexOf("."));
							if (!StringUtils2.isEmpty(serverName) && serverName.contains(localName)) {
								picUrls.add(fileList.getJSONObject(i).getString("url"));
								break;
							}
						}
					}
				}
				// Pictures with no match are skipped, so picUrls can be shorter than picBeans, and
				// its order follows picBeans.
				commitBaoliao(extraParams, picUrls, fileUrls, extraUrls, uploadToken);

			} catch (Exception e) {
				picUrls.clear();
				fileUrls.clear();
				picBeans.clear();
				videoBeans.clear();
				view.hideLoading();
				view.showResult("");
				view.showError(String.valueOf(response));
			}


		}

		@Override
		public void onFailure2(Object result) {
			picUrls.clear();
			fileUrls.clear();
			picBeans.clear();
			videoBeans.clear();
			view.hideLoading();
			view.showResult("");
			view.showError(String.valueOf(result));


		}
	};

	LoadCallback fileUrlCallback = new LoadCallback() {
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object response) {
			ProcessUtil.logDebug("AAAA", "AAAA-onSuccess:" + response);
			extraUrls.clear();
			try {
				JSONObject resonse = new JSONObject((String) response);
				JSONArray fileList = resonse.getJSONArray("fileList");
				for (int i = 0; i < fileList.length(); i++) {
					// Every returned url is taken in server order, without the name matching used
					// for pictures.
					extraUrls.add(fileList.getJSONObject(i).getString("url"));
				}
				// Any pictures are uploaded next through fileListCallback, which then commits;
				// without pictures this step commits itself.
				if (picBeans != null && picBeans.size() > 0) {//图片
					if (picBeans != null && picBeans.size() > 0) {//图片

						ProgressManager.getInstance().addRequestListener(picUploadUrl(), picProgressListener());
						HttpRequestManager.getInstance().uploadBaoliaoFiles(picUploadUrl(), picBeans, false, fileListCallback);
					}
				} else {//直接提交信息
					commitBaoliao(extraParams, picUrls, fileUrls, extraUrls, uploadToken);

				}

			} catch (Exception e) {
				picUrls.clear();
				fileUrls.clear();
				picBeans.clear();
				videoBeans.clear();
				extraUrls.clear();
				view.hideLoading();
				view.showResult("");
				view.showError(String.valueOf(response));
			}


		}

		@Override
		public void onFailure2(Object result) {
			picUrls.clear();
			fileUrls.clear();
			picBeans.clear();
			videoBeans.clear();
			extraUrls.clear();
			view.hideLoading();
			view.showResult("");
			view.showError(String.valueOf(result));


		}
	};

	/**
	 * Appends the values as given, without URL encoding; for example uniqID a1 and type pic with
	 * siteId 3 give subscribeAddress + upload?uniqid=a1&siteId=3&fileType=pic.
	 */
	private String buildUploadUrl(final String uniqID, String type) {
		StringBuffer sb = new StringBuffer();
		sb.append(ReaderApplication.getInstance().subscribeAddress);
		// 拼接域名
		sb.append("upload");
		// 拼接参数
		sb.append("?uniqid=");
		sb.append(uniqID);
		sb.append("&siteId=");
		sb.append(ReaderApplication.siteId);
		sb.append("&fileType=");
		sb.append(type);

		return sb.toString();
	}

	/**
	 * The returned string is both the upload target and the URL that the picture progress
	 * listeners are registered under, so the two uses must produce identical text.
	 */
	private String picUploadUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(ReaderApplication.getInstance().subscribeAddress);
		// 拼接域名
		sb.append("upload");
		// 拼接参数
		sb.append("?siteId=");
		sb.append(ReaderApplication.siteId);
		sb.append("&fileType=pic");

		return sb.toString();
	}

	private String accessTokenUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(ReaderApplication.getInstance().subscribeAddress);
		// 拼接域名
		sb.append("mam/video/accessToken");
		return sb.toString();
	}

	private String buildVideoUploadUrl(String uploadDomain, String uploadToken) {
		StringBuffer sb = new StringBuffer();
		sb.append(uploadDomain);
		sb.append("/api/video/v1/upload?version=V1&uploadToken=");
		sb.append(uploadToken);
		return sb.toString();
	}

	private String tipOffUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(ReaderApplication.getInstance().subscribeAddress);
		// 拼接域名
		sb.append("tipoff");
		return sb.toString();
	}

	LoadCallback resultListCallback = new LoadCallback() {
		// One list is reused for every reply: the view receives the same instance each time, and
		// it is cleared on the next successful reply.
		private ArrayList<String> urls = new ArrayList<>();

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object response) {
			ProcessUtil.logDebug("AAAA", "AAAA-onSuccess:" + response);
			try {
				JSONObject resonse = new JSONObject((String) response);
				JSONArray fileList = resonse.getJSONArray("fileList");
				StringBuffer sb = new StringBuffer();
				//收集上传到服务器后的URL地址
				urls.clear();
				for (int i = 0; i < fileList.length(); i++) {
					urls.add(fileList.getJSONObject(i).getString("url"));
				}

				view.showUrls(urls);

			} catch (Exception e) {
				e.printStackTrace();
				// Parse errors and upload failures both pass null to showUrls, so the view must
				// accept null.
				view.showUrls(null);
			}


		}

		@Override
		public void onFailure2(Object result) {
			view.showUrls(null);
		}
	};

	/**
	 * Cancels each stored call that is set and not yet cancelled.
	 */
	public void cancelRequests() {

		if (uploadCall != null && !uploadCall.isCanceled()) {
			uploadCall.cancel();
		}
		if (commitCall != null && !commitCall.isCanceled()) {
			commitCall.cancel();
		}

	}

	/**
	 * Runs independently of submit. A null or empty list sends nothing and produces no callback;
	 * otherwise the uploaded URLs reach view.showUrls through resultListCallback.
	 */
	public void uploadFiles(ArrayList<String> list, String uniqId, String type) {
		//此处-循环上传图片
		if (list != null && list.size() > 0) {
			HttpRequestManager.getInstance().uploadFiles(buildUploadUrl(uniqId, type), list, resultListCallback);
		}

	}

	@Override
	public void stop() {

	}
}
