/*
 * Static helpers for an Android client. They cover bitmap decoding, encoding and scaling, storage
 * statistics, time formatting, network and airplane-mode checks, resource ID lookup by name,
 * mapping file URIs to paths, and asking a server for its type over HTTP. The scaling methods
 * share one pattern: compute per-axis factors, apply them through a Matrix in createBitmap, then
 * recycle the source when a new bitmap was produced. Callers must therefore drop the bitmap they
 * passed in. getScaleBitmap(Context, ...) chains the pieces: getBitmap2 subsamples by file size,
 * then width and height are fitted in turn.
 */
package com.galvovex.mobile.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.galvovex.mobile.bean.Screen;
import com.galvovex.mobile.bean.Store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoHelper {
	//本地草稿（0）VS远程草稿（1）
	public static final int STATUS_DRAFT = 0;
	public static final int STATUS_SUBMIT = 1;
	
	//文字分类（0）VS群组成员（1）
	public static final int TEXT_FLAG_COMMON = 0;
	public static final int TEXT_FLAG_GROUP_MEMBER = 1;
	
	public static final int MEDIA_TEXT = 0;
	public static final int MEDIA_IMAGE = 1;
	public static final int MEDIA_MULTIMEDIA = 2;
	public static final int PHOTO_UPLOAD_SMALL = 0;//最小的文件,长宽缩小到1/8
	public static final int PHOTO_UPLOAD_MIDDLE = 1;//中等的文件,长宽缩小到1/4
	public static final int PHOTO_UPLOAD_LARGE = 2;//较大的文件,保持原尺寸
	public static final int SDK_VERSION_CUPCAKE = 3;
	public static final int SDK_VERSION_DONUT = 4;
	public static final int SDK_VERSION_ECLAIR = 7;
	/**
	 * Evaluated once when the class loads, by comparing the parsed SDK level against 7, the same
	 * value as SDK_VERSION_ECLAIR.
	 */
	public static boolean AFTER_ECLAIR = getSDKVersionNumber() >= 7;
	public static final String SDCARD = "/sdcard";
	public static final String SDCARD_MNT = "/mnt/sdcard";

	/**
	 * 将bitmap转换为PNG格式的输入流
	 * 
	 * @param bitmap
	 * @return
	 */
	public static InputStream getInputStream(Bitmap bitmap) {
		// Bitmap转换成Byte数组
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		byte[] bytes = output.toByteArray();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
		return inputStream;
	}

	/**
	 * 得到图片的字节
	 * 
	 * @param inputStream
	 * @return
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		// Reads until end of stream in 512-byte chunks. Both streams are closed in the finally
		// block even if a read throws, so the caller's stream is always consumed and closed.
		byte[] buffer = new byte[512];
		// 将多次read获取的buffer储存在该变长的stream中，最终得到得是整个待读取的数据。
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			outStream.close();
			inputStream.close();
		}
		// Closing a ByteArrayOutputStream has no effect, so its bytes are still available after
		// the close above.
		return outStream.toByteArray();
	}

	/**
	 * 根据一个字节得到图片
	 * 
	 * @param bytes
	 * @param opts
	 * @return
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		// Null or empty input returns null without decoding. decodeByteArray also yields null when
		// the bytes are not a decodable image.
		if (bytes != null && bytes.length > 0) {
			if (opts != null) {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}
		return bitmap;
	}

	/**
	 * 缩放图片
	 * 
	 * @param bitmap
	 *            原图
	 * @param param
	 *            新的图片宽度
	 * @return 生成压缩的图片
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, long param) {
		// Target width is param, and height keeps the aspect ratio but is truncated before the
		// factor is computed. For example, 1000x333 with param 400 gives 133.2, truncated to 133,
		// so scaleHeight is 133/333.
		int originWidth = bitmap.getWidth();
		int originHeight = bitmap.getHeight();
		float scaleWidth = ((float) param) / originWidth;
		// 新高度取整后再换算缩放比例
		float scaleHeight = (int) ((float) originHeight / originWidth * param)
				/ (float) originHeight;
		// 对图象进行缩小
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth,
				originHeight, matrix, true);
		// 释放旧Bitmap
		if (newBitmap != bitmap) {
			bitmap.recycle();
		}
		return newBitmap;
	}

	/**
	 * 按照宽度缩放图片
	 * 
	 * @param bitmap
	 *            原图
	 * @param width
	 *            新的图片宽度
	 * @return 生成压缩的图片
	 */
	public static Bitmap resizeBitmapByWidth(Bitmap bitmap, long width) {
		int originWidth = bitmap.getWidth();
		int originHeight = bitmap.getHeight();
		long compressWidth = width;
		// Unlike resizeBitmap(Bitmap, long), the derived height is rounded. For example, 1000x335
		// at width 400 gives 134.0, so the result is 400x134.
		long newHeight = Math.round((float) originHeight / originWidth
				* compressWidth);
		float scaleWidth = ((float) compressWidth) / originWidth;
		float scaleHeight = ((float) newHeight) / originHeight;
		// 对图象进行缩小
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth,
				originHeight, matrix, true);
		// 释放旧Bitmap
		if (newBitmap != bitmap) {
			bitmap.recycle();
		}
		return newBitmap;
	}

	/**
	 * 按照高度缩放图片
	 * 
	 * @param bitmap
	 *            原图
	 * @param height
	 *            新的图片高度
	 * @return 生成压缩的图片
	 */
	public static Bitmap resizeBitmapByHeight(Bitmap bitmap, long height) {
		int originWidth = bitmap.getWidth();
		int originHeight = bitmap.getHeight();
		long compressHeight = height;
		// Derived width is rounded. For example, 900x675 at height 618 gives 1.3333 times 618,
		// which is 824, so the result is 824x618.
		long newWidth = Math.round((float) originWidth / originHeight
				* compressHeight);
		float scaleWidth = ((float) newWidth) / originWidth;
		float scaleHeight = ((float) compressHeight) / originHeight;
		// 对图象进行缩小
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth,
				originHeight, matrix, true);
		// 释放旧Bitmap
		if (newBitmap != bitmap) {
			bitmap.recycle();
		}
		return newBitmap;
	}

	/**
	 * 获得最大的高度
	 * 
	 * @param bitmaps
	 * @return
	 */
	public static int getMaxHeight(List<Bitmap> bitmaps) {
		// An empty list throws IndexOutOfBoundsException from get(0). The loop then rechecks index
		// 0 harmlessly.
		int maxHeight = bitmaps.get(0).getHeight();
		for (int i = 0; i < bitmaps.size(); i++) {
			if (maxHeight < bitmaps.get(i).getHeight()) {
				maxHeight = bitmaps.get(i).getHeight();
			}
		}
		return maxHeight;
	}

	/**
	 * 动态缩放图片
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		int originWidth = bitmap.getWidth();
		int originHeight = bitmap.getHeight();
		// 定义预转换成的图片的宽度和高度
		int newWidth = width;
		int newHeight = height;
		// The two factors are independent, so the aspect ratio changes unless width/height matches
		// the original.
		float scaleWidth = ((float) newWidth) / originWidth;
		float scaleHeight = ((float) newHeight) / originHeight;
		// 对图象进行缩小
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth,
				originHeight, matrix, true);
		// 释放旧Bitmap
		if (newBitmap != bitmap) {
			bitmap.recycle();
		}
		return newBitmap;
	}

	/**
	 * 获得bitmap大图
	 * 
	 * @param context
	 * @param path
	 *            图片地址
	 * @param photoUpLoadFlag
	 *            0:小图，最节省内存，越大越消耗内存
	 * @return
	 */
	public static Bitmap getBitmapLarge(Context context, String path,
			File targetFile, int photoUpLoadFlag) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The sample size comes from the photo quality flag (8, 4 or 1). Decoding reads path,
		// which is separate from targetFile.
		opts.inSampleSize = InfoHelper.getLargeInSampleSize(targetFile.length(),
				photoUpLoadFlag);
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 根据文件大小动态获取bitmap
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static Bitmap getBitmap2(Context context, String path) {
		Bitmap midmap = null;
		File file = new File(path);
		// 0-20k 1
		// 20-50k 1
		// 50-100k 1
		// 100-200k 2
		// 200-300k 4
		// 300-800k 6
		// 800k-1m 8
		// 1m- 10
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The thresholds are in bytes. For example, a 250 KB file is 256000 bytes: that is not
		// below 204800 but is below 307200, so inSampleSize is 4. The first three bands all decode
		// at full size.
		if (file.length() < 1024 * 20) { // 0-20k
			opts.inSampleSize = 1;
		} else if (file.length() < 1024 * 50) { // 20-50k
			opts.inSampleSize = 1;
		} else if (file.length() < 1024 * 100) { // 50-100k
			opts.inSampleSize = 1;
		} else if (file.length() < 1024 * 200) { // 100-200k
			opts.inSampleSize = 2;
		} else if (file.length() < 1024 * 300) { // 200-300k
			opts.inSampleSize = 4;
		} else if (file.length() < 1024 * 800) { // 300-800k
			opts.inSampleSize = 6;
		} else if (file.length() < 1024 * 1024) { // 800-1m
			opts.inSampleSize = 8;
		} else { // 1m-
			opts.inSampleSize = 10;
		}
		// Returns null if the file is missing or cannot be decoded.
		midmap = BitmapFactory.decodeFile(path, opts);
		return midmap;
	}

	/**
	 * 得到缩放的bitmap
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static Bitmap getScaleBitmap(Context context, String path, int scale) {
		Bitmap temp = getBitmap2(context, path);
		if (temp == null) {
			return null;
		}

		// Width is fitted to 90% of scale first, then the possibly reduced bitmap's height is
		// fitted to 61.8%. For example, with scale 1000 and a decoded 1200x900, the width step
		// gives 900x675. The height step then gives 824x618.
		if (temp.getWidth() > Math.round((double) scale * 0.90)) {
			temp = InfoHelper.resizeBitmapByWidth(temp,
					Math.round((double) scale * 0.90));
		}

		if (temp.getHeight() > Math.round((double) scale * 0.618)) {
			temp = InfoHelper.resizeBitmapByHeight(temp,
					Math.round((double) scale * 0.618));
		}
		return temp;
	}

	/**
	 * 得到缩放的bitmap
	 * 
	 * @param bitmap
	 *            原图
	 * @param scale
	 *            最大宽度或高度
	 * @return
	 */
	public static Bitmap getScaleBitmap(Bitmap bitmap, int scale) {

		Bitmap temp = bitmap;
		if (temp != null) {
			// Only one axis is adjusted, and the height is not rechecked after a width resize. For
			// example, 800x1200 with scale 600 returns 600x900.
			if (temp.getWidth() > scale) {
				temp = InfoHelper.resizeBitmapByWidth(bitmap, scale);
			} else if (temp.getHeight() > scale) {
				temp = InfoHelper.resizeBitmapByHeight(bitmap, scale);
			}
		}
		return temp;
	}

	public void bitmapRecycle(Bitmap bitmap) {
		// The guard makes repeated calls harmless; a null bitmap throws.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static void delete(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

	}

	/**
	 * 判断SD卡是否已挂载
	 * 
	 * @return
	 */
	public static boolean isSDMounted() {
		String SDCardState = Environment.getExternalStorageState();
		// Any state other than MEDIA_MOUNTED, including a read-only mount, yields false.
		if (SDCardState.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获得SD卡的信息
	 * 
	 * @return 总容量 可用容量
	 */
	public static Store getSDCardStore() {
		// Store receives raw block counts; bytes are blockSize times count. The KB figures only go
		// to the debug log.
		File pathFile = Environment.getExternalStorageDirectory();

		// 取得sdcard文件路径
		StatFs statfs = new StatFs(pathFile.getPath());
		// 获取block的SIZE
		long blockSize = statfs.getBlockSize();
		// 获取BLOCK数量
		long totalBlocks = statfs.getBlockCount();
		// 可使用的Block数量
		long availableBlocks = statfs.getAvailableBlocks();

		String sdcardTotalInfo = "block大小:" + blockSize + ",block数目:"
				+ totalBlocks + ",总大小:" + (blockSize * totalBlocks) / 1024 + "KB";
		String sdcardAvailableInfo = "可用的block数目：:" + availableBlocks + ",剩余空间:"
				+ (availableBlocks * blockSize) / 1024 + "KB";
		Log.d("", sdcardTotalInfo);
		Log.d("", sdcardAvailableInfo);

		Store store = new Store();
		store.setBlockSize(blockSize);
		store.setTotalBlockCount(totalBlocks);
		store.setAvailBlockCount(availableBlocks);

		return store;
	}

	/**
	 * 获得系统盘的信息
	 * 
	 * @return 总容量 可用容量
	 */
	public static Store getSystemStore() {

		// Same computation as getSDCardStore, applied to the system partition instead of external
		// storage.
		File pathFile = Environment.getRootDirectory();

		// 取得系统盘路径
		StatFs statfs = new StatFs(pathFile.getPath());
		// 获取block的SIZE
		long blockSize = statfs.getBlockSize();
		// 获取BLOCK数量
		long totalBlocks = statfs.getBlockCount();
		// 可使用的Block数量
		long availableBlocks = statfs.getAvailableBlocks();

		String sdcardTotalInfo = "block大小:" + blockSize + ",block数目:"
				+ totalBlocks + ",总大小:" + (blockSize * totalBlocks) / 1024 + "KB";
		String sdcardAvailableInfo = "可用的block数目：:" + availableBlocks + ",可用大小:"
				+ (availableBlocks * blockSize) / 1024 + "KB";
		Log.d("", sdcardTotalInfo);
		Log.d("", sdcardAvailableInfo);

		Store store = new Store();
		store.setBlockSize(blockSize);
		store.setTotalBlockCount(totalBlocks);
		store.setAvailBlockCount(availableBlocks);

		return store;
	}

	/**
	 * 得到文件名
	 * 
	 * @return
	 */
	public static String getFileName() {
		// SS is the millisecond field padded to at least two digits, so 7 ms prints as 07 and 345
		// ms as 345.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd_HH-mm-ss_SS");
		return dateFormat.format(new Timestamp(System
				.currentTimeMillis()));
	}
	
	/**
	 * 时间格式化：月-日 时:分
	 * @param time
	 * @return
	 */
	public static String getFormatTime(Timestamp time)
	{
		// A new formatter is made per call because SimpleDateFormat instances are not thread-safe
		// to share.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		return formatter.format(time);
	}

	/**
	 * 获取SDK版本号
	 * 
	 * @return
	 */
	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			// VERSION.SDK is a string; if it does not parse, the level falls back to 3, the
			// CUPCAKE value.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 3;
		}
		return sdkVersion;
	}

	/*
	 * 判断网络连接是否存在
	 * @param context，Activity
	 * @return (true:存在网络连接，false:不存在网络连接)
	 */
	public static boolean checkNetWork(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// True whenever the system reports an active network; its connection state is not examined
		// here.
		return ni != null;
	}
	
	/**
	 * 判断是否启用飞行模式
	 * @param context
	 * @return
	 */
	public static boolean isAirPlaneMode(Context context) {
		// An unset setting reads as 0, so only an explicit 1 counts as airplane mode.
		int isAirPlaneMode = Settings.System.getInt(context.getContentResolver(), 
		Settings.System.AIRPLANE_MODE_ON, 0);
		return isAirPlaneMode == 1;
	} 

	// 字体高亮化处理
	@SuppressWarnings("deprecation")
	public static Spanned getTextViewHignLightStr(String str, String keyStr) {
		String result = "";
		if (!StringUtils.isBlank(str) && !StringUtils.isBlank(keyStr)) {

		}
		// Each occurrence of keyStr is wrapped in bold red font markup, and Html.fromHtml turns
		// the result into styled text.
		String key = "<b><font color='red'>" + keyStr + "</font></b>";
		result = StringUtils.replaceString(str, keyStr, key, false);
		return Html.fromHtml(result);
	}

	/**
	 * 得到两者比较大的值
	 * 
	 * @param compare
	 * @param now
	 * @return
	 */
	public static int getLarger(int compare, int now) {
		int temp = now;
		return temp > compare ? temp : compare;
	}

	/**
	 * 判断对象是否为空
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Order-sensitive, element-by-element comparison in which a null element matches only null.
	 * For example, ["a","b"] versus ["b","a"] is false, and two null lists are equal.
	 */
	public static boolean equals(List<String> list1, List<String> list2) {
		if ((list1 == null) && (list2 == null)) {
			return true;
		}
		// 只有一个为空或长度不同时不相等
		if ((list1 == null) || (list2 == null) || (list1.size() != list2.size())) {
			return false;
		}

		for (int i = 0; i < list1.size(); i++) {
			String item = list1.get(i);
			if (item == null ? list2.get(i) != null : !item.equals(list2.get(i))) {
				return false;
			}
		}
		return true;
	}

	public static int docSubmit(Set<Integer>selectList)
	{

		return 0;
	}
	
	//文件上传大小 0:小，1:中，2:大
	public static int getPhotoUploadQuality(SharedPreferences spf)
	{
		int photoUploadQuality=InfoHelper.PHOTO_UPLOAD_LARGE;
		
		// When the preference was never saved, the large-upload setting is used.
		photoUploadQuality=spf.getInt("photoUploadQuality", InfoHelper.PHOTO_UPLOAD_LARGE);
		
		return photoUploadQuality;
	}
	
	private static int getLargeInSampleSize(long value, int photoUploadQuality)
	{
		int num=1;
		
		// SMALL maps to 8 and MIDDLE to 4. LARGE and any unknown flag fall to the default of 1, so
		// the image is decoded at full size.
		switch(photoUploadQuality)
		{
		case InfoHelper.PHOTO_UPLOAD_SMALL:
		{
			num=8;
			break;
		}
		case InfoHelper.PHOTO_UPLOAD_MIDDLE:
		{
			num=4;
			break;
		}
		default:break;
		}
		
		return num;
	}
	
	/**
	 * 图片的uri转化为绝对路径
	 * @param mUri
	 * @return
	 */
	public static String getAbsolutePathFromNoStandardUri(Uri mUri) {
	    String filePath = null;

	    String mUriString = mUri.toString();
	    // Decoding first means percent-escapes such as %20 match as plain characters.
	    mUriString = Uri.decode(mUriString);

	    String pre1 = "file://" + SDCARD + File.separator;
	    String pre2 = "file://" + SDCARD_MNT + File.separator;

	    if (mUriString.startsWith(pre1)) {
	        filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + mUriString.substring(pre1.length());
	    } 
	    else if (mUriString.startsWith(pre2)) {
	        filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + mUriString.substring(pre2.length());
	    }
	    return filePath;
	}
	
	/**
	 * 获得layout文件的资源ID
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getLayoutID(Context context, String name) {
		int ID = 0;
		// A fully qualified "package:type/name" string is used, so the type and package arguments
		// can be null. getIdentifier returns 0 when no such resource exists.
		ID = context.getResources()
				.getIdentifier(
						context.getPackageName() + ":layout/"
								+ name, null, null);
		return ID;
	}

	/**
	 * 获得drawable的资源ID
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getResID(Context context, String name) {
		int ID = 0;
		// Same lookup as getLayoutID with the drawable type.
		ID = context
				.getResources()
				.getIdentifier(
						context.getPackageName() + ":drawable/"
								+ name, null, null);
		return ID;
	}
	
	/**
	 * 获得String的资源ID
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getStringID(Context context, String name) {
		int ID = 0;
		ID = context
				.getResources()
				.getIdentifier(
						context.getPackageName() + ":string/"
								+ name, null, null);

		return ID;
	}
	
	/**
	 * 获得资源ID
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getID(Context context, String name) {
		int ID = 0;
		ID = context
				.getResources()
				.getIdentifier(
						context.getPackageName() + ":id/"
								+ name, null, null);
		return ID;
	}
	
	/**
	 * 获得摄像头拍摄得到的图片存放的路径
	 * @return
	 */
	public static String getCamerPath()
	{
		// The trailing separator lets callers append a file name directly.
		return Environment.getExternalStorageDirectory()+File.separator+"FounderNews"+File.separator;
	}
	
	/**
	 * 替换字符串中的回车为一个空格
	 * @param value
	 * @return
	 */
	public static String replaceEnter(String value)
	{
		// Only \n is replaced, so "a\r\nb" becomes "a\r b".
		if (value == null)
			return "";
		else
			return value.replaceAll("\n", " ");
	}
	
	/**
	 * 替换字符串中的\r\n为一个\n
	 * @param content
	 * @return
	 */
	public static String replaceRNToN(String content)
	{
		if (StringUtils.isBlank(content))
		{
			return "";
		}
		else
		{
			// String.replace is literal, not a regex, and it replaces every occurrence.
			content=content.replace("\r\n", "\n");
		}
		
		return content;
	}
	
	/**
	 * 得到服务器类型
	 * @param context
	 * @param spf
	 * @return
	 */
	public static int getServerType(Context context, SharedPreferences spf)
	{
		// The default type is returned when offline or when the reply lacks serverType. A
		// non-numeric value makes parseInt throw NumberFormatException to the caller.
		int serverType=InfoHelper.SERVER_TYPE_CAIJI;
		if(InfoHelper.checkNetWork(context))
		{
			String serverIP=spf.getString("serverIP", "");
			String url=serverIP+"/Service/v1/Account.mvc/GetServerType?format=json";
			HttpRequestInterface httpInterface=new HttpRequestInterface();
			Map<Object, Object> map=httpInterface.doRequestGet(url);
			if(map!=null&&map.containsKey("serverType"))
			{
				serverType=Integer.parseInt(map.get("serverType").toString());
			}
		}
		return serverType;
	}
	
	public static int getServerTypeByStr(Context context, String serverIP)
	{
		int serverType=InfoHelper.SERVER_TYPE_CAIJI;
		if(InfoHelper.checkNetWork(context))
		{
			// Unlike getServerType, a blank address skips the request and returns the default
			// type.
			if(!StringUtils.isBlank(serverIP))
			{
				String url=serverIP+"/Service/v1/Account.mvc/GetServerType?format=json";
				HttpRequestInterface httpInterface=new HttpRequestInterface();
				Map<Object, Object> map=httpInterface.doRequestGet(url);
				if(map!=null&&map.containsKey("serverType"))
				{
					serverType=Integer.parseInt(map.get("serverType").toString());
				}
			}
		}
		return serverType;
	}
	
	public static final int SERVER_TYPE_CAIJI=1;
	
	public static final int SERVER_TYPE_CAIBIAN=2;
	
	public static final int SERVER_TYPE_XY=3;
	
	public static final String SERVER_CAIJI="caiji";
	
	public static final String SERVER_CAIBIAN="caibian";
	
	//静态布局设置为普通表格方式
	public static final int APP_LAYOUT_TABLE=0;
	
	//静态布局设置为最新新闻方式
	public static final int APP_LAYOUT_LIST=1;
	
	//得到icon的宽度
	public static int getIconWidth(Screen screen)
	{
		// Width is 48 on release 1.5. Otherwise it depends on the longer screen side: 800 or more
		// gives 72, 640 to 799 gives 52, and anything less gives 48. For example, a 480x854 screen
		// gives 72.
		int width=48;
		if(Build.VERSION.RELEASE.equals("1.5"))
		{
			return width;
		}
		else
		{
			if(Math.max(screen.getHeight(), screen.getWidth())>=800)
			{
				width=72;
			}
			else if(Math.max(screen.getHeight(), screen.getWidth())>=640&&
					Math.max(screen.getHeight(), screen.getWidth())<800)
			{
				width=52;
			}
			else
			{
				return 48;
			}
		}
		return width;
	}
}
