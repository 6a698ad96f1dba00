/*
 * Background view that cross-fades between pictures while a pager is swiped. The owner sets the
 * drawable list, the current page index and a progress fraction. onDraw paints the current picture
 * fully opaque and the next one on top, with alpha proportional to the fraction. The setters do
 * not invalidate, so the owner has to request a redraw after changing them.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen background of the help pager: draws the picture of the current page and fades in
 * the next one as the pager scrolls (mDegree 0..1 between mPosition and mPosition + 1).
 */
public class ActivityBackgroundImage extends View {

    private List<Drawable> mDrawableLists = new ArrayList<Drawable>();
    private int mPosition;
    private float mDegree;

    public ActivityBackgroundImage(Context context) {
        super(context);
    }

    public ActivityBackgroundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmDrawableLists(List<Drawable> drawables) {
        mDrawableLists = drawables;
    }

    public void setmPosition(int position) {
        mPosition = position;
    }

    public void setmDegree(float degree) {
        mDegree = degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A missing list or an index outside it draws nothing and leaves the view blank.
        if (mDrawableLists == null || mPosition < 0 || mPosition >= mDrawableLists.size()) {
            return;
        }
        drawLayer(canvas, mDrawableLists.get(mPosition), 255);
        if (mPosition + 1 < mDrawableLists.size() && mDegree > 0) {
            // For example, degree 0.4 gives alpha 102. On the last page there is no next picture,
            // so only the current one is drawn.
            drawLayer(canvas, mDrawableLists.get(mPosition + 1), (int) (mDegree * 255));
        }
    }

    private void drawLayer(Canvas canvas, Drawable drawable, int alpha) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        // Alpha is set again on every draw, so a picture that was faded as the next layer is fully
        // opaque once it becomes the current one.
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
