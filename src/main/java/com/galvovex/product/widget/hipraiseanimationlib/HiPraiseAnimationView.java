/*
 * Keeps a list of icons in flight that onDraw moves forward by the real time since the previous
 * frame. Each icon's position and alpha are worked out from its progress, and icons that reach the
 * end are dropped. drawPraise and resume reset the frame clock, so time spent idle or paused is
 * not counted. onDraw asks for another frame only while icons remain and the view is not paused.
 * Listeners are called after the draw loop, so a listener that starts another praise does not add
 * to the list while it is being iterated.
 */
package com.galvovex.product.widget.hipraiseanimationlib;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Praise burst: each drawPraise sends one icon floating up from the bottom centre with a sideways
 * sway, fading out; when an icon has gone, its drawer's listener is told. pause freezes the icons,
 * resume lets them go on.
 */
public class HiPraiseAnimationView extends View {

    /**
     * Time an icon takes to go from bottom to top; progress is elapsed / FLIGHT_MS, so 750 ms in
     * gives 0.5.
     */
    private static final long FLIGHT_MS = 1500;

    private static class Flight {
        final HiPraiseDrawer drawer;
        /**
         * Random value in [-1, 1) that sets how far the icon drifts and to which side; 0 keeps it
         * on the centre line.
         */
        final float sway;
        /**
         * Sum of the per-frame steps, so frames drawn while paused add nothing.
         */
        long elapsed;

        Flight(HiPraiseDrawer drawer, float sway) {
            this.drawer = drawer;
            this.sway = sway;
        }
    }

    private final List<Flight> flights = new ArrayList<Flight>();
    private final Random random = new Random();
    private boolean paused;
    /**
     * Uptime of the last frame or of the last reset; the next step is measured from it.
     */
    private long lastFrame;

    public HiPraiseAnimationView(Context context) {
        super(context);
    }

    public HiPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawPraise(HiPraiseDrawer drawer) {
        if (drawer == null || drawer.bitmap == null) {
            return;
        }
        flights.add(new Flight(drawer, random.nextFloat() * 2 - 1));
        // Resets the clock so that, after an idle spell, the gap since the last frame is not added
        // to the icons.
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        // Starting from now keeps the paused interval out of every icon's elapsed time; invalidate
        // restarts the frame loop that onDraw stopped while paused.
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // While paused the step is 0, so the icons are redrawn where they are but do not move.
        long step = paused ? 0 : now - lastFrame;
        lastFrame = now;
        List<HiPraiseListener> finished = new ArrayList<HiPraiseListener>();
        Iterator<Flight> it = flights.iterator();
        while (it.hasNext()) {
            Flight flight = it.next();
            flight.elapsed += step;
            float progress = Math.min(1f, flight.elapsed / (float) FLIGHT_MS);
            if (progress >= 1f) {
                it.remove();
                if (flight.drawer.listener != null) {
                    finished.add(flight.drawer.listener);
                }
                continue;
            }
            int bw = flight.drawer.bitmap.getWidth();
            int bh = flight.drawer.bitmap.getHeight();
            // With sway 1 in a 400 px wide view at progress 0.5, the sine is 1 and the icon sits
            // 100 px right of centre; at progress 0 the sine is 0, so each icon starts on the
            // centre line.
            float x = (getWidth() - bw) / 2f + flight.sway * getWidth() / 4f * (float) Math.sin(progress * Math.PI);
            // At progress 0 the icon's bottom touches the view's bottom; y falls to 0 as progress
            // nears 1.
            float y = (getHeight() - bh) * (1f - progress);
            // Alpha falls linearly, from 255 at the start to 127 halfway.
            flight.drawer.paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawBitmap(flight.drawer.bitmap, x, y, flight.drawer.paint);
        }
        // With no icons, or while paused, no further frame is asked for until drawPraise or resume
        // invalidates.
        if (!flights.isEmpty() && !paused) {
            postInvalidateOnAnimation();
        }
        for (HiPraiseListener listener : finished) {
            listener.onComplete();
        }
    }
}
