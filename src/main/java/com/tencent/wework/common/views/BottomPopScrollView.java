package com.tencent.wework.common.views;

import android.content.Context;
import android.widget.ScrollView;

/** The scrolling sheet that a floating screen shows from the bottom edge. */
public class BottomPopScrollView extends ScrollView {
    public BottomPopScrollView(Context context) {
        super(context);
    }
}
