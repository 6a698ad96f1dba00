package com.galvovex.product.askgov.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.askgov.adapter.GridImageAdapter;
import com.galvovex.product.askgov.presenter.BaoliaoPresenter;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.askgov.bean.RegionBean;
import com.galvovex.product.askgov.view.AskGovMessageView;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.view.UploadProgressListener;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.welcome.base.ConfigView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.beans.QaConfBean;
import com.galvovex.product.welcome.beans.QaDepartmentsConfBean;
import com.galvovex.product.welcome.beans.QaGroupsConfBean;
import com.galvovex.product.welcome.presenter.Presenter;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives submit outcomes through AskGovMessageView, site configuration through ConfigView via
 * showConfig, and upload progress through UploadProgressListener.
 */
public class AskGovSubmitActivity extends BaseActivity implements AskGovMessageView, UploadProgressListener,ConfigView {

    @Bind(R.id.see_live_submit_gridview)
    GridView vGridView;
    @Bind(R.id.askgov_layout)
    View parentView;
    @Bind(R.id.BL_ET_title)
    TypefaceEditText topicView;
    @Bind(R.id.BL_ET_content)
    TypefaceEditText contentView;
    @Bind(R.id.BL_ET_name)
    TypefaceEditText nameView;
    @Bind(R.id.BL_ET_tel)
    TypefaceEditText phoneView;
    @Bind(R.id.agreement_checkbox)
    ImageView agreement;
    @Bind(R.id.tv_protocol_text)
    TextView tv_protocol_text;
    @Bind(R.id.secrecy_checkbox)
    ImageView secrecy;
    @Bind(R.id.secrecy_checkbox_ll)
    View secrecy_checkbox_ll;
    @Bind(R.id.name_checkbox)
    ImageView nameAgree;
    @Bind(R.id.agreement_tv)
    TextView agreementText;
    @Bind(R.id.city_spinner)
    NiceSpinner citySpinner;
    @Bind(R.id.city_choice)
    TextView cityChoice;
    @Bind(R.id.title_submit)
    TextView submitBtn;
    @Bind(R.id.type_spinner)
    NiceSpinner typeSpinner;
    @Bind(R.id.part_spinner)
    NiceSpinner partSpinner;
    @Bind(R.id.realname_layout)
    View realname_layout;
    @Bind(R.id.tv_type)
    TypefaceTextView tv_type;
    @Bind(R.id.tv_department)
    TypefaceTextView tv_department;
    @Bind(R.id.layout_askgov_part)
    LinearLayout layout_askgov_department;
    @Bind(R.id.tv_city)
    TypefaceTextView tv_city;
    @Bind(R.id.edit_content_length_tv)
    TypefaceTextView edit_content_length_tv;//内容的文字数量限制
    @Bind(R.id.btn_submit)
    Button btn_submit;


    @Bind(R.id.star1)
    TypefaceTextView star1;
    @Bind(R.id.star2)
    TypefaceTextView star2;
    @Bind(R.id.star3)
    TypefaceTextView star3;
    @Bind(R.id.star4)
    TypefaceTextView star4;
    @Bind(R.id.star5)
    TypefaceTextView star5;
    @Bind(R.id.tv_1)
    TypefaceTextView tv_1;


    /**
     * These keep their defaults when no account is present; initData and submitForm copy them from
     * the account, and buildVideoJson parses uid as an integer.
     */
    private String uid = "0";
    private String userId = "0";
    private String token = "";

    private String title;
    private String content;
    private String contactName;
    private String phone;
    private Account account;
    /**
     * Set by the secrecy checkbox or by a loaded question whose isOpen is not 1; submitForm turns
     * it into the isOpen parameter.
     */
    private boolean secret;
    /**
     * Toggled by nameAgree; while true the real-name block is hidden, validateForm skips the
     * contact checks and submitForm replaces the typed name and phone.
     */
    private boolean anonymous;
    private String cityName;
    /**
     * String form of the chosen region's catID, top-level or child, sent as regionId.
     */
    private String cityId;
    /**
     * Kept index-aligned with cityNames: fillCities fills both from the same list in the same
     * order, so a tapped position names the same region in each.
     */
    ArrayList<RegionBean> regions;
    private String groupName;
    private String departmentName;
    private String groupId;
    private String departmentId;

    ArrayList<Map<String, String>> typeList;
    /**
     * Raw department maps parsed from JSON, index-aligned with departmentNames; each map is read
     * for its "catName" and "catID" keys.
     */
    ArrayList<Map<String, String>> departments;
    GridImageAdapter gridAdapter;

    private String nickname;
    private String deviceId;
    /**
     * Last media type seen, set by grid taps and by album or camera results; submitForm passes it
     * to the presenter as is.
     */
    private String mediaType;
    /**
     * Taken from a loaded question, otherwise 0.
     */
    private int fileId;
    /**
     * Starts true in bindListeners, matching the pressed image setupViews gives the agreement
     * checkbox.
     */
    private boolean agreementChecked;


    public ArrayList<String> videoThumbnails = new ArrayList<String>();
    /**
     * Replaced wholesale by lists from bundles and results, so it can become null whenever the
     * source bundle lacks "dataList".
     */
    public ArrayList<String> dataList = new ArrayList<String>();

    /**
     * Backing list of the grid adapter and the media sent on submit. Type 0 marks a picture, 1 a
     * video and 2 the "camera_default" placeholder; callers remove the placeholder, change the
     * list, then add it back so it stays the last cell.
     */
    public ArrayList<AskGovGrideBean> mediaItems = new ArrayList<AskGovGrideBean>();
    /**
     * True from the start of a submission until onSubmitFailed or onSubmitResult runs; while it is set,
     * onBackPressed refuses to leave.
     */
    private boolean submitting = false;

    /**
     * Requested by openMedia with request code 1 when read access is missing.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private BaoliaoPresenter presenter;

    private JSONObject videoJson;
    private Uri cameraImageUri;
    private UploadProgressHandler uploadHandler;

    Column column;
    private MaterialDialog progressDialog;
    /**
     * Display names handed to spinners and popups; each is cleared and refilled in place by its
     * fill method.
     */
    private LinkedList<String> cityNames = new LinkedList<>();
    private LinkedList<String> subCityNames = new LinkedList<>();
    private LinkedList<String> groupNames = new LinkedList<>();
    private LinkedList<String> departmentNames = new LinkedList<>();
    /**
     * Read from the launch bundle; when it is null the type and department popups show empty
     * lists.
     */
    private QaConfBean qaConfig;
    /**
     * A previous question passed in for editing; fillCities and fillDepartments use its region id
     * and department name to preselect entries.
     */
    private AskGovBean askGovBean;

    /**
     * Must run before fillCities and fillDepartments, which clear these lists rather than create
     * them.
     */
    private void initLists(){
        regions = new ArrayList<>();
        typeList = new ArrayList<>();
        departments = new ArrayList<>();
    }
    private ConfigResponse configResponse;

    /**
     * 根据站点配置设置标题和内容的字数限制
     */
    @Override
    public void showConfig(ConfigResponse configResponse) {
        // Limits change only when the qa config has an askTo entry. A wordcount that fails to
        // parse falls back to 20 for the title or 200 for the content, while a missing config
        // keeps the field defaults of 30 and 1000; for example wordcount_title "abc" gives 20, but
        // no qa config at all gives 30.
        if (configResponse != null){
            this.configResponse = configResponse;
            new ArrayList<>();
            if (configResponse.getSiteConfig()!=null && configResponse.getSiteConfig().getQa()!=null &&configResponse.getSiteConfig().getQa().getAskTo() != null ) {

                try {
                    titleLimit = Integer.parseInt(configResponse.getSiteConfig().getQa().wordcount_title);
                } catch (Exception e) {
                    titleLimit = 20;
                }
                try {
                    contentLimit = Integer.parseInt(configResponse.getSiteConfig().getQa().wordcount_content);
                } catch (Exception e) {
                    contentLimit = 200;
                }
            }
        }
        // Watchers are attached here, once the limits are settled, so no length limit applies
        // until the config presenter has called back. Both watchers write their count into
        // edit_content_length_tv, so it shows whichever field changed last.
        topicView.addTextChangedListener(new TextLimitWatcher(titleLimit, topicView, this));

        /*内容输入框的文字数量限制*/
        contentView.addTextChangedListener(new TextLimitWatcher(contentLimit, contentView, this));

    }

    /**
     * Caps an EditText at maxLength characters by truncating inside onTextChanged and showing a
     * toast when the cursor had to be pulled back.
     */
    public class TextLimitWatcher implements TextWatcher {
        private int maxLength = 0;// EditText最大输入长度
        private EditText editText = null;
        private Context context;

        public TextLimitWatcher(int maxLength, EditText editText, Context context) {
            super();
            this.maxLength = maxLength;
            this.editText = editText;
            this.context = context;
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            Log.e("AskGovSubmitActivity", "------------beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            Log.e("AskGovSubmitActivity", "------------onTextChanged");
            // Reads the live text from the EditText instead of the callback arguments, so the
            // check sees the full current content.
            Editable editable = editText.getText();

            int len = editable.length();
            Log.e("AskGovSubmitActivity", "------------len------" + len);
            Log.e("AskGovSubmitActivity", "------------maxLen-----" + maxLength);

            // Example with maxLength 20: pasting until the text is 25 characters with the cursor
            // at 25 cuts it to the first 20, moves the cursor to 20 and shows the toast; inserting
            // at position 10 to reach 25 still keeps only the first 20 characters, drops the tail,
            // leaves the cursor at 10 and shows no toast.
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                Log.e("AskGovSubmitActivity", "------------str-----" + str);
                String newStr = str.substring(0, maxLength);
                // setText re-enters onTextChanged through this same watcher; that nested call sees
                // exactly maxLength characters and only updates the counter.
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();

                    showLimitToast(maxLength);
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }else {
                // Counter format is the current length, a slash and the limit, for example "12 /
                // 200".
                edit_content_length_tv.setText(len+" / "+maxLength);
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            Log.e("AskGovSubmitActivity", "------------afterTextChanged");
        }
        private void showLimitToast(int maxLength) {
            ToastUtils.showShort(context, "字数不能超过" + maxLength + "字");
        }

    }


    /**
     * Defaults used until showConfig replaces them.
     */
    private int titleLimit = 30;
    private int contentLimit = 1000;

    @Override
    protected void initData() {
        // Order matters: the lists must exist, and setupViews must have read the screen width the
        // popups use, before later steps rely on them.
        initLists();
        setupViews();
        // With no account, or one without data, the identity fields keep their defaults and the
        // name and phone fields are prefilled with null.
        account = getAccount2();
        if (account != null && account.getData() != null) {
            userId = account.getData().getUserid();
            nickname = account.getData().getNickname();
            phone = account.getData().getPhone();
            uid = account.getData().getUid();
            token = account.getData().getToken();
        }

        uploadHandler = new UploadProgressHandler(this);
        vGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The placeholder is added before the adapter is created, so the grid opens with a single
        // add-media cell.
        addCameraDefault();
        gridAdapter = new GridImageAdapter(context, mediaItems);
        vGridView.setAdapter(gridAdapter);

        nameView.setText(nickname);
        phoneView.setText(phone);

        bindListeners();

        // Builds the agreement line by appending a plain prefix, then the service terms title as a
        // link if configured, then a separator and the privacy policy title as a link if
        // configured; either link can be absent on its own.
        SpannableString s1 = new SpannableString("已阅读并同意");
        tv_protocol_text.append(s1);

        if (readApp != null && readApp.specialConfig != null &&
                readApp.specialConfig.getServiceTerms() != null &&
                !StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getTitle())) {

            String s2bak = "《" + readApp.specialConfig.getServiceTerms().getTitle() + "》";

            SpannableString s2 = new SpannableString(s2bak);
            // A tap opens the web path in LinkWebViewActivity only when that path is non-blank;
            // with a blank path the title is still drawn as a link but does nothing.
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getWebPath())) {
                        Intent intent = new Intent(context, LinkWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isScore", false);
                        bundle.putString("URL", readApp.specialConfig.getServiceTerms().getWebPath());
                        bundle.putString("title", readApp.specialConfig.getServiceTerms().getTitle());
                        bundle.putString("bottomBar", "false");
                        bundle.putString("isHasShare", "false");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                // Draws the span in the theme color with no underline, replacing the default link
                // style.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(themeColor));
                    ds.setUnderlineText(false);
                }
            };
            s2.setSpan(span2, 0, s2bak.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_protocol_text.append(s2);
            // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
            // highlight removes the pressed background it would otherwise draw.
            tv_protocol_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_protocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
        if (readApp != null && readApp.specialConfig != null &&
                readApp.specialConfig.getPrivacyPolicy() != null &&
                !StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getTitle())) {
            // The separator is appended only together with the privacy policy title, so a line
            // with only service terms ends after that title.
            tv_protocol_text.append("和");

            String s3bak = "《" + readApp.specialConfig.getPrivacyPolicy().getTitle() + "》";
            SpannableString s3 = new SpannableString(s3bak);
            ClickableSpan span3 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getWebPath())) {
                        Intent intent = new Intent(context, LinkWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isScore", false);
                        bundle.putString("URL", readApp.specialConfig.getPrivacyPolicy().getWebPath());
                        bundle.putString("title", readApp.specialConfig.getPrivacyPolicy().getTitle());
                        bundle.putString("bottomBar", "false");
                        bundle.putString("isHasShare", "false");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(themeColor));
                    ds.setUnderlineText(false);
                }
            };
            s3.setSpan(span3, 0, s3bak.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_protocol_text.append(s3);
            tv_protocol_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_protocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private Drawable arrowDrawable;
    private int screenWidth;
    /**
     * Records the screen width the popup windows are built with, then applies theme colors and
     * cursor drawables.
     */
    private void setupViews(){
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;//获取屏幕宽度



        // Gives the submit button a drawable filled and stroked in the theme color.
        Drawable btnDrawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 1, 0, 0, 6);
        btn_submit.setBackgroundDrawable(btnDrawable);

        agreementText.setTextColor(Color.parseColor(themeColor));
        // The required-field stars and tv_1 take the theme color only when turnGray is 1.
        if (readApp.specialConfig.getTurnGray() == 1) {
            star1.setTextColor(Color.parseColor(themeColor));
            star2.setTextColor(Color.parseColor(themeColor));
            star3.setTextColor(Color.parseColor(themeColor));
            star4.setTextColor(Color.parseColor(themeColor));
            star5.setTextColor(Color.parseColor(themeColor));
            tv_1.setTextColor(Color.parseColor(themeColor));
        }

        // Shows the agreement as checked from the start; bindListeners sets agreementChecked to
        // true to match.
        agreement.setImageResource(R.drawable.checkbox_press);
        if (isGrayMode) {
            agreement.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        

        // Each editable field gets a cursor drawable chosen for the current night and gray modes.
        CursorUtils.setCursorDrawable(topicView, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(contentView, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(phoneView, isNightMode, isGrayMode);
        CursorUtils.setCursorDrawable(nameView, isNightMode, isGrayMode);

    }

    /**
     * Handles the five views the binder forwards here; submitBtn in the title bar has its own
     * listener in bindListeners instead.
     */
    @OnClick({R.id.btn_submit, R.id.tv_type, R.id.agreement_tv, R.id.tv_department, R.id.tv_city})
    public void onClick(View view) {
        // The guard blocks rapid repeat taps on any bound view.
        if(RepeatClickGuard.isShortRepeat()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_submit:
                // uploading is set by submitForm and cleared by onSubmitResult or onSubmitFailed,
                // so btn_submit cannot start a second submit while one is in flight.
                if (!uploading) {
                    submitForm();
                }else{
                    ToastUtils.showShort(context, "正在提交请稍候");
                }
                break;
            case R.id.tv_type:
                showTypePopup();
                break;
            case R.id.tv_city:
                showCityPopup();
                break;
            case R.id.tv_department:
                showDepartmentPopup();
                break;
            case R.id.agreement_tv:
                // Opens the same service terms page as the link in the agreement line, under the
                // same blank-path check.
                if (readApp != null && readApp.specialConfig != null && readApp.specialConfig.getServiceTerms() != null
                        && !StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getWebPath())) {
                    Intent intent = new Intent(context, LinkWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isScore", false);
                    bundle.putString("URL", readApp.specialConfig.getServiceTerms().getWebPath());
                    bundle.putString("title", readApp.specialConfig.getServiceTerms().getTitle());
                    bundle.putString("bottomBar", "false");
                    bundle.putString("isHasShare", "false");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Stacks two popups at the bottom: a cancel strip at the very bottom and the group list above
     * it, offset by the strip's measured height plus 50dp. The window is dimmed to half alpha, and
     * dismissing the list restores full alpha and closes the strip.
     */
    private void showTypePopup() {
        final CancelPopupWindow cancelWindow = new CancelPopupWindow(this, screenWidth);
        cancelWindow.showAtLocation((View) findViewById(R.id.tv_type), Gravity.BOTTOM, 0, 0);

        // Without a qaConfig the popup gets an empty list.
        final GroupPopupWindow groupPopupWindow =  new GroupPopupWindow(this,screenWidth, qaConfig!=null?qaConfig.getGroups():new ArrayList<QaGroupsConfBean>());
        setWindowAlpha(0.5f);
        // The strip is measured unconstrained so its height is known before the list is positioned
        // above it.
        cancelWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int cancelWindowHeight=cancelWindow.getContentView().getMeasuredHeight();
        groupPopupWindow.showAtLocation((View) findViewById(R.id.tv_type), Gravity.BOTTOM,0,cancelWindowHeight+ CommonUtils.dp2px(context,50));
        groupPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                setWindowAlpha(1f);
                if (cancelWindow != null) {
                    cancelWindow.dismiss();
                }

            }
        });


        // A selection writes groupId and groupName, the pair validateForm checks and submitForm
        // sends, then closes both popups.
        groupPopupWindow.setListener(new GroupPopupWindow.GroupListener() {
            @Override
            public void onGroupSelected(String groupId,String  groupName) {
                ProcessUtil.logInfo("test55","===="+groupId);
                AskGovSubmitActivity.this.groupId = groupId;
                AskGovSubmitActivity.this.groupName = groupName;
                tv_type.setText(AskGovSubmitActivity.this.groupName);

                groupPopupWindow.dismiss();
                if (cancelWindow != null) {
                    cancelWindow.dismiss();
                }
            }
        });

    }
    private void showDepartmentPopup() {
        final CancelPopupWindow cancelWindow = new CancelPopupWindow(this, screenWidth);
        cancelWindow.showAtLocation((View) findViewById(R.id.tv_type), Gravity.BOTTOM, 0, 0);

        // Same two-popup layout as the type picker; a selection writes departmentId and
        // departmentName and updates tv_department.
        final DepartmentPopupWindow departmentPopupWindow =  new DepartmentPopupWindow(this,screenWidth,qaConfig!=null?qaConfig.getDepartments():new ArrayList<QaDepartmentsConfBean>());
        setWindowAlpha(0.5f);
        cancelWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int cancelWindowHeight=cancelWindow.getContentView().getMeasuredHeight();
        departmentPopupWindow.showAtLocation((View) findViewById(R.id.tv_type), Gravity.BOTTOM,0,cancelWindowHeight+ CommonUtils.dp2px(context,50));
        departmentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                setWindowAlpha(1f);
                if (cancelWindow != null) {
                    cancelWindow.dismiss();
                }

            }
        });


        departmentPopupWindow.setListener(new DepartmentPopupWindow.DepartmentListener() {
            @Override
            public void onDepartmentSelected(String depId,String  depName) {
                departmentId = depId;
                departmentName = depName;
                tv_department.setText(departmentName);
                departmentPopupWindow.dismiss();
                if (cancelWindow != null) {
                    cancelWindow.dismiss();
                }
            }
        });

    }


    private void showCityPopup() {
        final CancelPopupWindow cancelWindow = new CancelPopupWindow(this, screenWidth);
        cancelWindow.showAtLocation((View) findViewById(R.id.tv_type), Gravity.BOTTOM, 0, 0);

        // Lists only top-level region names, so child regions cannot be reached from this popup.
        final AskTypePopupWindow cityPopupWindow =  new AskTypePopupWindow(this,screenWidth,cityNames!=null?cityNames:new ArrayList<String>());
        setWindowAlpha(0.5f);
        cancelWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int cancelWindowHeight=cancelWindow.getContentView().getMeasuredHeight();
        cityPopupWindow.showAtLocation((View) findViewById(R.id.tv_type), Gravity.BOTTOM,0,cancelWindowHeight+ CommonUtils.dp2px(context,50));
        cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                setWindowAlpha(1f);
                if (cancelWindow != null) {
                    cancelWindow.dismiss();
                }

            }
        });


        cityPopupWindow.setListener(new AskTypePopupWindow.AskTypeListener() {
            @Override
            public void onTypeSelected(int checkposition) {
                // The position indexes cityNames and regions alike, which depends on fillCities
                // filling both from one list.
                cityName = cityNames.get(checkposition);
                cityId = "" + regions.get(checkposition).catID;
                tv_city.setText(cityName);
                cityPopupWindow.dismiss();
                if (cancelWindow != null) {
                    cancelWindow.dismiss();
                }
            }
        });

    }

    /**
     * Shows the picture, camera and video options above a cancel strip and dims the window until
     * the popup is dismissed.
     */
    private void showMediaPopup() {
        final CancelPopupWindow cancelWindow = new CancelPopupWindow(this, screenWidth);

        cancelWindow.showAtLocation((View) findViewById(R.id.tv_type), Gravity.BOTTOM, 0, 0);

        final PicPopupWindow picPopupWindow =  new PicPopupWindow(this,screenWidth);

        // The video option is hidden once the list holds a video, so this popup offers at most one
        // video at a time.
        if (hasVideo(mediaItems)) {
            picPopupWindow.setVideoVisible(false);
        } else {
            picPopupWindow.setVideoVisible(true);
        }

        setWindowAlpha(0.5f);
        picPopupWindow.showAtLocation((View) findViewById(R.id.tv_type), Gravity.BOTTOM,0, 260);

        picPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                setWindowAlpha(1f);
                if (cancelWindow != null) {
                    cancelWindow.dismiss();
                }

            }
        });

        picPopupWindow.setListener(new PicPopupWindow.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int selected) {
                // Options 0, 1 and 2 pass "picture", "camera" and "video" to openMedia.
                switch (selected) {
                    case 0:
                        Log.i("AskGovSubmitActivity", "onItemSelectListener: 选择图片");
                        openMedia("picture");
                        picPopupWindow.dismiss();
                        break;
                    case 1:
                        openMedia("camera");
                        picPopupWindow.dismiss();
                        break;
                    case 2:
                        openMedia("video");
                        picPopupWindow.dismiss();
                        break;
                }
            }
        });

    }

    private void openMedia(String whoCalled) {
        // When read access is missing the request is made and nothing opens; the user has to pick
        // the option again after granting.
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } else {
            Log.i("AskGovSubmitActivity", "requestCameraPermissions: 申请权限成功了");


            try {
                if (whoCalled.equals("picture")) {
                    Intent intent = new Intent(this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // The current picture paths go to the album so it can show them as selected.
                    bundle.putStringArrayList("dataList", pictureUrls());
                    bundle.putString("activityType", "AskGovSubmitActivity");
                    bundle.putString("whoCalled", "picture");


                    // A max of 8 is passed only when a video is already in the list.
                    if (mediaItems != null && hasVideo(mediaItems)) {
                        bundle.putInt("max", 8);
                    }
                    intent.putExtras(bundle);
                    // Both album launches use request code 200, and onActivityResult tells them
                    // apart by the mediaType the album returns.
                    startActivityForResult(intent, 200);
                } else if (whoCalled.equals("video")) {

                    Intent intent = new Intent(this, AlbumActivity.class);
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

    /**
     * Changes the whole activity window's alpha: popups set 0.5 while they show and their dismiss
     * listeners set 1.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }



    private void bindListeners() {
        // A tap on the last cell when it is the placeholder opens the media popup; a tap on any
        // other cell opens ImageDelActivity for that item with request code 300.
        vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(vGridView);
                String pictureUrl = mediaItems.get(position).getUrl();
                mediaType = mediaItems.get(position).getMediaType();

                // Example: three pictures plus the placeholder give size 4, the placeholder sits
                // at position 3, which equals size minus 1 and is not 9, so the popup opens.
                if (pictureUrl.contains("default") && (mediaItems.size() > 0) && (position == mediaItems.size() - 1) && (mediaItems.size() - 1) != 9) {
                    showMediaPopup();
                } else {
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("mediaType", mediaType);

                    Log.e("AAA", "AAA----deleteiamgepath:" + mediaItems.get(position).getUrl());

                    // A video passes its own thumbnail and path. A picture passes the whole
                    // picture list and its index within that list rather than its grid position,
                    // since videos or the placeholder can sit in between; indexOfPath gives -1
                    // when the path is not found.
                    if ("video".equals(mediaType)) {
                        intent.putExtra("position", position);
                        intent.putExtra("path", mediaItems.get(position).getVideoThumbnail());
                        intent.putExtra("videoPath", mediaItems.get(position).getUrl());
                    } else {
                        ArrayList<String> pictureUrlsList = pictureUrls();
                        intent.putExtra("imagelist", pictureUrlsList);
                        intent.putExtra("position", indexOfPath(pictureUrlsList, mediaItems.get(position).getUrl()));
                        intent.putExtra("path", mediaItems.get(position).getUrl());
                    }

                    startActivityForResult(intent, 300);
                }
            }
        });


        // The title-bar submit calls submitForm directly, without the repeat-click guard or the
        // uploading check that btn_submit goes through.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        submitBtn.setClickable(true);


        // Toggles anonymous mode: when checked, the real-name block is hidden; when unchecked, it
        // is shown again.
        nameAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!anonymous) {
                    anonymous = true;
                    nameAgree.setImageResource(R.drawable.checkbox_press);

                    realname_layout.setVisibility(View.GONE);

                    if (readApp.specialConfig.getTurnGray() == 1) {
                        nameAgree.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    }

                } else {
                    anonymous = false;
                    nameAgree.setImageResource(R.drawable.checkbox_normal);

                    realname_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Must agree with the pressed image setupViews already shows, or the first tap would
        // toggle into the state the user already sees.
        agreementChecked = true; // default
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreementChecked) {
                    agreementChecked = true;
                    agreement.setImageResource(R.drawable.checkbox_press);
                    if (isGrayMode) {
                        agreement.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    }
                } else {
                    agreementChecked = false;
                    agreement.setImageResource(R.drawable.checkbox_normal);
                }

                Log.i("AskGovSubmitActivity", "isChexkBoxChecked: " + agreementChecked);

                // Only the title-bar submitBtn follows the checkbox; btn_submit stays tappable,
                // and validateForm rejects the submit when the box is unchecked.
                submitBtn.setClickable(agreementChecked);
                if (agreementChecked) {
                    submitBtn.setTextColor(getResources().getColor(R.color.theme_color));
                    if (readApp.specialConfig.getTurnGray() == 1) {
                        submitBtn.setTextColor(Color.parseColor(themeColor));
                    }
                } else {
                    submitBtn.setTextColor(getResources().getColor(R.color.text_color_666));
                }
            }
        });

        // Toggles secret, which submitForm turns into the isOpen parameter.
        secrecy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!secret) {
                    secret = true;
                    secrecy.setImageResource(R.drawable.checkbox_press);

                    if (readApp.specialConfig.getTurnGray() == 1) {
                        secrecy.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    }
                } else {
                    secret = false;
                    secrecy.setImageResource(R.drawable.checkbox_normal);
                }
            }
        });


        // Opens a two-level region picker under cityChoice: an upper grid of top-level regions and
        // a lower grid of the children of the tapped one. The popup and its adapters are built on
        // the first tap and reused afterwards.
        cityChoice.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the popup is showing only turns the arrow back and returns.
                if (cityPopup != null && cityPopup.isShowing()) {
                    animateArrow(false);
                    return;
                } else {
                    animateArrow(true);
                }

                if(cityPopup == null) {
                    cityPopup = new PopupWindow(context);
                    cityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    cityPopup.setOutsideTouchable(true);
                    cityPopup.setFocusable(true);

                    // On Lollipop and later the popup gets an elevation and one background;
                    // earlier versions use a drop-shadow drawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cityPopup.setElevation(16.0F);
                        cityPopup.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.spinner_drawable));
                    } else {
                        cityPopup.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.drop_down_shadow));
                    }
                    cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            animateArrow(false);
                        }
                    });

                    View rootView = View.inflate(context, R.layout.city_choice_popupwindow, null);
                    cityPopup.setContentView(rootView);

                    final GridView upGrid = (GridView) rootView.findViewById(R.id.up_grid);
                    final GridView downGrid = (GridView) rootView.findViewById(R.id.down_grid);

                    // The upper adapter holds the cityNames list object itself, so later refills
                    // of cityNames show up in it; the lower adapter is switched to new lists
                    // through setItems.
                    final SpinnerGridAdapter topAdapter = new SpinnerGridAdapter(cityNames);
                    upGrid.setAdapter(topAdapter);

                    final SpinnerGridAdapter subAdapter = new SpinnerGridAdapter(subCityNames);
                    downGrid.setAdapter(subAdapter);

                    upGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A region with no children is chosen at once and the popup closes.
                            // Otherwise the region is highlighted, any child highlight is cleared
                            // and the lower grid shows its children.
                            subCityNames = getSubCityNames(position);
                            if (subCityNames == null || subCityNames.size() == 0) {
                                cityName = cityNames.get(position);
                                cityId = "" + regions.get(position).catID;
                                cityChoice.setText(cityName);
                                cityPopup.dismiss();
                            } else {
                                topAdapter.selected = position;
                                topAdapter.notifyDataSetChanged();
                                subAdapter.selected = -1;
                                subAdapter.setItems(subCityNames);
                            }
                        }
                    });

                    downGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            subAdapter.selected = position;
                            cityName = subCityNames.get(position);
                            // The child's id is read through topAdapter.selected, which the upper
                            // grid set before it filled the lower grid.
                            cityId = "" + regions.get(topAdapter.selected).children.get(position).catID;
                            cityChoice.setText(cityName);
                            cityPopup.dismiss();
                        }
                    });
                }

                cityPopup.showAsDropDown(cityChoice);
            }
        });

        // Index pairing again: the spinner shows cityNames, so the same position reads the
        // matching RegionBean.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cityName = cityNames.get(position);
                cityId = "" + regions.get(position).catID;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // fillGroups builds groupNames from qaConfig's groups in order, so the position picks the
        // matching group id.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                groupName = groupNames.get(position);
                groupId = "" + qaConfig.getGroups().get(position).getGroupId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The id comes from the "catID" key of the raw department map at the same index as the
        // shown name.
        partSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                departmentName = departmentNames.get(position);
                departmentId = departments.get(position).get("catID");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    private PopupWindow cityPopup;

    /**
     * Animates the arrow drawable's level between 0 and 10000, the full range of a Drawable level,
     * upward when opening and back when closing.
     */
    private void animateArrow(boolean shouldRotateUp) {
        int start = shouldRotateUp ? 0 : 10000;
        int end = shouldRotateUp ? 10000 : 0;
        ObjectAnimator animator = ObjectAnimator.ofInt(arrowDrawable, "level", start, end);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.start();
    }

    /**
     * Reads the fields, overrides the contact details when anonymous, validates, then locks the
     * form and hands the parameters and media to BaoliaoPresenter. The result comes back through
     * onSubmitResult on success or onSubmitFailed on failure.
     */
    private void submitForm() {
        // All four fields are re-read on every attempt, so edits made after a failed submit are
        // picked up.
        hideKeyboard(vGridView);
        title = topicView.getText().toString().trim();
        content = contentView.getText().toString().trim();
        contactName = nameView.getText().toString().trim();
        phone = phoneView.getText().toString().trim();

        if(account != null) {
            userId = account.getData().getUserid();
            uid = account.getData().getUid();
            token = account.getData().getToken();
        }

        // Anonymous mode replaces whatever the user typed, so the contact checks in validateForm
        // never see it.
        if (anonymous){
            contactName = "匿名网友";
            phone = "";
        }

        // deviceId is fetched per submit and sent as the "device" parameter.
        deviceId = CommonUtils.getUserOtherId(context);

        if (validateForm()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("siteId", String.valueOf(readApp.siteId));
            params.put("title", title);
            params.put("content", content);
            // userID is added only for a logged-in account; guests send none.
            if(account != null && account.getData() != null) {
                params.put("userID", account.getData().getId());
            }

            // Named submissions send the account nickname as userName and the contactName typed
            // in nameView as realName. The phone value sent is the one from the field.
            if (!anonymous){
                params.put("userName", nickname);
                params.put("phone", phone);
                params.put("realName", contactName);
            }

            params.put("device", deviceId);
            params.put("groupId", groupId);
            params.put("groupName", groupName);
            params.put("departmentId", departmentId);
            params.put("departmentName", departmentName);
            params.put("regionId", cityId);
            // isOpen is sent as "2" when secrecy is checked and "1" (public) otherwise; a loaded
            // question maps back the same way.
            params.put("isOpen", secret? "2" : "1");
            // auditRule is passed through from the config, and onSubmitResult uses the same value
            // to pick the success message.
            params.put("auditRule", qaConfig.getAuditRule() + "");

            Log.d("AskGovSubmitActivity", params.toString());

            // submitting blocks onBackPressed and uploading blocks btn_submit; both flags and the
            // disabled views are restored by onSubmitResult or onSubmitFailed.
            submitting = true;
            submitBtn.setClickable(false);
            contentView.setEnabled(false);
            vGridView.setEnabled(false);
            nameView.setEnabled(false);
            phoneView.setEnabled(false);
            agreement.setEnabled(false);
            secrecy.setEnabled(false);
            submitBtn.setText("准备提交...");
            uploading = true;
            showProgress("正在发送");

            // A new presenter is built for each submit, and onDestroy releases whichever one was
            // last built.
            presenter = new BaoliaoPresenter(this, this);
            // buildVideoJson returns null when the list holds no video.
            presenter.submit(params, mediaItems,buildVideoJson(),readApp.deviceId,token,mediaType);
        }
    }

    @SuppressLint("NewApi")
    private void showProgress(String message) {
        // The dialog is built only while progressDialog is null, so the message applies only when
        // it is first created; dismissProgress clears the reference so the next call builds a new
        // one.
        if (progressDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context).content(message).cancelable(false).progress(true, 0);
            if (isNightMode) {
                builder.backgroundColor(getResources().getColor(R.color.night_262626)).contentColor(getResources().getColor(R.color.night_999999));
            }
            progressDialog = builder.show();
        }
        // Tints the spinner with the theme color from uiConfig each time this runs.
        if (progressDialog != null) {
            progressDialog.getProgressBar().setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.uiConfig.getThemeColor())));
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Dropping the reference lets the next showProgress build a new dialog with its own
            // message.
            progressDialog = null;
        }
    }

    /**
     * @return 视频多媒体 json
     */
    private JSONObject buildVideoJson() {
        // Describes the first video in the list for the presenter.
        AskGovGrideBean video = findVideo(mediaItems);
        if (video == null) {
            return null;
        }
        try {
            videoJson = new JSONObject();
            // A uid that fails to parse is caught below, and the object is returned with only the
            // keys set before the failure.
            videoJson.putOpt("ssoId", Integer.parseInt(uid));
            videoJson.putOpt("site", readApp.appSiteId);
            videoJson.putOpt("name", nickname);
            videoJson.putOpt("source", 8);
            videoJson.putOpt("fileType", "video");
            videoJson.putOpt("materialName", video.getFileName());
            File videoFile = new File(video.getUrl());
            // materialLength is the file's size in bytes; File.length gives 0 for a path that does
            // not exist.
            videoJson.putOpt("materialLength", videoFile.length());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoJson;
    }



    /**
     * Uses the given view's window token, so any attached view in this window works.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE
        );
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a long toast, so the user
     * sees one problem at a time.
     */
    private boolean validateForm() {
        // A group name equal to the spinner's prompt text counts as no group chosen.
        if (StringUtils.isBlank(groupName) || groupName.equals("选择问题类型")) {
            Toast.makeText(context, "请选择事件分类", Toast.LENGTH_LONG).show();
            return false;
        }

        if (StringUtils.isBlank(title)) {
            Toast.makeText(context, "请输入提问标题", Toast.LENGTH_LONG).show();
            return false;
        }

        if (StringUtils.isBlank(content)) {
            Toast.makeText(context, "请输入提问内容", Toast.LENGTH_LONG).show();
            return false;
        }

        if (!agreementChecked) {
            Toast.makeText(context, "请勾选问政规定", Toast.LENGTH_LONG).show();
            return false;
        }

        // Contact checks apply only to named submissions. For example, with anonymous on and empty
        // name and phone fields the form still passes, because submitForm has already replaced
        // both.
        if (!anonymous) {
            if (StringUtils.isBlank(contactName)){
                Toast.makeText(context, "请输入联系人姓名", Toast.LENGTH_LONG).show();
                return false;
            }
            if (StringUtils.isBlank(phone)){
                Toast.makeText(context, "请输入联系电话", Toast.LENGTH_LONG).show();
                return false;
            }

            // A non-blank phone must also pass CommonUtils.isMobileNumber.
            if (!CommonUtils.isMobileNumber(phone)) {
                Toast.makeText(context, "手机号码格式不正确，请重新输入", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the launch bundle, prefills the form and grid, loads regions and departments, and
     * starts the site config load. It uses gridAdapter, so initData must have run first.
     */
    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();

        // With a config the type spinner is filled, the first group and department are preselected
        // and the agreement label takes the config title; without one the department row is
        // hidden.
        if (bundle.getSerializable("configSerializable")!=null) {
            qaConfig = (QaConfBean) bundle.getSerializable("configSerializable");
            fillGroups(qaConfig);

            applyQaConfig();
            if (!StringUtils.isBlank(qaConfig.getTitle())) {
                agreementText.setText(qaConfig.getTitle());
            }
        } else {
            layout_askgov_department.setVisibility(View.GONE);
        }

        // A passed-in bean prefills text, secrecy and pictures for editing and is kept for the
        // region and department preselection done later.
        column = (Column)  bundle.getSerializable("column");
        askGovBean = (AskGovBean) bundle.getSerializable("bean");
        if (askGovBean != null) {
            fileId       = askGovBean.getFileId();
            topicView.setText(askGovBean.getTitle());
            contentView.setText(askGovBean.getContent());
            nameView.setText(askGovBean.getRealName());
            phoneView.setText(askGovBean.getPhone());
            // Any isOpen other than 1 is shown as secret.
            if (askGovBean.getIsOpen() != 1) {
                secrecy.setImageResource(R.drawable.checkbox_press);
                secret = true;
                if (readApp.specialConfig.getTurnGray() == 1) {
                    secrecy.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            } else {
                secrecy.setImageResource(R.drawable.checkbox_normal);
                secret = false;
            }


            // Pictures from the bean come first in the grid, then the single "path" entry, then
            // the "dataList" entries.
            for (String pic : askGovBean.getPics()) {
                if (!StringUtils.isBlank(pic)) { // add images from post
                    mediaItems.add(new AskGovGrideBean(pic, pic,"picture",0));
                }
            }
        } else {
            fileId = 0;
        }

        String path = bundle.getString("path");
        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
        if (path!=null) {
            mediaItems.add(new AskGovGrideBean(path, path,"picture",0));
        }

        if (dataList != null) {
            for (int index = 0; index < dataList.size(); index++) {
                String dataItem = dataList.get(index);
                if (!StringUtils.isBlank(dataItem)) { // add images from post
                    mediaItems.add(new AskGovGrideBean(dataItem, dataItem, "picture", 0));
                }
            }
        }

        // initData's placeholder sits before everything appended here, so it is removed and added
        // again to make it the last cell; for example placeholder, p1, p2 becomes p1, p2,
        // placeholder.
        removeCameraDefault();
        addCameraDefault();
        gridAdapter.notifyDataSetChanged();

        // Regions and departments are filled first from cache so the spinners have data right
        // away. Both are then fetched on a background thread and cached; the departments replace
        // the list only when the result is non-empty. Groups are never refreshed here.
        final String regionUrl = ReaderHelper.buildCatsUrl(readApp.subscribeAddress, readApp.siteId, "REGION");
        String regionsCache = cache.getAsString(regionUrl);
        fillCities(parseRegions(regionsCache));

        final String groupsUrl = ReaderHelper.buildCatsUrl(readApp.subscribeAddress, readApp.siteId, "QA");
        String groupsCache = cache.getAsString(groupsUrl);

        final String departUrl = ReaderHelper.buildCatsUrl(readApp.subscribeAddress, readApp.siteId, "QADEP");
        String departCache = cache.getAsString(departUrl);
        fillDepartments(parseDepartments(departCache));

        // The fetch runs off the main thread; a blank response is not written to the cache, so an
        // earlier cached copy survives a failed fetch.
        new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {
            @Override
            protected ArrayList<Map<String, String>> doInBackground(Void... voids) {
                String regionJson = ReaderHelper.fetchText(regionUrl);
                if (!StringUtils.isBlank(regionJson)) {
                    cache.put(regionUrl, regionJson);
                }
                String departments = ReaderHelper.fetchText(departUrl);
                if (!StringUtils.isBlank(departments)) {
                    cache.put(departUrl, departments);
                }
                // parseDepartments gives null for a null response, and onPostExecute then keeps
                // the cached departments.
                return parseDepartments(departments);
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, String>> result) {
                // Re-reads the region cache on the main thread, so a failed fetch simply
                // re-applies the regions already shown.
                fillCities(parseRegions(cache.getAsString(regionUrl)));
                if (result != null && result.size() > 0) {
                    fillDepartments(result);
                }
            }
        }.execute();


        // The presenter is created once and reused; load leads to the showConfig callback that
        // installs the length limits.
        if(configPresenter == null) {
            configPresenter = new SplashPresenterImpl(context, this);
        }
        configPresenter.load();
    }

    /**
     * Released in onDestroy by detaching this activity as its view.
     */
    private Presenter configPresenter = null;

    /**
     * Preselects the first group and department so a user who never opens the pickers still
     * submits valid ids.
     */
    private void applyQaConfig(){
        if (qaConfig!=null){
            if (qaConfig.getGroups()!=null && qaConfig.getGroups().size()>0){
                tv_type.setText(qaConfig.getGroups().get(0).getGroupName());
                groupId = ""+qaConfig.getGroups().get(0).getGroupId();
                groupName = qaConfig.getGroups().get(0).getGroupName();
            }
            // The department row stays visible only while the config lists at least one
            // department.
            if (qaConfig.getDepartments()!=null && qaConfig.getDepartments().size()>0){
                tv_department.setText(qaConfig.getDepartments().get(0).getDepartmentName());
                departmentName =qaConfig.getDepartments().get(0).getDepartmentName()+"";
                departmentId =""+qaConfig.getDepartments().get(0).getDepartmentId();
                layout_askgov_department.setVisibility(View.VISIBLE);
            }else{
                layout_askgov_department.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the region JSON through a Gson TypeToken so the list elements come back as
     * RegionBean.
     */
    private ArrayList<RegionBean>  parseRegions(String regionJson){
        Type collectionType = new TypeToken<ArrayList<RegionBean>>(){}.getType();
        return (ArrayList<RegionBean>) JsonUtil.fromJsonType(regionJson, collectionType);
    }
    /**
     * Gives null for null input or for a parse failure, and fillDepartments treats null as "leave
     * the current list".
     */
    private ArrayList<Map<String, String>> parseDepartments(String departJson){
        ArrayList<Map<String, String> > departList = null;
        if(departJson!=null){
            try {
                Type collectionType = new TypeToken<ArrayList<Map<String, String>>>() {
                }.getType();
                departList = (ArrayList<Map<String, String>>) JsonUtil.fromJsonType(departJson, collectionType);
            } catch (Exception e) {
                Log.i("AskGovSubmitActivity", e.toString());
            }
        }
        return departList;
    }
    /**
     * Null leaves the current regions in place; otherwise regions and cityNames are cleared and
     * refilled in the same order, which keeps positions aligned for every picker.
     */
    private void fillCities(ArrayList<RegionBean> catList) {
        if (catList == null) {
            return;
        }

        regions.clear();
        cityNames.clear();

        regions.addAll(catList);
        for (RegionBean c : catList) {
            cityNames.add(c.catName);
        }

        // The spinner is attached to the same cityNames object, so it follows the shared list.
        citySpinner.attachDataSource(cityNames);
        // Without a loaded question there is nothing to preselect.
        if (askGovBean == null) {
            return;
        }
        // Searches top-level regions and then each region's children for the bean's region id; a
        // top-level match ends the search and sets cityChoice, cityName and cityId.
        for(int i=0; i<regions.size(); i++) {
            if (askGovBean.getRegionId() == regions.get(i).catID) {
                cityChoice.setText(regions.get(i).catName);
                cityName = regions.get(i).catName;
                cityId = "" + regions.get(i).catID;
                break;
            }
            List<RegionBean.Children> children =  regions.get(i).getChildren();
            if ( children != null) {
                for (int j=0; j<children.size(); j++) {
                    if (askGovBean.getRegionId() == children.get(j).catID) {
                        cityChoice.setText(children.get(j).catName);
                        cityName = children.get(j).catName;
                        cityId = "" + children.get(j).catID;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Gives an empty list, never null, for a region without children; the caller treats empty as a
     * leaf region.
     */
    private LinkedList<String> getSubCityNames(int position) {

        ArrayList<RegionBean.Children> lists = (ArrayList<RegionBean.Children>) regions.get(position).children;
        if (lists == null || lists.size() == 0) {
            return new LinkedList<String>();
        } else {
            LinkedList<String> list = new LinkedList<String>();
            for (RegionBean.Children item : lists) {
                list.add(item.catName);
            }
            return list;
        }
    }

    /**
     * Rebuilds groupNames from the config's groups in order, which is the index the type spinner
     * listener relies on.
     */
    private void fillGroups(QaConfBean config) {
        if (config == null) {
            return;
        }

        groupNames.clear();

        for (int i=0; i<config.getGroups().size(); i++){
            groupNames.add(config.getGroups().get(i).getGroupName());
        }

        typeSpinner.attachDataSource(groupNames);
    }

    /**
     * Null leaves the current departments in place; otherwise departments and departmentNames are
     * refilled together so positions stay aligned.
     */
    private void fillDepartments(ArrayList<Map<String, String>> catList) {
        if (catList == null) {
            return;
        }

        departments.clear();
        departmentNames.clear();

        departments.addAll(catList);
        for (Map<String, String> c : catList) {
            departmentNames.add(c.get("catName"));
        }

        partSpinner.attachDataSource(departmentNames);

        if (askGovBean == null) {
            return;
        }


        // Matches by department name; when the bean's name is not in the list, indexOf gives -1
        // and the earlier selection stays.
        int depIndex = departmentNames.indexOf(askGovBean.getDepartment());
        if (depIndex > -1) {
            partSpinner.setSelectedIndex(depIndex);
            departmentName = departmentNames.get(depIndex);
            departmentId   = departments.get(depIndex).get("catID");
        }
    }

    /**
     * 判断list中是否含有视频
     * @param mediaItems
     * @return
     */
    public boolean hasVideo(ArrayList<AskGovGrideBean> mediaItems) {
        // A video is a type 1 item; the url check keeps the placeholder from counting.
        if (mediaItems != null && mediaItems.size() > 0) {
            for (AskGovGrideBean item : mediaItems) {
                if (item != null) {
                    if (item.getType() == 1 && !item.getUrl().contains("camera_default")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * 返回list中的视频项，没有则返回null
     * @param mediaItems
     * @return
     */
    public AskGovGrideBean findVideo(ArrayList<AskGovGrideBean> mediaItems) {
        // Same test as hasVideo but gives the first matching item, which buildVideoJson uses.
        if (mediaItems != null && mediaItems.size() > 0) {
            for (AskGovGrideBean item : mediaItems) {
                if (item != null) {
                    if (item.getType() == 1 && !item.getUrl().contains("camera_default")) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    /*
     * 移除 camera_default
     */
    public void removeCameraDefault(){
        // Only the one placeholder is removed; the loop stops right after, before the iterator
        // would see the changed list.
        if (mediaItems!=null && mediaItems.size()>0) {
            // The placeholder is the type 2 item whose url contains "camera_default".
            for (AskGovGrideBean item : mediaItems) {
                if (item!=null) {
                    if (item.getType()==2 && item.getUrl().contains("camera_default")) {
                        mediaItems.remove(item);
                        break;
                    }
                }
            }
        }
    }


    /**
     * 添加 camera_default
     */
    public void addCameraDefault() {
        // Example: eight items get a placeholder and become nine; with nine items none is added,
        // so the grid shows no add cell.
        if (mediaItems!=null && mediaItems.size()<9) {
            mediaItems.add(new AskGovGrideBean("camera_default", "camera_default","picture",2));
        }
    }

    /**
     * 更新数据源
     * @param inComingDataList
     */

    public List<AskGovGrideBean> updateMediaItems(ArrayList<String> inComingDataList) {

        // Rebuilds the list from an album result: keeps videos and only the pictures still
        // selected, then appends new paths as pictures. Example: [a, v, b] with incoming [b, c]
        // keeps [v, b] and then appends c, giving [v, b, c]. A null incoming list leaves the list
        // empty.
        ArrayList<AskGovGrideBean> tempDataList = new ArrayList<AskGovGrideBean>();
        //step.01 只保留视频项和仍在选中列表中的图片
        if (inComingDataList!=null) {
            for (int index = 0; index < mediaItems.size(); index++) {
                if (mediaItems.get(index) != null) {
                    if (mediaItems.get(index).getMediaType().equals("video")) {
                        tempDataList.add(mediaItems.get(index));
                    } else if (!TextUtils.isEmpty(mediaItems.get(index).getUrl()) && inComingDataList.contains(mediaItems.get(index).getUrl())) {
                        tempDataList.add(mediaItems.get(index));
                    }
                }
            }
        }

        // Clears and refills the same list object instead of replacing it, so the adapter and
        // other holders keep seeing it.
        mediaItems.clear();
        mediaItems.addAll(tempDataList);

        //step.02  再添加尚未包含的路径

        if (inComingDataList != null) {
            for (int index = 0; index < inComingDataList.size(); index++) {
                String url = inComingDataList.get(index);
                // containsMedia matches by substring, so a path already covered by a longer stored
                // url is not added again.
                if (!containsMedia(url)) {
                    File file = new File(url);
                    AskGovGrideBean mediaItem = new AskGovGrideBean(url, file.getName(), "picture", 0);
                    mediaItems.add(mediaItem);
                }
            }
        }

        return mediaItems;
    }

    /**
     * 判断列表中是否已包含该路径
     * @param url
     * @return
     */
    public boolean containsMedia(String url) {
        // Matches when a stored url contains the given string; for example a stored "/dir/x.jpg"
        // matches "x.jpg". A null or empty url matches nothing.
        if (!TextUtils.isEmpty(url)) {
            for (int index = 0; index < mediaItems.size(); index++) {
                AskGovGrideBean item = mediaItems.get(index);
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getUrl()) && item.getUrl().contains(url)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 返回 List<String> 对象  仅仅是图片路径
     * @return
     */
    public ArrayList<String> pictureUrls() {
        // Collects type 0 picture urls in grid order, leaving out videos and the placeholder; both
        // the album and ImageDelActivity receive this list.
        ArrayList<String> imageList = new ArrayList<String>();
        if (mediaItems!=null && mediaItems.size()>0) {
            for (AskGovGrideBean item : mediaItems) {
                if (item!=null) {
                    if (item.getType()==0 && item.getMediaType().equals("picture")) {
                        imageList.add(item.getUrl());
                    }
                }
            }
        }
        return imageList;
    }

    /**
     * 查看当前path在List中的位置，未找到返回-1
     * @param paths
     * @param path
     * @return
     */
    public int indexOfPath(ArrayList<String> paths , String path ) {
        // Skips blank entries and compares exactly; gives -1 for a missing path or an empty list.
        if (paths!=null && paths.size()>0) {
            for(int i = 0;i<paths.size();i++) {
                String pathlist = paths.get(i);
                if (!StringUtils.isBlank(paths.get(i))){
                    if (paths.get(i).equals(path)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }



    /**
     * Counts only pictures and videos, so a grid holding just the placeholder counts as empty for
     * confirmBack.
     */
    public boolean hasMedia() {
        if(mediaItems != null && mediaItems.size() != 0) {
            for (AskGovGrideBean item : mediaItems) {
                if (item!=null && (item.getType() == 0 || item.getType() == 1)) {
                    return true;

                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {

            Log.e("onActivityResult", "BBB-requestCode:" + requestCode);

            // image captured from camera, save bitmap to sd card
            if (requestCode == 100) {
                // Camera result: the capture at cameraImageUri is loaded with bounds of 400 and
                // 400, saved under a millisecond timestamp name and added as a picture before the
                // placeholder.
                mediaType = "picture";
                // Without mounted external storage the method returns before the capture is loaded
                // or saved.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                Bitmap bitmap = BitmapLoader.load(
                        this,
                        cameraImageUri,
                        400,
                        400
                );
                String cameraImagePath = ImageFileSaver.save(
                        bitmap,
                        System.currentTimeMillis() + ".jpg"
                );
                Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis());
                Log.e("AAA", "AAA-camera-cameraImagePath:" + cameraImagePath);
                // A blank saved path adds nothing, but the adapter is still refreshed below.
                if (!StringUtils.isBlank(cameraImagePath)) {
                    removeCameraDefault();
                    AskGovGrideBean mediaItem = new AskGovGrideBean(
                            cameraImagePath,
                            new File(cameraImagePath).getName(),
                            "picture",
                            0
                    );
                    mediaItems.add(mediaItem);
                    addCameraDefault();
                }

                if (gridAdapter != null) {
                    gridAdapter.setItems(mediaItems);
                    gridAdapter.notifyDataSetChanged();
                } else {
                    gridAdapter = new GridImageAdapter(this, mediaItems);
                }
            } else if (requestCode == 200) {
                // Album result: the returned mediaType chooses the branch, and any value
                // containing "pic" is treated as a picture.
                Bundle recoverBundle = intent.getExtras();
                mediaType = recoverBundle.getString("mediaType");


                if(mediaType.contains("pic")){
                    mediaType = "picture";
                }

                Log.e("AAA","AAA-album-poro:"+mediaType);

                if("picture".equals(mediaType)){
                    //图片
                    dataList = (ArrayList<String>) recoverBundle.getSerializable("dataList");

                    // This logs dataList.size() before the null check below, logging -1 when the
                    // list is missing.
                    Log.e("AAA","AAAA---baoliao--inComingDataList:"+ (dataList != null ? dataList.size() : -1));

                    // A missing "dataList" leaves the grid as it was.
                    if (dataList != null) {
                        removeCameraDefault();
                        updateMediaItems(dataList);
                        addCameraDefault();
                    }

                    if (gridAdapter != null) {
                        gridAdapter.setItems(mediaItems);
                    } else {
                        gridAdapter = new GridImageAdapter(this, mediaItems);
                    }
                }else if("video".equals(mediaType)){
                    //视频
                    videoThumbnails = (ArrayList<String>) recoverBundle.getSerializable("videoThumbnails");
                    // Each returned video path is appended as a type 1 item with the thumbnail at
                    // the same index, or an empty thumbnail when fewer thumbnails came back; items
                    // already in the list are kept.
                    dataList = (ArrayList<String>) recoverBundle.getSerializable("dataList");
                    if (dataList != null) {
                        removeCameraDefault();
                        for (int index = 0; index < dataList.size(); index++) {
                            String thumbnail = "";
                            if (videoThumbnails != null && index < videoThumbnails.size()) {
                                thumbnail = videoThumbnails.get(index);
                            }
                            mediaItems.add(new AskGovGrideBean( dataList.get(index), thumbnail,  new File(dataList.get(index)).getName(), "video", 1));
                        }
                        addCameraDefault();
                    }

                    if (gridAdapter != null) {
                        gridAdapter.setItems(mediaItems);
                    } else {
                        gridAdapter = new GridImageAdapter(this, mediaItems);
                    }
                }
                // Refreshes the grid for either album branch.
                gridAdapter.notifyDataSetChanged();
            }
            // 删除图片/视频
            else if (requestCode==300){
                // Delete result: the returned path is the "videoPath" extra for a video and the
                // "pictureUrl" extra otherwise.
                int position = intent.getIntExtra("position",-1);
                String deleteMediaType = intent.getStringExtra("mediaType");
                String deleteiamgepath ="";
                if("video".equals(deleteMediaType)){
                    deleteiamgepath =intent.getStringExtra("videoPath");
                }else{
                    deleteiamgepath =intent.getStringExtra("pictureUrl");
                }

                // The first item whose url equals the path is removed, and the loop stops right
                // away. For example [p1, p2, placeholder] with p1 deleted becomes [p2,
                // placeholder].
                removeCameraDefault();
                for (AskGovGrideBean bean:mediaItems){
                    if (bean!=null){
                        if(bean.getUrl().equals(deleteiamgepath)){
                            mediaItems.remove(bean);
                            break;
                        }
                    }
                }
                addCameraDefault();

                if (gridAdapter != null) {
                    gridAdapter.setItems(mediaItems);
                    gridAdapter.notifyDataSetChanged();
                } else {
                    gridAdapter = new GridImageAdapter(this, mediaItems);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");
    }

    /**
     * Leaving is blocked while a submit is in flight; otherwise confirmBack decides whether to ask
     * first.
     */
    @Override
    public void onBackPressed() {
        if (!submitting) {
            confirmBack();
        } else {
            Toast.makeText(context, "正在提交", Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmBack() {
        // Leaves at once when title, content and media are all empty; anything entered brings up a
        // confirm dialog.
        if (StringUtils.isBlank(contentView.getText().toString()) && StringUtils.isBlank(topicView.getText().toString()) && !hasMedia()) {
            finish();
        } else {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_askgov_cancle, null);
            final Dialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setCancelable(true);
            dialog.getWindow().setContentView(layout);
            TextView confirmBtn = (TextView) layout.findViewById(R.id.btn_ok);
            TextView cancelBtn = (TextView) layout.findViewById(R.id.btn_cancel);

            confirmBtn.setTextColor(Color.parseColor(themeColor));
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming drops pending progress messages and the media lists before
                    // finishing; cancelling only closes the dialog.
                    uploadHandler.removeMessages(1);
                    mediaItems = null;
                    dataList = null;
                    finish();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    @Override
    protected String getTitleText() {
        return " ";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.askgov_submit;
    }

    @Override
    protected void initArguments(Bundle config) {

    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {
    }

    /**
     * Unlocks everything submitForm locked and restores the button text so the user can retry.
     */
    @Override
    public void onSubmitFailed(String message) {
        dismissProgress();

        Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
        submitting = false;
        uploading = false;


        submitBtn.setClickable(true);
        submitBtn.setClickable(true);
        contentView.setEnabled(true);
        vGridView.setEnabled(true);
        nameView.setEnabled(true);
        phoneView.setEnabled(true);
        agreement.setEnabled(true);
        secrecy.setEnabled(true);

        submitBtn.setText("提交");
    }

    /**
     * Set by submitForm and cleared by both result callbacks; btn_submit refuses to submit while
     * it is set.
     */
    boolean uploading = false;

    @Override
    public void showError(String message) {

    }

    /**
     * Only the exact message "true" counts as success; the success toast needs a qaConfig and
     * depends on its auditRule being 1 or not.
     */
    @Override
    public void onSubmitResult(String message) {
        dismissProgress();

        if (message.equals("true")) {

            submitting = false;
            if (qaConfig!=null) {
                if(qaConfig.getAuditRule()==1){
                    Toast.makeText(context, R.string.askgov_submint_success_2, Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, R.string.askgov_submint_success, Toast.LENGTH_LONG).show();
                }
            }
            finish();

        } else {
            Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
        }

        // Runs for both outcomes; after a success it only resets state on an activity already told
        // to finish.
        submitting = false;
        uploading = false;

        submitBtn.setClickable(true);
        submitBtn.setClickable(true);
        contentView.setEnabled(true);
        vGridView.setEnabled(true);
        nameView.setEnabled(true);
        phoneView.setEnabled(true);
        agreement.setEnabled(true);
        secrecy.setEnabled(true);
        submitBtn.setText("提交");
    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onUploadProgress(int mediaType, int progress) {
    }

    /**
     * Handles messages with what set to 1 that carry an int "uploadProgress"; any value under 100
     * switches the button label, and other message ids are ignored.
     */
    class UploadProgressHandler extends Handler {
        WeakReference<AskGovSubmitActivity> activityRef;
        UploadProgressHandler(AskGovSubmitActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    int prog = msg.getData().getInt("uploadProgress");
                    if (prog < 100) {
                        submitBtn.setText("提交中");
                    }
                    Log.e("AAA","AAA-progress:"+prog);
                    break;
            }
        }
    }


    /**
     * Grid adapter for the region picker: shows one name per cell and styles the cell at selected
     * in the theme color; -1 means no cell is highlighted.
     */
    public class SpinnerGridAdapter extends BaseAdapter {
        public int selected = -1;
        public LinkedList<String> items ;

        public SpinnerGridAdapter(LinkedList<String> items) {
            this.items = items;
        }

        /**
         * Swaps in a new backing list object and refreshes at once.
         */
        public void setItems(LinkedList<String> item) {
            this.items = item;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the grid offers one and inflates a new cell only otherwise.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.nice_spinner_grid_item, null);
            }

            TextView custom_item_text = (TextView) convertView.findViewById(R.id.custom_item_text);
            custom_item_text.setText(items.get(position));
            if (position == selected) {
                custom_item_text.setTextColor(context.getResources().getColor(R.color.theme_color));
                custom_item_text.setBackgroundResource(R.drawable.chose_column_theme_color_bg);
                // In turnGray mode the highlighted cell's color and background are redrawn from
                // the theme color.
                if (readApp.specialConfig.getTurnGray() == 1) {
                    custom_item_text.setTextColor(Color.parseColor(themeColor));
                    custom_item_text.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 6));
                }
            } else {
                custom_item_text.setBackgroundResource(R.drawable.chose_column_bg);
                custom_item_text.setTextColor(context.getResources().getColor(R.color.text_color_333));
            }


            return convertView;
        }
    }

    /**
     * Releases the last submit presenter and detaches this activity from the config presenter; the
     * cast holds because configPresenter is only ever assigned a SplashPresenterImpl.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.release();
            presenter = null;
        }
        if(configPresenter != null) {
            ((SplashPresenterImpl)configPresenter).detachView();
            configPresenter = null;
        }
    }
}
