/*
 * Copies the detail activity's layout views into its fields, wires its clickable views to one
 * handler, and clears those fields again on unbind. bind looks up each view by resource id, casts
 * it to the field's type, and stores it on the target. For the nine clickable views it also
 * installs a listener that forwards the click to target.onClick, where a single switch on the view
 * id picks the action. unbind nulls the same thirteen fields so the activity stops holding view
 * references, but it leaves the click listeners attached to the views.
 */
package com.galvovex.product.digital.epaper.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Lives in the activity's package, which is what lets it assign the package-private fields
 * mLayoutNewDetal and imgBtnCommontViewer as well as the public ones.
 */
public class EpaperNewsDetailService$EpapaerNewsDetailActivity$$ViewBinder<T extends EpaperNewsDetailService.EpapaerNewsDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so a missing view surfaces at bind time rather than as a later null.
        view = finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'");
        // castView checks the found view against the field's declared type, so changing a view's
        // class in the layout also requires changing the matching field here and in the activity.
        target.mLayoutNewDetal = (FrameLayout) finder.castView(view, R.id.layout_newdetail, "field 'mLayoutNewDetal'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'nfProgressBar'");
        target.nfProgressBar = (MaterialProgressBar) finder.castView(view, R.id.content_init_progressbar, "field 'nfProgressBar'");
        // The error layout is both a field and a click target, since tapping it is how the user
        // retries loading.
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view through unchanged, so onClick can tell
                // which button fired by reading the view's id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = (LinearLayout) finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = (ImageButton) finder.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = (ImageButton) finder.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = (ImageButton) finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = (RelativeLayout) finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = (ImageButton) finder.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = (ImageButton) finder.castView(view, R.id.img_detail_praise, "field 'praiseBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = (ImageButton) finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The praise counter and the bottom bar are only bound as fields; neither gets a click
        // listener.
        view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        target.praiseNumTV = (TextView) finder.castView(view, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        view = finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'");
        target.layoutBottom = (RelativeLayout) finder.castView(view, R.id.layout_detail_bottom, "field 'layoutBottom'");
    }

    @Override
    public void unbind(T target) {
        target.mLayoutNewDetal = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.backBtn = null;
        target.shareBtn = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.commontBtn = null;
        target.imgBtnCommontViewer = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.layoutBottom = null;
    }
}
