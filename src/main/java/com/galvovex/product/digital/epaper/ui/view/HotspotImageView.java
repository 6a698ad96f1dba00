/*
 * Turns article areas from a layout into tappable polygons drawn over a page image that sits
 * inside a ViewPager. setLayout builds one HotspotRegion per mapping entry, and each region turns
 * its percentage points into view pixels through computeLayout, which reads the pager's measured
 * size, scale and clipRect. So pager, scale and computeClipRect must all be set before setLayout.
 * The image gets touches only when a pager calls onTouchEvent directly. That call hit-tests the
 * point, fills the selected region in translucent gray and sends its article id to the handler.
 */
package com.galvovex.product.digital.epaper.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaper.bean.EPaperPerResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 热点图可交互的imageView
 */
@SuppressLint("AppCompatCustomView")
public class HotspotImageView extends ImageView {
    /**
     * Image width divided by height, as computeLayout uses it: below 1 the image is fitted to the
     * pager's height, otherwise to its width.
     */
    public float scale;

    /**
     * One tappable article area, held as a closed polygon Path in view pixels.
     */
    class HotspotRegion {
        private String articleId;
        private Path path;
        private EPaperPerResponse response;

        /**
         * Each mapping entry is "x%,y%", and every part must contain %; the text before it is
         * divided by 100, so "25%,40%" gives 0.25 and 0.4. These pass through the view's shared
         * xRatio/yRatio fields into computeLayout, so regions must be built one at a time. The
         * first point starts the path, later ones add lines, and close joins the last point to the
         * first.
         */
        public HotspotRegion(String articleId, List<String> mapping, EPaperPerResponse response) {
            this.articleId = articleId;
            this.response = response;
            path = new Path();

            String[] pts;
            int nPts = mapping.size();

            for (int i = 0; i < nPts; i++) {
                pts = mapping.get(i).split(",");

                xRatio = new Float(pts[0].substring(0, pts[0].indexOf("%"))) / 100;
                yRatio = new Float(pts[1].substring(0, pts[1].indexOf("%"))) / 100;
                computeLayout();
                if (i == 0) {
                    path.moveTo(drawX, drawY);
                } else {
                    path.lineTo(drawX, drawY);
                }
            }
            path.close();
        }

        public String getArticleId() {
            return articleId;
        }

        public Path getPath() {
            return path;
        }
    }

    private Handler handler;
    private Context context;
    protected Paint paint = new Paint();

    protected RectF tempRect = new RectF();

    /**
     * Keyed by the article id as decimal text, so a repeated id replaces the earlier region.
     */
    private Map<String, HotspotRegion> regions;
    /**
     * computeLayout reads its measured size, so it must be set and measured before setLayout.
     */
    public ViewPager pager;
    /**
     * Holds at most one id after hitTest, and every id must be a key of regions, or onDraw and
     * onTouchEvent get a null region.
     */
    public Set<String> selectedIds;

    /**
     * Scratch values shared by HotspotRegion's constructor and computeLayout: a point as a
     * fraction of the image, and its pixel result.
     */
    private float xRatio;
    private float yRatio;
    private float drawX;
    private float drawY;

    private int scaledWidth;
    private int scaledHeight;

    private int offsetX;
    private int offsetY;

    /**
     * Set by computeClipRect; computeLayout dereferences it on every call.
     */
    private Rect clipRect;
    /**
     * Nothing in this class changes it, so it stays 1.
     */
    private float scaleFactor = 1f;
    private int pagerWidth;
    private int pagerHeight;


    public HotspotImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        regions = new HashMap<>();
        selectedIds = new HashSet<>();
        paint.setStyle(Paint.Style.FILL);
        // Alpha 170 of 255 gives a translucent gray highlight over the image.
        paint.setARGB(170, 144, 144, 144);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (String id : selectedIds) {
            canvas.drawPath(regions.get(id).getPath(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a handler the touch is not hit-tested and is reported as unhandled.
        if (handler != null) {
            hitTest(event);
            if (!selectedIds.isEmpty()) {
                for (String id : selectedIds) {
                    HotspotRegion region = regions.get(id);
                    invalidate();
                    Log.e("onTouchEvent : ", region.getArticleId());
                    // Message what 2000 carries the article id string as obj.
                    handler.obtainMessage(2000, region.getArticleId()).sendToTarget();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Tests each path's bounding rectangle rather than the polygon, so a tap in a corner outside a
     * slanted shape still counts. When bounds overlap, the break keeps the first match in HashMap
     * order, which is unspecified.
     */
    private void hitTest(MotionEvent event) {
        selectedIds.clear();
        for (String id : regions.keySet()) {
            tempRect.setEmpty();
            regions.get(id).getPath().computeBounds(tempRect, true);
            if (tempRect.contains(event.getX(), event.getY())) {
                selectedIds.add(id);
                break;
            }
        }
    }

    public void setLayout(EPaperLayoutResponse.EpaperLayout layout) {
        // A null layout keeps the current regions and selection.
        if (layout == null) {
            return;
        }
        regions.clear();
        selectedIds.clear();

        List<EPaperLayoutResponse.HotLayout> mapping = layout.mapping;
        List<EPaperPerResponse> list = layout.list;
        EPaperLayoutResponse.HotLayout hotLayout = null;
        if (mapping != null) {
            for (int i = 0; i < mapping.size(); i++) {
                // Only logged; findPerResponse matches list entries by id, not by index.
                if (i >= list.size()) {
                    Log.i("View", mapping.get(i).toString());
                }
                if (mapping != null && mapping.size() > 0) {
                    hotLayout = mapping.get(i);
                }
                if (hotLayout != null) {
                    // list must be non-null here, since findPerResponse iterates over it.
                    EPaperPerResponse response = findPerResponse(list, hotLayout.articleID);
                    HotspotRegion region = new HotspotRegion("" + hotLayout.articleID, hotLayout.mapping, response);
                    regions.put("" + hotLayout.articleID, region);
                }
            }
        }
    }

    /**
     * Linear search for the entry whose fileId equals the article id in decimal, so 1234 matches
     * "1234"; returns null when none does.
     */
    private EPaperPerResponse findPerResponse(List<EPaperPerResponse> list, long articleID) {
        for (EPaperPerResponse response : list) {
            if (("" + articleID).equals(response.fileId)) {
                return response;
            }
        }
        return null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Adds 0.5 and truncates to round to whole pixels: 5 dp at density 3 gives 15.5, which
     * truncates to 15.
     */
    private float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp) * density + 0.5f);
    }

    /**
     * Sets drawX/drawY from xRatio/yRatio. With scale 0.6 in an 800x1000 pager, the image is 600
     * wide and centered at offsetX 100, so xRatio 0.5 gives 400 plus 5 dp. With scale 1.6 it is
     * 500 tall at offsetY 250, so yRatio 0.5 gives 500. The full-length axis, and a fitted axis
     * that overflows the pager, subtract clipRect instead of centering.
     */
    public void computeLayout() {

        pagerHeight = pager.getMeasuredHeight();
        pagerWidth = pager.getMeasuredWidth();

        if (scale < 1) {
            scaledWidth = (int) (pagerHeight * scale * scaleFactor);
            if (pagerWidth - scaledWidth > 0) {
                offsetX = (pagerWidth - scaledWidth) / 2;
                drawX = offsetX + scaledWidth * xRatio;
                drawX = drawX + dpToPx(context, 5);
            } else {
                drawX = scaledWidth * xRatio - clipRect.right;
                drawX = drawX + dpToPx(context, 5);
            }
            drawY = pagerHeight * yRatio * scaleFactor - clipRect.bottom;
        } else {
            scaledHeight = (int) (pagerWidth / scale * scaleFactor);
            if (pagerHeight > scaledHeight) {
                offsetY = (pagerHeight - scaledHeight) / 2;
                drawY = offsetY + scaledHeight * yRatio;
            } else {
                drawY = scaledHeight * yRatio - clipRect.bottom;
            }
            drawX = pagerWidth * xRatio * scaleFactor - clipRect.right;
        }
    }

    /**
     * Rect takes left, top, right, bottom, so clipRect.bottom receives the local top, which is
     * -pager.getTop(). computeLayout subtracts it, so with the pager at top 120, points move down
     * by 120.
     */
    public Rect computeClipRect(ViewPager pager) {
        int left = pager.getWidth() - pager.getRight();
        int right = -pager.getLeft();
        int bottom = pager.getHeight() - pager.getBottom();
        int top = -pager.getTop();

        if (left > right) {
            left += right;
            left /= 2;
            right = left;
        }

        if (bottom > top) {
            bottom += top;
            bottom /= 2;
            top = bottom;
        }

        clipRect = new Rect(left, bottom, right, top);
        return clipRect;
    }

    /**
     * Returning false without calling super keeps normal dispatch away from onTouchEvent and hands
     * touches back to the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
