/*
 * Runs a feedback form: text of up to 1000 characters, an optional phone number or email, and
 * pictures picked from the album or camera and shown in a grid. Submitting validates the input,
 * then either posts the form at once or, when attachments exist, uploads them through
 * TipOffPresenter and posts once the returned URLs arrive in showUrls. commitLockView and the
 * submit view's clickable state stop a second submission, and submitting blocks leaving mid-post.
 * imagePaths is shared by the grid adapter, the popup and onActivityResult.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.view.BaoliaoView;
import com.galvovex.product.home.presenter.TipOffPresenter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.util.multiplechoicealbun.adapter.GridSelectAdapter;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity implements BaoliaoView {
    /**
     * Set just before the request is sent and cleared in both post callbacks; the back key and
     * home arrow check it.
     */
    private boolean submitting = false;//正在提交
    @Bind(R.id.feedback_view)
    LinearLayout feedback_view;
    @Bind(R.id.edt_feedback_content)
    TypefaceEditText edtFeedbackContent;
    @Bind(R.id.tv_feedback_wordnum)
    TextView tvFeedbackWordnum;
    @Bind(R.id.feedback_grideview_images)
    MyGridView grideviewImages;
    @Bind(R.id.title_submit)
    TextView btnFeedbackCommit;
    @Bind(R.id.feedback_phone_email)
    TextView phoneAndEmail;
    /**
     * Each grid refresh replaces this with a new adapter built over imagePaths.
     */
    private GridSelectAdapter imageAdapter;
    /**
     * Paths shown in the grid, in order. While fewer than nine entries are held, the last one is
     * the "camera_default" placeholder, and tapping it opens the media popup.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Thumbnail paths for a chosen video, read by the same index as imagePaths when mediaType is
     * "video".
     */
    private ArrayList<String> videoThumbnails = new ArrayList<String>();
    private ArrayList<String> imageNames = new ArrayList<String>();
    private ArrayList<String> dataList = new ArrayList<String>();
    /**
     * Set when the camera is launched and read back when request 100 returns, because the photo is
     * loaded from this URI rather than from the result intent.
     */
    private Uri cameraUri; // 拍照时返回的uri
    /**
     * Null until the first album or camera result. It decides which path the delete screen
     * receives and is passed to the upload.
     */
    private String mediaType; // 要选择的媒体类型：picture,video
    //选中图片后弹出提示框
    public class SelectImagePopup extends PopupWindow {
        /**
         * Building the popup also shows it, full screen and anchored at the bottom of
         * feedback_view, so constructing it is enough to display it. The album button starts
         * AlbumActivity with request 200 and the camera button starts the capture intent with
         * request 100. Every button dismisses the popup.
         */
        public SelectImagePopup(Context context) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setFocusable(true); // 设置PopupWindow可获得焦点
            this.setOutsideTouchable(true); // 设置PopupWindow可触摸
            this.setContentView(view);
            showAtLocation(feedback_view, Gravity.BOTTOM, 0, 0);
            update();
            Button btn1 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);//相册
            Button btn2 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);//视频
            Button btn3 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);//拍照
            Button btn4 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);//取消
            Button btn5 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);
            if (mediaType != null && !mediaType.equals("")) {
                if ("picture".equals(mediaType)) {
                    if (imagePaths.size() > 1) {
                        btn2.setVisibility(View.GONE);//视频
                    }
                }
            }
            // The video button ends up hidden whatever the check above decided, so the popup
            // offers album, camera and the two dismiss buttons.
            btn2.setVisibility(View.GONE);//视频
            //相册按钮
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //相册
                    Intent intent_pic = new Intent(context, AlbumActivity.class);
                    Bundle bundle_pic = new Bundle();
                    // Placeholder entries are stripped, so the album screen receives only paths
                    // the user actually picked.
                    bundle_pic.putStringArrayList("dataList", excludeDefaultImages(imagePaths));
                    bundle_pic.putString("activityType", "BaoLiaoActivity");
                    bundle_pic.putString("whoCalled", "picture");
                    intent_pic.putExtras(bundle_pic);
                    // Request 200 is handled in onActivityResult, which replaces imagePaths with
                    // the list the album returns.
                    startActivityForResult(intent_pic, 200);
                    SelectImagePopup.this.dismiss();
                }
            });
            //视频按钮
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        //相册
                        Intent intent_pic = new Intent(context, AlbumActivity.class);
                        Bundle bundle_pic = new Bundle();
                        bundle_pic.putString("activityType", "BaoLiaoActivity");
                        bundle_pic.putString("whoCalled", "video");
                        intent_pic.putExtras(bundle_pic);
                        startActivityForResult(intent_pic, 200);
                        SelectImagePopup.this.dismiss();
                    }
                }
            });
            //拍照按钮
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拍照
                    Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // One fixed temp path is reused for every capture. An existing file there is
                    // deleted first, and a missing folder is created, so the camera always writes
                    // a fresh file.
                    File cameraFile = new File(Environment.getExternalStorageDirectory() + "/readerapp/images/temp.jpg");
                    if (!cameraFile.exists()) {
                        cameraFile.getParentFile().mkdirs();
                    } else {
                        if (cameraFile.exists()) {
                            cameraFile.delete();
                        }
                    }
                    // Stored in the field because onActivityResult loads the captured photo from
                    // this URI when request 100 returns.
                    cameraUri = Uri.fromFile(cameraFile);
                    intent3.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri); // set
                    // the output
                    // uri
                    startActivityForResult(intent3, 100);
                    SelectImagePopup.this.dismiss();
                }
            });
            btn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectImagePopup.this.dismiss();
                }
            });
            btn5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectImagePopup.this.dismiss();
                }
            });
        }
    }
    //排除已选中的默认图片
    private ArrayList<String> excludeDefaultImages(ArrayList<String> imagePaths) {
        ArrayList<String> data = new ArrayList<String>();
        for (String s : imagePaths) {
            if (!s.contains("default")) {
                data.add(s);
            }
        }
        return data;
    }
    private String userName;
    private String userId;
    private String contactInfo;
    private String userOtherId;
    private String content;
    /**
     * Guards the submit view against a second submission. onClick sets it; validateInput failures
     * and both post callbacks clear it.
     */
    private boolean commitLockView=false;
    private TipOffPresenter imageUploader;
    /**
     * URLs returned by the upload step and sent along with the form post. showUrls clears and
     * refills it each time.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }
    @Override
    public boolean isImmersive() {
        return false;
    }
    @Override
    protected boolean showBackArrow() {
        return true;
    }
    @Override
    protected String getTitleText() {
        return "意见反馈";
    }
    @Override
    protected void initData() {
        btnFeedbackCommit.setVisibility(View.VISIBLE);
        imageUploader = new TipOffPresenter(this);
        tintCommitButton();
    }
    //修饰提交按钮
    private void tintCommitButton() {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // themeColor must hold a valid color string here.
        btnFeedbackCommit.setTextColor(Color.parseColor(themeColor));
    }
    @Override
    protected void initArguments(Bundle bundle) {
    }
    @Override
    protected void initListeners() {
        // imagePaths is empty at this point, so the grid starts with a single placeholder tile.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        imageAdapter = new GridSelectAdapter(context, imagePaths);
        grideviewImages.setAdapter(imageAdapter);
        grideviewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing placeholder opens the media popup; any other tile opens the
                // delete screen with request 300. With two photos, imagePaths is [p1, p2,
                // camera_default]: position 2 opens the popup, and position 0 or 1 opens the
                // delete screen.
                if (imagePaths.get(position).contains("default") && position == imagePaths.size() - 1 && imagePaths.size() - 1 != 9) {
                    // The popup constructor shows the window itself, so no separate show call is
                    // needed.
                    new SelectImagePopup(context).setOutsideTouchable(true);
                } else {
                    Intent intent_delete = new Intent(context, ImageDelActivity.class);
                    intent_delete.putExtra("position", position);
                    intent_delete.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    if ("picture".equals(mediaType)) {
                        intent_delete.putExtra("path", imagePaths.get(position));
                    } else if ("video".equals(mediaType)) {
                        // For video, the tapped position indexes videoThumbnails, so that list has
                        // to match imagePaths in length and order.
                        intent_delete.putExtra("path", videoThumbnails.get(position));
                    }
                    startActivityForResult(intent_delete, 300);
                }
            }
        });
        edtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length and turns red above 1000. validateInput applies
                // the same limit to the trimmed text.
                tvFeedbackWordnum.setText(s.length()+"");
                if(s.length()>1000){
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
                }else{
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }
    @OnClick(R.id.title_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_submit:
                // While a submission holds the lock, a tap only shows a toast. Otherwise the lock
                // is taken and the view made unclickable before submitFeedback runs. validateInput
                // or the post callbacks later release both.
                if (commitLockView) {
                    ToastUtils.showShort(context,"正在提交请稍等");
                } else {
                    commitLockView = true;
                    btnFeedbackCommit.setClickable(false);
                    submitFeedback();
                }
                break;
        }
    }
    private void submitFeedback() {
        content = edtFeedbackContent.getText().toString().trim();
        contactInfo = phoneAndEmail.getText().toString().trim();
        // Without a signed-in account, the feedback is sent as user id "0" with a generic user
        // name.
        if (account != null) {
            userId = account.getMember().getUid();
            userName = account.getMember().getNickname();
        } else {
            userId = "0";
            userName="手机用户";
        }
        userOtherId = CommonUtils.getUserOtherId(context);
        // Invalid input stops here; validateInput has already shown the toast and released the
        // lock.
        if (validateInput()) {
            hideKeyboard(edtFeedbackContent);
            // A copy is used so that removing the placeholder does not change the list the grid is
            // showing.
            ArrayList<String> uploadPaths = new ArrayList<String>(imagePaths);
            for(int i=0;i<uploadPaths.size();i++){
                if(uploadPaths.get(i).contains("camera_default")){
                    uploadPaths.remove(i);
                }
            }
            // Any real attachment takes the upload path, and the post then happens in
            // showUrls.
            if (uploadPaths !=null && uploadPaths.size() > 0) {
                imageUploader.uploadFiles(uploadPaths, readApp.deviceId,mediaType);
            } else {
                // Builds the form fields. Location values are turned into strings, and the contact
                // text goes into phone or email depending on which format it matches.
                HashMap map = new HashMap();
                map.put("siteID", ReaderApplication.siteId+"");
                map.put("rootID", "0");
                map.put("content", content);
                map.put("userID", userId);
                map.put("userName", userName);
                map.put("userOtherID",userOtherId);
                map.put("longitude", readApp.locationHelper.getLongitude()+"");
                map.put("latitude", readApp.locationHelper.getLatitude()+"");
                map.put("location", readApp.locationHelper.getAddress()+"");
                // A blank contact sends both phone and email as empty strings. A non-blank contact
                // matched one of the two formats, because validateInput rejects anything else.
                if (!StringUtils.isBlank(contactInfo)) {
                    if (CommonUtils.isMobileNumber(contactInfo)) {
                        map.put("phone", contactInfo);
                        map.put("email", "");
                    } else if (CommonUtils.isEmail(contactInfo)) {
                        map.put("phone", "");
                        map.put("email", contactInfo);
                    }
                } else {
                    map.put("phone", "");
                    map.put("email", "");
                }
                submitting = true;
                String url=getFeedbackUrl();
                // uploadedPaths holds whatever the last showUrls call stored, and is empty if no
                // upload has completed.
                postFeedback(url,map,uploadedPaths);
            }
        }
    }
    private void hideKeyboard(View editText) {
         /*让键盘不显示*/
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    private String getFeedbackUrl(){
        // Feedback is posted to the subscribe address with "feed" appended.
        return readApp.subscribeAddress + "feed";
    }
    /**
     * Sends the form fields and any uploaded file URLs in one request. Both callbacks clear
     * submitting and release the submit lock. Only a body of exactly "true" shows the success
     * toast and closes the screen; any other body leaves the form open so the user can try again.
     */
    private void postFeedback(String url,HashMap map,ArrayList<String> uploadedPaths){
        HttpRequestManager.getInstance(). postWithImages(url, map, uploadedPaths, new LoadCallback<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String result) {
                submitting = false;
                commitLockView = false;
                btnFeedbackCommit.setClickable(true);
                Log.i(className, className + "-postSubmitFeedback-onSuccess-" + result);
                if (result != null && result.equals("true")) {
                    ToastUtils.showShort(context, getResources().getString(R.string.ask_submint_success));
                    FeedBackActivity.this.finish();
                }
            }

            @Override
            public void onFailure2(String result) {
                ToastUtils.showShort(context, "提交失败，请稍后重试");
                Log.i(className, className + "-postSubmitFeedback-onFail-" + result);
                submitting = false;
                commitLockView = false;
                btnFeedbackCommit.setClickable(true);
            }

        });

    }
    /**
     * Checks run in order, and the first failure shows a toast, releases the submit lock and
     * returns false. The checks are a blank content, content over 1000 characters after trimming,
     * and a non-blank contact that is neither a mobile number nor an email. The method reads the
     * content and contactInfo fields, so submitFeedback must fill them before calling it.
     */
    private boolean validateInput() {
        if (StringUtils.isBlank(content)) {
            Toast.makeText(context, "请输入意见内容", Toast.LENGTH_LONG).show();
            commitLockView = false;
            btnFeedbackCommit.setClickable(true);
            return false;
        } else if (content.length()>1000) {
            Toast.makeText(context, "意见内容最多输入1000字", Toast.LENGTH_LONG).show();
            commitLockView = false;
            btnFeedbackCommit.setClickable(true);
            return false;
        }else if (!StringUtils.isBlank(contactInfo) && !CommonUtils.isMobileNumber(contactInfo) && !CommonUtils.isEmail(contactInfo)) {
            Toast.makeText(context, "请输入正确的手机号或邮箱地址", Toast.LENGTH_LONG).show();
            commitLockView = false;
            btnFeedbackCommit.setClickable(true);
            return false;
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the selection never passes on. The home arrow follows
        // the same rules as the back key.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            if (submitting) {
                ToastUtils.showShort(context, "正在提交，请稍后");
            } else if (!edtFeedbackContent.getText().toString().equals("")) {
                showDiscardDialog();
            } else {
                finish();
            }
            return true;
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // Leaving is refused while a post is running. If the text box holds any text, the user is
        // asked to confirm before the screen closes.
        if (submitting) {
            ToastUtils.showShort(context, "正在提交，请稍后");
        } else {
            if (!edtFeedbackContent.getText().toString().equals("")) {
                showDiscardDialog();
            } else {
                finish();
            }
        }
    }
    //弹出对话框
    private void showDiscardDialog() {
        // Only the positive button closes the screen; the negative button just dismisses the
        // dialog and keeps the edit.
        new MaterialDialog.Builder(this)
                .content("放弃此次编辑?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                }).show();
    }
    //拍照或选择图片后回调的方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lists change only for successful results. Every path then reaches notifyDataSetChanged
        // on the current adapter, except the early return when external storage is not mounted.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: // 拍照
                    mediaType = "picture";
                    String state = Environment.getExternalStorageState();
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    // The captured photo is loaded from cameraUri with a 400 by 400 target and
                    // saved under a timestamp name. The saved path, not the temp file, goes into
                    // the grid.
                    String path = ImageFileSaver.save(BitmapLoader.load(context, cameraUri, 400, 400), System.currentTimeMillis() + ".jpg");
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (imagePaths.get(i).contains(("camera_default"))) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    imagePaths.add(path);
                    imageNames.add("CameraName.jpg"); // 此处可以自定义图片名称
                    // The placeholder is re-added only while fewer than nine entries are held,
                    // which keeps the grid at nine tiles at most.
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }
                    imageAdapter = new GridSelectAdapter(context, imagePaths, videoThumbnails);
                    grideviewImages.setAdapter(imageAdapter);
                    break;
                case 200: // 相册返回
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    if ("picture".equals(mediaType)) {
                        // The album's list replaces the current one completely, so earlier picks
                        // that are not in it are dropped.
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (dataList != null) {
                            imagePaths.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String s = dataList.get(i);
                                imagePaths.add(s);
                                File imageFile = new File(s);
                                String name = imageFile.getName();
                                imageNames.add(name);
                            }
                            // If the album returns nine paths, no placeholder is added and the
                            // grid has no add tile. With eight paths, the placeholder becomes the
                            // ninth tile.
                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }
                            imageAdapter = new GridSelectAdapter(context, imagePaths);
                            grideviewImages.setAdapter(imageAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (dataList != null) {
                            imagePaths.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String s = dataList.get(i);
                                imagePaths.add(s);
                                String name = new File(s).getName();
                                imageNames.add(name);
                            }
                            // The contains checks keep out a second placeholder if the returned
                            // list already holds one.
                            if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                                imagePaths.add(imagePaths.size(), "camera_default");
                            }
                            if (videoThumbnails.size() < 9 && !videoThumbnails.contains("camera_default")) {
                                videoThumbnails.add(videoThumbnails.size(), "camera_default");
                            }
                            imageAdapter = new GridSelectAdapter(context, imagePaths, videoThumbnails);
                            grideviewImages.setAdapter(imageAdapter);
                        }
                    }
                    break;
                case 300: // 删除图片返回
                    // position is the tile index that was handed to the delete screen when it was
                    // opened.
                    int position = data.getIntExtra("position", -1);
                    String del_mediaType = data.getStringExtra("mediaType");
                    // Deleting a picture removes that single entry and restores the placeholder
                    // when it is missing and the list is under nine. Deleting a video clears the
                    // list back to a lone placeholder.
                    if (del_mediaType.equals("picture")) {
                        imagePaths.remove(position);
                        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                            imagePaths.add(imagePaths.size(), "camera_default");
                        }
                    } else if (del_mediaType.equals("video")) {
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                    }
                    imageAdapter = new GridSelectAdapter(context, imagePaths);
                    grideviewImages.setAdapter(imageAdapter);
                    break;
                default:
                    break;
            }
        }
        imageAdapter.notifyDataSetChanged();
    }
    @Override
    public void showUrls(ArrayList<String> paths) {
        uploadedPaths.clear();
        HashMap map =new HashMap();
        map.put("siteID",  ReaderApplication.siteId+"");
        map.put("rootID", "0");
        map.put("content", content);
        map.put("userID", userId);
        map.put("userName", userName);
        map.put("userOtherID", userOtherId);
        map.put("longitude", readApp.locationHelper.getLongitude()+"");
        map.put("latitude", readApp.locationHelper.getLatitude()+"");
        map.put("location", readApp.locationHelper.getAddress()+"");
        if (!StringUtils.isBlank(contactInfo)) {
            if (CommonUtils.isMobileNumber(contactInfo)) {
                map.put("phone", contactInfo);
                map.put("email", "");
            } else if (CommonUtils.isEmail(contactInfo)) {
                map.put("phone", "");
                map.put("email", contactInfo);
            }
        } else {
            map.put("phone", "");
            map.put("email", "");
        }
        // A null or empty result still posts the form, just without attachment URLs.
        if(paths!=null&&paths.size()>0){
            uploadedPaths.addAll(paths);
        }
        submitting = true;
        String url=getFeedbackUrl();
        postFeedback(url,map,uploadedPaths);
    }
    /**
     * These presenter callbacks are left empty, so the submit lock is released only through
     * validateInput or the post callbacks.
     */
    @Override
    public void showLoading() {

    }
    @Override
    public void hideLoading() {

    }
    @Override
    public void showNetError() {

    }
    @Override
    public void showError(String msg) {

    }
    @Override
    public void showException(String msg) {

    }
    @Override
    public void showResult(String message) {

    }
}
