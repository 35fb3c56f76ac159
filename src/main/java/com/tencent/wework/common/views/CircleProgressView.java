/*
 * Stores a clamped progress and draws a white stroked arc for it; setProgress invalidates, and
 * onDraw sizes the stroke from the current width.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with a load's progress (0 to 100); nothing shows at 0. */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 stores 100, -5 stores 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress <= 0) {
            return;
        }
        // A tenth of the width but at least 2 px: a 100 px view gets a 10 px stroke.
        float stroke = Math.max(2f, getWidth() / 10f);
        mPaint.setStrokeWidth(stroke);
        // Insetting by the full stroke keeps the stroke, centred on the oval's edge, inside the
        // view.
        mBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Starts at 12 o'clock (-90°); progress 25 sweeps 90°.
        canvas.drawArc(mBounds, -90f, 360f * mProgress / 100f, false, mPaint);
    }
}
