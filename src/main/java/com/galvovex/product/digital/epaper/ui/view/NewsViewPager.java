/*
 * Pages content while claiming every touch and turning near-still gestures into taps. An ACTION_UP
 * within 10 pixels of its ACTION_DOWN on both axes is forwarded to the HotspotImageView given to
 * setImageView, which must be set first. Other gestures go to normal ViewPager handling.
 */
package com.galvovex.product.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.StringUtils2;

public class NewsViewPager extends ViewPager {

    PointF downPoint = new PointF();
    PointF upPoint = new PointF();
    private HotspotImageView hotspotView;

    public NewsViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // upPoint follows every event; downPoint changes only on ACTION_DOWN.
        upPoint.x = ev.getX();
        upPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }
        int action = ev.getAction();
        // Moving 9 px in x and 3 in y counts as a tap, while 10 in either does not; a tap's up
        // never reaches super.onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(downPoint.x - upPoint.x) < 10
                && Math.abs(downPoint.y - upPoint.y) < 10) {
            forwardTap(ev);
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void forwardTap(MotionEvent e) {
        hotspotView.onTouchEvent(e);
    }

    public void setImageView(HotspotImageView imageView) {
        // Clears the previous image's highlight before switching targets.
        if (hotspotView != null) {
            hotspotView.selectedIds.clear();
            hotspotView.invalidate();
        }

        if (ReaderApplication.getInstance().specialConfig.getTurnGray() == 1) {
        }

        String themeColor = ReaderApplication.getInstance().uiConfig.getThemeColor();
        if (StringUtils2.isEmpty(themeColor)) {
            themeColor = "#D24844";
        }
        themeColor.length();
        hotspotView = imageView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches, including those over child views, to this
        // onTouchEvent.
        return true;
    }
}
