/*
 * Submits a topic form with attached media by chaining asynchronous requests, with each callback
 * choosing the next step from the lists that submit filled. submit sorts the attachments into
 * network picture URLs, local pictures and local videos. With a local video, the chain fetches an
 * upload token, uploads the first video to the returned domain, uploads the video entries to the
 * picture endpoint, then uploads any local pictures. With only local pictures it uploads them;
 * with neither it commits at once. The lists are fields shared by all callbacks, and submit clears
 * them, so their contents at any step depend on the last submit. Results and errors go to the
 * TagView, which may be null.
 */
package com.galvovex.product.newsdetail.presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.newsdetail.view.TagView;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class TopicSubmitPresenter {
    private String tag = "TopicSubmitPresenter";
    private TagView view;

    private Call uploadCall;
    /**
     * Assigned by commit so that cancelRequests can cancel the final save request.
     */
    private Call commitCall;

    //已经上传后的图片
    private ArrayList<String> uploadedPicUrls = new ArrayList<>();
    /**
     * Holds the fileURL returned by the video service; commit sends it as its fileUrls argument.
     */
    private ArrayList<String> uploadedFileUrls = new ArrayList<>();
    /**
     * Holds every URL returned when the video entries are sent to the picture endpoint; commit
     * receives it as its thumbnailUrls argument.
     */
    private ArrayList<String> extraFileUrls = new ArrayList<>();

    /**
     * Pictures picked from the network need no upload, and commit places them ahead of the
     * uploaded picture URLs.
     */
    private ArrayList<String> netUrls = new ArrayList<>();
    private ArrayList<AskGovGrideBean> localPics = new ArrayList<>();
    private ArrayList<AskGovGrideBean> localVideos = new ArrayList<>();
    /**
     * Holds the same entries as localVideos; videoUploadCallback sends them to the picture
     * endpoint with the flag set to true.
     */
    private ArrayList<AskGovGrideBean> videoUploadBeans = new ArrayList<>();//准备上传的视频
    /**
     * Only the first local video is sent to the video service, and this holds its path for
     * tokenCallback.
     */
    private String videoFilePath = "";
    private ArrayList<TopicInBean.TopicVideo> topicVideos;

    public TopicSubmitPresenter(TagView tagView) {
        this.view = tagView;
    }

    /**
     * Kept so that whichever callback ends the chain can commit with the form fields given to
     * submit.
     */
    private HashMap params;
    /**
     * Set by tokenCallback and passed to commit; submit does not reset it.
     */
    private String uploadToken = "";
    private String uploadDomain = "";

    /**
     * jsonObject, url and key are only used as the body of the video token request. If a local
     * video exists but jsonObject is null or the video path is empty, no request starts and the
     * view gets no result.
     */
    public void submit(HashMap params, ArrayList<AskGovGrideBean> picUrls, JSONObject jsonObject, String url, String key, ArrayList<TopicInBean.TopicVideo> topicVideos) {
        this.params = params;
        this.topicVideos = topicVideos;
        uploadedPicUrls.clear();
        uploadedFileUrls.clear();
        extraFileUrls.clear();
        netUrls.clear();
        localPics.clear();
        localVideos.clear();
        videoUploadBeans.clear();

        // Type 0 is a picture and type 1 a video; null entries are skipped. For example, [network
        // picture A, local picture B, local video C, network video D] gives netUrls=[A],
        // localPics=[B], localVideos=videoUploadBeans=[C], and D is dropped.
        if (picUrls != null) {
            for (int i = 0; i < picUrls.size(); i++) {
                if (picUrls.get(i) != null) {
                    if (picUrls.get(i).getType() == 0) {
                        if (picUrls.get(i).isFormNet()) {//选择的网络图片
                            netUrls.add(picUrls.get(i).getUrl());
                        } else {
                            localPics.add(picUrls.get(i));
                        }
                    } else if (picUrls.get(i).getType() == 1) {
                        if (!picUrls.get(i).isFormNet()) {
                            localVideos.add(picUrls.get(i));
                            videoUploadBeans.add(picUrls.get(i));
                        }
                    }
                }
            }
        }

        // A video takes priority: pictures are uploaded later in the video chain, so only one
        // entry path starts here.
        if (localVideos != null && localVideos.size() > 0) {
            videoFilePath = localVideos.get(0).getUrl();
            if (jsonObject != null && !StringUtils2.isEmpty(videoFilePath))
                HttpRequestManager.getInstance().postJsonWithToken(getVideoTokenUrl(), jsonObject, url, key, tokenCallback);
        } else if (localPics != null && localPics.size() > 0) {
            if (localPics != null && localPics.size() > 0) {
                HttpRequestManager.getInstance().uploadAskGovFiles(getPicUploadUrl(), localPics, false, picMatchCallback);
            }
        } else {
            // With nothing to upload, commit runs with the lists that were just cleared, so only
            // netUrls carries pictures.
            commit(params, uploadedPicUrls, uploadedFileUrls, extraFileUrls, uploadToken);
        }
    }

    /**
     * The picture list is built network-first, so netUrls [A] and paths [X] are sent as [A, X].
     * Success and failure both call showSubmitResult, with the server text or the error message.
     */
    private void commit(HashMap params, final ArrayList<String> paths, final ArrayList<String> fileUrls, final ArrayList<String> thumbnailUrls, final String uploadToken) {
        ProcessUtil.logDebug("AAA", "AAA-commitBaoliaoInfo:" + params.toString());
        ArrayList<String> netPathList = new ArrayList<>();
        netPathList.addAll(netUrls);
        netPathList.addAll(paths);

        commitCall = HttpRequestManager.getInstance().postJsonWithTopicVideos(getCommitUrl(), params, netPathList, fileUrls, thumbnailUrls, topicVideos, uploadToken, new LoadCallback<String>() {
            @Override
            public void onStart() {
                if (view != null)
                    view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.showSubmitResult(result);
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure2(String exception) {
                if (view != null) {
                    view.hideLoading();
                    view.showSubmitResult(exception);
                    view.showError(exception);
                }
            }
        });
    }


    /**
     * Parses uploadToken and uploadDomain from the token response; an empty token or unparsable
     * JSON reports the raw response as the error instead of uploading.
     */
    LoadCallback tokenCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            ProcessUtil.logDebug("AAAA", "AAAA-onSuccess");
            try {
                JSONObject jsonObject = new JSONObject(result);
                uploadToken = jsonObject.optString("uploadToken");
                uploadDomain = jsonObject.optString("uploadDomain");
                if (StringUtils2.isEmpty(uploadToken)) {
                    if (view != null) {
                        view.showSubmitResult("");
                        view.showError(result);
                    }
                } else {
                    // The upload address is built from the returned domain and carries the token
                    // as a query parameter.
                    HttpRequestManager.getInstance().uploadVideo(getVideoUploadUrl(uploadDomain, uploadToken), videoFilePath, videoUploadCallback);
                }
            } catch (Exception e) {
                if (view != null) {
                    view.showSubmitResult("");
                    view.showError(result);
                }
            }
        }

        @Override
        public void onFailure2(String exception) {
            if (view != null) {
                view.hideLoading();
                view.showSubmitResult(exception);
                view.showError(exception);
            }
        }
    };

    /**
     * Handles the video service response: records its fileURL, then moves on to uploading the
     * video entries. Any failure clears the media lists and reports the error.
     */
    LoadCallback videoUploadCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
            uploadedPicUrls.clear();
            uploadedFileUrls.clear();
        }

        @Override
        public void onSuccess(String result) {
            ProcessUtil.logDebug("AAAA", "AAAA-onSuccess:" + result);
            uploadedPicUrls.clear();
            uploadedFileUrls.clear();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString yields an empty string when fileURL is missing, and that empty value
                // is still recorded and sent.
                String fileUrl = jsonObject.optString("fileURL");
                StringBuffer urlBuffer = new StringBuffer();
                uploadedFileUrls.add(fileUrl);
                // In a chain started by submit this branch is always taken, because
                // videoUploadBeans holds the same entries as localVideos and the token step only
                // runs when localVideos is non-empty.
                if (videoUploadBeans != null && videoUploadBeans.size() > 0) {
                    HttpRequestManager.getInstance().uploadAskGovFiles(getPicUploadUrl(), videoUploadBeans, true, videoListCallback);
                } else if (localPics != null && localPics.size() > 0) {
                    if (localPics != null && localPics.size() > 0) {
                        HttpRequestManager.getInstance().uploadAskGovFiles(getPicUploadUrl(), localPics, false, picMatchCallback);
                    }
                } else {
                    commit(params, uploadedPicUrls, uploadedFileUrls, extraFileUrls, uploadToken);
                }
            } catch (Exception e) {
                uploadedPicUrls.clear();
                uploadedFileUrls.clear();
                localPics.clear();
                localVideos.clear();
                if (view != null) {
                    view.hideLoading();
                    view.showSubmitResult("");
                    view.showError(result);
                }
            }
        }

        @Override
        public void onFailure2(String exception) {
            uploadedPicUrls.clear();
            uploadedFileUrls.clear();
            localPics.clear();
            localVideos.clear();
            if (view != null) {
                view.hideLoading();
                view.showSubmitResult("");
                view.showError(exception);
            }
        }
    };

    /**
     * Maps each local picture to its uploaded URL by file name without extension. Local
     * "IMG_1.jpg" becomes "IMG_1"; a response entry "abc_IMG_1.jpg" becomes "abc_IMG_1", which
     * contains it, so its url is taken. The first matching entry wins, unmatched pictures are
     * dropped, and the result follows localPics order.
     */
    LoadCallback picMatchCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            ProcessUtil.logDebug("AAAA", "AAAA-onSuccess:" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("fileList");
                StringBuffer urlBuffer = new StringBuffer();
                if (localPics != null && localPics.size() > 0) {
                    for (AskGovGrideBean gridPath : localPics) {
                        String path = gridPath.getFileName();
                        if (StringUtils2.isEmpty(path))
                            continue;
                        // A name with no dot makes lastIndexOf return -1, and substring then
                        // throws. The catch below then reports an error with no commit, even if
                        // other names were fine.
                        path = path.substring(0, path.lastIndexOf("."));
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject urlObject = (JSONObject) array.get(j);
                            String name = urlObject.getString("fileName");
                            if (!StringUtils2.isEmpty(name)) {
                                name = name.substring(0, name.lastIndexOf("."));
                            }
                            if (StringUtils2.isEmpty(name)) {
                                continue;
                            }
                            if (name.contains(path)) {
                                uploadedPicUrls.add(urlObject.getString("url"));
                                break;
                            }
                        }
                    }
                }

                // Appends to uploadedPicUrls without clearing it; submit or videoUploadCallback
                // has already emptied it at this point.
                commit(params, uploadedPicUrls, uploadedFileUrls, extraFileUrls, uploadToken);
            } catch (Exception e) {
                if (view != null) {
                    view.hideLoading();
                    view.showError("");
                }
            }
        }

        @Override
        public void onFailure2(String exception) {
            if (view != null) {
                view.hideLoading();
                view.showError("");
            }
        }
    };

    /**
     * Handles the picture endpoint's response for the video entries: collects every returned url
     * in order, with no name matching, then uploads local pictures or commits.
     */
    LoadCallback videoListCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            ProcessUtil.logDebug("AAAA", "AAAA-onSuccess:" + result);
            extraFileUrls.clear();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("fileList");
                StringBuffer urlBuffer = new StringBuffer();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject urlObject = (JSONObject) array.get(i);
                    extraFileUrls.add(urlObject.getString("url"));
                }
                if (localPics != null && localPics.size() > 0) {
                    if (localPics != null && localPics.size() > 0) {
                        HttpRequestManager.getInstance().uploadAskGovFiles(getPicUploadUrl(), localPics, false, picMatchCallback);
                    }
                } else {
                    commit(params, uploadedPicUrls, uploadedFileUrls, extraFileUrls, uploadToken);
                }
            } catch (Exception e) {
                uploadedPicUrls.clear();
                uploadedFileUrls.clear();
                localPics.clear();
                localVideos.clear();
                extraFileUrls.clear();
                if (view != null) {
                    view.hideLoading();
                    view.showSubmitResult("");
                    view.showError(result);
                }
            }
        }

        @Override
        public void onFailure2(String exception) {
            uploadedPicUrls.clear();
            uploadedFileUrls.clear();
            localPics.clear();
            localVideos.clear();
            extraFileUrls.clear();
            if (view != null) {
                view.hideLoading();
                view.showSubmitResult("");
                view.showError(exception);
            }
        }
    };

    /**
     * Collects returned URLs into its own list and passes them to showTagList, or null on failure.
     * The list is not cleared between responses, so a second response appends to the first.
     */
    LoadCallback picListCallback = new LoadCallback<String>() {
        private ArrayList<String> urls = new ArrayList<>();

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            ProcessUtil.logDebug("AAAA", "AAAA-onSuccess:" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("fileList");
                StringBuffer urlBuffer = new StringBuffer();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject urlObject = (JSONObject) array.get(i);
                    urls.add(urlObject.getString("url"));
                }
                view.showTagList(urls);
            } catch (Exception e) {
                e.printStackTrace();
                view.showTagList(null);
            }
        }

        @Override
        public void onFailure2(String exception) {
            view.showTagList(null);
        }
    };

    /**
     * The picture upload address comes from the application's subscribe address plus the site id;
     * the commit address uses homeAddress instead.
     */
    private String getPicUploadUrl() {
        return ReaderApplication.getInstance().subscribeAddress + "upload?siteId=" + ReaderApplication.siteId + "&fileType=pic";
    }

    private String getVideoTokenUrl() {
        return ReaderApplication.getInstance().subscribeAddress + "mam/video/accessToken";
    }

    private String getVideoUploadUrl(String domain, String token) {
        return domain + "/api/video/v1/upload?version=V1&uploadToken=" + token;
    }

    private String getCommitUrl() {
        return ReaderApplication.getInstance().homeAddress + "saveSubjectQA";
    }

    /**
     * Only the stored call handles can be cancelled; callbacks of uploads already in flight can
     * still run.
     */
    public void cancelRequests() {
        if (uploadCall != null && !uploadCall.isCanceled())
            uploadCall.cancel();
        if (commitCall != null && !commitCall.isCanceled())
            commitCall.cancel();
    }
}
