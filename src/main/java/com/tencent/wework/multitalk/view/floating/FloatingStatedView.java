/*
 * Draws a floating button that shows either a pulsing background (NORMAL) or a spinning loading
 * image (LOADING), with a foreground layer and an optional tinted icon on top. The one `animator`
 * field holds the animation for the current state, and `state` records which state built it.
 * `setNormal` and `setLoading` replace that animator. The attach, detach, child add/remove and
 * visibility callbacks start, cancel, pause or resume whatever animator is currently held.
 * `inflateView` ends with `setNormal`, so a freshly inflated view starts in the NORMAL pulse.
 */
package com.tencent.wework.multitalk.view.floating;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.floating.FloatingViewGroup;

import unnamed.LayoutIds;
import unnamed.Logger3;
import unnamed.StatusBarUtil;
import unnamed.ViewTags;

public class FloatingStatedView extends FloatingViewGroup {
    
    public enum State {
        INIT,
        LOADING,
        NORMAL
    }
    /**
     * Drawable resource ids applied in `inflateView`; a zero `backgroundResId`, `loadingResId` or
     * `iconResId` makes the matching step skip its work.
     */
    public final int backgroundResId;
    public final int loadingResId;
    public final int foregroundResId;
    public final int iconResId;
    public final int iconTintId;
    
    public View normalView;
    public View loadingView;
    public View foregroundView;
    public ImageView iconView;

    public Animator animator;

    /**
     * Padding applied around the content view by `inflateView`, only when at least one of the two
     * is non-zero.
     */
    public int verticalMargin = 0;
    public int horizontalMargin = 0;
    
    /**
     * Set only by `setNormal` and `setLoading`, and only once they have built an animator, so it
     * names the state of the current `animator`.
     */
    public State state = State.INIT;

    public FloatingStatedView(Context context, FloatingStatedIcon stateIcon) {
        this(context,
                stateIcon.backgroundId,
                stateIcon.loadingId,
                stateIcon.foregroundId,
                stateIcon.iconResId,
                stateIcon.iconTintId,
                stateIcon.yOffset);
        // The margins are read when `inflateView` runs, not here.
        verticalMargin = stateIcon.vMargin;
        horizontalMargin = stateIcon.hMargin;
    }

    public FloatingStatedView(Context context,
            int backgroundResId,
            int loadingResId,
            int foregroundResId,
            int iconResId,
            int iconTintId, int yOffset) {
        super(context);

        // Moves the window position up by `yOffset`; for example y = 500 with yOffset = 100 gives
        // 400.
        if (mWmLayoutParams != null) {
            mWmLayoutParams.y -= yOffset;
        }

        this.backgroundResId = backgroundResId;
        this.loadingResId = loadingResId;
        this.foregroundResId = foregroundResId;
        this.iconResId = iconResId;
        this.iconTintId = iconTintId;
    }

    /**
     * True only when `s` is the current state and its animator is running, which lets `setNormal`
     * and `setLoading` leave an ongoing animation of the same state untouched instead of
     * restarting it.
     */
    public final boolean isStateAnimating(State s) {
        if (state != s) {
            return false;
        }
        if (animator == null) {
            return false;
        }
        return animator.isRunning();
    }

    @Override
    public void inflateView() {
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.floating_stated_view, this, true);
        View content = rootView.findViewById(ViewTags.floating_content);

        // A layout params object that is not a `MarginLayoutParams` fails the cast; this is logged
        // and inflation carries on without margins.
        if (verticalMargin != 0 || horizontalMargin != 0) {
            try {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
                mp.leftMargin = horizontalMargin;
                mp.rightMargin = horizontalMargin;
                mp.topMargin = verticalMargin;
                mp.bottomMargin = verticalMargin;
            } catch (Exception e) {
                Logger3.log("inflateView: ", e.getMessage());
            }
        }

        normalView = content.findViewById(ViewTags.floating_background);
        foregroundView = content.findViewById(ViewTags.floating_foreground);
        loadingView = content.findViewById(ViewTags.floating_loading);

        iconView = (ImageView) content.findViewById(ViewTags.floating_icon);

        normalView.setBackgroundResource(backgroundResId);
        loadingView.setBackgroundResource(loadingResId);
        foregroundView.setBackgroundResource(foregroundResId);
        // The icon is tinted with the colour from `iconTintId` only when an icon resource is set.
        if (iconResId != 0) {
            iconView.setImageDrawable(ImageUtils.tintDrawable(WwUtil.getDrawable(iconResId), WwUtil.getColor(iconTintId)));
        }

        setNormal();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This restarts a stopped animator after re-attachment. `onDetachedFromWindow` cancels it
        // but keeps the reference, so `playAnim` still has something to start.
        playAnim();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);

        playAnim();
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);

        // Unlike detach, this also drops the animator, so a later `playAnim` does nothing until a
        // state method builds a new one.
        stopAnim();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Any non-VISIBLE value (INVISIBLE or GONE) pauses the animation, so the animation does
        // not keep running while hidden.
        if (visibility == View.VISIBLE) {
            resumeAnim();
        } else {
            pauseAnim();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            resumeAnim();
        } else {
            pauseAnim();
        }
    }

    /**
     * Cancels and clears the animator; `state` is left as it was.
     */
    public final void stopAnim() {
        if (animator == null) {
            return;
        }

        animator.cancel();
        animator = null;
    }

    public final void playAnim() {
        // Acts only on an existing animator that is idle. It cancels the animator and resets its
        // start values, so it replays from the beginning rather than from where it was last
        // stopped.
        if (animator != null && !animator.isRunning()) {
            animator.cancel();
            animator.setupStartValues();
            animator.start();
        }
    }

    public final void pauseAnim() {
        if (animator == null) {
            return;
        }

        // Failures from `pause` and `resume` are logged and swallowed, so a visibility change
        // never throws.
        try {
            animator.pause();
        } catch (Throwable e) {
            Logger3.log("pauseAnim: ", e.getMessage());
        }
    }

    public final void resumeAnim() {
        if (animator == null) {
            return;
        }

        try {
            animator.resume();
        } catch (Throwable e) {
            Logger3.log("resumeAnim: ", e.getMessage());
        }
    }

    public void setNormal() {
        // The visibility switch runs before the early return, so calling this again while the
        // pulse is running still corrects which layer is shown.
        StatusBarUtil.setVisible(normalView);
        StatusBarUtil.setInvisible(loadingView);

        if (isStateAnimating(State.NORMAL)) {
            return;
        }
        stopAnim();

        // With no background resource or view, the animator stays null after `stopAnim` and
        // `state` keeps its old value.
        if (backgroundResId == 0 || normalView == null) {
            return;
        }

        ValueAnimator animNormal = ValueAnimator.ofFloat(0, 1);
        animNormal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Skips scaling while the view has not been laid out yet.
                if (normalView.getWidth() <= 0)
                    return;
                // The fraction goes from 0 to 1 and scale = 0.85 + 0.15 × fraction, so 0 → 0.85,
                // 0.5 → 0.925 and 1 → 1.0. REVERSE with a repeat count of -1 makes the background
                // pulse between 85% and 100% endlessly, 2000 ms each way.
                float factor = 0.85f + 0.15f * animation.getAnimatedFraction();
                normalView.setScaleX(factor);
                normalView.setScaleY(factor);
            }
        });
        animNormal.setDuration(2000);
        animNormal.setInterpolator(new AccelerateDecelerateInterpolator());
        animNormal.setRepeatCount(-1);
        animNormal.setRepeatMode(ValueAnimator.REVERSE);
        animator = animNormal;

        state = State.NORMAL;
        playAnim();
    }

    public void setLoading() {
        StatusBarUtil.setInvisible(normalView);
        StatusBarUtil.setVisible(loadingView);

        if (isStateAnimating(State.LOADING)) {
            return;
        }
        stopAnim();

        // As in `setNormal`, returning here leaves the animator null and `state` unchanged.
        if (loadingResId == 0) {
            return;
        }

        if (loadingView != null) {
            // Rotates through 30 full turns (10800°) in 60000 ms, i.e. 180° per second or one turn
            // every 2 s. Because the end angle is a whole number of turns, RESTART jumps back to
            // 0° without a visible jump.
            ObjectAnimator animLoading = ObjectAnimator.ofFloat(loadingView,
                    "rotation", new float[] { 0, 30 * 360f });
            animLoading.setInterpolator(new LinearInterpolator());
            animLoading.setDuration(1000 * 60);
            animLoading.setRepeatCount(-1);
            animLoading.setRepeatMode(ObjectAnimator.RESTART);
            animator = animLoading;

            state = State.LOADING;
            playAnim();
        }
    }
}
