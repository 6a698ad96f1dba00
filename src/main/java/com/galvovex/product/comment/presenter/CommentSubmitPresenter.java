/*
 * Submits a comment or reply, uploading one optional image first. uploadImageAndSubmit sends the
 * image to the upload address, stores the first returned URL in the parameter map as imgUrl and
 * then calls submitComment. Without an image it calls submitComment directly. buildCommentParams
 * produces that map. Most outcomes reach the LoadingView as onCommentSubmitted followed by
 * hideLoading.
 */
package com.galvovex.product.comment.presenter;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.view.LoadingView;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交评论或回复
 */

public class CommentSubmitPresenter implements BasePresenter {
    /**
     * Called from the network callbacks without null checks, so it must stay valid while a submit
     * is in progress.
     */
    private LoadingView view;
    /**
     * Supplies the deviceId for the upload URL and the instance used by getCommentUrl.
     */
    private ReaderApplication controller;
    private static final String tag="b";

    public CommentSubmitPresenter(LoadingView view, ReaderApplication controller) {
        this.view = view;
        this.controller = controller;
    }

    /**
     * The list holds imgPath only when it is not blank; otherwise the comment is submitted
     * without an upload.
     */
    public void uploadImageAndSubmit(final HashMap map, String imgPath) {
        ArrayList<String> images = new ArrayList<>();
        if (!StringUtils.isBlank(imgPath))
            images.add(imgPath);
        //需要上传图片
        if (images.size() > 0) {
            // This callback's onStart does nothing; loading is shown only once submitComment's
            // request starts.
            HttpRequestManager.getInstance().uploadFiles(getUploadUrl(controller.deviceId, "picture"), images, new LoadCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String t) {
                    try {
                        JSONObject object = new JSONObject(t);
                        JSONArray imgArray = object.getJSONArray("fileList");

                        StringBuffer imageArry = new StringBuffer();
                        if (imgArray != null && imgArray.length() > 0) {
                            // Only the first uploaded file's url is used, matching the single
                            // image added above.
                            map.put("imgUrl", ((JSONObject) imgArray.get(0)).getString("url"));
                            submitComment(map);
                        } else
                            {
                            // An empty fileList fails the submit without posting the comment; a
                            // missing fileList throws and ends the same way in the catch.
                            view.onCommentSubmitted(false);
                            view.hideLoading();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        view.onCommentSubmitted(false);
                        view.hideLoading();
                    }
                }

                @Override
                public void onFailure2(String strMsg) {
                    view.onCommentSubmitted(false);
                    view.hideLoading();
                }
            });
        } else
            {
            //不需要图片上传
            submitComment(map);
        }
    }

    /**
     * 图片上传地址
     */
    private String getUploadUrl(String city, String type) {
        // Example: deviceId "d1" and type "picture" give subscribeAddress +
        // "upload?uniqid=d1&siteId=<siteId>&fileType=picture". This base differs from the
        // app_global_address used for the comment itself.
        return ReaderApplication.getInstance().subscribeAddress + "upload?uniqid=" + city + "&siteId=" + ReaderApplication.siteId + "&fileType=" + type;
    }

    @Override
    public void stop() {

    }

    /**
     * 提交评论
     */
    public void submitComment(HashMap param) {
        // The image list is always empty, so any image reaches the server only as the imgUrl entry
        // in param.
        HttpRequestManager.getInstance().postWithImages(getCommentUrl(), param, new ArrayList<String>(), new LoadCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String t) {

                try {
                    // A blank response sends neither success nor failure to onCommentSubmitted; only
                    // hideLoading runs.
                    if (!StringUtils.isBlank(t)) {
                        ResultBean resultBean = ResultBean.objectFromData(t);
                        if (resultBean != null) {
                            // resultBean.data is parsed again as JSON; optBoolean gives false when
                            // "result" is missing, and that counts as failure.
                            JSONObject jsonObject = new JSONObject(resultBean.data.toString());
                            boolean result = Boolean.valueOf(jsonObject.optBoolean("result"));

                            if (result)
                                view.onCommentSubmitted(true);
                            else
                                view.onCommentSubmitted(false);
                        } else
                            view.onCommentSubmitted(false);
                    }
                } catch(Exception e){
                    // A parse failure reports nothing to onCommentSubmitted, but hideLoading below
                    // still runs because it sits outside the try.
                    e.printStackTrace();
                }
                view.hideLoading();
                Log.i(tag, tag + "-commintComment-onSuccess-" + t);
            }

            @Override
            public void onFailure2(String strMsg) {
                Log.i(tag, tag + "-commintComment-onFail-" + strMsg);
                view.onCommentSubmitted(false);
                view.hideLoading();
            }
        });
    }

    public String getCommentUrl() {
        return controller.getInstance().getResources().getString(R.string.app_global_address) + "discuss";
    }

    /**
     * subId goes into sourceType and newsId into type. A negative parentId leaves out parentID, so
     * -1 sends no parent while 0 sends "0".
     */
    public HashMap buildCommentParams(int parentId, String rootId, String data, String subId, String newsId, String userId, String userName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", ReaderApplication.siteId + "");
        if(parentId>=0)
            params.put("parentID", String.valueOf(parentId));
        params.put("rootID", rootId);
        params.put("content", data);
        // Longitude, latitude and address are read from the application's locationHelper when the
        // map is built, not when it is sent.
        params.put("longitude", ReaderApplication.getInstance().locationHelper.getLongitude() + "");
        params.put("latitude", ReaderApplication.getInstance().locationHelper.getLatitude() + "");
        params.put("location", ReaderApplication.getInstance().locationHelper.getAddress());
        params.put("sourceType", subId);
        params.put("type", newsId);
        params.put("userID", userId);
        params.put("userName", userName);
        params.put("userOtherID", ReaderApplication.getInstance().deviceId);
        return params;
    }
}
