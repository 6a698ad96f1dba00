/*
 * Renders column shortcuts as entries, each a 35-size icon with its name beside it, with a thin
 * divider between neighbouring entries. The constructor stores the list, inflates the container
 * layout into this view, and calls renderColumns. Tapping an entry logs it, reports an event, and
 * opens ColumnFragmentActivity with the column's id, name and the Column itself. The list
 * reference is kept, so a later renderColumns call reflects changes made to it.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;

public class ColumnListView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	private View rootView;
	private ColumnListView self = null;
    public ColumnListView(Context context, ArrayList<Column>  columns) {
		super(context);
		this.context = context;
		this.columns = columns;
		 self = this;
		this.inflater = LayoutInflater.from(this.context);
		initView(context);
	}
    private LinearLayout columnContainer;
	/**
	 * Field initializers run right after super(context) and before the rest of the constructor, so
	 * the assignment there always replaces this empty list.
	 */
	private ArrayList<Column> columns = new ArrayList<Column>();//栏目
	private void initView(Context context) {
		// Using this view as the inflate root puts the container inside ColumnListView itself.
		rootView = inflater.inflate(R.layout.column_third_style_3,self);
		columnContainer = (LinearLayout) rootView.findViewById(R.id.third_column_3_container);
		renderColumns();
	}

	public void renderColumns(){
		// A null or empty list leaves the container untouched, so views from an earlier render
		// remain.
		if (columns != null && columns.size() > 0) {
			// 清空容器的子view
			columnContainer.removeAllViews();
			int size=columns.size();
			for (int j = 0; j <size ; j++) {
				final Column c = columns.get(j);
				// Null entries produce neither an entry nor a divider.
				if( c != null) {
					LinearLayout columnLayout = new LinearLayout(context);
					// Weight 1 on every entry lets the container share space evenly between them;
					// margins are 15 at the sides and 20 above and below, passed through dp2px.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
					params.setMargins(CommonUtils.dp2px(context, 15), CommonUtils.dp2px(context, 20),
							CommonUtils.dp2px(context, 15), CommonUtils.dp2px(context, 20));
					columnLayout.setLayoutParams(params);
					// Horizontal orientation places the icon to the left of the name; the name's
					// 5-size left margin below keeps them apart.
					columnLayout.setOrientation(LinearLayout.HORIZONTAL);
					columnLayout.setGravity(Gravity.CENTER);

					// 栏目logo的布局
					ImageView columnImg = new ImageView(context);
					ViewGroup.LayoutParams imgParams = new ViewGroup.LayoutParams(CommonUtils.dp2px(context, 35), CommonUtils.dp2px(context, 35));
					columnImg.setLayoutParams(imgParams);
					Glide.with(context)
							.load(c.getPhoneIcon())
							.dontAnimate().centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.list_image_default_logo)
							.into(columnImg);

					TypefaceTextView textView = new TypefaceTextView(context);
					LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					txtParams.setMargins(CommonUtils.dp2px(context, 5), 0, 0, 0);
					textView.setLayoutParams(txtParams);

					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					textView.setTextColor(getResources().getColor(R.color.text_color_333));
					textView.setText(c.getColumnName());
					// Names wider than 80 after dp2px are shortened with a trailing ellipsis.
					textView.setMaxWidth(CommonUtils.dp2px(context, 80));
					textView.setEllipsize(TextUtils.TruncateAt.END);

					columnLayout.addView(columnImg);
					columnLayout.addView(textView);

					columnContainer.addView(columnLayout);

					// A divider follows every index except the last, so three columns give entry,
					// divider, entry, divider, entry: five children in all.
					if (j != size - 1) {
						View shadow = new View(context);
						// The divider is 0.5 wide after dp2px and stretches to the container's
						// full height.
						LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
						shadow.setBackgroundColor(getResources().getColor(R.color.background));
						shadow.setLayoutParams(dividerParams);
						columnContainer.addView(shadow);
					}

					// The final c captured here ties each entry's click to its own column.
					columnLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Log.i("", "callBack: 点击了栏目：" + c.getColumnName() + ",栏目id：" + c.getColumnId());
							// The id goes out as a string, for example 7 as "7", along with the
							// fixed arguments 5, 0 and null.
							EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(c.getColumnId() + "",
									5, 0, null);

							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putInt("thisAttID", c.getColumnId()); // 栏目ID
							// A null name is sent as the text "null" because of the "" prefix.
							bundle.putString("columnName", "" + c.getColumnName());
							bundle.putSerializable("column", c);
							intent.putExtras(bundle);
							intent.setClass(context, ColumnFragmentActivity.class);
							context.startActivity(intent);
						}
					});
				}
			}
		}
	}

}
