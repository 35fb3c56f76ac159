package com.tencent.pb.emoji.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The expression panel a message input shows: pages of expressions laid out side by side. */
public abstract class AbsHScrollExpressionPanel extends LinearLayout {

    public AbsHScrollExpressionPanel(Context context) {
        super(context);
    }

    public AbsHScrollExpressionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a one-pixel line is drawn across the panel's top edge. */
    public abstract void setDrawTopLine(boolean drawTopLine);

    /** The height of the panel's pages, in pixels. */
    public abstract void setHeight(int height);
}
