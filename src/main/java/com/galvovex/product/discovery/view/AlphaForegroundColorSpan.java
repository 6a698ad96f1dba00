package com.galvovex.product.discovery.view;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * Foreground color span whose drawn alpha comes from the alpha field instead of the color's own
 * alpha.
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {

    private float alpha = 1f;

    public AlphaForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Alpha is written after the parent's data, so any reader must read it in the same order.
        dest.writeFloat(alpha);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(computeAlphaColor());
    }

    /**
     * Keeps the RGB of the span color and swaps in alpha scaled to 0..255; for example 0.5 gives
     * 127. alpha starts at 1, so the text is opaque until it is set.
     */
    private int computeAlphaColor() {
        int alphaColor = getForegroundColor();
        int originalRed = Color.red(alphaColor);
        int originalGreen = Color.green(alphaColor);
        int originalBlue = Color.blue(alphaColor);
        int alphaValue = (int) (alpha * 255);
        return Color.argb(alphaValue, originalRed, originalGreen, originalBlue);
    }
}
