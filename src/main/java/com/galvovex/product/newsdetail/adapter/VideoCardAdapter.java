package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.video.SpanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoCardAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * Held by reference and read by index in bindViewHolder and getItemCount, so it must be
	 * non-null before the adapter is attached.
	 */
	private ArrayList<HashMap<String, String>> items = null;
	private boolean grayscale = false;
	/**
	 * Stays empty unless the UI config supplies a non-empty theme color.
	 */
	private String themeColor = "";
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createCardViewHolder is the only source of holders for this
		// adapter.
		bindViewHolder((CardViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCardViewHolder(parent, viewType);
	}

	public VideoCardAdapter(Context context, ArrayList<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
		ReaderApplication application = ReaderApplication.getInstance();
		// Grayscale is on only when the special config's turn-gray flag equals 1; any other value
		// leaves covers in color.
		this.grayscale = application.specialConfig.getTurnGray()==1;
		if (application.uiConfig != null && !StringUtils2.isEmpty(application.uiConfig.getThemeColor()))
			this.themeColor = application.uiConfig.getThemeColor();
	}
	
	public CardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated without a parent, and RecyclerView attaches it itself.
		View view = View.inflate(parent.getContext(), R.layout.layout_card_video_item, null);
		return new CardViewHolder(view);
	}

	public void bindViewHolder(CardViewHolder holder, final int position) {
		HashMap<String, String> newsItem = items.get(position);
		String path = MapUtils.getString(newsItem, "picSmall");
		// A path judged empty becomes an empty string before it reaches Glide; a failed load shows
		// the error drawable.
		String cover = StringUtils2.isEmpty(path) ? "" : path;
		Glide.with(context).load(cover).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).into(holder.cover);

		if(grayscale)
			holder.cover.setColorFilter(DrawableUtils.createGrayscaleFilter());

		String title = MapUtils.getString(newsItem, "title");
		String titleTxt;
		try {
			String category = MapUtils.getString(newsItem, "copyRight");
			titleTxt = Integer.valueOf(category) == 1 ? "" : "";
		} catch (Exception e) {
			titleTxt = "";
		}

		// With an empty title the title view is not touched here.
		if (!TextUtils.isEmpty(title)) {
			setHighlightedText(holder.title,title,titleTxt, themeColor);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is bound, so the click reports that value. The
				// listener field is read at click time, so a listener set after binding still
				// receives clicks.
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
	}

	/**
	 * With both keyword and title present, the text is the keyword, two spaces, then the title,
	 * with the keyword styled by SpanUtil in titleColor. With only a title, the plain title is
	 * set. A null view or an empty title does nothing.
	 */
	public void setHighlightedText(TextView mTitle, String title, String keyword, String titleColor) {
		if(mTitle != null){
			if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(title)) {
				String desStr = keyword + "  " + title;
				List<SpanUtil.HighlightSpan> spans = new ArrayList<>();
				spans.add(new SpanUtil.HighlightSpan(keyword, 33,
						Color.parseColor(titleColor), Color.parseColor(titleColor), 5, false, true));
				mTitle.setText(SpanUtil.buildSpannable(context, desStr, spans));
			} else if (!TextUtils.isEmpty(title)) {
				mTitle.setText(title);
			}

		}
	}

	class CardViewHolder extends RecyclerView.ViewHolder {
		private final ImageView cover;
		private final TextView title;

		public CardViewHolder(View itemView) {
			super(itemView);
			cover = (ImageView) itemView.findViewById(R.id.iv_card_video_item);
			title = (TextView) itemView.findViewById(R.id.tv_card_video_item);
		}
	}

	@Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Optional; while it is null, item clicks are ignored.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //创建回调接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
