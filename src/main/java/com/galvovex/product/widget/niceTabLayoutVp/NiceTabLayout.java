/*
 * Builds one TypefaceTextView per adapter page inside a single horizontal LinearLayout held by the
 * scroll view, and listens to the ViewPager to track the selected position. That index drives both
 * the text colours set in updateColors and the underline that onDraw puts beneath the tab. A page
 * change also scrolls the strip to centre its tab. setViewPager rebuilds the tabs from the
 * adapter. The colorizer and the indicator may be set before or after it, since each setter
 * recolours or redraws.
 */
package com.galvovex.product.widget.niceTabLayoutVp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.widget.TypefaceTextView;

/**
 * Scrollable tab strip for a ViewPager: one tab per page title, coloured by the TabColorizer
 * (selected / normal), with an underline under the current tab when the indicator is shown.
 */
public class NiceTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Colours of a tab, by position. */
    public interface TabColorizer {
        int getNormalColor(int position);

        int getSelectedColor(int position);
    }

    /** Pager adapters that give an icon per page. */
    public interface TabIconProvider {
        int getPageIconResId(int position);
    }

    /**
     * Child i is the tab for page i; updateColors and onDraw rely on this when indexing and
     * casting to TextView.
     */
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private TabColorizer tabColorizer;
    private boolean showIndicator;
    /**
     * Index of the current page; it can exceed the tab count, so onDraw and onPageSelected check
     * it against the child count.
     */
    private int selected;

    public NiceTabLayout(Context context) {
        this(context, null);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when its tabs are narrower than the view.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator would never be drawn.
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops its page changes from moving this strip's
        // selection.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page, so colours and underline are right before any page
        // change.
        selected = viewPager.getCurrentItem();
        populateTabs();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        invalidate();
    }

    public void setTabColorize(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        updateColors();
    }

    private void populateTabs() {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the strip stays empty and onDraw draws no underline.
        if (adapter == null) {
            return;
        }
        // 12 dp of side padding; on a density 2 screen this is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy for the click listener, so each tab opens its own page.
            final int position = i;
            TextView tab = new TypefaceTextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateColors();
    }

    private void updateColors() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            // Without a colorizer the tabs keep their default text colour.
            if (tabColorizer != null) {
                tab.setTextColor(i == selected ? tabColorizer.getSelectedColor(i) : tabColorizer.getNormalColor(i));
            }
        }
        // Redraws so the underline follows the new selection.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No underline when it is hidden or when the selected page has no tab.
        if (!showIndicator || selected >= tabStrip.getChildCount()) {
            return;
        }
        View tab = tabStrip.getChildAt(selected);
        // Falls back to dark gray when no colorizer is set.
        indicatorPaint.setColor(tabColorizer != null ? tabColorizer.getSelectedColor(selected) : Color.DKGRAY);
        float thickness = 2 * getResources().getDisplayMetrics().density;
        // The bar spans the tab's left and right edges and fills the bottom 2 dp; on a density 3
        // screen it is 6 px thick.
        canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        updateColors();
        if (position < tabStrip.getChildCount()) {
            View tab = tabStrip.getChildAt(position);
            // Centres the tab: in a 1080 px wide view, a 200 px tab at left 1500 gives 1500 - 440
            // = 1060; smoothScrollTo clamps the value to the scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
