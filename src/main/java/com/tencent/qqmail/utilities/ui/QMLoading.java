/*
 * Draws a gray 270-degree arc and spins the whole view with an ObjectAnimator on ROTATION. The
 * animator starts when the view is attached, and it is cancelled and dropped when the view is
 * detached. The spin field doubles as the running flag, so repeated start or stop calls do
 * nothing. The side length is converted from dp once, in the constructor.
 */
package com.tencent.qqmail.utilities.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.DensityUtil;

/** A spinning arc shown while something loads; it turns from the moment it is attached until stop. */
public class QMLoading extends View {
    /** The spinner's side, in dp. */
    public static final int DEFAULT_SIZE = 18;

    public final int size;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ObjectAnimator spin;

    public QMLoading(Context context, int sizeDp) {
        this(context, null, sizeDp);
    }

    private QMLoading(Context context, AttributeSet attrs, int sizeDp) {
        super(context, attrs);
        this.size = DensityUtil.dp2px(sizeDp);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is an eighth of the side but at least 2 px. For example, 18 dp at density 3
        // is 54 px, which gives a 6.75 px stroke.
        paint.setStrokeWidth(Math.max(2, size / 8f));
        paint.setColor(Color.GRAY);
    }

    public QMLoading(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_SIZE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact parent size, or a smaller at-most limit, win over the
        // spinner's own size.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the full stroke width keeps the stroke, which is centred on the arc's path,
        // inside the view's bounds.
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 270, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public void start() {
        // This guard stops a second start from stacking another animator on the running one.
        if (spin == null) {
            spin = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
            // One full turn every 800 ms at constant speed, repeated until cancelled.
            spin.setDuration(800);
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            spin.start();
        }
    }

    public boolean isSpinning() {
        return spin != null;
    }

    public void stop() {
        if (spin != null) {
            // Clearing the field after cancel lets a later start, such as a re-attach, build a
            // fresh animator.
            spin.cancel();
            spin = null;
        }
    }
}
