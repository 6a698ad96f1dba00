/*
 * Shows the signed-in member's profile and lets the user change nickname, sex, birthday and head
 * image, bind or unbind third-party accounts, log out or cancel the account. Account data from
 * readApp or the cache is copied into edit fields by fillFromAccount and shown by
 * fillUserInfoViews. Edits go to accountPresenter through submitUserInfo, and its LoginView and
 * ProfileEditView callbacks write results back into views, bind flags and cache entries keyed by
 * ReaderApplication.siteId. A head change runs from the popup through camera or gallery, a
 * SelectImageActivity crop, setHeadBitmap and uploadHeadImage, chained by request codes in
 * onActivityResult. The activity registers with EventBus in initData and unregisters in onDestroy,
 * and a sticky MemberSession.AccountBox reruns refreshUserInfo.
 */
package com.galvovex.product.memberCenter.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ModifyUserInfoPopup;
import com.galvovex.product.activity.SelectImageActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.home.bean.OutLoginBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.event.MemberApi;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.ShareLoginPresenter;
import com.galvovex.product.memberCenter.presenter.ThirdPartyLoginPresenter;
import com.galvovex.product.memberCenter.view.LoginView;
import com.galvovex.product.memberCenter.view.ProfileEditView;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringCallback;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料界面
 */
public class PersonalInfoActivity extends BaseActivity implements LoginView, ProfileEditView, StringCallback {
    /**
     * Needed permissions.
     */
    private static String[] cameraPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
            .permission.CAMERA};
    /**
     * Both permission arrays are requested under request code 1, so onRequestPermissionsResult
     * cannot tell which flow asked. It reads grantResults by position in whichever array was sent.
     */
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
            .permission.WRITE_EXTERNAL_STORAGE};
    @Bind(R.id.img_right_submit)
    View imgRightSubmit;
    @Bind(R.id.personal_info_head)
    NewUIRoundImageView personalInfoHead;
    @Bind(R.id.personal_info_change_head)
    RelativeLayout personalInfoChangeHead;
    @Bind(R.id.personal_info_et_username)
    TypefaceEditText personalInfoEtUserName;
    @Bind(R.id.personal_info_et_nickname)
    TypefaceEditText personalInfoEtNickname;
    @Bind(R.id.personal_info_et_email)
    TypefaceEditText personalInfoEtEmail;
    @Bind(R.id.personal_info_btn_edit_password)
    LinearLayout personal_info_btn_edit_password;
    @Bind(R.id.personal_info_btn_bind_qq)
    View personalInfoBtnBindQQ;
    @Bind(R.id.personal_info_btn_bind_wechat)
    View personalInfoBtnBindWechat;
    @Bind(R.id.personal_info_btn_bind_weibo)
    View personalInfoBtnBindWeibo;
    @Bind(R.id.et_mobilephone)
    TypefaceEditText personalInfoEtMoilephone;
    @Bind(R.id.personal_info_btn_bind_third_account)
    View personal_info_btn_bind_third_account;
    @Bind(R.id.personal_info_btn_bind_qq_img)
    ImageView img_qq;
    @Bind(R.id.personal_info_btn_bind_wechat_img)
    ImageView img_wechat;
    @Bind(R.id.personal_info_btn_bind_weibo_img)
    ImageView img_weibo;
    @Bind(R.id.personal_info_btn_bind_main_account)
    Button personalInfoBindMainAccount;
    @Bind(R.id.personal_info_btn_logout)
    TypefaceButton personalInfoLogout;
    @Bind(R.id.personal_info_et_sex)
    TypefaceEditText personalSex;
    @Bind(R.id.personal_info_et_birthday)
    TypefaceEditText personalBirthday;
    @Bind(R.id.wechant_switch)
    ShSwitchView wechatSwitch;
    @Bind(R.id.qq_switch)
    ShSwitchView qqSwitch;
    @Bind(R.id.sina_switch)
    ShSwitchView SinaSwitch;
    @Bind(R.id.sns_layout)
    LinearLayout snsLayout;
    @Bind(R.id.qq_layout)
    RelativeLayout qq_layout;
    @Bind(R.id.wechant_layout)
    RelativeLayout wechant_layout;
    @Bind(R.id.sina_layout)
    RelativeLayout sina_layout;
    @Bind(R.id.wechat_nickname)
    TypefaceTextView wechat_nickname;
    @Bind(R.id.qq_nickname)
    TypefaceTextView qq_nickname;
    @Bind(R.id.sina_nickname)
    TypefaceTextView sina_nickname;

    //注销账号
    @Bind(R.id.layout_unregister)
    RelativeLayout layout_unregist;
    /**
     * The signed-in account. It stays null until refreshUserInfo or showBoundAccounts fills
     * it. Many click paths dereference it directly, so they assume a logged-in state.
     */
    private Account account8 = null;
    /**
     * Created in initListeners with this activity passed in. It handles profile updates, bind-info
     * fetches, third-party login or unbinding, and logout. Its results arrive through the
     * LoginView and ProfileEditView methods below.
     */
    private ShareLoginPresenter accountPresenter = null;
    private ThirdPartyLoginPresenter thirdPartyPresenter = null;
    private SharedPreferences userInfoPrefs = null;
    /**
     * Edit state copied from the account by fillFromAccount and changed by the dialogs.
     * submitUserInfo sends uid, nickname, sex and birthday from these fields, not from the views.
     */
    private String userId;
    private String nickname;
    private String sex;
    private String email;
    private String phone;
    private String birthday;
    private String headUrl;
    /**
     * Current bind state per platform, set by showBoundAccounts and the set...Bound callbacks. It
     * drives the switch display, the icon alpha and whether a row tap binds or asks to unbind.
     */
    private boolean qqBound = false;
    private boolean wechatBound = false;
    private boolean weiboBound = false;
    /**
     * 0 pairs with 男 and sex "1", 1 with 女 and sex "2". showSexPicker uses it to preselect a radio
     * button.
     */
    private int sexIndex;
    /**
     * Request codes that onActivityResult uses to tell camera, gallery and crop results apart.
     * They must stay distinct from each other and from the 100 used for account cancelling.
     */
    protected int cameraRequestCode = 1000;
    protected int pickRequestCode = 1001;
    protected int cropRequestCode = 1002;
    private String picturePath;
    /**
     * Static, so the URI the camera writes to outlives this instance within the process. The
     * camera branch of onActivityResult reads the photo from here rather than from the result
     * intent.
     */
    private static Uri tempPhotoUri;
    private String photoFileName;
    private String cameraPhotoPath;
    /**
     * Assigned both by showLoading and by the upload onStart. hideLoading dismisses only the
     * dialog currently stored here.
     */
    private ProgressDialog progressDialog;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (personalInfoHead != null) {
                        Glide.with(context).load(Integer.valueOf(R.drawable.me_icon_head)).asBitmap().into(personalInfoHead);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private BitmapFactory.Options bitmapOptions;
    private MaterialDialog nicknameDialog;
    private MaterialDialog sexDialog;
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    protected String clipImagePath;
    private MaterialDialog unbindDialog;
    private MaterialDialog unbindSuccessDialog;
    private ModifyUserInfoPopup modifyPopup;
    /**
     * Dismisses the head popup before acting, which also runs its dismiss listener and sets the
     * window alpha back to 1.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            modifyPopup.dismiss();
            switch (v.getId()) {
                case R.id.modify_userinfo_take_photo:
                    launchImageSource("take");
                    break;
                case R.id.modify_userinfo_pick_photo:
                    openGallery();
                    break;
            }
        }
    };
    /**
     * Turns the picked date into the year-MM-DD string kept in birthday and submits it at once.
     * There is no separate confirm step after picking.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Work is done only while the picker view is on screen; a call after it has left the
            // screen changes nothing.
            if (view.isShown()) {
                birthYear = year;
                String realMonth;
                // monthOfYear is zero-based. 8 becomes birthMonth 9 and text "09", while 9 becomes
                // 10 and text "10" with no padding.
                if (monthOfYear < 9) {
                    birthMonth = monthOfYear + 1;
                    realMonth = "0" + birthMonth;
                } else {
                    birthMonth = monthOfYear + 1;
                    realMonth = String.valueOf(birthMonth);
                }
                String realDay;
                // Days 1 to 9 get a leading zero, so 5 becomes "05", while 12 stays "12".
                if (dayOfMonth < 10) {
                    birthDay = dayOfMonth;
                    realDay = "0" + birthDay;
                } else {
                    birthDay = dayOfMonth;
                    realDay = String.valueOf(birthDay);
                }
                // From here on birthMonth holds the zero-based month, the same base Calendar.MONTH
                // has in showBirthdayPicker. The string keeps the one-based month.
                birthMonth = monthOfYear;
                birthday = birthYear + "-" + realMonth + "-" + realDay;
                submitUserInfo();
            }
        }
    };

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_personal_info;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Hides the submit icon, so the img_right_submit case in onClick, which checks visibility,
     * does nothing. Registering with EventBus delivers any pending sticky AccountBox to
     * refreshLoginInfo right away. refreshUserInfo then skips the bind-info fetch while
     * accountPresenter is still null.
     */
    @Override
    protected void initData() {
        imgRightSubmit.setVisibility(View.GONE);
        personalInfoEtNickname.addTextChangedListener(new NicknameLengthWatcher());
        EventBus.getDefault().register(this);
        applyThemeColor();
    }

    private void applyThemeColor() {
        // themeColor must be a string that Color.parseColor accepts, such as "#RRGGBB". Otherwise
        // each of these calls throws IllegalArgumentException.
        personalInfoBindMainAccount.setTextColor(Color.parseColor(themeColor));
        Drawable bg = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), 0, 0, 0, 0, 6);
        personalInfoLogout.setBackgroundDrawable(bg);
        wechatSwitch.setTintColor(Color.parseColor(themeColor));
        qqSwitch.setTintColor(Color.parseColor(themeColor));
        SinaSwitch.setTintColor(Color.parseColor(themeColor));
        // isLogin false means nobody is signed in, so the button offers login instead of logout.
        if (!ReaderApplication.isLogin)
            personalInfoLogout.setText("立即登录");
        else
            personalInfoLogout.setText("退出登录");

    }

    @Override
    protected void initListeners() {
        // Creates the presenter before loading the user data, so refreshUserInfo can request bind
        // info in the same pass.
        userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        accountPresenter = new ShareLoginPresenter(this);
        accountPresenter.stop();
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // account8 and the edit fields are refreshed only while logged in. When logged out they
        // keep what they held before, and so does headUrl.
        if (ReaderApplication.isLogin) {
            account8 = readApp.getAccountInfo();
            fillFromAccount(account8);
        }
        if (headUrl != null && !headUrl.equals("")) {
            // With readApp.settingsHelper.isEditing set, the remote head loads only when isWifi is
            // also set; otherwise the default drawable is shown. Without isEditing it always
            // loads, with the default drawable as placeholder.
            if (readApp.settingsHelper.isEditing) {
                if (readApp.settingsHelper.isWifi) {
                    Glide.with(context).load(headUrl).asBitmap().placeholder(R.drawable.me_icon_head)
                            .into(personalInfoHead);
                } else {
                    personalInfoHead.setImageResource(R.drawable.me_icon_head);
                }
            } else {
                Glide.with(context).load(headUrl).asBitmap().placeholder(R.drawable.me_icon_head)
                        .into(personalInfoHead);
            }
            if (isGrayMode) {
                personalInfoHead.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
        } else {
            // A null or empty headUrl sets the default as the background rather than the image, so
            // a bitmap set later draws over it.
            personalInfoHead.setBackgroundResource(R.drawable.me_icon_head);
        }
        fillUserInfoViews();
        // Bind info is fetched only with an account to ask about. The result arrives later in
        // showBoundAccounts.
        if (accountPresenter != null && account8 != null) {
            accountPresenter.fetchBindInfo(account8, ReaderApplication.versionName);
        }
    }

    /**
     * Takes the bind-info JSON from the presenter, or null to fall back on the cached copy.
     * Non-null data is cached before parsing, so getOtherAccountOid reads the latest copy. For a
     * third-party-login account the section is hidden and no parsing or hideLoading happens. In
     * every case the switches are synced to the flags at the end.
     */
    @Override
    public void showBoundAccounts(String data) {
        if (account8 == null) {
            // When account8 was never filled, the cached login JSON is used instead. If that gives
            // null too, only refreshBindSwitches runs.
            account8 = Account.objectFromData(cache.getAsString("login_siteID_" + ReaderApplication.siteId));
        }
        if (account8 != null) {
            if (account8.getIsThirdPartyLogin()) {
                snsLayout.setVisibility(View.GONE);
            } else {
                snsLayout.setVisibility(View.VISIBLE);
                JSONObject json;
                try {
                    if (data == null) {
                        data = cache.getAsString("other_accounts_siteID_" + ReaderApplication.siteId);
                    } else {
                        cache.put("other_accounts_siteID_" + ReaderApplication.siteId, data);
                    }

                    if (!StringUtils.isBlank(data)) {
                        // Expects data to hold one object per bound platform with a nickname. For
                        // example, data with only a tencent_QQ entry sets qqBound to true, sets
                        // the other two to false and clears their nickname labels.
                        json = new JSONObject(data).getJSONObject("data");
                        if (json.has("sina_weibo")) {
                            weiboBound = true;
                            JSONObject jsonObject = json.getJSONObject("sina_weibo");
                            sina_nickname.setText(jsonObject.getString("nickname"));
                        } else {
                            weiboBound = false;
                            sina_nickname.setText("");
                        }
                        if (json.has("tencent_wechat")) {
                            wechatBound = true;
                            JSONObject jsonObject = json.getJSONObject("tencent_wechat");
                            wechat_nickname.setText(jsonObject.getString("nickname"));
                        } else {
                            wechatBound = false;
                            wechat_nickname.setText("");
                        }
                        if (json.has("tencent_QQ")) {
                            qqBound = true;
                            JSONObject jsonObject = json.getJSONObject("tencent_QQ");
                            qq_nickname.setText(jsonObject.getString("nickname"));
                        } else {
                            qqBound = false;
                            qq_nickname.setText("");
                        }
                    }
                } catch (JSONException e) {
                    // A missing nickname or malformed JSON lands here. Platforms checked after the
                    // failing one keep their earlier flags and labels.
                    e.printStackTrace();
                }
                // Icons follow the flags as they stand after parsing. When data was blank, these
                // are the flags from before.
                updateBindIcons(qqBound, weiboBound, wechatBound);
                hideLoading();
            }
        }
        refreshBindSwitches();
    }

    public void updateBindIcons(boolean qqButtonHolder, boolean sinaButtonHolder, boolean wechatButtonHolder) {
        // Bound platforms are drawn fully opaque, unbound ones at 0.3 alpha.
        if (qqButtonHolder) {
            personalInfoBtnBindQQ.setAlpha(1.0f);
        } else {
            personalInfoBtnBindQQ.setAlpha(0.3f);
        }
        if (sinaButtonHolder) {
            personalInfoBtnBindWeibo.setAlpha(1.0f);
        } else {
            personalInfoBtnBindWeibo.setAlpha(0.3f);
        }
        if (wechatButtonHolder) {
            personalInfoBtnBindWechat.setAlpha(1.0f);
        } else {
            personalInfoBtnBindWechat.setAlpha(0.3f);
        }
    }

    /**
     * Each call builds a new dialog and replaces the stored reference. Only the stored dialog can
     * later be closed by hideLoading.
     */
    @Override
    public void showLoading() {
        Log.e("TAG", "showLoading~~~~~~~~~~~<><><><<><><><~~~~~~~~~~~~");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...请稍后");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        Log.e("TAG", "hideLoading~~~~~~~~~~~~~~~~~~~~~~~");
        // Does nothing when no dialog is stored, so onDestroy and the callbacks may call it
        // without a matching show.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showException(String s) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String err) {
        ToastUtils.showShort(this, err);
    }

    /**
     * Posts the account as a sticky AccountBox, so subscribers that register later still receive
     * it. This activity is registered as well, so its refreshLoginInfo also receives the post.
     */
    @Override
    public void onAccountLoaded(Account account, boolean isThirdPartyLogin) {
        EventBus.getDefault().postSticky(new MemberSession.AccountBox(account));
        hideLoading();
        finish();
    }

    /**
     * Removes the cached login and clears the global login flag. It then posts a sticky null
     * AccountBox, so current and later subscribers see no account.
     */
    @Override
    public void onLoggedOut() {
        cache.remove("login_siteID_" + ReaderApplication.siteId);
        ReaderApplication.isLogin = false;
        EventBus.getDefault().postSticky(new MemberSession.AccountBox(null)); // broadcast
        hideLoading();
        finish();
    }

    /**
     * The three setters keep each flag and its switch in step. canUnbindThirdParty,
     * toggleThirdPartyBinding and buildUnbindSuccessText read the flags.
     */
    @Override
    public void setQqBound(boolean bound) {
        qqBound = bound;
        qqSwitch.setOn(qqBound);
    }

    @Override
    public void setWechatBound(boolean bound) {
        wechatBound = bound;
        wechatSwitch.setOn(wechatBound);
    }

    @Override
    public void setWeiboBound(boolean bound) {
        weiboBound = bound;
        SinaSwitch.setOn(weiboBound);
    }

    /**
     * An alpha of 0.5 dims the whole window behind the head popup, and the popup's dismiss
     * listener sets it back to 1.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Only this exact success text counts as success; any other message is shown as a toast. On
     * success the account is updated from the edit fields that submitUserInfo sent, not re-read
     * from the server.
     */
    @Override
    public void showProfileUpdateResult(String message) {
        if ("修改资料成功！".equals(message)) {
            Account account = getAccount2();
            account.getMember().setNickname(nickname);
            account.getMember().setBirthday(birthday);
            account.getMember().setSex(sex);
            if (!StringUtils.isBlank(message)) {
                ToastUtils.showShort(context, message);
            }
            // The cached login JSON is replaced with the updated account, so later reads of
            // login_siteID_ see the new profile.
            cache.remove("login_siteID_" + ReaderApplication.siteId);
            cache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
            // 昵称含反斜杠时先转换再显示
            if (account.getMember().getNickname().contains("\\")) {
                personalInfoEtNickname.setText(StringUtils2.unescape(nickname));
            } else {
                personalInfoEtNickname.setText(nickname);
            }
            personalBirthday.setText(birthday);
            if (!TextUtils.isEmpty(sex)) {
                // Sex "1" shows 男 with index 0 and "2" shows 女 with index 1. Any other non-empty
                // value leaves the view and the index unchanged.
                if (sex.equals("1")) {
                    personalSex.setText("男");
                    sexIndex = 0;
                } else if (sex.equals("2")) {
                    personalSex.setText("女");
                    sexIndex = 1;
                }
            } else {
                sex = "";
                personalSex.setText("");
                personalSex.setHint("请选择性别");
            }
        } else {
            ToastUtils.showShort(this, message);
        }
    }

    /**
     * Uploads the cropped file at finalPath as the new head image. account8 must be set, because
     * the URL is built from its user id. On success the returned head URL goes into the account,
     * the cache and a sticky AccountBox, the file is deleted and the activity finishes. On failure
     * the preview is reset through handler message 1 and the file is deleted as well.
     */
    public void uploadHeadImage(final String finalPath) {
        Log.i("uploadImage", "uploadImage: 修改头像");
        String url = MemberApi.getInstance().getUploadPortraitUrl(account8.getMember().getUserid());
        HttpRequestManager.getInstance().uploadImage(url, finalPath, new LoadCallback<String>() {
            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(PersonalInfoActivity.this);
                progressDialog.setMessage("正在提交...请稍后");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onFailure2(String strMsg) {
                // A local copy is checked because onDestroy may already have set the field to
                // null.
                Handler h = handler;
                if (h != null) {
                    h.sendMessage(h.obtainMessage(1));
                }
                Log.e("uploadUserHeadImage", "upload user head image failed : " + strMsg);
                ToastUtils.showShort(PersonalInfoActivity.this, "更新头像失败，请稍后再试");
                hideLoading();
                deleteCachedFile(finalPath);
            }

            @Override
            public void onSuccess(String result) {
                Log.i(className, className + "-uploadImage-" + result);
                String newFaceUrl = "";
                // A null ResultBean skips all of the success handling below.
                ResultBean resultBean = ResultBean.objectFromData(result);
                if (resultBean != null) {
                    try {
                        // A payload without "head", or one that fails to parse, leaves newFaceUrl
                        // as the empty string, and that empty value is stored as the head.
                        JSONObject jsonObject = new JSONObject(resultBean.data.toString());
                        newFaceUrl = jsonObject.optString("head");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    account8 = getAccount2();
                    account8.getMember().setHead(newFaceUrl);
                    updateAccountInfo(new Gson().toJson(account8));
                    deleteCachedFile(finalPath);
                    // This activity is registered for sticky AccountBox events, so the post also
                    // reaches its own refreshLoginInfo.
                    EventBus.getDefault().postSticky(new MemberSession.AccountBox(account8)); // broadcast
                    // The toast, the dialog and the screen are handled on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(context, "更新头像成功");
                            hideLoading();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Deletes the file and then its parent directory. File.delete removes a directory only when it
     * is empty, so a parent that still holds other files stays.
     */
    private void deleteCachedFile(String finalPath) {
        // 删除裁剪过的图片及其所在目录
        File file = new File(finalPath);
        if (file.exists()) {
            file.delete();
            if (file.getParentFile().exists()) {
                file.getParentFile().delete();
            }
        }
    }

    /**
     * Shows account8 in the views. When account8 is null it returns and leaves the views as they
     * were.
     */
    private void fillUserInfoViews() {
        if (null == account8) {
            return;
        }
        personalInfoEtUserName.setText(account8.getMember().getUsername());
        personalInfoEtUserName.setEnabled(false); // 不可修改
        // 昵称含反斜杠时先转换再显示
        if (account8.getMember().getNickname().contains("\\")) {
            personalInfoEtNickname.setText(StringUtils2.unescape(account8.getMember().getNickname()));
        } else {
            personalInfoEtNickname.setText(account8.getMember().getNickname());
        }
        personalInfoEtEmail.setText(account8.getMember().getEmail());
        personalInfoEtEmail.setEnabled(false); // 邮箱不可修改
        personalBirthday.setText(account8.getMember().getBirthday());
        if (!TextUtils.isEmpty(account8.getMember().getPhone())) {
            String phone = account8.getMember().getPhone();
            // Masks the middle four digits of an eleven-digit run, so "12345678901" becomes
            // "123****8901". A number with fewer than eleven consecutive digits is shown
            // unchanged.
            if (!TextUtils.isEmpty(phone))
                phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            personalInfoEtMoilephone.setText(phone);
        }
        // The password-change row is hidden when readApp.isThirdPartyLogin is true.
        if (readApp.isThirdPartyLogin) {
            personal_info_btn_edit_password.setVisibility(View.GONE);
        } else {
            personal_info_btn_edit_password.setVisibility(View.VISIBLE);
        }
        // This local sex shadows the field. The field is written only in the empty case, so a
        // non-empty account sex reaches the field only through fillFromAccount.
        String sex = account8.getMember().getSex();
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("1")) {
                personalSex.setText("男");
                sexIndex = 0;
            } else if (sex.equals("2")) {
                personalSex.setText("女");
                sexIndex = 1;
            }
        } else {
            personalSex.setText("");
            personalSex.setHint("请选择性别");
            this.sex = "";
        }
    }

    /**
     * Limits the nickname field to 13 characters. Whenever the text before an edit was already
     * longer than 13, it deletes the character just before the cursor.
     */
    class NicknameLengthWatcher implements TextWatcher {
        private final int maxLength = 13;
        private int selectionStart;
        private int selectionEnd;
        private CharSequence previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = personalInfoEtNickname.getSelectionStart();
            selectionEnd = personalInfoEtNickname.getSelectionEnd();
            if (previousText.length() > maxLength && previousText.length() > 0) {
                try {
                    // With no selection this removes the character before the cursor. For example,
                    // a cursor at 15 removes index 14. A cursor at 0 gives a start of -1, and the
                    // resulting exception is caught.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // setText runs this watcher again with the shortened text. The cursor is then
                    // moved back to where it was before the deletion.
                    personalInfoEtNickname.setText(s);
                    personalInfoEtNickname.setSelection(tempSelection);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only events whose first field equals 400004 are handled. The payload is taken as the phone
     * number and masked the same way as in fillUserInfoViews, and an empty payload leaves the
     * field unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePhone(MemberSession.IntPairBoxR p) {
        if (p.first == 400004) {
            String phone = (String) p.payload;
            if (!TextUtils.isEmpty(phone)) {
                phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                personalInfoEtMoilephone.setText(phone);
            }
        }
    }

    @OnClick({R.id.personal_info_et_nickname, R.id.personal_info_et_sex, R.id.personal_info_et_birthday, R.id.et_mobilephone, R.id.personal_info_btn_edit_password,
            R.id.img_right_submit, R.id.personal_info_change_head, R.id.wechant_layout, R.id.qq_layout, R.id.sina_layout,
            R.id.personal_info_btn_bind_qq_img, R.id.personal_info_btn_bind_wechat_img, R.id.personal_info_btn_bind_weibo_img, R.id.personal_info_btn_logout, R.id.layout_unregister,
            R.id.personal_info_btn_bind_main_account})
    public void onClick(View v) {
        // Each id in the @OnClick list is wired by the generated ViewBinder, which forwards the
        // click here. The case is chosen by view id alone.
        switch (v.getId()) {
            case R.id.layout_unregister://注销账号 onclick
                // Request code 100 is matched with result code 100 in onActivityResult, which then
                // finishes this screen with result 100.
                Intent intent_unregister = new Intent(this, CancelRegisterActivity.class);
                startActivityForResult(intent_unregister, 100);
                break;
            case R.id.personal_info_et_nickname:
                showNicknameDialog();
                break;
            case R.id.personal_info_et_sex:
                showSexPicker();
                break;
            case R.id.personal_info_et_birthday:
                showBirthdayPicker();
                break;
            case R.id.et_mobilephone:
                // account8 is used whenever isLogin is set, so the login flag and account8 must
                // agree here.
                if (ReaderApplication.isLogin) {
                    if (account8.getIsThirdPartyLogin()) {
                        startActivity(new Intent(this, BindMainAccountActivity.class));
                    } else {
                        Intent intent = new Intent(this, BindPhoneActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.personal_info_btn_edit_password:
                if (!ReaderApplication.isLogin) {
                    Intent intent = new Intent(this, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intentEditPassword = new Intent(this, EditPasswordActivity.class);
                    startActivity(intentEditPassword);
                }
                break;
            case R.id.img_right_submit:
                // The visibility check keeps the submit icon inert while initData's GONE setting
                // holds.
                if (imgRightSubmit.getVisibility() == View.VISIBLE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    submitUserInfo();
                }
                break;
            case R.id.personal_info_change_head:

                if (ReaderApplication.isLogin) {
                    if (getWindow().peekDecorView() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    // The popup is sized from the screen width. The window is dimmed before the
                    // popup shows and is restored in its dismiss listener.
                    WindowManager wm = this.getWindowManager();
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    int screenWidth = metrics.widthPixels;
                    int screenHeight = metrics.heightPixels;
                    modifyPopup = new ModifyUserInfoPopup(this, screenWidth, popupClickListener, isGrayMode);
                    setWindowAlpha(0.5f);
                    modifyPopup.showAtLocation((View) findViewById(R.id.personal_info_change_head), Gravity.CENTER, 0, 0);
                    modifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1f);
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this,NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.wechant_layout:
                // Row taps go through toggleThirdPartyBinding, which can ask for confirmation
                // before unbinding. The image taps below call login directly with the current flag
                // and no confirmation.
                toggleThirdPartyBinding("tencent_wechat");
                break;
            case R.id.qq_layout:
                toggleThirdPartyBinding("tencent_QQ");
                break;
            case R.id.sina_layout:
                toggleThirdPartyBinding("sina_weibo");
                break;
            case R.id.personal_info_btn_bind_qq_img:
                accountPresenter.login("tencent_QQ",
                        account8,
                        qqBound,
                        getOtherAccountOid("tencent_QQ"),
                        ReaderApplication.versionName);
                break;
            case R.id.personal_info_btn_bind_wechat_img:
                accountPresenter.login("tencent_wechat",
                        account8,
                        wechatBound,
                        getOtherAccountOid("tencent_wechat"),
                        ReaderApplication.versionName);
                break;
            case R.id.personal_info_btn_bind_weibo_img:
                accountPresenter.login("sina_weibo",
                        account8,
                        weiboBound,
                        getOtherAccountOid("sina_weibo"),
                        ReaderApplication.versionName);
                break;
            case R.id.personal_info_btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after focusing and selecting the field at fault. Only the nickname is
     * required.
     */
    private boolean validateInput() {
        if (StringUtils.isBlank(nickname)) {
            ToastUtils.showShort(this, "昵称不能为空");
            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
            return false;
        }
        // 邮箱为非必填项，填写时才校验格式
        if (!StringUtils.isBlank(email) && !CommonUtils.isEmail(email)) {
            ToastUtils.showShort(this, "邮箱格式不正确");
            personalInfoEtEmail.requestFocus();
            personalInfoEtEmail.selectAll();
            return false;
        }
        return true;
    }

    /**
     * Returns without a request when logged out or when validation fails. The dialogs that call it
     * still close afterwards.
     */
    private void submitUserInfo() {
        if (!ReaderApplication.isLogin) {
            return;
        }
        if (!validateInput()) {
            return;
        }

        // LinkedHashMap keeps insertion order, so the request carries uid, nickname, sex when
        // present, and then birthday.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("uid", userId);
        params.put("nickname", nickname);
        if (!StringUtils.isBlank(sex)) {
            params.put("sex", sex);
        }
        params.put("birthday", birthday);
        // The presenter call depends only on whether sex was added. A blank sex, such as the ""
        // that fillUserInfoViews sets for an account without one, goes to updateProfileBrief.
        if (params.containsKey("sex")) {
            accountPresenter.updateProfile(params, ReaderApplication.versionName);
        } else {
            accountPresenter.updateProfileBrief(params, ReaderApplication.versionName);
        }
    }

    /**
     * If either storage permission is missing, both are requested and the method returns. The
     * permission result only shows a toast, so the user has to choose the gallery again after
     * granting.
     */
    private void openGallery() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
            return;
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, pickRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles permissions the same way as openGallery, but with the camera pair.
     */
    private void launchImageSource(String type) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, cameraPermissions, 1);
            return;
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, cameraPermissions, 1);
            return;
        }
        try {
            if (type.equals("take")) {
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                // Inserts an empty image entry into MediaStore and keeps its URI, so the camera
                // app writes the photo there. The camera branch of onActivityResult reads it back
                // through tempPhotoUri.
                tempPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                launchCamera(this, cameraRequestCode, tempPhotoUri);
            } else if (type.equals("pick")) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media
                        .EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, pickRequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the system camera and, when a URI is given, directs its output there. The grant flags
     * let the camera app write to that content URI. Without a URI the camera returns only a small
     * thumbnail in the result intent.
     */
    public static void launchCamera(Activity activity, int requestCode, Uri tempPhotoUri) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (tempPhotoUri != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        activity.startActivityForResult(cameraIntent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission flows use code 1. A denial at index 0 shows the storage message.
        // Otherwise a denial at index 1 shows the camera message; index 1 is CAMERA in the camera
        // pair and WRITE_EXTERNAL_STORAGE in the storage pair.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort(context, "您需要同意开启存储权限");
            } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort(context, "您需要同意开启相机权限");
            }
        }
    }

    /**
     * Chains the head flow. Gallery and camera results each start SelectImageActivity with
     * cropRequestCode, and the crop result goes to setHeadBitmap. The 100/100 pair ends the
     * account-cancel flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理圖庫
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();            //获取系统返回的照片的Uri
            picturePath = getImagePathFromUri(selectedImage);

            // The DATA column holds a file path. If the cursor, its first row or the column is
            // missing, path stays null and the flow stops with a toast.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};    //从系统表中查询指定Uri对应的照片
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String path = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
            if (path == null) {
                Toast.makeText(this, "图片创建失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i("test", "从图库中的图片路径===" + path);  //获取照片路径
            int index = path.lastIndexOf("/");
            String photoName = path.substring(index + 1);

            Intent intent = new Intent(PersonalInfoActivity.this, SelectImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("picturePath", path);
            intent.putExtras(bundle);
            startActivityForResult(intent, cropRequestCode);
        }
        //处理拍照
        else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            //判断存储卡是否可用
            String status = Environment.getExternalStorageState();        //获取内存卡状态
            // Nothing more happens when external storage is not mounted.
            if (!status.equals(android.os.Environment.MEDIA_MOUNTED)) {
                return;
            }
            Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());

            Bitmap bm = null;
            photoFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            // Loads the photo from tempPhotoUri with 400 by 400 as the requested size. It is then
            // saved under a name made of the current millisecond count plus .jpg, and that path is
            // handed to the crop screen.
            bm = BitmapLoader.load(this, tempPhotoUri, 400, 400);
            //写到文件
            cameraPhotoPath = ImageFileSaver.save(bm, photoFileName);
            Log.i("test", "从照相机中图片的路径===" + clipImagePath);
            Intent intent = new Intent(PersonalInfoActivity.this, SelectImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("picturePath", cameraPhotoPath);
            intent.putExtras(bundle);
            startActivityForResult(intent, cropRequestCode);
        }
        //处理图片裁剪
        else if (requestCode == cropRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            HashMap<String, Object> mHashMap = new HashMap<>();
            // SelectImageActivity returns the cropped file path in the "clip_img" extra. It is
            // passed on under "JPG", the only key setHeadBitmap receives from here.
            clipImagePath = data.getExtras().getString("clip_img");
            mHashMap.put("JPG", clipImagePath);
            setHeadBitmap(mHashMap);
        }
        //注销
        else if (requestCode == 100 && resultCode == 100) {
            setResult(100);
            finish();
        }
    }

    /**
     * Decodes the cropped file, turns it upright from its EXIF orientation, shows it as the head
     * preview and uploads the file. A null or empty map does nothing.
     */
    private void setHeadBitmap(HashMap<String, Object> bitmapHashMap) {
        if (bitmapHashMap == null || bitmapHashMap.size() <= 0) {
            return;
        }
        bitmapOptions = new BitmapFactory.Options();
        // inSampleSize 4 decodes at a quarter of each side, so 1200 by 1600 becomes 300 by 400.
        // ARGB_4444 uses two bytes per pixel instead of four.
        bitmapOptions.inSampleSize = 4;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444; // 默认是ARGB_8888
        bitmapOptions.inPurgeable = true;
        bitmapOptions.inInputShareable = true;
        String picKey = null;
        String picturePathTemp = null;
        Bitmap bitmap = null;
        Iterator<Map.Entry<String, Object>> iterator = bitmapHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> e = iterator.next();
            System.out.println(e.getKey() + ":" + e.getValue() + ":" + e.hashCode());
            picKey = e.getKey();
            if (picKey.equals("JPG")) {
                picturePathTemp = (String) e.getValue();
                Log.i("test", "picturePath===" + picturePathTemp);
                bitmap = BitmapFactory.decodeFile(picturePathTemp, bitmapOptions);
            } else if (picKey.equals("Camera")) {
                bitmap = (Bitmap) e.getValue();
            } else if (picKey.equals("Video")) {
                bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_player);
            }
            // A failed decode ends the method with a toast. The preview keeps its old image and
            // nothing is uploaded.
            if (bitmap == null) {
                Toast.makeText(this, "图片创建失败", Toast.LENGTH_SHORT).show();
                return;
            }

            //旋转bitmap到正图
            int digree = 0;
            ExifInterface exif = null;
            // Reading EXIF needs a file path. When picturePathTemp is null the constructor fails,
            // the exception is caught and no rotation is applied.
            try {
                exif = new ExifInterface(picturePathTemp);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            if (exif != null) {
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                // Only the 90, 180 and 270 orientation values rotate the bitmap. Every other
                // value, including flips and UNDEFINED, leaves digree at 0.
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        digree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        digree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        digree = 270;
                        break;
                }
            }
            if (digree != 0) {
                // 旋转图片
                Matrix m = new Matrix();
                m.postRotate(digree);
                // createBitmap with the matrix returns a new bitmap. A 90 or 270 turn swaps the
                // sides, so 300 by 400 becomes 400 by 300.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }

            if (personalInfoHead != null) {
                if (isGrayMode) {
                    personalInfoHead.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                personalInfoHead.setImageBitmap(bitmap);
                personalInfoHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The file at picturePathTemp is uploaded as it is on disk. The rotation above
                // affects only the bitmap shown here.
                uploadHeadImage(picturePathTemp);
            }
        }
    }

    /**
     * Copies the member fields into the edit state that submitUserInfo sends. The section
     * visibility follows the login type, as in showBoundAccounts.
     */
    private void fillFromAccount(Account account) {
        // A null account leaves every edit field unchanged.
        if (account == null) {
            return;
        }
        userId = account.getMember().getUid();
        headUrl = account.getMember().getHead();
        nickname = account.getMember().getNickname();
        email = account.getMember().getEmail();
        phone = account.getMember().getPhone();
        birthday = account.getMember().getBirthday();
        sex = account.getMember().getSex();
        if (account.getIsThirdPartyLogin()) {
            snsLayout.setVisibility(View.GONE);
        } else {
            snsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the DATA column of the first row for uri, or "" when the query gives no cursor or no
     * rows. getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
     * column.
     */
    protected String getImagePathFromUri(Uri uri) {
        Cursor cursor = null;
        String imgPath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                imgPath = cursor.getString(column_index);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return imgPath;
    }

    /**
     * Sticky, so an AccountBox posted before registration is delivered as soon as initData
     * registers. The box's contents are ignored, and everything is reread through refreshUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberSession.AccountBox box) {
        refreshUserInfo();
    }

    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();    //获取当前日期
        birthYear = calendar.get(Calendar.YEAR);  //获取年
        // Calendar.MONTH is zero-based, the same base DatePickerDialog expects, so the picker
        // opens on today with no adjustment.
        birthMonth = calendar.get(Calendar.MONTH);   //获取月，0-11
        birthDay = calendar.get(Calendar.DAY_OF_MONTH); //获取日
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, dateSetListener, birthYear, birthMonth, birthDay);
        // The maximum date is the current time, so no future birthday can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * A bound platform is unbound only after canUnbindThirdParty allows it and the user confirms
     * in showUnbindDialog. An unbound one goes straight to login with its flag false. Any other
     * type string does nothing.
     */
    private void toggleThirdPartyBinding(final String type) {
        if (type.equals("tencent_QQ")) {
            if (qqBound) {
                if (canUnbindThirdParty())
                    showUnbindDialog("tencent_QQ");
            } else {
                accountPresenter.login("tencent_QQ",
                        account8,
                        qqBound,
                        getOtherAccountOid("tencent_QQ"),
                        ReaderApplication.versionName);
            }
        } else if (type.equals("tencent_wechat")) {
            if (wechatBound) {
                if (canUnbindThirdParty()) {
                    showUnbindDialog("tencent_wechat");
                }
            } else {
                accountPresenter.login("tencent_wechat",
                        account8,
                        wechatBound,
                        getOtherAccountOid("tencent_wechat"),
                        ReaderApplication.versionName);
            }
        } else if (type.equals("sina_weibo")) {
            if (weiboBound) {
                if (canUnbindThirdParty()) {
                    showUnbindDialog("sina_weibo");
                }
            } else {
                accountPresenter.login("sina_weibo",
                        account8,
                        weiboBound,
                        getOtherAccountOid("sina_weibo"),
                        ReaderApplication.versionName);
            }
        }
    }

    /**
     * Refuses when at most one platform is bound and the account has no phone. For example, only
     * qqBound set with an empty phone gives a count of 1, a toast and false. Two bound platforms,
     * or a phone, give true.
     */
    private boolean canUnbindThirdParty() {
        int bindCount = 0;
        int needCount = 1;
        if (qqBound)
            bindCount++;
        if (wechatBound)
            bindCount++;
        if (weiboBound)
            bindCount++;
        if (bindCount <= needCount && TextUtils.isEmpty(account8.getMember().getPhone())) {
            ToastUtils.showShort(context.getApplicationContext(), "至少需要保留一个");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows a confirm dialog. OK closes it and then calls login for typeUnbind with the bound flag
     * forced to true. Success comes back through the on...Unbound callbacks.
     */
    private void showUnbindDialog(final String typeUnbind) {
        unbindDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_personal_unbind, false)
                .show();
        View view = unbindDialog.getCustomView();
        TypefaceTextView cancel = (TypefaceTextView) view.findViewById(R.id.tv_cancel);
        TypefaceTextView ok = (TypefaceTextView) view.findViewById(R.id.tv_ok);
        ok.setTextColor(Color.parseColor(themeColor));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unbindDialog.isShowing())
                    unbindDialog.dismiss();
                // With no network, the failure toast shows at once and the presenter is not
                // called.
                if (!com.galvovex.mobile.common.InfoHelper.checkNetWork(context.getApplicationContext())) {
                    ToastUtils.showShort(context.getApplicationContext(), "解绑失败");
                    return;
                }
                accountPresenter.login(typeUnbind,
                        account8,
                        true,
                        getOtherAccountOid(typeUnbind),
                        ReaderApplication.versionName);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unbindDialog.isShowing())
                    unbindDialog.dismiss();
            }
        });
    }

    /**
     * Lists the remaining sign-in means, each followed by 、, then drops the last character. For
     * example, wechatBound and qqBound set with no phone give "微信、QQ、", trimmed to "微信、QQ" inside
     * the sentence.
     */
    private String buildUnbindSuccessText() {
        String fullString = "";
        if (wechatBound) {
            fullString += "微信、";
        }
        if (weiboBound) {
            fullString += "新浪微博、";
        }
        if (!TextUtils.isEmpty(account8.getMember().getPhone())) {
            fullString += "手机号、";
        }
        if (qqBound) {
            fullString += "QQ、";
        }
        fullString = "你还可以使用" + fullString.substring(0, fullString.length() - 1) + "登录此账号哦";
        return fullString;
    }

    /**
     * The text is built from the flags and the phone as they stand when the dialog opens.
     */
    private void showUnbindSuccessDialog() {
        String successText = buildUnbindSuccessText();
        unbindSuccessDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_personal_unbind_success, false)
                .show();
        View view = unbindSuccessDialog.getCustomView();
        TypefaceTextView ok = (TypefaceTextView) view.findViewById(R.id.tv_ok);
        ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
        ImageView logo = (ImageView) view.findViewById(R.id.logo);
        TypefaceTextView content = (TypefaceTextView) view.findViewById(R.id.content);
        if (isGrayMode) {
            logo.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        ok.setTextColor(Color.parseColor(themeColor));
        content.setText(successText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unbindSuccessDialog.isShowing())
                    unbindSuccessDialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unbindSuccessDialog.isShowing())
                    unbindSuccessDialog.dismiss();
            }
        });
    }

    /**
     * All three unbind callbacks show the same dialog, which does not name the platform.
     */
    @Override
    public void onQqUnbound() {
        showUnbindSuccessDialog();
    }

    @Override
    public void onWeiboUnbound() {
        showUnbindSuccessDialog();
    }

    @Override
    public void onWechatUnbound() {
        showUnbindSuccessDialog();
    }

    private void showSexPicker() {
        // Preselects from the shown text. 女 picks index 1 and sex "2"; anything else, empty
        // included, picks index 0 and sex "1". These field values stay even if the dialog is
        // cancelled, so the next submitUserInfo sends them.
        if ("女".equals(personalSex.getText().toString().trim())) {
            sexIndex = 1;
            sex = "2";
        } else {
            sexIndex = 0;
            sex = "1";
        }
        sexDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_personal_change_sex, false)
                .show();
        View view = sexDialog.getCustomView();
        TypefaceTextView cancel = (TypefaceTextView) view.findViewById(R.id.tv_cancel);
        TypefaceTextView ok = (TypefaceTextView) view.findViewById(R.id.tv_ok);
        final RadioButton manRadio = (RadioButton) view.findViewById(R.id.radio_man);
        RadioButton womenRadio = (RadioButton) view.findViewById(R.id.radio_women);
        ok.setTextColor(isGrayMode ? Color.BLACK : Color.parseColor(themeColor));
        if (sexIndex == 1) {
            womenRadio.setChecked(true);
        } else {
            manRadio.setChecked(true);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets sex and the index from the radio state, submits, and then closes the
                // dialog.
                if (manRadio.isChecked()) {
                    sexIndex = 0;
                    sex = "1";
                } else {
                    sexIndex = 1;
                    sex = "2";
                }
                submitUserInfo();
                if (sexDialog.isShowing())
                    sexDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexDialog.isShowing())
                    sexDialog.dismiss();
            }
        });
    }

    private void showNicknameDialog() {
        nicknameDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_personal_change_nick, false)
                .show();
        View view = nicknameDialog.getCustomView();
        final TypefaceEditText et_nick = (TypefaceEditText) view.findViewById(R.id.et_nick);
        // Starts from the nickname currently shown, with the cursor at its end.
        et_nick.setText(personalInfoEtNickname.getText());
        et_nick.setSelection(personalInfoEtNickname.getText().length());
        CursorUtils.setCursorDrawable(et_nick, isNightMode, isGrayMode);
        et_nick.setBackgroundDrawable(
                isNightMode ? DrawableUtils.createStrokedDrawable(0, Color.parseColor("#666666"), 1, 0, 0, 6) : DrawableUtils.createStrokedDrawable(0, Color.parseColor("#DDDDDD"), 1, 0, 0, 6));
        TypefaceTextView cancel = (TypefaceTextView) view.findViewById(R.id.tv_cancel);
        TypefaceTextView ok = (TypefaceTextView) view.findViewById(R.id.tv_ok);
        ok.setTextColor(isGrayMode ? Color.BLACK : Color.parseColor(themeColor));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry keeps the dialog open and changes nothing.
                if(TextUtils.isEmpty(et_nick.getText())){
                    return ;
                }
                // The nickname is trimmed before the length check. 31 characters after trimming
                // give the toast and keep the dialog open; 30 are submitted.
                nickname = et_nick.getText().toString().trim();
                if(nickname.length() > 30){
                    Toast.makeText(getApplicationContext(),"你输入的字数已经超过了限制！",Toast.LENGTH_SHORT).show();
                }else{
                    View view = PersonalInfoActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 隐藏键盘
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                    submitUserInfo();
                    if (nicknameDialog.isShowing())
                        nicknameDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nicknameDialog.isShowing())
                    nicknameDialog.dismiss();
            }
        });
    }

    /**
     * Sets the three switches from the flags. Taps act through the row layouts in onClick rather
     * than the switches, and the listener given to SinaSwitch here does nothing.
     */
    private void refreshBindSwitches() {
        qqSwitch.setOn(qqBound);
        wechatSwitch.setOn(wechatBound);
        SinaSwitch.setOn(weiboBound);
        SinaSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChanged(boolean isOn) {

            }
        });
    }

    /**
     * Reads data.<platform>.oid from the bind JSON that showBoundAccounts cached. Returns null
     * when nothing is cached or when the platform or its oid is absent.
     */
    private String getOtherAccountOid(String platform) {
        String data = cache.getAsString("other_accounts_siteID_" + ReaderApplication.siteId);
        if (!StringUtils.isBlank(data)) {
            try {
                JSONObject json = new JSONObject(data);
                JSONObject jsonData = json.getJSONObject("data");
                return jsonData.getJSONObject(platform).getString("oid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * When logged out, the button opens the login screen, which matches the 立即登录 label that
     * applyThemeColor set.
     */
    private void logout() {
        if (!ReaderApplication.isLogin) {
            Intent intent = new Intent();
            intent.setClass(this, NewLoginActivity.class);
            startActivity(intent);
        } else {
            // Logout goes through bindDevice, and the result comes back via onResult and
            // onLoggedOut.
            accountPresenter.bindDevice(account8, readApp.deviceId, ReaderApplication.versionName, this);
        }
    }

    /**
     * A non-null reply posts a plain OutLoginBean event; a null reply posts nothing.
     */
    @Override
    public void onResult(String json) {
        if (json != null) {
            OutLoginBean outLoginBean = new OutLoginBean();
            outLoginBean.setName("退出了");
            EventBus.getDefault().post(outLoginBean);
        }
    }

    /**
     * Removes queued messages and nulls handler, so a late upload failure finds no handler. It
     * then unregisters from EventBus and closes any loading dialog before the window goes away.
     */
    @Override
    protected void onDestroy() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
        hideLoading();
        super.onDestroy();
    }

}
