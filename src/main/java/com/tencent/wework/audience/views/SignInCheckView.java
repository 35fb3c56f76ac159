/*
 * Draws a filled green circle with a white check mark on top; fraction decides how much of the
 * mark shows. startCheckAnimation drives fraction from 0 to 1 over 300 ms and invalidates on each
 * frame, so each onDraw cuts a longer piece of the check path. Until it runs, fraction is 0 and
 * only the circle shows.
 */
package com.tencent.wework.audience.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/** The live sign-in's done mark: a green circle whose check mark draws itself in once signing in succeeded. */
public class SignInCheckView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path check = new Path();
    private final Path drawn = new Path();
    private float fraction;
    private ValueAnimator animator;

    public SignInCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The share of the check mark drawn so far, 0 to 1. */
    public float getCheckFraction() {
        return fraction;
    }

    public void startCheckAnimation() {
        // Cancelling a running animation keeps two animators from writing fraction; a restart
        // begins again at 0.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x2B, 0xA2, 0x45));
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
        // The path is rebuilt from the current size on each draw, so the mark scales with the
        // view.
        check.reset();
        check.moveTo(w * 0.27f, h * 0.52f);
        check.lineTo(w * 0.44f, h * 0.68f);
        check.lineTo(w * 0.74f, h * 0.36f);
        PathMeasure measure = new PathMeasure(check, false);
        drawn.reset();
        // Copies the first fraction of the path's length; on a square view, 0.5 draws the short
        // stroke whole and part of the long one.
        measure.getSegment(0, measure.getLength() * fraction, drawn, true);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is a twelfth of the width, so a 96 px view gets an 8 px line.
        paint.setStrokeWidth(w / 12f);
        paint.setColor(Color.WHITE);
        canvas.drawPath(drawn, paint);
    }
}
