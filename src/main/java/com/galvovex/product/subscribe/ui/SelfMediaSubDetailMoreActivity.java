/*
 * Shows the details of one self-media source in a header: its topic as the title, its description
 * as the abstract, and its icon as the logo. initArguments takes a SelfMediaDetailBean from the
 * "detailBean" extra, and initData fills the views from it. If no bean was stored first, the views
 * keep their layout defaults. No listeners are set, so the bound add and cancel images do nothing
 * here.
 */
package com.galvovex.product.subscribe.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.TypefaceTextView;

public class SelfMediaSubDetailMoreActivity extends BaseActivity {

    @Bind(R.id.selfmedia_detailmore_header_logo)
    NewUIRoundImageView headerLogo;
    @Bind(R.id.selfmedia_detailmore_header_title)
    TypefaceTextView titleView;
    @Bind(R.id.selfmedia_detailmore_addsub)
    ImageView addSubView;
    @Bind(R.id.selfmedia_detailmore_canclesub)
    ImageView cancleSubView;
    @Bind(R.id.selfmedia_detailmore_header_abstract)
    TypefaceTextView headerInfoView;

    private SelfMediaDetailBean detailBean;

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selfmedia_detailmore_activity;
    }

    @Override
    protected void initData() {

        if (detailBean != null) {
            String topic = detailBean.getTopic();
            String abstractInfo = detailBean.getDescription();
            titleView.setText(topic);
            headerInfoView.setText(abstractInfo);

            String sourceIcon = detailBean.getIcon();
            // A null or blank icon skips loading and leaves the logo as the layout defines it.
            // Otherwise Glide shows nflogo while loading, centre-crops the bitmap and caches it on
            // disk.
            if (!StringUtils.isBlank(sourceIcon)) {
                Glide.with(context).load(sourceIcon)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(headerLogo);
            }
        }

    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // No title text is given; the topic appears in titleView instead.
        return null;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Null arguments or a missing "detailBean" key leave detailBean null, and initData then
        // fills nothing.
        if (arguments != null) {
            detailBean = (SelfMediaDetailBean) arguments.getSerializable("detailBean");
        }
    }
}
