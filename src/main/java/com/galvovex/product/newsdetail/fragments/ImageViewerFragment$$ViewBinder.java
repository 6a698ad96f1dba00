/*
 * Fills the three view fields of an ImageViewerFragment from a layout, and clears them again. bind
 * looks up each view by resource id, and unbind sets every field back to null, so code that runs
 * later must check for null.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerFragment$$ViewBinder<T extends ImageViewerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with a message naming the field when the id is absent from
        // source, and castView converts the found view to the field's declared type.
        target.imgDetailImageview = finder.castView((View) finder.findRequiredView(source, R.id.img_detail_imageview, "field 'imgDetailImageview'"), R.id.img_detail_imageview, "field 'imgDetailImageview'");
        target.contentInitProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.tvDetailProgress = finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_progress, "field 'tvDetailProgress'"), R.id.tv_detail_progress, "field 'tvDetailProgress'");
    }

    @Override
    public void unbind(T target) {
        target.imgDetailImageview = null;
        target.contentInitProgressbar = null;
        target.tvDetailProgress = null;
    }
}
