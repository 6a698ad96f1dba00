/*
 * Wires WelfareWebViewFragment's views after its layout is inflated. bind looks up three required
 * views by id, casts them into the target's fields, and sends clicks on the error image to the
 * target's OnClick. unbind clears the same three fields, so the two calls act as a pair.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WelfareWebViewFragment$$ViewBinder<T extends WelfareWebViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.welfareFrameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.welfare_webview, "field 'welfareFrameLayout'"), R.id.welfare_webview, "field 'welfareFrameLayout'");
        target.progressBar = (MaterialProgressBar)finder.castView((View) finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'"), R.id.pro_newslist, "field 'progressBar'");
        View view;
        // One lookup serves both the field and the click listener. The debouncing listener drops
        // taps that come too close together before it calls OnClick.
        view = (View) finder.findRequiredView(source, R.id.welfare_error, "field 'error_btn' and method 'OnClick'");
        target.error_btn = (ImageView)finder.castView(view, R.id.welfare_error, "field 'error_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Nulls exactly the fields that bind set. The click listener stays attached to the view
     * itself.
     */
    @Override
    public void unbind(T target) {
        target.welfareFrameLayout = null;
        target.progressBar = null;
        target.error_btn = null;
    }
}
