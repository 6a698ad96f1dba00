/*
 * Records and looks up read news items by id through the NewsReadProvider content URI.
 * markNewsRead calls isNewsRead first, so an id already found is not inserted again.
 */
package com.galvovex.product.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.product.provider.NewsReadProvider;
import com.galvovex.product.provider.TableColumns;

public class NewsReadHelper {

	public static boolean isAvailable(Context context){
		// Always true, whatever the context.
		return true;
	}
	
	/**
	 * 判断新闻是否读
	 */
	public static boolean isNewsRead(Activity contentActivity, Context context, int newsId){
		if( context==null || contentActivity==null ){
			return false;
		}

		// Overwrites the data and action of the activity's own intent; the URI read back is simply
		// CONTENT_URI.
		Intent intent = contentActivity.getIntent();
		intent.setData(NewsReadProvider.CONTENT_URI);
		intent.setAction(Intent.ACTION_PICK);
		Uri newsReadUri = intent.getData();
		boolean result = false;
		try {

			// Any matching row means read; a null cursor or any exception gives false.
			Cursor cursor = context.getContentResolver().query(newsReadUri,
					TableColumns.NEWS_READ_COLUMNS, "NEWS_READ_ID = " + newsId, null, null);
			if( cursor !=null ){
				result = cursor.getCount() > 0;
				cursor.close();
			}
		}catch (Exception e){};
		return result;
	}

	/**
	 * 标记一条新闻为已读
	 */
	public static void markNewsRead(Activity contentActivity, Context context, int newsId){
		// Query failures count as unread, so an insert is still attempted when the lookup fails.
		if( isNewsRead(contentActivity, context, newsId) ){
			return;
		}
		
		Intent intent = contentActivity.getIntent();
		intent.setData(NewsReadProvider.CONTENT_URI);
		intent.setAction(Intent.ACTION_INSERT);
		Uri newsReadUri = intent.getData();
		ContentValues values = new ContentValues();
		values.put("NEWS_READ_ID", newsId);
		context.getContentResolver().insert(newsReadUri, values);

	}
}
