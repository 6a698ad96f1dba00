/*
 * A form fragment for submitting a report. It has type radio buttons, a text body, a grid of
 * attached pictures or one video, contact name and phone fields, an agreement checkbox and a
 * submit button. initArguments makes the grid's "add" placeholder entry, onCreateView inflates and
 * binds the views, and initViewsAndEvents wires the listeners. The grid's "add" cell opens a popup
 * that leads to a picker or the camera, and onActivityResult changes the shared mediaList and
 * rebuilds the grid adapter from it. Submitting reads the fields, validates them, takes the
 * placeholder out and hands everything to TipOffPresenter, which reports back through showResult
 * and onUploadProgress. mediaList holds real media plus at most one placeholder, and the
 * placeholder is appended only while the list has fewer than 9 entries.
 */
package com.galvovex.product.home.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.ui.CancelPopupWindow;
import com.galvovex.product.askgov.ui.PicPopupWindow;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.home.presenter.TipOffPresenter;
import com.galvovex.product.home.bean.BaoliaoBean;
import com.galvovex.product.home.view.BaoliaoView;
import com.galvovex.product.home.view.UploadProgressListener;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.util.ThemeColorUtil;
import com.galvovex.product.util.KeyboardHelper;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.multiplechoicealbun.adapter.BaoliaoPictureAdapter;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeBaoliaoFragment extends BaseFragment implements BaoliaoView, UploadProgressListener {

    @Bind(R.id.title_bar_layout)
    RelativeLayout toolbarLayout;
    @Bind(R.id.tv_living_title)
    TextView toolbarTV;
    @Bind(R.id.living_back)
    ImageView backView;
    @Bind(R.id.baoliao_top_textview)
    MarqueeView baoliaoTopView;
    @Bind(R.id.rg_top_type_bl)
    RadioGroup rgTopTypeBl;
    @Bind(R.id.radio_btn01_bl)
    RadioButton radioBtn01Bl;
    @Bind(R.id.radio_btn02_bl)
    RadioButton radioBtn02Bl;
    @Bind(R.id.radio_btn03_bl)
    RadioButton radioBtn03Bl;
    @Bind(R.id.et_baoliao_content)
    TypefaceEditText etBaoliaoContent;
    @Bind(R.id.grideview_images_bl)
    MyGridView grideviewImagesBl;
    @Bind(R.id.et_baoliao_name)
    TypefaceEditText etBaoliaoName;
    @Bind(R.id.et_baoliao_phone)
    TypefaceEditText etBaoliaoPhone;
    @Bind(R.id.cb_agreement)
    CheckBoxSample cbAgreement;
    @Bind(R.id.tv_protocol_text)
    TextView tv_protocol_text;
    @Bind(R.id.btn_commit_bl)
    TypefaceButton btnCommitBl;
    @Bind(R.id.baoliao_top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.tipoff_info_img)
    ImageView tipoff_info_img;

    @Bind(R.id.red_star1)
    TypefaceTextView red_star1;
    @Bind(R.id.red_star2)
    TypefaceTextView red_star2;
    @Bind(R.id.red_star3)
    TypefaceTextView red_star3;
    @Bind(R.id.red_star4)
    TypefaceTextView red_star4;
    @Bind(R.id.red_star5)
    TypefaceTextView red_star5;
    @Bind(R.id.tv_feedback_wordnum)
    TextView tvFeedbackWordnum;

    @Bind(R.id.baoliao_layout)
    LinearLayout baoliao_layout;
    @Bind(R.id.view_content_divider)
    View view_content_divider;
    @Bind(R.id.view_grideview_divider)
    View view_gride_divider;
    @Bind(R.id.view_name_divider)
    View view_name_divider;
    @Bind(R.id.view_phone_divider)
    View view_phone_divider;
    /**
     * The grid adapter wraps mediaList itself, not a copy. onActivityResult replaces it with a new
     * instance after each media change, so keep no long-lived reference to an older adapter.
     */
    BaoliaoPictureAdapter imageAdapter;

    /**
     * Set from the display metrics in applyThemeColors and passed to both popup windows in
     * showMediaTypeMenu. It is 0 until applyThemeColors has run.
     */
    private int screenWidth;
    /**
     * Created in initViewsAndEvents for the content field. submitBaoliao calls hide on it, so it
     * must exist before the first submit.
     */
    private KeyboardHelper limitHelper;
    private Column column;
    private String columnType;
    private String columnName;
    private boolean showTitle;
    private MaterialDialog progressDialog; //ProgressDialog.
    /**
     * Kept so showMediaTypeMenu can find baoliao_layout as the anchor for its popups.
     */
    View rootView;

    /**
     * The whole set is requested with request code 1 whenever any single permission check in
     * openCamera or openMediaPicker fails. The requested action does not start in that case; the
     * user has to choose it again.
     */
    private static String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,};
    /**
     * The grid's "add" cell. It has mediaType -1 and url "camera_default", and the same instance
     * is reused on every re-add. Code finds it by url substring, "camera_default" in most places
     * and "default" in the grid click and the picture filter.
     */
    private BaoliaoBean addButtonBean;
    /**
     * Written by openCamera and read back by the request-100 branch of onActivityResult. It must
     * survive until the camera returns.
     */
    private String cameraImagePath;
    private Uri cameraUri;

    private TipOffPresenter presenter;
    /**
     * content, contactName and contactPhone are copied from the edit texts only in submitBaoliao.
     * validateInput and buildSubmitParams read these copies, not the views.
     */
    private String baoliaoType = "",content,contactName,contactPhone;
    private boolean agreementChecked;
    /**
     * userId, userUid and userToken start as "0", "0" and "" and are overwritten from the
     * logged-in account on each submit.
     */
    private String userId = "0";
    private String userUid = "0";
    private String userToken = "";
    private JSONObject uploadParams;
    /**
     * Size and file name of the video file picked most recently. They stay at 0 and "" until a
     * video file that exists on disk is picked, and buildUploadParams sends them.
     */
    private long materialLength = 0;
    private String materialName = "";
    /**
     * videoThumbnails and selectedPaths are replaced by whatever the album picker returns in
     * onActivityResult. resetForm clears the thumbnails.
     */
    private ArrayList<String> videoThumbnails = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private boolean dirtyFlag = false;
    /**
     * Set to "picture" or "video" by the latest camera or picker result and passed to
     * presenter.submit. It is cleared only after a successful submit.
     */
    private String lastMediaType = "";
    /**
     * Indices 0 to 2 are chosen by the three radio buttons. baoliaoType always holds one of these
     * labels, never a free-form value.
     */
    private String[] baoliaoTypes = {"线索", "投诉", "举报", "求助"};
    String scrollInfo = "";
    /**
     * Character cap enforced by the content TextWatcher, which truncates at this length.
     */
    private int maxContentLength = 25000;
    private String nickName,userPhone,submitTitle;

    /**
     * Shared by the grid adapter, the pickers and the submit call. Entries are pictures (mediaType
     * 0), a video (1) or the placeholder (-1). At most one video is kept, because a new video pick
     * removes the old one.
     */
    private ArrayList<BaoliaoBean> mediaList = new ArrayList<>();

    /**
     * Closes the soft keyboard using the window token of the given field. It is called before the
     * media menu opens so the popups are not covered by the keyboard.
     */
    public static void hideKeyboard(Context ctx, EditText edt) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    /**
     * showTitle defaults to false when absent. When the "column" argument is missing, columnType
     * stays null and onCreateView hides the title bar. The placeholder is built here, before
     * initViewsAndEvents first appends it to mediaList.
     */
    @Override
    protected void initArguments(Bundle arguments) {
        showTitle = arguments.getBoolean("showTitle", false);

        column = (Column) arguments.getSerializable("column");

        if (column != null) {
            columnType = column.getColumnType();
            columnName = column.getColumnName();
        }

        addButtonBean = new BaoliaoBean();
        addButtonBean.setMediaType(-1);
        addButtonBean.setUrl("camera_default");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);

        // Binding must come before anything below, because every view field is null until this
        // call.
        ButterKnife.bind(this, rootView);

        // The title bar is shown only for columns whose type is exactly "4003", with the column
        // name in white; any other type, or none, hides it.
        if (!StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarTV.setText(columnName);
            toolbarTV.setTextColor(getResources().getColor(R.color.white));

            // The bar is tinted only when uiConfig has a non-blank theme colour. A string that
            // Color.parseColor cannot read throws IllegalArgumentException here.
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                toolbarLayout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }

        /*************** 夜间模式color 替换 ***************/
        if (isNight) {
            // Night mode applies the dark background to the containers and inputs and the mid
            // shade to the four dividers.
            ThemeColorUtil.setNightBackgroundDark(context, baoliao_layout);
            ThemeColorUtil.setNightBackgroundDark(context, topLayout);
            ThemeColorUtil.setNightBackgroundDark(context, etBaoliaoContent);
            ThemeColorUtil.setNightBackgroundDark(context, etBaoliaoName);
            ThemeColorUtil.setNightBackgroundDark(context, etBaoliaoPhone);
            ThemeColorUtil.setNightBackgroundDark(context, tv_protocol_text);
            ThemeColorUtil.setNightBackgroundMid(context, view_content_divider);
            ThemeColorUtil.setNightBackgroundMid(context, view_gride_divider);
            ThemeColorUtil.setNightBackgroundMid(context, view_name_divider);
            ThemeColorUtil.setNightBackgroundMid(context, view_phone_divider);
        }
        return rootView;
    }

    /**
     * Runs on every resume. It refreshes the marquee from the current tipoff config and refills
     * name and phone from the account, so values typed into those fields are overwritten whenever
     * the account has non-blank ones.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The distance is set on each resume before any content, so it applies to the text set
        // just below.
        baoliaoTopView.setTextDistance(50);
        if (readApp != null && readApp.tipoffConfig != null && !StringUtils.isBlank(readApp.tipoffConfig.getScrollInfo())) {
            topLayout.setVisibility(View.VISIBLE);
            scrollInfo = readApp.tipoffConfig.getScrollInfo();
            baoliaoTopView.setContent(scrollInfo);
        } else {
            topLayout.setVisibility(View.GONE);
        }

        //自动读取用户名及存于app里的手机号
        Account user = getAccount();
        if (user != null && user.getMember() != null) {
            nickName = user.getMember().getNickname();
            userPhone = user.getMember().getPhone();
        }
        // The null checks cover a resume that happens while the views are not bound.
        if (etBaoliaoName != null && !StringUtils.isBlank(nickName)) {
            etBaoliaoName.setText(nickName);
        }
        if (etBaoliaoPhone != null && !StringUtils.isBlank(userPhone)) {
            etBaoliaoPhone.setText(userPhone);
        }
    }

    /**
     * Needs bound views, so it must run after onCreateView. Its marquee and prefill code repeats
     * what onResume does, so the form is filled even before the first resume.
     */
    @Override
    protected void initViewsAndEvents() {
        // Runs first because it sets screenWidth and the initial styling of radio button 1, which
        // the code below relies on.
        applyThemeColors();
        //顶部輪播條
        if (readApp != null && readApp.tipoffConfig != null && !StringUtils.isBlank(readApp.tipoffConfig.getScrollInfo())) {
            topLayout.setVisibility(View.VISIBLE);
            scrollInfo = readApp.tipoffConfig.getScrollInfo();
            Log.i("AAAA", "initViewsAndEvents: content:" + scrollInfo);
            baoliaoTopView.setContent(scrollInfo);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // The fragment is passed twice. It implements both BaoliaoView, for showResult and similar
        // callbacks, and UploadProgressListener, for onUploadProgress.
        presenter = new TipOffPresenter(this, this);
        presenter.stop();

        Account user = getAccount();
        if (user != null && user.getMember() != null) {
            nickName = user.getMember().getNickname();
            userPhone = user.getMember().getPhone();
        }
        if (!StringUtils.isBlank(nickName)) {
            etBaoliaoName.setText(nickName);
        }
        if (!StringUtils.isBlank(userPhone)) {
            etBaoliaoPhone.setText(userPhone);
        }

        // The button is checked before the listener below is attached, so this default does not
        // fire onCheckedChanged. baoliaoType is therefore set by hand to match.
        radioBtn01Bl.setChecked(true);
        baoliaoType = baoliaoTypes[0];
        
        // Maps the checked button id to its label and moves the themed outline onto that button.
        // Any other id leaves baoliaoType unchanged.
        rgTopTypeBl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn01_bl :
                        baoliaoType = baoliaoTypes[0];
                        selectTypeButton(radioBtn01Bl);
                        break;
                    case R.id.radio_btn02_bl :
                        baoliaoType = baoliaoTypes[1];
                        selectTypeButton(radioBtn02Bl);
                        break;
                    case R.id.radio_btn03_bl :
                        baoliaoType = baoliaoTypes[2];
                        selectTypeButton(radioBtn03Bl);
                        break;
                    default:
                        break;
                }
            }
        });
        // The agreement text is built by appending pieces: the fixed prefix, then the
        // service-terms title if configured, then "和" and the privacy title if configured. When
        // neither is configured only the prefix shows.
        SpannableString spannableString = new SpannableString("已阅读并同意");
        tv_protocol_text.append(spannableString);

        if (readApp != null && readApp.specialConfig != null && readApp.specialConfig.getServiceTerms() != null && !StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getTitle())) {
            String str1 = "《" + readApp.specialConfig.getServiceTerms().getTitle() + "》";
            SpannableString spannableString1 = new SpannableString(str1);
            // Tapping the bracketed title opens the terms page in LinkWebViewActivity without a
            // score, bottom bar or share. Nothing happens when the configured webPath is blank.
            spannableString1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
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

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link colour is read from themeColor each time the span is drawn, so it
                    // follows the current theme and is not underlined.
                    ds.setColor(Color.parseColor(themeColor));
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_protocol_text.append(spannableString1);
            // LinkMovementMethod is what lets the TextView deliver taps to a ClickableSpan. The
            // transparent highlight hides the coloured press background.
            tv_protocol_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_protocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        if (readApp != null && readApp.specialConfig != null && readApp.specialConfig.getPrivacyPolicy() != null && !StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getTitle())) {
            // The joining character is appended only when a privacy title exists. Without a terms
            // title, the text reads prefix + "和" + privacy title.
            tv_protocol_text.append("和");
            String str2 = "《" + readApp.specialConfig.getPrivacyPolicy().getTitle() + "》";
            SpannableString spannableString1 = new SpannableString(str2);
            spannableString1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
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
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_protocol_text.append(spannableString1);
            tv_protocol_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_protocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
        // agreementChecked is the state validateInput reads. The click handler flips it and the
        // checkbox together, so the two stay in step.
        cbAgreement.setChecked(true);
        agreementChecked = true;
        cbAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementChecked) {
                    agreementChecked = false;
                    cbAgreement.setChecked(false);
                } else {
                    agreementChecked = true;
                    cbAgreement.setChecked(true);
                }
            }
        });
        //初始化list 加个添加按钮
        if (mediaList.size() < 9)mediaList.add(addButtonBean);
        
        limitHelper = KeyboardHelper.forView(etBaoliaoContent);

        // The adapter receives mediaList itself, so changes made to the list show after
        // notifyDataSetChanged.
        imageAdapter = new BaoliaoPictureAdapter(context,mediaList);
        grideviewImagesBl.setAdapter(imageAdapter);
        grideviewImagesBl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = mediaList.get(position).getUrl();
                BaoliaoBean bean = mediaList.get(position);
                // The media menu opens only when the tapped cell is the placeholder in the last
                // position; any other cell opens the viewer with request code 300. Example with 3
                // pictures plus placeholder: size is 4, so tapping position 3 opens the menu and
                // tapping position 0 opens the viewer.
                if (!url.contains("default") || position !=mediaList.size()-1 || mediaList.size() - 1 == 9) {
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", getMediaTypeName(bean));
                    // A picture opens with its own path plus all picture paths, so the viewer can
                    // page through them. A video passes its thumbnail as "path" and its file as
                    // "videoPath".
                    if ("picture".equals(getMediaTypeName(bean))) {
                        intent.putExtra("path", mediaList.get(position).getUrl());
                        intent.putStringArrayListExtra("imagelist", extractImagePaths(mediaList));
                    } else if ("video".equals(getMediaTypeName(bean))) {
                        intent.putExtra("path", bean.getPictureUrl());
                        intent.putExtra("videoPath", bean.getUrl());
                    } 
                    startActivityForResult(intent, 300);
                } else {
                    HomeBaoliaoFragment.hideKeyboard(getContext(),etBaoliaoContent);
                    showMediaTypeMenu();
                }
            }
        });
        btnCommitBl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止重复点击
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                if (!isSubmitting) {
                    submitBaoliao();
                } else {
                    ToastUtils.showShort(context, "正在提交请稍候");
                }
            }
        });
        etBaoliaoContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // When the text grows past maxContentLength it is cut to the first maxContentLength
            // characters. The cursor is put back at its old position, moved back to the end if it
            // now lies past it. Example: pasting 10 characters into 24995 gives 25005 characters,
            // which are cut to 25000, and a cursor at 25005 moves to 25000. The setText call runs
            // this watcher again, but the length is then at the limit, so no further cut happens.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etBaoliaoContent.getText();
                int len = editable.length();

                if (len > maxContentLength) {
                    ToastUtils.showShort(context, "字数已到达限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //新字符串
                    String newStr = str.substring(0, maxContentLength);
                    etBaoliaoContent.setText(newStr);
                    editable = etBaoliaoContent.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length. It turns red only while the text is over
                // the limit and grey otherwise, so after a truncation it is back to grey.
                int len = s.length();
                tvFeedbackWordnum.setText("" + len);
                if (len > maxContentLength) {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }


    /**
     * Caches the screen width for the popups. Gives the submit button a filled theme-colour
     * background with a 20dp radius and outlines radio button 1. Tints the checkbox, marquee and
     * cursors. In grayscale mode it also recolours the five star markers with themeColor and
     * desaturates the info image.
     */
    private void applyThemeColors() {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        Drawable drawable = DrawableUtils.createStrokedDrawable(
                Color.parseColor(themeColor),
                Color.parseColor(themeColor),
                0,
                0,
                0,
                CommonUtils.dp2px(getActivity(), 20));
        btnCommitBl.setBackgroundDrawable(drawable);
        selectTypeButton(radioBtn01Bl);

        if (isGray) {
            red_star1.setTextColor(Color.parseColor(themeColor));
            red_star2.setTextColor(Color.parseColor(themeColor));
            red_star3.setTextColor(Color.parseColor(themeColor));
            red_star4.setTextColor(Color.parseColor(themeColor));
            red_star5.setTextColor(Color.parseColor(themeColor));
            tipoff_info_img.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        CursorUtils.setCursorDrawable(etBaoliaoContent, isNight, isGray);
        CursorUtils.setCursorDrawable(etBaoliaoName, isNight, isGray);
        CursorUtils.setCursorDrawable(etBaoliaoPhone, isNight, isGray);
        baoliaoTopView.setTextColor(Color.parseColor(themeColor));
        cbAgreement.setBorderColor(Color.parseColor(themeColor));
        cbAgreement.setCheckedColor(Color.parseColor(themeColor));
        cbAgreement.setChecked(true);
    }
    
    /**
     * Clears the backgrounds of all three buttons, then gives only the chosen one the theme-colour
     * outline, so exactly one button looks selected. Only the chosen button's text colour is set
     * here; the others keep theirs.
     */
    private void selectTypeButton(RadioButton radioButton) {
        radioBtn01Bl.setBackgroundDrawable(null);
        radioBtn02Bl.setBackgroundDrawable(null);
        radioBtn03Bl.setBackgroundDrawable(null);
        radioButton.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(0,
                Color.parseColor(themeColor),
                2,
                0,
                0,
                2));
        radioButton.setTextColor(Color.BLACK);
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        if (StringUtils.isBlank(baoliaoType)) {
            ToastUtils.showShort(context, "请将信息填写完整");
            return false;
        }
        if (StringUtils.isBlank(content)) {
            ToastUtils.showShort(context, "请将信息填写完整");
            return false;
        }
        if (StringUtils.isBlank(contactName)) {
            ToastUtils.showShort(context, "请将信息填写完整");
            return false;
        }
        if (StringUtils.isBlank(contactPhone)) {
            ToastUtils.showShort(context, "请将信息填写完整");
            return false;
        }
        if (!agreementChecked) {
            ToastUtils.showShort(context, "请阅读并勾选《用户服务协议》和《隐私政策》");
            return false;
        }
        if (!CommonUtils.isMobileNumber(contactPhone)) {
            ToastUtils.showShort(context, "手机号码格式不正确，请重新输入");
            return false;
        }

        return true;
    }
    
    /**
     * Set before validation in submitBaoliao. It is cleared when validation fails and again at the
     * end of showResult; the submit button checks it.
     */
    private boolean isSubmitting = false;
    /**
     * 提交爆料
     */
    private void submitBaoliao(){
        // A missing account or missing account data sends the user to the login screen.
        // isSubmitting is not yet set at that point, so the next tap can submit again.
        Account user = getAccount();
        if (user == null || user.getData() == null) {
            startActivity(new Intent(context, NewLoginActivity.class));
            return;
        }
        userId = user.getData().getId();
        userUid = user.getData().getUid();
        userToken = user.getData().getToken();
        isSubmitting = true;
        content = etBaoliaoContent.getText().toString().trim();
        contactName = etBaoliaoName.getText().toString().trim();
        contactPhone = etBaoliaoPhone.getText().toString().trim();
        
        // A title over the limit is the prefix plus content, cut to 49 characters. Example: a
        // two-character label makes "【label】" four characters, so with 60 characters of content
        // the title keeps 45 of them. Content of 50 characters or fewer is used whole.
        if (content.length() > 50) {
            submitTitle = ("【"+baoliaoType+"】" + content).substring(0, 49);
        } else {
            submitTitle = "【"+baoliaoType+"】" + content; 
        }
        limitHelper.hide();
        if (!validateInput()) {
            isSubmitting = false;
            return;
        }
        // The placeholder is taken out so it is not uploaded with the media. showResult puts it
        // back when room allows.
        removeCameraPlaceholder();
        showProgressDialog("正在发送");
        //执行提交
        presenter.submit(buildSubmitParams(), getMediaList(),buildUploadParams(), readApp.deviceId,userToken,lastMediaType);
    }

    /**
     * 构建上传参数
     */
    private JSONObject buildUploadParams() {
        // Integer.parseInt on a non-numeric userUid throws before anything is stored. The catch
        // then returns an empty JSONObject; for example userUid "abc" gives {}. fileType is always
        // "video". materialName and materialLength come from the last video pick, or are "" and 0.
        try {
            uploadParams = new JSONObject();
            uploadParams.putOpt("ssoId", Integer.parseInt(userUid));
            uploadParams.putOpt("site", readApp.appSiteId);
            uploadParams.putOpt("name", nickName);
            uploadParams.putOpt("source", 7);
            uploadParams.putOpt("fileType", "video");
            uploadParams.putOpt("materialName", materialName);
            uploadParams.putOpt("materialLength", materialLength);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uploadParams;
    }

    /**
     * 构建提交爆料所需参数
     */
    private HashMap buildSubmitParams() {
        // Every value is a String; siteID comes from the static ReaderApplication.siteId and the
        // rest from fields captured at submit.
        HashMap params = new HashMap();
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        params.put("content", content);
        params.put("phone", contactPhone);
        params.put("userID", userId);
        params.put("userName", contactName);
        params.put("type", baoliaoType);
        params.put("title", submitTitle);
        return params;
    }

    /**
     * Returns the live list, not a copy, so the presenter sees the same objects that
     * onUploadProgress updates.
     */
    private ArrayList<BaoliaoBean> getMediaList() {
        return mediaList;
    }

    @Override
    public void showResult(String result) {
        // The dialog is dismissed before any toast. Only the exact string "true" counts as
        // success; other non-blank text is shown as the server's message, and null or blank gives
        // a generic failure toast.
        ProcessUtil.logDebug(className, className + "-submitBaoliaoResilt-" + result);

        dismissProgressDialog();

        if (result != null && result.equals("true")) {
            ToastUtils.showShort(context, getResources().getString(R.string.baoliao_submint_success));
            resetForm();
            lastMediaType = "";
        } else if (!StringUtils.isBlank(result)){
            ToastUtils.showShort(context,result);
        }else{
            ToastUtils.showShort(context, "提交失败");
        }
        //补回添加按钮
        if (mediaList.size() < 9){
            //如果当前集合已经存在这个符号就不生成重复的这个按钮
            if (!hasMediaWithUrl("camera_default")) {
                mediaList.add(addButtonBean);
            }
        }
        isSubmitting = false;
    }

    // 提交成功后重置Form表单
    private void resetForm() {
        // Sets the type back to button 1, re-checks the agreement, and empties the media and
        // thumbnails. Setting the content to "" also runs the watcher, so the counter goes back to
        // 0. showResult re-adds the placeholder after this returns.
        radioBtn01Bl.setChecked(true);
        baoliaoType = baoliaoTypes[0];
        cbAgreement.setChecked(true);
        agreementChecked = true;
        mediaList.clear();
        videoThumbnails.clear();
        etBaoliaoContent.setText("");
        imageAdapter.setItems(mediaList);
        imageAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    private void showProgressDialog(String msg) {
        // The dialog is built on first use and dropped in dismissProgressDialog, so each new
        // submit builds it again with the message passed in.
        if (progressDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context).content(msg)
                    .cancelable(false)
                    .progress(true, 0);
            if (isNight) {
                builder.backgroundColor(getResources().getColor(R.color.night_262626))
                        .contentColor(getResources().getColor(R.color.night_999999));
            }
            progressDialog = builder.build();
        }
        if (progressDialog!=null) {
            // Tinted only when uiConfig holds a theme colour, as in the title bar setup.
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                progressDialog.getProgressBar().setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.uiConfig.getThemeColor())));
            }
            progressDialog.show();
        }
    }
    private void dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing, so a dialog that was never
        // shown is reused by the next showProgressDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     *  主要是用来设置手机屏幕透明度的，
     *  比如1.0表示完全不透明，0.0表示完全透明。
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window. showMediaTypeMenu sets it to 0.5 while
        // its popup is open and back to 1 on dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Keeps paths whose text after the last dot is jpeg, jpg, png, bmp or gif, ignoring case, and
     * skips anything containing "default". Example: "x/a.JPG" is kept and "x/a.mp4" is dropped. A
     * path with no dot is compared as a whole, so it is dropped unless the whole path is one of
     * those words.
     */
    private ArrayList<String> filterImagePaths(ArrayList<String> data) {
         ArrayList<String> imageList = new ArrayList<>();
        for (String path : data) {
            if (path.contains("default")) {
                continue;
            }
            String ext = path.substring(path.lastIndexOf(".") + 1);
            if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("png")
                    || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("gif")) {
                imageList.add(path);
            }
        }
        return imageList;
    }

    /**
     * 弹出更多选项
     */
    private void showMediaTypeMenu() {
        // Two popups are stacked: a cancel strip at the bottom, and the options popup above it.
        // Dismissing the options popup restores the window alpha and closes the cancel strip too.
        final CancelPopupWindow cancelPopupWindow = new CancelPopupWindow(activity,screenWidth);
        cancelPopupWindow.showAtLocation((View) rootView.findViewById(R.id.baoliao_layout), Gravity.BOTTOM, 0, 0);
        final PicPopupWindow picPopup = new PicPopupWindow(activity, screenWidth);
        //1是视频，只要有一个是视频
        boolean hasVideo = false;
        // The video option is offered only when the list holds no mediaType 1 entry. The camera
        // option is always offered.
        for (int i = 0; i < mediaList.size() ; i++) {
            if (mediaList.get(i).getMediaType() == 1){
                hasVideo = true;
                break;
            }
        }
        if (hasVideo==false) {
            picPopup.setVideoVisible(true );
        }
        picPopup.setCameraVisible(true);
        HomeBaoliaoFragment.this.setWindowAlpha(0.5f);
        picPopup.showAtLocation((View) rootView.findViewById(R.id.baoliao_layout), Gravity.BOTTOM, 0,
                257);
        picPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                HomeBaoliaoFragment.this.setWindowAlpha(1f);
                if (cancelPopupWindow != null) {
                    cancelPopupWindow.dismiss();
                }
            }
        });
        picPopup.setListener(new PicPopupWindow.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int index) {
                // Index 0 opens the picture picker, 1 the camera and 2 the video picker, and each
                // closes the popup. Index 2 is ignored when the list is empty.
                switch (index) {
                    case 0:
                        openMediaPicker("picture");
                        picPopup.dismiss();
                        break;
                    case 1:
                        openCamera();
                        picPopup.dismiss();
                        break;
                    case 2:
                        if (mediaList.size() > 0) {
                            openMediaPicker("video");
                            picPopup.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 打开视频/图片
     
     */
    private void openMediaPicker(String type) {
        // Without read permission the whole permission set is requested and nothing opens; the
        // user has to pick the option again after granting.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, requiredPermissions, 1);
        } else {
            try {
                if (type.equals("picture")) {
                    Intent intent2 = new Intent(activity, AlbumActivity.class); //携带已选择集合
                    Bundle bundle = new Bundle();
                    // The picker gets the current picture paths, without the placeholder, as its
                    // starting selection. "activityType" tells it which page to route its result
                    // to.
                    bundle.putStringArrayList("dataList", filterImagePaths(extractImagePaths(mediaList)));
                    bundle.putString("activityType","BaoLiaoActivity");//分发到对应的页面，供选择后调取对应的方法
                    bundle.putString("whoCalled","picture");
                    //1是视频，只要有一个是视频
                    if (mediaList != null && hasVideoMedia()){
                        bundle.putInt("max",8);
                    }
                    intent2.putExtras(bundle);
                    startActivityForResult(intent2, 200);
                } else if (type.equals("video")) {
                    Intent intent2 = new Intent(activity, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType","BaoLiaoActivity");//分发到对应的页面，供选择后调取对应的方法
                    bundle.putString("whoCalled","video");
                    intent2.putExtras(bundle);
                    startActivityForResult(intent2, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels in-flight presenter requests so no callback reaches a fragment that has left its
        // activity.
        presenter.cancelRequests();
    }
    @Override
    public void showError(String error) {
        Log.i("info",error);
    }

    @Override
    public void showException(String e) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
    /**
     * Only RESULT_OK results change mediaList. notifyDataSetChanged at the end runs for every
     * result, including cancels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Camera result from openCamera. It is skipped when external storage is not
                    // mounted, because the photo was written there.
                    lastMediaType = "picture";
                    String state = Environment.getExternalStorageState();
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {              //没有内存卡
                        return;
                    }
                    // The photo is read back through cameraUri with 400 by 400 passed as the load
                    // size. It is rotated when its EXIF angle is positive, then saved under a
                    // millisecond-timestamp name so repeated shots do not overwrite each other.
                    Bitmap bitmap = BitmapLoader.load(activity, cameraUri, 400, 400);
                    int currentAngle = ReaderHelper.getExifRotation(cameraImagePath);
                    String imagePath = ImageFileSaver.save(currentAngle > 0 ? ReaderHelper.rotateBitmap(currentAngle, bitmap) : bitmap, System.currentTimeMillis() + ".jpg");
                    BaoliaoBean bean = new BaoliaoBean();
                    bean.setUrl(imagePath);
                    bean.setMediaType(0);
                    bean.setFileName(new File(imagePath).getName());
                    // The placeholder, kept at the end of the list, is removed before the new
                    // picture is appended, then put back only while fewer than 9 entries remain.
                    for (int i = 0; i < mediaList.size(); i++) {
                        if (mediaList.get(i).getUrl().contains("camera_default")) {
                            mediaList.remove(mediaList.size() - 1);
                        }
                    }

                    mediaList.add(bean);
                    if (mediaList.size() < 9) {
                        mediaList.add(addButtonBean);
                    }

                    imageAdapter = new BaoliaoPictureAdapter(context,mediaList);
                    grideviewImagesBl.setAdapter(imageAdapter);
                    break;
                case 200:
                    Bundle extras = data.getExtras();
                    lastMediaType = extras.getString("mediaType");
                    // A picture result replaces the picture set with the picker's selection,
                    // keeping any video, then re-adds the placeholder if there is room.
                    if ("picture".equals(lastMediaType)) {
                        selectedPaths = (ArrayList<String>) extras.getSerializable("dataList"); // 得到新选择的图片路径集合
                        if (selectedPaths != null) {
                            syncMediaList(selectedPaths);
                            if (mediaList.size() < 9) {
                                mediaList.add(addButtonBean);
                            }
                            imageAdapter = new BaoliaoPictureAdapter(context, mediaList);
                            grideviewImagesBl.setAdapter(imageAdapter);
                        }
                    } else if ("video".equals(lastMediaType)) {
                        videoThumbnails = (ArrayList<String>) extras.getSerializable("videoThumbnails");//得到视频截图
                        selectedPaths = (ArrayList<String>) extras.getSerializable("dataList");//得到视频url
                        if (selectedPaths != null) {
                            //删除已有的视频
                            int removeInt = -1;
                            for (int i = 0; i < mediaList.size(); i++) {
                                if (mediaList.get(i) != null && mediaList.get(i).getMediaType() == 1) {
                                    removeInt = i;
                                    break;
                                }
                            }
                            if (removeInt >= 0) {
                                mediaList.remove(removeInt);
                            }
                            removeCameraPlaceholder();
                            for (int i = 0; i < selectedPaths.size(); i++) {
                                String videoUrl = selectedPaths.get(i);
                                BaoliaoBean beanVideo = new BaoliaoBean();
                                beanVideo.setMediaType(1);
                                beanVideo.setPictureUrl(videoThumbnails.get(0));
                                beanVideo.setUrl(selectedPaths.get(0));
                                beanVideo.setFileName(new File(selectedPaths.get(0)).getName());
                                mediaList.add(beanVideo);
                                File videoFile = new File(videoUrl);
                                // The upload size and name are taken from the picked file only
                                // when it exists as a regular file. Otherwise the values from the
                                // previous pick stay.
                                if (videoFile.exists() && videoFile.isFile()) {
                                    materialLength = videoFile.length();
                                    materialName = videoFile.getName();
                                }
                            }

                            if (mediaList.size() < 9) {
                                mediaList.add(addButtonBean);
                            }
                            imageAdapter = new BaoliaoPictureAdapter(context, mediaList);
                            grideviewImagesBl.setAdapter(imageAdapter);
                        }
                    }
                    break;
                case 300:
                    data.getIntExtra("position", -1);
                    String mediaType = data.getStringExtra("mediaType");
                    // Removal from the viewer: a picture is found by its exact url, a video by
                    // mediaType 1. When several match, the last match is removed. The placeholder
                    // then returns if it is missing and there is room.
                    if (mediaType.equals("picture")) {
                        String pictureUrl = data.getStringExtra("pictureUrl");  //得到要删除的图片的路径名称
                        int deleteIndex = -1;
                        for (int i = 0; i < mediaList.size(); i++) {
                            if (mediaList.get(i) != null && !TextUtils.isEmpty(mediaList.get(i).getUrl()) && mediaList.get(i).getUrl().equals(pictureUrl)) {
                                deleteIndex = i;
                            }
                        }
                        if (deleteIndex >= 0) {
                            mediaList.remove(deleteIndex);
                        }
                        if (mediaList.size() < 9) {
                            if (!hasMediaWithUrl("camera_default")) {
                                mediaList.add(addButtonBean);
                            }
                        }
                    } else if (mediaType.equals("video")) {
                        int deleteIndex = -1;
                        for (int i = 0; i < mediaList.size(); i++) {
                            if (mediaList.get(i) != null &&  mediaList.get(i).getMediaType() == 1) {
                                deleteIndex = i;
                            }
                        }
                        if (deleteIndex >= 0) {
                            mediaList.remove(deleteIndex);
                        }
                        if (mediaList.size() < 9) {
                            if (!hasMediaWithUrl("camera_default")) {
                                mediaList.add(addButtonBean);
                            }
                        }
                    }
                    imageAdapter = new BaoliaoPictureAdapter(context,mediaList);
                    grideviewImagesBl.setAdapter(imageAdapter);
                    break;
                default:
                    break;
            }
        }
        imageAdapter.notifyDataSetChanged();
    }


    /**
     * 此方法将 selectedPaths 与 mediaList 同步并返回给 mediaList
     */
    public List<BaoliaoBean> syncMediaList(ArrayList<String> selectPicsList) {
        ArrayList<BaoliaoBean> tempList = new ArrayList<>();
        if (selectPicsList != null){
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i) == null) {
                    continue;
                }
                if (mediaList.get(i).getMediaType() == 1) {
                    tempList.add(mediaList.get(i));
                } else if (!TextUtils.isEmpty(mediaList.get(i).getUrl()) && selectPicsList.contains(mediaList.get(i).getUrl())) {
                        tempList.add(mediaList.get(i));
                }
            }
        }

        mediaList.clear();
        mediaList.addAll(tempList);
        if (selectPicsList != null){
            for (int i = 0; i < selectPicsList.size(); i++) {
                String picPath = selectPicsList.get(i);
                if (!hasMediaWithUrl(picPath)) {
                    BaoliaoBean bean = new BaoliaoBean();
                    bean.setMediaType(0);
                    bean.setUrl(picPath);
                    bean.setFileName(new File(picPath).getName());
                    mediaList.add(bean);
                }
            }
        }
        return mediaList;
    }

    /**
     *首先是按钮图片不存在（只要有一个存在，就不会让他添加其他的按钮了）
     */
    public boolean hasMediaWithUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (int i = 0; i < mediaList.size(); i++) {
                BaoliaoBean bean = mediaList.get(i);
                if (bean == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().contains(url)) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Maps 0 to "picture" and 1 to "video". The placeholder (-1) and null map to "", and such
     * entries are not given a type extra in the viewer.
     */
    public String getMediaTypeName(BaoliaoBean bean) {
        if (bean == null) {
            return "";
        }
        if (bean.getMediaType() == 0) {
            return "picture";
        } else if (bean.getMediaType() == 1) {
            return "video";
        }
        return "";
    }

    private void openCamera() {
        //在此先判断是否已经获取了权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), requiredPermissions, 1);
        } else {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), requiredPermissions, 1);
            } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), requiredPermissions, 1);
            } else {
                try {
                    // 创建intent对象(启动照相机)
                    Intent in2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    in2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    in2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // Every shot goes to the same fixed tmp.jpg. An old copy is deleted first, and
                    // the parent folders are created when the file is absent.
                    cameraImagePath = Environment.getExternalStorageDirectory() + "/newsreader/images/" + "tmp.jpg";

                    File file = new File(cameraImagePath);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else if (file.exists()) {
                        file.delete();
                    }
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app. The grant flags let the camera app write
                    // to this uri.
                    cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    in2.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(in2, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Collects the urls of picture entries (mediaType 0) in list order. Videos, the placeholder
     * and null entries are left out.
     */
    public ArrayList<String> extractImagePaths(List<BaoliaoBean> mList) {
        ArrayList<String> imagepaths = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) == null) {
                continue;
            }
            if (mList.get(i).getMediaType() == 0) {
                //如果是媒体类型是图片，就把url，也就是本地地址加到集合里
                imagepaths.add(mList.get(i).getUrl());
            }
        }
        return imagepaths;
    }

    /**
     * 检查图片列表中是否存在视频
     */
    public boolean hasVideoMedia() {
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i) != null && mediaList.get(i).getMediaType() == 1) {
                return true;
            }
        }
        return false;
    }

    public void removeCameraPlaceholder() {
        // Removes only the last entry whose url contains "camera_default", so each call removes at
        // most one.
        int removeIndex = -1;
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i) != null && !TextUtils.isEmpty(mediaList.get(i).getUrl()) && mediaList.get(i).getUrl().contains("camera_default")) {
                removeIndex = i;
            }
        }
        if (removeIndex >= 0) {
            mediaList.remove(removeIndex);
        }
    }

    @Override
    public void onUploadProgress(int mediaType, int progress) {
        // One progress code updates every mediaType 1 entry and the other updates every mediaType
        // 0 entry. Any other code changes nothing but still refreshes the grid.
        if (mediaType == 1000001) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i) == null) {
                    continue;
                }
                if (mediaList.get(i).getMediaType() == 1) {
                    mediaList.get(i).setProgress(progress);
                }
            }
            imageAdapter.notifyDataSetChanged();
        } else if (mediaType == 1000002) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i) == null) {
                    continue;
                }
                if (mediaList.get(i).getMediaType() == 0) {
                    mediaList.get(i).setProgress(progress);
                }
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUrls(ArrayList<String> resultPics) {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected int getLayoutId() {
        // onCreateView inflates this layout, which must declare every id bound in
        // HomeBaoliaoFragment$$ViewBinder.
        return R.layout.home_baoliao_fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onInvisible() {

    }
}
