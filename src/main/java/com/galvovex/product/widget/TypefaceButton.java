package com.galvovex.product.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.galvovex.product.ReaderApplication;

/**
 * Button that shows its text in the application's typeface (ReaderApplication.getTypeface()).
 */
public class TypefaceButton extends Button {

    public TypefaceButton(Context context) {
        super(context);
        applyAppTypeface();
    }

    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppTypeface();
    }

    public TypefaceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAppTypeface();
    }

    private void applyAppTypeface() {
        // The layout editor has no application instance.
        if (isInEditMode() || ReaderApplication.getInstance() == null) {
            return;
        }
        Typeface typeface = ReaderApplication.getInstance().getTypeface();
        if (typeface != null) {
            // Keeps a bold or italic textStyle given in the layout.
            Typeface current = getTypeface();
            setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        }
    }
}
