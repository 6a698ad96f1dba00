// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
// A filled round box around the selected tab's text that slides along while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private int verticalPadding;
    private int horizontalPadding;
    private int fillColor;
    private List<PositionData> positions;
    private int position;
    private float positionOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public WrapPagerIndicator(Context context) {
        super(context);
        verticalPadding = UIUtil.dip2px(context, 6);
        horizontalPadding = UIUtil.dip2px(context, 10);
    }

    /** Drawn over the titles: as high as its frame makes it, not as high as the screen. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /**
     * In the library onPageSelected does nothing. This stub jumps the box straight to the selected
     * tab and clears the scroll offset.
     */
    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        this.positions = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        int last = positions.size() - 1;
        // Out-of-range positions are clamped to the first or last tab, so the box stops at the
        // ends, where the library extrapolates a tab beyond the edge.
        PositionData c = positions.get(Math.min(Math.max(position, 0), last));
        PositionData n = positions.get(Math.min(Math.max(position + 1, 0), last));
        float f = positionOffset;
        rect.set(c.mContentLeft - horizontalPadding + (n.mContentLeft - c.mContentLeft) * f,
                c.mContentTop - verticalPadding + (n.mContentTop - c.mContentTop) * f,
                c.mContentRight + horizontalPadding + (n.mContentRight - c.mContentRight) * f,
                c.mContentBottom + verticalPadding + (n.mContentBottom - c.mContentBottom) * f);
        paint.setColor(fillColor);
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
