/*
 * Lets the user crop a picture given by file path and returns the cropped result as a saved JPEG.
 * onCreate loads the file into a CropImageView, optionally with a grayscale filter, and colors the
 * confirm button. Confirming crops the image, writes the bitmap to a fixed file, and returns its
 * path under "clip_img" with RESULT_OK. Cancel just finishes.
 */
package com.galvovex.product.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringUtils2;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @ClassName: SelectImageActivity
 * @Description: 对图片进行裁剪的界面
 */
public class SelectImageActivity extends BaseActivity implements View.OnClickListener {

    private CropImageView cropImageView;
    private View sureButton;
    private View cancelButton;

    /**
     * Source file path taken from the "picturePath" extra; both load and crop build their Uri from
     * it.
     */
    private String img_path;
    ReaderApplication application;
    private String buttonColor;
    private boolean grayMode = false; // 是否置灰？

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_image);
        application = ReaderApplication.getInstance();
        if (application != null && application.specialConfig != null) {
            grayMode = (application.specialConfig.getTurnGray() == 1);
        }
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setBackgroundColor(0xFFFFFFFB);
        cropImageView.setOverlayColor(0xAA1C1C1C);
        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry extras, since the bundle is used without a null check.
        img_path = bundle.getString("picturePath");
        Log.i("AAA", "AAA--img_path:" + img_path);
        sureButton = findViewById(R.id.clip_sure);
        cancelButton = findViewById(R.id.clip_cancel);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // getFileUri gives null when the file does not exist. Both load callbacks are empty, so
        // the outcome of the load is not acted on here.
        cropImageView.load(getFileUri(img_path)).execute(new LoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        if (grayMode) {
            cropImageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        applyThemeColor();
    }

    /**
     * Uses the configured theme color when it is not blank, otherwise a fixed default. The
     * turn-gray check runs last, so gray overrides both.
     */
    private void applyThemeColor() {
        if (!StringUtils2.isBlank(application.uiConfig.getThemeColor())) {
            buttonColor = application.uiConfig.getThemeColor();
        } else {
            buttonColor = "#D24844";
        }
        // 置灰
        if (application.specialConfig.getTurnGray() == 1) {
            buttonColor = "#999999";
        }

        Drawable sureDrawable = DrawableUtils.createStrokedDrawable(Color.parseColor(buttonColor), Color.TRANSPARENT, 0,
                0, 0, 6);
        sureButton.setBackgroundDrawable(sureDrawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clip_cancel: {
                finish();
            }
            break;
            case R.id.clip_sure: {
                // Crops the same source Uri. On success the bitmap is written to disk, and its
                // path is returned to the caller before the activity finishes. On error nothing
                // happens and the screen stays open.
                cropImageView.crop(getFileUri(img_path)).execute(new CropCallback() {
                    @Override
                    public void onSuccess(Bitmap bm) {
                        String image_path = saveBitmapToFile(bm);
                        Intent mIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("clip_img", image_path);
                        mIntent.putExtras(bundle);
                        SelectImageActivity.this.setResult(RESULT_OK, mIntent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
            break;
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG to a fixed name, touxiang.jpg, in a "Founder"
     * folder on external storage, replacing any earlier file. When storage is not mounted, the
     * folder string stays empty and only the bare file name is used. An IOException is only
     * printed, and the path is returned either way.
     */
    public String saveBitmapToFile(Bitmap bitmap) {
        String absoluteFolder = "";

        boolean isSdPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSdPresent) {
            absoluteFolder = Environment.getExternalStorageDirectory() + File.separator + "Founder" + File.separator;
        }

        File mediaStorage = new File(absoluteFolder);
        Log.i("AAA", "AAA--0--absoluteFolder:" + absoluteFolder);
        if (!mediaStorage.exists()) {
            mediaStorage.mkdirs();
        }
        File file = new File(absoluteFolder + "touxiang" + ".jpg");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
            bos.flush();// 输出
            bos.close();// 关闭
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    /**
     * Returns a file Uri only when the path exists, and null otherwise.
     */
    public static Uri getFileUri(String img_path) {
        File imageFile = new File(img_path);
        if (imageFile.exists()) {
            return Uri.fromFile(imageFile);
        } else {
            return null;
        }
    }

}
