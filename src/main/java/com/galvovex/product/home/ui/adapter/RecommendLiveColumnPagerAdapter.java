/*
 * Builds the pages of a looping carousel of recommended columns. getItemView inflates one of four
 * layouts chosen by layoutType and fills it from the slice of the shared columns list that matches
 * the page position. Layout 1 shows one image per page and layout 2 shows two. Layouts 3 and 4
 * each show a non-scrolling grid filled by the inner BaseAdapter with up to six or eight columns.
 * Gray mode and night mode are read once from the application instance in the constructor, and
 * tapping an image or a grid cell opens its column through ColumnUtil.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.RollViewPager.RecommendLiveLoopPagerAdapter;
import com.galvovex.product.widget.RollViewPager.RecommendRollPagerView;

import java.util.ArrayList;

public class RecommendLiveColumnPagerAdapter extends RecommendLiveLoopPagerAdapter {
    private Context context;
    private ArrayList<Column> columns=new ArrayList<Column>();
    private int layoutType;
    /**
     * Number of pages reported by both getRealCount and getCount. The caller supplies it, and the
     * shown code never compares it with columns.size().
     */
    private int count;
    /**
     * True only when the turn-gray config value is 1. It selects the grayscale Glide
     * transformation for page images and a grayscale color filter for grid cell images.
     */
    private boolean grayMode=false;
    private String themeColor;
    /**
     * Start index into columns for the two-image layout. It is a field that is overwritten on each
     * page build, with positions 0, 1 and 2 mapping to 0, 2 and 4.
     */
    private int columnIndex=0;
    private boolean nightMode=false;
    private ReaderApplication app;
    /**
     * Keeps the caller's list by reference, which replaces the field's initial empty list.
     * wrappedAdapter goes to the loop pager base class.
     */
    public RecommendLiveColumnPagerAdapter(RecommendRollPagerView wrappedAdapter, Context context, int layoutType, ArrayList<Column> columns, int count) {
        super(wrappedAdapter);
        this.context=context;
        this.layoutType=layoutType;
        this.columns=columns;
        this.app = ReaderApplication.getInstance();
        this.count=count;
        grayMode=app.specialConfig.getTurnGray() == 1;
        // A turn-gray value of 0 keeps the UI theme color, and any other value uses the fixed gray
        // hex. For example, a value of 2 leaves grayMode false but still sets the gray color.
        themeColor = app.specialConfig.getTurnGray() == 0 ? app.uiConfig.getThemeColor() : "#999999";
        nightMode=app.nightMode;
    }

    /**
     * Inflates a new page on every call without reusing views. It returns null when layoutType is
     * not 1 to 4.
     */
    @Override
    public View getItemView(ViewGroup container, int position) {
        View view=null;
        LayoutInflater inflater=LayoutInflater.from(context);
        switch (layoutType){
            case 1://一张
                view=inflater.inflate(R.layout.recommend_livecolumn_one,container,false);
                SelfadaptionRoundImageView oneRoundImageView=(SelfadaptionRoundImageView)view.findViewById(R.id.item_one_image);
                // Passes 3108/1000, that is 3.108, as the image view's ratio.
                oneRoundImageView.setRatio((float) 3108/1000);
                if(columns!=null&&columns.size()>0){
                    // A position at or past the list size gets the inflated layout with no image
                    // and no click listener.
                    if(position<columns.size()){
                        final Column column = columns.get(position);
                        if (column!=null){
                            String columnImage = column.getColumnImage();
                            // An empty URL shows the default drawable directly. Otherwise Glide
                            // loads the image center-cropped with a cross-fade, caches every
                            // version on disk and falls back to the default drawable on error.
                            if (!StringUtils2.isEmpty(columnImage)){
                                if(grayMode){
                                    Glide.with(context).load(columnImage).centerCrop().crossFade().bitmapTransform(new GrayscaleTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image).into(oneRoundImageView);
                                }else{
                                    Glide.with(context).load(columnImage).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image).into  (oneRoundImageView);
                                }
                            }else{
                                oneRoundImageView.setImageResource(R.drawable.default_image);
                            }

                        }
                        oneRoundImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ColumnUtil.openColumn(context,column);
                            }
                        });

                    }

                }
                break;
            case 2://2张
                view=inflater.inflate(R.layout.recommend_livecolumn_two,container,false);
                SelfadaptionRoundImageView twoRoundImageView1=(SelfadaptionRoundImageView)view.findViewById(R.id.item_two_image1);
                SelfadaptionRoundImageView twoRoundImageView2=(SelfadaptionRoundImageView)view.findViewById(R.id.item_two_image2);
                // Both images use the same ratio of 1.768.
                twoRoundImageView1.setRatio((float) 1768/1000);
                twoRoundImageView2.setRatio((float) 1768/1000);
                // Each page shows two consecutive columns starting at 2 × position. For example,
                // page 1 shows columns 2 and 3.
                if(position==0){//第一组
                    columnIndex=position;
                }else if(position==1){//第二组
                columnIndex=2;
            }else if(position==2){//第三组
                columnIndex=4;
            }
                // If the index is outside the list, the first image is left unset with no
                // listener. For example, with three columns, page 1 fills its first image from
                // index 2 and leaves the second empty.
                if(columnIndex<columns.size()){
                    final Column column1 = columns.get(columnIndex);
                    if (column1!=null){
                        String columnImage1 = column1.getColumnImage();
                        if (!StringUtils2.isEmpty(columnImage1)){
                            if(grayMode){
                                Glide.with(context).load(columnImage1).centerCrop().crossFade().bitmapTransform(new GrayscaleTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image).into(twoRoundImageView1);
                            }else{
                                Glide.with(context).load(columnImage1).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image).into(twoRoundImageView1);
                            }
                        }else{
                            twoRoundImageView1.setImageResource(R.drawable.default_image);
                        }
                        twoRoundImageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ColumnUtil.openColumn(context,column1);
                            }
                        });
                    }

                }
                // Moves to the second column of the pair, so columnIndex is now 2 × position + 1.
                columnIndex++;
                if(columnIndex<columns.size()){
                    final Column column2 = columns.get(columnIndex);
                    if (column2!=null){
                        String columnImage2 = column2.getColumnImage();
                        if (!StringUtils2.isEmpty(columnImage2)){
                            if(grayMode){
                                Glide.with(context).load(columnImage2).centerCrop().crossFade().bitmapTransform(new GrayscaleTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image).into(twoRoundImageView2);
                            }else{
                                Glide.with(context).load(columnImage2).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image).into(twoRoundImageView2);
                            }
                        }else{
                            twoRoundImageView2.setImageResource(R.drawable.default_image);
                        }
                        twoRoundImageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ColumnUtil.openColumn(context,column2);
                            }
                        });
                    }

                }

                break;
            case 3://6张
                view=inflater.inflate(R.layout.recommend_livecolumn_three,container,false);
                NoScrollGridView sixGridView= (NoScrollGridView) view.findViewById(R.id.recommend_livecolumn_grid);
                if(columns!=null&&columns.size()>0){
                    MyRecommentLiveItemGridViewAdapter adapter=new MyRecommentLiveItemGridViewAdapter();
                    int columnsSize=columns.size();
                    // With three or fewer columns, every page shows the whole list instead of a
                    // slice.
                    if(columnsSize<=3){
                        adapter.setColumns(columns);

                    }else{
                        // Takes a slice of six by position: page 0 gets indices 0 to 5, page 1
                        // gets 6 to 11 and page 2 gets 12 to 17, each cut off at the end of the
                        // list. For example, ten columns give page 1 indices 6 to 9. Any other
                        // position gets an empty grid.
                        ArrayList<Column> gridviewColumns=new ArrayList<>();
                        if(position==0){
                            gridviewColumns.clear();
                            for(int i=0;i<6;i++){
                                if(i<columnsSize){
                                    gridviewColumns.add(columns.get(i));
                                }
                            }

                        }else if(position==1){
                            gridviewColumns.clear();
                            for(int i=6;i<12;i++){
                                if(i<columnsSize){
                                    gridviewColumns.add(columns.get(i));
                                }
                            }
                        }else if(position==2){
                            gridviewColumns.clear();
                            for(int i=12;i<18;i++){
                                if(i<columnsSize){
                                    gridviewColumns.add(columns.get(i));
                                }
                            }
                        }
                        adapter.setColumns(gridviewColumns);
                    }
                    // A fresh grid adapter is created for every page, so pages never share a
                    // column slice.
                    sixGridView.setAdapter(adapter);

                }
                break;
            case 4://8张
                view=inflater.inflate(R.layout.recommend_livecolumn_three,container,false);
                NoScrollGridView eightGridView= (NoScrollGridView) view.findViewById(R.id.recommend_livecolumn_grid);
                // Sets four columns per row, so a full slice of eight fills two rows.
                eightGridView.setNumColumns(4);
                if(columns!=null&&columns.size()>0){
                    MyRecommentLiveItemGridViewAdapter adapter=new MyRecommentLiveItemGridViewAdapter();
                    int columnsSize=columns.size();
                    // The threshold here is four, while the six-cell layout uses three. For
                    // example, with five columns, page 0 takes indices 0 to 4 and page 1 is empty.
                    if(columnsSize<=4){
                        adapter.setColumns(columns);

                    }else{
                        // Takes a slice of eight by position: page 0 gets indices 0 to 7, page 1
                        // gets 8 to 15 and page 2 gets 16 to 23, each cut off at the end of the
                        // list. Higher positions get an empty grid.
                        ArrayList<Column> gridviewColumns=new ArrayList<>();
                        if(position==0){
                            gridviewColumns.clear();
                            for(int i=0;i<8;i++){
                                if(i<columnsSize){
                                    gridviewColumns.add(columns.get(i));
                                }
                            }

                        }else if(position==1){
                            gridviewColumns.clear();
                            for(int i=8;i<16;i++){
                                if(i<columnsSize){
                                    gridviewColumns.add(columns.get(i));
                                }
                            }
                        }else if(position==2){
                            gridviewColumns.clear();
                            for(int i=16;i<24;i++){
                                if(i<columnsSize){
                                    gridviewColumns.add(columns.get(i));
                                }
                            }
                        }
                        adapter.setColumns(gridviewColumns);
                    }
                    eightGridView.setAdapter(adapter);

                }
                break;
        }



        return view;
    }

    @Override
    protected int getRealCount() {
        return count;
    }

    @Override
    public int getCount() {
        return count;
    }
    /**
     * Non-static inner class that reads the outer context, grayMode and nightMode. It shows one
     * cell for each entry in the list passed to setColumns.
     */
    class MyRecommentLiveItemGridViewAdapter extends BaseAdapter {
        private ArrayList<Column> columns;
        public MyRecommentLiveItemGridViewAdapter(){}
       public void setColumns(ArrayList<Column> columns){
           this.columns=columns;
       }

        @Override
        public int getCount() {
            // Reports zero cells until setColumns receives a non-null list.
            if(columns==null){
                return 0;
            }else{
                return columns.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell reuses the holder stored in its tag. A new cell is inflated and
            // bound once, and its holder is saved as the tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.recommend_liveitem_grid_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Column column = columns.get(position);
            if (null != column) {
                String columnImage = column.getColumnImage();
                // For a non-blank URL, when the settings helper's isEditing flag is set, the image
                // loads only if isWifi is also true and otherwise shows the default drawable.
                // Without the flag, the image always loads.
                if (!StringUtils.isBlank(columnImage)) {//如果当前设置的模式为省流量模式
                    if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                        if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                            Glide.with(context).load(columnImage)
                                    .centerCrop().error(R.drawable.default_image)
                                    .into(viewHolder.homeServiceGriditemImage);
                        }else {
                            viewHolder.homeServiceGriditemImage.setImageResource(R.drawable.default_image);
                        }
                    }else {
                        Glide.with(context).load(columnImage)
                                .centerCrop().error(R.drawable.default_image)
                                .into(viewHolder.homeServiceGriditemImage);
                    }
                } else {
                    // A blank URL only makes the image visible and keeps whatever drawable a
                    // recycled cell already holds.
                    viewHolder.homeServiceGriditemImage.setVisibility(View.VISIBLE);
                }
                // The gray filter and night text color are applied but never cleared. This holds
                // because both flags stay fixed for the adapter's lifetime.
                if(grayMode){
                    viewHolder.homeServiceGriditemImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                if(nightMode){
                    viewHolder.homeServiceGriditemTitle.setTextColor(context.getResources().getColor(R.color.night_999999));
                }
                viewHolder.homeServiceGriditemTitle.setText(column.getColumnName());
                }

            // A listener is set on every cell and replaces any listener left on a recycled view. A
            // null column shows a short error toast instead of opening anything.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != column) {
                        ColumnUtil.openColumn(context, column);
                    } else {
                        ToastUtils.showShort(context, "栏目数据错误");
                    }
                }
            });
            return convertView;
        }
        /**
         * Holds a grid cell's four views. ButterKnife.bind fills them through the generated
         * binder, matching each field by its resource id.
         */
        class ViewHolder {
            @Bind(R.id.recommend_livethree_item)
            LinearLayout itemLayout;
            @Bind(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @Bind(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;
            @Bind(R.id.select_mode)
            ImageView selectMode;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
