/*
 * Displays a swipeable full-screen gallery of image URLs passed in the intent, starting at a given
 * position, and can save the current image. Each page is a zoomable PhotoView that Glide fills,
 * optionally in grayscale, and that is cached per position. A "n/total" counter follows the
 * selected page. Saving runs an ImageSaveTask on a new thread, whose callbacks post result codes
 * to saveHandler, which shows a toast.
 */
package com.galvovex.product.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.api.ImageSaveTask;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

public class ImageGalleryActivity extends BaseActivity {

	private ViewPager viewPager;
	private ArrayList<String> imageUrls;
	private int startPosition;
	/**
	 * Each position's PhotoView is created once and kept here, so destroyItem only detaches it and
	 * instantiateItem reattaches the same view without loading the image again.
	 */
	private HashMap<Integer,PhotoView> photoViews=new HashMap<Integer, PhotoView>();//viewpager待添加的view集合，有缓存
	private TypefaceTextView saveButton;
	private boolean grayMode = false; // 是否置灰？
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_image_gallery);

		ReaderApplication applicationTemp = ReaderApplication.getInstance();
		if (applicationTemp != null && applicationTemp.specialConfig != null) {
			// Gray mode is on only when the special config's turn-gray value is exactly 1.
			grayMode = (applicationTemp.specialConfig.getTurnGray() == 1);
		}

		// This runs before initViews because initViews reads imageUrls and startPosition.
		loadIntentData();
		initViews();
	}

	private void initViews(){
		ImageView imageViewback = (ImageView) findViewById(R.id.see_image_gallery_back);
		saveButton= (TypefaceTextView) findViewById(R.id.save_img_btn);
		imageViewback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final TextView description = (TextView) findViewById(R.id.description);
		// The counter is 1-based: startPosition 0 with 5 URLs shows "1/5".
		description.setText(startPosition + 1 + "/" + imageUrls.size());
		viewPager = (ViewPager) findViewById(R.id.see_image_gallery_viewpager);
		PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter();
		viewPager.setAdapter(photoPagerAdapter);
		viewPager.setOffscreenPageLimit(imageUrls.size());
		// The start page is set only after the adapter is attached, so it jumps straight to the
		// requested image.
		viewPager.setCurrentItem(startPosition);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				description.setText((position + 1) + "/" + imageUrls.size());
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		// This call replaces the earlier limit, so up to three pages on each side of the current
		// one stay attached.
		viewPager.setOffscreenPageLimit(3);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveImage();
			}
		});
	}
	
	private void loadIntentData(){
		// The URL list comes from the "urls" extra, and the start index from "position",
		// defaulting to 0.
		imageUrls = getIntent().getStringArrayListExtra("urls");
		startPosition = getIntent().getIntExtra("position", 0);
	}

	class PhotoPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public int getItemPosition(Object object) {
			if (((Fragment) object).isAdded()) {
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		/**
		 * Reuses a cached view when there is one. Otherwise it creates a PhotoView, and Glide
		 * loads the URL fitted to the center with a cross-fade, caches it on disk, and falls back
		 * to default_grid on error. In gray mode a grayscale transformation is added.
		 */
		@Override
		public Object instantiateItem(ViewGroup viewGroup, int position) {
			PhotoView imageView=photoViews.get(Integer.valueOf(position));
			if(imageView==null){
				imageView = new PhotoView(appContext);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(layoutParams);
				if (grayMode) {
					Glide.with(appContext).load(imageUrls.get(position)).crossFade().fitCenter().bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.GrayscaleTransformation(appContext)}).error(R.drawable.default_grid).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
				} else {
					Glide.with(appContext).load(imageUrls.get(position)).crossFade().fitCenter().error(R.drawable.default_grid).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
				}
				photoViews.put(Integer.valueOf(position), imageView);
			}
			viewGroup.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup viewGroup, int position, Object object) {
			PhotoView imageView =photoViews.get(Integer.valueOf(position));
			if(imageView!=null){
				viewGroup.removeView(imageView);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Result codes that the save callbacks send to saveHandler, one toast each.
	 */
	private final int saveSuccess = 0;
	private final int saveFailed = 1;
	private final int fileExists = 2;
	/**
	 * The save task runs on a background thread, so its callbacks only post a code here and the
	 * toast is shown on the handler's thread.
	 */
	private Handler saveHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case saveSuccess:
				ToastUtils.showShort(appContext, "保存成功");
				break;
			case saveFailed:
				ToastUtils.showShort(appContext, "下载失败");
				break;
			case fileExists:
				ToastUtils.showShort(appContext, "图片已存在");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Saves the image for whichever page is current when the button is pressed.
	 */
	private void saveImage() {
		ImageSaveTask task = new ImageSaveTask(getApplicationContext(),
				imageUrls.get(viewPager.getCurrentItem()),
				new ImageSaveTask.ImageSaveCallback() {

					@Override
					public void onSuccess(Bitmap bm) {
						Message msg = saveHandler.obtainMessage();
						msg.what = saveSuccess;
						saveHandler.sendMessage(msg);
					}

					@Override
					public void onFailure() {
						Message msg = saveHandler.obtainMessage();
						msg.what = saveFailed;
						saveHandler.sendMessage(msg);
					}

					@Override
					public void onCached() {
						Message msg = saveHandler.obtainMessage();
						msg.what = fileExists;
						saveHandler.sendMessage(msg);
					}
				});
		new Thread(task).start();
	}

	/**
	 * A right swipe closes the gallery only on the first image, with a slide-out transition, and
	 * returns true. On any other page it returns false.
	 */
	@Override
	public boolean onSwipeRight(float x, float y) {
		Log.d("flingToLeft", "= " + viewPager.getCurrentItem());
		if (viewPager.getCurrentItem() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			return true;
		}
		return false;
	}
}
