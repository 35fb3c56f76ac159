/*
 * ImageView that paints watermark text over whatever the ImageView itself draws, handing the text
 * layout to SuperListView.WaterMarks along with this view's size. setWaterMaskSeq stores the text
 * and asks for a redraw; the paint is a faint, mostly transparent black at 14 sp.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A transparent view laid over a screen that draws the corp's watermark text across it. */
public class WaterMaskImageView extends ImageView {
    private String mWaterMask;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x14000000);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setWaterMaskSeq(String text) {
        mWaterMask = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SuperListView.WaterMarks.draw(canvas, mWaterMask, mPaint, getWidth(), getHeight());
    }
}
