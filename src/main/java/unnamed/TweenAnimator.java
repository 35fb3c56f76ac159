/*
 * A thin wrapper that gives Android's ValueAnimator this library's animator type. The static
 * factories build the underlying animator, and the rest forward to the `animator` field held by
 * BaseAnimator. Update listeners receive this wrapper, not the raw ValueAnimator.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

/** An animation of a value between the given ones (floats, or objects through an evaluator). */
public class TweenAnimator extends BaseAnimator {

    public interface UpdateListener {
        void onAnimationUpdate(TweenAnimator animation);
    }

    private TweenAnimator(ValueAnimator animator) {
        super(animator);
    }

    public static TweenAnimator ofFloat(float... values) {
        return new TweenAnimator(ValueAnimator.ofFloat(values));
    }

    public static TweenAnimator ofObject(TypeEvaluator evaluator, Object... values) {
        return new TweenAnimator(ValueAnimator.ofObject(evaluator, values));
    }

    /**
     * The lambda passes TweenAnimator.this rather than the ValueAnimator's own argument, so
     * listeners read values through getAnimatedValue here.
     */
    public void addUpdateListener(final UpdateListener listener) {
        animator.addUpdateListener(animation -> listener.onAnimationUpdate(TweenAnimator.this));
    }

    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    /**
     * Returns this, so callers can chain further setup onto the same wrapper.
     */
    @Override
    public TweenAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    /** 1: restart, 2: reverse. */
    public void setRepeatMode(int mode) {
        animator.setRepeatMode(mode);
    }
}
