package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that tells when the soft keyboard opens or closes: the window is resized by the keyboard,
 * so a height drop of more than a quarter of the larger height means shown, the height growing back means hidden.
 */
public class KeyboardListenerRelativeLayout extends RelativeLayout {
    public static final byte KEYBOARD_STATE_INIT = -1;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_SHOW = -3;

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }

    private KeyboardStateListener mListener;
    private boolean mShown;

    public KeyboardListenerRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            return;
        }
        boolean shown = oldh - h > Math.max(h, oldh) / 4;
        boolean hidden = h - oldh > Math.max(h, oldh) / 4;
        if (shown && !mShown) {
            mShown = true;
            notifyState(KEYBOARD_STATE_SHOW);
        } else if (hidden && mShown) {
            mShown = false;
            notifyState(KEYBOARD_STATE_HIDE);
        }
    }

    private void notifyState(int state) {
        if (mListener != null) {
            mListener.onKeyboardStateChanged(state);
        }
    }
}
