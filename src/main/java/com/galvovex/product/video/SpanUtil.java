/*
 * Turns a title into styled text in which chosen words are drawn as rounded labels. buildSpannable
 * finds the first occurrence of each HighlightSpan's text and covers it with a LabelSpan, a
 * ReplacementSpan that takes over both measuring and drawing of those characters. getSize reserves
 * the text width at the label's own text size plus one radius of padding on each side, and draw
 * paints the frame and then the text inside it. Both methods build their paint the same way, so
 * the reserved width and the drawn width match.
 */
package com.galvovex.product.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.List;

/**
 * Draws marked words of a title (copyright mark, tag name) as small rounded labels.
 */
public class SpanUtil {

    /**
     * A word to mark: its text size (px), text colour, frame colour, corner radius, and whether the
     * frame is filled and/or stroked.
     */
    public static class HighlightSpan {
        final String text;
        final int textSize;
        final int textColor;
        final int frameColor;
        final int radius;
        final boolean fill;
        final boolean stroke;

        public HighlightSpan(String text, int textSize, int textColor, int frameColor, int radius, boolean fill, boolean stroke) {
            this.text = text;
            this.textSize = textSize;
            this.textColor = textColor;
            this.frameColor = frameColor;
            this.radius = radius;
            this.fill = fill;
            this.stroke = stroke;
        }
    }

    public static CharSequence buildSpannable(Context context, String text, List<HighlightSpan> spans) {
        SpannableString result = new SpannableString(text);
        for (HighlightSpan span : spans) {
            if (span.text == null || span.text.length() == 0) {
                continue;
            }
            // Only the first match is marked. A word that is not in the text is skipped, and a
            // word that appears several times is labelled once.
            int start = text.indexOf(span.text);
            if (start >= 0) {
                result.setSpan(new LabelSpan(span), start, start + span.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    private static class LabelSpan extends ReplacementSpan {
        private final HighlightSpan span;

        LabelSpan(HighlightSpan span) {
            this.span = span;
        }

        private Paint labelPaint(Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(span.textSize);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // This is the width reported to the layout. For example, text measuring 40 px with
            // radius 6 reserves 52 px, which matches the frame drawn in draw. The font metrics
            // argument is left untouched, so the line height stays that of the surrounding text.
            return (int) labelPaint(paint).measureText(text, start, end) + span.radius * 2;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = labelPaint(paint);
            float width = p.measureText(text, start, end) + span.radius * 2;
            Paint.FontMetrics metrics = p.getFontMetrics();
            // The frame spans the label font's ascent to descent around the baseline y, so the
            // label sits on the same baseline as the surrounding text.
            RectF frame = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
            Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            framePaint.setColor(span.frameColor);
            // Fill and stroke are independent. With both set, the border is drawn over the filled
            // shape in the same colour; with neither set, only the text shows.
            if (span.fill) {
                framePaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(frame, span.radius, span.radius, framePaint);
            }
            if (span.stroke) {
                framePaint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(frame, span.radius, span.radius, framePaint);
            }
            p.setColor(span.textColor);
            // The text starts one radius in from the frame's left edge, which centres it in the
            // padded width.
            canvas.drawText(text, start, end, x + span.radius, y, p);
        }
    }
}
