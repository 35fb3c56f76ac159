/*
 * Two overlapping children sit in a FrameLayout, a ProgressBar and a red "!" text, and setState
 * leaves at most one of them visible. The spinner shows for SENDING, the mark for SEND_FAILED, and
 * neither for SEND_OK.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.FrameLayout;

/** The send state beside a message: a spinner while sending, a red "!" when sending failed, nothing once sent. */
public class MessageCommonStateView extends FrameLayout {
    public enum CommonState {
        COMMON_STATE_SENDING, COMMON_STATE_SEND_FAILED, COMMON_STATE_SEND_OK
    }

    private final ProgressBar sendingView;
    private final TextView failedView;
    /**
     * Starts as SEND_OK, matching the visibilities the constructor applies.
     */
    private CommonState state = CommonState.COMMON_STATE_SEND_OK;

    public MessageCommonStateView(Context context) {
        this(context, null);
    }

    public MessageCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sendingView = new ProgressBar(context);
        failedView = new TextView(context);
        failedView.setText("!");
        failedView.setTextColor(0xFFFA5151);
        addView(sendingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(failedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Called in the constructor so both children start GONE instead of drawing on top of each
        // other.
        setState(CommonState.COMMON_STATE_SEND_OK);
    }

    public void setState(CommonState state) {
        this.state = state;
        // GONE rather than INVISIBLE, so a hidden child takes no space; in the sent state a
        // wrap-content view measures only its padding.
        sendingView.setVisibility(state == CommonState.COMMON_STATE_SENDING ? View.VISIBLE : View.GONE);
        failedView.setVisibility(state == CommonState.COMMON_STATE_SEND_FAILED ? View.VISIBLE : View.GONE);
    }

    public CommonState getState() {
        return state;
    }
}
