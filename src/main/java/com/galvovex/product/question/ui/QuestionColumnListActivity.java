/*
 * Shows the question list for one category. initArguments keeps the launch bundle, and
 * initListeners reads the "type" QuestionTypeBean from it, shows the category name in tvHomeTitle
 * and adds a QuestionColumnListFragment carrying the same type. initListeners throws if the bundle
 * or its "type" entry is absent.
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.question.bean.QuestionTypeBean;

public class QuestionColumnListActivity extends BaseActivity {

    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    private FragmentManager fragmentManager;
    private Bundle intentBundle = null;
    private QuestionTypeBean questionType;

    @Override
    protected void initArguments(Bundle bundle) {
        // The launch arguments are read in initListeners.
        this.intentBundle = bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void initListeners() {
        questionType = (QuestionTypeBean) intentBundle.getSerializable("type");
        fragmentManager = getSupportFragmentManager();
        setTitleText(questionType.getCatName());
        addListFragment();
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initData() {
    }

    private void setTitleText(String title) {
        tvHomeTitle.setText(title);
    }


    private void addListFragment() {
        Fragment currentFragment = null;
        currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        // Adds the fragment only when the container is empty, so a fragment the manager has
        // already restored is not added twice.
        if (currentFragment == null) {
            currentFragment = new QuestionColumnListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", questionType);
            currentFragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.fl_member_center_container, currentFragment).commit();
        }

    }
}
