/*
 * Shows a "my topics" screen with a back button, a title, and a two-page ViewPager of
 * TopicFragment pages under a tab strip. initData fills the titles and fragments lists in matching
 * order, then calls setupPager. setupPager creates the pager adapter or refreshes it with those
 * lists, then calls setupIndicator. setupIndicator builds the tab strip once: its tab count comes
 * from fragments.size() and its tab text from the adapter's page titles, so the two lists must
 * stay the same length.
 */
package com.galvovex.product.newsdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.newsdetail.fragments.TopicFragment;
import com.galvovex.product.widget.AppTypefaceTextView;
import com.galvovex.product.widget.LineIndicator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TopicActivity extends BaseActivity {
    @Bind(R.id.title_bar_layout)
    RelativeLayout titleBar;
    @Bind(R.id.living_back)
    ImageView imageBack;
    @Bind(R.id.tv_living_title)
    TextView tvTitle;
    @Bind(R.id.vp_news)
    ViewPager vpNews;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;

    /**
     * titles and fragments are parallel lists: entry i of titles labels page i of fragments, and
     * the adapter receives both.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NewsFragmentPagerAdapter pagerAdapter;
    private final int startIndex = 0;
    /**
     * Stays null until the first setupIndicator call, which builds it; later calls only refresh
     * it.
     */
    private CommonNavigator navigator;

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        imageBack.setImageResource(R.drawable.newback);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("我的话题");
        tvTitle.setTextColor(getResources().getColor(R.color.text_color_333));
        // Both lists are cleared before filling, so another call rebuilds the two pages instead of
        // appending two more.
        titles.clear();
        titles.add("参与的话题");
        titles.add("关注的话题");

        fragments.clear();
        fragments.add(createFragment(0));
        fragments.add(createFragment(1));


        setupPager();
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }

    /**
     * Types 0 and 1 each return a new TopicFragment whose arguments hold TOPIC_TYPE equal to the
     * type; any other type returns null.
     */
    public TopicFragment createFragment(int type) {
        switch (type) {
            case 0:
                TopicFragment mTopicFragment = new TopicFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("TOPIC_TYPE", 0);
                mTopicFragment.setArguments(bundle);
                return mTopicFragment;
            case 1:
                TopicFragment mTopicFragment2 = new TopicFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("TOPIC_TYPE", 1);
                mTopicFragment2.setArguments(bundle2);
                return mTopicFragment2;
        }
        return null;
    }

    /**
     * Creates the pager adapter on the first call, otherwise refreshes its data,
     * then sets up the indicator.
     */
    private void setupPager() {
        // The first call creates the adapter on the support fragment manager and attaches it to
        // the pager; later calls hand the new lists to that same adapter.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new NewsFragmentPagerAdapter(this.getSupportFragmentManager(), this.fragments, this.titles);
            this.vpNews.setAdapter(this.pagerAdapter);
        } else {
            this.pagerAdapter.updateData(this.fragments, this.titles);
        }
        // This must run after the branch above, because the tab views read titles from
        // pagerAdapter, which is non-null only from that point.
        setupIndicator();
        this.pagerAdapter.notifyDataSetChanged();
    }

    private void setupIndicator() {
        // When navigator already exists, only the else branch runs, so the colors and the adapter
        // are set just once.
        if (navigator == null) {
            if (isGrayMode) {
                mIndicator.setBackgroundColor(Color.parseColor("#999999"));
            } else {
                mIndicator.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
            navigator = new CommonNavigator(this);
            navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // With the two fragments from initData this gives two tabs.
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView simplePagerTitleView = new AppTypefaceTextView(context);
                    simplePagerTitleView.setText(pagerAdapter.getPageTitle(position));
                    simplePagerTitleView.setTextSize(16);
                    // Normal and selected colors are both white, so only the line indicator shows
                    // which tab is selected.
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));

                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap moves the pager; ViewPagerHelper.bind below carries pager
                            // scrolling back to the strip.
                            vpNews.setCurrentItem(position);
                        }
                    });

                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LineIndicator linePagerIndicator = new LineIndicator(context);
                    linePagerIndicator.setMode(1);
                    linePagerIndicator.setXOffset(-35);
                    linePagerIndicator.setColors(getResources().getColor(R.color.white));
                    // In gray mode this overrides the white color set just above.
                    if (isGrayMode) {
                        linePagerIndicator.setColors(Color.parseColor("#999999"));
                    }
                    return linePagerIndicator;
                }
            });

            // Three or fewer tabs share the full width in adjust mode; more tabs keep their own
            // widths and scroll. Here there are two tabs, so adjust mode is on.
            if (fragments.size() <= 3) {
                navigator.setAdjustMode(true);
            } else {
                navigator.setAdjustMode(false);
            }

            mIndicator.setNavigator(navigator);
            // Links the pager's scroll and selection events to the indicator so both stay in step.
            ViewPagerHelper.bind(mIndicator, vpNews);
        } else {
            // Makes the existing navigator read getCount again and rebuild its tabs from the
            // refreshed data.
            navigator.notifyDataSetChanged();
        }
    }
}
