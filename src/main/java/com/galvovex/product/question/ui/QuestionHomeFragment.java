/*
 * Hosts the question list inside its own container. When data loading starts, it creates a
 * QuestionColumnListFragment, gives it a bundle holding a fixed list of topic tags, and adds it to
 * the container in one fragment transaction. The other view and lifecycle callbacks do nothing.
 */
package com.galvovex.product.question.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.question.view.QuestionAppendView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionHomeFragment extends BaseFragment implements QuestionAppendView {
    private FragmentManager fragmentManager;
    @Bind(R.id.question_home_container)
    FrameLayout container;
    @Override
    public void showLoading() {

    }
    @Override
    public void hideLoading() {

    }
    @Override
    public void showException(String s) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_home;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void loadData() {
        fragmentManager = getActivityFragmentManager();
        Fragment questionlistfragmentHome = new QuestionColumnListFragment();
        Bundle args = new Bundle();
        List<String> tagList=new ArrayList<>();
        tagList.add("生活");
        tagList.add("娱乐");
        tagList.add("国际");
        tagList.add("游戏");
        tagList.add("奥运");
        tagList.add("时事");
        tagList.add("军事");
        tagList.add("文艺");
        // The cast to Serializable holds because ArrayList implements it, and the list goes into
        // the bundle under the key tagList.
        args.putSerializable("tagList", (Serializable) tagList);
        questionlistfragmentHome.setArguments(args);

        // commit only schedules the transaction, so the list fragment is attached when the
        // transaction runs, not during this call.
        fragmentManager.beginTransaction().add(R.id.question_home_container, questionlistfragmentHome).commit();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {

    }
}
