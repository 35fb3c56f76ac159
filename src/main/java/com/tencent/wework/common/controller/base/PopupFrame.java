package com.tencent.wework.common.controller.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The bottom panel (com.tencent.qqmail.calendar.view.PopupFrame) with an action bar: its listener
 * hears the action a button stands for (0 clear, 1 cancel, 2 confirm).
 */
public class PopupFrame extends com.tencent.qqmail.calendar.view.PopupFrame {

    public static final int ACTION_CLEAR = 0;
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_CONFIRM = 2;

    /** Hears an action of the panel's buttons. */
    public interface ActionListener {
        void onAction(int actionType);
    }

    private ActionListener actionListener;

    public PopupFrame(Context context, ViewGroup root, View contentView) {
        super(context, root, contentView);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /** Tells the listener the action; cancel and confirm also close the panel. */
    public void performAction(int actionType) {
        if (actionType != ACTION_CLEAR) {
            hide();
        }
        if (actionListener != null) {
            actionListener.onAction(actionType);
        }
    }

    /** Hears the panel's state: 0 closed (cancelled), 2 to be refreshed. */
    public interface OnPopupStateListener {
        void onPopupStateChanged(int state);
    }
}
