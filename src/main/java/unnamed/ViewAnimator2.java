/*
 * Shows or hides a weakly held view through swappable strategies, optionally after a one-shot
 * delay posted through ThreadUtil. At most one PendingTask is live: a new show or hide cancels the
 * previous one, unless that task already runs the same strategy while an animation is in progress.
 * The animating flag comes from a listener set on the view's property animator before each
 * strategy runs. The default strategies only change visibility; resetTranslation, hideVertical and
 * hideHorizontal are animated alternatives.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewAnimator2 {
    public WeakReference<View> targetView;
    public long delay;
    /**
     * Strategies are compared by identity in isRunningStrategy, so replacing one through a setter
     * stops older tasks from matching it.
     */
    public ViewStrategy visibleStrategy = new VisibilityStrategy(View.VISIBLE),
        goneStrategy = new VisibilityStrategy(View.GONE);
    public boolean animating = false;
    public PendingTask pendingTask;
    public void hide() {
        // The else belongs to the inner if: a pending task for another strategy, or one that has
        // not started, is cancelled even if still waiting on its delay.
        if(pendingTask != null)
            if(pendingTask.isRunningStrategy(goneStrategy)) return;
            else pendingTask.cancel();
        pendingTask = new PendingTask();
        pendingTask.strategy = goneStrategy;
        pendingTask.delayMillis = delay;
        pendingTask.schedule();
        // The delay is consumed by one call; later calls run at once unless setDelay is called
        // again.
        delay = 0;
    }
    public final void applyStrategy(ViewStrategy s) {
        if(targetView != null && targetView.get() != null) {
            View v = targetView.get();
            // The listener is set before the strategy runs so animating covers any animation the
            // strategy starts.
            v.animate().setListener(animatorListener);
            s.apply(v);
        }
    }
    public void show() {
        if(pendingTask != null)
            if(pendingTask.isRunningStrategy(visibleStrategy)) return;
            else pendingTask.cancel();
        pendingTask = new PendingTask();
        pendingTask.strategy = visibleStrategy;
        pendingTask.delayMillis = delay;
        pendingTask.schedule();
        delay = 0;
    }
    public class PendingTask implements Runnable {
        public long delayMillis;
        public ViewStrategy strategy;
        public void schedule() {
            // A zero or negative delay runs the task synchronously on the calling thread.
            if(delayMillis <= 0)
                run();
            else
                ThreadUtil.postDelayed(this, delayMillis);
        }
        public boolean cancelled = false,started = false;
        public void cancel() {
            cancelled = true;
            ThreadUtil.removeCallbacks(this);
        }
        public final boolean isRunningStrategy(ViewStrategy s) {
            // Only a started, uncancelled task whose animation is still running counts as running.
            return strategy == s && started && !cancelled && animating;
        }

        @Override
        public void run() {
            // Guards against a post that was already running when cancel removed callbacks.
            if(cancelled) return;
            started = true;
            applyStrategy(strategy);
        }
    }
    public static final ViewStrategy resetTranslation = new ViewStrategy() {
        @Override
        public void apply(View v) {
            // Skips an already reset view so an animation is not restarted.
            if(v.getTranslationX() == 0 && v.getTranslationY() == 0)
                return;
            v.animate().cancel();
            v.animate().translationX(0).translationY(0).start();
        }
    };
    public static final ViewStrategy hideVertical = new ViewStrategy() {
        @Override
        public void apply(View v) {
            // Slides the view down by its measured height; an unmeasured view has height 0 and
            // does not move.
            int dest = v.getMeasuredHeight();
            if(v.getTranslationY() == dest) return;
            v.animate().cancel();
            v.animate().translationY(dest).start();
        }
    };
    public static final ViewStrategy hideHorizontal = new ViewStrategy() {
        @Override
        public void apply(View v) {
            int dest = v.getMeasuredWidth();
            if(v.getTranslationX() == dest) return;
            v.animate().cancel();
            v.animate().translationX(dest).start();
        }
    };
    public interface ViewStrategy {
        void apply(View v);
    }
    public static class VisibilityStrategy implements ViewStrategy {
        public final int visibility;

        public VisibilityStrategy(int visibility) {
            this.visibility = visibility;
        }

        @Override
        public void apply(View v) {
            v.setVisibility(visibility);
        }
    }
    public ViewAnimator2 setView(View v) {
        this.targetView = new WeakReference<>(v);
        return this;
    }
    public ViewAnimator2 setDelay(long delay) {
        this.delay = delay;
        return this;
    }
    public ViewAnimator2 setGoneStrategy(ViewStrategy strategy) {
        this.goneStrategy = strategy;
        return this;
    }
    public ViewAnimator2 setVisibleStrategy(ViewStrategy strategy) {
        this.visibleStrategy = strategy;
        return this;
    }
    public final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}
