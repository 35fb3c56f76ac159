/* Stand-in for the face SDK's ring around the face: a ring in a background colour, with a progress arc that runs while loading. */
package com.tencent.youtu.sdkkit.uicommon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int bgColor;
    private int progressColor;
    private float sweep;
    private ValueAnimator loading;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void startLoading(int durationMillis) {
        stopLoading();
        loading = ValueAnimator.ofFloat(0f, 360f);
        loading.setDuration(durationMillis);
        loading.setRepeatCount(ValueAnimator.INFINITE);
        loading.addUpdateListener(animation -> {
            sweep = (Float) animation.getAnimatedValue();
            invalidate();
        });
        loading.start();
    }

    public void stopLoading() {
        if (loading != null) {
            loading.cancel();
            loading = null;
        }
        sweep = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(bgColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
