/*
 * A RelativeLayout that creates its own ViewPager to fill its area and forces its height to width
 * divided by ratio. One Runnable, posted on a main-thread Handler, advances a page and then
 * reposts itself. scheduleNext removes any pending post before posting, so at most one is queued,
 * and it posts only while auto is on and the view is attached. A touch down cancels the turn, and
 * a touch up or cancel restarts the delay.
 */
package com.galvovex.product.widget.RollViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Banner pager: a ViewPager whose height is its width divided by the ratio (width:height), which
 * turns to the next page every few seconds while auto play is on (the default) and the user is not
 * touching it.
 */
public class RollPagerView extends RelativeLayout {

    /**
     * The delay between page turns, also counted anew after a touch ends.
     */
    private static final long AUTO_DELAY_MS = 4000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Width-to-height ratio: 1.78 on a 1080px-wide view gives a height of 606. Zero or negative
     * leaves the parent's height spec unchanged.
     */
    private double ratio = 1.78;
    private boolean auto = true;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // With one page or none it only reschedules.
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Wraps to page 0 after the last page.
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
            }
            // Reposting itself keeps the rotation going without a separate timer.
            scheduleNext();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            // Starts in the middle of the looped range so the user can swipe both ways.
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            int count = adapter.getCount();
            // With 5 real pages looped 1000 times, count is 5000 and middle is 2500. Subtracting
            // 2500 % 5 = 0 starts at 2500, which shows real page 0.
            if (real > 0 && count > real) {
                int middle = count / 2;
                // false jumps there without a scroll animation.
                viewPager.setCurrentItem(middle - middle % real, false);
            }
        }
        // Restarts the delay, so the first turn comes a full interval after the new adapter is
        // set.
        scheduleNext();
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
        scheduleNext();
    }

    private void scheduleNext() {
        handler.removeCallbacks(nextPage);
        // Before attachment nothing is posted; onAttachedToWindow schedules the turn then.
        if (auto && isAttachedToWindow()) {
            handler.postDelayed(nextPage, AUTO_DELAY_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(nextPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleNext();
        }
        // Timer handling happens before the pager sees the event, and this method never consumes
        // events itself.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn, so no page changes run for a detached view.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height comes from the width spec's size, and the parent's height spec is
            // ignored.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
