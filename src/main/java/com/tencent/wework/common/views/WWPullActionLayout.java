package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pull layout whose pull drives an action instead of a refresh: the action listener follows the
 * pull's distance and touches, and is told when a pull long enough is let go. The layout then
 * stays pulled until resetPull, or goes back at once with setResetToInitFlag(true).
 */
public class WWPullActionLayout extends WeWorkPullRefreshLayout {
    private OnPullListener mPullListener;
    private WwPullActionView.ActionListener mActionListener;
    private boolean mEnableOverPull;
    private boolean mResetToInit;
    private int mState = STATE_IDLE;
    private final int mActionDistance;

    public WWPullActionLayout(Context context) {
        this(context, null);
    }

    public WWPullActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActionDistance = (int) (32 * context.getResources().getDisplayMetrics().density);
        super.setOnPullListener(new OnPullListener() {
            @Override
            public void onRefresh() {
                if (mPullListener != null) {
                    mPullListener.onRefresh();
                }
                if (mActionListener != null) {
                    mActionListener.onActionTriggered();
                }
                if (mResetToInit) {
                    finishRefresh();
                }
            }

            @Override
            public void onPullStateChanged(int state) {
                mState = state;
                if (mPullListener != null) {
                    mPullListener.onPullStateChanged(state);
                }
            }

            @Override
            public void onPullDistanceChanged(int distance) {
                int shown = mEnableOverPull ? distance : Math.min(distance, mActionDistance);
                if (mPullListener != null) {
                    mPullListener.onPullOffsetChanged(shown);
                    mPullListener.onPullDistanceChanged(shown);
                }
                if (mActionListener != null) {
                    mActionListener.onPullProgress(shown, mActionDistance, mState == STATE_REFRESHING ? 1 : 0);
                }
            }
        });
    }

    @Override
    public void setOnPullListener(OnPullListener listener) {
        mPullListener = listener;
    }

    public void setActionListener(WwPullActionView.ActionListener listener) {
        mActionListener = listener;
    }

    /** Lets the list be pulled past the action's distance. */
    public void setEnableOverPull(boolean enable) {
        mEnableOverPull = enable;
    }

    /** true: the layout goes back as soon as its action is triggered. */
    public void setResetToInitFlag(boolean reset) {
        mResetToInit = reset;
    }

    /** Puts the list back where it was before the pull. */
    public void resetPull() {
        mResetToInit = false;
        finishRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mActionListener != null) {
            mActionListener.onTouchEvent(ev);
        }
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (mActionListener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mActionListener.onStop();
        }
        return handled;
    }
}
