/*
 * Gives a DirectionalViewPager the same tap handling as NewsViewPager. It intercepts every touch,
 * forwards an up within 10 pixels of the down on both axes to the HotspotImageView from
 * setImageView, and pages normally otherwise.
 */
package com.galvovex.product.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.galvovex.product.view.DirectionalViewPager;

public class VerticleNewsViewPager extends DirectionalViewPager {

    PointF downPoint = new PointF();
    PointF upPoint = new PointF();
    private HotspotImageView hotspotView;

    public VerticleNewsViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        upPoint.x = ev.getX();
        upPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }
        int action = ev.getAction();
        // Under 10 px on both axes counts as a tap, and that up is kept from super.onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(downPoint.x - upPoint.x) < 10
                && Math.abs(downPoint.y - upPoint.y) < 10) {
            forwardTap(ev);
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void forwardTap(MotionEvent e) {
        // Throws if setImageView has not been called yet.
        hotspotView.onTouchEvent(e);
    }

    public void setImageView(HotspotImageView imageView) {
        // Removes the previous image's highlight before switching.
        if (hotspotView != null) {
            hotspotView.selectedIds.clear();
            hotspotView.invalidate();

        }
        hotspotView = imageView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
