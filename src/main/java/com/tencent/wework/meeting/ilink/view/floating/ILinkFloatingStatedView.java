/*
 * Shows a floating button that fades and grows in once inflated, then switches between a spinning
 * loading layer and a pulsing normal background. One looping animator is kept in floatingAnimator,
 * and state records which kind it is. setLoading and setNormal cancel the old animator before
 * building a new one. The entrance animation is started directly and never stored there; when it
 * ends while state is still INIT, it calls setNormal. Attach, child-add and visibility callbacks
 * restart, pause or resume the stored animator, while detach and child removal cancel it.
 */
package com.tencent.wework.meeting.ilink.view.floating;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.floating.FloatingViewGroup;

import unnamed.ILinkFloatingParams;
import unnamed.LayoutIds4;
import unnamed.ViewIds3;
import unnamed.ViewUtil;

public class ILinkFloatingStatedView extends FloatingViewGroup {
    /**
     * A zero backgroundRes or loadingBackgroundRes means setNormal or setLoading builds no
     * animator for that state.
     */
    public final int backgroundRes;
    public final int loadingBackgroundRes;
    public final int innerBackgroundRes;
    /**
     * A zero iconRes leaves the icon view as inflated, and iconTint is then never read.
     */
    public final int iconRes;
    public final int iconTint;

    public View normalView;
    public View innerView;
    public View loadingView;
    public ImageView iconView;

    /**
     * Applied to floating_container in inflateView, but only when at least one of the two is
     * non-zero.
     */
    public int verticalMargin = 0;
    public int horizontalMargin = 0;

    /**
     * The current state's looping animator; null after stopAnim or until setLoading or setNormal
     * builds one.
     */
    public Animator floatingAnimator;

    /**
     * Changes only when setLoading or setNormal builds an animator, so with a zero background
     * resource it keeps its old value while the visible child still switches.
     */
    public State state = State.INIT;

    public enum State {
        INIT,
        LOADING,
        NORMAL,
    }

    public ILinkFloatingStatedView(Context context, ILinkFloatingParams params) {
        this(context, params.backgroundRes, params.loadingBackgroundRes, params.innerBackgroundRes, params.iconRes, params.iconTint, params.yOffset);
        verticalMargin = params.verticalMargin;
        horizontalMargin = params.horizontalMargin;
    }

    public ILinkFloatingStatedView(Context context, int backgroundRes, int loadingBackgroundRes, int innerBackgroundRes, int iconRes, int iconTint, int y) {
        super(context);

        // 调整悬浮窗纵向位置
        if (null != mWmLayoutParams) {
            // Lowers the window's y by the offset when the window params exist, e.g. 200 minus an
            // offset of 40 gives 160.
            mWmLayoutParams.y -= y;
        }

        this.backgroundRes = backgroundRes;
        this.loadingBackgroundRes = loadingBackgroundRes;
        this.innerBackgroundRes = innerBackgroundRes;
        this.iconRes = iconRes;
        this.iconTint = iconTint;
    }

    public final boolean isAnimatingIn(ILinkFloatingStatedView.State state) {
        // A null animator or another state gives false, which makes the state setters rebuild the
        // animator.
        if (this.state != state || floatingAnimator == null) {
            return false;
        }
        return floatingAnimator.isRunning();
    }

    @Override
    public void inflateView() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds4.ilink_floating_stated_view, this, true);

        // 应用Margin
        View container = view.findViewById(ViewIds3.floating_container);
        if (verticalMargin != 0 || horizontalMargin != 0) {
            // A failed cast or null params throws here; the exception is swallowed and the margins
            // are skipped.
            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                // Top and bottom both get verticalMargin, and both sides get horizontalMargin.
                params.topMargin = params.bottomMargin = verticalMargin;
                params.leftMargin = params.rightMargin = horizontalMargin;
            } catch (Exception ignore) {
            }
        }

        normalView = container.findViewById(ViewIds3.floating_normal);
        innerView = container.findViewById(ViewIds3.floating_inner);
        loadingView = container.findViewById(ViewIds3.floating_loading);
        iconView = container.findViewById(ViewIds3.floating_icon);

        normalView.setBackgroundResource(backgroundRes);
        loadingView.setBackgroundResource(loadingBackgroundRes);
        innerView.setBackgroundResource(innerBackgroundRes);

        if (iconRes != 0) {
            iconView.setImageDrawable(ImageUtils.tintDrawable(
                    WwUtil.getDrawableSafe(iconRes),
                    WwUtil.getColorFallback(iconTint)));
        }

        // Runs after the child lookups because the entrance animation's listener reads
        // normalView's width.
        setFloatingViewAnim();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the loop, so reattaching starts it again.
        playAnim();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        resetFloatingViewPosition();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (floatingAnimator != null) {
            floatingAnimator.cancel();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // Every added child, including those inflated by inflateView, calls playAnim, which does
        // nothing without a stored animator or while it runs.
        playAnim();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

        if (floatingAnimator != null) {
            floatingAnimator.cancel();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any non-VISIBLE value pauses rather than cancels, so the loop continues from the same
        // point when shown again.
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

    public final void pauseAnim() {
        if (floatingAnimator == null) {
            return;
        }
        try {
            floatingAnimator.pause();
        } catch (Throwable ignore) {
        }
    }

    public final void playAnim() {
        // Only a non-running animator is restarted: it is cancelled, its start values are read
        // from the target, and it plays from the beginning.
        if (floatingAnimator != null && !floatingAnimator.isRunning()) {
            floatingAnimator.cancel();
            floatingAnimator.setupStartValues();
            floatingAnimator.start();
        }
    }

    public final void resumeAnim() {
        if (floatingAnimator == null) {
            return;
        }
        try {
            floatingAnimator.resume();
        } catch (Throwable ignore) {
        }
    }

    public void setFloatingViewAnim() {
        // Alpha stays 0 until normalView has a width or the animation ends.
        setAlpha(0f);
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames before layout (width 0) are skipped; onAnimationEnd still forces full
                // alpha and scale.
                if (normalView.getWidth() <= 0) {
                    return;
                }
                float v = animation.getAnimatedFraction();
                // Scale goes from 0.6 to 1.0; at fraction 0.5 it is 0.6 + 0.2 = 0.8, with alpha
                // 0.5.
                float scale = 0.6f + 0.4f * v;
                setAlpha(v);
                setScaleX(scale);
                setScaleY(scale);
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                setAlpha(1f);
                setScaleX(1f);
                setScaleY(1f);
                // Only the first entrance moves INIT into the normal pulse; if setLoading ran
                // within the 300 ms, LOADING is kept.
                if (state == State.INIT) {
                    setNormal();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    public void setLoading() {
        // Views are swapped before the early return, so a repeated call still fixes visibility.
        ViewUtil.hideView(normalView);
        ViewUtil.showView(loadingView);

        // Already spinning: keep the running animator rather than restart it at zero degrees.
        if (isAnimatingIn(State.LOADING)) {
            return;
        }

        stopAnim();

        // loading动画 -> 加载中背景存在
        if (loadingBackgroundRes != 0 && loadingView != null) {
            // 30 turns in 60 seconds is one turn every 2 seconds at constant speed; RESTART jumps
            // from 10800 back to 0 degrees, the same visible angle.
            ObjectAnimator animator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f * 30);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(60 * 1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            floatingAnimator = animator;

            // With a zero loadingBackgroundRes neither this nor playAnim runs, and no animator is
            // left after stopAnim.
            state = State.LOADING;
            playAnim();
        }
    }

    public void setNormal() {
        ViewUtil.showView(normalView);
        ViewUtil.hideView(loadingView);

        if (isAnimatingIn(State.NORMAL)) {
            return;
        }

        stopAnim();

        // 非加载中动画 -> 背景存在
        if (backgroundRes != 0 && normalView != null) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (normalView.getWidth() <= 0) {
                        return;
                    }
                    // Shrinks normalView from 1.0 to 0.85 over 2 seconds, and REVERSE grows it
                    // back, one pulse every 4 seconds; at fraction 0.5 the scale is 0.925.
                    float scale = 1 - 0.15f * animator.getAnimatedFraction();
                    normalView.setScaleX(scale);
                    normalView.setScaleY(scale);
                }
            });
            animator.setDuration(2 * 1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            floatingAnimator = animator;

            state = State.NORMAL;
            playAnim();
        }
    }

    @Override
    public void show() {
        // Already visible: the parent's show is skipped.
        if (getVisibility() == VISIBLE) {
            return;
        }
        super.show();
    }

    public final void stopAnim() {
        if (floatingAnimator == null) {
            return;
        }
        floatingAnimator.cancel();
        // Cleared so isAnimatingIn and playAnim see no animator until a state setter builds one.
        floatingAnimator = null;
    }

}
