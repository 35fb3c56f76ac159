/*
 * Wraps one ValueAnimator supplied by the subclass; setDuration returns this for chaining, and
 * start and cancel pass straight through. Each addListener call attaches a new adapter, so one
 * listener added twice hears every event twice, and each callback hands back this wrapper rather
 * than the platform Animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** An animation run by the platform's ValueAnimator; its listeners hear its start, end, cancel and repeats. */
public abstract class BaseAnimator {

    public interface Listener {
        void onAnimationStart(BaseAnimator animator);

        void onAnimationEnd(BaseAnimator animator);

        void onAnimationCancel(BaseAnimator animator);

        void onAnimationRepeat(BaseAnimator animator);
    }

    /**
     * Shared with subclasses, which set its values, interpolator or update listeners; the wrapper
     * itself only touches duration, listeners, start and cancel.
     */
    protected final ValueAnimator animator;

    protected BaseAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public void addListener(final Listener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(BaseAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(BaseAnimator.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(BaseAnimator.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(BaseAnimator.this);
            }
        });
    }

    public BaseAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }

    /**
     * On a running animation the platform fires onAnimationCancel and then onAnimationEnd, so
     * listeners hear both.
     */
    public void cancel() {
        animator.cancel();
    }
}
