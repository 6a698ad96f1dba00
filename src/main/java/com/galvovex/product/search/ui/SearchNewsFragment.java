/*
 * Runs the news search screen. Before a search it shows saved history tags and a recommendation
 * list; after one it swaps in a tabbed pager of SearchResultFragment pages. initViewsAndEvents
 * wires the views, reads the arguments stored by restoreArgs, loads the cached history and starts
 * a SearchPresenter, which gets this fragment as its SearchNewsView. Each search entry point
 * (search button, keyboard search key, history tag, recommendation child) sets keyword and calls
 * performSearch. performSearch saves history, rebuilds the fragments and tabTitles lists and hands
 * them to refreshTabs and initIndicator. searchHistory is kept in the cache under the key
 * searchHistoryList and is also given to the tag adapter.
 */
package com.galvovex.product.search.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.home.ui.adapter.InsertModuleAdapter;
import com.galvovex.product.search.presenter.SearchPresenter;
import com.galvovex.product.search.view.SearchNewsView;
import com.galvovex.product.util.TextInputHelper;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.EditTextUtils;
import com.galvovex.product.util.ModuleListUtil;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.view.FlowTagView.FlowLayout;
import com.galvovex.product.view.FlowTagView.TagAdapter;
import com.galvovex.product.view.FlowTagView.TagFlowLayout;
import com.galvovex.product.view.TabNavigator;
import com.galvovex.product.widget.ColorTitleView;
import com.galvovex.product.widget.MyListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b;

public class SearchNewsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TextView.OnEditorActionListener, SearchNewsView {

	@Bind(R.id.bt_search_searchbt) ImageView btSearchSearchbt;//搜索按钮
	@Bind(R.id.et_search_keyword) TypefaceEditText etSearchKeyword;//搜索关键词
	@Bind(R.id.bt_search_clearbt) ImageView btSearchClearbt;//清除搜索词
	@Bind(R.id.ll_search_loading_mask) LinearLayout llSearchLoadingMask;
	@Bind(R.id.search_cancle) TextView searchCancle;
	@Bind(R.id.del_search_history) ImageView delSearchHistory;
	@Bind(R.id.search_top_layout) LinearLayout search_top_layout;
	@Bind(R.id.search_history_tv_layout) LinearLayout search_history_tv_layout;
	@Bind(R.id.fl_search_records) TagFlowLayout tagFlowLayout;
	@Bind(R.id.lv_search_recommend) MyListViewOfNews listview_recommend;
	@Bind(R.id.view_search_recommend_divider) View view_reconmmend_divider;
	@Bind(R.id.scrollview_search) NestedScrollView scrollview_search;
	@Bind(R.id.layout_search_result) LinearLayout layout_search_result;
	@Bind(R.id.search_column_indicator) MagicIndicator mIndicator;
	@Bind(R.id.line_search_top_divider) View line_search_top_divider;
	@Bind(R.id.search_column_viewpager) ViewPager mViewPager;
	/**
	 * Holds the bundle from restoreArgs. It is read only in initViewsAndEvents, so arguments take
	 * effect only if restoreArgs runs first.
	 */
	private Bundle args = null;


	private SearchPresenter presenter = null;
	public ArrayList<HashMap<String, String>> searchResultList = new ArrayList<>();
	protected int currentPage = 0;

	/**
	 * Newest first, with no duplicates and at most 10 entries once limitHistory has run. The list
	 * is replaced by a new object on each change, which is why historyTagAdapter is handed it
	 * again with setData.
	 */
	private List<String> searchHistory = new ArrayList<>();
	private String keyword;
	private String columnId;
	private TextInputHelper inputHelper;
	/**
	 * Rows for the recommendation list. Rows with a non-blank module value are inserted modules,
	 * which sortInsertModules strips and re-adds.
	 */
	private ArrayList<HashMap<String, String>> moduleItems = new ArrayList<>();
	protected List<InsertModuleBean> recommendModules = new ArrayList<>();
	/**
	 * After showInsertModules this is the same list as recommendModules, so sorting one reorders
	 * the other.
	 */
	protected List<InsertModuleBean> insertModules = new ArrayList<>();
	private TabNavigator navigator;
	/**
	 * Pages of the current search. oldFragments holds the previous set until refreshTabs has
	 * installed the new adapter and removed them from the fragment manager.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private List<Fragment> oldFragments = new ArrayList<>();
	private NewsFragmentPagerAdapter pagerAdapter;
	/**
	 * Parallel to fragments: title i belongs to page i, which holds only while each added fragment
	 * is paired with exactly one added title.
	 */
	private ArrayList<String> tabTitles = new ArrayList<>();
	/**
	 * Hot word from the arguments. When it is set, searching with an empty box uses this word and
	 * builds tabs from its groups or columns.
	 */
	private InsertModuleBean.TopWords hintWords;

	/**
	 * 历史记录
	 */
	private TagAdapter historyTagAdapter;

	@Override
	protected void initViewsAndEvents() {

		//初始化输入处理类
		inputHelper = TextInputHelper.attach(etSearchKeyword);
		etSearchKeyword.setOnEditorActionListener(this);

		applyTheme();

		//编辑关键词后，隐藏其他元素
		etSearchKeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text hides history and recommendations and shows the clear button. Empty
				// text restores them and hides the results; the history header comes back only
				// when history is non-empty.
				if (s.length() > 0) {
					tagFlowLayout.setVisibility(View.GONE);
					scrollview_search.setVisibility(View.GONE);
					search_history_tv_layout.setVisibility(View.GONE);
					btSearchClearbt.setVisibility(View.VISIBLE);
				} else {
					tagFlowLayout.setVisibility(View.VISIBLE);
					scrollview_search.setVisibility(View.VISIBLE);

					if(searchHistory != null && searchHistory.size() > 0){
						search_history_tv_layout.setVisibility(View.VISIBLE);
					}
					if(layout_search_result != null){
						layout_search_result.setVisibility(View.GONE);
					}

					btSearchClearbt.setVisibility(View.GONE);
				}
			}
		});

		searchCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText(null) also fires the watcher's empty branch, which restores the history
				// views.
				etSearchKeyword.setText(null);
				scrollview_search.setVisibility(View.VISIBLE);
				if(layout_search_result != null){
					layout_search_result.setVisibility(View.GONE);
				}
			}
		});

		delSearchHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Asks for confirmation before wiping history. The callback hides the history
				// header and divider, removes the cached list and empties searchHistory, so the
				// tag view redraws with no tags.
				MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
						.b("确认删除所有历史记录?")
						.d("取消")
						.c("确定")
						.a(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								search_history_tv_layout.setVisibility(View.GONE);
								view_reconmmend_divider.setVisibility(View.GONE);
								//清掉缓存
								mCache.remove("searchHistoryList");

								if(searchHistory != null){
									searchHistory.clear();
								}
								if(historyTagAdapter != null){
									historyTagAdapter.setData(searchHistory);
									historyTagAdapter.notifyDataChanged();
								}
							}
						});
				// Night mode uses fixed night colours. Otherwise two of the colours come from
				// themeColor.
				if (isNight) {
					builder.f(getResources().getColor(R.color.night_1E1E1E))
							.b(getResources().getColor(R.color.white))
							.e(getResources().getColor(R.color.night_999999))
							.d(getResources().getColor(R.color.night_999999));
				}else
				{
					builder.b(getResources().getColor(R.color.text_color_333))
							.e(Color.parseColor(themeColor))
							.d(Color.parseColor(themeColor));
				}

				builder.c();
			}
		});

		// columnId defaults to "0" when absent. A hintHotWord argument replaces keyword with its
		// top word, and keyword is later used only as the box's hint, not its text.
		if (args != null) {
			columnId = args.getString("columnId", "0");
			keyword = args.getString("keyWordsStr");
			hintWords = (InsertModuleBean.TopWords) args.getSerializable("hintHotWord");//关键词提示
			if (hintWords != null) {
				keyword = hintWords.getTop() + "";
			}
		}

		//历史搜索记录
		searchHistory = mCache.getList("searchHistoryList");
		//搜索历史记录最多10条
		searchHistory = limitHistory(searchHistory);
		//控制历史记录布局的显示与隐藏
		if(searchHistory != null && searchHistory.size() != 0){
			// The divider between history and recommendations shows only when both are non-empty.
			// recommendModules may still be empty at this point; showInsertModules repeats the
			// check when modules arrive.
			search_history_tv_layout.setVisibility(View.VISIBLE);
			if(recommendModules != null && recommendModules.size() > 0){
				view_reconmmend_divider.setVisibility(View.VISIBLE);
			}
		}else {
			search_history_tv_layout.setVisibility(View.GONE);
			view_reconmmend_divider.setVisibility(View.GONE);
		}
		// The adapter is built over the list returned by limitHistory, which is never null even
		// when the cache held nothing.
		historyTagAdapter = new TagAdapter<String>(searchHistory) {
			@Override
			public View getView(FlowLayout parent, int position, String o) {

				TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_search_item_history, tagFlowLayout, false);
				// Tags longer than 10 characters are cut to their first 9 plus "...". A
				// 12-character entry shows 9 characters and the ellipsis, while one of exactly 10
				// is shown whole.
				if(!StringUtils2.isEmpty(o) && o.length() > 10){
					tv.setText(o.substring(0,9) + "...");
				}else {
					tv.setText(o + "");
				}
				return tv;
			}
		};
		tagFlowLayout.setAdapter(historyTagAdapter);
		//初始化搜索历史tag的点击事件
		tagFlowLayout.setOnTagClickListener(new TagFlowLayout.TagClickListener() {
			@Override
			public void onTagClick(View view, int position, FlowLayout parent) {
				// position indexes searchHistory, the list the adapter was last given, so tag
				// order matches list order.
				keyword = searchHistory.get(position);
				etSearchKeyword.setText(keyword);
				etSearchKeyword.setSelection(keyword.length());
				performSearch(null);
			}
		});
		// Passes this fragment as the SearchNewsView that receives the loading and module
		// callbacks below.
		presenter = new SearchPresenter(mContext, readApp, this, 0, -1);
		presenter.loadData();

		// An empty box with this hint falls back to the hint word when searched from the button or
		// the keyboard.
		if(!StringUtils2.isEmpty(keyword)){
			etSearchKeyword.setHint(keyword);
		}
	}

	@Override
	protected void onRefresh() {
	}

	@Override
	protected void initData() {

	}

	@OnClick({R.id.bt_search_searchbt, R.id.bt_search_clearbt})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_search_searchbt:
				hideKeyboard(v);
				currentPage = 0;
				//search key
				String keywords = etSearchKeyword.getText().toString().trim();
				// With an empty box and a hint word, the hint is searched and passed on so its
				// groups or columns become tabs. Typed text is searched with a single general tab.
				if (StringUtils2.isEmpty(keywords) && hintWords != null) {
					keyword = hintWords.getTop();
					etSearchKeyword.setText(keyword);
					etSearchKeyword.setSelection(keyword.length());
					performSearch(hintWords);
				} else {
					keyword = keywords;
					performSearch(null);
				}
				break;
			case R.id.bt_search_clearbt:
				// Clearing the text also runs the text watcher's empty branch.
				etSearchKeyword.setText(null);
				scrollview_search.setVisibility(View.VISIBLE);
				if(layout_search_result != null){
					layout_search_result.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * The argument, not the hintWords field, decides the tabs; callers pass null for a plain
	 * keyword search.
	 */
	public void performSearch(InsertModuleBean.TopWords hintWords) {

		//添加搜索关键词到缓存，并展示
		if (StringUtils2.isEmpty(keyword)) {
			// An empty keyword ends here with a toast, before any history or tab change.
			ToastUtils.show(mContext, "请输入关键字");
			return;
		} else {
			if (null == searchHistory) {
				searchHistory = new ArrayList<String>();
			}
			if (!StringUtils.isBlank(keyword)) {
				// Removing an existing copy before adding at index 0 moves a repeated search to
				// the front: history [a, b] plus a search for b gives [b, a].
				if (searchHistory.contains(keyword)) {
					searchHistory.remove(keyword);
				}
				searchHistory.add(0,keyword);
				// Trimming after the insert drops the oldest entry, so an 11th distinct search
				// keeps the 10 newest.
				searchHistory = limitHistory(searchHistory);
				mCache.put("searchHistoryList", searchHistory);

				if (historyTagAdapter != null) {
					if(searchHistory == null || searchHistory.size() == 0){
						search_history_tv_layout.setVisibility(View.GONE);
						view_reconmmend_divider.setVisibility(View.GONE);
					}else {
						search_history_tv_layout.setVisibility(View.VISIBLE);
						if(recommendModules != null && recommendModules.size() > 0){
							view_reconmmend_divider.setVisibility(View.VISIBLE);
						}
					}

					historyTagAdapter.setData(this.searchHistory);
					historyTagAdapter.notifyDataChanged();
				}
			}
		}

		// The current pages move to oldFragments so refreshTabs can remove them from the fragment
		// manager after the new adapter is set.
		tabTitles.clear();
		oldFragments.clear();
		oldFragments.addAll(fragments);
		fragments.clear();

		//没有分组和栏目时只显示"综合"
		if (hintWords == null || (hintWords.getGroups() == null || hintWords.getGroups().size() == 0)
				&& (hintWords.getColumns() == null || hintWords.getColumns().size() == 0)) {
			// Reached when the argument is null or has neither groups nor columns: one general
			// tab.
			Fragment f = createResultFragment(keyword);
			fragments.add(f);
			layout_search_result.setVisibility(View.VISIBLE);
			scrollview_search.setVisibility(View.GONE);

			refreshTabs();
		} else {//按提示词的分组或栏目建立tab

			int type = hintWords.getType();
			List<InsertModuleBean.TopWords.GroupsBean> groups = hintWords.getGroups();
			List<InsertModuleBean.TopWords.ColumnsBean> columns = hintWords.getColumns();


			// Type 0 builds a general tab followed by one tab per group, each passing the group
			// value as searchType. Any other type builds one tab per column, passing the column as
			// searchId and -1 as searchType. With two groups, fragments holds three pages and the
			// indicator is shown.
			if (type == 0) {
				//"综合"之后按分组添加tab

				if (groups != null && groups.size() > 0) {

					Fragment f = createResultFragment(keyword);
					fragments.add(f);
					for (int i = 0; i < groups.size(); i++) {
						tabTitles.add(groups.get(i).getGroupName() + "");

						Fragment fragment = new SearchResultFragment();
						Bundle b = new Bundle();
						b.putInt("searchId", 0);
						b.putInt("searchType", groups.get(i).getGroup());
						b.putString("KeyWordsStr", keyword);
						fragment.setArguments(b);

						fragments.add(fragment);
					}
				}
			} else {
				//按栏目添加tab
				if (columns != null && columns.size() > 0) {
					for (int i = 0; i < columns.size(); i++) {
						tabTitles.add(columns.get(i).getColumnName() + "");
						Fragment fragment = new SearchResultFragment();
						Bundle b = new Bundle();
						b.putInt("searchId", columns.get(i).getColumn());
						b.putInt("searchType", -1);
						b.putString("KeyWordsStr", keyword);
						fragment.setArguments(b);

						fragments.add(fragment);
					}
				}
			}

			layout_search_result.setVisibility(View.VISIBLE);
			scrollview_search.setVisibility(View.GONE);

			refreshTabs();
		}
	}

	/**
	 * Adds the general title to tabTitles as a side effect, so callers must add the returned
	 * fragment to fragments right away to keep both lists aligned.
	 */
	public Fragment createResultFragment(String keywords) {

		tabTitles.add("综合");
		Fragment fragment = new SearchResultFragment();
		Bundle b = new Bundle();
		b.putInt("searchId", 0);
		b.putInt("searchType", -1);
		b.putString("KeyWordsStr", keywords);
		fragment.setArguments(b);
		return fragment;
	}

	/**
	 * A single page hides the indicator and its divider line; two or more show them.
	 */
	private void refreshTabs() {

		//只有一个tab时隐藏指示器
		if(fragments != null && fragments.size() > 1){
			mIndicator.setVisibility(View.VISIBLE);
			line_search_top_divider.setVisibility(View.VISIBLE);
		}else {
			mIndicator.setVisibility(View.GONE);
			line_search_top_divider.setVisibility(View.GONE);
		}

		// A new adapter is built for every search over the rebuilt lists. mContext must be a
		// HomeActivity, or this cast throws ClassCastException.
		pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity) mContext).getSupportFragmentManager(), fragments, tabTitles);
		mViewPager.setAdapter(pagerAdapter);
		initIndicator();

		// Old pages still added are removed after the new adapter is set. commitAllowingStateLoss
		// lets the removal go through even after state has been saved, where commit would throw.
		if (oldFragments != null && oldFragments.size() > 0) {
			for (Fragment frg : oldFragments) {
				if (frg != null && frg.isAdded()) {
					((HomeActivity) mContext).getSupportFragmentManager().beginTransaction().remove(frg).commitAllowingStateLoss();
				}
			}
		}
		oldFragments.clear();
	}

	/**
	 * 对组件进行排序，以及匹配规则
	 */
	private void sortInsertModules() {
		// Drops rows inserted on a previous call, identified by a non-blank module value, so
		// modules are not inserted twice.
		Iterator<HashMap<String, String>> itInner = moduleItems.iterator();
		while (itInner.hasNext()) {
			HashMap<String, String> element = itInner.next();
			if (!StringUtils.isBlank(element.get("module"))) {
				itInner.remove();
			}
		}

		if (insertModules != null && insertModules.size() > 1) {
			// Sorted by descending position before inserting. With an empty moduleItems and
			// positions 5 and 2: M5 goes in at index 0, then M2 is placed before it because 2 is
			// less than 5, giving [M2, M5].
			Collections.sort(insertModules, new Comparator<Object>() {
				public int compare(Object obj1, Object obj2) {
					return comparePositionDesc((InsertModuleBean) obj1, (InsertModuleBean) obj2);
				}

				public int comparePositionDesc(InsertModuleBean moduleBean1, InsertModuleBean moduleBean2) {
					return moduleBean2.position - moduleBean1.position;
				}
			});
		}
		if (moduleItems != null && insertModules != null && insertModules.size() > 0) {
			for (InsertModuleBean insert1 : insertModules) {
				int total = moduleItems.size();
				HashMap<String, String> insertObj = new HashMap<String, String>();
				insertObj.put("module", JsonUtil.toJson(insert1));
				int position = findInsertPosition(moduleItems, insert1.position);
				moduleItems.add(position, insertObj);
			}
		}
		//降序之后，变为升序
		if (insertModules != null && insertModules.size() > 1) {
			// Afterwards insertModules is in ascending position order, the order onChildClick
			// indexes into.
			Collections.sort(this.insertModules, new Comparator<Object>() {
				public int compare(Object obj1, Object obj2) {
					return comparePositionAsc((InsertModuleBean) obj1, (InsertModuleBean) obj2);
				}

				public int comparePositionAsc(InsertModuleBean moduleBean1, InsertModuleBean moduleBean2) {
					return moduleBean1.position - moduleBean2.position;
				}
			});
		}
	}

	/**
	 * Returns the index in alItems where a module with the given position goes. Already inserted
	 * modules are compared by their stored position: a smaller position goes before them, an equal
	 * one after them. Plain rows are passed over until the row at index position, or the first
	 * plain row after an equal-position module. The fallback is the smaller of position and the
	 * list size. For [A, M(1), B] and position 1, M(1) sets sameFlag and B's index 2 is returned,
	 * so the new module follows M(1).
	 */
	private int findInsertPosition(ArrayList<HashMap<String, String>> alItems, int position) {
		int insertPosition = 0;
		insertPosition = (alItems != null && alItems.size() > 0) ? alItems.size() : 0;
		insertPosition = (insertPosition > position) ? position : insertPosition;

		if (alItems != null && alItems.size() > 0) {
			boolean sameFlag = false;
			for (int i = 0; i < alItems.size(); i++) {
				HashMap<String, String> findObj = alItems.get(i);
				if (findObj.containsKey("module")) {
					if (StringUtils.isBlank(findObj.get("module"))) {
						continue;
					}

					InsertModuleBean module = JsonUtil.fromJson(findObj.get("module"), InsertModuleBean.class);
					if (module == null) {
						continue;
					}

					if (position >= module.position) {
						if (position == module.position) {
							// An equal-position module in the last row means append at the end.
							if (i == alItems.size() - 1) {
								return alItems.size();
							}
							sameFlag = true;
						}
						continue;
					}
				} else if (position != i && !sameFlag) {
					continue;
				}
				return i;
			}
		}
		return insertPosition;
	}

	public void initIndicator() {

		// The navigator is built and bound to the pager once. Its adapter reads fragments and
		// pagerAdapter at call time, so later searches reuse it with the rebuilt lists.
		if (navigator == null) {
			navigator = new TabNavigator(mContext);
			navigator.setAdapter(new CommonNavigatorAdapter() {
				@Override
				public int getCount() {
					return fragments.size();
				}

				@Override
				public IPagerTitleView getTitleView(Context context, final int index) {
					b clipPagerTitleView = new ColorTitleView(context);
					clipPagerTitleView.setText(pagerAdapter.getPageTitle(index));
					clipPagerTitleView.setTextSize(16);
					clipPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_999));
					// isGray overrides the selected title colour with a fixed grey.
					clipPagerTitleView.setSelectedColor(Color.parseColor(themeColor));
					if(isGray){
						clipPagerTitleView.setSelectedColor(Color.parseColor("#999999"));
					}
					clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mViewPager.setCurrentItem(index);
						}
					});
					return clipPagerTitleView;
				}

				@Override
				public IPagerIndicator getIndicator(Context context) {
					LinePagerIndicator indicator2 = new LinePagerIndicator(context);
					indicator2.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
					indicator2.setColors(Color.parseColor(themeColor));
					return indicator2;
				}
			});
			mIndicator.setNavigator(navigator);
			ViewPagerHelper.bind(mIndicator, mViewPager);
		} else {
			if(fragments != null && fragments.size() > 0){
				navigator.a(0);
			}
			navigator.a();
		}
	}

	private void applyTheme() {
		// themeColor must be a string Color.parseColor accepts, or this throws
		// IllegalArgumentException.
		searchCancle.setTextColor(Color.parseColor(themeColor));
		if (readApp.useBackgroundColor) {
			search_top_layout.setBackgroundColor(getResources().getColor(R.color.background));
		}
		EditTextUtils.setStyle(etSearchKeyword, isNight,isGray);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_news;
	}

	@Override
	protected void initPresenter() {
	}

	@Override
	protected void restoreArgs(Bundle bundle) {
		args = bundle;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the keyboard search action is consumed; other actions return false and keep their
		// default handling. Unlike the search button, this path also empties searchResultList.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			hideKeyboard(v);
			currentPage = 0;
			searchResultList.clear();
			//search key
			String keywords = etSearchKeyword.getText().toString().trim();
			if (StringUtils2.isEmpty(keywords) && hintWords != null) {
				keyword = hintWords.getTop();
				etSearchKeyword.setText(keyword);
				etSearchKeyword.setSelection(keyword.length());
				performSearch(hintWords);
			} else {
				keyword = keywords;
				performSearch(null);
			}
			handled = true;
		}
		return handled;
	}

	@Override
	public void showLoading() {

		if (llSearchLoadingMask != null) {
			llSearchLoadingMask.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoading() {
		if (llSearchLoadingMask != null) {
			llSearchLoadingMask.setVisibility(View.GONE);
		}
	}

	@Override
	public void showInsertModules(List<InsertModuleBean> modules, List<InsertModuleBean.TopWords> topWords) {

		// An empty module list hides the divider and keeps the previous recommendations.
		if(modules == null || modules.size() == 0){
			if(view_reconmmend_divider != null){
				view_reconmmend_divider.setVisibility(View.GONE);
			}
			return;
		}
		if(view_reconmmend_divider != null && searchHistory != null && searchHistory.size() > 0){
			view_reconmmend_divider.setVisibility(View.VISIBLE);
		}
		//转换columns和articles数据
		List<InsertModuleBean> copyList = new ArrayList<>();
		copyList.addAll(copyList);
		// recommendModules and insertModules become the caller's list itself, and the loop
		// reassigns each module's non-null columns and articles fields in place.
		this.recommendModules = modules;
		for(int i = 0; i < recommendModules.size(); i++){
			InsertModuleBean module = this.recommendModules.get(i);
			if(null != module.columns){
				String str = new Gson().b(module.columns);
				this.recommendModules.get(i).columns = str;
			}
			if(null != module.articles){
				this.recommendModules.get(i).articles = new Gson().b(module.articles);
			}
		}
		this.insertModules = recommendModules;
		sortInsertModules();

		Column column = new Column();
		column.setColumnName("搜索");
		column.setColumnId(0);
		column.setColumnStyle(313);
		// prepareItems runs after sortInsertModules has placed the module rows, and its result
		// replaces moduleItems for the adapter.
		moduleItems = ModuleListUtil.prepareItems(mContext, moduleItems);

		final InsertModuleAdapter adapter = new InsertModuleAdapter((Activity) mContext, moduleItems, 1, column.getColumnName(),
				0, column.getColumnId(), column.getColumnStyleIndex(), column, null);
		listview_recommend.setAdapter(adapter);
		//第一个是组，第二个是组中的对象
		adapter.setOnChildClickListener(new InsertModuleAdapter.OnChildClickListener() {
			@Override
			public void onChildClick(int position, int childPosition) {
				try {

					// position picks a module in insertModules and childPosition one of its top
					// words, which is searched with its groups or columns as tabs. Any exception
					// here, such as an out-of-range index, ends the click without a search.
					keyword = insertModules.get(position).getTops().get(childPosition).getTop();
					etSearchKeyword.setText(keyword);
					etSearchKeyword.setSelection(keyword.length());
					performSearch(insertModules.get(position).getTops().get(childPosition));
				} catch (Exception e) {
				}
			}
		});

	}

	@Override
	public void onDataLoaded(ArrayList<HashMap<String, String>> list, boolean dataLoaded) {

	}

	@Override
	public void showError(String errorMsg) {
	}

	@Override
	public void showException(String errorMsg) {
	}

	@Override
	public void showNetError() {

	}

	/**
	 * 搜索最多取10个
	 */
	public List<String> limitHistory(List<String> historyList) {
		// Returns a new list of at most the first 10 entries, never null; a null or empty input
		// yields an empty list. Copying makes the result a separate list rather than a subList
		// view of the input.
		List<String> reHistoryList = new ArrayList();
		if (historyList != null && historyList.size() > 10) {
			historyList = historyList.subList(0, 10);
		}

		if (historyList != null && historyList.size() > 0) {
			reHistoryList.addAll(historyList);
		}
		return reHistoryList;
	}

	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Calls detachView and drops the presenter; the null check keeps a second onDetach from
		// calling it again.
		if (presenter != null) {
			presenter.detachView();
			presenter = null;
		}
	}
}
