/*
 * Loads the article lists of a column's child columns and feeds them to a HomeNewsListView.
 * loadColumnArticles fetches the child columns of a parent, then calls loadArticles once for each
 * child, so the view receives one showArticles call per child. loadMoreArticles fetches a later
 * page of one column. Both article loaders ask for pages of 20 and use setLoadMore to report
 * whether another page may exist and which fileId to continue from. cancelRequests clears the
 * view, so callbacks that test it stop touching the UI, and it cancels the stored calls.
 */
package com.galvovex.product.home.presenter;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.view.HomeNewsListView;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ArticlesPresenter implements BasePresenter {

	/**
	 * Set to null by cancelRequests; the response callbacks test it before updating the UI.
	 */
	private HomeNewsListView view;
	private Call firstCall;
	/**
	 * Every loadArticles and loadMoreArticles call reassigns this field, so it holds the call
	 * started last.
	 */
	private Call articlesCall;

	public ArticlesPresenter(HomeNewsListView view) {
		this.view = view;
	}

	
	public void loadColumnArticles(final int columnId) {

		//构造请求url
		String url = buildColumnsUrl(columnId);

		firstCall = HttpRequestManager.getInstance().getData(url,
				new LoadCallback<String>() {
					@Override
					public void onStart() {
						view.showLoading();
					}

					@Override
					public void onSuccess(String data) {

						ColumnsResponse columnsResponse = null;
						columnsResponse = JsonUtil.fromJson(data, ColumnsResponse.class);
						// When parsing fails, the raw response text itself is passed to showError.
						// An empty or missing child list only hides the loading indicator.
						if (columnsResponse == null) {
							if (view != null)
								view.showError(data);
						} else if (columnsResponse.columns == null
								|| columnsResponse.columns.size() == 0) {
							if (view != null)
								view.hideLoading();
						}
						// Each child column gets its own first-page request with lastFileId 0 and
						// rowNumber 0. Each of those responses calls showArticles and hideLoading
						// on its own.
						if (columnsResponse != null && columnsResponse.columns != null)
						{
							if (columnsResponse.columns.size() > 0) {

								for (int i = 0; i < columnsResponse.columns.size(); i++) {
									loadArticles(columnsResponse.columns.get(i).getColumnId(), 0, 0);
								}
							}
						}
					}

					@Override
					public void onFailure2(String msg) {
						if(view!=null)
							view.showError(msg);
					}

				});
	}

	public void loadArticles(final int columnId, final int lastFileId, final int rowNumber) {

		String url = buildArticlesUrl(columnId, lastFileId, rowNumber);

		articlesCall = HttpRequestManager.getInstance().getData(url,
			new LoadCallback<String>() {

		@Override
		public void onSuccess(String serverData) {

			HashMap jsonObj = new HashMap<>();
			try {
				// The "list" value is put into a map under "articles", and that map is the input
				// to ReaderHelper.parseArticleList. Any parse error is swallowed, and the map
				// stays empty.
				if (!StringUtils.isBlank(serverData) && serverData.contains("list")) {
					JSONObject listInfo = new JSONObject(serverData);
					String listJSON = listInfo.getString("list");
					if (!StringUtils.isBlank(listJSON)) {
						jsonObj.put("articles", listJSON);
					}
				}
			} catch (Exception ex) {
			}

			ArrayList<HashMap<String, String>> articles = ReaderHelper.parseArticleList(jsonObj);
			int count = articles.size();

			if(view!=null)
			{
				// Requests ask for 20 rows (see buildArticlesUrl), so exactly 20 results means
				// another page may exist. For example, a 20-item page whose last item has fileId
				// "1234" gives setLoadMore(true, 1234), while 12 items give setLoadMore(false, 0).
				// A last item without "fileId" still enables loading more, with cursor 0.
				if (count > 0 && count == 20) {
					HashMap<String, String> data = articles.get(count - 1);
					int lastId = 0;
					if (data != null && data.containsKey("fileId")) {
						lastId = Integer.parseInt(data.get("fileId").toString());
					}
					view.setLoadMore(true, lastId);
				} else {
					view.setLoadMore(false, 0);
				}

				//显示下一级栏目内容
				view.showArticles(articles);
				view.hideLoading();
			}

		}

			@Override
			public void onStart() {
			}

		@Override
		public void onFailure2(String msg) {
			if(view!=null)
			{
				view.showError(msg);
				view.hideLoading();
			}
		}
	});

	}

	public void loadMoreArticles(final int columnId, final int lastFileId, final int rowNumber) {

		//构造请求url
		String url = buildArticlesUrl(columnId, lastFileId, rowNumber);

		articlesCall = HttpRequestManager.getInstance().getData(url,
				new LoadCallback<String>() {
					@Override
					public void onSuccess(String data) {
						// Uses the same parsing and paging rules as loadArticles. The lastId found
						// here is what a caller passes back as lastFileId for the next page.
						HashMap jsonObj = new HashMap<>();
						try {
							if (!StringUtils.isBlank(data) && data.contains("list")) {
								JSONObject listInfo = new JSONObject(data);
								String listJSON = listInfo.getString("list");
								if (!StringUtils.isBlank(listJSON)) {
									jsonObj.put("articles", listJSON);
								}
							}
						} catch (Exception ex) {
						}

						final ArrayList<HashMap<String, String>> articles = ReaderHelper.parseArticleList(jsonObj);
						int count = articles.size();
						if (view != null) {
							if (count > 0 && count == 20) {
								HashMap<String, String> news = articles.get(count - 1);
								int lastId = 0;
								if (news != null && news.containsKey("fileId")) {
									lastId = Integer.parseInt(news.get("fileId").toString());
								}
								view.setLoadMore(true, lastId);
							} else {
								view.setLoadMore(false, 0);
							}

							//显示下一级栏目内容
							view.showArticles(articles);
							view.hideLoading();
						}
					}
					@Override
					public void onFailure2(String msg) {
						if(view!=null)
						{
							view.showError(msg);
							view.hideLoading();
						}
					}
					@Override
					public void onStart() {

					}
				});
	}


	/***
	 * 构造二级栏目URl
	 *
	 * @param columnId
	 */
	private String buildColumnsUrl(int columnId) {
		// For example, columnId 5 gives subscribeAddress + "getColumns?siteId=" + siteId +
		// "&parentColumnId=5&version=0&columnType=-1".
		String url = ReaderApplication.getInstance().subscribeAddress;
		url += "getColumns";

		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?siteId=");
		sb.append(ReaderApplication.siteId);
		sb.append("&parentColumnId=");
		sb.append(columnId);
		sb.append("&version=");
		sb.append("0");
		sb.append("&columnType=-1");

		return sb.toString();
	}

	/***
	 * 构造三级栏目内容URl
	 *
	 * @param columnId
	 */
	private String buildArticlesUrl(int columnId, int lastFileId, int rowNumber) {
		// For example, columnId 7, lastFileId 0 and rowNumber 0 give articlesAddress +
		// "getArticles?columnId=7&version=0&lastFileId=0&count=20&rowNumber=0&adv=1". The count of
		// 20 must match the page-size test in the success callbacks.
		String url = ReaderApplication.getInstance().articlesAddress;
		url += "getArticles";

		StringBuffer sb = new StringBuffer();
		sb.append(url);
		sb.append("?columnId=");
		sb.append(columnId);
		sb.append("&version=");
		sb.append("0");
		sb.append("&lastFileId=");
		sb.append(lastFileId);
		sb.append("&count=");
		sb.append(20);
		sb.append("&rowNumber=");
		sb.append(rowNumber);
		sb.append("&adv=");
		sb.append(1);

		return sb.toString();
	}

	/**
	 * Does nothing; requests are stopped only through cancelRequests.
	 */
	@Override
	public void stop() {

	}

	/**
	 * The view is cleared first, so a response that still arrives is ignored by the null checks.
	 * cancel is then called on whichever Call each field currently holds.
	 */
	public void cancelRequests() {
		if (view != null) {
			view = null;
		}
		if(firstCall != null)
		{
			firstCall.cancel();
		}
		if(articlesCall != null)
		{
			articlesCall.cancel();
		}
	}
}
