package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import com.tencent.pb.paintpad.CropTool;

/**
 * Zooms the crop rect of a CropTool, and the image under it, so that the rect fills its bounds
 * after the user let it go: scale about the rect centre by the target scale, then move the centre
 * by the target delta. The image matrix gets the same transform, so the cropped content is kept.
 */
public class CropAnimHelper {
    private static final int IDLE = 0;
    private static final int PENDING = 1;
    private static final int RUNNING = 2;
    private static final int ENDED = 3;

    public final CropTool cropTool;
    public long duration = 300L;
    public float targetScale = 1f;
    public float targetDeltaX = 0f;
    public float targetDeltaY = 0f;
    public Animator.AnimatorListener listener;
    public ValueAnimator animator;
    public int state = IDLE;
    /**
     * Fraction of the target already applied by a run that was cancelled.
     */
    public float appliedFraction = 0f;

    public CropAnimHelper(CropTool cropTool) {
        this.cropTool = cropTool;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * rect is the crop rect the animation starts from; it is the tool's own rect, changed in place.
     */
    public void setTarget(float scale, RectF rect, float deltaX, float deltaY) {
        targetScale = scale;
        targetDeltaX = deltaX;
        targetDeltaY = deltaY;
        appliedFraction = 0f;
        state = PENDING;
    }

    public void setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * Runs what is left of the target; with no target it runs an empty step, so a listener set
     * right after start still hears the end.
     */
    public void start() {
        final float remain = state == PENDING ? 1f - appliedFraction : 0f;
        final float scale = (float) Math.pow(targetScale, remain);
        final float deltaX = targetDeltaX * remain;
        final float deltaY = targetDeltaY * remain;
        final RectF startRect = new RectF(cropTool.cropRect);
        final Matrix startMatrix = new Matrix(cropTool.getMainMatrix());
        final float startFraction = appliedFraction;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                Matrix step = new Matrix();
                float s = (float) Math.pow(scale, f);
                step.postScale(s, s, startRect.centerX(), startRect.centerY());
                step.postTranslate(deltaX * f, deltaY * f);
                RectF rect = new RectF(startRect);
                step.mapRect(rect);
                cropTool.cropRect.set(rect);
                Matrix main = new Matrix(startMatrix);
                main.postConcat(step);
                cropTool.getMainMatrix().set(main);
                appliedFraction = startFraction + (1f - startFraction) * f;
                cropTool.updateHandleRects();
                cropTool.invalidateView();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                state = ENDED;
                appliedFraction = 1f;
                cropTool.notifyChanged();
                cropTool.fadeOverlay(0, false, false);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        state = RUNNING;
        animator.start();
    }

    /**
     * Stops a running step where it is; the part not yet applied stays pending.
     */
    public void cancel() {
        if (animator != null && state == RUNNING) {
            state = PENDING;
            animator.cancel();
        }
    }

    public boolean isStarted() {
        return state == RUNNING;
    }

    public boolean isFinished() {
        return state == ENDED;
    }

    public void release() {
        state = IDLE;
        listener = null;
        appliedFraction = 0f;
        targetScale = 1f;
        targetDeltaX = 0f;
        targetDeltaY = 0f;
    }
}
