/*
 * Shows one personal list chosen by the integer "mctype" argument: it sets the title and, unless
 * the fragment manager already holds a fragment for the container, creates and adds the matching
 * fragment. initListeners reads the Bundle stored by initArguments, so that call has to come
 * first. It also hides the delete icon, applies the theme color to two texts and, only when the
 * current fragment is a MyCollectionFragment, shows the icon and passes the delete views to that
 * fragment. A type with no case leaves the title empty and adds nothing.
 */
package com.galvovex.product.memberCenter.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.newsFragments.MyQuizFragmentV2;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyCollectionFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyCommentListFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyQuestionListFragment;
import com.galvovex.product.question.ui.QuestionColumnListFragment;

public class MyMemberCenterActivity extends BaseActivity {

    /**
     * Type codes handled: 1, 4, 7, 8, 9, 5001 and 5002; every other value matches the default
     * branches.
     */
    private int type;

    private FragmentManager fragmentManager;
    /**
     * Stays null until initArguments runs.
     */
    private Bundle arguments = null;
    private Fragment currentFragment;

    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;//主页标题

    @Bind(R.id.my_delete)
    ImageView my_delete;//删除

    @Bind(R.id.my_delete_quxiao)
    TextView my_delete_quxiao;//取消

    @Bind(R.id.delete_split)
    View deleteSplitView;

    @Bind(R.id.delete_bottom)
    LinearLayout deleteBottomLayout;
    @Bind(R.id.delete_all_textview)
    TextView delete_all_textview;
    @Bind(R.id.delete_textview)
    TextView delete_textview;

    @Override
    protected void initArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    protected void initListeners() {
        // A missing "mctype" gives 0, which has no case, so the title is set to null and no
        // fragment is added.
        type = arguments.getInt("mctype", 0);
        fragmentManager = getSupportFragmentManager();
        setTitleByType(type);
        showFragmentByType(type);
        my_delete.setVisibility(View.GONE);
        my_delete_quxiao.setTextColor(Color.parseColor(themeColor));
        delete_all_textview.setTextColor(Color.parseColor(themeColor));
        // currentFragment may be a restored fragment rather than a new one; null or any other
        // fragment type fails instanceof, leaving the icon hidden.
        if(currentFragment instanceof MyCollectionFragment) {
            my_delete.setVisibility(View.VISIBLE);
            ((MyCollectionFragment)currentFragment).bindViews(my_delete, my_delete_quxiao, deleteSplitView, deleteBottomLayout, delete_all_textview, delete_textview);
        }
    }

    private void setTitleByType(int type) {
        String titleStr = null;
        switch (type) {
            case 1:
                titleStr = "我的评论";
                break;
            case 4:
                titleStr = "我的收藏";
                break;
            case 7:
                titleStr = "系统消息";
                break;
            case 9:
                titleStr = "我的提问";
                break;
            case 5001:
                titleStr = "我的拍客";
                break;
            case 5002:
                titleStr = "我的报料";
                break;
            case 8:
                titleStr = "我的关注";
                break;
            default:
                break;
        }
        // A null titleStr, from an unmatched type, leaves the title TextView empty.
        tvHomeTitle.setText(titleStr);
    }

    private void showFragmentByType(int type) {
        // A fragment the manager restored is kept as it is, so the type and its arguments are not
        // applied again.
        currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        if(currentFragment == null) {
            switch (type) {
                case 1:
                    currentFragment = new MyCommentListFragment();
                    break;
                case 4:
                    currentFragment = new MyCollectionFragment();
                    break;
                case 7:
                    currentFragment = new NewsColumnListFragment();
                    // Type 7 reuses the column list fragment, passing a Column plus parent id and
                    // name as arguments.
                    Bundle bundle2 = new Bundle();
                    Column column = new Column();
                    column.setColumnName("系统消息");
                    column.columnId = 71;
                    column.columnStyle = "";
                    bundle2.putInt("theParentColumnID",0);
                    bundle2.putString("theParentColumnName","系统消息");
                    bundle2.putSerializable("column",column);
                    currentFragment.setArguments(bundle2);
                    break;
                case 8:
                    // Type 8 reuses the question column list with isMyFollow set, and nothing else
                    // added to its arguments.
                    currentFragment = new QuestionColumnListFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("isMyFollow", true);
                    currentFragment.setArguments(bundle3);
                    break;
                case 9:
                    currentFragment = new MyQuestionListFragment();
                    break;
                case 5001:
                    currentFragment = new MyQuizFragmentV2();
                    Bundle mQuizBundle001 = new Bundle();
                    // The quiz fragment receives the same code, 5001 or 5002, under the "type"
                    // key, and that is the only difference between the two cases.
                    mQuizBundle001.putInt("type", 5001);
                    currentFragment.setArguments(mQuizBundle001);
                    break;
                case 5002:
                    currentFragment = new MyQuizFragmentV2();
                    Bundle mQuizBundle002 = new Bundle();
                    mQuizBundle002.putInt("type", 5002);
                    currentFragment.setArguments(mQuizBundle002);
                    break;
                default:
                    break;
            }
            // Only the default case leaves currentFragment null, so unmatched types commit no
            // transaction.
            if(currentFragment != null) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, currentFragment).commit();
            }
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
        return "个人中心";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initData() {

    }
}
