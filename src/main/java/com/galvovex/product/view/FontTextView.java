/*
 * Draws the TextView's text itself, line by line, reusing the line breaks of the superclass's
 * Layout but never calling super.onDraw. onDraw walks the layout lines and moves a shared
 * baselineY down by a computed line height for each one. A line that is not the last and does not
 * end in a newline goes to drawJustifiedLine, which draws it one character at a time with extra
 * space after each character so it spreads to the measured width. Paragraph ends and the last line
 * are drawn left-aligned at x = 0.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class FontTextView extends TypefaceTextViewInCircle {

    /**
     * Both are set by onDraw before any line is drawn and read by drawJustifiedLine, so they hold
     * meaningful values only during a draw pass.
     */
    private int baselineY, measuredWidth;


    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colour and drawable state are copied from the view's current state by hand, since
        // super.onDraw, which would apply them, is not called.
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();

        String text = getText().toString();

        // The first baseline sits one text size below the top of the view, and padding is not
        // added.
        baselineY = 0;
        baselineY += getTextSize();

        Layout layout = getLayout();
        if (null == layout) {
            return;
        }

        // Line height is the font's ascent-to-descent span rounded up, then scaled by the layout's
        // spacing multiplier plus spacing add and truncated. A span of 37.3 with multiplier 1.2
        // and add 0 gives 38, then 45.
        Paint.FontMetrics fm = paint.getFontMetrics();
        int lineHeight = (int) Math.ceil((fm.descent - fm.ascent));
        lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout
                .getSpacingAdd());

        for (int lineNo = 0; lineNo < layout.getLineCount(); lineNo++) {
            int lineStart = layout.getLineStart(lineNo);
            int lineEnd = layout.getLineEnd(lineNo);
            // This is the width of the whole line, including any leading spaces, and
            // drawJustifiedLine spreads the gap between it and the view width.
            float width = StaticLayout.getDesiredWidth(text, lineStart,
                    lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            if (lineNo < layout.getLineCount() - 1) {
                if (isSoftWrapped(line)) {
                    // 软换行，需要两端对齐
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    // 段落结尾，默认左对齐
                    canvas.drawText(line, 0, baselineY, paint);
                }
            } else {
                // 最后一行，不能两端对齐，只能左对齐
                canvas.drawText(line, 0, baselineY, paint);
            }
            baselineY += lineHeight;
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line,
                                   float width) {
        float start = 0;
        // An indented line is drawn with two plain spaces, then those two spaces are dropped from
        // the line.
        if (hasIndent(lineStart, line)) {
            // 需要缩进
            String indent = "  ";
            canvas.drawText(indent, 0, baselineY, getPaint());
            start += StaticLayout.getDesiredWidth(indent, getPaint());
            line = line.substring(2);
        }
        int intervalCount = line.length() - 1;
        int recoveryCount = 0;
        /*
         * 行首两个全角空格先整体绘制，不参与两端对齐
         */
        String endingSpace = "\u3000\u3000";
        if ((line.length() > 2) && (line.charAt(0) == endingSpace.charAt(0))
                && (line.charAt(1) == endingSpace.charAt(1))) {
            endingSpace = line.substring(0, 2);
            canvas.drawText(endingSpace, start, baselineY, getPaint());
            start += StaticLayout.getDesiredWidth(endingSpace, getPaint());
            recoveryCount = 2;
        }
        float interval = (measuredWidth - width)
                / (float) intervalCount;
        for (int i = 0 + recoveryCount; i < line.length(); ++i) {
            String letter = String.valueOf(line.charAt(i));
            float temp = StaticLayout.getDesiredWidth(letter, getPaint());
            canvas.drawText(letter, start, baselineY, getPaint());
            start += (temp + interval);
        }
    }

    private boolean hasIndent(int lineStart, String line) {
        return (line.length() > 3) && (line.charAt(0) == ' ')
                && (line.charAt(1) == ' ');
    }

    /**
     * A line not ending in '\n' was broken by wrapping and gets justified. A null or empty line
     * counts as a paragraph end.
     */
    private boolean isSoftWrapped(String line) {
        if ((null == line) || (line.length() == 0)) {
            return false;
        }
        return (line.charAt(line.length() - 1) != '\n');
    }

}
