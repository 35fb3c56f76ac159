package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The input bar's mode button: its state (0 normal, 1 text, 2 voice, 3 text with the panel
 * expanded, 5 set by the bar's owner) shows as the image level; the callbacks hear each state set
 * with notify.
 */
public class MessageEditBarInputControllerView extends ImageView {

    public interface InputStateCallback {
        void onInputLayout(int inputType, int keyboardHeight);
    }

    private final List<InputStateCallback> callbacks = new ArrayList<>();
    private int buttonState = 0;
    private boolean expanded = false;

    public MessageEditBarInputControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonState(int state, boolean notify) {
        buttonState = state;
        setImageLevel(state);
        if (notify) {
            for (InputStateCallback callback : new ArrayList<>(callbacks)) {
                callback.onInputLayout(state, 0);
            }
        }
    }

    public int getButtonState() {
        return buttonState;
    }

    /** Whether the input is expanded (the bar's owner sets it). */
    public void setFlag(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void addInputStateCallback(InputStateCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Disabled: greyed out and not clickable. */
    public void setEnabledState(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
