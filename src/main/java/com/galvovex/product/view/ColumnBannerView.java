/*
 * Vertical LinearLayout that holds one RollPagerView showing a column's pictures as pages. The
 * constructor builds the pager and hides the whole view when headerEnabled is false. bindTopImages
 * fills the caller's list with one Glide-loaded ImageView per non-empty URL. It then installs a
 * new PagerAdapter that reads that same list live. Changing the list afterwards without rebinding
 * would make the adapter's count differ from what the pager last saw.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.bean.Weather;
import com.galvovex.product.widget.RollViewPager.RollPagerView;

import java.util.List;

/**
 * Banner at the top of a local (style 205) column: a roll pager of the column's top pictures.
 */
public class ColumnBannerView extends LinearLayout {

    private final RollPagerView rollPager;

    public ColumnBannerView(Context context, int parentColumnId, String parentColumnName, String columnIdParam,
                            Column column, ReaderApplication app, boolean headerEnabled, Weather weather) {
        super(context);
        setOrientation(VERTICAL);
        rollPager = new RollPagerView(context);
        addView(rollPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(headerEnabled ? VISIBLE : GONE);
    }

    /** Makes one picture page per non-empty URL (added to imageViews) and shows them in the pager. */
    public void bindTopImages(final List<ImageView> imageViews, String[] urls) {
        // The caller's list is cleared and refilled, so views from an earlier bind are dropped.
        // Null or empty URLs are skipped, so the page count can be smaller than urls.length, and a
        // null array gives an empty pager.
        imageViews.clear();
        if (urls != null) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(url).placeholder(R.drawable.list_image_default_big).into(image);
                imageViews.add(image);
            }
        }
        rollPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so an identity comparison matches a
                // page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = imageViews.get(position);
                // The pager adds the stored view when a page is created, and destroyItem removes
                // it again. The same ImageView instance is therefore reused each time its page
                // comes back into range instead of being rebuilt.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
