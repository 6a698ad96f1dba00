/*
 * A custom LinearLayout that builds a shareable picture card from title, content and image URL,
 * shaped by the app-wide share image config. It also renders a QR code with ZXing and can save the
 * whole card as a JPEG under the public Pictures directory. initView inflates the layout and
 * caches its views, setContent fills them and sets the has* flags, and showQrCode fills the QR
 * image. captureCard must run after setContent, because it reads hasTopLogo to size the card and
 * contentLayout's laid-out height to size the scroll area. It then draws rootView into a bitmap
 * and hands it to saveBitmap.
 */
package com.galvovex.product.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 分享图片 布局
 */
public class SharePicCardView extends LinearLayout {

    /**
     * The inflated card layout, added to this view in initView; captureCard draws this view, not
     * the outer LinearLayout.
     */
    public View rootView;

    public TextView titleView;

    public TextView contentView;

    public TextView qrcodeTextView;

    public ImageView topLogoView;

    public ImageView appLogoView;

    public SelfadaptionImageView topBigImageView;

    public ImageView qrcodeImageView;

    public ScrollView scrollView;

    public LinearLayout contentLayout;

    /**
     * Cast to Activity by initView, checkStoragePermission's callers and saveBitmap, so these
     * paths expect an Activity context.
     */
    public Context context;

    /**
     * Holds the last QR code bitmap built by showQrCode, not the captured card image.
     */
    public Bitmap shareBitmap;

    /**
     * All six flags are reset to false at the start of each setContent call and recomputed there;
     * the height listener and captureCard read them afterwards.
     */
    public boolean hasTopLogo = false;//是否有Logo
    public boolean hasBottomLogo = false;//是否有底部logo
    public boolean hasTitleImage = false;//是否有标题图
    public boolean hasTitle = false;//是否有标题
    public boolean hasContent = false;//是否有正文
    public boolean hasGuideWord = false;//是否有引导语

    /**
     * All three constructors store the context and call initView, so the child views exist as soon
     * as construction returns.
     */
    public SharePicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SharePicCardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SharePicCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }


    public void initView() {
        // Inflating with a null parent ignores the XML root's layout_* attributes; addView at the
        // end then gives rootView default LinearLayout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_pic_card, null, false);

        titleView = (TextView) rootView.findViewById(R.id.tv_share_pic_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_share_pic_content);
        qrcodeTextView = (TextView) rootView.findViewById(R.id.tv_share_pic_qrcode);
        topLogoView = (ImageView) rootView.findViewById(R.id.img_share_pic_top_logo);
        appLogoView = (ImageView) rootView.findViewById(R.id.img_share_pic_app_logo);
        topBigImageView = (SelfadaptionImageView) rootView.findViewById(R.id.img_share_pic_top_big);
        qrcodeImageView = (ImageView) rootView.findViewById(R.id.img_share_pic_qrcode);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView_share_pic);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_share_pic_content);

        topBigImageView.setRatio(1.78f);

        // 标题描边，按屏幕高度设置正文最大行数
        try {
            TextPaint textPaint = titleView.getPaint();
            //描边
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // FILL_AND_STROKE with a thin stroke thickens the title glyphs slightly without
            // switching to a bold typeface.
            textPaint.setStrokeWidth(CommonUtils.dp2px(context, 0.4f));
            // The Activity cast throws for a non-Activity context; the empty catch then leaves
            // contentView with the layout's own max lines and title stroke settings already
            // applied.
            int screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            // Screens whose height converted by px2dp is under 500 get two content lines, all
            // others four; a height of 0 also falls to four.
            if (screenHeight > 0 && CommonUtils.px2dp(context, screenHeight) < 500) {
                contentView.setMaxLines(2);
            } else {
                contentView.setMaxLines(4);
            }
        } catch (Exception e) {
        }

        this.addView(rootView);
    }

    /**
     * 显示二维码
     *
     * @param path
     */
    public void showQrCode(String path) {
        // The QR code is requested at 48 dp square with the white border trimmed; when path is
        // empty or encoding fails, the result is null and the image view keeps its previous
        // bitmap.
        shareBitmap = createQrBitmap(path, CommonUtils.dp2px(context, 48), CommonUtils.dp2px(context, 48), true);
        if (shareBitmap != null) {
            qrcodeImageView.setImageBitmap(shareBitmap);
        }
    }


    /**
     * 设置数据
     */
    public void setContent(String title, String content, String imgUrl) {


        // The prefix is six characters long, so the +6 skips it; for example "推荐你订阅【晚报】" becomes
        // "晚报".
        if (title.startsWith("推荐你订阅【") && title.endsWith("】"))
            title = title.substring(title.indexOf("推荐你订阅【") + 6, title.lastIndexOf("】"));
        // For example "\"新闻\"正在热播" becomes "新闻", the text between the first quote and the closing
        // quote before the suffix.
        if (title.startsWith("\"") && title.endsWith("\"正在热播"))
            title = title.substring(title.indexOf("\"") + 1, title.lastIndexOf("\"正在热播"));

        // These start empty so a section that is switched off in the config leaves a blank value,
        // which later hides or blanks its view.
        String logoUrl = "";
        String bottomLogoUrl = "";
        String guideWord = "";

        hasTopLogo = false;
        hasBottomLogo = false;
        hasTitleImage = false;
        hasTitle = false;
        hasContent = false;
        hasGuideWord = false;
        // Without a share image config only the top logo is hidden; the other views keep their
        // current state and all flags stay false.
        if (ReaderApplication.getInstance() != null && ReaderApplication.getInstance().shareImageConfig != null) {

            //标题
            if (ReaderApplication.getInstance().shareImageConfig.getTitleSource() != null &&
                    ReaderApplication.getInstance().shareImageConfig.getTitleSource().isChecked()) {
                hasTitle = true;
            } else {
                // Clearing the text here makes the isBlank check below hide the title view.
                title = "";
            }
            //内容
            if (ReaderApplication.getInstance().shareImageConfig.getContentSource() != null &&
                    ReaderApplication.getInstance().shareImageConfig.getContentSource().isChecked()) {
                hasContent = true;
            } else {
                content = "";
            }
            //引导语
            if (ReaderApplication.getInstance().shareImageConfig.getGuideWord() != null &&
                    ReaderApplication.getInstance().shareImageConfig.getGuideWord().isChecked()) {
                if (ReaderApplication.getInstance().shareImageConfig.getGuideWord().getStyle() == 1) {//自定义内容
                    guideWord = ReaderApplication.getInstance().shareImageConfig.getGuideWord().getValue();
                } else {//默认内容
                    guideWord = "长按二维码查看详情";
                }
                // The flag is set even if a custom value is blank; the isBlank check below then
                // only makes the guide text invisible.
                hasGuideWord = true;
            }
            //头部logo
            if (ReaderApplication.getInstance().shareImageConfig.getTopLogo() != null &&
                    ReaderApplication.getInstance().shareImageConfig.getTopLogo().isChecked()) {
                if (ReaderApplication.getInstance().shareImageConfig.getTopLogo().getStyle() == 1) {//自定义内容
                    logoUrl = ReaderApplication.getInstance().shareImageConfig.getTopLogo().getValue();
                } else {//默认内容
                    logoUrl = ReaderApplication.getInstance().uiConfig.getLogo();
                }
                hasTopLogo = true;
                // A top logo with no URL is treated as absent, so the view is hidden instead of
                // loading an empty address.
                if (StringUtils.isBlank(logoUrl)) {
                    hasTopLogo = false;
                }
            }
            //底部logo
            if (ReaderApplication.getInstance().shareImageConfig.getBottomLogo() != null &&
                    ReaderApplication.getInstance().shareImageConfig.getBottomLogo().isChecked()) {
                if (ReaderApplication.getInstance().shareImageConfig.getBottomLogo().getStyle() == 1) {//自定义内容
                    bottomLogoUrl = ReaderApplication.getInstance().shareImageConfig.getBottomLogo().getValue();
                } else {//默认内容
                    // In default style the bottom logo URL stays empty, yet the flag is still set,
                    // so the view is shown and handed the empty URL with R.drawable.icon as
                    // Glide's error image.
                    bottomLogoUrl = "";
                }
                hasBottomLogo = true;
            }
            //标题图片
            if (ReaderApplication.getInstance().shareImageConfig.getTitleImage() != null &&
                    ReaderApplication.getInstance().shareImageConfig.getTitleImage().isChecked()) {
                hasTitleImage = true;
            } else {
                imgUrl = "";
            }


            // Each text section is shown only when its final text is non-blank; the flag is
            // cleared otherwise so the height calculation below leaves that section out.
            if (!StringUtils.isBlank(title)) {
                titleView.setText("" + title);
                titleView.setVisibility(VISIBLE);
            } else {
                hasTitle = false;
                titleView.setVisibility(GONE);
            }
            if (!StringUtils.isBlank(content)) {
                contentView.setText("" + content);
                contentView.setVisibility(VISIBLE);
            } else {
                hasContent = false;
                contentView.setVisibility(GONE);
            }

            if (!StringUtils.isBlank(guideWord)) {
                qrcodeTextView.setText("" + guideWord);
                qrcodeTextView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the guide text's space, so the QR area does not
                // shift when there is no guide word.
                qrcodeTextView.setVisibility(View.INVISIBLE);
            }
            if (hasTopLogo) {
                Glide.with(context)
                        .load(logoUrl)
                        .fitCenter()
                        .into(topLogoView);
                topLogoView.setVisibility(VISIBLE);
            } else {
                topLogoView.setVisibility(GONE);
            }
            if (hasBottomLogo) {
                appLogoView.setVisibility(VISIBLE);
                Glide.with(context)
                        .load(bottomLogoUrl)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.icon)
                        .into(appLogoView);
            }else {
                appLogoView.setVisibility(GONE);
            }
            if (hasTitleImage) {
                topBigImageView.setVisibility(VISIBLE);
                Glide.with(context)
                        .load(imgUrl)
                        .fitCenter()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default_image)
                        .into(topBigImageView);
            }else {
                topBigImageView.setVisibility(GONE);
            }
            // When specialConfig.getTurnGray() is 1, all three image views get a grayscale color
            // filter, whatever their visibility.
            if (ReaderApplication.getInstance() != null && ReaderApplication.getInstance().specialConfig != null && ReaderApplication.getInstance().specialConfig.getTurnGray() == 1) {
                topBigImageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                appLogoView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                topLogoView.setColorFilter(DrawableUtils.createGrayscaleFilter());


            }

            // The outer listener waits for the title's first layout pass, removes itself and then
            // attaches the content listener, so the height check runs only after title and content
            // have been measured.
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 计算当前分享图片内容总高度，小于滚动区高度时缩小滚动区
                    titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Fixed dp allowances for the title image, top logo and the title and
                            // content spacing; the logo allowance is added whether or not a top
                            // logo is shown.
                            int topBigImageHeight = CommonUtils.dp2px(context, 146);
                            int topLogoHeight = CommonUtils.dp2px(context, 78);
                            int titleHeight = CommonUtils.dp2px(context, 15);
                            int contentHeight = CommonUtils.dp2px(context, 10);
                            int topTitleViewHeight = titleView.getHeight();
                            int topContentViewHeight = contentView.getHeight();
                            topBigImageHeight = hasTitleImage ? topBigImageHeight : 0;
                            titleHeight = hasTitle ? titleHeight : 0;
                            topTitleViewHeight = hasTitle ? topTitleViewHeight : 0;
                            contentHeight = hasContent ? contentHeight : 0;
                            topContentViewHeight = hasContent ? topContentViewHeight : 0;
                            // For example, if the four dp values convert to 292, 156, 30 and 20 px
                            // and the title and content views are 40 and 120 px, the sum is 292 +
                            // 40 + 120 + 156 + 30 + 20 = 658 px.
                            int caculateHeight = topBigImageHeight +
                                    topTitleViewHeight +
                                    topContentViewHeight +
                                    topLogoHeight +
                                    titleHeight +
                                    contentHeight;
                            int scrollViewHeight = scrollView.getHeight();
                            // The inner listener removes itself only when the scroll view height
                            // exactly equals the computed height; until then it runs on every
                            // global layout of the tree.
                            if (scrollViewHeight == caculateHeight) {
                                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            // The scroll view is only ever shrunk, to 259 dp wide and the computed
                            // height; zero heights from a pass before layout are ignored. In the
                            // example above, a 900 px scroll view becomes 658 px tall.
                            if (scrollViewHeight > 0 && caculateHeight > 0 && caculateHeight < scrollViewHeight) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 259), caculateHeight);
                                scrollView.setLayoutParams(params);
                            }
                        }
                    });
                }
            });

        } else {//未设置分享图配置，隐藏顶部logo
            topLogoView.setVisibility(GONE);
        }


    }

    /**
     * 检查是否有存储权限
     */
    public Boolean checkStoragePermission(Context mContext) {
        // Below Android 6.0 the result stays true because storage access is granted at install.
        boolean result = true;
        //判断是否为android6.0系统版本，如果是，需要动态添加权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ((Activity) mContext).checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = ((Activity) mContext).checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }

        // If either permission is missing, both are requested with request code 102 and false is
        // returned at once; the user's answer arrives later in the Activity's permission callback,
        // not through this return value.
        if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) mContext).requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
        }
        return result;
    }

    /**
     * 截屏Card
     */
    public String captureCard(Context context, int type) {
        int viewW = rootView.getWidth();
        int viewH = rootView.getHeight();
        int nowContentHeight = contentLayout.getHeight();
        // Before contentLayout has been laid out its height is 0, so 400 dp is used as a fallback
        // content height.
        nowContentHeight = nowContentHeight <= 0 ? CommonUtils.dp2px(this.context, 400) : nowContentHeight;
        int nowViewW = CommonUtils.dp2px(context, 315);
        // The card is 315 dp wide, and its height is the content height plus 110 dp with a top
        // logo or 70 dp without. For example, 800 px of content with 110 dp converting to 330 px
        // gives 1130 px.
        int nowViewH = !hasTopLogo ? CommonUtils.dp2px(context, 70) + nowContentHeight : CommonUtils.dp2px(context, 110) + nowContentHeight;
        LinearLayout.LayoutParams nowLayoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 259), nowContentHeight);
        // The scroll view is stretched to the full content height so the drawn card holds all the
        // content, not just the part that fits in the scroll area.
        scrollView.setLayoutParams(nowLayoutParams);
        Bitmap bitmap = viewToBitmap(rootView, nowViewW, nowViewH);
        return bitmap != null ? saveBitmap(context, bitmap, type) : null;
    }


    /**
     * Measuring with EXACTLY forces the view to width by height regardless of its own layout
     * params, and the bitmap takes that size.
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        //下面方法就是测量出view的宽高
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        //根据测量的宽高在从新布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // After layout(), getWidth and getHeight equal the exact measured size, so the bitmap
        // matches the requested width and height.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // A white fill first, because JPEG has no alpha channel and transparent areas of the view
        // would otherwise not come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        return returnedBitmap;
    }


    /**
     * Set to "" when saveBitmap starts and to the file's absolute path only after a successful
     * compress.
     */
    public String sharePath = null;

    public String saveBitmap(final Context activity, final Bitmap mBitmap, final int type) {
        sharePath = "";
        ((Activity) activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                path = path.getAbsoluteFile();
                File appDir = new File(path, "FounderShareImage");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }

                // Type 1 always writes the fixed name and deletes any old file first, so each
                // share overwrites the previous image. Other types get a millisecond timestamp
                // name.
                String fileName = System.currentTimeMillis() + ".jpg";
                if (type == 1) {
                    fileName = "sharepic.jpg";
                }
                File file = new File(appDir, fileName);
                if (type == 1) {
                    if (file.exists()) {
                        file.delete();
                    }
                }

                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG at quality 60; the boolean from compress, not the absence of an
                    // exception, decides whether the save counts as successful.
                    boolean isSaveSuccess = mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.flush();
                    out.close();
                    // Only type 0 asks the media scanner to index the file and shows toasts; the
                    // scan broadcast is sent before the compress result is checked.
                    if (type == 0) {
                        Uri uri = Uri.fromFile(file);
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                    if (isSaveSuccess) {
                        if (type == 0) {
                            ToastUtils.showShort(activity, "保存成功！");
                        }
                        sharePath = "" + file.getAbsolutePath();
                    } else {
                        if (type == 0) {
                            ToastUtils.showShort(activity, "保存失败！");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (type == 0) {
                        ToastUtils.showShort(activity, "保存异常！");
                    }
                }
            }
        });

        return sharePath;
    }


    /**
     * Returns null for an empty URL, a negative size or any exception thrown while encoding or
     * building the bitmap.
     */
    public static Bitmap createQrBitmap(String url, int width, int height, boolean isZoomOut) {

        if (TextUtils.isEmpty(url)) return null;

        if (width < 0 || height < 0) return null;
        try {
            // 设置二维码参数
            Hashtable<EncodeHintType, Object> qrParam = new Hashtable<>();
            // UTF-8 lets non-ASCII URLs encode, level H gives the highest error correction, and a
            // margin of 1 module keeps the quiet zone small.
            qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置编码
            qrParam.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码的纠错级别
            qrParam.put(EncodeHintType.MARGIN, 1); // 二维码边框宽度

            QRCodeWriter multiFormatWriter = new QRCodeWriter();

            // 生成二维码矩阵信息
            BitMatrix matrix = multiFormatWriter.encode(url,
                    BarcodeFormat.QR_CODE, width, height, qrParam);

            // The trimmed matrix keeps only the enclosing rectangle of dark modules, so after
            // scaling the code fills the whole target size without a white frame.
            if (isZoomOut) {
                // 去除二维码矩阵的白色边框
                matrix = trimQrMatrix(matrix);
            }

            // 由矩阵信息生成二维码像素组
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            int[] qrPixels = new int[matrixWidth * matrixHeight];
            // Pixels are laid out row by row at index y * width + x, opaque black for set bits and
            // opaque white for clear ones.
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (matrix.get(x, y)) {
                        qrPixels[y * matrixWidth + x] = 0xFF000000;// 黑色
                    } else {
                        qrPixels[y * matrixWidth + x] = 0xFFFFFFFF;// 白色
                    }
                }
            }

            // 由像素点，生成二维码bitmap
            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(qrPixels, 0, matrixWidth, 0, 0, matrixWidth,
                    matrixHeight);

            // 缩放bitmap到目标尺寸
            if (bitmap != null) {
                // Scales the trimmed bitmap back to the requested width and height; scaleBitmap
                // recycles the unscaled one.
                bitmap = scaleBitmap(bitmap, width, height);
            }
            return bitmap;

        } catch (Exception e) {
            return null;
        }
    }

    private static BitMatrix trimQrMatrix(
            BitMatrix input) {
        // getEnclosingRectangle returns left, top, width and height of the dark area; the loop
        // copies that region so it starts at the new matrix's origin.
        int[] rec = input.getEnclosingRectangle();

        int proStartX = rec[0];
        int proStartY = rec[1];
        int proWidth = rec[2] + 1;
        int proHeight = rec[3] + 1;

        BitMatrix output = new BitMatrix(proWidth, proHeight);
        output.clear();
        for (int x = 0; x < proWidth; x++) {
            for (int y = 0; y < proHeight; y++) {
                if (input.get(proStartX + x, proStartY + y)) {
                    output.set(x, y);
                }
            }
        }
        return output;
    }

    private static Bitmap scaleBitmap(Bitmap origin, int targetWidth,
                                      int targetHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        // X and Y use separate factors, so the result always has the exact target size even if the
        // aspect changes; for example 132 px scaled to 144 px gives a factor of about 1.09.
        float scaleWidht = ((float) targetWidth) / width;
        float scaleHeight = ((float) targetHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);
        // Filtering is off, so scaling uses nearest-neighbour sampling and the QR modules keep
        // hard edges.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                false);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }


    public String getPath() {

        // Returns the external storage root when it is mounted, otherwise the app's internal files
        // directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return Environment.getExternalStorageDirectory().toString();
        else
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    public LongClickListener longClickListener;

    public void setLongClick(LongClickListener listener) {
        longClickListener = listener;

    }

    public interface LongClickListener {
    }

}
