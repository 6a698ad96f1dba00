/*
 * Shows the activity cards of an inserted home module, optionally followed by one trailing "show
 * more" cell. getItemCount adds that extra position when the module asks for it. onBindViewHolder
 * tells the two cases apart by comparing the position with the list size: a real position shows
 * the card and hides the show-more view, and the extra position does the reverse. Tapping a card
 * opens its detail through ActivityAdapter, and tapping show more opens a column built from the
 * module name.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.adapter.ActivityAdapter;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.OnViewEventListener;

import java.util.ArrayList;

public class RecommendActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private LayoutInflater inflater;
  /**
   * Replaced by the caller's list in the constructor without copying, so the adapter sees later
   * changes to that list; it may be null.
   */
  ArrayList<ActivityBean> activities = new ArrayList<>();
  private OnViewEventListener clickHandler;
  private InsertModuleBean insertModule;

  public RecommendActivityAdapter(Context context, ArrayList<ActivityBean> activities,
      OnViewEventListener clickHandler, InsertModuleBean insertModule) {
    super();
    this.context = context;
    this.activities = activities;
    this.inflater = LayoutInflater.from(context);
    this.clickHandler = clickHandler;
    this.insertModule = insertModule;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {

    return createActivityViewHolder(parent, viewType);

  }

  public ActivityViewHolder createActivityViewHolder(final ViewGroup parent,
      final int viewType) {
    View v = inflater.inflate(R.layout.recommend_activity_item, parent, false);

    return new ActivityViewHolder(v);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    ActivityViewHolder mholder = (ActivityViewHolder)holder;
    // Any position at or past the list size is the show-more position: with three activities and
    // showMore true, getItemCount is 4 and position 3 reaches the else branch.
    if (activities != null && position < activities.size()) {
      final ActivityBean activity = activities.get(position);
      if (activity != null) {
        mholder.layout.setVisibility(View.VISIBLE);
        mholder.showMoreView.setVisibility(View.GONE);
        mholder.titleView.setText(activity.getTitle());
        String imgUrl = activity.getAttachments();
        if (!StringUtils.isBlank(imgUrl)) {
          Glide.with(context).load(imgUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(mholder.imageView);
        }
        // The activity is both stored as the tag and captured by the listener, so a rebind
        // replaces both with the current item.
        mholder.layout.setTag(activity);
        mholder.layout.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            ActivityAdapter.openNewsDetail(context, activity, null);
          }
        });
      }
    } else {
      // Holders are recycled, so both visibilities are set in each branch; a holder that last
      // showed a card must hide it here.
      mholder.layout.setVisibility(View.GONE);
      mholder.showMoreView.setVisibility(View.VISIBLE);
      mholder.showMoreView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          //加载更多活动
          Column column = new Column();
          column.setColumnName(insertModule.name);
          column.setColumnStyle(221);
          ColumnUtil.openColumn(context, column);
        }
      });
    }
  }

  @Override public int getItemCount() {
    // A null list counts as zero items, and onBindViewHolder then binds only the "show more" cell.
    int size = activities == null ? 0 : activities.size();
    // Reserves one extra position for the show-more cell, so an empty list with showMore true
    // shows only that cell; insertModule must be non-null.
    if(insertModule.showMore()) {
      return size + 1;
    }
    return  size;
  }

  static class ActivityViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.recommend_activity_item_layout) View layout;
    @Bind(R.id.activity_img) ImageView imageView;
    @Bind(R.id.activiy_title) TextView titleView;
    @Bind(R.id.show_more) View showMoreView;

    ActivityViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
