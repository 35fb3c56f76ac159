package com.tencent.wework.msg.views.floatwindow.floatwindow;

import android.content.Context;
import android.widget.RelativeLayout;

/** The full-screen layer that holds the expanded list of kept pages, opened from the icon's position. */
public class FloatExpandItemLayout extends RelativeLayout {
    /** Whether the list is open now (one list at a time). */
    public static boolean isExpanded = false;

    private int floatLayoutPositionX;
    private int floatLayoutPositionY;
    private boolean removed;

    public FloatExpandItemLayout(Context context) {
        super(context);
    }

    public void setFloatLayoutPositionX(int x) {
        floatLayoutPositionX = x;
    }

    public void setFloatLayoutPositionY(int y) {
        floatLayoutPositionY = y;
    }

    public int getFloatLayoutPositionX() {
        return floatLayoutPositionX;
    }

    public int getFloatLayoutPositionY() {
        return floatLayoutPositionY;
    }

    /** Marks the layer as taken off the window (it takes no more taps). */
    public void setRemoved(boolean removed) {
        this.removed = removed;
        setClickable(!removed);
    }

    public boolean isRemoved() {
        return removed;
    }
}
