/*
 * Runs one submission as a chain of callbacks. submit resets the shared state and sorts the media,
 * then either asks for a video upload token or goes straight to the pictures. tokenCallback
 * uploads the video, videoCallback moves on to the pictures, and picCallback moves on to commit.
 * Each step stores its result in the fields (uploadToken, videoUrls, picUrls) that commit later
 * sends along with params. Any failure ends the chain through fail, and detachView drops both
 * views and cancels only the final post.
 */
package com.galvovex.product.newsdetail.presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.view.SubmitView;
import com.galvovex.product.newsdetail.view.ReportView;
import com.galvovex.product.util.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * Sends an activity sign-up with its media: the video (if any) goes to the video service with an
 * upload token, the pictures to the upload endpoint, then the form with the media urls is posted
 * to saveActivity (data.result "true" stored, "false" already signed up).
 */
public class ReportPresenter {

    private ReportView view;
    private SubmitView submitView;
    /**
     * The caller's raw map, kept until commit sends it unchanged.
     */
    private HashMap params;
    /**
     * Stays "" when no video is uploaded. It is still passed to the commit post in that case.
     */
    private String uploadToken = "";
    private String videoFilePath;
    /**
     * All three lists are cleared at each submit, so a second submit carries nothing over from the
     * first.
     */
    private final ArrayList<AskGovGrideBean> localPics = new ArrayList<>();
    private final ArrayList<String> picUrls = new ArrayList<>();
    private final ArrayList<String> videoUrls = new ArrayList<>();
    /**
     * Only the final post is kept. The token, video and picture requests already under way are not
     * cancelled by detachView.
     */
    private Call commitCall;

    public ReportPresenter(ReportView view, SubmitView submitView) {
        this.view = view;
        this.submitView = submitView;
    }

    /**
     * tokenHeader and userToken are the two headers the video service checks; mediaType is the
     * kind chosen last in the form.
     */
    public void submit(HashMap params, ArrayList<AskGovGrideBean> media, JSONObject videoJson, String tokenHeader, String userToken, String mediaType) {
        // The state is reset before the media are sorted, because the callbacks read these fields
        // long after submit returns.
        this.params = params;
        uploadToken = "";
        videoFilePath = null;
        localPics.clear();
        picUrls.clear();
        videoUrls.clear();
        if (media != null) {
            for (AskGovGrideBean bean : media) {
                // Skips null entries, entries with an empty URL, and any URL that contains the
                // text "default".
                if (bean == null || StringUtils2.isEmpty(bean.getUrl()) || bean.getUrl().contains("default")) {
                    continue;
                }
                // Type 0 counts as a picture and type 1 as a video; only the first video is kept
                // and other types are ignored. Example: [picture A, video V1, video V2, picture B]
                // gives localPics [A, B] and videoFilePath V1.
                if (bean.getType() == 0) {
                    localPics.add(bean);
                } else if (bean.getType() == 1 && videoFilePath == null) {
                    videoFilePath = bean.getUrl();
                }
            }
        }
        if (view != null) {
            view.showLoading();
        }
        // The video step needs both a file and videoJson. With a video but a null videoJson, only
        // the pictures are uploaded.
        if (videoFilePath != null && videoJson != null) {
            HttpRequestManager.getInstance().postJsonWithToken(tokenUrl(), videoJson, tokenHeader, userToken, tokenCallback);
        } else {
            uploadPictures();
        }
    }

    private void uploadPictures() {
        // With no pictures the form is posted at once, with whatever video URL the earlier step
        // stored.
        if (localPics.size() > 0) {
            HttpRequestManager.getInstance().uploadAskGovFiles(picUploadUrl(), localPics, false, picCallback);
        } else {
            commit();
        }
    }

    private final LoadCallback<String> tokenCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            // A reply that is not JSON leaves uploadToken empty, which takes the onTokenInvalid
            // branch below.
            String domain = "";
            try {
                JSONObject json = new JSONObject(result);
                uploadToken = json.optString("uploadToken");
                domain = json.optString("uploadDomain");
            } catch (Exception e) {
                uploadToken = "";
            }
            if (StringUtils2.isEmpty(uploadToken)) {
                // This ends the chain without calling fail, so the view receives onTokenInvalid
                // instead of onSubmitFailed.
                if (submitView != null) {
                    submitView.onTokenInvalid("");
                }
                return;
            }
            // org.json's optString gives "" for a missing uploadDomain, so the URL then begins
            // with "/api/video/v1/upload".
            HttpRequestManager.getInstance().uploadVideo(domain + "/api/video/v1/upload?version=V1&uploadToken=" + uploadToken,
                    videoFilePath, videoCallback);
        }

        @Override
        public void onFailure2(String message) {
            fail();
        }
    };

    private final LoadCallback<String> videoCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            try {
                String fileUrl = new JSONObject(result).optString("fileURL");
                if (StringUtils2.isEmpty(fileUrl)) {
                    if (submitView != null) {
                        // 1000001 marks video progress and 1000002 picture progress; -1 reports
                        // failure and 100 completion.
                        submitView.onUploadProgress(1000001, -1);
                    }
                    fail();
                    return;
                }
                videoUrls.add(fileUrl);
            } catch (Exception e) {
                fail();
                return;
            }
            if (submitView != null) {
                submitView.onUploadProgress(1000001, 100);
            }
            uploadPictures();
        }

        @Override
        public void onFailure2(String message) {
            if (submitView != null) {
                submitView.onUploadProgress(1000001, -1);
            }
            fail();
        }
    };

    private final LoadCallback<String> picCallback = new LoadCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            try {
                // getJSONArray and getString throw when a key is missing, which reaches fail. URLs
                // are added in the order the reply lists them.
                JSONArray files = new JSONObject(result).getJSONArray("fileList");
                for (int i = 0; i < files.length(); i++) {
                    picUrls.add(files.getJSONObject(i).getString("url"));
                }
            } catch (Exception e) {
                fail();
                return;
            }
            if (submitView != null) {
                submitView.onUploadProgress(1000002, 100);
            }
            commit();
        }

        @Override
        public void onFailure2(String message) {
            if (submitView != null) {
                submitView.onUploadProgress(1000002, -1);
            }
            fail();
        }
    };

    private void commit() {
        commitCall = HttpRequestManager.getInstance().postJsonWithMedia(commitUrl(), params, picUrls, videoUrls,
                new ArrayList<String>(), uploadToken, new LoadCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // After detachView the reply is dropped, since there is no view left to
                        // tell.
                        if (submitView == null) {
                            return;
                        }
                        // result is the reply's data.result: "true" when stored, "false" when
                        // this reader had already signed up
                        if ("true".equals(result)) {
                            submitView.onSubmitSuccess("");
                        } else {
                            submitView.onSubmitFailed("您已成功提交过一次报名!");
                        }
                    }

                    @Override
                    public void onFailure2(String message) {
                        fail();
                    }
                });
    }

    /**
     * Sends an empty message, the same for every failing step, so the view can't tell which step
     * failed.
     */
    private void fail() {
        if (submitView != null) {
            submitView.onSubmitFailed("");
        }
    }

    public void detachView() {
        view = null;
        submitView = null;
        // Cancels only when the post exists and has not been cancelled already; detaching before
        // commit has no call to cancel.
        if (commitCall != null && !commitCall.isCanceled()) {
            commitCall.cancel();
        }
    }

    /**
     * The three URLs are built from the application's addresses at the moment each request starts.
     */
    private String picUploadUrl() {
        return ReaderApplication.getInstance().subscribeAddress + "upload?siteId=" + ReaderApplication.siteId + "&fileType=pic";
    }

    private String tokenUrl() {
        return ReaderApplication.getInstance().subscribeAddress + "mam/video/accessToken";
    }

    private String commitUrl() {
        return ReaderApplication.getInstance().homeAddress + "saveActivity";
    }
}
