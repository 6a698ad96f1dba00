/*
 * Shows one image in a zoomable PhotoView, taking its URL from the serialized "imgEntity"
 * argument. Each onResume registers progressListener with GlideProgressHelper and starts a Glide
 * load. Gif URLs go into a custom drawable target, while other URLs get an error drawable and a
 * request listener; in both paths a finished load hides the spinner and the percent text. While
 * the download runs, progressListener writes the percentage into tvDetailProgress. Taps on the
 * image are passed to the host activity when it is one of the two known viewer activities.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.core.glide.GlideProgressHelper;
import com.galvovex.product.core.glide.ProgressListener;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.TopicImageViewActivity;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.util.DrawableUtils;

import java.text.NumberFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerFragment extends BaseFragment {
    private static final String TAG = ImageViewerFragment.class.getName();


    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_detail_progress)
    TextView tvDetailProgress;


    /**
     * Set only in initArguments; onResume reads its URL without a null check, so the argument must
     * be present.
     */
    private DetailResponse.ImagesEntity.ImagearrayEntity imageEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            this.imageEntity = (DetailResponse.ImagesEntity.ImagearrayEntity) arguments.getSerializable("imgEntity");
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // themeColor comes from the base class; Color.parseColor throws IllegalArgumentException
        // if it is not a valid color string.
        contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));

        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Any other host activity ignores the tap.
                if (activity instanceof ImageViewActivity) {
                    ((ImageViewActivity) activity).toggleBottomVisibility();
                } else if (activity instanceof TopicImageViewActivity) {
                    ((TopicImageViewActivity) activity).onContentClick();
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showException(String message) {

    }

    public void onResume() {
        super.onResume();
        GlideProgressHelper.register(progressListener);
        String url = imageEntity.getImageUrl();
        // Only these three endings select the gif path: "a.gif" and "a.gif.0" do, but "a.GIF" does
        // not, because endsWith is case-sensitive.
        if (url.endsWith("gif") || url.endsWith("gif.2") || url.endsWith("gif.0")) {
            // The subclassed target sets the drawable itself and hides both progress views once
            // the resource is ready; this branch adds no error drawable.
            Glide.with(this).load(imageEntity.getImageUrl()).into(new GlideDrawableImageViewTarget(imgDetailImageview) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    imgDetailImageview.setImageDrawable(resource);
                    contentInitProgressbar.setVisibility(View.GONE);
                    tvDetailProgress.setVisibility(View.GONE);
                }
            });
        } else {
            // Both callbacks return false, which leaves Glide's own handling in place, so it still
            // puts the loaded image, or nflogo on failure, into the view.
            Glide.with(this).load(imageEntity.getImageUrl()).error(R.drawable.nflogo).listener(new RequestListener<String, GlideDrawable>() {

                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    contentInitProgressbar.setVisibility(View.GONE);
                    tvDetailProgress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    contentInitProgressbar.setVisibility(View.GONE);
                    tvDetailProgress.setVisibility(View.GONE);
                    return false;
                }
            }).into(imgDetailImageview);
        }

        // 灰色模式下对图片去色
        if (isGray) {
            // The filter is set on the view rather than on a drawable, so it also covers the image
            // Glide delivers after this point.
            imgDetailImageview.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener registered in onResume is unregistered here.
        GlideProgressHelper.unregister(progressListener);
    }


    /**
     * As a field initializer, the same listener object is registered in onResume and unregistered
     * in onDestroy.
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long totalBytes, boolean isDone) {
            // Fraction of bytes read: for 512 of 2048 bytes this is 0.25, which the percent
            // formatter renders as "25%" in an English locale.
            double progress = (double) bytesRead / (double) totalBytes;
            final NumberFormat percentFormatter = NumberFormat.getPercentInstance();
            percentFormatter.setMinimumFractionDigits(0);
            final String percentText = "" + percentFormatter.format(progress);
            if (tvDetailProgress != null) {
                // Posting to the view runs setText on the UI thread; the second null check covers
                // unbind clearing the field between posting and running.
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvDetailProgress != null) {
                            tvDetailProgress.setText(percentText);
                        }
                    }
                });
            }
        }
    };
}
