/*
 * Draws a progress indicator in three layers on each frame: a translucent filled disc, a ring
 * track inside it, and a white arc over the ring, clockwise from the top. setMax and setProgress
 * clamp and invalidate, and onDraw sizes every layer from the view's smaller half-dimension.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar of three circles: a dim disc behind, a ring track, and the arc of the part done
 * (progress / max, clockwise from the top).
 */
public class RoundProgressBarThreeCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBarThreeCircle(Context context) {
        super(context);
    }

    public RoundProgressBarThreeCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /** The part done, kept within 0..max. */
    public void setProgress(int progress) {
        // Clamped against the current max, so set max before progress: with the default 100,
        // progress 150 becomes 100 and a later setMax(200) does not raise it.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Stroke is an eighth of the radius but at least 2px: radius 80 gives stroke 10 and a ring
        // radius of 70.
        float stroke = Math.max(2f, radius / 8f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x66FFFFFF);
        // Pulling the ring in by a full stroke keeps its outer edge, at ring plus half the stroke,
        // inside the disc.
        float ring = radius - stroke;
        canvas.drawCircle(cx, cy, ring, paint);
        // Skipping a zero max avoids dividing by zero in the sweep.
        if (max > 0 && progress > 0) {
            paint.setColor(Color.WHITE);
            arcBounds.set(cx - ring, cy - ring, cx + ring, cy + ring);
            canvas.drawArc(arcBounds, -90f, 360f * progress / max, false, paint);
        }
    }
}
