package com.tencent.wework.msg.views.floatwindow.floatwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Shrinks a snapshot of a page into the float icon: the picture, clipped to a rounded rectangle,
 * moves from the page's bounds to the icon's while its corners round into a circle (400 ms); the
 * listener is told at the end.
 */
public class ScaleRoundRectView extends View {
    public interface ScaleCircleListener {
        void onScaleCircleEnd();
    }

    private static final long DURATION_MS = 400L;

    private final RectF from = new RectF();
    private final RectF to = new RectF();
    private final RectF current = new RectF();
    private final Path clip = new Path();
    private float fromRadius;
    private float toRadius;
    private float fraction;
    private Bitmap content;
    private ScaleCircleListener listener;

    public ScaleRoundRectView(Context context) {
        super(context);
    }

    /**
     * From the rect (fromLeft, fromTop)-(fromRight, this view's height) to (toLeft, toTop - topOffset)-(toRight,
     * toBottom - topOffset): the target is in screen coordinates, topOffset the height above this view.
     */
    public void setupAnimation(int fromLeft, int fromRight, int toLeft, int toRight, int fromTop, int topOffset,
                               int toTop, int toBottom, int fromRadius, int toRadius) {
        this.from.set(fromLeft, fromTop, fromRight, fromTop);
        this.to.set(toLeft, toTop - topOffset, toRight, toBottom - topOffset);
        this.fromRadius = fromRadius;
        this.toRadius = toRadius;
        this.fraction = 0f;
    }

    public void setContentBitmap(Bitmap bitmap) {
        this.content = bitmap;
        invalidate();
    }

    /** Starts the animation; the listener hears its end. */
    public void setScaleCircleListener(ScaleCircleListener listener) {
        this.listener = listener;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(a -> {
            fraction = (Float) a.getAnimatedValue();
            invalidate();
            if (fraction >= 1f && this.listener != null) {
                ScaleCircleListener l = this.listener;
                this.listener = null;
                l.onScaleCircleEnd();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (content == null) {
            return;
        }
        float fromBottom = getHeight() > 0 ? getHeight() : content.getHeight();
        current.set(lerp(from.left, to.left), lerp(from.top, to.top), lerp(from.right, to.right), lerp(fromBottom, to.bottom));
        float radius = lerp(fromRadius, toRadius);
        clip.reset();
        clip.addRoundRect(current, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawBitmap(content, null, current, null);
        canvas.restore();
    }

    private float lerp(float a, float b) {
        return a + (b - a) * fraction;
    }
}
