package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The app's video player view: the standard player that can play muted, stays out of full
 * screen when told, and tells its host of taps and playback errors.
 */
public class JZVideoPlayerStandard2 extends JZVideoPlayerStandard {
    /** A tap on one of the player's controls (1: replay). */
    public interface OnUIClickListener {
        void onClick(int pos);
    }

    public interface PlayCallback {
        void onError(int what, int extra);
    }

    public boolean silentPlay;
    public boolean fullScreenShow = true;
    private OnUIClickListener uiClickListener;
    private PlayCallback playCallback;

    public JZVideoPlayerStandard2(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSilentPlay() {
        silentPlay = true;
    }

    public void setFullScreenShow(boolean show) {
        fullScreenShow = show;
    }

    /** Taps on the player itself (outside its controls) go to the listener. */
    public void setSelfViewClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setOnUIClickListener(OnUIClickListener listener) {
        uiClickListener = listener;
        J0.setOnClickListener(v -> {
            if (uiClickListener != null) {
                uiClickListener.onClick(1);
            }
        });
    }

    public void setPlayCallback(PlayCallback callback) {
        playCallback = callback;
    }

    /** Playback failed: error state, and the host hears what and extra. */
    public void onError(int what, int extra) {
        currentState = CURRENT_STATE_ERROR;
        if (playCallback != null) {
            playCallback.onError(what, extra);
        }
    }
}
