/*
 * Builds GradientDrawable fills and outlines from colours or state lists, tints drawables and
 * makes a grayscale colour filter. Before Lollipop, GradientDrawable accepts only a single colour,
 * so state lists collapse to their default colour there and state-dependent colours are lost. The
 * int overloads wrap each colour in a one-colour ColorStateList and delegate to the state-list
 * versions.
 */
package com.galvovex.product.util;

import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    public static Drawable createSolidDrawable(ColorStateList stateList){
        GradientDrawable drawable = new GradientDrawable();
        // An oval drawn in non-square bounds becomes an ellipse, not a circle.
        drawable.setShape(GradientDrawable.OVAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setColor(stateList);
        } else {
            drawable.setColor(stateList.getDefaultColor());
        }
        return drawable;
    }

    public static Drawable createSolidDrawable(int color){
        ColorStateList stateList = ColorStateList.valueOf(color);
        return createSolidDrawable(stateList);
    }

    public static Drawable createStrokedDrawable(ColorStateList stateList, ColorStateList strokeColors, int strokeWith, float dasWidth, float dasGap, float cornerRadius){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius applies equally to all four corners.
        drawable.setCornerRadius(cornerRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setColor(stateList);
            // A dash width of zero draws a solid stroke. strokeWith is the stroke width in pixels.
            drawable.setStroke(strokeWith, strokeColors, dasWidth, dasGap);
        } else {
            drawable.setColor(stateList.getDefaultColor());
            drawable.setStroke(strokeWith, strokeColors.getDefaultColor(), dasWidth, dasGap);
        }
        return drawable;
    }



    public static Drawable createStrokedDrawable(int solidColors, int stokeColors, int strokeWidth, float dashWidth, float dashGap, float cornerRadius){
        ColorStateList solidColorState = ColorStateList.valueOf(solidColors);
        ColorStateList stokeColor = ColorStateList.valueOf(stokeColors);
        return createStrokedDrawable(solidColorState, stokeColor, strokeWidth, dashWidth, dashGap, cornerRadius);
    }


    /**
     * Tints a separate mutated copy, so other users of the same source drawable keep their colour.
     * The returned drawable, not the argument, carries the tint.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable warpDrawable = wrapDrawable(drawable);
        DrawableCompat.setTint(warpDrawable, color);
        return warpDrawable;
    }

    public static ColorMatrixColorFilter createGrayscaleFilter(){
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to a gray of matching luminance.
        matrix.setSaturation(0.0f);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * The copy comes from the constant state when one exists, and wrap plus mutate then give the
     * result its own state. A drawable without a constant state is wrapped as is.
     */
    private static Drawable wrapDrawable(Drawable drawable) {
        Drawable.ConstantState state =  drawable.getConstantState();
        if (state != null){
            drawable = state.newDrawable();
        }
        drawable = DrawableCompat.wrap(drawable).mutate();
        return drawable;
    }

}
