/*
 * Stand-in for the WeChat SDK's GIF plugin view (com.tencent.mm.plugin.gif), which no registry serves:
 * an ImageView showing whatever drawable it is given.
 */
package com.tencent.mm.plugin.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MMAnimateView extends ImageView {
    public MMAnimateView(Context context) {
        super(context);
    }

    public MMAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMAnimateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
