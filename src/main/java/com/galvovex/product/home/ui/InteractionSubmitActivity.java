/*
 * Builds a form that posts text plus up to nine pictures, or a video selection, to the column
 * passed in the "column" argument, then uploads it in the background. mediaPaths drives the
 * thumbnail grid and ends with a "camera_default" placeholder while it has fewer than nine
 * entries. Tapping that placeholder opens ImagePickerPopup, whose buttons launch the album
 * (request 200) or the camera (request 100), and tapping a real entry opens ImageDelActivity
 * (request 300). onActivityResult rebuilds mediaPaths, mediaNames and the grid adapter from each
 * result. submit() validates input, strips placeholders, builds the request fields and runs
 * SubmitTask, whose result restores the form.
 */
package com.galvovex.product.home.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.util.multiplechoicealbun.adapter.GridSelectAdapter;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InteractionSubmitActivity extends BaseActivity {
    /**
     * Paths shown in the grid and uploaded. The code appends the "camera_default" placeholder as
     * the last item only while the list holds fewer than nine entries, so grid positions map
     * straight onto indexes here.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();
    @Bind(R.id.interaction_submit_gridview)
    GridView vGridView;
    private GridSelectAdapter imageAdapter;
    /**
     * File names sent alongside mediaPaths; an album pick rebuilds both lists.
     */
    private ArrayList<String> mediaNames = new ArrayList<>();
    /**
     * Thumbnail paths read by grid position when mediaType is "video", so after a video pick they
     * line up index for index with mediaPaths.
     */
    public ArrayList<String> videoThumbnails = new ArrayList<>();
    @Bind(R.id.interaction_submit_title)
    TextView title_text;
    @Bind(R.id.interaction_submit_content)
    TextView content_text;

    @Bind(R.id.title_submit)
    TextView submitBtn;
    @Bind(R.id.interaction_submit_phone)
    TextView phone_text;
    @Bind(R.id.askgov_layout)
    ViewGroup parentView;
    /**
     * Handed to the uploader in SubmitTask; its what-1 messages are cleared when the user confirms
     * leaving.
     */
    private ProgressHandler progressHandler;
    private MaterialDialog progressDialog;
    /**
     * True from the moment SubmitTask starts until onSubmitDone; while it is set, a back press
     * only shows a toast instead of leaving.
     */
    private boolean submitting;

    Column column;
    @Bind(R.id.interaction_submit_location)
    TextView location_text;

    private Account account3;
    private String title, content, phone;

    /**
     * File URI chosen when the camera is launched and read back under request code 100 to load and
     * rescale the shot.
     */
    private Uri cameraImageUri;
    public ArrayList<String> dataList = new ArrayList<>();

    private String deviceId;
    private String userId;
    private String userName;
    private String userIcon;
    /**
     * Holds "picture" or "video" once media has been picked and is null before that; it decides
     * which path ImageDelActivity receives and is passed to the uploader.
     */
    private String mediaType;
    private String location;

    @Override
    protected int getLayoutId() {
        return R.layout.interaction_submit;
    }

    /**
     * Reads column, so initArguments must already have filled it from the "column" argument.
     */
    @Override
    protected String getTitleText() {
        return column.getColumnName();
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected void initData() {
        // The adapter wraps the same mediaPaths instance, so in-place edits appear after
        // notifyDataSetChanged; onActivityResult replaces it with fresh adapters instead.
        progressHandler = new ProgressHandler(this);
        imageAdapter = new GridSelectAdapter(context, mediaPaths);
        vGridView.setAdapter(imageAdapter);
        submitBtn.setVisibility(View.VISIBLE);
        setupViewListeners();
    }

    @Override
    protected void initListeners() {
        // An optional "path" extra seeds the grid with one file. When present, its file name goes
        // into mediaNames, while the placeholder added below goes into mediaPaths only.
        String path = getIntent().getExtras().getString("path");

        // Member id, name and avatar stay null when no account is returned, and submit() sends
        // them that way.
        account3 = getAccount2();
        if (account3 != null) {
            userId = account3.getMember().getUid();
            userName = account3.getMember().getUsername();
            userIcon = account3.getMember().getHead();
        }
        if (path != null) {
            mediaPaths.add(path);
            mediaNames.add(new File(path).getName());
        }
        // 末尾的占位项，点击后添加图片
        if (mediaPaths.size() < 9) {
            mediaPaths.add("camera_default");
        }
        imageAdapter.notifyDataSetChanged();
        // With no location helper, the field shows a fixed message and location stays null. With a
        // helper, a blank address leaves the field's layout text in place.
        if(readApp.locationHelper!=null) {
            location = readApp.locationHelper.getAddress();
            if(!StringUtils.isBlank(location)){
                location_text.setText(location);
            }
        }else {
            location_text.setText("获取不到位置");
        }

        // Style index 5001 is a message-only form: title, location and phone are hidden, and
        // checkInput later derives the title from the content.
        if(column.getColumnStyleIndex()==5001){
            title_text.setVisibility(View.GONE);
            location_text.setVisibility(View.GONE);
            phone_text.setVisibility(View.GONE);
            content_text.setHint("亲，发个消息吧…");
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        column = (Column) arguments.getSerializable("column");
    }


    //做了视频与图片的设置
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            // Request code 100 is the camera, 200 the album and 300 a deletion from
            // ImageDelActivity; each branch installs a new adapter so the grid reflects the
            // rebuilt list.
            switch (requestCode) {
                case 100:
                    mediaType = "picture";
                    // Without mounted external storage the shot is dropped, and the method returns
                    // before the adapter refresh at the end.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis() + "");
                    // The captured file is decoded through BitmapLoader with 400 by 400 arguments
                    // and saved under a name built from the current time in milliseconds plus
                    // ".jpg".
                    String cameraImagePath = ImageFileSaver.save(BitmapLoader.load(this, cameraImageUri, 400, 400), System.currentTimeMillis() + ".jpg");
                    Log.e("AAA", "AAA-camera-time-1:" + System.currentTimeMillis() + "");
                    Log.e("AAA", "AAA-camera-cameraImagePath:" + cameraImagePath);
                    Log.e("AAA", "AAA-camera-mDataList-0:" + mediaPaths.size());
                    // Each path that contains the placeholder triggers removal of the list's last
                    // element, which is where the placeholder is kept, so the new photo is
                    // appended after the real entries.
                    for (int i = 0; i < mediaPaths.size(); i++) {
                        if (mediaPaths.get(i).contains("camera_default")) {
                            mediaPaths.remove(mediaPaths.size() - 1);
                        }
                    }
                    mediaNames.remove("camera_default");
                    Log.e("AAA", "AAA-camera-mDataList-1:" + mediaPaths.size());
                    mediaPaths.add(cameraImagePath);
                    mediaNames.add("CameraName.jpg");
                    // Example: two photos plus the new one give three entries, which is under
                    // nine, so the placeholder returns as the fourth item.
                    if (mediaPaths.size() < 9) {
                        mediaPaths.add("camera_default");
                        mediaNames.add("camera_default");
                    }
                    imageAdapter = new GridSelectAdapter(context, mediaPaths, videoThumbnails);
                    vGridView.setAdapter(imageAdapter);
                    break;
                case 200:
                    Bundle extras = data.getExtras();
                    mediaType = extras.getString("mediaType");
                    Log.e("AAA", "AAA-album-poro:" + mediaType);
                    // A picture selection gets a trailing placeholder when it has fewer than nine
                    // entries. The video branch adds none, so the grid shows no add item after a
                    // video is chosen.
                    if ("picture".equals(mediaType)) {
                        dataList = (ArrayList<String>) extras.getSerializable("dataList");
                        Log.e("AAA", "AAAA---baoliao--inComingDataList:" + (dataList == null ? null : dataList.size()));
                        if (dataList != null) {
                            // The album returns the full selection, so both lists are rebuilt
                            // rather than appended to.
                            mediaPaths.clear();
                            mediaNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String s = dataList.get(i);
                                mediaPaths.add(s);
                                File file = new File(s);
                                mediaNames.add(file.getName());
                            }
                            if (mediaPaths.size() < 9) {
                                mediaPaths.add("camera_default");
                                mediaNames.add("camera_default");
                            }
                            imageAdapter = new GridSelectAdapter(context, mediaPaths);
                            vGridView.setAdapter(imageAdapter);
                        }
                    } else if ("video".equals(mediaType)) {
                        // Thumbnails are kept so the grid and ImageDelActivity can show them in
                        // place of the video paths.
                        videoThumbnails = (ArrayList<String>) extras.getSerializable("videoThumbnails");
                        dataList = (ArrayList<String>) extras.getSerializable("dataList");
                        if (dataList != null) {
                            mediaPaths.clear();
                            mediaNames.clear();
                            for (int i = 0; i < dataList.size(); i++) {
                                String s = dataList.get(i);
                                mediaPaths.add(s);
                                File file = new File(s);
                                mediaNames.add(file.getName());
                            }
                            imageAdapter = new GridSelectAdapter(context, mediaPaths, videoThumbnails);
                            vGridView.setAdapter(imageAdapter);
                        }
                    }
                    break;
                case 300:
                    // The position is the one the grid click sent to ImageDelActivity. Example:
                    // deleting index 1 from [a, b, c, placeholder] leaves [a, c, placeholder]; a
                    // placeholder is already present, so none is added.
                    int imagePosition = data.getIntExtra("position", -1);
                    String type = data.getStringExtra("mediaType");
                    if (type.equals("picture")) {
                        mediaPaths.remove(imagePosition);
                        mediaNames.remove(imagePosition);
                        Log.e("AAA", "AAA-remove-image-1->" + mediaPaths.size());
                        if (mediaPaths.size() < 9 && !mediaPaths.contains("camera_default")) {
                            mediaPaths.add(mediaPaths.size(), "camera_default");
                        }
                    } else if (type.equals("video")) {
                        // Deleting a video clears the whole selection and leaves only the
                        // placeholder, so a new pick can start.
                        mediaPaths.clear();
                        mediaNames.clear();
                        mediaPaths.add("camera_default");
                    }
                    imageAdapter = new GridSelectAdapter(context, mediaPaths);
                    vGridView.setAdapter(imageAdapter);
                    break;
            }
        }
        // Runs for every result, including cancelled ones, and refreshes whichever adapter is
        // current.
        imageAdapter.notifyDataSetChanged();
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
     * Validates the form, strips placeholders and starts the upload.
     */
    private void submit() {
        hideKeyboard(vGridView);

        // Values are stored in fields because checkInput and SubmitTask read them from there.
        title=title_text.getText().toString().trim();
        content=content_text.getText().toString().trim();
        phone=phone_text.getText().toString().trim();
        deviceId = CommonUtils.getUserOtherId(context);
        // When checkInput fails it has already shown a toast, and nothing else changes.
        if (checkInput()) {
            Log.e("AAA", "AAA-mDataList-size-0:" + mediaPaths.size());
            Log.e("AAA", "AAA-mDataListName-size-0:" + mediaNames.size());
            // Placeholders are stripped before upload; onSubmitDone puts one back if the upload
            // fails.
            for (int i = 0; i < mediaPaths.size(); i++) {
                if (mediaPaths.get(i).contains("camera_default")) {
                    mediaPaths.remove(i);
                }
            }
            for (int i = 0; i < mediaNames.size(); i++) {
                if (mediaNames.get(i).contains("camera_default")) {
                    mediaNames.remove(i);
                }
            }
            Log.e("AAA", "AAA-mDataList-size-1:" + mediaPaths.size());
            Log.e("AAA", "AAA-mDataListName-size-1:" + mediaNames.size());

            // Request fields sent with the media. Coordinates are added only when a location
            // helper exists.
            ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("siteID", readApp.siteId + ""));
            params.add(new BasicNameValuePair("userID", userId));
            params.add(new BasicNameValuePair("userName", userName));
            params.add(new BasicNameValuePair("userIcon", userIcon));
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("title", title));
            params.add(new BasicNameValuePair("regionName", column.getColumnName()));
            params.add(new BasicNameValuePair("regionId", column.getColumnStyle()));
            params.add(new BasicNameValuePair("location", location));
            if(readApp.locationHelper!=null){
                params.add(new BasicNameValuePair("longitude", "" + readApp.locationHelper.getLongitude()));
                params.add(new BasicNameValuePair("latitude", "" + readApp.locationHelper.getLatitude()));
            }

            params.add(new BasicNameValuePair("device", deviceId));
            // Style 5001 sends readApp.channelId as groupId, 5002 sends readApp.channelName, and
            // any other style sends null.
            String groupId = null;
            if (5001 == column.getColumnStyleIndex()){
                groupId = readApp.channelId;

            }else if (5002 == column.getColumnStyleIndex()){
                groupId = readApp.channelName;
            }

            params.add(new BasicNameValuePair("groupId", groupId));

            params.add(new BasicNameValuePair("phone", phone));

            // The flag and the unclickable button block a second submit and back navigation until
            // onSubmitDone resets them.
            submitting = true;
            submitBtn.setClickable(false);
            new SubmitTask().execute(params);
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Leaving with non-empty content asks for confirmation in a custom dialog; empty or
     * whitespace-only content finishes at once.
     */
    private void confirmExit() {
        if (!content_text.getText().toString().trim().equals("")) {
            LinearLayout alert = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.baoliao_cancel_alert, null);
            final Dialog localDialog = new AlertDialog.Builder(this).create();
            localDialog.show();
            localDialog.setCancelable(true);
            localDialog.getWindow().setContentView(alert);
            Button ok_btn = (Button) alert.findViewById(R.id.btn_ok);
            Button cancel_btn = (Button) alert.findViewById(R.id.btn_cancel);
            ok_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Confirming drops pending progress messages and releases the media lists
                    // before finishing.
                    progressHandler.removeMessages(1);
                    mediaPaths = null;
                    dataList = null;
                    finish();
                }
            });
            cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    localDialog.cancel();

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Returns false after a toast when a required field is blank: the title for style 5002 and the
     * content for every style. For 5001 the title becomes the first 299 characters of the content,
     * so a 500-character message gives a 299-character title and a 20-character one is used whole.
     */
    private boolean checkInput() {
        if(column.getColumnStyleIndex()==5002){
            if (StringUtils.isBlank(title)) {
                Toast.makeText(context, "请输入标题", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (StringUtils.isBlank(content)) {
            Toast.makeText(context, "请输入内容", Toast.LENGTH_LONG).show();
            return false;
        }
        if(column.getColumnStyleIndex()==5001){
            title =content.substring(0, Math.min(content.length(),299));
        }
        return true;
    }

    /**
     * Wires the touch, grid and submit listeners.
     */
    private void setupViewListeners() {

        // While a finger is down in the field, the parent is asked not to intercept the gesture,
        // so an enclosing container does not take over scrolling inside the field. Up or cancel
        // releases that request, and returning false leaves normal handling to the field.
        title_text.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });

        // Same gesture handling for the content field.
        content_text.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });


        vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(vGridView);
                // The picker opens only for the last item when it is a placeholder and the list
                // does not hold ten items. Example: for [a, b, placeholder], position 2 opens the
                // popup, while tapping a or b opens ImageDelActivity with its position.
                if (mediaPaths.get(position).contains("default") && position == mediaPaths.size() - 1 && mediaPaths.size() - 1 != 9) {
                    new ImagePickerPopup(context, parentView).setOutsideTouchable(true);
                } else {
                    Intent intent = new Intent(context, ImageDelActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("mediaType", mediaType);
                    Log.e("AAA", "AAA----deleteiamgepath:" + mediaPaths.get(position));
                    // For video, the thumbnail at the same index is sent instead of the video
                    // path; with mediaType null, no path extra is sent.
                    if ("picture".equals(mediaType)) {
                        intent.putExtra("path", mediaPaths.get(position));
                    } else if ("video".equals(mediaType)) {
                        intent.putExtra("path", videoThumbnails.get(position));
                    }
                    startActivityForResult(intent, 300);
                }
            }
        });


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        submitBtn.setClickable(true);
    }

    /**
     * A full-screen popup, shown at the bottom of parentView as soon as it is constructed. The
     * album and camera buttons start activities that report back to onActivityResult.
     */
    public class ImagePickerPopup extends PopupWindow {
        public ImagePickerPopup(Context context, View parentView) {
            View view = View.inflate(context, R.layout.see_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(false);
            setContentView(view);
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button bt2 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            bt2.setVisibility(View.GONE);
            Button bt3 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button bt4 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            bt4.setVisibility(View.GONE);
            Button bt5 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);
            if (mediaType != null && !mediaType.equals("")) {
                if ("picture".equals(mediaType)) {
                    if (mediaPaths.size() > 1) {
                        bt2.setVisibility(View.GONE);
                    }
                }
            }
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InteractionSubmitActivity.this, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // The album receives the current real paths without placeholders, and its
                    // result replaces both lists wholesale.
                    bundle.putStringArrayList("dataList", excludeDefaults(mediaPaths));
                    bundle.putString("activityType", "InteractionSubmitActivity");
                    bundle.putString("whoCalled", "picture");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPaths.size() > 0) {
                        Intent intent = new Intent(InteractionSubmitActivity.this, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", "AskGovSubmitActivity");
                        bundle.putString("whoCalled", "video");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                        dismiss();
                    }
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to a fixed temp.jpg. Any old copy is deleted first, or the
                    // folder is created when the file is absent, before the URI is stored for
                    // request 100.
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/newsreader/images/temp.jpg");
                    if (!tempFile.exists()) {
                        tempFile.getParentFile().mkdirs();
                    } else if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    cameraImageUri = Uri.fromFile(tempFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(intent, 100);
                    dismiss();
                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            bt5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Returns a new list of the entries whose text does not contain "default", leaving the
     * argument unchanged. Example: [a.jpg, camera_default] gives [a.jpg].
     */
    private ArrayList<String> excludeDefaults(ArrayList<String> datas) {
        ArrayList<String> mediaPaths = new ArrayList<String>();
        for (String data : datas) {
            if (!data.contains("default")) {
                mediaPaths.add(data);
            }
        }
        return mediaPaths;
    }


    /**
     * Builds the dialog only when none exists, so a later call keeps the first message.
     */
    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).content(message).cancelable(false).progress(true, 0).build();
        }
    }

    /**
     * Dismisses and clears the dialog only when it is showing.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Uploads on a background thread through ReaderHelper.submitTipoff and handles the Boolean
     * result on the main thread.
     */
    private class SubmitTask extends AsyncTask<ArrayList<NameValuePair>, String, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgress("提交中");
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(ArrayList<NameValuePair>... params) {
            return submitForm(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onSubmitDone(result);
        }

        /**
         * Only the first parameter list is used. mediaPaths and mediaNames are read from the
         * activity at run time, after submit() stripped the placeholders.
         */
        protected Boolean submitForm(ArrayList<NameValuePair>... params) {
            return ReaderHelper.submitTipoff(mediaType, progressHandler, readApp.subscribeAddress, readApp.subscribeAddress,
                    params[0], mediaPaths, mediaNames, deviceId, readApp.siteId + "", "saveQa", userId);
        }

        /**
         * Either outcome clears submitting and re-enables the form. Success shows a toast and
         * finishes; failure keeps the activity open.
         */
        protected void onSubmitDone(Boolean result) {
            super.onPostExecute(result);
            hideProgress();
            if (result) {
                submitting = false;
                Toast.makeText(context, R.string.feedback_submit_success, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
                // Failure restores the stripped placeholder when the list is empty or the
                // selection is not a video, it has fewer than nine items, and no placeholder is
                // present. Example: three photos that fail to upload become four grid items again.
                if ((mediaPaths.isEmpty() || !"video".equals(mediaType)) && mediaPaths.size() < 9 && !mediaPaths.contains("camera_default")) {
                    mediaPaths.add("camera_default");
                }
                imageAdapter.notifyDataSetChanged();
            }
            submitting = false;
            submitBtn.setClickable(true);
            submitBtn.setClickable(true);
            content_text.setEnabled(true);
            vGridView.setEnabled(true);
            phone_text.setEnabled(true);
            submitBtn.setText("提交");
        }
    }

    /**
     * Holds the activity only through a weak reference. For messages with what 1 it logs the
     * "uploadProgress" value; it ignores all other messages.
     */
    class ProgressHandler extends Handler {
        WeakReference<InteractionSubmitActivity> activityRef;

        ProgressHandler(InteractionSubmitActivity activity) {
            activityRef = new WeakReference<InteractionSubmitActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int vp = msg.getData().getInt("uploadProgress");
                Log.e("AAA", "AAA-progress:" + vp);
            }
        }
    }


    @Override
    public boolean isImmersive() {
        return false;
    }
}
