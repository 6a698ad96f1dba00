/*
 * Lets the user pan and pinch-zoom a picture behind a ClipView frame, then saves the framed region
 * as a JPEG and returns its path. onCreate reads "picturePath" and waits for the first layout, so
 * srcImage.getTop() is known. Then setupClipView decodes a downsampled bitmap and adds the frame.
 * When the frame reports it is ready, an initial matrix fits the bitmap to the frame and centres
 * it there. onTouch edits the shared imageMatrix. On confirm, the frame's rectangle is copied out
 * of the window's drawing cache, written to a file, and its path is returned under "clip_img" with
 * RESULT_OK.
 */
package com.galvovex.product.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.view.ClipView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectPictureActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{
	private ImageView srcImage;
	private Bitmap sourceBitmap;
	private String picturePath;
	private View cancelButton;
	private View sureButton;
	private ClipView clipView;
	/**
	 * The matrix shown on srcImage. The initial fit and every touch gesture build on it.
	 */
	private Matrix imageMatrix = new Matrix();
	/**
	 * A snapshot taken when a gesture starts. Each move rebuilds from it, so deltas are measured
	 * from the gesture start and do not pile up.
	 */
	private Matrix savedMatrix = new Matrix();

	// 用于标记当前操作模式。0:不动，1:平移，2：缩放
	private int touchMode = 0;
	private PointF lastPoint = new PointF(); // 记录上次触点坐标
	private PointF midPoint = new PointF(); // 记录触点中线坐标
	private float oldDistance = 1f;// 两触点一开始的距离
	private String themeColor;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clip_pic);
		
		srcImage = (ImageView) findViewById(R.id.src_pic);
		srcImage.setOnTouchListener(this);
		Bundle bd = getIntent().getExtras();
		// The launching intent must carry extras, or getString is called on null.
		picturePath = bd.getString("picturePath");
		Log.i("AAA", "AAA--img_path:" + picturePath);

		ViewTreeObserver observer = srcImage.getViewTreeObserver();

		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout()
			{
				// 避免重复调用界面
				srcImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// With an empty or blank path, no picture or frame is ever set up.
				if (picturePath == null || picturePath.trim().equals(""))
				{
					return;
				}
				// The image view's top is passed as the top bar height, so the frame is offset to
				// where the image area begins.
				setupClipView(srcImage.getTop(), picturePath);
			}
		});

		sureButton = findViewById(R.id.clip_sure);
		cancelButton = findViewById(R.id.clip_cancel);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Must run after sureButton is found above, because it sets that button's background.
		applyThemeColor();

	}
	
	private void applyThemeColor() {
		
		if(!StringUtils2.isEmpty(app.uiConfig.getThemeColor())){
			themeColor = app.uiConfig.getThemeColor();
		}else{
			themeColor = "#D24844";
		}
		
		// Gray mode overrides both the configured colour and the fallback.
		if(app.specialConfig.getTurnGray() == 1){
			themeColor = "#999999";
		}
		
		Drawable bg = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), 0, 0, 0, 0, 6);
		sureButton.setBackgroundDrawable(bg);
	}

	private void setupClipView(int customTopBarHeight, String imgPath)
	{
		sourceBitmap = decodeSampledBitmap(this, imgPath);
		clipView = new ClipView(SelectPictureActivity.this);
		clipView.setCustomTopBarHeight(customTopBarHeight);
		clipView.setClipReadyListener(new ClipView.ClipReadyListener()
		{
			@Override
			public void onClipReady()
			{
				// Refreshes the frame geometry before its size and margins are read.
				clipView.updateClipArea();

				int clipHeight = clipView.getClipHeight();
				int clipWidth = clipView.getClipWidth();
				int clipCenterX = clipView.getClipLeftMargin() + clipWidth / 2;
				int clipCenterY = clipView.getClipTopMargin() + clipHeight / 2;

				if (sourceBitmap == null)
				{
					return;
				}
				int sourceBitmapWidth = sourceBitmap.getWidth();
				int sourceBitmapHeight = sourceBitmap.getHeight();

				// Portrait and square bitmaps fit their width to the clip width, and landscape
				// ones fit their height to the clip height. Either way, the shorter side matches
				// the frame. Example: a 1200x800 bitmap with a 600-pixel clip height gives a scale
				// of 0.75 and a 900x600 image.
				float scale = clipWidth * 1.0f / sourceBitmapWidth;
				if (sourceBitmapWidth > sourceBitmapHeight)
				{
					scale = clipHeight * 1.0f / sourceBitmapHeight;
				}
				// These are half the scaled size. The top bar height is then subtracted so that
				// the bitmap's centre lands on the frame centre. Example: a clip centre of (540,
				// 900), a 900x600 image and a 200-pixel bar translate by (90, 400).
				float scaledBitmapLeft = sourceBitmapWidth * scale / 2;
				float scaledBitmapTop = sourceBitmapHeight * scale / 2 + clipView.getCustomTopBarHeight();

				// ImageView ignores setImageMatrix unless the scale type is MATRIX.
				srcImage.setScaleType(ImageView.ScaleType.MATRIX);
				imageMatrix.postScale(scale, scale);
				imageMatrix.postTranslate(clipCenterX - scaledBitmapLeft, clipCenterY - scaledBitmapTop);

				srcImage.setImageMatrix(imageMatrix);
				srcImage.setImageBitmap(sourceBitmap);
			}
		});

		FrameLayout.LayoutParams clipViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		addContentView(clipView, clipViewLayoutParams);
	}

	// 按采样率解码大图片
	public static Bitmap decodeSampledBitmap(Context ctx, String imgPath)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);
		// -1 means there is no minimum side length, so only the 2048*2048 pixel cap limits the
		// sample size.
		options.inSampleSize = SelectPictureActivity.calculateInSampleSize(options, -1, 2048 * 2048);
		options.inJustDecodeBounds = false;
		Bitmap bmp = null;
		try
		{
			// A failed decode leaves bmp null, and onClipReady then shows no picture.
			bmp = BitmapFactory.decodeFile(imgPath, options);
		}
		catch (Exception e)
		{
		}
		return bmp;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
	{
		int initialSize = SelectPictureActivity.computeSampleSize(options, minSideLength, maxNumOfPixels);

		int roundedSize;
		// Sizes up to 8 round up to a power of two, so 3 becomes 4 and 5 becomes 8. Larger sizes
		// round up to a multiple of 8, so 9 becomes 16 and 17 becomes 24.
		if (initialSize <= 8)
		{
			roundedSize = 1;
			while (roundedSize < initialSize)
			{
				roundedSize <<= 1;
			}
		}
		else
		{
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
	{
		double w = options.outWidth;
		double h = options.outHeight;
		// Example: a 4000x3000 image with a cap of 4194304 gives sqrt(2.86), about 1.69, which
		// rounds up to 2. Without a minimum side, upperBound is fixed at 128.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		// This happens when even sampling by upperBound leaves more pixels than the cap.
		if (upperBound < lowerBound)
		{
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1))
		{
			return 1;
		}
		else if (minSideLength == -1)
		{
			// This is the branch decodeSampledBitmap takes.
			return lowerBound;
		}
		else
		{
			return upperBound;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		ImageView view = (ImageView) v;
		// ACTION_MASK strips the pointer index bits, so second-finger down and up events match
		// whichever finger they come from.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:// 主触点按下，单指触屏点击事件起始
			savedMatrix.set(imageMatrix);
			lastPoint.set(event.getX(), event.getY());
			touchMode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 辅触点按下，双指放大缩小触发位置
			oldDistance = spacing(event);
			// Finger spacings of 10 pixels or less are ignored. This keeps a tiny divisor out of
			// the zoom ratio, and the mode stays at pan.
			if (oldDistance > 10f)
			{
				savedMatrix.set(imageMatrix);
				calculateMidPoint(midPoint, event);
				touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:// 触点按下后移动，拖动或缩放
			if (touchMode == 1)
			{
				imageMatrix.set(savedMatrix);
				// lastPoint is not moved during the drag, so the offset is the total distance from
				// where the gesture began.
				imageMatrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
			}
			else if (touchMode == 2)
			{
				float newDistance = spacing(event);
				if (newDistance > 10f)
				{
					imageMatrix.set(savedMatrix);
					// Example: fingers 200 pixels apart at the start and 300 now give a scale of
					// 1.5 around the midpoint recorded at the start.
					float scale = newDistance / oldDistance;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		case MotionEvent.ACTION_UP:// 触点松开，事件结束
		// Lifting any finger ends the gesture. A finger still down then moves nothing until a new
		// first-finger press.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
		}
		view.setImageMatrix(imageMatrix);
		return true;
	}

	/**
	 * 计算两触点之间的距离
	 * 
	 * @param event
	 *            两触点
	 * @return float 两触点之间的距离
	 */
	private float spacing(MotionEvent event)
	{
		// Reads pointers 0 and 1. It is only called on a second-finger press or during a zoom,
		// when two pointers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算两触点中线坐标
	 * 
	 * @param point
	 *            记录坐标的PointF
	 * @param event
	 *            滑动事件
	 */
	private void calculateMidPoint(PointF point, MotionEvent event)
	{
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		switch (id)
		{
		case R.id.clip_sure:
			Bitmap bitMap = captureClipArea();
			String pic_path = saveBitmap(bitMap);
			Intent intent = new Intent();// 创建Intent对象
			Bundle bd = new Bundle();
			bd.putString("clip_img", pic_path);
			intent.putExtras(bd);
			this.setResult(RESULT_OK, intent);// 返回值
			finish();
			break;
		case R.id.clip_cancel:
			finish();
			break;
		}
	}

	 /**
	 * 
	 * 将裁剪好的bitmap保存为jpg文件，返回文件路径
	 */

	 public String saveBitmap(Bitmap bitmap)
	 {
		 String path = "";
		 if (Environment.getExternalStorageState().equals(
		 Environment.MEDIA_MOUNTED))
		 {
		 // If external storage is not mounted, the path stays empty and the file name is used on
		 // its own.
		 path = Environment.getExternalStorageDirectory()+ File.separator +"Founder" + File.separator;
		
		 }
		 File absoluteFolderName = new File(path);
		 Log.i("AAA", "AAA--0--absoluteFolder:" + path);
		 if(!absoluteFolderName.exists()){
		 absoluteFolderName.mkdirs();
		 }
		 // The file name is fixed, so each save overwrites the previous picture.
		 File absoluteFile_img = new File(path + "touxiang.jpg");
		 try
		 {
		 BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(absoluteFile_img));
		 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		 bos.flush();
		 bos.close();
		 }
		 catch (IOException e)
		 {
		 e.printStackTrace();
		 }
		 // The path is returned even if writing failed, in which case it was only logged.
		 return absoluteFile_img.getAbsolutePath();
	 }

	/**
	 * 获取裁剪框内截图
	 */
	private Bitmap captureClipArea()
	{
		View view = getWindow().getDecorView();
		// Captures the whole window as drawn, so the image's current pan and zoom are included.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();

		Rect statusBarRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
		int statusBarHeight = statusBarRect.top;

		// The visible frame's top is added to the clip's top margin to map the frame into the
		// drawing cache, which starts at the top of the window.
		int topY = statusBarHeight;
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), clipView.getClipLeftMargin(), topY + clipView.getClipTopMargin(), clipView.getClipWidth(), clipView.getClipHeight());
		view.destroyDrawingCache();
		return bitmap;
	}
	
	
}
