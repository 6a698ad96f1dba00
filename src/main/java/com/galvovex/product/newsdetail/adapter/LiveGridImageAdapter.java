/*
 * Binds a list of attachments or plain image sources into grid cells, one image per cell. getView
 * reuses a holder kept in the cell's tag and hands the adapter's aspect ratio to the image view
 * only when the cell is first inflated. It then does one of three things: shows a placeholder with
 * a video badge, loads the attachment URL with a suffix, or passes the raw item to Glide. Gray
 * mode is read once from the application's config by the two-argument constructor and adds a
 * grayscale color filter to each bound image.
 */
package com.galvovex.product.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.view.SelfadaptionImageView;

import java.util.List;

public class LiveGridImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list whose elements are either AttachmentsEntity objects or any other value that getView
     * hands straight to Glide as the load source.
     */
    private List dataList;
    private boolean grayMode = false;
    /**
     * Aspect ratio given to each SelfadaptionImageView at inflation; defaults to 1.
     */
    private float ratio;

    /**
     * Maps a code to a ratio: 1 gives 1.72, 2 gives 1.78, and anything else gives 1. For example,
     * the 3 passed for multi-column grids yields 1. Only cells inflated after this call pick up
     * the new value, because getView applies the ratio solely when it creates a cell.
     */
    public void setRatio(int ratio) {
        switch (ratio) {
            case 1:
                this.ratio = 1.72f;
                break;
            case 2:
                this.ratio = 1.78f;
                break;
            default:
                this.ratio = 1;
                break;
        }
    }

    public LiveGridImageAdapter(Context c, List dataList) {
        super();
        Log.i("LiveGridImageAdapter", "GridImageAdapter(Context c, ArrayList<String> dataList)");
        this.context = c;
        this.dataList = dataList;
        this.ratio = 1;
        // The context must be an Activity whose application is a ReaderApplication, otherwise
        // these casts throw ClassCastException.
        grayMode = ((ReaderApplication) ((Activity) c).getApplication()).specialConfig.getTurnGray() == 1;

    }

    /**
     * Takes the ratio as-is, without the code mapping of setRatio, and leaves grayMode at false.
     */
    public LiveGridImageAdapter(Context c, List<String> dataList, float ratio) {
        super();
        Log.i("LiveGridImageAdapter", "GridImageAdapter(Context c, ArrayList<String> dataList)");
        this.context = c;
        this.dataList = dataList;
        this.ratio = ratio;
    }

    @Override
    public int getCount() {
        Log.i("LiveGridImageAdapter", "getCount:" + dataList.size());
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        Log.i("LiveGridImageAdapter", "getItem:position" + position);
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        Log.i("LiveGridImageAdapter", "getItemId:position" + position);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("LiveGridImageAdapter", "getView" + position);
        LiveGridViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_img, null);
            viewHolder = new LiveGridViewHolder();
            viewHolder.image = (SelfadaptionImageView) convertView.findViewById(R.id.row_gridview_imageview);
            // Applied only here, so a recycled cell keeps the ratio it was created with.
            viewHolder.image.setRatio(ratio);
            viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.row_video);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LiveGridViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled cell may still show the badge from an earlier
        // video attachment.
        viewHolder.videoIcon.setVisibility(View.GONE);
        if (position < dataList.size()) {

            if (dataList.get(position) instanceof LivingResponse.MainEntity.AttachmentsEntity) {
                LivingResponse.MainEntity.AttachmentsEntity attachment = (LivingResponse.MainEntity.AttachmentsEntity) dataList.get(position);

                int type = attachment.getType();
                String url = attachment.getUrl();
                // Type 2 shows the default drawable plus the badge. Glide.clear cancels any
                // pending request on the recycled view so an older image cannot land over the
                // placeholder.
                if (type == 2) {
                    viewHolder.videoIcon.setVisibility(View.VISIBLE);
                    Glide.clear(viewHolder.image);
                    viewHolder.image.setImageResource(R.drawable.default_grid);
                } else if (type == 1) {
                    Glide.with(context)
                            .load(url + ".2")
                            .fitCenter()
                            .placeholder(R.drawable.default_grid)
                            .into(viewHolder.image);
                }
            } else {
                // Items that are not attachments are loaded directly, center-cropped and cached at
                // every disk level.
                Glide.with(context)
                        .load(dataList.get(position))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_grid)
                        .into(viewHolder.image);
            }
            // grayMode is fixed for the adapter's life, so every cell it binds gets the same
            // treatment.
            if (grayMode) {
                viewHolder.image.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
        }
        return convertView;
    }

    static class LiveGridViewHolder {
        SelfadaptionImageView image;
        ImageView videoIcon;
    }
}
