/*
 * Screen for writing a new topic post or editing an existing one: a text field capped at maxLength
 * characters, plus a grid of media tiles (pictures, video and a trailing "add" tile), sent through
 * TopicSubmitPresenter. Launch arguments decide the mode; an edited TopicInBean has its pictures
 * and videos preloaded as remote items. mediaItems is the shared state behind the grid, and each
 * change follows the same order: remove placeholders, change items, add a placeholder, refresh the
 * adapter. Picking media, taking a photo and deleting a tile go through startActivityForResult
 * with request codes 200, 100 and 300, all handled in onActivityResult.
 */
package com.galvovex.product.newsdetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.adapter.GridImageAdapter;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.askgov.bean.DeleteEvent;
import com.galvovex.product.askgov.ui.CancelPopupWindow;
import com.galvovex.product.askgov.ui.PicPopupWindow;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.newsdetail.presenter.TopicSubmitPresenter;
import com.galvovex.product.newsdetail.view.TagView;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.KeyboardHelper;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CommitTopicActivity extends BaseActivity implements TagView {

    /**
     * Enforced by the TextWatcher in initListeners, which cuts longer text down to this many
     * characters.
     */
    private int maxLength = 1000;
    /**
     * Re-measured in every onResume and passed to both popups as their width.
     */
    private int screenWidth;//定义数，存放 屏幕的   宽   度
    private MaterialDialog progressDialog;

    String draftContent = "";
    private String pendingText = "";
    private Uri photoUri;
    private String tmpImagePath;
    private String content;
    /**
     * Defaults stay "0" until submit copies them from the logged-in account; buildVideoJson parses
     * userUid as an int.
     */
    private String userId = "0";
    private String userUid = "0";
    private String nickname = "";
    private String token = "";
    private long timestamp = 0;
    /**
     * Path list returned by the album picker for request 200; for videos it is read index by index
     * together with videoThumbnails.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Thumbnail paths returned with picked videos, matched to dataList by index; showSubmitResult
     * also appends a "camera_default" entry to it.
     */
    private ArrayList<String> videoThumbnails = new ArrayList<>();
    private GridImageAdapter gridAdapter;
    /**
     * Items shown by the grid adapter; the type values used here are 0 for a picture, 1 for a
     * video and 2 for the "camera_default" add tile.
     */
    public ArrayList<AskGovGrideBean> mediaItems = new ArrayList<>();
    private boolean submitting = false;
    private KeyboardHelper inputHelper;
    /**
     * Whenever any needed permission is missing, the whole array is requested with request code 1.
     */
    private static String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private String mediaType = "";
    private JSONObject videoJson;

    /**
     * Created in initListeners; onStop calls cancelRequests on it, so onStop assumes initListeners
     * has already run.
     */
    private TopicSubmitPresenter presenter = null;
    @Bind(R.id.living_back)
    ImageView backView;
    @Bind(R.id.tv_living_title)
    TextView toolbarTV;
    @Bind(R.id.title_bar_layout)
    RelativeLayout toolbarLayout;
    @Bind(R.id.title_submit)
    TextView title_submit;
    /**
     * Looked up by id in initData and used as the anchor view for both popups.
     */
    View rootLayout;
    @Bind(R.id.et_baoliao_content)
    TypefaceEditText etBaoliaoContent;
    @Bind(R.id.grideview_images_topic)
    MyGridView grideviewImagesBl;
    @Bind(R.id.tv_feedback_wordnum)
    TextView tvFeedbackWordnum;
    /**
     * Sent as "fileID" only for a new topic; in edit mode topicData's root id is sent instead.
     */
    private int fileId = 0;

    private int articleType = 0;
    private TopicInBean topicData = null;
    /**
     * Set to true only in initArguments, together with a non-null topicData.
     */
    private Boolean isEdit = false;

    /**
     * 0 selects the "awaiting review" toast after success; in edit mode the value comes from
     * topicData.
     */
    private int auditType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_topic;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; while registered, getDeleteData receives
        // DeleteEvent.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootLayout = findViewById(R.id.layout_topic_commit);
        this.toolbarTV.setText("提交话题内容");
        this.toolbarTV.setTextColor(getResources().getColor(R.color.text_color_333));
        this.title_submit.setText("提交");
        this.title_submit.setTextSize(15);
        // The color is applied only when uiConfig and its theme color are set; Color.parseColor
        // throws IllegalArgumentException on a malformed string.
        if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
            this.title_submit.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
        }
        this.backView.setImageResource(R.drawable.new_title_imagebtn_back);
        this.backView.setVisibility(View.VISIBLE);
        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommitTopicActivity.this.finish();
            }
        });
        this.title_submit.setVisibility(View.VISIBLE);

        // Depends on initArguments having already set isEdit; otherwise an edit would still show
        // the "new topic" title.
        if(isEdit){
            this.toolbarTV.setText("修改话题内容");
        }
        // Assigns the field declared just below; Java allows this because fields are set up before
        // any method runs.
        turnGray = ReaderApplication.getInstance().specialConfig.getTurnGray() == 1;
        CursorUtils.setCursorDrawable(etBaoliaoContent,isNightMode,turnGray);
    }
    private boolean turnGray = false;
    @Override
    protected void initListeners() {
        // isEdit is true only when initArguments stored a non-null topicData, so the content lines
        // that follow cannot hit a null topic.
        if(isEdit){
            this.etBaoliaoContent.setText(topicData.getContent());
            this.etBaoliaoContent.setSelection(topicData.getContent().length());

            if(topicData!=null&&topicData.getImgUrl()!=null&&topicData.getImgUrl().size()>0){
                for(String url:topicData.getImgUrl()){

                    // Remote picture: the file name is the text after the last '/', e.g.
                    // ".../img/b.jpg" gives "b.jpg". The final true flag marks it as from the
                    // network, which keeps it in resetPictures and out of getLocalPictureUrls.
                    mediaItems.add(new AskGovGrideBean(url, url.substring(url.lastIndexOf("/") + 1), "picture", 0,true));
                }
            }
            if(topicData!=null&&topicData.getVideos()!=null&&topicData.getVideos().size()>0){

                // videos holds the server-side video records passed to the presenter; it is
                // cleared whenever the video tile is deleted or replaced.
                videos.clear();
                videos.addAll(topicData.getVideos());
                for(TopicInBean.TopicVideo video:topicData.getVideos()){
                    // The app URL becomes the tile's URL and the picture URL its thumbnail, whose
                    // name is likewise cut after the last '/'.
                    mediaItems.add(new AskGovGrideBean(video.getUrlApp(), video.getPicUrl(), video.getPicUrl().substring(video.getPicUrl().lastIndexOf("/") + 1), "video", 1,true));
                }
            }
        }


        presenter = new TopicSubmitPresenter(this);

        inputHelper = KeyboardHelper.forView(etBaoliaoContent);

        // The add tile is appended before the adapter is created, so the first draw already
        // includes it.
        addPlaceholder();
        gridAdapter = new GridImageAdapter(context, mediaItems);
        grideviewImagesBl.setAdapter(gridAdapter);

        grideviewImagesBl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = CommitTopicActivity.this.mediaItems.get(position).getUrl();
                CommitTopicActivity.this.mediaType = CommitTopicActivity.this.mediaItems.get(position).getMediaType();
                // Opens the preview/delete screen unless the tapped tile is the last one and its
                // URL contains "default". When the list holds ten entries, even that last tile
                // goes to the preview. E.g. with [picA, add], tapping index 1 opens the source
                // popup.
                if (!path.contains("default") || position != CommitTopicActivity.this.mediaItems.size() - 1 || CommitTopicActivity.this.mediaItems.size() - 1 == 9) {

                    Intent intent = new Intent(CommitTopicActivity.this.context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", CommitTopicActivity.this.mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + CommitTopicActivity.this.mediaItems.get(position).getUrl());
                    if ("picture".equals(CommitTopicActivity.this.mediaType)) {
                        // The position is re-indexed within the picture-only list, so tiles of
                        // other kinds ahead of it do not shift it; e.g. a picture at grid index 2
                        // behind one video tile is sent as 1.
                        ArrayList<String> data = CommitTopicActivity.this.getAllPictureUrls();
                        intent.putExtra("imagelist", data);
                        intent.putExtra("position", CommitTopicActivity.this.indexOfPath(data, CommitTopicActivity.this.mediaItems.get(position).getUrl()));
                        intent.putExtra("path", CommitTopicActivity.this.mediaItems.get(position).getUrl());
                    } else if ("video".equals(CommitTopicActivity.this.mediaType)) {
                        // For a video the position stays the grid index; "path" carries the
                        // thumbnail and "videoPath" the video's own URL.
                        intent.putExtra("position", position);

                        intent.putExtra("path", CommitTopicActivity.this.mediaItems.get(position).getVideoThumbnail());
                        intent.putExtra("videoPath", CommitTopicActivity.this.mediaItems.get(position).getUrl());
                    }

                    // Request 300 comes back to onActivityResult as a deletion.
                    CommitTopicActivity.this.startActivityForResult(intent, 300);
                } else {
                    CommitTopicActivity.this.showImageSourcePopup();
                }
            }
        });

        title_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        etBaoliaoContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Reads the field's live Editable rather than the callback's CharSequence, so the
                // truncation below works on the current content.
                Editable editable = etBaoliaoContent.getText();
                //  如果长度超过限制，则截取指定的长度。
                if (editable.length() > maxLength) {


                    //  注意，光标的位置，不能大于指定长度。
                    ToastUtils.showShort(CommitTopicActivity.this.context, "字数已到达限制");

                    //     提示超过精度，还需要把超出的部门截掉.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    // Truncates while keeping the cursor: pasting up to 1005 characters with the
                    // cursor at 1005 leaves 1000 characters and the cursor clamped to 1000; a
                    // cursor at 10 stays at 10.
                    String str = editable.toString();


                    //     重新设置内容
                    String newStr = str.substring(0, maxLength);
                    // setText triggers this watcher again, but the new length of 1000 is not above
                    // maxLength, so the nested call does nothing.
                    etBaoliaoContent.setText(newStr);
                    editable = etBaoliaoContent.getText();

                    //     新字符串的长度
                    int newLen = editable.length();
                    int pos = selEndIndex > newLen ? newLen : selEndIndex;

                    Selection.setSelection(editable, pos);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Shows the raw length, coloured red above maxLength and grey otherwise.
                tvFeedbackWordnum.setText(len + "");
                if (s.length() > maxLength) {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));

                }
            }
        });
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Missing keys default to 0; articleType arrives as a string, and parseInt throws
        // NumberFormatException on non-numeric text.
        fileId = bundle.getInt("fileID", 0);
        auditType = bundle.getInt("auditType", 0);
        if (!TextUtils.isEmpty(bundle.getString("articleType", ""))) {
            articleType = Integer.parseInt(bundle.getString("articleType"));
        }
        // A TopicInBean under "data" switches the screen to edit mode and replaces auditType with
        // the topic's own value.
        topicData = (TopicInBean) bundle.getSerializable("data");
        if(topicData!=null){

            isEdit = true;
            auditType = topicData.getAuditType();
        }
    }


    private void openAlbum(String tag) {
        // Only the read permission is checked, but the whole array is requested; while it is not
        // granted, this call does not open the picker.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CommitTopicActivity.this, permissions, 1);
        } else {
            try {
                if (tag.equals("picture")) {
                    Intent intent = new Intent(CommitTopicActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // The picker gets the current local picture paths. Its limit is 9 minus the
                    // remote pictures, and one less when a video tile exists: 2 remote pictures
                    // plus a video gives 6.
                    bundle.putStringArrayList("dataList", getLocalPictureUrls());
                    bundle.putString("activityType", "CommitTopicActivity");
                    bundle.putString("whoCalled", "picture");
                    if(mediaItems!=null&&hasVideo(mediaItems)){
                    bundle.putInt("max", 8-countNetPictures());
                    }else{
                        bundle.putInt("max", 9-countNetPictures());
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                } else if (tag.equals("video")) {
                    Intent intent = new Intent(CommitTopicActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", "CommitTopicActivity");
                    bundle.putString("whoCalled", "video");
                    intent.putExtras(bundle);
                    // Both pickers use request code 200; the result's "mediaType" extra tells
                    // onActivityResult which one answered.
                    startActivityForResult(intent, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        measureScreenWidth(); //测量 屏幕宽度
    }

    private ArrayList<TopicInBean.TopicVideo> videos = new ArrayList<>();
    /**
     * Delivered on the main thread; it drops the server-side video records so they are no longer
     * sent with the submission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeleteData(DeleteEvent deleteEvent) {
        videos.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void measureScreenWidth() {
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    private void showImageSourcePopup() {
        final PicPopupWindow picPopupWindow;

        // A cancel popup goes at the bottom edge and the options popup above it at y offset 257;
        // dismissing the options popup also dismisses the cancel popup.
        final CancelPopupWindow cancelpopupwindow = new CancelPopupWindow(this, screenWidth);
        cancelpopupwindow.showAtLocation((View) rootLayout.findViewById(R.id.layout_topic_commit),
                Gravity.BOTTOM, 0, 0);


        picPopupWindow = new PicPopupWindow(this, screenWidth);
        picPopupWindow.setCameraVisible(true);
        // The video option is hidden once a real video tile exists, i.e. one of type 1 whose URL
        // is not the placeholder.
        if(hasVideo(mediaItems)){
            picPopupWindow.setVideoVisible(false);
        }else{
            picPopupWindow.setVideoVisible(true);
        }
        // Dims the window to half; onDismiss restores it to 1.0.
        setWindowAlpha(0.5f);
        picPopupWindow.showAtLocation((View) rootLayout.findViewById(R.id.layout_topic_commit),
                Gravity.BOTTOM, 0, 257);

        picPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (cancelpopupwindow != null) {
                    cancelpopupwindow.dismiss();
                }
            }
        });

        picPopupWindow.setListener(new PicPopupWindow.OnOptionSelectListener() {

            @Override
            public void onOptionSelected(int position) {
                // Option indexes: 0 picks pictures from the album, 1 takes a photo, 2 picks a
                // video; each one dismisses the popup after starting its action.
                switch (position) {
                    case 0:
                        openAlbum("picture");
                        picPopupWindow.dismiss();
                        break;
                    case 1:
                        openCamera();
                        picPopupWindow.dismiss();
                        break;
                    case 2:
                        openAlbum("video");
                        picPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }

        });

    }

    private void openCamera() {
        // Checks write, read and camera permissions in that order; the first missing one requests
        // the whole array and skips the camera for this call.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CommitTopicActivity.this, permissions, 1);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CommitTopicActivity.this, permissions, 1);
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CommitTopicActivity.this, permissions, 1);
        } else {
            try {
                //調用照相機
                Intent getImageByCamera = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getImageByCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //用于保存调用相机拍照后所生成的文件
                tmpImagePath = Environment.getExternalStorageDirectory() + "/newsapp/images/tmp.jpg";
                File file = new File(tmpImagePath);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else if (file.exists()) {
                    file.delete();
                }

                // The FileProvider authority is the package name plus ".provider"; photoUri and
                // tmpImagePath stay in fields for the request 100 result.
                photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri);

                startActivityForResult(getImageByCamera, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void submit() {
        // Without account data the login screen opens and the submit is abandoned; otherwise the
        // user fields are refreshed on every submit.
        Account account = ReaderApplication.getInstance().getAccountInfo();
        if (account != null && account.getData() != null) {
            userId = account.getData().getId();
            userUid = account.getData().getUid();
            token = account.getData().getToken();
            nickname = account.getData().getNickname();
        } else {
            startActivity(new Intent(context, NewLoginActivity.class));
            return;
        }
        // Trimmed first, so text made only of whitespace is rejected as empty.
        content = etBaoliaoContent.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            ToastUtils.showShort(this, "话题内容不能为空!");
            return;
        }
        //關閉軟鍵盤
        inputHelper.hide();

        Log.e("AAA", "AAA-mDataListName-size-1:" + mediaItems.size());
        showProgress("正在提交，请稍后...");
        // Order matters: buildSubmitParams reads content and userId set above, and buildVideoJson
        // reads userUid and nickname. mediaItems still contains the add tile at this point.
        presenter.submit(buildSubmitParams(), mediaItems, buildVideoJson(), readApp.deviceId, token,videos);
    }

    @SuppressLint("NewApi")
    private void showProgress(String message) {
        // Built once and reused until dismissProgress clears the field; the night colours are
        // applied only at build time.
        if (progressDialog == null) {
            MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(context)
                    .content(message)
                    .cancelable(false)
                    .progress(true, 0);
            if (isNightMode) {
                mBuilder.backgroundColor(getResources().getColor(R.color.night_262626))
                        .contentColor(getResources().getColor(R.color.night_999999));
            }
            progressDialog = mBuilder.build();
        }
        if (progressDialog != null) {
            // Tinted only when uiConfig and its theme color are set, as in initData.
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                progressDialog.getProgressBar().setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.uiConfig.getThemeColor())));
            }
            progressDialog.show();
        }
    }

    private JSONObject buildVideoJson() {
        AskGovGrideBean video=findVideo(mediaItems);
        if(video==null){
            return null;
        }
        try {
            videoJson = new JSONObject();
            // userUid "0" becomes 0. A non-numeric value throws, and the catch returns the partly
            // filled object. With no real video tile, null is returned before this point.
            videoJson.putOpt("ssoId", Integer.parseInt(userUid));
            videoJson.putOpt("site", readApp.appSiteId);
            videoJson.putOpt("fileType", "video");
            videoJson.putOpt("name", nickname);
            videoJson.putOpt("source", 9);
            videoJson.putOpt("materialName", video.getFileName());
            File file=new File(video.getUrl());
            // File.length returns 0 for a path that is not an existing local file, such as a
            // remote video URL from an edited topic.
            videoJson.putOpt("materialLength", file.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoJson;
    }

    private HashMap buildSubmitParams() {
        Account account=getAccount2();
        HashMap<String, Object> params = new HashMap<>();
        // An edit sends the topic's file id as "id" and its root id as "fileID"; a new topic sends
        // the launch fileId as "fileID".
        if(isEdit&&topicData!=null){
            params.put("id", topicData.getFileId());
        }
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        params.put("content", content);
        params.put("userID", userId);

        if(topicData!=null){
            params.put("fileID", topicData.getRootID());
        }else{
            params.put("fileID", fileId);
        }
        // userName and phone are added only when getAccount2 returns an account.
        if(account!=null){
        params.put("userName", account.getData().getNickname());
        params.put("phone", account.getData().getPhone());
        }
        return params;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // hideLoading, showError and showException close the progress dialog; showLoading and
        // showNetError leave it as it is.
        dismissProgress();
    }

    @Override
    public void showTagList(ArrayList<String> tagList) {

    }

    @Override
    public void showError(String msg) {
        dismissProgress();
    }

    @Override
    public void showException(String msg) {
        dismissProgress();
    }

    @Override
    public void showNetError() {

    }

    /**
     * The field is nulled only when the dialog was showing, and only then does the next
     * showProgress build a fresh dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // 0.5 dims the window behind the popups; 1.0 restores it.
        wl.alpha = alpha;
        getWindow().setAttributes(wl);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }

        //删除图片
        if (requestCode == 300) {
            // Deletion matches a tile by "videoPath" for a video, which also drops the server
            // video records, and by "pictureUrl" otherwise.
            int position = data.getIntExtra("position", -1);
            String path;
            if ("video".equals(data.getStringExtra("mediaType"))) {
                path = data.getStringExtra("videoPath");
                videos.clear();
            } else {
                path = data.getStringExtra("pictureUrl");
            }
            // Placeholders are removed first so that the add tile ends up last again after the
            // deletion.
            removePlaceholders();
            for (AskGovGrideBean it : mediaItems) {
                if (it != null && it.getUrl().equals(path)) {
                    // Only the first tile with a matching URL is removed; breaking right after the
                    // remove keeps the for-each loop from failing with
                    // ConcurrentModificationException.
                    mediaItems.remove(it);
                    break;
                }
            }

            addPlaceholder();
            if (gridAdapter != null) {
                gridAdapter.setItems(mediaItems);
                gridAdapter.notifyDataSetChanged();
            } else {
                gridAdapter = new GridImageAdapter(CommitTopicActivity.this, mediaItems);
            }
            return;
        }


        if (requestCode == 200) {
            Bundle bundle = data.getExtras();
            // The result's "mediaType" chooses between rebuilding the picture selection and
            // appending the picked videos.
            mediaType = bundle.getString("mediaType");
            if ("picture".equals(mediaType)) {
                // For pictures, dataList is the full local selection, and resetPictures rebuilds
                // the list against it.
                dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                if (dataList != null) {
                    removePlaceholders();
                    resetPictures(dataList);
                    addPlaceholder();
                }
                if (gridAdapter != null) {
                    gridAdapter.setItems(mediaItems);
                } else {
                    gridAdapter = new GridImageAdapter(CommitTopicActivity.this, mediaItems);
                }
            } else {
                videos.clear();
                videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                if (dataList != null) {
                    removePlaceholders();
                    // Each video path is paired with the thumbnail at the same index, or "" when
                    // there are fewer thumbnails; the videos are appended after the existing
                    // tiles.
                    for (int i = 0; i < dataList.size(); i++) {
                        String firstImage = "";
                        if (videoThumbnails != null && i < videoThumbnails.size()) {
                            firstImage = videoThumbnails.get(i);
                        }
                        AskGovGrideBean bean = new AskGovGrideBean(dataList.get(i), firstImage, new File(dataList.get(i)).getName(), "video", 1);
                        mediaItems.add(bean);
                    }
                    addPlaceholder();
                }
                if (gridAdapter != null) {
                    gridAdapter.setItems(mediaItems);
                } else {
                    gridAdapter = new GridImageAdapter(CommitTopicActivity.this, mediaItems);
                }
            }

            gridAdapter.notifyDataSetChanged();
        } else if (requestCode == 100) {
            mediaType = "picture";
            String sdStatus = Environment.getExternalStorageState();

            // When external storage is not mounted, the photo is dropped without touching the
            // grid.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            // Loads the photo through photoUri with 800 by 800 passed as bounds; the EXIF rotation
            // is read from the temp file path and applied only when it is positive.
            Bitmap bitmap = BitmapLoader.load(this, photoUri, 800, 800);

            int exifRotation = ReaderHelper.getExifRotation(tmpImagePath);
            if (exifRotation > 0) {
                bitmap = ReaderHelper.rotateBitmap(exifRotation, bitmap);
            }

            // Saved under a millisecond-timestamp name, then announced to the media scanner so the
            // gallery picks it up.
            String path = ImageFileSaver.save(
                    bitmap, System.currentTimeMillis() + ".jpg");
            Intent scanSdIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanSdIntent.setData(Uri.fromFile(new File(path)));
            sendBroadcast(scanSdIntent);
            // The tile is added only when a non-blank path came back, again between removing and
            // re-adding the placeholder.
            if (!StringUtils.isBlank(path)) {
                removePlaceholders();
                addPicturePath(path);
                addPlaceholder();
            }
            if (gridAdapter != null) {
                gridAdapter.setItems(mediaItems);
                gridAdapter.notifyDataSetChanged();
            } else {
                gridAdapter = new GridImageAdapter(CommitTopicActivity.this, mediaItems);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending presenter requests are cancelled whenever the screen stops.
        presenter.cancelRequests();
    }

    @Override
    public void showSubmitResult(String message) {
        ProcessUtil.logDebug(className, className + "-submitBaoliaoResilt-" + message);
        dismissProgress();
        // Success is recognised only by this exact message; only on success does the screen
        // finish, with auditType 0 showing the review toast.
        if (message != null && message.equals("提交成功！")) {
            if (auditType == 0){
                ToastUtils.showShort(context, "您的话题已提交，请等待审核！");
            }else{
                ToastUtils.showShort(context, "已提交成功！");
            }
            finish();
        } else if (!StringUtils.isBlank(message)) {
            ToastUtils.showShort(context, message);
        } else {
            ToastUtils.showShort(context, "提交失败");
        }
        // Appends "camera_default" to videoThumbnails when it has fewer than 9 entries and none is
        // there yet.
        if (videoThumbnails.size() < 9 && !videoThumbnails.contains("camera_default")) {
            videoThumbnails.add(videoThumbnails.size(), "camera_default");
        }
    }

    // Removes the "add" placeholder entries from the grid items.
    public void removePlaceholders() {
        // Removes every type-2 item whose URL contains "camera_default"; the explicit Iterator
        // allows removal while traversing.
        if (mediaItems != null && mediaItems.size() > 0) {
            Iterator<AskGovGrideBean> it = mediaItems.iterator();
            while (it.hasNext()) {
                AskGovGrideBean it2 = it.next();
                if (it2 != null && it2.getType() == 2 && it2.getUrl().contains("camera_default")) {
                    it.remove();

                }
            }
        }

    }

    public void addPlaceholder() {
        // The add tile is appended only below 9 items, so 8 pictures become 9 tiles with the add
        // tile, while 9 pictures get none.
        if (mediaItems != null && mediaItems.size() < 9) {
            mediaItems.add(new AskGovGrideBean("camera_default", "camera_default", "picture", 2));
        }
    }

    public List<AskGovGrideBean> addPicturePath(String path) {
        if (mediaItems != null) {

            // The new picture is appended, then the first video is moved to the end so videos stay
            // after pictures: [v, p1] plus p2 becomes [p1, p2, v].
            mediaItems.add(new AskGovGrideBean(path, new File(path).getName(), "picture", 0));
        }
        for (AskGovGrideBean it : mediaItems) {
            if (it != null && it.getType() == 1) {
                mediaItems.remove(it);
                mediaItems.add(it);
                break;
            }
        }

        return mediaItems;
    }

    public List<AskGovGrideBean> resetPictures(ArrayList<String> path) {
        // Keeps videos, remote items and local pictures still in the new selection, and drops
        // deselected local pictures, nulls and empty URLs. E.g. [remote r, a, b, video v] with
        // path [b, c] keeps [r, b, v], adds c, then moves v last: [r, b, c, v]. A null path
        // empties the list.
        ArrayList<AskGovGrideBean> temp=new ArrayList<>();

        if(path!=null) {
            for (int i = 0; i < mediaItems.size(); i++) {
                if (mediaItems.get(i) != null&&mediaItems.get(i).getMediaType().equals("video")) {
                    temp.add(mediaItems.get(i));
                } else if (mediaItems.get(i) == null) {
                } else if (!TextUtils.isEmpty(mediaItems.get(i).getUrl()) && mediaItems.get(i).isFormNet()) {
                    temp.add(mediaItems.get(i));
                } else if (TextUtils.isEmpty(mediaItems.get(i).getUrl())) {
                } else if (!TextUtils.isEmpty(mediaItems.get(i).getUrl()) && path.contains(mediaItems.get(i).getUrl())) {
                    temp.add(mediaItems.get(i));
                }
            }

        }
        mediaItems.clear();
        mediaItems.addAll(temp);
        if(path!=null) {
        for(int i=0;i<path.size();i++){
            String pic=path.get(i);
            if(!containsPicture(pic)){
                AskGovGrideBean tempBean = new AskGovGrideBean(pic, new File(pic).getName(), "picture", 0);
                mediaItems.add(tempBean);
            }
        }
        }
        for (AskGovGrideBean it : mediaItems) {
            if (it != null && it.getType() == 1) {
                mediaItems.remove(it);
                mediaItems.add(it);
                break;
            }
        }

        return mediaItems;
    }

    public boolean containsPicture(String url) {

        // Matches by substring, so "/a/b.jpg" counts as present when an item's URL is
        // "/x/a/b.jpg"; an empty url is never found.
        if(!TextUtils.isEmpty(url)){
            for(int i=0;i<mediaItems.size();i++){
                AskGovGrideBean bean=mediaItems.get(i);
                if(bean!=null&&!TextUtils.isEmpty(bean.getUrl())&&bean.getUrl().contains(url)){
                    return true;
                }
            }
        }
        return false;


    }

    public ArrayList<String> getAllPictureUrls() {
        // Local and remote pictures in grid order; videos and the add tile are left out.
        ArrayList<String> urls = new ArrayList<>();
        if (mediaItems != null && mediaItems.size() > 0) {

            for (AskGovGrideBean it : mediaItems) {

                if (it != null && it.getType() == 0 && it.getMediaType().equals("picture")) {
                    urls.add(it.getUrl());
                }
            }

        }

        return urls;
    }

    // Paths of the local (not yet uploaded) pictures.
    public ArrayList<String> getLocalPictureUrls() {
        // The isFormNet check excludes remote pictures, so the album picker only preselects local
        // files.
        ArrayList<String> urls = new ArrayList<>();
        if (mediaItems != null && mediaItems.size() > 0) {
            for (AskGovGrideBean it : mediaItems) {

                if (it != null && it.getType() == 0 && it.getMediaType().equals("picture")&&!it.isFormNet()) {
                    urls.add(it.getUrl());
                }
            }

        }

        return urls;
    }

    public int countNetPictures() {
        // Counts remote pictures, which take up slots the album picker cannot fill.
        int k = 0;
        if (mediaItems != null && mediaItems.size() > 0) {
            for (AskGovGrideBean it : mediaItems) {
                if (it != null && it.getType() == 0 && it.getMediaType().equals("picture")&&it.isFormNet()) {
                    k++;
                }
            }

        }
        return k;
    }

    public int indexOfPath(ArrayList<String> paths, String path) {
        // Returns -1 when the list is null or empty or has no match; blank entries never match.
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                String it = paths.get(i);
                if (!StringUtils.isBlank(paths.get(i)) && paths.get(i).equals(path)) {
                    return i;
                }
            }

        }

        return -1;

    }

    public boolean hasVideo(ArrayList<AskGovGrideBean> paths) {

        if (paths != null && paths.size() > 0) {
            for (AskGovGrideBean it : paths) {

                if (it != null && it.getType() == 1 && !it.getUrl().contains("camera_default")) {
                    return true;
                }
            }

        }

        return false;

    }

    public AskGovGrideBean findVideo(ArrayList<AskGovGrideBean> paths) {

        if (paths != null && paths.size() > 0) {
            for (AskGovGrideBean it : paths) {

                if (it != null && it.getType() == 1 && !it.getUrl().contains("camera_default")) {
                    return it;
                }
            }

        }

        return null;

    }




    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }
}
