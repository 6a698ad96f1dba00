/*
 * Feeds a RecyclerView with a list of leaders, preceded by a header at position 0 whenever
 * topItems is non-empty. getItemViewType, getItemCount and the index shift in onBindViewHolder all
 * use that same test, so they must stay in step. The header view is built lazily on first bind,
 * with its class chosen by the application's top style. Each leader row shows a name, a duty and a
 * rounded icon, in list or card form depending on layoutStyle. Tapping a row records history and
 * opens the detail activity. The setters replace the data and redraw every row.
 */
package com.galvovex.product.politicalSituation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.politicalSituation.bean.PSLeaderInfoBean;
import com.galvovex.product.politicalSituation.ui.PoliticalSituationArticleNewActivity;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.DensityUtils2;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.HistoryManager;
import com.galvovex.product.widget.NewHeaderView;
import com.galvovex.product.widget.ColumnHeaderView;
import com.galvovex.product.widget.recyclerHeaderView.RecyclerColumnHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//政情列表
public class PSListAdapter extends RecyclerView.Adapter {
    /**
     * One list row per entry, offset by one when the header is present.
     */
    List<PSLeaderInfoBean> leaders = new ArrayList<PSLeaderInfoBean>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Built once, on the first header bind, and then kept. Later header binds find it non-null and
     * do nothing.
     */
    private View headerView;  //轮播图
    private Column column;

    /**
     * These two values, 0 and 1, are the only types getItemViewType returns.
     */
    int headerViewType = 0;   //轮播图
    int listViewType = 1;

    private String parentColumnName;
    private int parentColumnId;

    private ArrayList<HashMap<String, String>> topItems = new ArrayList<HashMap<String, String>>(); //头条
    private ArrayList<HashMap<String, String>> bannerItems = new ArrayList<HashMap<String, String>>();//轮播图
    ReaderApplication app;
    /**
     * 0 selects the list row layout; any other value selects the card layout. Only the value 1
     * turns on the bottom-divider logic.
     */
    private int layoutStyle = 0; //布局样式
    private boolean grayMode = false;

    public PSListAdapter(Context context, List<PSLeaderInfoBean> leaders, Column column, ArrayList<HashMap<String, String>> bannerItems, ArrayList<HashMap<String, String>> topItems, int layoutStyle, String parentColumnName, int parentColumnId) {
        this.leaders = leaders;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.column = column;
        this.bannerItems = bannerItems;
        this.topItems = topItems;
        this.layoutStyle = layoutStyle;
        this.parentColumnName = parentColumnName;
        this.parentColumnId = parentColumnId;
        app = ReaderApplication.getInstance();
        // Gray mode is on only when specialConfig's turnGray equals 1.
        if (app != null && app.uiConfig != null) {
            grayMode = app.specialConfig.getTurnGray() == 1 ? true : false;
        }
    }

    /**
     * Replaces the column and rebinds all rows. A header that is already built keeps its old
     * column.
     */
    public void setColumn(Column column) {
        this.column = column;
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference and refreshes all rows, which also changes getItemCount.
     */
    public void setLeaders(List<PSLeaderInfoBean> leaders) {
        this.leaders = leaders;
        this.notifyDataSetChanged();
    }

    /**
     * Changing topItems between empty and non-empty adds or removes the header slot. A header
     * already built does not receive the new items.
     */
    public void setItems(ArrayList<HashMap<String, String>> bannerItems, ArrayList<HashMap<String, String>> topItems) {
        this.bannerItems = bannerItems;
        this.topItems = topItems;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any other type, which getItemViewType never produces.
        if (viewType == headerViewType) {
            View headerView = View.inflate(context, R.layout.layout_ps_header_viewpager, null);
            return new PSListAdapter.HeaderViewHolder(headerView);
        } else if (viewType == listViewType) {
            // The card layout holds the line_ps_card_bottom divider that the layoutStyle 1 logic
            // toggles.
            if (layoutStyle == 0) {
                View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ps_item_list, parent, false);
                return new PSListAdapter.ListViewHolder(listView);
            } else {
                View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ps_item_card, parent, false);
                return new PSListAdapter.ListViewHolder(listView);
            }

        }

        return null;


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PSListAdapter.HeaderViewHolder) {
            if (headerView == null) {
                // Caps the header's count at the number of top items. For example, a column
                // topCount of 5 with 3 items gives 3, and null items give 0.
                int topCount = column.topCount;
                if (topItems == null) {

                    topCount = 0;

                } else if (topItems != null && topItems.size() < topCount) {
                    topCount = topItems.size();
                }
                // Top style 6 or 7 uses ColumnHeaderView, 8 uses RecyclerColumnHeaderView and any
                // other style uses NewHeaderView. Each gets the theme colour when turnGray is 0,
                // otherwise "#999999", plus the turnGray flag.
                if (app != null && (app.uiConfig.getTopSyle() == 6 || app.uiConfig.getTopSyle() == 7)) {
                    ColumnHeaderView headerView = new ColumnHeaderView(context, column.columnId,
                            column.getColumnName(), column.columnId +
                            "", topCount, column, 0 == app.specialConfig.getTurnGray() ? app.uiConfig.getThemeColor() : "#999999", app.specialConfig.getTurnGray());
                    headerView.setTopItems(topItems);
                    headerView.setBannerItems(bannerItems);
                    this.headerView = headerView;
                } else if (app != null && app.uiConfig.getTopSyle() == 8) {
                    RecyclerColumnHeaderView headerView = new RecyclerColumnHeaderView(context, column.columnId,
                            column.getColumnName(), column.columnId +
                            "", topCount, column, 0 == app.specialConfig.getTurnGray() ? app.uiConfig.getThemeColor() : "#999999", app.specialConfig.getTurnGray());
                    headerView.setTopItems(topItems);
                    headerView.setBannerItems(bannerItems);
                    this.headerView = headerView;
                } else {
                    NewHeaderView headerView = new NewHeaderView(context, column.columnId, column.getColumnName(), column.columnId + "", topCount, column, 0 == app.specialConfig.getTurnGray() ? app.uiConfig.getThemeColor() : "#999999", app.specialConfig.getTurnGray());
                    headerView.setTopItems(topItems);
                    headerView.setBannerItems(bannerItems);
                    this.headerView = headerView;
                }

                ((HeaderViewHolder) viewHolder).layout_ps_top_viewpager.addView(headerView);
            }
        } else if (viewHolder instanceof PSListAdapter.ListViewHolder) {
            // With no list, the row is left as it was.
            if (leaders == null) {
                return;
            }
            //loadContent
            int pos = position;
            if (topItems != null && topItems.size() > 0) {
                // The header takes position 0, so adapter position 3 maps to leaders.get(2).
                pos = position - 1;
            }
            final PSLeaderInfoBean info = leaders.get(pos);
            // A null entry leaves the recycled row showing its previous content.
            if (info == null)
                return;
            PSListAdapter.ListViewHolder holder = (PSListAdapter.ListViewHolder) viewHolder;
            // Appending "" makes a null name or duty appear as the text "null".
            holder.tv_name.setText(info.getName() + "");
            holder.tv_info.setText(info.getDuty() + "");
            String url = info.getIcon();
            // An empty URL loads the placeholder drawable itself, so both branches get the same
            // cropped, rounded look.
            if (!StringUtils2.isEmpty(url)) {
                Glide.with(context).load(url)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.images_album_default_ps_leader1)
                        .error(R.drawable.images_album_default_ps_leader1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new BitmapImageViewTarget(holder.img_head) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The superclass sets the plain bitmap first, then the rounded
                                // version replaces it with a 5dp corner radius converted to
                                // pixels.
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(DensityUtils2.dip2px(context, 5.0F));
                                ((ListViewHolder) viewHolder).img_head.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                Glide.with(context).load(R.drawable.images_album_default_ps_leader1).asBitmap().centerCrop().placeholder(R.drawable.images_album_default_ps_leader1).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(holder.img_head) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(DensityUtils2.dip2px(context, 5.0F));
                        ((ListViewHolder) viewHolder).img_head.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
            //设置黑白模式
            if (grayMode) {
                // A gray filter is added on top of whatever image Glide sets.
                holder.img_head.setColorFilter(DrawableUtils.grayColorFilter());
            }

            // The listener captures this row's final info, so a tap opens the leader that was
            // bound here.
            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLeaderDetail(info);
                }
            });

            // Decides the bottom divider in card style by counting leaders in groups of three.
            // Without a header and with 7 leaders, 7 % 3 = 1, so positions 0–5 show the line and
            // position 6 hides it. With 9 leaders the remainder 0 becomes 3, so positions 6–8 hide
            // it.
            if (layoutStyle == 1) {
                int number = 0;
                if (topItems != null && topItems.size() > 0) {
                    if (leaders != null && leaders.size() > 1) {
                        // With a header, 7 leaders give (7 − 1) % 3 = 0, which becomes 3. Adapter
                        // positions below 4 then show the line and positions 4–7 hide it.
                        number = (leaders.size() - 1) % 3;

                        if (number == 0) {
                            number = 3;
                        }

                        if (position < leaders.size() - number) {
                            holder.line_botttom.setVisibility(View.VISIBLE);
                        } else {
                            holder.line_botttom.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // With a header and at most one leader, the line is always hidden.
                        holder.line_botttom.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (leaders != null && leaders.size() > 0) {
                        number = leaders.size() % 3;

                        if (number == 0) {
                            number = 3;
                        }

                        if (position < leaders.size() - number) {
                            holder.line_botttom.setVisibility(View.VISIBLE);
                        } else {
                            holder.line_botttom.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.line_botttom.setVisibility(View.INVISIBLE);
                    }
                }

            }

        } else if (viewHolder instanceof PSListAdapter.BlankViewHolder) {
            BlankViewHolder holder = (BlankViewHolder) viewHolder;
            holder.layout_error.setVisibility(View.VISIBLE);
            // The refresh button calls the retry listener if one is set; otherwise a tap does
            // nothing.
            holder.btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }
    }

    protected void openLeaderDetail(PSLeaderInfoBean info) {
        // The leader id is recorded in history under the parent column name before the detail
        // screen starts.
        HistoryManager.getInstance(app).addHistory(info.getId() + "", parentColumnName);
        Intent intent = new Intent(context, PoliticalSituationArticleNewActivity.class);
        Bundle bundle = new Bundle();
        // The detail activity receives the parent column id and name, this column and the tapped
        // leader under these four keys.
        bundle.putInt("parentColumnId", parentColumnId);
        bundle.putString("parentColumnName", parentColumnName);
        bundle.putSerializable("column", column);
        bundle.putSerializable("leaderInfo", info);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // Same header condition as getItemCount and the position shift in onBindViewHolder.
        if (topItems != null && topItems.size() > 0) {
            if (position == 0) {
                return headerViewType;
            } else {
                return listViewType;
            }
        }
        return listViewType;
    }

    @Override
    public int getItemCount() {
        // leaders must be non-null here. The header adds one slot, so 5 leaders with top items
        // give 6 rows.
        if (topItems != null && topItems.size() > 0) {
            return leaders.size() + 1;
        }
        return leaders.size();
    }

    /**
     * Wraps the header layout; the lazily built header view is added to its bound container.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_ps_top_viewpager)
        LinearLayout layout_ps_top_viewpager;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.pslist_username)
        TextView tv_name;
        @Bind(R.id.pslist_info)
        TextView tv_info;
        @Bind(R.id.pslist_photo)
        ImageView img_head;
        @Bind(R.id.pslist_goinfo)
        LinearLayout pslist_goinfo;
        @Bind(R.id.layout_ps_item_content)
        LinearLayout layout_content;

        @Bind(R.id.line_ps_card_bottom)
        View line_botttom;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the error layout and refresh button used by the blank branch of onBindViewHolder.
     */
    public class BlankViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_error)
        LinearLayout layout_error;
        @Bind(R.id.btn_refresh)
        Button btn_refresh;

        protected BlankViewHolder() {
            super(null);
        }


    }

    /**
     * Stays null until setRetryListener is called.
     */
    RetryListener retryListener;

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Called when the refresh button in a blank row is tapped.
     */
    public interface RetryListener {

        public void onRetry();
    }
}
