/*
 * Downloads columns and their articles into the cache for offline reading, one column at a time,
 * and reports progress and the final result. downloadNext fetches a column's article list with
 * Retrofit and caches it. ArticleParseTask then filters the articles and fetches each one's
 * content on a worker thread, and its onPostExecute calls downloadNext again, so columns run in
 * sequence. Every cache key written goes into savedKeys, which is stored when the run finishes or
 * is cancelled. Views change only through the Handler.
 */
package com.galvovex.product.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.api.ArticleApi;
import com.galvovex.product.view.updateversionprogress.NumberProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColumnDownloader {

	/**
	 * These are the Handler message codes. MSG_SET_MAX carries a column's article count in arg1,
	 * MSG_PROGRESS carries the number of articles saved so far, and MSG_RESET sets the bar back to
	 * zero.
	 */
	private final int MSG_SET_MAX=10;
	private final int MSG_PROGRESS=11;
	private final int MSG_RESET=12;
	private final int MSG_DONE=13;
	
	private Context context;
	private NumberProgressBar progressBar;
	/**
	 * The flag is read only when downloadNext starts, so a cancel takes effect after the current
	 * column has finished its articles.
	 */
	public boolean cancelled=false;
	List<Column> columns = new ArrayList<Column>();
	public CacheManager cacheManager1;
	private LoadCallback listener;
	int completedCount;
	private final ReaderApplication app;
	private TextView progressText;
	private TextView countText;
	private TextView titleText;
	private int remaining;

	private com.galvovex.product.helper.ColumnDownloader fetcher = new com.galvovex.product.helper.ColumnDownloader();
	private final String tag = getClass().getSimpleName();
	
	/**
	 * The no-argument Handler built here binds to the calling thread's Looper. Construct this
	 * object on the main thread so that the view updates run there.
	 */
	public ColumnDownloader(Context context,NumberProgressBar progressBar,TextView progressText,TextView countText,TextView titleText,List<Column> columns, LoadCallback listener) {
		
		this.context=context;
		this.progressBar=progressBar;
		this.columns.clear();
		this.columns.addAll(columns);
		this.progressText = progressText;
		this.countText = countText;
		this.titleText = titleText;

		// 只保留样式为 201 或 101 的栏目
		ListIterator<Column> iter = this.columns.listIterator();
		while (iter.hasNext()) {
			Column col = iter.next();
			if(col.getColumnStyleIndex()==201||col.getColumnStyleIndex()==101){
				continue;
			}else {
				iter.remove();
			}
		}
		// Only kept columns are counted. For example, five columns of which three have style 201
		// or 101 give 3.
		remaining = this.columns.size();
		this.countText.setText(String.valueOf(this.columns.size()));

		this.app = (ReaderApplication) this.context.getApplicationContext();
		this.completedCount = 0;
		this.cacheManager1 = CacheManager.getInstance(ReaderApplication.getInstance());
		this.listener = listener;
		
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_SET_MAX:
					progressBar.setMax(msg.arg1);
					maxCount = msg.arg1;
					break;
					case MSG_PROGRESS:
						progressBar.setProgress(msg.arg1);
						if (maxCount>0) {
							// arg1 counts the articles saved, so the last one shows 100%.
							String text = String.format("%d", (msg.arg1 * 100) / maxCount);
							progressText.setText(text + "%");
						}
						break;
					case MSG_RESET:
						progressBar.setProgress(0);
						break;
					default:
						break;
				}
			}
		};
	}
    /**
     * This constructor keeps only style 101 and has no text views. countText therefore stays null,
     * and its handler moves the bar without computing a percentage.
     */
    public ColumnDownloader(Context context,NumberProgressBar progressBar,AlertDialog.Builder dialogBuilder,List<Column> columns, final LoadCallback listener) {
		
		this.context=context;
		this.progressBar=progressBar;
		this.columns.clear();
		this.columns.addAll(columns);
		this.dialogBuilder = dialogBuilder;
		
		this.app = (ReaderApplication)this.context.getApplicationContext();
		this.completedCount = 0;
		this.cacheManager1 = CacheManager.getInstance(ReaderApplication.getInstance());
		this.listener = listener;
		
		// 只保留样式为 101 的栏目
		ListIterator<Column> iter = this.columns.listIterator();
		while(iter.hasNext()){
			 Column col=iter.next();
			if(col.getColumnStyleIndex()==101){
				continue;
			}else{
				iter.remove();
			}
		}
		
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case MSG_SET_MAX:
						progressBar.setMax(msg.arg1);
						break;
					case MSG_PROGRESS:
						progressBar.setProgress(msg.arg1);
						break;
					case MSG_RESET:
						progressBar.setProgress(0);
						break;
					default:
						break;
				}
			}
		};
	}
	/**
	 * currentIndex points at the next column to fetch. maxCount is the current column's article
	 * count, used for the percentage.
	 */
	int currentIndex = 0;
	int maxCount = 0;
	/**
	 * Call once to start. After that, each column's ArticleParseTask calls it again until the
	 * columns run out or cancel() has been called.
	 */
	public void downloadNext(){
		if(cancelled){
			cacheManager1.put("offlineDownloadKey" + ReaderApplication.siteId,(List)savedKeys);
			savedKeys.clear();
			listener.onFailure2("已取消");
		} else if(currentIndex<columns.size()){
			progressBar.setProgress(0);
			downloadColumn(columns.get(currentIndex));
			// enqueue returns at once, so the index moves on before the response arrives.
			currentIndex++;
		}else{
			cacheManager1.put("offlineDownloadKey" + ReaderApplication.siteId,(List)savedKeys);
			savedKeys.clear();
			listener.onSuccess("完成");
		}
	}
	private void downloadColumn(Column column) {
		Log.d(tag,"download--columnlist--"+column.getColumnName());
		final String url = ArticleApi.buildArticlesUrl(app.subscribeAddress,column.getColumnId(),0L, 0,0);
		ArticleApi.getInstance().fetchUrl(url).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				if (response != null && response.isSuccess()) {
					if (response.body() != null && response.body().toString() != null) {
						Log.d(tag, "download--columnlist--success");
						String result1 = StringUtils2.normalize(response.body().toString());
						// Each column's list is cached under a key built from its full URL and the
						// site id, and the key is remembered in savedKeys.
						String key="news_list_" + url + "_siteID_" + ReaderApplication.siteId;
						cacheManager1.put(key,result1);
						savedKeys.add(key);
						Log.d("LogUtils", "数据返回:"+result1);
						parseArticles(result1);
						if (countText != null) {
							// The count is shown before the decrement. With 3 kept columns the
							// view shows 3 after the first, 2 after the second and 1 after the
							// third.
							countText.setText(String.valueOf(remaining));
						}
						remaining = remaining-1;
						Log.d("LogUtils", "num:"+remaining);
					}
				} else {
					if (listener != null) {
						// A failed request reports onFailure2(null) and does not call
						// downloadNext, so the run ends here.
						listener.onFailure2(null);
					}
				}
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				if (listener != null) {
					listener.onFailure2(null);
				}
			}
		});
	}

		private void parseArticles(final String result) {
			new ArticleParseTask().execute(result);
	}

	class ArticleParseTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... strings) {
			String result = strings[0];
			HashMap<String, Object> map = new HashMap();
			try {
				// A JSON error returns null early, but onPostExecute still runs. This column's
				// articles are then skipped and the next column starts.
				if (!StringUtils2.isEmpty(result) && result.contains("list")) {
					JSONObject obj;
					obj = new JSONObject(result);
					String list = obj.getString("list");
					if (!StringUtils2.isEmpty(list)) {
						map.put("version", "0");
						map.put("hasMore", true);
						map.put("articles", list);
					}
				}
			} catch (Exception e) {
				return null;
			}
			ArrayList<HashMap<String, String>> articles = ReaderHelper.parseArticleList(map);
			ListIterator<HashMap<String, String>> iter = articles.listIterator();
			while (iter.hasNext()) {
				HashMap<String, String> map2 = iter.next();
				// 只保留 articleType 为 0 的文章
				if (MapUtils.getInt(map2, "articleType") != 0) {
					iter.remove();
				}
			}

			// This is sent after filtering, so the bar's maximum matches the articles actually
			// fetched. When no articles are left, no progress message follows.
			Message msg = handler.obtainMessage();
			msg.what = MSG_SET_MAX;
			msg.arg1 = articles.size();
			msg.sendToTarget();
			for (int i = 0; i < articles.size(); i++) {
				HashMap<String, String> map2 = articles.get(i);
				downloadArticle(map2);
				msg = handler.obtainMessage();
				msg.what = MSG_PROGRESS;
				msg.arg1 = i + 1;
				msg.sendToTarget();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			Log.d(tag, "download--allarticles--success");
			// Runs on the main thread once every article is done, and moves on to the next column
			// or to the final callback.
			downloadNext();
		}
	}

	public void cancel(){
		cancelled=true;
	}
	ArrayList<String> savedKeys=new ArrayList<String>();
	private Handler handler;
	AlertDialog.Builder dialogBuilder;
	
	private void downloadArticle(HashMap<String, String> map) {
		 Log.d(tag,"download--articlecontent--"+map.get("title"));
	      String content = fetcher.fetchContent(map.get("contentUrl"));
	      String key="news_detail_" + map.get("colID") + "_" + map.get("fileId") + "_siteID_" + ReaderApplication.siteId;
          cacheManager1.put(key,content);
          savedKeys.add(key);
          Log.d(tag,"download--articlecontent--success");
	}
	
}
