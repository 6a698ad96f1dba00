/*
 * Connects NewsViewPagerFragment's annotated view fields and its click handler to an inflated
 * layout, using the ButterKnife finder. bind looks up each view by resource id in the given
 * source, casts it to the field's declared type and assigns it to the target. For the six views
 * that can be clicked, it also attaches a listener that forwards the click to target.onClick.
 * unbind sets every field that bind assigned back to null, so bind must run before the fragment
 * reads any of them.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * ButterKnife finds this binder by appending $$ViewBinder to the fragment's class name, so the
 * class name must stay in step with NewsViewPagerFragment. T may be that fragment or any subclass,
 * and bind writes straight into its package-visible fields.
 */
public class NewsViewPagerFragment$$ViewBinder<T extends NewsViewPagerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for views, and the finder decides how to search it. Each
     * findRequiredView call fails with an exception when the id is absent, and each castView call
     * fails when the view has a different type. The quoted description string is what appears in
     * that exception's message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Both the lookup and the cast take the same description, so a failure at either step
        // names the field that could not be bound.
        target.vpNews = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'"), R.id.vp_news, "field 'vpNews'");
        target.mIndicator = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.main_column_indicator, "field 'mIndicator'"), R.id.main_column_indicator, "field 'mIndicator'");
        // Clickable views are looked up once into a local variable, because that same instance is
        // cast into the field and then given the listener. The description names both the field
        // and the method, so a missing id points at both.
        View view1 = (View) finder.findRequiredView(source, R.id.rl_news_subcribe, "field 'rl_news_subcribe' and method 'onClick'");
        target.rl_news_subcribe = (RelativeLayout) finder.castView(view1, R.id.rl_news_subcribe, "field 'rl_news_subcribe'");
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such
        // listeners and sets it again on a later main-thread post. A second tap on any of these
        // views in the same frame is therefore dropped, which keeps a double tap from opening the
        // popup or a screen twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                // All six listeners call the same target.onClick, which branches on the view id. A
                // new clickable view therefore also needs its own case in that switch.
                target.onClick(view1);
            }
        });
        target.frame_news_sub = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_news_sub, "field 'frame_news_sub'"), R.id.frame_news_sub, "field 'frame_news_sub'");
        View view2 = (View) finder.findRequiredView(source, R.id.home_column_right, "field 'columnBarRightBtn' and method 'onClick'");
        target.columnBarRightBtn = (ImageView) finder.castView(view2, R.id.home_column_right, "field 'columnBarRightBtn'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        target.newsSubcribe = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_news_subcribe, "field 'newsSubcribe'"), R.id.iv_news_subcribe, "field 'newsSubcribe'");
        target.column_bar_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.column_bar_layout, "field 'column_bar_layout'"), R.id.column_bar_layout, "field 'column_bar_layout'");
        target.home_toolbar_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'home_toolbar_layout'"), R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
        // popwindow_anchor, columnBarLeftLayout, homeColumnLeftReddoc, home_mainview_split,
        // homeTopLeftLayout and line_divider are declared as plain View fields, so they need no
        // castView step.
        target.popwindow_anchor = (View) finder.findRequiredView(source, R.id.popwindow_anchor, "field 'popwindow_anchor'");
        target.columnRedDot = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.column_red_dot, "field 'columnRedDot'"), R.id.column_red_dot, "field 'columnRedDot'");
        target.columnBarLeftLayout = (View) finder.findRequiredView(source, R.id.home_column_left_layout, "field 'columnBarLeftLayout'");
        View view3 = (View) finder.findRequiredView(source, R.id.home_column_left, "field 'columnBarLeftBtn' and method 'onClick'");
        target.columnBarLeftBtn = (ImageView) finder.castView(view3, R.id.home_column_left, "field 'columnBarLeftBtn'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                target.onClick(view3);
            }
        });
        target.homeColumnLeftReddoc = (View) finder.findRequiredView(source, R.id.home_column_left_reddoc, "field 'homeColumnLeftReddoc'");
        View view4 = (View) finder.findRequiredView(source, R.id.home_top_left, "field 'homeTopLeftBtn' and method 'onClick'");
        target.homeTopLeftBtn = (ImageView) finder.castView(view4, R.id.home_top_left, "field 'homeTopLeftBtn'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                target.onClick(view4);
            }
        });
        target.homeTopLeftReddoc = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'"), R.id.home_top_left_reddoc, "field 'homeTopLeftReddoc'");
        target.home_mainview_split = (View) finder.findRequiredView(source, R.id.home_mainview_split, "field 'home_mainview_split'");
        target.home_toolbar_all_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_toolbar_all_layout, "field 'home_toolbar_all_layout'"), R.id.home_toolbar_all_layout, "field 'home_toolbar_all_layout'");
        target.tv_home_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tv_home_title'"), R.id.tv_home_title, "field 'tv_home_title'");
        target.img_home_title = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_home_title, "field 'img_home_title'"), R.id.img_home_title, "field 'img_home_title'");
        View view5 = (View) finder.findRequiredView(source, R.id.logo_left_search_lay, "field 'logo_left_search_lay' and method 'onClick'");
        target.logo_left_search_lay = (LinearLayout) finder.castView(view5, R.id.logo_left_search_lay, "field 'logo_left_search_lay'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.onClick(view5);
            }
        });
        target.homeTopLeftLayout = (View) finder.findRequiredView(source, R.id.home_top_left_layout, "field 'homeTopLeftLayout'");
        View view6 = (View) finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn' and method 'onClick'");
        target.homeTopRightBtn = (ImageView) finder.castView(view6, R.id.home_top_right, "field 'homeTopRightBtn'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view6) {
                target.onClick(view6);
            }
        });
        target.top_right_search_icon_layout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_right_search_icon_layout, "field 'top_right_search_icon_layout'"), R.id.top_right_search_icon_layout, "field 'top_right_search_icon_layout'");
        target.other_tool_bar_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.other_tool_bar_layout, "field 'other_tool_bar_layout'"), R.id.other_tool_bar_layout, "field 'other_tool_bar_layout'");
        target.other_title = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.other_title, "field 'other_title'"), R.id.other_title, "field 'other_title'");
        target.one_column_top_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.one_column_top_layout, "field 'one_column_top_layout'"), R.id.one_column_top_layout, "field 'one_column_top_layout'");
        target.home_top_right_reddoc = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_top_right_reddoc, "field 'home_top_right_reddoc'"), R.id.home_top_right_reddoc, "field 'home_top_right_reddoc'");
        target.one_column_top_title = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.one_column_top_title, "field 'one_column_top_title'"), R.id.one_column_top_title, "field 'one_column_top_title'");
        // The field line_divider is bound to the layout id line, not to an id that matches its
        // name.
        target.line_divider = (View) finder.findRequiredView(source, R.id.line, "field 'line_divider'");
        target.layout_content_viewpager = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_content_viewpager, "field 'layout_content_viewpager'"), R.id.layout_content_viewpager, "field 'layout_content_viewpager'");
    }

    /**
     * Clears each of the 30 fields that bind set, so after this the target's code must not touch
     * them without a null check. The click listeners set in bind are not removed here, so the
     * views keep their reference to the target.
     */
    @Override
    public void unbind(T target) {
        target.vpNews = null;
        target.mIndicator = null;
        target.rl_news_subcribe = null;
        target.frame_news_sub = null;
        target.columnBarRightBtn = null;
        target.newsSubcribe = null;
        target.column_bar_layout = null;
        target.home_toolbar_layout = null;
        target.popwindow_anchor = null;
        target.columnRedDot = null;
        target.columnBarLeftLayout = null;
        target.columnBarLeftBtn = null;
        target.homeColumnLeftReddoc = null;
        target.homeTopLeftBtn = null;
        target.homeTopLeftReddoc = null;
        target.home_mainview_split = null;
        target.home_toolbar_all_layout = null;
        target.tv_home_title = null;
        target.img_home_title = null;
        target.logo_left_search_lay = null;
        target.homeTopLeftLayout = null;
        target.homeTopRightBtn = null;
        target.top_right_search_icon_layout = null;
        target.other_tool_bar_layout = null;
        target.other_title = null;
        target.one_column_top_layout = null;
        target.home_top_right_reddoc = null;
        target.one_column_top_title = null;
        target.line_divider = null;
        target.layout_content_viewpager = null;
    }
}
