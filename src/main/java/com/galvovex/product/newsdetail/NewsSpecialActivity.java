/*
 * Shows a screen built from the news_special_activity layout, whose list, progress bar and back
 * image are bound into the annotated fields. Tapping the back image closes the screen.
 * initArguments stores a node id from the launch bundle. initData and initListeners do nothing,
 * showBackArrow returns false and getTitleText returns null.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSpecialActivity extends BaseActivity{
    @Bind(R.id.img_special_back)
    ImageView imgSpecialBack;
    @Bind(R.id.lv_special_activity)
    ListViewOfNews lvSpecialActivity;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Set from the "specialnodeid" key in initArguments; Bundle.getString returns null when that
     * key is absent.
     */
    String specialNodeId;

    @OnClick({R.id.img_special_back})
    public void onClick(View view){
        // Branching on the id keeps this handler correct if more ids join the @OnClick list, since
        // every listed id calls this same method.
        int id=view.getId();
        if(id==R.id.img_special_back){
            finish();
        }
    }


    @Override protected void initArguments(Bundle bundle) {
        specialNodeId=bundle.getString("specialnodeid");
    }

    @Override protected int getLayoutId() {
        return R.layout.news_special_activity;
    }

    @Override protected boolean showBackArrow() {
        return false;
    }

    @Override protected String getTitleText() {
        return null;
    }

    @Override
    protected void initData(){

    }

    @Override protected void initListeners() {

    }

    @Override
    public boolean isImmersive() {
       return false;
   }
}
