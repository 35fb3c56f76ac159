/* Stand-in for the mini-program SDK's span (no registry serves it): draws its text on a rounded, filled rectangle. */
package com.tencent.mm.plugin.appbrand.widget.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class SimpleRoundRectBackgroundSpan extends ReplacementSpan {
    private final String text;
    private final int paddingH;
    private final int marginLeft;
    private final int textSize;
    private final int textColor;
    private final int backgroundColor;
    private final int radius;

    public SimpleRoundRectBackgroundSpan(String text, int paddingH, int marginLeft, int textSize, int textColor,
            int backgroundColor, int radius) {
        this.text = text;
        this.paddingH = paddingH;
        this.marginLeft = marginLeft;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.radius = radius;
    }

    private Paint tagPaint(Paint base) {
        Paint paint = new Paint(base);
        paint.setTextSize(textSize);
        return paint;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        return marginLeft + (int) tagPaint(paint).measureText(text) + 2 * paddingH;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        Paint tag = tagPaint(paint);
        float width = tag.measureText(text) + 2 * paddingH;
        Paint.FontMetrics fm = tag.getFontMetrics();
        float height = fm.descent - fm.ascent;
        float left = x + marginLeft;
        float rectTop = y + fm.ascent;
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(left, rectTop, left + width, rectTop + height), radius, radius, bg);
        tag.setColor(textColor);
        canvas.drawText(text, left + paddingH, y, tag);
    }
}
