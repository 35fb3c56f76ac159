/*
 * A floating view with two faces inflated from one layout: a normal face that pulses in alpha and
 * scale, and a loading face that spins. setNormal and setLoading swap which face is visible,
 * replace the single animator field with a freshly built one and record the state; inflateView
 * ends with setNormal. Attach, detach, child add and remove, and visibility callbacks then start,
 * cancel, drop, pause or resume whichever animator is current. Background, icon and margin values
 * are fixed at construction and read only in inflateView.
 */
package com.tencent.wework.common.views.floating;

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

import unnamed.FloatingViewConfig;
import unnamed.Layouts;
import unnamed.ViewVisibility;
import unnamed.ViewIds;

/**
 * 带状态的悬浮 view
 */
public class FloatingStatedView extends FloatingViewGroup {

    public View normalView;
    public ImageView normalIcon;

    public View loadingView;
    public ImageView statusIcon;
    public Animator animator;

    /**
     * inflateView applies these to both sides of the inflated container, and only when either is
     * nonzero; the config constructor sets them after the main constructor returns.
     */
    public int verticalMargin = 0;
    public int horizontalMargin = 0;

    public enum State {
        INIT,
        LOADING,
        NORMAL
    }

    /**
     * Names the face whose animator was built last. stopAnim clears the animator but not this
     * field, so isInState also checks that the animator is running.
     */
    public State state = State.INIT;
    public final int normalBackgroundRes;
    public final int loadingBackgroundRes;
    public final int iconRes;
    public final int iconImageRes;
    public final int iconColor;

    public FloatingStatedView(Context context, FloatingViewConfig config) {
        this(context,
                config.normalBackgroundRes,
                config.loadingBackgroundRes,
                config.iconRes,
                config.iconImageRes,
                config.iconColor,
                config.offsetY);
        verticalMargin = config.verticalMargin;
        horizontalMargin = config.horizontalMargin;
    }

    public FloatingStatedView(Context context,
                              int drawableRes,
                              int loadingRes,
                              int iconRes,
                              int iconImageRes,
                              int iconColor,
                              int marginBottom) {
        super(context);
        if (mWmLayoutParams != null) {
            // Shifts the window's y by the bottom margin; for example, y 300 with marginBottom 40
            // gives 260.
            mWmLayoutParams.y -= marginBottom;
        }
        this.normalBackgroundRes = drawableRes;
        this.loadingBackgroundRes = loadingRes;
        this.iconRes = iconRes;
        this.iconImageRes = iconImageRes;
        this.iconColor = iconColor;
    }

    /**
     * True only when the state matches and its animator exists and is running. After a detach
     * cancels the animator, or stopAnim drops it, this is false, so setNormal or setLoading builds
     * a new animator instead of returning early.
     */
    public final boolean isInState(State state) {
        if (this.state != state) {
            return false;
        }

        if (null == animator) {
            return false;
        }

        return animator.isRunning();
    }

    @Override
    public void inflateView() {
        final View view = LayoutInflater.from(getContext()).inflate(Layouts.floatingStatedView, this, true);

        final View floating = view.findViewById(ViewIds.floatingContainer);
        if (verticalMargin != 0 || horizontalMargin != 0) {
            // If the container's params are not margin params, the cast throws and the margins are
            // silently skipped.
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) floating.getLayoutParams();
                layoutParams.leftMargin = layoutParams.rightMargin = horizontalMargin;
                layoutParams.topMargin = layoutParams.bottomMargin = verticalMargin;
            } catch (Exception e) {
            }
        }

        normalView = floating.findViewById(ViewIds.normalView);
        normalIcon = (ImageView) floating.findViewById(ViewIds.normalIcon);

        loadingView = floating.findViewById(ViewIds.loadingView);
        statusIcon = (ImageView) floating.findViewById(ViewIds.statusIcon);

        normalView.setBackgroundResource(normalBackgroundRes);
        loadingView.setBackgroundResource(loadingBackgroundRes);

        // A zero resource keeps whatever icon the layout gives; likewise the status icon is only
        // set, tinted with iconColor, when iconImageRes is nonzero.
        if (iconRes != 0) {
            normalIcon.setImageResource(iconRes);
        }

        if (iconImageRes != 0) {
            statusIcon.setImageDrawable(ImageUtils.tintDrawable(
                    WwUtil.getDrawableSafe(iconImageRes),
                    WwUtil.getColorFallback(iconColor)));
        }

        setNormal();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        playAnim();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only cancels; the animator stays set, so playAnim in onAttachedToWindow can start it
        // again.
        if (null != animator) {
            animator.cancel();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        playAnim();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

        // Drops the animator entirely, so nothing resumes or replays until setNormal or setLoading
        // builds a new one.
        stopAnim();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE) {
            resumeAnim();
        } else {
            pauseAnim();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == VISIBLE) {
            resumeAnim();
        } else {
            pauseAnim();
        }
    }

    public final void pauseAnim() {
        if (null == animator) {
            return;
        }
        // Errors from pausing are ignored, as resumeAnim ignores errors from resuming.
        try {
            animator.pause();
        } catch (Throwable ignored) {

        }
    }

    public final void playAnim() {
        if (null != animator) {
            // Restarts only an animator that is not running, so repeated calls, such as one per
            // added child, do not reset a running animation.
            if (!animator.isRunning()) {
                animator.cancel();
                animator.setupStartValues();
                animator.start();
            }
        }
    }

    public final void resumeAnim() {
        if (null == animator) {
            return;
        }
        try {
            animator.resume();
        } catch (Throwable ignored) {

        }
    }

    /**
     * 仅适合 loading 转圈用
     */
    public void setLoading() {
        // The faces are swapped even when the spin is already running and the method returns
        // early.
        ViewVisibility.hide(normalView);
        ViewVisibility.show(loadingView);

        if (isInState(State.LOADING)) {
            return;
        }
        // 停止
        stopAnim();

        // With no loading background no animator is built: the old one is already stopped, and
        // state keeps its previous value.
        if (loadingBackgroundRes == 0 || null == loadingView) {
            return;
        }
        // 30 full turns over 60 seconds is one turn every 2 seconds at constant speed. 10800
        // degrees is a whole number of turns, so each restart carries on from the same angle.
        ObjectAnimator animatorLocal = ObjectAnimator.ofFloat(loadingView,
                "rotation",
                0,
                30 * 360.0f);
        animatorLocal.setInterpolator(new LinearInterpolator());
        animatorLocal.setDuration(60L * 1000);
        animatorLocal.setRepeatCount(ValueAnimator.INFINITE);
        animatorLocal.setRepeatMode(ValueAnimator.RESTART);

        this.animator = animatorLocal;
        this.state = State.LOADING;

        playAnim();
    }

    public void setNormal() {
        ViewVisibility.show(normalView);
        ViewVisibility.hide(loadingView);

        if (isInState(State.NORMAL)) {
            return;
        }
        // 停止
        stopAnim();

        if (normalBackgroundRes == 0 || null == normalView) {
            return;
        }

        // The fraction goes from 0 to 1 over 2 seconds and then back, eased at both ends. Alpha
        // runs from 1 down to 0.2 while scale runs from 0.85 up to 1; fraction 0.5 gives alpha 0.6
        // and scale 0.925.
        ValueAnimator animatorBreath = ValueAnimator.ofFloat(0.0f, 1.0f);
        animatorBreath.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 视图尚未布局时跳过
                if (getNormalView(FloatingStatedView.this).getWidth() <= 0) {
                    return;
                }
                final float value = valueAnimator.getAnimatedFraction();
                getNormalView(FloatingStatedView.this).setAlpha(1 - value * 0.8f);
                final float scale = 0.85f + value * 0.15f;
                getNormalView(FloatingStatedView.this).setScaleX(scale);
                getNormalView(FloatingStatedView.this).setScaleY(scale);
            }
        });

        animatorBreath.setDuration(2 * 1000);
        animatorBreath.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorBreath.setRepeatCount(ValueAnimator.INFINITE);
        animatorBreath.setRepeatMode(ValueAnimator.REVERSE);

        this.animator = animatorBreath;
        this.state = State.NORMAL;

        playAnim();
    }

    public final void stopAnim() {
        if (null == animator) {
            return;
        }

        animator.cancel();
        // Nulling makes later pause, resume and play calls do nothing; state is left as it was.
        animator = null;
    }

    /**
     * Static accessor that the breathing listener uses to reach the current normal face.
     */
    public static View getNormalView(FloatingStatedView view) {
        return view.normalView;
    }
}
