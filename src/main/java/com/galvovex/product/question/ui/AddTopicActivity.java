/*
 * Screen for composing a topic from a title, detail text, an optional category and attached
 * images. The add-picture button opens ImageSourcePopup, whose buttons launch the album for
 * pictures (request 200), the album for video (also 200) or the camera (100). onActivityResult
 * then updates selectedImages and imageNames by request code, and also handles 300, a result
 * carrying a position to remove. selectedImages can end with a "camera_default" placeholder, which
 * is kept only while fewer than 9 entries are held and is stripped by removeDefaultItems before
 * the list goes back to the album. mediaType and cameraUri carry state from the popup's launches
 * to the result handler.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.widget.TypefaceEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class AddTopicActivity extends BaseActivity {

    @Bind(R.id.view_btn_left)
    LinearLayout mBack;

    @Bind(R.id.view_submit)
    LinearLayout mSubmit;

    @Bind(R.id.edt_topic)
    TypefaceEditText eTitle;

    @Bind(R.id.edt_content)
    TypefaceEditText eDetail;

    @Bind(R.id.btn_add_pic)
    ImageView addPic;

    @Bind(R.id.type_spinner)
    NiceSpinner spinner;

    @Bind(R.id.activity_add_topic)
    LinearLayout parentView;

    @Override
    protected void initArguments(Bundle arg0) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_topic;
    }

    @Override
    protected void initListeners() {
        // Fills the spinner with the four fixed entries held in categories.
        spinner.attachDataSource(categories);
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initData() {

    }
    /**
     * Image paths in display order; may end with the "camera_default" placeholder, which
     * removeDefaultItems and the video button's check treat as no image.
     */
    public ArrayList<String> selectedImages = new ArrayList();
    /**
     * File names added alongside selectedImages in the camera and album cases, with a
     * "camera_default" entry whenever the placeholder is added.
     */
    public ArrayList<String> imageNames = new ArrayList();
    /**
     * Last path list the album returned under "dataList"; null when the album sent none.
     */
    public ArrayList<String> albumData = new ArrayList();
    /**
     * "picture" after a camera shot, otherwise the mediaType the album returned; ImageSourcePopup
     * reads it to decide whether to hide the video button.
     */
    private String mediaType;
    /**
     * Set by the camera button just before launch and read back in the request-100 result to
     * locate the photo.
     */
    private Uri cameraUri;
    LinkedList<String> categories = new LinkedList<String>(Arrays.asList("请选择分类(可选)","话题", "其他", "社会"));


    @OnClick({R.id.view_btn_left, R.id.view_submit, R.id.btn_add_pic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_left:
                this.finish();
                break;
            case R.id.view_submit:

                submitTopic();
                break;
            case R.id.btn_add_pic:
                // Creating the popup is enough to display it, because its constructor calls
                // showAtLocation.
                AddTopicActivity.ImageSourcePopup isp = new AddTopicActivity.ImageSourcePopup(this, parentView);
                isp.setOutsideTouchable(true);
               break;
        }
    }

    private void submitTopic() {

    }


    /**
     * Returns a new list and leaves the input untouched, dropping every path that contains
     * "default"; e.g. ["/a.jpg", "camera_default"] gives ["/a.jpg"], and an empty input gives an
     * empty list.
     */
    private ArrayList<String> removeDefaultItems(ArrayList<String> imageList) {
        ArrayList<String> output = new ArrayList();

        for (String path : imageList) {
            if (!path.contains("default")) {
                output.add(path);
            }
        }

        return output;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Cancelled results leave all state unchanged, and request codes other than 100, 200 and
        // 300 fall through the switch.
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            String imgName;
            int i;
            switch (requestCode) {
                // Camera result: the camera app has written the photo to cameraUri.
                case 100:
                    this.mediaType = "picture";
                    String status = Environment.getExternalStorageState();
                    // "mounted" is the value of Environment.MEDIA_MOUNTED; the photo lives under
                    // external storage, so without it the result is dropped.
                    if(!status.equals("mounted")) {
                        return;
                    }


                    Long time = Long.valueOf(System.currentTimeMillis());
                    Log.e("AAA", "AAA-camera-time-0:" + time);
                    Bitmap bm = BitmapLoader.load(this, this.cameraUri, 400, 400);
                    // Naming by current milliseconds gives each shot its own saved copy, unlike
                    // the fixed temp.jpg the camera writes to.
                    imgName = System.currentTimeMillis() + ".jpg";
                    String imagePath = ImageFileSaver.save(bm, imgName);
                    time = Long.valueOf(System.currentTimeMillis());
                    Log.e("AAA", "AAA-camera-time-1:" + time);
                    Log.e("AAA", "AAA-camera-cameraImagePath:" + imagePath);
                    Log.e("AAA", "AAA-camera-mDataList-0:" + this.selectedImages.size());

                    for (i = 0; i < this.selectedImages.size(); ++i) {
                        if ((this.selectedImages.get(i)).contains("camera_default")) {
                            this.selectedImages.remove(this.selectedImages.size() - 1);
                        }
                    }

                    Log.e("AAA", "AAA-camera-mDataList-1:" + this.selectedImages.size());
                    // The new photo goes at the end, followed by a fresh placeholder only while
                    // fewer than 9 entries are held; e.g. 8 entries after adding the photo gain
                    // the placeholder as a ninth, while 9 gain none.
                    this.selectedImages.add(imagePath);
                    this.imageNames.add("CameraName.jpg");
                    if(this.selectedImages.size() < 9) {
                        this.selectedImages.add("camera_default");
                        this.imageNames.add("camera_default");
                    }
                    break;
                // Album result: for pictures the returned list replaces the selection; for other
                // media types only mediaType changes.
                case 200:
                    Bundle bundle = data.getExtras();
                    this.mediaType = bundle.getString("mediaType");
                    Log.e("AAA", "AAA-album-poro:" + this.mediaType);
                    if("picture".equals(this.mediaType)) {
                        this.albumData = (ArrayList) bundle.getSerializable("dataList");
                        Log.e("AAA", "AAAA---baoliao--inComingDataList:" + (this.albumData == null ? null : this.albumData.size()));
                        if(this.albumData != null) {
                            // Clearing first makes the album's list the whole selection, which
                            // works because the album button sent the current selection without
                            // placeholders.
                            this.selectedImages.clear();
                            for(i = 0; i < this.albumData.size(); ++i) {
                                imgName = this.albumData.get(i);
                                this.selectedImages.add(imgName);
                                File f = new File(imgName);
                                this.imageNames.add(f.getName());
                            }


                            // E.g. 3 returned paths give 4 entries with the placeholder last; 9
                            // paths give 9 entries and no placeholder.
                            if(this.selectedImages.size() < 9) {
                                this.selectedImages.add("camera_default");
                                this.imageNames.add("camera_default");
                            }
                        }
                    }
                    break;
                // Removal result: the index to drop comes from the "position" extra, and only
                // picture results change the list.
                case 300:
                    int pos = data.getIntExtra("position", -1);
                    String myType = data.getStringExtra("mediaType");
                    if(myType.equals("picture")) {
                        this.selectedImages.remove(pos);
                        Log.e("AAA", "AAA-remove-image-1->" + this.selectedImages.size());
                        // Restores the placeholder at the end when there is room and none is
                        // present; e.g. 9 real images minus one leave 8 plus the placeholder.
                        if(this.selectedImages.size() < 9 && !this.selectedImages.contains("camera_default")) {
                            this.selectedImages.add(this.selectedImages.size(), "camera_default");
                        }
                    }
            }

        }

    }

    /**
     * Full-screen bottom sheet with five buttons. As an inner class it reads the activity's
     * selection and starts activities for result on the activity's behalf; the last two buttons
     * only dismiss it.
     */
    public class ImageSourcePopup extends PopupWindow {
        public ImageSourcePopup(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.see_select_images_popupwindow, (ViewGroup) null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.see_select_images_popupwindow_ll);
            Animation instertTopImages = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in2);
            // The slide-in animation runs on the inner layout rather than on the popup window.
            ll_popup.startAnimation(instertTopImages);
            // The popup covers the whole parent.
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(false);
            this.setContentView(view);
            // Anchors the sheet to the bottom of the parent.
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();
            Button bt1 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button bt2 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button bt3 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button bt4 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button bt5 = (Button) view.findViewById(R.id.see_select_images_popupwindow_btn_5);
            // Once more than one entry is held for pictures, the video option (bt2) is hidden.
            // This stops pictures and a video being mixed.
            if(null != AddTopicActivity.this.mediaType && !AddTopicActivity.this.mediaType.equals("") && "picture".equals(AddTopicActivity.this.mediaType) && AddTopicActivity.this.selectedImages.size() > 1) {
                bt2.setVisibility(View.GONE);
            }

            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent_pic_album = new Intent(AddTopicActivity.this, AlbumActivity.class);
                    Bundle bundleAlbum = new Bundle();
                    // The album gets only the real paths, so its returned list can replace
                    // selectedImages wholesale in the request-200 result.
                    ArrayList pics = AddTopicActivity.this.removeDefaultItems(AddTopicActivity.this.selectedImages);
                    bundleAlbum.putStringArrayList("dataList", pics);
                    bundleAlbum.putString("activityType", "AskGovSubmitActivity");
                    bundleAlbum.putString("whoCalled", "picture");
                    intent_pic_album.putExtras(bundleAlbum);
                    // Request 200 is shared with the video button; the mediaType in the result
                    // tells the two apart.
                    AddTopicActivity.this.startActivityForResult(intent_pic_album, 200);
                    ImageSourcePopup.this.dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video picker opens only when no real image is selected. Otherwise it
                    // does nothing.
                    if(AddTopicActivity.this.removeDefaultItems(AddTopicActivity.this.selectedImages).size() > 0) {

                    } else {
                        Intent intent_video_album = new Intent(AddTopicActivity.this, AlbumActivity.class);
                        Bundle bundleVideo = new Bundle();
                        bundleVideo.putString("activityType", "AskGovSubmitActivity");
                        bundleVideo.putString("whoCalled", "video");
                        intent_video_album.putExtras(bundleVideo);
                        AddTopicActivity.this.startActivityForResult(intent_video_album, 200);
                        ImageSourcePopup.this.dismiss();
                    }
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The camera always writes to one fixed temp.jpg under external storage; the
                    // request-100 result then copies it to a timestamped file.
                    File saveDir = new File(Environment.getExternalStorageDirectory() + "/examplenews/images/" + "temp.jpg");
                    // Creates the folder on first use, otherwise deletes the previous capture so
                    // the camera writes a fresh file.
                    if(!saveDir.exists()) {
                        saveDir.getParentFile().mkdirs();
                    } else if(saveDir.exists()) {
                        saveDir.delete();
                    }

                    AddTopicActivity.this.cameraUri = Uri.fromFile(saveDir);
                    // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the camera app
                    // where to save the full-size photo.
                    intent.putExtra("output", AddTopicActivity.this.cameraUri);
                    AddTopicActivity.this.startActivityForResult(intent, 100);
                    ImageSourcePopup.this.dismiss();
                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageSourcePopup.this.dismiss();
                }
            });
            bt5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageSourcePopup.this.dismiss();
                }
            });
        }
    }
}
