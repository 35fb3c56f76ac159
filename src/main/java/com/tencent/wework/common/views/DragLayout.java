package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame that holds the conversation list (the list drags inside it). */
public class DragLayout extends FrameLayout {
    public DragLayout(Context context) {
        super(context);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
