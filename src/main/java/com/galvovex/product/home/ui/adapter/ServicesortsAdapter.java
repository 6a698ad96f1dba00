/*
 * Backs a list of service columns, drawing each Column's name and top icon in one of two item
 * layouts chosen by layoutType. A value of 2 means two per row; any other value means four per
 * row. getView either reuses a tagged convert view or inflates the matching layout and tags it
 * with a new holder, then fills that holder. Gray and night modes are copied from the application
 * at construction. Gray renders icons in grayscale; night recolors only the four-per-row label.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.ThemeColorUtil;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.util.ArrayList;

public class ServicesortsAdapter extends BaseAdapter {

	private ReaderApplication app;

	protected Context context;

	/**
	 * Must be settled before rows are built. getView casts a recycled view's tag to the holder
	 * type of the current layoutType, so a change while old views are still recycled throws
	 * ClassCastException.
	 */
	private int layoutType = 2;// 2个为一行 ，其他的都是四个为一行

	private ArrayList<Column> columns = new ArrayList<Column>();

	public ServicesortsAdapter(ReaderApplication application, Context context, ArrayList<Column> columns) {
		this.app = application;
		this.context = context;
		this.columns = columns;
		// A null specialConfig leaves gray mode off instead of failing.
		grayMode=app.specialConfig!=null&&app.specialConfig.getTurnGray()==1;
		nightMode = app.nightMode;
	}

	private boolean grayMode=false;

	private boolean nightMode=false;

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	@Override
	public int getCount() {
		return columns == null ? 0 : columns.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads the list directly: a null list or an out-of-range position throws.
		return columns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder1 viewHolder1 = null;
		ViewHolder viewHolder = null;

		// A recycled view without a tag is treated as new and is inflated again.
		if (view != null && view.getTag() != null) {
			if (layoutType != 2)
				viewHolder1 = (ViewHolder1) view.getTag();
			else
				viewHolder = (ViewHolder) view.getTag();
		} else {
			if (layoutType != 2) {
				view = View.inflate(context, R.layout.sercicesorts_adapter_four, null);
				viewHolder1 = new ViewHolder1(view);
				view.setTag(viewHolder1);
			} else {
				view = View.inflate(context, R.layout.sercicesorts_adapter_two, null);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			}
		}

		if (columns != null && columns.size() > 0) {
			Column column = columns.get(position);
			// A null Column leaves a reused view showing its previous content.
			if (column != null) {
				String columnImage = column.getColumnImage();
				String columnName = column.getColumnName();
				// Glide shows content_view_bg if the load fails. dontAnimate comes after crossFade
				// and so turns the fade off.
				String topIcon = column.getTopIcon();
				if (layoutType == 2) {
					if (viewHolder != null) {
						viewHolder.tv_service.setText(columnName);
						if(grayMode) {
							Glide.with(context)
									.load(topIcon)
									.centerCrop()
									.crossFade()
									.bitmapTransform(new GrayscaleTransformation(context))
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.content_view_bg).dontAnimate()
									.into(viewHolder.imageView);
						}else {
							Glide.with(context)
									.load(topIcon)
									.centerCrop()
									.crossFade()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.content_view_bg).dontAnimate()
									.into(viewHolder.imageView);
						}
					}
				} else {
					if (viewHolder1 != null) {
						viewHolder1.tv_service.setText(columnName);
						// Only the four-per-row label is recolored for night mode; the two-per-row
						// label keeps its layout color.
						if (nightMode)
							ThemeColorUtil.setNightTextColor(context, viewHolder1.tv_service);
						viewHolder1.imageView.setRatio(1f);
						if(grayMode) {
							Glide.with(context)
									.load(topIcon)
									.centerCrop()
									.crossFade()
									.bitmapTransform(new GrayscaleTransformation(context))
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.content_view_bg).dontAnimate()
									.into(viewHolder1.imageView);
						}else {
							Glide.with(context)
									.load(topIcon)
									.centerCrop()
									.crossFade()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.content_view_bg).dontAnimate()
									.into(viewHolder1.imageView);
						}
					}
				}

			}
		}
		return view;
	}

	/**
	 * A plain holder stored as the view's tag, not a RecyclerView holder; ButterKnife fills it
	 * from the two-per-row layout.
	 */
	public class ViewHolder {
		@Bind(R.id.iv_service_two)
		ImageView imageView;
		@Bind(R.id.tv_service_two)
		TextView tv_service;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	/**
	 * Holder for the four-per-row layout. Its image is a SelfadaptionRoundImageView so getView can
	 * set its ratio.
	 */
	public class ViewHolder1 {
		@Bind(R.id.iv_service_four)
		SelfadaptionRoundImageView imageView;
		@Bind(R.id.tv_service_four)
		TextView tv_service;
		@Bind(R.id.rigth_line_servicesorts)
		TextView rigth_line_service;

		ViewHolder1(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
