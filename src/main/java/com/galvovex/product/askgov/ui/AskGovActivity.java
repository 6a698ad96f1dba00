/*
 * Screen that hosts AskGovListFragment in a container and shows a group name from its launch
 * arguments as the heading. The bundle saved in initArguments is read in initListeners for a
 * Column and the group name. The same bundle, with two extra entries, then becomes the fragment's
 * arguments. The Column later decides whether a right swipe is accepted.
 */
package com.galvovex.product.askgov.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;

public class AskGovActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private Fragment fragment;
    private Bundle bundle=null;
    private Column column;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.title_submit)
    TextView rightBtn;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;

    @Override
    protected void initArguments(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected void initListeners() {
        // initArguments must already have stored a non-null bundle. The column read here is kept
        // for onSwipeRight.
        column =(Column) bundle.getSerializable("column");
        String groupName =bundle.getString("groupName");
        fragmentManager = getSupportFragmentManager();
        // Attaches the list fragment. It must run after fragmentManager is assigned.
        addListFragment();

        tvHomeTitle.setText(groupName);
    }

    @Override
    protected void initData() {

    }
    private void addListFragment() {
        // Reuses a fragment that is already in the container, as after the activity is recreated,
        // so only one list fragment gets added.
        fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (fragment == null) {
                fragment = new AskGovListFragment();
                // These entries go into the same bundle the activity received, so the fragment
                // also gets column and groupName.
                bundle.putBoolean("isShowTitleBar",false);
            bundle.putString("add_btn","AskGovActivity");
                fragment.setArguments(bundle);
            if (fragment != null) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
            }
        }
    }

    @Override
    public boolean onSwipeRight(float startX, float endX) {
        if (column.getColumnStyleIndex() == 301
            ||column.getColumnStyleIndex() == 1_000_001){
            //这两种样式不加滑动返回功能
            return false;
        }else{
            return true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // Fixed title text; the visible heading is set separately from groupName in initListeners.
        return "个人中心";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

}
