/*
 * Shows a one-time column picker: a background task loads the columns for typeId, marks each
 * Column chosen from the stored selection (or marks all of them on first launch), and then builds
 * a header of the first seven columns and a list of five-tag rows for the rest. Tapping a tag
 * flips its look and writes the new state into the matching Column, which is shared by both the
 * views and the lists. Confirm, cancel, back and destroy write the chosen and unchosen lists as
 * JSON files. The two buttons then open HomeActivity with the incoming push and ad extras. The
 * buttons stay disabled until the task has built both parts of the screen.
 */
package com.galvovex.product.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.view.NfProgressBar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The activity is the listener for its two buttons; each tag slot gets its own anonymous listener.
 */
public class FirstQuickCustomizeActivity extends BaseActivity implements OnClickListener {
	private String TAG2 = "FirstQuickCustomizeActivity";
	private Context context;
	/**
	 * Holds the columns fetched for typeId; after reserveTopColumns it keeps only the columns not
	 * moved to the header, and it is the list the adapter shows.
	 */
	private ArrayList<Column> allColumns = new ArrayList<Column>();
	/**
	 * Starts as the stored selection loaded by the task; confirm rebuilds it, and every save
	 * writes it to the "chosenColumn" file.
	 */
	private ArrayList<Column> chosenColumns = new ArrayList<Column>();
	/**
	 * Loaded from storage by the task; when empty, the cancel and exit paths refill it from the
	 * current chosen flags.
	 */
	private ArrayList<Column> unchosenColumns = new ArrayList<Column>();
	/**
	 * Holds the first topCount columns shown in the header; selectedTopColumns holds the same
	 * entries and is only used to remove them from allColumns.
	 */
	private ArrayList<Column> topColumns = new ArrayList<Column>();
	private ArrayList<Column> selectedTopColumns = new ArrayList<Column>();
	/**
	 * Row cursor written by the adapter's getView and reset from the row position on each call;
	 * buildHeader uses its own local of the same name.
	 */
	private int columnCursor = 0;
	/**
	 * Column that cannot be deselected: the header and the list force it chosen, and the task adds
	 * it to chosenColumns.
	 */
	private String homeColumnName = "首页";
	private SharedPreferences prefs;
	/**
	 * Used both as the column type asked of ReaderHelper and as the folder for saved files, e.g.
	 * "8/CustomColumn".
	 */
	private int typeId = 8;
	/**
	 * Number of tags filled in the row being bound: 5, except on the last row.
	 */
	private int pageSize2 = 5;
	/**
	 * Set by the adapter's getCount to the tag count of the last row when the column count is not
	 * a multiple of five.
	 */
	private int lastPageCount = 0;
	/**
	 * The header holds exactly this many columns, and only when more than this many were loaded.
	 */
	private int topCount = 7;
	/**
	 * These intent extras are passed on unchanged to HomeActivity when either button is pressed.
	 */
	private boolean fromGeTui = false;
	private boolean hasAdArticalContent = false;
	private Serializable adArticalContent;
	/**
	 * Set by either button so the saves in onDestroy and onBackPressed are skipped once a button
	 * has written the files.
	 */
	private boolean confirmed = false;
	/**
	 * Set once the task has built the header and list; saving on exit is skipped before that.
	 */
	private boolean columnsLoaded = false;
	private String getuiTitle;
	private int newsId;
	// 查询获取 新安装。
	long lastInstalledTime = 0;
	/**
	 * Read from shared preferences; when true the task marks every column chosen and then stores
	 * false, so only the first launch does this.
	 */
	private boolean firstRun = true;

	private Button confirmButton;
	private TextView cancelButton;
	private NfProgressBar progressBar;
	private ListView listView;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_quick_customize_activity);
		context = this;

		progressBar = (NfProgressBar) findViewById(R.id.content_init_progressbar1);
		listView = (ListView) findViewById(R.id.listview_fist_qca);
		confirmButton = (Button) findViewById(R.id.btn_confirm_fqca);
		cancelButton = (TextView) findViewById(R.id.btn_cancel_fqca);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// setOverScrollMode exists from API 9 on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		}

		// Determine whether first run
		prefs = getSharedPreferences("isFistRun", MODE_PRIVATE);
		// Defaults to true when the key has never been written.
		firstRun = prefs.getBoolean("isRunFirst", true);
		// Determine whether came from push
		fromGeTui = getIntent().getBooleanExtra("isFromGeTui", false);
		hasAdArticalContent = getIntent().getBooleanExtra("isHasAdArticalContent", false);
		adArticalContent = getIntent().getSerializableExtra("AdArticalContent");
		getuiTitle = getIntent().getStringExtra("getui_title");
		// -1 when the intent carries no news id; it is forwarded as is.
		newsId = getIntent().getIntExtra("theNewsID", -1);

		lastInstalledTime = getIntent().getLongExtra("last_installed_time", -1);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// executeOnExecutor exists only from API 11; from that level a plain execute runs tasks
		// one at a time, so the thread pool lets this task run beside others.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
			new LoadColumnsTask().execute();
		} else { // run on the thread pool so tasks can execute concurrently
			new LoadColumnsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	// Reserve top columns
	private void reserveTopColumns(ArrayList<Column> columns) {
		// The task passes allColumns itself, so removing the reserved entries below shrinks the
		// list the adapter will show. With 10 columns, entries 0 to 6 go to the header and 3 stay
		// in allColumns; with 7 or fewer nothing is reserved and the header stays empty.
		int len = columns.size();

		if (len > topCount) {
			// Create top column list
			for (int i = 0; i < topCount; i++) {
				Column tempColumn = columns.get(i);
				selectedTopColumns.add(tempColumn);
				topColumns.add(tempColumn);
			}
		}

		// Remove the top columns from the list shown in the list view
		int size = selectedTopColumns.size();
		// Removal runs after the copy loop so the indexes read above are not shifted while
		// copying.
		for (int i = 0; i < size; i++) {
			Column tempColumn = selectedTopColumns.get(i);
			allColumns.remove(tempColumn);
		}
	}

	@SuppressLint("InflateParams")
	private void buildHeader(ArrayList<Column> topColumns) {
		ArrayList<TextView> tagViews = new ArrayList<TextView>();
		// For 7 top columns this is 2: the header gets one page of 5 tags and a last page of 2.
		int remainderCount = remainderCount(topColumns);
		View headerContainer = LayoutInflater.from(context).inflate(R.layout.first_quick_customize_header, null);
		LinearLayout containerLayout = (LinearLayout) headerContainer;

		// Local cursor, separate from the field used by the adapter; it walks topColumns across
		// all pages.
		int columnCursor = 0;
		int pageSize = 5;

		// Runs once per page of five until every top column is placed; with no top columns no page
		// is built and an empty header is still added.
		for (int i = 0; columnCursor <= topColumns.size() - 1; i++) {

			View content = LayoutInflater.from(context).inflate(R.layout.first_quick_customize_header_content, listView,
					false);
			content.setClickable(false);

			// The first page shows the first label view; the last page (index pageCount - 1) shows
			// the second and shrinks pageSize to the remainder. With exactly 5 top columns the
			// single page is both first and last.
			if (i == 0) {
				View title = content.findViewById(R.id.txt_first_quick_customize_header_tuijian);
				title.setVisibility(View.VISIBLE);
			}
			if (i == pageCount(topColumns) - 1) {
				if (remainderCount > 0) {
					pageSize = remainderCount;
				}
				content.findViewById(R.id.txt_first_quick_customize_header_zimeiti).setVisibility(View.VISIBLE);
			}

			for (int j = 0; j < pageSize; j++) {

				// findTagViews returns the same five views of this page on each slot and attaches
				// their listeners again.
				tagViews.clear();
				tagViews = findTagViews(content);

				if (columnCursor <= topColumns.size() - 1) {

					// The home column is forced chosen before styling, so the following styleTag
					// call also draws it selected and it cannot start unselected.
					if (topColumns.get(columnCursor).getColumnName().equals(homeColumnName)) {
						topColumns.get(columnCursor).setChosenColumn(true);
						styleTag(tagViews.get(j), TagView.blue, true);
					}

					tagViews.get(j).setText(topColumns.get(columnCursor).getColumnName());
					// Every header tag uses the blue style, selected or not by the column's flag;
					// styleTag also stores the style in the view tag that the click handlers read.
					styleTag(tagViews.get(j), TagView.blue, topColumns.get(columnCursor).isChosencolumn());
				}

				// Advances even past the last column so the outer loop ends after the last page.
				columnCursor++;
			}

			containerLayout.addView(content);
		}// 第一层for

		listView.addHeaderView(containerLayout);
	}

	/**
	 * Returns the five tag slots of a page in order and gives each a click listener. A click flips
	 * the look through toggleTagStyle using the TagView saved in the view's tag, so styleTag must
	 * have run on that view first; the new state is then copied to the Column with the same name.
	 */
	private ArrayList<TextView> findTagViews(View viewGroup) {
		ArrayList<TextView> tagViews = new ArrayList<TextView>();

		TextView tagView1 = (TextView) viewGroup.findViewById(R.id.first_aca_txt_tag1);
		TextView tagView2 = (TextView) viewGroup.findViewById(R.id.first_aca_txt_tag2);
		TextView tagView3 = (TextView) viewGroup.findViewById(R.id.first_aca_txt_tag3);
		TextView tagView4 = (TextView) viewGroup.findViewById(R.id.first_aca_txt_tag4);
		TextView tagView5 = (TextView) viewGroup.findViewById(R.id.first_aca_txt_tag5);

		tagViews.add(tagView1);
		tagViews.add(tagView2);
		tagViews.add(tagView3);
		tagViews.add(tagView4);
		tagViews.add(tagView5);

		// Only the first slot's listener refuses to change the home column and shows a toast
		// instead.
		tagView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				String s = textView.getText().toString();
				if (!s.equals(homeColumnName)) {
					// toggleTagStyle flips isSelected, so reading v.isSelected() after it gives
					// the new state; swapping these two calls would store the old state.
					toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
					setColumnChosen(s, v.isSelected());
				} else {
					Toast.makeText(context, "此栏目是默认栏目不能取消", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tagView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				String s = textView.getText().toString();
				toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
				setColumnChosen(s, v.isSelected());
			}
		});
		tagView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				String s = textView.getText().toString();
				toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
				setColumnChosen(s, v.isSelected());
			}
		});
		tagView4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				String s = textView.getText().toString();
				toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
				setColumnChosen(s, v.isSelected());
			}
		});
		tagView5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				String s = textView.getText().toString();
				toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
				setColumnChosen(s, v.isSelected());
			}
		});

		return tagViews;
	}

	// Remainder for header page
	private int remainderCount(ArrayList<Column> topColumns) {
		// Gives the number of columns on the last header page: size mod 5, or 0 for a multiple of
		// five. For 12: pages = 3, total = 15, 15 != 12, so pages = 2 and |10 - 12| = 2.
		int remainderCount = 0;
		if (topColumns.size() % 5 != 0) {
			int pages = topColumns.size() / 5 + 1;
			int total = pages * 5;
			// length不是5的倍数
			if (total > topColumns.size() || total < topColumns.size()) {
				pages--;
				// 取绝对值
				remainderCount = Math.abs(pages * 5 - topColumns.size());
			}
		}

		return remainderCount;
	}

	// page count for header
	private int pageCount(ArrayList<Column> topColumns) {
		// Ceiling of size / 5: 7 gives 2, 10 gives 2, 0 gives 0.
		int pageCount = 0;
		if (topColumns.size() % 5 != 0) {
			pageCount = topColumns.size() / 5 + 1;
		} else {
			pageCount = topColumns.size() / 5;
		}

		return pageCount;
	}

	/**
	 * Colour family of a tag; each value picks one pair of background drawables and one text
	 * colour, and is kept in the view tag so a later toggle keeps the same family.
	 */
	public enum TagView {
		blue, yellow, purple, green
	};

	/**
	 * Draws the chosen look (selected drawable, white text) or the unchosen look (plain drawable,
	 * family colour), makes the view visible, sets its selected state to match and saves tagType
	 * in the view tag for the click handlers.
	 */
	private void styleTag(TextView textView, TagView tagType, Boolean istag) {
		Resources res = this.getResources();

		switch (tagType) {
		case blue:
			textView.setBackgroundResource(
					istag ? R.drawable.first_quick_customize_tag_bg0_selected : R.drawable.first_quick_customize_tag_bg0);
			textView.setTextColor(istag ? res.getColor(R.color.white) : res.getColor(R.color.first_quick_customize_tagview_blue));
			break;
		case yellow:
			textView.setBackgroundResource(
					istag ? R.drawable.first_quick_customize_tag_bg1_selected : R.drawable.first_quick_customize_tag_bg1);
			textView.setTextColor(istag ? res.getColor(R.color.white) : res.getColor(R.color.first_quick_customize_tagview_yellow));
			break;
		case purple:
			textView.setBackgroundResource(
					istag ? R.drawable.first_quick_customize_tag_bg2_selected : R.drawable.first_quick_customize_tag_bg2);
			textView.setTextColor(istag ? res.getColor(R.color.white) : res.getColor(R.color.first_quick_customize_tagview_purple));
			break;
		case green:
			textView.setBackgroundResource(
					istag ? R.drawable.first_quick_customize_tag_bg3_selected : R.drawable.first_quick_customize_tag_bg3);
			textView.setTextColor(istag ? res.getColor(R.color.white) : res.getColor(R.color.first_quick_customize_tagview_green));
			break;
		default:
			break;
		}

		textView.setVisibility(View.VISIBLE);
		textView.setSelected(istag);
		textView.setTag(tagType);
	}

	/**
	 * Uses the same drawables and colours as styleTag with the state inverted, so a selected tag
	 * becomes unselected and the reverse; visibility and the stored TagView stay as they are.
	 */
	private void toggleTagStyle(TextView textView, TagView tagType, Boolean istag) {
		Resources res = this.getResources();

		switch (tagType) {
		case blue:
			textView.setBackgroundResource(!istag ? R.drawable.first_quick_customize_tag_bg0_selected
					: R.drawable.first_quick_customize_tag_bg0);
			textView.setTextColor(!istag ? res.getColor(R.color.white) : res.getColor(R.color.first_quick_customize_tagview_blue));
			break;
		case yellow:
			textView.setBackgroundResource(!istag ? R.drawable.first_quick_customize_tag_bg1_selected
					: R.drawable.first_quick_customize_tag_bg1);
			textView.setTextColor(!istag ? res.getColor(R.color.white) : res.getColor(R.color.first_quick_customize_tagview_yellow));
			break;
		case purple:
			textView.setBackgroundResource(!istag ? R.drawable.first_quick_customize_tag_bg2_selected
					: R.drawable.first_quick_customize_tag_bg2);
			textView.setTextColor(!istag ? res.getColor(R.color.white) : res.getColor(R.color.first_quick_customize_tagview_purple));
			break;
		case green:
			textView.setBackgroundResource(!istag ? R.drawable.first_quick_customize_tag_bg3_selected
					: R.drawable.first_quick_customize_tag_bg3);
			textView.setTextColor(!istag ? res.getColor(R.color.white) : res.getColor(R.color.first_quick_customize_tagview_green));
			break;
		default:
			break;
		}

		textView.setSelected(!istag);
	}

	/**
	 * Matches by display name, searching the list columns first and then the header; the first
	 * match wins, and an unknown name changes nothing.
	 */
	private void setColumnChosen(String columnName, boolean isSelected) {

		Column column = findAllColumn(columnName);
		if (column == null)
			column = findTopColumn(columnName);

		if (column != null)
			column.setChosenColumn(isSelected);
	}

	private Column findTopColumn(String columnName) {
		for (Column column : topColumns) {
			if (columnName.equals(column.getColumnName())) {
				return column;
			}
		}

		return null;
	}

	private Column findAllColumn(String columnName) {
		for (Column column : this.allColumns) {
			if (columnName.equals(column.getColumnName())) {
				return column;
			}
		}

		return null;
	}

	/**
	 * Each row shows up to five columns, so row p covers columns 5p to 5p + 4. The adapter reads
	 * and writes the outer fields columnCursor, pageSize2 and lastPageCount.
	 */
	private class ColumnPagerAdapter extends BaseAdapter {

		private ArrayList<TextView> tagViews = new ArrayList<TextView>();

		private Context context;
		private ArrayList<Column> columns;

		public ColumnPagerAdapter(Context context, ArrayList<Column> columns) {
			this.context = context;
			this.columns = columns;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			// Returns the row count, the ceiling of size / 5, and as a side effect stores the last
			// row's size in lastPageCount. For 13 columns: total = 15, 15 != 13, lastPageCount =
			// |15 - 5 - 13| = 3, and 3 rows are returned. For a multiple of five lastPageCount is
			// left unchanged.
			int totalCount = 0;
			if (columns.size() % 5 != 0) {
				totalCount = columns.size() / 5 + 1;
				totalCount = totalCount * 5;
				// length不是5的倍数, 记录最后一页的个数
				if (totalCount > columns.size() || totalCount < columns.size())
					lastPageCount = Math.abs(totalCount - 5 - columns.size());

				totalCount = columns.size() / 5 + 1;
			} else {
				totalCount = columns.size() / 5;
			}

			return totalCount;
		}

		@Override
		public Object getItem(int position) {
			return columns.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			TagViewHolder holder;

			// Holder pattern: the five slots are looked up once per inflated row and reused from
			// the view tag when the list recycles it.
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(this.context);

				view = inflater.inflate(R.layout.first_quick_customize_two_view, parent, false);

				// Settings about tags
				holder = new TagViewHolder();
				holder.tag1 = (TextView) view.findViewById(R.id.first_aca_txt_tag1);
				holder.tag2 = (TextView) view.findViewById(R.id.first_aca_txt_tag2);
				holder.tag3 = (TextView) view.findViewById(R.id.first_aca_txt_tag3);
				holder.tag4 = (TextView) view.findViewById(R.id.first_aca_txt_tag4);
				holder.tag5 = (TextView) view.findViewById(R.id.first_aca_txt_tag5);

				view.setTag(holder);
			} else {
				holder = (TagViewHolder) view.getTag();
			}

			tagViews.clear();
			tagViews.add(holder.tag1);
			tagViews.add(holder.tag2);
			tagViews.add(holder.tag3);
			tagViews.add(holder.tag4);
			tagViews.add(holder.tag5);

			// columnCursor is a field shared across all getView calls, so it is set here from the
			// row position. Each row starts at its own first column with a full page size.
			columnCursor = position * 5;
			pageSize2 = 5;
			if (columnCursor <= columns.size() - 1) {
				// 最后一页
				if (position == getCount() - 1) {
					if (lastPageCount > 0)
						pageSize2 = lastPageCount;
				}
				for (int i = 0; i < pageSize2; i++) {
					if (columnCursor <= columns.size() - 1) {
						tagViews.get(i).setText(columns.get(columnCursor).getColumnName());
						// Row colour cycles with position % 4: 0 yellow, 1 purple, 2 green, 3
						// blue; row 5, for example, is purple. In a yellow row the home column is
						// forced chosen and redrawn blue.
						if (position % 4 == 0) {
							styleTag(tagViews.get(i), TagView.yellow, columns.get(columnCursor).isChosencolumn());

							if (columns.get(columnCursor).getColumnName().equals(homeColumnName)) {
								columns.get(columnCursor).setChosenColumn(true);
								styleTag(tagViews.get(i), TagView.blue, true);
							}
						} else if (position - 1 >= 0 && (position - 1) % 4 == 0) // position % 4 == 1
							styleTag(tagViews.get(i), TagView.purple, columns.get(columnCursor).isChosencolumn());
						else if (position - 2 >= 0 && (position - 2) % 4 == 0) // position % 4 == 2
							styleTag(tagViews.get(i), TagView.green, columns.get(columnCursor).isChosencolumn());
						else if (position - 3 >= 0 && (position - 3) % 4 == 0) // position % 4 == 3
							styleTag(tagViews.get(i), TagView.blue, columns.get(columnCursor).isChosencolumn());
					}

					columnCursor++;
				}
				// Slots past this row's count would keep a recycled row's old tags, so they are hidden.
				for (int i = pageSize2; i < tagViews.size(); i++) {
					tagViews.get(i).setVisibility(View.INVISIBLE);
				}
			}

			// Listeners are set again on every bind and act on the text the slot shows when
			// tapped, so a recycled slot toggles its current column; only the first slot guards
			// the home column, as in the header.
			holder.tag1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v;
					String s = textView.getText().toString();
					if (!s.equals(homeColumnName)) {
						toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
						setColumnChosen(s, v.isSelected());
					} else {
						Toast.makeText(context, "此栏目是默认栏目不能取消", Toast.LENGTH_SHORT).show();
					}
				}
			});
			holder.tag2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v;
					String s = textView.getText().toString();
					toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
					setColumnChosen(s, v.isSelected());
				}
			});
			holder.tag3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v;
					String s = textView.getText().toString();
					toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
					setColumnChosen(s, v.isSelected());
				}
			});
			holder.tag4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v;
					String s = textView.getText().toString();
					toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
					setColumnChosen(s, v.isSelected());
				}
			});
			holder.tag5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView = (TextView) v;
					String s = textView.getText().toString();
					toggleTagStyle(textView, (TagView) v.getTag(), v.isSelected());
					setColumnChosen(s, v.isSelected());
				}
			});

			view.setEnabled(false);
			return view;
		}

		class TagViewHolder {
			TextView tag1;
			TextView tag2;
			TextView tag3;
			TextView tag4;
			TextView tag5;
		}
	}

	@Override
	public void onClick(View v) {
		// Each button branch disables both buttons at once so a second tap cannot write the files
		// or start HomeActivity twice.
		switch (v.getId()) {
		case R.id.btn_confirm_fqca:
			// 选择了确定
			confirmed = true;
			resetState();
			
			confirmButton.setEnabled(false);
			cancelButton.setEnabled(false);
			
			// 每次进来都清空一下上一次保存的数据
			chosenColumns.clear();
			unchosenColumns.clear();

			// Both lists are rebuilt from the current flags, header columns first and then list
			// columns in row order, so the saved order follows the screen.
			for (Column column : topColumns) {
				if (column.isChosencolumn()) {
					chosenColumns.add(column);
				} else {
					unchosenColumns.add(column);
				}
			}

			for (Column column : allColumns) {
				if (column.isChosencolumn()) {
					chosenColumns.add(column);
				} else {
					unchosenColumns.add(column);
				}
			}

			String str = JsonUtil.toColumnJson(chosenColumns);

			// Both lists go under "<typeId>/CustomColumn" in the files "chosenColumn" and
			// "unChosenColumn"; the results are only logged and navigation goes ahead either way.
			boolean results = FileUtils.saveFile(this.context, typeId + File.separator + "CustomColumn",
					"chosenColumn", str.getBytes(), FileUtils.defaultStorage);
			Log.i("AAA", "AAA----results:" + results);

			String unStr = JsonUtil.toColumnJson(unchosenColumns);

			boolean unResults = FileUtils.saveFile(this.context, typeId + File.separator + "CustomColumn",
					"unChosenColumn", unStr.getBytes(), FileUtils.defaultStorage);
			Log.i("AAA", "AAA----unResults:" + unResults);

			Intent intent = new Intent();
			intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromGeTui", fromGeTui);
			bundle.putString("getui_title", getuiTitle);
			bundle.putInt("theNewsID", newsId);
			// Ad extras are forwarded only when the incoming intent flagged them; the push flag,
			// title and news id always go.
			if (hasAdArticalContent) {
				bundle.putBoolean("isHasAdArticalContent", hasAdArticalContent);
				bundle.putSerializable("AdArticalContent", adArticalContent);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			this.finish();
			break;

		case R.id.btn_cancel_fqca:
			// 选择了取消
			confirmed = true;
			resetState();
			
			confirmButton.setEnabled(false);
			cancelButton.setEnabled(false);
			
			// When storage already had unchosen columns, cancel writes the lists as loaded:
			// chosenColumns is the stored selection plus the home column, and toggles made here
			// are not written. Only when nothing unchosen was stored are both lists filled from
			// the current flags.
			if (unchosenColumns == null || unchosenColumns.size() == 0) {
				for (Column column : topColumns) {
					if (column != null && !column.isChosencolumn()) {
						if (unchosenColumns != null)
							unchosenColumns.add(column);
					} else {
						// A chosen column is appended only if no entry with the same column id is
						// present, since chosenColumns may already hold the stored selection.
						boolean addag = false;
						int size = chosenColumns.size();
						for (int i = 0; i < size; i++) {
							if (column.getColumnId() == chosenColumns.get(i).getColumnId()) {
								addag = true;
							}
						}
						if (!addag)
							this.chosenColumns.add(column);
					}
				}

				for (Column column : allColumns) {
					if (!column.isChosencolumn()) {
						if (unchosenColumns != null)
							this.unchosenColumns.add(column);
					} else {
						boolean addag = false;
						for (Column chosen : chosenColumns) {
							if (column.getColumnId() == chosen.getColumnId()) {
								addag = true;
							}
						}
						if (!addag)
							this.chosenColumns.add(column);
					}
				}
			}

			// Writes to the same folder and files as the confirm branch.
			String str2 = JsonUtil.toColumnJson(chosenColumns);
			for (int i = 0; i < chosenColumns.size(); i++) {
				Log.i(TAG2, "column[" + i + "]===" + chosenColumns.get(i));
			}

			boolean results2 = FileUtils.saveFile(this.context, typeId + File.separator + "CustomColumn",
					"chosenColumn", str2.getBytes(), FileUtils.defaultStorage);
			Log.i(TAG2, "AAA----results:" + results2);

			String unStr2 = JsonUtil.toColumnJson(unchosenColumns);

			boolean unResults2 = FileUtils.saveFile(this.context, typeId + File.separator + "CustomColumn",
					"unChosenColumn", unStr2.getBytes(), FileUtils.defaultStorage);
			Log.i("AAA", "AAA----unResults:" + unResults2);

			Intent intent2 = new Intent();
			intent2.setClass(getApplication().getApplicationContext(), HomeActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("isFromGeTui", fromGeTui);
			bundle2.putString("getui_title", getuiTitle);
			bundle2.putInt("theNewsID", newsId);
			if (hasAdArticalContent) {
				bundle2.putBoolean("isHasAdArticalContent", hasAdArticalContent);
				bundle2.putSerializable("AdArticalContent", adArticalContent);
			}
			intent2.putExtras(bundle2);
			startActivity(intent2);
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The checks that skip this after a button press or before loading finished are in
		// saveUnconfirmedColumns.
		saveUnconfirmedColumns();
	}

	private void saveUnconfirmedColumns() {
		// Skipped after a button has saved, and before the task has finished, when the lists are
		// not yet built.
		if (!confirmed && columnsLoaded) {
			// Only unchosenColumns is refilled here; chosenColumns is written as the task loaded
			// it, so tags turned on in this screen are not included.
			if (unchosenColumns == null || unchosenColumns.size() == 0) {

				for (Column column : topColumns) {
					if (!column.isChosencolumn()) {
						if (unchosenColumns != null)
							unchosenColumns.add(column);
					}
				}

				for (Column column : allColumns) {
					if (!column.isChosencolumn()) {
						if (unchosenColumns != null)
							unchosenColumns.add(column);
					}
				}
			}

			String str = JsonUtil.toColumnJson(chosenColumns);

			boolean results = FileUtils.saveFile(this.context, typeId + File.separator + "CustomColumn",
					"chosenColumn", str.getBytes(), FileUtils.defaultStorage);
			Log.i("AAA", "AAA----results:" + results);

			String unStr = JsonUtil.toColumnJson(unchosenColumns);

			boolean unResults = FileUtils.saveFile(this.context, typeId + File.separator + "CustomColumn",
					"unChosenColumn", unStr.getBytes(), FileUtils.defaultStorage);
			Log.i("AAA", "AAA----unResults:" + unResults);

		}

	}

	/**
	 * Downloads and reads the columns off the UI thread and sets each Column's chosen flag; the UI
	 * thread then builds the header and list. The buttons stay disabled from onPreExecute until
	 * applyColumns, so no save runs on half-built lists.
	 */
	private class LoadColumnsTask extends AsyncTask<Void, Void, ArrayList<Column>> {
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			confirmButton.setEnabled(false);
			cancelButton.setEnabled(false);
		}

		@Override
		protected ArrayList<Column> doInBackground(Void... params) {
			// The download is started before the columns are fetched; its return value is not
			// used.
			ReaderHelper.downloadColumns(context, app.subscribeAddress, ReaderApplication.siteId, typeId, 0);

			allColumns = ReaderHelper.fetchColumns(context, ReaderApplication.siteId, typeId);

			chosenColumns = ReaderHelper.loadChosenColumns(context, typeId);
			for (Column columntemp : allColumns) {			
				Log.i("AAA", "AAAAA--columntemp--" + columntemp.getColumnName());
				// Stored choices are matched by name, not id; a column is marked chosen when any
				// stored entry has the same name.
				if (chosenColumns != null && chosenColumns.size() > 0) {
					for (Column chosen : chosenColumns) {
						if (columntemp.getColumnName().equals(chosen.getColumnName())) {
							columntemp.setChosenColumn(true);
						}
					}
				}

				// On first launch every column is marked chosen, whatever was stored.
				if (firstRun) {
					Log.i("AAA", "AAAAA--setChosenColumn--" + columntemp.isChosencolumn());
					columntemp.setChosenColumn(true);
				}
			}
			// commit() writes the flag synchronously, here on the background thread.
			if (firstRun) {
				Editor editor = prefs.edit();
				editor.putBoolean("isRunFirst", false);
				editor.commit();
			}
			
			// Adds the home column from allColumns to chosenColumns unless contains() already
			// finds it there.
			for(int i = 0; i < allColumns.size(); i++){
				if(allColumns.get(i).getColumnName().equals(homeColumnName)){
					if(chosenColumns.contains(allColumns.get(i)) == false){
						chosenColumns.add(allColumns.get(i));
					}
				}
			}

			// An empty stored list makes the cancel and exit paths rebuild it from the flags.
			unchosenColumns = ReaderHelper.loadUnchosenColumns(context, typeId);

			return allColumns;
		}

		/**
		 * columnsLoaded is set only after the header and adapter exist.
		 */
		protected void onPostExecute(ArrayList<Column> result) {
			applyColumns(result);
			columnsLoaded = true;
		}

		protected void applyColumns(ArrayList<Column> result) {
			// With an empty result the header and adapter are skipped, yet the buttons are still
			// enabled, so confirm then saves empty lists.
			if (null != result && result.size() > 0) {
				reserveTopColumns(result);

				buildHeader(topColumns);

				// The adapter gets allColumns after reserveTopColumns, so it shows only the
				// columns that are not in the header.
				listView.setAdapter(new ColumnPagerAdapter(context, allColumns));
			}

			confirmButton.setEnabled(true);
			cancelButton.setEnabled(true);
			progressBar.setVisibility(View.GONE);
		}
	}

	private void resetState() {
	}

	@Override
	public void onBackPressed() {
		// System.exit(0) ends the process right after, so the save is done here rather than left
		// to onDestroy.
		super.onBackPressed();
		this.finish();
		saveUnconfirmedColumns();
		System.exit(0);
	}
}
