/*
 * Hosts the question list in a container and shows the group name as the title. The bundle saved
 * by initArguments is read in initListeners, which then adds the list fragment and sets the title,
 * so initArguments must run first. The same bundle, with isShowTitleBar forced to false, becomes
 * the fragment's arguments.
 */
package com.galvovex.product.askgovold.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;

public class AskGovActivity extends BaseActivity
{
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.title_submit)
    TextView rightBtn;
    @Bind(R.id.title_bar_layout)
    View title_bar_layout;
    private Bundle bundle = null;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private Column column;

    @Override
    protected void initArguments(Bundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    protected void initData()
    {
    }

    @Override
    protected void initListeners()
    {
        column = (Column) bundle.getSerializable("column");
        String groupName = bundle.getString("groupName");
        fragmentManager = getSupportFragmentManager();
        initFragment();
        tvHomeTitle.setText(groupName);
    }

    private void initFragment()
    {
        // A fragment already in the container, such as one restored by the fragment manager, is
        // reused instead of adding a second copy, and only a newly created one receives the
        // bundle.
        currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if (currentFragment == null)
        {
            currentFragment = new AskGovListFragment();
            bundle.putBoolean("isShowTitleBar", false);
            currentFragment.setArguments(bundle);
            if (currentFragment != null)
            {
                fragmentManager.beginTransaction()
                        .add(R.id.fl_member_center_container, currentFragment).commit();
            }
        }
    }

    @Override
    public boolean onSwipeRight(float x, float y)
    {
        // Swiping right is refused for column style indices 301 and 1000001 and allowed for any
        // other index; column comes from the bundle and must not be null here.
        if (column.getColumnStyleIndex() == 301 || column.getColumnStyleIndex() == 1000001)
        {
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected boolean showBackArrow()
    {
        return true;
    }

    @Override
    protected String getTitleText()
    {
        return "个人中心";
    }

    @Override
    public boolean isImmersive()
    {
        return false;
    }
}
