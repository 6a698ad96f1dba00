/*
 * Subscription management screen that shows categories as tabs over a ViewPager. In initData it
 * creates AddSubscribePresenter, attaches itself as the view and requests the categories. The
 * showCats method builds one equal-width TextView tab per category and one AddSubsCatFragment per
 * category, which carries that category's children list. It then passes the fragments to the pager
 * adapter. Tapping a tab moves the pager. Each page selection recolors the tabs, using themeColor
 * for the selected one and gray for the rest. Back closes the screen, and search opens
 * SearchSubscribeCatActivity.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.subscribe.adapter.AddSubCatsAdapter;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.callback.SubscribeCallback;
import com.galvovex.product.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.product.util.DrawableUtils;

import java.util.ArrayList;

public class AddSubColumnActivity extends BaseActivity implements ViewPager.OnPageChangeListener, SubscribeCallback {

    @Bind(R.id.addsubscribe_left)
    FrameLayout back;
    @Bind(R.id.addsubscribe_title)
    TextView titleView;
    @Bind(R.id.addsubscribe_search)
    LinearLayout search;
    @Bind(R.id.addsub_cats_layout)
    LinearLayout catsTitleLayout;
    @Bind(R.id.addsub_cats_vp)
    ViewPager catsVpLayout;
    @Bind(R.id.sub_right_search)
    ImageView sub_right_search;
    private int selectedIndex = 0;
    /**
     * createFragments reads this list, so showCats has to assign it before building the fragments.
     */
    private ArrayList<CatBean> cats = new ArrayList<>();

    private AddSubscribePresenter presenter;
    private FragmentManager fragmentManager;
    private AddSubCatsAdapter adapter;
    /**
     * Holds one fragment per category, in tab order. refreshAdapter hands this list to the
     * adapter.
     */
    private ArrayList<AddSubsCatFragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.addsubcoolumn_activity;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initData() {
        titleView.setText("订阅管理");
        fragmentManager = getSupportFragmentManager();
        // Registering for page changes lets onPageSelected keep the tab colors in step with
        // swipes.
        catsVpLayout.addOnPageChangeListener(this);

        //获取自媒体号的分类列表
        presenter = new AddSubscribePresenter(context, readApp);
        presenter.setView(this);
        // The tabs and pages stay empty until showCats receives a non-empty category list.
        presenter.loadCategories();

        applyGrayMode();
    }

    /**
     * Gray mode tints only the right-hand search icon with a grayscale filter. All other views are
     * left as they are here.
     */
    private void applyGrayMode() {
        if (isGrayMode)
            sub_right_search.setColorFilter(DrawableUtils.createGrayscaleFilter());
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The generated binder routes clicks on both ids here, and the switch tells them apart by view
     * id.
     */
    @OnClick({R.id.addsubscribe_left, R.id.addsubscribe_search})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.addsubscribe_left:
                //返回
                finish();
                break;
            case R.id.addsubscribe_search:
                startActivity(new Intent(context, SearchSubscribeCatActivity.class));
                break;
        }
    }

    /**
     * These SubscribeCallback methods do nothing on this screen. Only showCats changes the UI.
     */
    @Override
    public void onHasMoreChanged(boolean hasMore) {

    }

    @Override
    public void setCurrentPage(int currentPage) {

    }

    @Override
    public void onSelfMediaLoaded(XYSelfMediaBean bean) {

    }

    @Override
    public void onSelfMediaChanged(XYSelfMediaBean bean) {

    }

    @Override
    public void showCats(ArrayList<CatBean> arrayList) {
        this.cats = arrayList;
        // A null or empty list adds no tabs or pages. Each non-empty call appends tabs to
        // catsTitleLayout rather than replacing the ones already there.
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                //添加顶部标题栏
                LinearLayout.LayoutParams params;
                TextView textView = new TextView(context);
                // MATCH_PARENT width with weight 1 splits the row evenly. For example, with 4
                // categories each tab gets a quarter of the width.
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.weight = 1;
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                // The first tab starts highlighted because the pager opens on page 0.
                if (i == 0) {
                    textView.setTextColor(Color.parseColor(themeColor));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_color_333));
                }

                CatBean catBean = arrayList.get(i);
                // A null category still gets a tab, just without text, so tab indices stay lined
                // up with pager pages.
                if (catBean != null) {
                    textView.setSingleLine(true);
                    textView.setText(catBean.getCatName());
                }
                // The anonymous listener needs an effectively final copy of i, so that each tab
                // jumps to its own page.
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        catsVpLayout.setCurrentItem(finalI);
                    }
                });
                catsTitleLayout.addView(textView);
            }

            fragments = createFragments(arrayList.size());
            refreshAdapter();
        }
    }

    /**
     * The first call creates the adapter and attaches it to the pager. Later calls swap in the new
     * fragment list. Both paths then notify the adapter so the pager redraws.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new AddSubCatsAdapter(fragmentManager,fragments);
            catsVpLayout.setAdapter(adapter);
        } else {
            adapter.setFragments(fragments);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * 为每个分类创建fragment
     */
    private ArrayList<AddSubsCatFragment> createFragments(int size) {
        ArrayList<AddSubsCatFragment> fragments = new ArrayList<>();
        // The cats.size() guard caps the output at the number of categories, even if size is
        // larger.
        for (int i = 0; i < size; i++) {
            if (i<cats.size()){
                CatBean catBean = cats.get(i);
                // A null category gets an empty children list, so each fragment always receives a
                // list under the childEntitys key.
                ArrayList<CatBean.ChildrenEntity> childEntitys = catBean != null ? catBean.getChildren() : new ArrayList<CatBean.ChildrenEntity>();

                AddSubsCatFragment fragment = new AddSubsCatFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("childEntitys",childEntitys);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * This fires on swipes and on tab taps. Setting the current item to the page already selected
     * does not change the pager.
     */
    @Override
    public void onPageSelected(int position) {
        catsVpLayout.setCurrentItem(position);
        //改变滑动过程中的，字体颜色
        int childCount = catsTitleLayout.getChildCount();
        // Every child is cast to TextView, and each one is recolored. For example, selecting page
        // 2 of 4 gives tab 2 the theme color and tabs 0, 1 and 3 gray.
        for (int i = 0; i < childCount; i++) {
            TextView textView = (TextView) catsTitleLayout.getChildAt(i);
            if (position == i) {
                textView.setTextColor(Color.parseColor(themeColor));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color_333));
            }
        }
    }
}
