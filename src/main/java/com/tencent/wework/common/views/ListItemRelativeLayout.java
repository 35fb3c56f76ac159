package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A list row's root; a recycled row drops the pressed and selected state of its last use. */
public class ListItemRelativeLayout extends RelativeLayout {
    public ListItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetState() {
        setPressed(false);
        setSelected(false);
    }
}
