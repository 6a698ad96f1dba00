/*
 * A text view whose setType maps a type code to a colour resource. That colour goes to both the
 * text and a new rounded outline background. The view keeps its default look until setType is
 * called.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.galvovex.product.R;

/**
 * Small outlined label on list items (ad, special, live, question state). setType picks the
 * colour: 101 ad / replied, 102 open, 103 closed, anything else (200) the highlight colour.
 */
public class TagTextView extends TypefaceTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        int colorRes;
        // Only 101, 102 and 103 have their own colours; every other code falls to the highlight
        // colour.
        switch (type) {
            case 101:
                colorRes = R.color.tag_type_ad;
                break;
            case 102:
                colorRes = R.color.tag_type_open;
                break;
            case 103:
                colorRes = R.color.tag_type_closed;
                break;
            default:
                colorRes = R.color.tag_type_highlight;
                break;
        }
        int color = getResources().getColor(colorRes);
        setTextColor(color);
        GradientDrawable border = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        border.setCornerRadius(2 * density);
        // The stroke is half a density unit, rounded down but never below 1px. Density 3 gives 1
        // (1.5 truncated), and density 1 gives max(1, 0) = 1.
        border.setStroke(Math.max(1, (int) (0.5f * density)), color);
        // A new drawable on each call replaces any background, including one set in the layout.
        setBackgroundDrawable(border);
    }
}
