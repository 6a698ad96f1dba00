/*
 * Collects a sign-up form (name, phone and free text) together with a grid of pictures and at most
 * one video, and hands them to ReportPresenter for upload. initData reads the account and builds
 * the grid, whose last tile is a "camera_default" placeholder. Tapping that tile opens a chooser
 * popup (album, camera or video); tapping any other tile opens ImageDelActivity. Results come back
 * through onActivityResult with request codes 100 (camera), 200 (album) and 300 (viewer). Each of
 * those handlers strips the placeholder, edits mediaList, re-adds the placeholder and refreshes
 * the adapter. On submit the form is validated, a video over 50 MiB is halved on a worker thread,
 * and submitReport snapshots and compresses the media before calling the presenter; the view
 * callbacks then clear the submitting flag and re-enable the button.
 */
package com.galvovex.product.newsdetail;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.askgov.adapter.GridImageAdapter;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.askgov.ui.CancelPopupWindow;
import com.galvovex.product.askgov.ui.PicPopupWindow;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.home.view.SubmitView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.presenter.ReportPresenter;
import com.galvovex.product.newsdetail.view.ReportView;
import com.galvovex.product.util.CacheDirUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DeviceUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EditTextUtils;
import android.util.Log;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.util.RemoteFileUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.view.CommitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

/**
 * Implements both SubmitView and ReportView so that the ReportPresenter built in initListeners can
 * report progress, success, failure, token expiry and network errors back to this screen.
 */
public class ActiveSubmitActivity extends BaseActivity implements SubmitView, ReportView {
    @Bind(R.id.bt_sign_up_submit)
    Button bt_submit;
    @Bind(R.id.ev_activity_content)
    EditText ev_content;
    @Bind(R.id.ev_sign_up_phone)
    EditText ev_phone;
    @Bind(R.id.ev_sign_up_name)
    EditText ev_name;
    @Bind(R.id.grideview_images_activity)
    GridView grideview_images;
    @Bind(R.id.activity_sign_flag_phone)
    TextView tv_phone_flag;
    @Bind(R.id.activity_sign_flag_name)
    TextView tv_name_flag;
    @Bind(R.id.tv_activity_wordnum)
    TextView tv_wordnum;
    /**
     * 存储选中的媒体文件信息（图片、视频）
     */
    public ArrayList<AskGovGrideBean> mediaList = new ArrayList<>();

    /**
     * Snapshot of mediaList taken in submitReport and handed to the presenter. addAll copies
     * references, so when compressMediaPaths rewrites URLs on these beans, the beans in mediaList
     * change as well.
     */
    public ArrayList<AskGovGrideBean> selectedMedia = new ArrayList<>();

    /**
     * Last path list returned by AlbumActivity under "dataList"; it is overwritten by every album
     * result.
     */
    public ArrayList<String> dataList = new ArrayList<>();
    /**
     * Parallel to dataList for video results: entry i is the thumbnail for video i, and "" is used
     * when this list is shorter.
     */
    public ArrayList<String> videoThumbnails = new ArrayList<>();
    public GridImageAdapter mediaAdapter;
    private int screenWidth;

    private ReportPresenter presenter;
    private Account account;
    /**
     * Stays "0" without an account; buildVideoJson runs it through Integer.parseInt, so it must
     * hold digits for the "ssoId" key to be set.
     */
    private String uid = "0";
    private String nickname;
    private String userId = "0";
    private String token = "";
    /**
     * Read from the "newsID" and "linkID" arguments and sent as "articleID" and "fileID"; both
     * stay 0 when the arguments are absent.
     */
    private int newsId = 0;
    private int linkId = 0;
    /**
     * Re-entry guard for submitting. onClick sets it to true before any upload work. Every
     * presenter callback except showLoading and hideLoading sets it back to false.
     */
    private boolean submitting = false;
    private String userName = "";
    private String phone = "";
    private String content = "";
    /**
     * Views of the progress dialog, created lazily in showCommitDialog and rebuilt after
     * dismissCommitDialog clears commitDialog.
     */
    private TextView tvCommitTips;
    private MaterialProgressBar progressBar;
    private Dialog commitDialog;

    /**
     * 启动相机需要的权限
     */
    private static String[] storageAndCameraPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * 启动相册需要的权限
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * FileProvider URI of the camera output file; the camera writes to it, and case 100 of
     * onActivityResult reads the photo back from it.
     */
    private Uri photoUri;
    /**
     * Updated on every tile tap and every camera or album result, then passed as the last argument
     * of presenter.submit, so the value sent is whatever the latest interaction set.
     */
    private String mediaType;
    /**
     * Plain filesystem path of the same temporary camera file that photoUri points to.
     */
    private String photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active_submit;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "请填写报名信息";
    }

    @Override
    protected void initData() {
        // Without an account, or with an account lacking data, the defaults stay: userId and uid
        // "0", token "", nickname null.
        account = getAccount2();
        if ((account != null) && (account.getData() != null)) {
            userId = account.getData().getUserid();
            nickname = account.getData().getNickname();
            uid = account.getData().getUid();
            token=account.getData().getToken();

        }

        // Must run first: it sets screenWidth, which showMediaChooser passes to both popups, and
        // it styles the button and text fields.
        setupViews();
        grideview_images.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Added before the adapter exists, so the grid starts with a single placeholder tile.
        addAddButton();
        // The adapter is built on mediaList itself; the result handlers later call
        // setItems(mediaList) and notifyDataSetChanged after changing the list in place.
        mediaAdapter = new GridImageAdapter(context, mediaList);
        grideview_images.setAdapter(mediaAdapter);

        grideview_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(grideview_images);
                String pictureUrl = mediaList.get(position).getUrl();
                //选择的是视频还是图片
                mediaType = mediaList.get(position).getMediaType();

                // Only the trailing placeholder opens the chooser. Example: with three pictures
                // plus the placeholder, size is 4; tapping position 3 opens the chooser, while
                // positions 0 to 2 open the viewer.
                if (pictureUrl.contains("default") && mediaList.size() > 0 && position == (mediaList.size() - 1) && mediaList.size() - 1 != 9) {
                    showMediaChooser();
                } else {
                    Intent intent = new Intent(context, ImageDelActivity.class);// 查看大图，执行的Activity
                    intent.putExtra("mediaType", mediaType);

                    // A video tile sends its own grid position, its thumbnail as "path" and the
                    // video file as "videoPath".
                    if ("video".equals(mediaType)) {
                        //视频
                        intent.putExtra("position", position);
                        intent.putExtra("path", mediaList.get(position).getVideoThumbnail());
                        intent.putExtra("videoPath", mediaList.get(position).getUrl());

                    } else {
                        //图片
                        ArrayList<String> pictureList = getPictureUrls();
                        // The viewer only gets picture paths, so the grid position is mapped into
                        // that list. Example: for [picA, video, picB, placeholder], tapping picB
                        // at position 2 gives pictureList [picA, picB] and index 1.
                        intent.putExtra("imagelist", pictureList);
                        int targetIndex = indexOfUrl(pictureList,mediaList.get(position).getUrl());
                        intent.putExtra("position", targetIndex);
                        intent.putExtra("path", mediaList.get(position).getUrl());
                    }

                    // The viewer's answer arrives in onActivityResult case 300, which removes the
                    // matching tile by path.
                    startActivityForResult(intent, 300);
                }
            }
        });

        ev_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count after every edit; no limit is enforced here.
                tv_wordnum.setText(s.length() + "");
            }
        });
    }

    @Override
    protected void initListeners() {
        // The presenter is created here rather than in initData. submitReport and onClick check it
        // for null because onDestroy clears it.
        presenter = new ReportPresenter(this, this);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // A missing key leaves the id at 0, since Bundle.getInt returns 0 for absent keys.
        if (bundle == null) return;
        newsId = bundle.getInt("newsID");
        linkId = bundle.getInt("linkID");
    }

    private void showCommitDialog(String text) {
        // Built and shown only once; later calls just update the text and tint. For example,
        // compressVideo shows one message and the following submitReport replaces it in the same
        // dialog.
        if (commitDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_commit_dialog,null);
            tvCommitTips = (TextView) view.findViewById(R.id.tv_commit_tips);
            progressBar = (MaterialProgressBar) view.findViewById(R.id.progress_bar_comomit);
            commitDialog = new CommitDialog(context, view, R.style.DialogTheme);
            // Not cancelable, so the user cannot dismiss it while work is running; only
            // dismissCommitDialog closes it.
            commitDialog.setCancelable(false);
            commitDialog.show();
        }

        if (progressBar != null) {
            // The tint is reapplied on every call from the app's theme color; Color.parseColor
            // throws if that string is not a valid color.
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.uiConfig.getThemeColor())));
        }
        if (tvCommitTips != null) {
            tvCommitTips.setText(text);
        }
    }

    private void dismissCommitDialog() {
        // commitDialog is cleared only after a dismiss, so the next showCommitDialog inflates a
        // fresh dialog.
        if (commitDialog != null && commitDialog.isShowing()) {
            commitDialog.dismiss();
            commitDialog = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSubmitSuccess(String message) {
        // Re-enables submitting before finishing. The compression cache is cleared only on the
        // branch where the server message is blank.
        submitting = false;
        bt_submit.setClickable(true);
        dismissCommitDialog();

        if (!StringUtils.isBlank(message)) {
            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
        } else {
            RemoteFileUtils.clearCompressCache();
            Toast.makeText(context, "\u62a5\u540d\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
        }
        finish();
    }

    @Override
    public void onSubmitFailed(String message) {
        // Keeps the screen open so the user can resubmit. Beans rewritten by compressMediaPaths
        // keep their cached paths for that retry.
        dismissCommitDialog();
        submitting = false;
        bt_submit.setClickable(true);

        if (!StringUtils.isBlank(message)) {
            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "\u62a5\u540d\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTokenInvalid(String message) {
        dismissCommitDialog();
        submitting = false;
        bt_submit.setClickable(true);

        if (!StringUtils.isBlank(message)) {
            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "token\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55!", Toast.LENGTH_LONG).show();
        }
        startActivity(new Intent(this, NewLoginActivity.class));
    }

    @Override
    public void hideLoading() {
        dismissCommitDialog();
    }

    @Override
    public void showError(String message) {
        dismissCommitDialog();
        submitting = false;
        bt_submit.setClickable(true);
    }

    @Override
    public void showException(String message) {
        dismissCommitDialog();
        submitting = false;
        bt_submit.setClickable(true);
    }

    @Override
    public void showNetError() {
        dismissCommitDialog();
        submitting = false;
        bt_submit.setClickable(true);
        Toast.makeText(context, "\u65e0\u7f51\u7edc\u8fde\u63a5\uff01", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadProgress(int uploadType, int progress) {
        // Progress -1 is ignored.
        if (mediaAdapter == null || mediaList == null || progress == -1) {
            return;
        }
        // Tile types in this class are 0 for pictures, 1 for videos and 2 for the placeholder.
        // Code 1000001 updates video tiles and 1000002 updates picture tiles; any other code
        // updates no tile but still refreshes the grid.
        if (uploadType == 1000001) {
            //上传视频的进度
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i) != null && mediaList.get(i).getType() == 1) {
                    mediaList.get(i).setProgress(progress);
                }
            }
            mediaAdapter.notifyDataSetChanged();
        } else if (uploadType == 1000002) {
            //上传图片的进度
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i) != null && mediaList.get(i).getType() == 0) {
                    mediaList.get(i).setProgress(progress);
                }
            }
        }
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void hideKeyboard(View v) {
        // Hides the soft keyboard for the window holding the tapped view, so it does not cover the
        // popup or the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示选择的是视频还是图片
     */

    private void showMediaChooser() {
        // Two popups are stacked: dimPopup sits 10dp above the navigation bar and typePopup sits
        // 60dp above it. typePopup's dismiss listener also closes dimPopup.
        final CancelPopupWindow dimPopup = new CancelPopupWindow(this, screenWidth);
        dimPopup.showAtLocation((View) findViewById(R.id.ev_sign_up_phone), Gravity.BOTTOM, 0, CommonUtils.dp2px(context, 10f) + DeviceUtils.getNavigationBarHeight(context));

        final PicPopupWindow typePopup = new PicPopupWindow(this, screenWidth);

        //检查当前是否已经有选中的视频，有的话禁用视频按钮，当前只支持上传单个视频文件
        //更新TypePopup的视频有效禁用设置
        if (hasSelectedVideo(mediaList)) {
            typePopup.setVideoVisible(false);
        } else {
            typePopup.setVideoVisible(true);
        }

        // Dims the whole window while the chooser is open; onDismiss restores alpha 1.
        setWindowAlpha(0.5f);
        typePopup.showAtLocation((View) findViewById(R.id.ev_sign_up_phone), Gravity.BOTTOM, 0, CommonUtils.dp2px(context, 60f) + DeviceUtils.getNavigationBarHeight(context));

        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (dimPopup != null) {
                    dimPopup.dismiss();
                }
            }
        });

        // PicPopupWindow already closes on a touch outside it.

        typePopup.setListener(new PicPopupWindow.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int selectedType) {
                // Option codes: 0 opens the album for pictures, 1 opens the camera, 2 opens the
                // album for video. Each option closes the popup after starting its action.
                switch (selectedType) {
                    case 0: // 图片
                        pickMedia("picture");
                        typePopup.dismiss();
                        break;
                    case 1: // 相机

                        openCamera();
                        typePopup.dismiss();
                        break;

                    case 2: // 视频
                        pickMedia("video");
                        typePopup.dismiss();

                        break;
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window through its layout attributes, not of a
        // single view.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * 打开系统相机拍照
     */
    private void openCamera() {

        // Each of the three checks requests storageAndCameraPermissions with code 2 and returns.
        // When that request returns with results, onRequestPermissionsResult launches the camera
        // itself.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限,申请取外部存储读写,相机权限
            ActivityCompat.requestPermissions(ActiveSubmitActivity.this, storageAndCameraPermissions, 2);
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限,申请外部存储读写,相机权限
            ActivityCompat.requestPermissions(ActiveSubmitActivity.this, storageAndCameraPermissions, 2);
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有权限,申请相机权限

            //没有权限,申请外部存储读写,相机权限
            ActivityCompat.requestPermissions(ActiveSubmitActivity.this, storageAndCameraPermissions, 2);
            return;
        }

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Uses one fixed temporary file; an existing copy is deleted so that the camera writes
            // a fresh image, and a missing parent folder is created first.
            String imgPath = Environment.getExternalStorageDirectory() + "/examplenews/images/tmp.jpg";
            photoPath = imgPath;
            File photoFile = new File(imgPath);
            if (!photoFile.exists()) {
                photoFile.getParentFile().mkdirs();  //多级目录创建；文件父级不存在时创建目录
            } else {
                if (photoFile.exists()) {
                    photoFile.delete();
                }
            }

            // The authority is the package name plus ".provider"; FileProvider.getUriForFile
            // throws unless a provider with that authority covers this path. That exception is
            // caught and only logged.
            photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 100 is handled by case 100 in onActivityResult.
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param mediaType mediaType=picture 选择的是图片; mediaType=video 选择的是视频
     */
    private void pickMedia(String mediaType) {
        // Storage permission is requested with code 1. onRequestPermissionsResult sends code 1 to
        // its toast branch, so the album opens only on the next tap after the permission is
        // granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限
            ActivityCompat.requestPermissions(ActiveSubmitActivity.this, storagePermissions, 1);
        } else {
            //得到权限
            Log.d(className, "requestCameraPermissions: 申请权限成功了");


            try {
                if (mediaType.equals("picture")) {
                    //选择的是图片
                    Intent intent = new Intent(this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // Current picture paths are passed so that the album can show what is already
                    // chosen.
                    bundle.putStringArrayList("dataList", getPictureUrls());
                    bundle.putString("activityType", "AskGovSubmitActivity");
                    //传入mediaType是准备判断是选择图片还是视频
                    bundle.putString("whoCalled", "picture");

                    //检查当前是否有已经上传了视频，如果已经有选中的视频，那么最多只可以上传8张图片
                    if (mediaList != null && hasSelectedVideo(mediaList)) {
                        // With a video present the album is capped at 8 pictures, so the video and
                        // the pictures fill 9 tiles.
                        bundle.putInt("max", 8);
                    }

                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);

                } else if (mediaType.equals("video")) {
                    //选择的是视频
                    Intent intent = new Intent(this, AlbumActivity.class);
                    // The video branch sends no current list and no cap.
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", "AskGovSubmitActivity");
                    bundle.putString("whoCalled", "video");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setupViews() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Screen width in pixels, which both chooser popups are sized from.
        screenWidth = outMetrics.widthPixels;

        // themeColor comes from the base class and is parsed three times; a malformed value throws
        // during setup.
        Drawable commitBtnDrawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, CommonUtils.dp2px(context, 4));
        bt_submit.setBackgroundDrawable(commitBtnDrawable);

        int cursorColor = Color.parseColor(themeColor);
        int lineColor = Color.parseColor(themeColor);
        EditTextUtils.setColors(ev_content, cursorColor, lineColor);
        EditTextUtils.setColors(ev_name, cursorColor, lineColor);
        EditTextUtils.setColors(ev_phone, cursorColor, lineColor);

    }

    @OnClick({R.id.bt_sign_up_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sign_up_submit:
                // Guards run in order: repeated tap, network, the submitting flag, blank name or
                // phone, then phone format. Fields are read before these checks so that
                // submitReport uses the latest text.
                if (RepeatClickGuard.isShortRepeat()) return;
                if (!InfoHelper.checkNetWork(context)) {
                    ToastUtils.showShort(context, "网络不可用，请连接网络!");
                    return;
                }
                userName = ev_name.getText().toString().trim();
                phone = ev_phone.getText().toString().trim();
                content = ev_content.getText().toString();

                if (submitting) {
                    ToastUtils.showShort(context, "正在提交报名信息，请勿频繁提交！");
                    return;
                } else if (StringUtils.isBlank(userName) || StringUtils.isBlank(phone)) {


                    // Only the first missing field is reported: a blank name hides a blank phone.
                    if (StringUtils.isBlank(userName)) {
                        ToastUtils.showShort(context, "请输入姓名");
                    } else if (StringUtils.isBlank(phone)) {
                        ToastUtils.showShort(context, "请输入联系电话");
                    }
                    return;
                } else {
                    if (!CommonUtils.isMobileNumber(phone)) {
                        ToastUtils.showShort(context, "手机号格式错误");
                        return;
                    }
                }
                // With no presenter nothing is sent and the submitting flag stays false.
                if (presenter != null) {
                    submitting = true;
                    bt_submit.setClickable(false);
                    //1、检查当前是否有视频存在，有的话则先压缩视频，压缩视频在后台处理，根据压缩结果决定是否使用压缩后的视频；2、若无视频，则直接上传文字及图片
                    if (!hasSelectedVideo(mediaList)) {
                        submitReport();
                    } else { //有视频，判断一下视屏大小，超过50M的才进行压缩
                        try {
                            AskGovGrideBean videoBean = findSelectedVideo(mediaList);
                            File videoFile = new File(videoBean.getUrl());
                            // The threshold is 50 × 1024 × 1024 = 52,428,800 bytes. A 60 MB video
                            // is compressed, a 40 MB one is uploaded as is, and a missing file
                            // also skips compression.
                            if (videoFile.exists() && videoFile.length() > 50 * 1024 * 1024) {
                                compressVideo(videoBean);
                            } else {
                                submitReport();
                            }
                        } catch (Exception e) {
                            submitReport();
                        }
                    }
                }
                break;
        }
    }

    // 压缩视频
    public void compressVideo(AskGovGrideBean videoBean) {

        // Without a cache directory the original video is uploaded.
        File dir = CacheDirUtils.getVideoCacheDir();
        if (dir == null) {
            submitReport();
            return;
        }
        showCommitDialog("正在处理视频，请稍候...");

        // The output always has the same name and is deleted first, so each compression starts
        // from an empty file.
        File scaleFile = new File(dir, "scale_video" + ".mp4");
        if (scaleFile.exists()) {
            scaleFile.delete();
        }
        final String outputPath = scaleFile.getAbsolutePath();
        final String url = videoBean.getUrl();

        // Compression runs off the UI thread. Both outcomes return to the UI thread through
        // runOnUiThread before calling submitReport, which touches views and the presenter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = true;
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(url);
                    // Integer.parseInt throws if a metadata key is missing; the catch then uploads
                    // the uncompressed video.
                    int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

                    // Example: a 1920×1080 video at 8,000,000 bps is re-encoded at 960×540 and
                    // 4,000,000 bps.
                    int newWidth = videoWidth / 2;
                    int newHeight = videoHeight / 2;

                    // 宽、高、码率都减半
                    com.hw.videoprocessor.VideoProcessor.processor(getApplicationContext())
                            .input(url)
                            .output(outputPath)
                            .outWidth(newWidth)
                            .outHeight(newHeight)
                            .bitrate(bitrate / 2)
                            .process();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitReport();
                        }
                    });
                }
                if (result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Points the first video bean at the compressed file, so that
                            // submitReport and buildVideoJson both use the new file and its
                            // length.
                            for (AskGovGrideBean bean : mediaList) {
                                if (bean != null && bean.getType() == 1) {
                                    bean.setUrl(outputPath);
                                    break;
                                }
                            }
                            //视频压缩成功后，上传刚才压缩成功的视频文件
                            submitReport();
                        }
                    });
                }
            }
        }).start();
    }

    public void compressMediaPaths() {
        // Runs on the thread that calls submitReport, which is the UI thread in every caller here.
        // A null or empty snapshot leaves the beans untouched.
        if (selectedMedia == null || selectedMedia.size() == 0) {
            return;
        }
        AskGovGrideBean bean = null;
        String cachePath = null;

        for (int i = 0; i < selectedMedia.size(); i++) {
            bean = selectedMedia.get(i);
            if (bean == null) {
                continue;
            }
            //压缩图片
            if (!StringUtils.isBlank(bean.getUrl()) && RemoteFileUtils.isCompressible(bean.getUrl())) {
                // When a compressed copy comes back, the URL and file name both switch to it. For
                // example, a cache path ending in "/abc.jpg" gives the file name "abc.jpg".
                cachePath = RemoteFileUtils.compress(bean.getUrl());
                if (!StringUtils.isBlank(cachePath)) {
                    bean.setUrl(cachePath);
                    bean.setFileName(cachePath.substring(cachePath.lastIndexOf("/") + 1));
                }
            }
            //压缩视频缩略图
            if (!StringUtils.isBlank(bean.getVideoThumbnail()) && RemoteFileUtils.isCompressible(bean.getVideoThumbnail())) {
                // Video thumbnails are compressed the same way, but the bean's file name is left
                // unchanged.
                cachePath = RemoteFileUtils.compress(bean.getVideoThumbnail());
                if (!StringUtils.isBlank(cachePath)) {
                    bean.setVideoThumbnail(cachePath);
                }
            }
        }
    }

    // 上传到服务器
    public void submitReport() {
        // Order matters: snapshot, show the dialog, compress, build the form fields, submit. The
        // snapshot includes whatever mediaList holds, the placeholder tile included when present.
        if (presenter == null) {
            return;
        }
        selectedMedia.clear();
        selectedMedia.addAll(mediaList);
        showCommitDialog("正在提交，请稍候...");
        compressMediaPaths();
        // Maps newsId to articleID, linkId to fileID, the account nickname to userName and the
        // typed name to realName.
        HashMap<String, String> bodyParams = buildParams("" + newsId, "" + linkId, userId, nickname, this.userName, this.phone, this.content);

        // buildVideoJson returns null when there is no video, so the presenter receives null in
        // that case.
        presenter.submit(bodyParams, selectedMedia, buildVideoJson(), readApp.deviceId, token,mediaType);
    }

    public HashMap<String, String> buildParams(String articleID, String fileID, String userID, String userName, String realName, String phone, String content) {
        // All values are strings; the site id comes from the application object.
        HashMap<String, String> map = new HashMap<>();
        map.put("siteID", "" + readApp.siteId);
        map.put("articleID", articleID);
        map.put("fileID", fileID);
        map.put("userID", userID);
        map.put("userName", userName);
        map.put("realName", realName);
        map.put("phone", phone);
        map.put("content", content);
        return map;
    }

    private JSONObject buildVideoJson() {
        // Uses the same video lookup as the submit path, so after compressVideo it describes the
        // compressed file.
        AskGovGrideBean videoBean = findSelectedVideo(mediaList);
        if (videoBean == null) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            // If uid is not numeric, parseInt throws at this first key; the catch then returns the
            // empty object, not null.
            json.putOpt("ssoId", Integer.parseInt(uid));
            json.putOpt("site", readApp.siteId);
            json.putOpt("name", nickname);
            json.putOpt("source", 7);
            json.putOpt("fileType", "video");
            json.putOpt("materialName", videoBean.getFileName());
            // Length in bytes read at call time; File.length gives 0 for a missing file.
            json.putOpt("materialLength", new File(videoBean.getUrl()).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    //检测当前是否已经选择了视频文件
    public boolean hasSelectedVideo(ArrayList<AskGovGrideBean> mediaList) {
        // A tile counts as a video when its type is 1 and its URL does not contain
        // "camera_default". A null URL on a non-null bean throws.
        if (mediaList != null && mediaList.size() > 0) {
            for (AskGovGrideBean bean : mediaList) {
                if (bean != null && bean.getType() == 1
                        && !bean.getUrl().contains("camera_default")) {
                    return true;
                }
            }
        }
        return false;
    }

    //从选择的图片路径列表中找到视频文件
    public AskGovGrideBean findSelectedVideo(ArrayList<AskGovGrideBean> mediaList) {
        // Uses the same test as hasSelectedVideo and returns the first match; the two must stay in
        // step, since onClick calls one and then the other.
        if (mediaList != null && mediaList.size() > 0) {
            for (AskGovGrideBean bean : mediaList) {
                if (bean != null && bean.getType() == 1
                        && !bean.getUrl().contains("camera_default")) {
                    return bean;
                }
            }
        }
        return null;
    }

    //移除mediaList中由addAddButton()添加的“+”号图标
    public void removeAddButton() {
        if (mediaList != null && mediaList.size() > 0) {
            // The loop stops at the removed placeholder; stepping the iterator on after a removal
            // would throw ConcurrentModificationException.
            for (AskGovGrideBean bean : mediaList) {
                // Removes only the first placeholder found; callers pair this with addAddButton so
                // that the placeholder stays last.
                if (bean != null && bean.getType() == 2
                        && bean.getUrl().contains("camera_default")) {
                    mediaList.remove(bean);
                    break;
                }
            }
        }
    }

    public void addAddButton() {
        // The placeholder is added only while fewer than 9 tiles exist, so a grid holding 9 items
        // has no "+" tile.
        if (mediaList != null && mediaList.size() < 9) {
            mediaList.add(new AskGovGrideBean("camera_default", "camera_default", "picture", 2));// + 一个
        }
    }

    /**
     * 目的：同步mediaList与最新返回的图片路径列表数据
     * 场景：用户添加了图片后，又看了大图（开启ImageDelActivity activity），此时mediaList与最新返回的图片路径列表数据有可能已经不一致了
     */
    public List<AskGovGrideBean> syncMediaList(ArrayList<String> pictureUrls) {
        // Works in three passes: keep videos and the pictures still in the returned list, append
        // returned paths not yet present, then move the first video to the end. Example: [A, B, V]
        // with [B, C] becomes [B, V], then [B, V, C], then [B, C, V]. A bean with a null mediaType
        // throws.
        List<AskGovGrideBean> validMediaList = new ArrayList<>();
        if (pictureUrls != null) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i) == null) {
                    continue;
                }
                if (mediaList.get(i).getMediaType().equals("video")) {
                    //如果保存的mediaList还保存着视频文件，那么直接复制
                    validMediaList.add(mediaList.get(i));
                } else if (!TextUtils.isEmpty(mediaList.get(i).getUrl()) && pictureUrls.contains(mediaList.get(i).getUrl())) {
                    validMediaList.add(mediaList.get(i));
                }
            }
        }
        // The list is refilled in place rather than replaced, because the adapter and the
        // selectedMedia logic work on this same ArrayList object.
        mediaList.clear();
        mediaList.addAll(validMediaList);

        if (pictureUrls != null) {
            for (int i = 0; i < pictureUrls.size(); i++) {
                String pictureUrl = pictureUrls.get(i);
                //不重复添加
                if (!containsMedia(pictureUrl)) {
                    AskGovGrideBean gridBean = new AskGovGrideBean(pictureUrl, new File(pictureUrl).getName(), "picture", 0);
                    mediaList.add(gridBean);
                }
            }
        }

        for (AskGovGrideBean bean : mediaList) {
            if (bean != null && bean.getType() == 1) { //视频不可能为default,所以此处不判断
                //替换位置
                mediaList.remove(bean);
                mediaList.add(bean);
                break;
            }
        }

        return mediaList;
    }


    public boolean containsMedia(String mPath) {
        // Matching uses contains, not equals: a stored "/a/b.jpg" matches "b.jpg". An empty or
        // null path never matches.
        if (!TextUtils.isEmpty(mPath)) {
            for (int i = 0; i < mediaList.size(); i++) {
                AskGovGrideBean mediaBean = mediaList.get(i);
                if (mediaBean != null && !TextUtils.isEmpty(mediaBean.getUrl()) && mediaBean.getUrl().contains(mPath)) {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<String> getPictureUrls() {

        ArrayList<String> pictureList = new ArrayList<>();
        if (mediaList != null && mediaList.size() > 0) {
            for (AskGovGrideBean bean : mediaList) {
                // Requires type 0 and mediaType "picture", so the placeholder (type 2) and videos
                // are left out.
                if (bean != null && bean.getType() == 0
                        && bean.getMediaType().equals("picture")) {
                    pictureList.add(bean.getUrl());
                }
            }
        }
        return pictureList;
    }

    public int indexOfUrl(ArrayList<String> urls, String url) {

        // Returns -1 when the URL is absent; blank entries are skipped.
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {

                if (!StringUtils.isBlank(urls.get(i)) && urls.get(i).equals(url)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is ignored.
        if (grantResults.length == 0) return;

        // Code 2 relaunches the same camera intent that openCamera builds. Any other code,
        // including 1 from pickMedia, shows a toast instead.
        if (requestCode == 2) { //相机权限请求返回
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                String imgPath = Environment.getExternalStorageDirectory() + "/examplenews/images/tmp.jpg";
                photoPath = imgPath;
                File photoFile = new File(imgPath);
                if (!photoFile.exists()) {
                    photoFile.getParentFile().mkdirs();  //多级目录创建；文件父级不存在时创建目录
                } else {
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                }

                photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort(this, "请开启相机权限!");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            Log.d(className, "onActivityResult BBB-requestCode:" + requestCode);
            switch (requestCode) {
                case 100: { //拍照返回
                    mediaType = "picture";
                    // Returns before touching the grid when external storage is not mounted.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }

                    // Loads the captured photo from photoUri through BitmapLoader with 400 and
                    // 400, and saves it under a name made from System.currentTimeMillis(). A blank
                    // result adds no tile.
                    String imgPath = ImageFileSaver.save(BitmapLoader.load(this, photoUri, 400, 400), System.currentTimeMillis() + ".jpg");
                    if (!StringUtils.isBlank(imgPath)) {
                        removeAddButton();
                        mediaList.add(new AskGovGrideBean(imgPath, new File(imgPath).getName(), "picture", 0));
                        addAddButton();
                    }
                    if (mediaAdapter != null) {
                        mediaAdapter.setItems(mediaList);
                        mediaAdapter.notifyDataSetChanged();
                    } else {
                        mediaAdapter = new GridImageAdapter(this, mediaList);
                    }
                    break;
                }
                case 200: { //相册浏览返回
                    // Assumes the album returns extras; any media type containing "pic" is
                    // normalised to "picture".
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    if(mediaType.contains("pic")){
                        mediaType = "picture";
                    }
                    if ("picture".equals(mediaType)) {
                        // A picture result replaces the picture set through syncMediaList and
                        // leaves the video tile in place.
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (dataList != null) {
                            removeAddButton();
                            syncMediaList(dataList);
                            addAddButton();
                        }
                        if (mediaAdapter != null) {
                            mediaAdapter.setItems(mediaList);
                        } else {
                            mediaAdapter = new GridImageAdapter(this, mediaList);
                        }
                    } else if ("video".equals(mediaType)) {
                        videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        // Both lists must be non-empty; otherwise the method returns before the
                        // adapter is refreshed.
                        if (videoThumbnails == null || videoThumbnails.size() == 0 || dataList == null || dataList.size() == 0) return;

                        if (dataList != null) {
                            removeAddButton();
                            for (int i = 0; i < dataList.size(); i++) {
                                String thumbnail = "";
                                if (videoThumbnails != null && i < videoThumbnails.size()) {
                                    thumbnail = videoThumbnails.get(i);
                                }
                                // Each returned path becomes a type 1 bean paired with the
                                // thumbnail at the same index.
                                mediaList.add(new AskGovGrideBean(dataList.get(i), thumbnail, new File(dataList.get(i)).getName(), "video", 1));
                            }
                            addAddButton();
                        }
                        if (mediaAdapter != null) {
                            mediaAdapter.setItems(mediaList);
                        } else {
                            mediaAdapter = new GridImageAdapter(this, mediaList);
                        }
                    }
                    mediaAdapter.notifyDataSetChanged();
                    break;
                }
                case 300: {
                    //得到最新的图片/视频列表

                    int clickPosition = data.getIntExtra("position", -1);
                    //需要区分视频还是图片
                    String materialType = data.getStringExtra("mediaType");

                    String targetPath = null;
                    //如果当前选中的是视频
                    if ("video".equals(materialType)) {
                        // Videos come back under "videoPath" and pictures under "pictureUrl"; the
                        // tile to delete is matched by this path, not by the returned position.
                        targetPath = data.getStringExtra("videoPath");
                    } else {//如果当前选中的是图片
                        targetPath = data.getStringExtra("pictureUrl");
                    }

                    removeAddButton();
                    for (AskGovGrideBean bean : mediaList) {
                        // A null targetPath matches nothing, leaving the list as it was apart from
                        // the placeholder being re-added at the end.
                        if (bean != null && bean.getUrl().equals(targetPath)) {
                            mediaList.remove(bean);
                            break;
                        }
                    }

                    addAddButton();

                    if (mediaAdapter != null) {
                        mediaAdapter.setItems(mediaList);
                        mediaAdapter.notifyDataSetChanged();
                    } else {
                        mediaAdapter = new GridImageAdapter(this, mediaList);
                    }
                    break;
                }
            }
        }
    }
}
