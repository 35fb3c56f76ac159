/*
 * A RecyclerView that paints a repeated tilted watermark text after drawing itself, using the
 * shared helper from SuperListView with its own paint.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A list that draws the corp's watermark text over its rows (none once it is given null). */
public class SuperRecyclerView extends RecyclerView {
    private CharSequence waterMask;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 14sp converted with the scaled density, so it follows the user's font
        // scale.
        paint.setColor(0x14000000);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setWaterMask(CharSequence text) {
        waterMask = text;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so the text lies over the rows; empty text or a zero size draws
        // nothing.
        SuperListView.WaterMarks.draw(canvas, waterMask, paint, getWidth(), getHeight());
    }
}
