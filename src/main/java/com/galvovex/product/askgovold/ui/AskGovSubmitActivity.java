/*
 * Drives a form for asking a question: title, content, contact name and phone, question type,
 * region, department and attached pictures or video. initData builds the grid adapter over
 * imagePaths, wires listeners and the agreement text. initListeners seeds imagePaths from the
 * intent, appends a "camera_default" add tile, fills the region and type spinners from cache and
 * then the network, and starts the presenter, whose showConfig callback fills departments and
 * length limits. The picker popup, grid clicks and onActivityResult keep imagePaths and imageNames
 * in step. submitForm validates and runs SubmitTask, which uploads through
 * ReaderHelper.submitTipoffMap and reports progress to UiHandler.
 */
package com.galvovex.product.askgovold.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.multiplechoicealbun.adapter.GridSelectAdapter;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.welcome.base.ConfigView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.Presenter;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.galvovex.product.widget.TypefaceEditText;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskGovSubmitActivity extends BaseActivity implements ConfigView {
    /**
     * Created in initData over imagePaths and replaced with a new instance in onActivityResult.
     * initListeners calls notifyDataSetChanged on it, so initData must have run first.
     */
    GridSelectAdapter gridAdapter;
    @Bind(R.id.agreement_checkbox)
    CheckBoxSample agreement;
    private Account account;
    @Bind(R.id.see_live_submit_gridview)
    GridView vGridView;
    @Bind(R.id.BL_ET_title)
    TypefaceEditText topicView;
    @Bind(R.id.BL_ET_content)
    TypefaceEditText contentView;
    @Bind(R.id.BL_ET_name)
    TextView nameView;
    @Bind(R.id.BL_ET_tel)
    TextView phoneView;
    @Bind(R.id.askgov_layout)
    View parentView;
    @Bind(R.id.type_spinner)
    NiceSpinner typeSpinner;
    @Bind(R.id.part_spinner)
    NiceSpinner partSpinner;
    /**
     * Filled in submitForm from CommonUtils.getUserOtherId and read by SubmitTask when it starts
     * the upload.
     */
    private String device;
    @Bind(R.id.name_checkbox)
    ImageView nameAgree;
    private String content;
    Column column;
    /**
     * 真实姓名
     */
    private String realName;
    private String title;
    private String userId;
    /**
     * Grid entries: file paths of chosen media. While fewer than nine entries exist, a
     * "camera_default" entry is appended as the last tile; the grid treats that entry as the add
     * button.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Video thumbnails from the album result. The grid click reads them at the same position as
     * imagePaths when mediaType is "video".
     */
    public ArrayList<String> videoThumbs = new ArrayList<String>();
    /**
     * File names sent with the upload, kept parallel to imagePaths; a camera shot is named
     * "CameraName.jpg" and placeholder entries are named "camera_default".
     */
    public ArrayList<String> imageNames = new ArrayList<>();
    public ArrayList<String> dataList = new ArrayList<String>();//从选择相册页面传回的参数
    /**
     * Set before SubmitTask starts and cleared in onSubmitResult; while it is true, onBackPressed
     * shows a toast instead of leaving.
     */
    private boolean submitting = false;//正在提交
    private String groupName;
    private String groupId;
    /**
     * Toggled by the nameAgree image. When true, submitForm replaces name, phone and userId with
     * fixed values and validateInput skips the contact checks.
     */
    private boolean anonymous;
    /**
     * Mirrors the agreement checkbox and decides whether submitBtn is clickable; set to true in
     * setupListeners to match the checkbox being checked in initData.
     */
    private boolean agreementChecked;
    private String cityName;
    private String partName;
    private LinkedList<String> cityNames = new LinkedList<String>();
    private LinkedList<String> typeNames = new LinkedList<String>();
    private LinkedList<String> partNames = new LinkedList<String>();
    /**
     * The "catID" of the selected region, taken from cityList at the selected spinner position.
     */
    private String regionId;
    private String phone;
    private String nickname;
    /**
     * Created lazily in initListeners with this activity as its ConfigView; its load leads to the
     * showConfig callback.
     */
    private Presenter presenter = null;
    @Bind(R.id.title_submit)
    TextView submitBtn;
    private ConfigResponse configResponse;
    @Bind(R.id.tv_protocol_text)
    TextView tv_protocol_text;
    @Bind(R.id.realname_layout)
    View realname_layout;
    /**
     * File URI handed to the camera as its output target and read back when request 100 returns.
     */
    private Uri cameraImageUri;
    @Bind(R.id.city_spinner)
    NiceSpinner citySpinner;
    private UiHandler progressHandler;
    /**
     * "picture" or "video" once media has been picked, null before. It decides which list the
     * delete screen receives and is passed to the upload.
     */
    private String mediaType;
    /**
     * Defaults that showConfig overwrites from site config; they also serve as fallbacks when the
     * configured value does not parse.
     */
    private int titleMaxLen = 20;
    private int contentMaxLen = 200;
    @Bind(R.id.agreement_tv)
    TextView agreementText;
    /**
     * Tracks the checkbox's own state; starts true because initData checks the box, and each click
     * flips it.
     */
    private boolean agreeToggle = true;

    /**
     * Region maps from parseCityList; index i matches cityNames and the city spinner position i,
     * because applyCities fills both from one list.
     */
    ArrayList<Map<String, Object>> cityList;//地区
    ArrayList<Map<String, String>> typeList;//类型
    ArrayList<Map<String, String>> partList;

    /**
     * Never returns null: null, blank or non-array input gives an empty list. Each value is stored
     * through toString, so a numeric id becomes a String, which the city listener relies on when
     * it casts "catID". If an element fails to parse, the catch keeps the maps built so far.
     * Example: [{"catID":5,"catName":"A"},{}] gives one map {catID="5", catName="A"}, since the
     * empty object adds no keys and is skipped.
     */
    private ArrayList<Map<String, Object>> parseCityList(String response) {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (response != null) {
            try {
                if (!StringUtils.isBlank(response)) {
                    JSONArray jsonArray = new JSONArray(response);
                    int noteNumber = jsonArray.length();
                    if (noteNumber != 0) {
                        for (int i = 0; i < noteNumber; i++) {
                            JSONObject node1 = (JSONObject) jsonArray.get(i);
                            Map<String, Object> map = new HashMap<>();
                            Iterator iterator = node1.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                String value = node1.get(key).toString();
                                map.put(key, value);
                            }
                            if (map.size() > 0) {
                                list.add(map);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.i("AskGovSubmitActivity", ex.toString());
            }
        }
        return list;
    }

    /**
     * Unlike parseCityList, returns null for null input or when parsing throws; applyTypes ignores
     * null, so the type spinner keeps its current entries. The anonymous TypeToken subclass
     * captures the full generic type passed to JsonUtil.fromJsonType.
     */
    private ArrayList<Map<String, String>> parseTypeList(String response) {
        ArrayList<Map<String, String>> list = null;
        if (response != null) {
            try {
                Type jListType = new TypeToken<ArrayList<Map<String, String>>>() {
                }.getType();
                list = (ArrayList<Map<String, String>>) JsonUtil.fromJsonType(response, jListType);
            } catch (Exception ex) {
                Log.i("AskGovSubmitActivity", ex.toString());
            }
        }
        return list;
    }

    /**
     * Receives upload progress messages: progressHandler is passed into submitTipoffMap, and
     * confirmExit removes pending messages of what 1 before finishing.
     */
    class UiHandler extends Handler {

        WeakReference<AskGovSubmitActivity> activityRef;

        UiHandler(AskGovSubmitActivity activity) {
            this.activityRef = new WeakReference<AskGovSubmitActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1: upload progress update
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                int progress = bundle.getInt("uploadProgress");
                // Below 100 the button shows the in-progress label; at 100 the text is left alone
                // until onSubmitResult sets it back.
                if (progress < 100) {
                    submitBtn.setText("提交中");
                }
                Log.e("AAA", "AAA-progress:" + progress);
            }
        }

    }

    /**
     * The constructor shows the popup at once at the bottom of parent, full screen and focusable;
     * the grid click then makes it dismissable by outside touches. Each button starts a pick with
     * its own request code and dismisses the popup.
     */
    public class MediaPickerPopup extends PopupWindow {

        public MediaPickerPopup(Context context, View parent) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button images = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button video = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button photo = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button popupBtn4 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button cancel = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);

            // With pictures already picked, video cannot be mixed in. Example: one photo plus the
            // "camera_default" tile gives size 2, so the video button is hidden; the tile alone
            // gives size 1 and it stays.
            if (mediaType != null && !mediaType.equals("") && "picture".equals(mediaType) && imagePaths.size() > 1) {
                video.setVisibility(View.GONE);
            }

            //点击图片文件夹
            images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(AskGovSubmitActivity.this, AlbumActivity.class);

                    Bundle bundle = new Bundle();
                    // Placeholder tiles are stripped so the album only sees real selections as
                    // already chosen; its result comes back as request 200.
                    ArrayList<String> withoutDefaults = withoutDefaults(imagePaths);
                    bundle.putStringArrayList("dataList", withoutDefaults);
                    bundle.putString("activityType", "AskGovSubmitActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    dismiss();
                }
            });

            //点击图片视频
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the album in video mode only when the grid list is non-empty; the
                    // result also arrives as request 200.
                    if (imagePaths.size() > 0) {
                        Intent intent = new Intent(AskGovSubmitActivity.this, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "AskGovSubmitActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });

            //点击拍照
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File out;

                    // The camera writes to one fixed temp file. An existing copy is deleted first
                    // so the new shot replaces it, and missing parent folders are created; the
                    // result comes back as request 100.
                    out = new File(Environment.getExternalStorageDirectory() + "/newsapp/images/temp.jpg");
                    if (!out.exists()) {
                        out.getParentFile().mkdirs();
                    } else {
                        if (out.exists()) {
                            out.delete();
                        }
                    }
                    cameraImageUri = Uri.fromFile(out);
                    startCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(startCameraIntent, 100);
                    dismiss();
                }
            });

            popupBtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            //点击关闭
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 销毁弹出框
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.askgov_submit;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "我要提问";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    //初始化list
    private void initLists() {
        cityList = new ArrayList<Map<String, Object>>();
        typeList = new ArrayList<Map<String, String>>();
        partList = new ArrayList<Map<String, String>>();
    }

    //应用config配置给变量赋值
    @Override
    public void showConfig(ConfigResponse configResponse) {
        if (configResponse != null) {
            this.configResponse = configResponse;
            ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
            if (configResponse.getSiteConfig() != null && configResponse.getSiteConfig().getQa() != null && configResponse.getSiteConfig().getQa().getAskTo() != null) {
                try {
                    titleMaxLen = Integer.parseInt(configResponse.getSiteConfig().getQa().wordcount_title);
                } catch (Exception ex) {
                    titleMaxLen = 20;
                }
                try {
                    contentMaxLen = Integer.parseInt(configResponse.getSiteConfig().getQa().wordcount_content);
                } catch (Exception ex) {
                    contentMaxLen = 200;
                }
                List<String> ll = configResponse.getSiteConfig().getQa().getAskTo();
                for (int i = 0; i < ll.size(); i++) {
                    partNames.add(ll.get(i));
                }
                partSpinner.attachDataSource(partNames);
            }
        }

        topicView.setHint("请输入标题(不超过" + titleMaxLen + "个字)");
        contentView.setHint("请输入内容(您可以用" + contentMaxLen + "字，尽量详细描述您的问题，以方便相关部门更快的核实和解决问题)");

        topicView.addTextChangedListener(new LimitTextWatcher(titleMaxLen, topicView, AskGovSubmitActivity.this));
        contentView.addTextChangedListener(new LimitTextWatcher(contentMaxLen, contentView, AskGovSubmitActivity.this));
    }

    /**
     * Caps an EditText at maxLength characters by cutting off anything past the limit after each
     * change.
     */
    public class LimitTextWatcher implements TextWatcher {
        private int maxLength = 0;
        private EditText editText = null;
        private Context context;

        public LimitTextWatcher(int maxLen, EditText et, Context ctx) {
            maxLength = maxLen;
            editText = et;
            context = ctx;
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("AskGovSubmitActivity", "------------afterTextChanged");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.e("AskGovSubmitActivity", "------------beforeTextChanged");
        }

        /**
         * Re-checks the whole text, not just the change. setText re-enters this method, but the
         * text then equals maxLength, so it stops there. Example with max 20: pasting at the end
         * gives 25 with the cursor at 25, so the text is cut to 20, the cursor moves to 20 and the
         * toast shows. Typing in the middle with the cursor at 10 keeps it at 10 and shows no
         * toast.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.e("AskGovSubmitActivity", "------------onTextChanged");
            Editable editable = editText.getText();
            int len = editable.length();
            Log.e("AskGovSubmitActivity", "------------len------" + len);
            Log.e("AskGovSubmitActivity", "------------maxLen-----" + maxLength);
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                Log.e("AskGovSubmitActivity", "------------str-----" + str);
                //截取新字符串
                String newStr = str.substring(0, maxLength);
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
            }
        }

        private void showLimitToast(int maxLength) {
            ToastUtils.showShort(context, "字数不能超过" + maxLength + "字");
        }
    }

    @Override
    protected void initData() {
        initLists();
        account = getAccount2();
        if (account != null) {
            userId = account.getMember().getUserid();
            nickname = account.getMember().getNickname();
            phone = account.getMember().getPhone();
        }
        submitBtn.setVisibility(View.VISIBLE);
        progressHandler = new UiHandler(AskGovSubmitActivity.this);

        vGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new GridSelectAdapter(context, imagePaths);
        vGridView.setAdapter(gridAdapter);

        nameView.setText(nickname);
        phoneView.setText(phone);

        setupListeners();

        // The protocol line is built in order: fixed prefix, then the terms link, then "和" and the
        // privacy link. Each link is added only when its title is non-blank.
        SpannableString ss1 = new SpannableString("已阅读并同意");
        tv_protocol_text.append(ss1);
        String bookName = "";
        if (readApp != null && readApp.specialConfig != null && readApp.specialConfig.getServiceTerms() != null && !StringUtils.isBlank(readApp.specialConfig.getServiceTerms().getTitle())) {
            bookName = "《" + readApp.specialConfig.getServiceTerms().getTitle() + "》";
            SpannableString ss = new SpannableString(bookName);

            // Opens the terms page in LinkWebViewActivity only when a web path is configured;
            // otherwise the click does nothing.
            ss.setSpan(new ClickableSpan() {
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
                    // Link text takes the theme color without an underline, so it reads as a link
                    // inside the plain sentence.
                    ds.setColor(Color.parseColor(themeColor));
                    // 去除下划线
                    ds.setUnderlineText(false);
                }
            }, 0, bookName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_protocol_text.append(ss);
            // Without LinkMovementMethod the TextView would not route touches to the
            // ClickableSpans.
            tv_protocol_text.setMovementMethod(LinkMovementMethod.getInstance());
            //去除ClickableSpan的亮色背景
            tv_protocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        if (readApp != null && readApp.specialConfig != null && readApp.specialConfig.getPrivacyPolicy() != null && !StringUtils.isBlank(readApp.specialConfig.getPrivacyPolicy().getTitle())) {

            tv_protocol_text.append("和");
            String bookName1 = "《" + readApp.specialConfig.getPrivacyPolicy().getTitle() + "》";
            SpannableString ss = new SpannableString(bookName1);

            ss.setSpan(new ClickableSpan() {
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
                    // 去除下划线
                    ds.setUnderlineText(false);
                }
            }, 0, bookName1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_protocol_text.append(ss);
            tv_protocol_text.setMovementMethod(LinkMovementMethod.getInstance());
            //去除ClickableSpan的亮色背景
            tv_protocol_text.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        // Starts checked to match agreeToggle and agreementChecked being true.
        agreement.setBorderColor(Color.parseColor(themeColor));
        agreement.setCheckedColor(Color.parseColor(themeColor));
        agreement.setChecked(true);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {
    }

    private void setupListeners() {
        // Any tap first hides the keyboard so the popup or next screen is not covered by it.
        vGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击GridView之后立即隐藏键盘
                hideKeyboard(vGridView);

                // Only the trailing placeholder opens the picker, and not when it sits at index 9.
                // Example: three photos plus "camera_default" give size 4, so position 3 opens the
                // picker and positions 0 to 2 open ImageDelActivity. contains("default") matches
                // "camera_default".
                if (imagePaths.get(position).contains("default")
                        && position == (imagePaths.size() - 1) && (imagePaths.size() - 1) != 9) {
                    //点击加号时才弹出图片视频选择框
                    new MediaPickerPopup(context, parentView).setOutsideTouchable(true);
                } else {
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + imagePaths.get(position));
                    // In video mode the delete screen gets the thumbnail at this position instead
                    // of the video path; its result returns as request 300.
                    if ("picture".equals(mediaType)) {
                        intent.putExtra("path", imagePaths.get(position));
                    } else if ("video".equals(mediaType)) {
                        intent.putExtra("path", videoThumbs.get(position));
                    }
                    AskGovSubmitActivity.this.startActivityForResult(intent, 300);
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        submitBtn.setClickable(true);

        // Each tap flips anonymous; when it is set, the real-name fields are hidden and the
        // checked image shows.
        nameAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!anonymous){
                    anonymous =true;
                    nameAgree.setImageResource(R.drawable.checkbox_press);
                    realname_layout.setVisibility(View.GONE);
                }else{
                    anonymous =false;
                    nameAgree.setImageResource(R.drawable.checkbox_normal);
                    realname_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        agreementChecked = true;
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!agreeToggle) {
                    agreeToggle = true;
                    agreementChecked = true;
                    agreement.setChecked(true);
                } else {
                    agreementChecked = false;
                    agreeToggle = false;
                    agreement.setChecked(false);
                }

                Log.i("AskGovSubmitActivity", "isChexkBoxChecked: " + agreementChecked);
                // Unticking only makes submitBtn unclickable and grays its text; validateInput
                // does not check the agreement itself.
                submitBtn.setClickable(agreementChecked);
                if (agreementChecked) {
                    submitBtn.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    submitBtn.setTextColor(getResources().getColor(R.color.text_color_666));
                }
            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cityNames and cityList, which applyCities fills from the
                // same list in the same order.
                cityName = cityNames.get(position);
                regionId = (String) cityList.get(position).get("catID");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                groupName = typeNames.get(position);
                // groupId comes from typeList at the same position as the name, so the two always
                // describe the same entry.
                groupId = typeList.get(position).get("catID");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        partSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                partName = partNames.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reads and trims the form fields, applies the anonymous overrides, validates, removes
     * placeholder entries, builds the request map and starts SubmitTask. For an anonymous post,
     * userName is the fixed anonymous name, phone is empty and userId is "0"; otherwise userName
     * is the account nickname.
     */
    private void submitForm() {
        hideKeyboard(vGridView);

        title = topicView.getText().toString().trim();
        content = contentView.getText().toString().trim();
        realName = nameView.getText().toString().trim();
        phone = phoneView.getText().toString().trim();
        if(account!=null){
            userId = account.getMember().getUserid();
        }
        if(anonymous){
            realName = "匿名网友";
            phone = "";
            userId = "0";
        }
        device = CommonUtils.getUserOtherId(context);
        if (validateInput()) {
            Log.e("AAA", "AAA-mDataList-size-0:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-0:" + imageNames.size());
            // Placeholder tiles are dropped here so only real files reach the upload, which
            // receives this same list.
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i).contains("camera_default")) {
                    imagePaths.remove(i);
                }
            }
            for (int i = 0; i < imageNames.size(); i++) {
                if (imageNames.get(i).contains("camera_default")) {
                    imageNames.remove(i);
                }
            }
            Log.e("AAA", "AAA-mDataList-size-1:" + imagePaths.size());
            Log.e("AAA", "AAA-mDataListName-size-1:" + imageNames.size());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("siteID", String.valueOf(readApp.siteId));
            if(anonymous){
                params.put("userName", realName);
            }else {
                params.put("userName", nickname);
            }
            params.put("content", content);
            params.put("title", title);
            params.put("regionId", regionId);
            params.put("device", device);

            params.put("realName", realName);
            params.put("phone", phone);
            params.put("department", partName);
            params.put("group", groupName);
            params.put("groupID", groupId);

            // Set before the task starts so a back press during the upload is refused.
            submitting = true;

            // The button is also disabled again in SubmitTask.onPreExecute; a second tap before
            // the task starts cannot queue a second upload.
            submitBtn.setClickable(false);
            new SubmitTask().execute(params);

        }
    }

    private void hideKeyboard(View container) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(container.getWindowToken(), 0);// 隐藏键盘
    }

    /**
     * Checks in order type, region, department, title, content, then (unless anonymous) name,
     * phone and mobile format, and returns false with a toast at the first failure. A spinner
     * still showing its prompt text counts as no choice. Example: an anonymous post with type,
     * region, department, title and content filled returns true without looking at phone.
     */
    private boolean validateInput() {

        if (StringUtils.isBlank(groupName)||groupName.equals("选择问题类型")) {
            Toast.makeText(context, "请选择问题类型", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(cityName)||cityName.equals("选择地区")) {
            Toast.makeText(context, "请选择地区", Toast.LENGTH_LONG).show();
            return false;
        }
        if (StringUtils.isBlank(partName)||partName.equals("选择职能部门")) {
            Toast.makeText(context, "请选择职能部门", Toast.LENGTH_LONG).show();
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
        if (!anonymous) {
            if (StringUtils.isBlank(realName)) {
                Toast.makeText(context, "请输入联系人姓名", Toast.LENGTH_LONG).show();
                return false;
            }
            if (StringUtils.isBlank(phone)) {
                Toast.makeText(context, "请输入联系电话", Toast.LENGTH_LONG).show();
                return false;
            } else {
                String phoneText = phone;
                // Format is decided by CommonUtils.isMobileNumber; this is the last check, so a
                // match returns true at once.
                if (CommonUtils.isMobileNumber(phoneText)) {
                    return true;
                } else {
                    Toast.makeText(context, "手机号码格式不正确，请重新输入", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        column = (Column) bundle.getSerializable("column");
        String firstpath = bundle.getString("path");
        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
        if (firstpath != null) {
            imagePaths.add(firstpath);
        }

        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                String path = dataList.get(i);
                imagePaths.add(path);
            }
        }
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        gridAdapter.notifyDataSetChanged();

        //优先使用缓存获取地区列表
        final String key = ReaderHelper.buildCatsUrl(readApp.subscribeAddress, ReaderApplication.siteId, "REGION");
        String cacheData = cache.getAsString(key);

        // A missing cache entry gives an empty list here, which clears the city spinner until the
        // network result arrives.
        ArrayList<Map<String, Object>> list = parseCityList(cacheData);
        applyCities(list);

        new AsyncTask<Void, Void, ArrayList<Map<String, Object>>>() {
            @Override
            protected ArrayList<Map<String, Object>> doInBackground(Void... params) {
                // The fetched text is cached only when non-blank, so a failed fetch keeps the
                // previous cache entry.
                String map = ReaderHelper.fetchText(key);
                if (!StringUtils.isBlank(map)) {
                    cache.put(key, map);
                }
                return parseCityList(map);
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, Object>> result) {
                showCities(result);
            }

            protected void showCities(ArrayList<Map<String, Object>> list) {
                // An empty network result keeps whatever the cache supplied instead of clearing
                // the spinner.
                if (list != null && list.size() > 0) {
                    applyCities(list);
                }
            }

        }.execute();

        //优先使用缓存获取类型列表
        final String typeKey = ReaderHelper.buildCatsUrl(readApp.subscribeAddress, ReaderApplication.siteId, "QA");
        String cacheData2 = cache.getAsString(typeKey);

        // parseTypeList returns null for a cache miss, and applyTypes skips null, so the type
        // spinner stays as it was.
        ArrayList<Map<String, String>> list2 = parseTypeList(cacheData2);
        applyTypes(list2);

        new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {
            @Override
            protected ArrayList<Map<String, String>> doInBackground(Void... params) {
                String map = ReaderHelper.fetchText(typeKey);
                if (!StringUtils.isBlank(map)) {
                    cache.put(typeKey, map);
                }
                return parseTypeList(map);
            }

            @Override
            protected void onPostExecute(ArrayList<Map<String, String>> result) {
                showTypes(result);
            }

            protected void showTypes(ArrayList<Map<String, String>> list) {
                if (list != null && list.size() > 0) {
                    applyTypes(list);
                }
            }

        }.execute();

        if (presenter == null) {
            presenter = new SplashPresenterImpl(context, AskGovSubmitActivity.this);
        }

        presenter.load();
    }

    /**
     * Replaces both lists wholesale so indexes stay aligned with the spinner. A null list is
     * ignored; an empty list clears the spinner.
     */
    private void applyCities(ArrayList<Map<String, Object>> list) {
        if (list != null) {
            cityList.clear();
            cityNames.clear();
            cityList.addAll(list);
            for (Map<String, Object> area : list) {
                String key = (String) area.get("catName");
                cityNames.add(key);
            }
            citySpinner.attachDataSource(cityNames);
        }
    }

    private void applyTypes(ArrayList<Map<String, String>> list) {
        if (list != null) {
            typeList.clear();
            typeNames.clear();
            typeList.addAll(list);
            //问题类型
            for (Map<String, String> type : list) {
                String key = type.get("catName");
                typeNames.add(key);
            }
            typeSpinner.attachDataSource(typeNames);
        }
    }

    /**
     * Only RESULT_OK results change the lists, but notifyDataSetChanged runs for every result.
     * Request 100 is the camera, 200 is the album and 300 is the delete screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Log.e("onActivityResult", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                case 100:
                    // The camera shot is loaded at 400 by 400 through BitmapLoader and saved under
                    // a millisecond timestamp name. Example: two photos plus the tile; the tile is
                    // removed, the shot appended, and since three is under nine the tile is
                    // re-added, giving four entries.
                    mediaType = "picture";

                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                    // If storage is not mounted, the method returns before this point and skips
                    // the final notifyDataSetChanged.
                    String filePath = ImageFileSaver.save(
                            BitmapLoader.load(AskGovSubmitActivity.this, cameraImageUri, 400, 400),
                            System.currentTimeMillis() + ".jpg");
                    Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis());
                    Log.e("AAA", "AAA-camera-cameraImagePath:" + filePath);

                    Log.e("AAA", "AAA-camera-mDataList-0:" + imagePaths.size());
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (imagePaths.get(i).contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    Log.e("AAA", "AAA-camera-mDataList-1:" + imagePaths.size());

                    imagePaths.add(filePath);
                    String cameraName = "CameraName.jpg";
                    imageNames.add(cameraName);
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        imageNames.add("camera_default");
                    }
                    gridAdapter = new GridSelectAdapter(context, imagePaths, videoThumbs);
                    vGridView.setAdapter(gridAdapter);//刷新

                    break;
                // The album returns the full selection, so both lists are rebuilt from it rather
                // than appended to, with names taken from File.getName.
                case 200:
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");

                    Log.e("AAA", "AAA-album-poro:" + mediaType);
                    if ("picture".equals(mediaType)) {//picture
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        Log.e("AAA", "AAAA---baoliao--inComingDataList:" + dataList.size());
                        if (dataList != null) {
                            imagePaths.clear();
                            imageNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String path = dataList.get(i);
                                imagePaths.add(path);
                                File file = new File(path);
                                String fileName = file.getName();
                                imageNames.add(fileName);
                            }
                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                imageNames.add("camera_default");
                            }
                            gridAdapter = new GridSelectAdapter(context, imagePaths);
                            vGridView.setAdapter(gridAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        // In video mode no add tile is appended, so the grid offers no further
                        // picking until the video is removed.
                        videoThumbs = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) bundle.getSerializable("dataList");

                        if (dataList != null) {
                            imagePaths.clear();
                            imageNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String path = dataList.get(i);
                                imagePaths.add(path);

                                File file = new File(path);
                                String fileName = file.getName();
                                imageNames.add(fileName);
                            }
                            gridAdapter = new GridSelectAdapter(context, imagePaths, videoThumbs);
                            vGridView.setAdapter(gridAdapter);//刷新
                        }
                    }
                    break;
                // Picture removal drops the entry and, when in range, its name, then restores the
                // add tile if fewer than nine entries remain and none is present. Example: nine
                // photos and no tile, delete one, eight remain and the tile is appended. Removing
                // a video resets the grid to the add tile alone.
                case 300:
                    int position = data.getIntExtra("position", -1);
                    String getMediaType = data.getStringExtra("mediaType");
                    if (getMediaType.equals("picture")) {
                        imagePaths.remove(position);
                        if (position >= 0 && position < imageNames.size()) {
                            imageNames.remove(position);
                        }
                        Log.e("AAA", "AAA-remove-image-1->" + imagePaths.size());
                        if (imagePaths.size() < 9) {
                            if (!imagePaths.contains("camera_default")) {
                                imagePaths.add(imagePaths.size(), "camera_default");
                                if (!imageNames.contains("camera_default")) {
                                    imageNames.add("camera_default");
                                }
                            }
                        }
                    } else if (getMediaType.equals("video")) {
                        imagePaths.clear();
                        imagePaths.add("camera_default");
                        imageNames.clear();
                    }
                    gridAdapter = new GridSelectAdapter(context, imagePaths);
                    vGridView.setAdapter(gridAdapter);
                    break;
            }
        }
        // Covers the paths that only changed list contents; the cases that create a new adapter
        // already show fresh data.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d("SeeLiveSubmitActivity", "onSaveInstanceState");
    }

    @Override
    public void onBackPressed() {
        if (!submitting) {
            confirmExit();
        } else {
            Toast.makeText(context, "正在提交", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation only when the content field is non-blank; a title alone exits without
     * asking.
     */
    private void confirmExit() {
        if (!contentView.getText().toString().trim().equals("")) {

            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.baoliao_cancel_alert, null);
            final Dialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setCancelable(true);
            dialog.getWindow().setContentView(layout);
            Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
            Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pending progress messages are dropped and the media lists released before
                    // finishing.
                    progressHandler.removeMessages(1);
                    imagePaths = null;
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
        } else {
            finish();
        }
    }


    /**
     * Disables inputs in onPreExecute, uploads off the main thread, then re-enables everything in
     * onSubmitResult whatever the outcome.
     */
    private class SubmitTask extends AsyncTask<HashMap<String, String>, Object, Boolean> {

        @Override
        protected void onPreExecute() {
            submitBtn.setClickable(false);
            contentView.setEnabled(false);
            vGridView.setEnabled(false);
            nameView.setEnabled(false);
            phoneView.setEnabled(false);
            agreement.setEnabled(false);

            submitBtn.setText("准备提交...");
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(HashMap<String, String>... params) {
            // Fields are read into locals at the start of the upload and passed with the form map
            // to submitTipoffMap, together with action "saveQa", the site id as a string and
            // userId.
            String mediaType = AskGovSubmitActivity.this.mediaType;
            UiHandler mHandler = progressHandler;
            String remoteServiceLink = readApp.subscribeAddress;
            remoteServiceLink = readApp.subscribeAddress;
            HashMap<String, String> formData = params[0];
            ArrayList<String> imagePaths = AskGovSubmitActivity.this.imagePaths;
            ArrayList<String> imageName = imageNames;
            String device = AskGovSubmitActivity.this.device;
            int siteId = readApp.siteId;
            String action = "saveQa";

            return ReaderHelper.submitTipoffMap(mediaType, mHandler, remoteServiceLink, remoteServiceLink, formData, imagePaths, imageName, device, siteId + "", action, userId);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onSubmitResult(result);
        }

        /**
         * On success a toast shows and the activity finishes; on failure a toast shows and the
         * form stays. In both cases submitting is cleared and the controls and button text are
         * restored.
         */
        protected void onSubmitResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                submitting = false;
                Toast.makeText(context, R.string.askgov_submint_success, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
            }
            submitting = false;
            submitBtn.setClickable(true);
            submitBtn.setClickable(true);
            contentView.setEnabled(true);
            vGridView.setEnabled(true);
            nameView.setEnabled(true);
            phoneView.setEnabled(true);
            agreement.setEnabled(true);
            submitBtn.setText("提交");
        }

    }

    /**
     * Returns a new list of entries not containing "default"; the input is not changed. Example:
     * ["a.jpg", "camera_default"] gives ["a.jpg"].
     */
    private ArrayList<String> withoutDefaults(ArrayList<String> rawList){
        ArrayList<String> result = new ArrayList<>();
        for(String item : rawList){
            if(!item.contains("default")) result.add(item);
        }
        return result;
    }

}
