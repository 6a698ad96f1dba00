/*
 * Submits a report form with attached media by chaining uploads through callbacks. submit sorts
 * the grid beans by type and then either asks for a video upload token, uploads the pictures, or
 * posts the form at once. With a video, the chain runs: token request, upload of the first video
 * file to the returned domain, upload of the type-1 beans to the picture endpoint, picture upload,
 * and finally commitBaoliaoInfo, each step started from the previous step's onSuccess. All steps
 * share bean and URL lists held in fields, which submit clears first; a failure at any step clears
 * them and calls onSubmitFailed. Two progress listeners forward upload percentages to the
 * UploadProgressListener.
 */
package com.galvovex.product.askgov.presenter;

import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.askgov.view.AskGovMessageView;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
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

public class BaoliaoPresenter implements BasePresenter{
    private AskGovMessageView view;
    private String logTag = "BaoliaoPresenterIml";
    private UploadProgressListener homeView;
    private Call saveCall;
    private ProgressInfo videoUploadProgress;
    private ProgressInfo picUploadProgress;
    /**
     * Form fields kept from submit so that the asynchronous callbacks can post them at the end of
     * the chain.
     */
    private HashMap formParams;
    /**
     * URLs gathered by the upload steps and sent with the form: picUrls from the picture upload,
     * videoUrls from the video upload and thumbnailUrls from the type-1 bean upload.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private ArrayList<String> videoUrls = new ArrayList<>();
    private ArrayList<String> thumbnailUrls = new ArrayList<>();
    private ArrayList<AskGovGrideBean> picBeans = new ArrayList<>();
    private ArrayList<AskGovGrideBean> videoBeans = new ArrayList<>();
    /**
     * Type-1 beans to upload to the picture endpoint with flag true once the video file has been
     * stored.
     */
    private ArrayList<AskGovGrideBean> pendingVideoBeans = new ArrayList<>();
    private ArrayList<String> videoNames = new ArrayList<>();
    private ArrayList<String> picNames = new ArrayList<>();
    /**
     * Path of the first video bean; only this file is sent to the video upload.
     */
    private String videoUrl = "";
    /**
     * Set by tokenCallback and passed to commitBaoliaoInfo; submit does not reset it, so a submit
     * without video sends the value left by the last token response, or the empty string.
     */
    private String uploadToken = "";
    private String uploadDomain = "";
    public BaoliaoPresenter(AskGovMessageView view,UploadProgressListener homeView){
        this.view = view;
        this.homeView=homeView;
    }
    public void submit(HashMap params, ArrayList<AskGovGrideBean> mAskGovGridBeans,JSONObject mediaJson,
                       String tokenHeader,String userToken,String mediaType){
        // Clearing the shared lists first makes each submit start from empty results before the
        // bean lists are refilled from mAskGovGridBeans.
        formParams = params;
        picUrls.clear();
        videoUrls.clear();
        picBeans.clear();
        videoBeans.clear();
        thumbnailUrls.clear();
        pendingVideoBeans.clear();
        // A null list, or one holding only null beans, leaves both bean lists empty, so the form
        // is posted at once.
        if (mAskGovGridBeans!=null){
            for (int i = 0;i<mAskGovGridBeans.size();i++){
                if (mAskGovGridBeans.get(i)!=null){
                    // Type 0 goes to picBeans, which are uploaded to the pic URL with flag
                    // false. Type 1 goes to both videoBeans and pendingVideoBeans.
                    if (mAskGovGridBeans.get(i).getType()==0){
                        picBeans.add(mAskGovGridBeans.get(i));
                    }else if (mAskGovGridBeans.get(i).getType()==1){
                        videoBeans.add(mAskGovGridBeans.get(i));
                        pendingVideoBeans.add(mAskGovGridBeans.get(i));
                    }
                }
            }
        }
        if (videoBeans!=null&&videoBeans.size()>0){
            videoUrl = videoBeans.get(0).getUrl();
            // With a video but a null mediaJson or an empty first URL, no request is sent and the
            // view gets no callback.
            if (mediaJson!=null){
                if (!StringUtils2.isEmpty(videoUrl)) {
                    HttpRequestManager.getInstance().postJsonWithToken(videoTokenUrl(), mediaJson, tokenHeader, userToken,tokenCallback);
                }
            }
        }else {
            if (picBeans!=null&&picBeans.size()>0){
                if (picBeans!=null&&picBeans.size()>0){
                    // The listener is registered for the picture URL before the upload so that its
                    // progress reaches homeView.
                    ProgressManager.getInstance().addRequestListener(picUploadUrl(), createPicProgressListener());
                    HttpRequestManager.getInstance().uploadAskGovFiles(picUploadUrl(),picBeans,false,picListCallback);
                }
            }else {
                // No media: the form is posted with the empty URL lists.
                commitBaoliaoInfo(params, picUrls, videoUrls, thumbnailUrls,uploadToken);
            }
        }
    }
    LoadCallback<String> tokenCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            ProcessUtil.logDebug("AAAA","AAAA-onSuccess");
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optString returns an empty string for a missing key, which sends a response
                // without uploadToken into the failure branch below.
                uploadToken = jsonObject.optString("uploadToken");
                uploadDomain = jsonObject.optString("uploadDomain");
                if (!StringUtils2.isEmpty(uploadToken)) {
                    // The same built URL is used for the listener and for the upload, because
                    // ProgressManager matches listeners to requests by URL.
                    ProgressManager.getInstance().addRequestListener(buildVideoUploadUrl(uploadDomain, uploadToken), createVideoProgressListener());
                    HttpRequestManager.getInstance().uploadVideo(buildVideoUploadUrl(uploadDomain, uploadToken), videoUrl, uploadCallback);
                }else {
                    if (view!=null){
                        view.onSubmitFailed("");
                    }
                }
            } catch (Exception e) {
                picUrls.clear();videoUrls.clear();
                picBeans.clear();
                videoBeans.clear();
                if (view!=null){
                    view.onSubmitFailed("");
                }
            }
        }

        @Override
        public void onFailure2(String response) {
            // A failed request passes the server response on to the view; a parse error above
            // passes an empty message instead.
            picUrls.clear();videoUrls.clear();
            picBeans.clear();
            videoBeans.clear();
            if (view!=null){
                view.onSubmitFailed(response);
            }
        }
    };
    LoadCallback<String> uploadCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            ProcessUtil.logDebug("AAAA","AAAA-onSuccess:"+response);
            StringBuffer mStringBuffer = new StringBuffer();
            // Cleared first so that videoUrls holds exactly the one URL from this response; a
            // missing fileURL adds an empty string.
            videoUrls.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String fileURL = jsonObject.optString("fileURL");
                videoUrls.add(fileURL);
                // Pending type-1 beans go next. The type-0 upload and the commit then happen in
                // thumbnailListCallback.
                if (pendingVideoBeans!=null&&pendingVideoBeans.size()>0){
                    HttpRequestManager.getInstance().uploadAskGovFiles(picUploadUrl(),pendingVideoBeans,true,thumbnailListCallback);
                }else if (picBeans!=null&&picBeans.size()>0){
                    if (picBeans!=null&&picBeans.size()>0){
                        ProgressManager.getInstance().addRequestListener(picUploadUrl(), createPicProgressListener());
                        HttpRequestManager.getInstance().uploadAskGovFiles(picUploadUrl(),picBeans,false,picListCallback);
                    }
                }else {
                    commitBaoliaoInfo(formParams, picUrls, videoUrls, thumbnailUrls,uploadToken);
                }
            } catch (Exception e) {
                // On a parse error the chain stops without posting and shows a message.
                picUrls.clear();videoUrls.clear();
                picBeans.clear();
                videoBeans.clear();
                if (view!=null){
                    view.onSubmitFailed("");
                }
            }
        }

        @Override
        public void onFailure2(String response) {
            picUrls.clear();videoUrls.clear();
            picBeans.clear();
            videoBeans.clear();
            if (view!=null){
                view.onSubmitFailed("");
            }
        }
    };
    LoadCallback<String> picListCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            ProcessUtil.logDebug("AAAA","AAAA-onSuccess:"+response);
            StringBuffer mStringBuffer = new StringBuffer();
            picUrls.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONArray throws when fileList is missing; the catch below handles it and
                // fails the submit.
                JSONArray jsonArray = jsonObject.getJSONArray("fileList");
                if (picBeans!=null&&picBeans.size()>0){
                    for (AskGovGrideBean bean:picBeans){
                        String fileName = bean.getFileName();
                        if (StringUtils2.isEmpty(fileName)){
                            continue;
                        }
                        // Matching is by base name: for a bean named photo.jpg the key is photo,
                        // and a server entry photo_1.jpg, trimmed to photo_1, contains it, so its
                        // url is taken and the search for that bean stops. A name with no dot on
                        // either side makes substring throw and fails the whole submit.
                        fileName = fileName.substring(0, fileName.lastIndexOf("."));
                        for (int i=0;i<jsonArray.length();i++){
                            String videoName = jsonArray.getJSONObject(i).getString("fileName");
                            if (!StringUtils2.isEmpty(videoName)){
                                int nameLength = videoName.lastIndexOf(".");
                                videoName = videoName.substring(0, nameLength);
                            }
                            if (!StringUtils2.isEmpty(videoName)&&videoName.contains(fileName)){
                                picUrls.add(jsonArray.getJSONObject(i).getString("url"));
                                break;
                            }
                        }
                    }
                }
                // The post goes ahead even when some beans found no matching URL, so picUrls may
                // be shorter than picBeans.
                commitBaoliaoInfo(formParams, picUrls, videoUrls, thumbnailUrls,uploadToken);
            } catch (Exception e) {
                picUrls.clear();videoUrls.clear();
                picBeans.clear();
                videoBeans.clear();
                if (view!=null){
                    view.onSubmitFailed("");
                }
            }
        }

        @Override
        public void onFailure2(String response) {
            picUrls.clear();videoUrls.clear();
            picBeans.clear();
            videoBeans.clear();
            if (view!=null){
                view.onSubmitFailed(response);
            }
        }
    };
    LoadCallback<String> thumbnailListCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String response) {
            ProcessUtil.logDebug("AAAA","AAAA-onSuccess:"+response);
            StringBuffer mStringBuffer = new StringBuffer();
            thumbnailUrls.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("fileList");
                // Every returned URL is taken in response order, without the name matching used
                // for pictures.
                for (int i=0;i<jsonArray.length();i++){
                    thumbnailUrls.add(jsonArray.getJSONObject(i).getString("url"));
                }
                // Pictures, if any, are uploaded next and picListCallback posts the form;
                // otherwise the form goes out now with an empty picUrls.
                if (picBeans!=null&&picBeans.size()>0){
                    if (picBeans!=null&&picBeans.size()>0){
                        ProgressManager.getInstance().addRequestListener(picUploadUrl(), createPicProgressListener());
                        HttpRequestManager.getInstance().uploadAskGovFiles(picUploadUrl(),picBeans,false,picListCallback);
                    }
                } else {
                    commitBaoliaoInfo(formParams, picUrls, videoUrls, thumbnailUrls,uploadToken);
                }
            } catch (Exception e) {
                picUrls.clear();videoUrls.clear();
                picBeans.clear();
                videoBeans.clear();
                thumbnailUrls.clear();
                if (view!=null){
                    view.onSubmitFailed("");
                }
            }
        }

        @Override
        public void onFailure2(String response) {
            picUrls.clear();videoUrls.clear();
            picBeans.clear();
            videoBeans.clear();
            thumbnailUrls.clear();
            if (view!=null){
                view.onSubmitFailed(response);
            }
        }
    };
    private ProgressListener createVideoProgressListener() {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // The first update seeds the stored info. A lower id than the stored one is
                // ignored and a higher id replaces it, so only the newest tracked request drives
                // the percentage.
                if (videoUploadProgress == null) {
                    videoUploadProgress = progressInfo;
                }
                if (progressInfo.getId() < videoUploadProgress.getId()) {
                    return;
                } else if (progressInfo.getId() > videoUploadProgress.getId()) {
                    videoUploadProgress = progressInfo;
                }
                int percent = videoUploadProgress.getPercent();
                Log.i(logTag, percent+ "");
                if (homeView != null) {
                    // The video listener reports under a fixed code that differs from the picture
                    // listener's, so the receiver can tell the two uploads apart.
                    homeView.onUploadProgress(1000001,percent);
                }
                if (videoUploadProgress.isFinish()) {
                    Log.d(logTag, "--Upload-- finish");
                }
            }

            @Override
            public void onError(long l, Exception e) {
                if (homeView != null) {
                    // On an error the percentage argument is -1 instead of a value from 0 to 100.
                    homeView.onUploadProgress(1000001,-1);
                }
            }
        };
    }

    private ProgressListener createPicProgressListener() {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Same newest-id rule as the video listener, using its own stored info in
                // picUploadProgress.
                if (picUploadProgress == null) {
                    picUploadProgress = progressInfo;
                }
                if (progressInfo.getId() < picUploadProgress.getId()) {
                    return;
                } else if (progressInfo.getId() > picUploadProgress.getId()) {
                    picUploadProgress = progressInfo;
                }
                int percent = picUploadProgress.getPercent();
                Log.i(logTag, percent+ "");
                if (homeView != null) {
                    homeView.onUploadProgress(1000002,percent);
                }
                if (picUploadProgress!=null&&picUploadProgress.isFinish()) {
                    Log.d(logTag, "--Upload-- finish");
                }
            }

            @Override
            public void onError(long l, Exception e) {
                if (homeView != null) {
                    homeView.onUploadProgress(1000002,-1);
                }
            }
        };
    }

    /**
     * 提交保存爆料信息
     */
    private void commitBaoliaoInfo(HashMap params, ArrayList<String> picUrls,
                                   ArrayList<String> videoUrls, ArrayList<String> thumbnailUrls,String uploadToken){
        ProcessUtil.logDebug("AAA","AAA-commitBaoliaoInfo:"+params.toString());
        // The call is stored so that release can cancel it; release can stop only this last step
        // of the chain.
        saveCall = HttpRequestManager.getInstance().postJsonWithMedia(saveQaUrl(),params,picUrls,videoUrls,thumbnailUrls,uploadToken,
                new LoadCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        if (view!=null){
                            // The server response on success is handed to onSubmitResult.
                            view.onSubmitResult(response);
                        }
                        // Both outcomes clear only the bean lists; the URL lists stay until the
                        // next submit clears them.
                        picBeans.clear();
                        videoBeans.clear();
                    }

                    @Override
                    public void onFailure2(String response) {
                        if (view!=null){
                            view.onSubmitFailed(response);
                        }
                        picBeans.clear();
                        videoBeans.clear();
                    }
        });
    }

    /**
     * 获取媒体文件上传地址
     */
    private String picUploadUrl(){
        // Both the picture upload and the type-1 bean upload post here, with the address built
        // from subscribeAddress and the static siteId.
        String url= ReaderApplication.getInstance().subscribeAddress+ "upload?siteId="
                + ReaderApplication.siteId+"&fileType=pic";
        return url;
    }
    /**
     * 获取视频上传token的网址
     */
    private String videoTokenUrl(){
        String ServerUrl= ReaderApplication.getInstance().subscribeAddress;
        // The token request posts mediaJson here with the caller's token header and user token.
        String url = ServerUrl + "mam/video/accessToken";
        return url;
    }
    /**
     * 生成一个videoUrl地址
     *
     * @param uploadDomain 服务器域名
     * @param uploadToken 上传token
     */
    private String buildVideoUploadUrl(String uploadDomain, String uploadToken) {
        // The domain comes from the token response, so this URL can only be built after
        // tokenCallback succeeds; the token travels as a query parameter.
        String url = uploadDomain + "/api/video/v1/upload?version=V1&uploadToken="
                + uploadToken;
        return url;
    }
    /**
     * 提交爆料地址
     */
    private String saveQaUrl(){
        String url= ReaderApplication.getInstance().subscribeAddress+ "saveQa";
        return url;
    }
    /**
     * Required by BasePresenter and left empty here; cancelling and detaching are done in release.
     */
    @Override
    public void stop() {

    }

    /**
     * Cancels only the final save call. Upload callbacks still running afterwards see null views
     * and stay silent.
     */
    public void release(){
        if (saveCall!=null&&!saveCall.isCanceled()){
            saveCall.cancel();
        }
        if (view!=null){
            view = null;
        }
        if (homeView!=null){
            homeView = null;
        }
    }
}
