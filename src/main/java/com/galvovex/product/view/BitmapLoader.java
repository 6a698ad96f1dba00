/*
 * Decodes app resources into downsampled bitmaps on a background thread and hands them back
 * through each caller's Handler. enqueue adds a task to a shared list under its lock and starts a
 * worker thread when the running flag is false. run takes tasks off the front in order and decodes
 * each in two BitmapFactory passes: bounds first, then pixels at a computed sample size. It posts
 * each bitmap with its ImageView, and when the list is empty it clears the flag and ends.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * BitmapLoader 用来对 UI 线程中的 Bitmap 进行加载处理，防止阻塞 UI
 */
public class BitmapLoader implements Runnable {
	private static BitmapLoader instance;
	private List<LoadTask> queue = new ArrayList<LoadTask>();
	private static volatile boolean running;
	private Bitmap bitmap;

	private BitmapLoader()
	{
		
	}
	
	public static BitmapLoader getInstance()
	{
		if(instance == null)
		{
			instance = new BitmapLoader();
		}
		return instance;
	}
	
	public void enqueue(Context context, Handler handler, int imageId, int what, ImageView imageView)
	{
		LoadTask task = new LoadTask();
		task.context = context;
		task.handler = handler;
		task.resId = imageId;
		task.what = what;
		task.imageView = imageView;
		synchronized(queue)
		{
			queue.add(task);
			// The flag is checked and set under the same lock the worker holds when it finds the
			// list empty, so a task added just as the worker exits still gets a new thread.
			if(!running)
			{
				running = true;
				new Thread(this).start();
			}
		}
	}
	
	@Override
	public void run() {
		running = true;

		while(true)
		{
			LoadTask task = null;
			synchronized(queue)
			{
				// Clearing the flag and leaving the loop happen under the lock. enqueue therefore
				// either sees the worker still alive and leaves the task to it, or sees false and
				// starts another worker.
				if(queue.size() == 0)
				{
					running = false;
					break;
				}
				task = queue.remove(0);
			}

			// resId stays -1 unless a positive id is given. Such tasks, and tasks without an
			// ImageView, produce no message.
			if(task != null && (task.resId > 0))
			{
				Message message = new Message();
				message.what=task.what;
				if(task.imageView != null)
				{
					BitmapData data = new BitmapData(decodeResource(task, task.resId), task.imageView);
					// The receiving Handler reads the bitmap and its target view back from the
					// "bitmap" key, and message.what tells it which kind of load finished.
					message.getData().putParcelable("bitmap", data);
					task.handler.sendMessage(message);
				}
			}
		}
	}

	private Bitmap decodeResource(LoadTask task, int resourceId)
	{
		InputStream in = task.context.getResources().openRawResource(resourceId);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);

		// no side-length limit, at most 614400 pixels
		options.inSampleSize = calculateSampleSize(options, -1, 614400);

		options.inJustDecodeBounds = false;
		// the bounds pass has read the stream to its end: the pixels are read from a fresh one
		in = task.context.getResources().openRawResource(resourceId);
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;  
		options.inInputShareable = true;  
		bitmap = BitmapFactory.decodeStream(in, null, options);
		return bitmap;
	}

	/**
	 *计算 Options 中 sampeSize 的值
	 */
	public static int calculateSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Raw factors up to 8 round up to the next power of two, so 5 becomes 8 and 3 becomes 4.
		// Larger factors round up to a multiple of 8, so 19 becomes 24.
		if(initialSize <= 8)
		{
			roundedSize = 1;
			while(roundedSize < initialSize)
			{
				roundedSize <<= 1;
			}
		}else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeRawSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels)
	{
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest factor that brings w*h under the pixel cap. For 4000x3000 and
		// 614400, sqrt(19.53) = 4.42, which rounds up to 5.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		
		// -1 turns a limit off. With no side limit upperBound is 128, so a pixel cap alone returns
		// lowerBound. When the two limits conflict, the pixel cap wins.
		if(upperBound < lowerBound)
		{
			return lowerBound;
		}else if( (maxNumOfPixels == -1)&& (minSideLength == -1))
		{
			return 1;
		}else if(minSideLength == -1)
		{
			return lowerBound;
		}else {
			return upperBound;
		}
	}

	public static class LoadTask
	{
		public Context context;
		public int resId = -1;
		public Handler handler;
		public int what;
		public ImageView imageView;
	}
}
