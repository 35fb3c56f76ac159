/*
 * Caps how tall this RelativeLayout measures, using a height fixed at construction, by rewriting
 * the height spec before the normal measure runs. A cap of zero or less leaves measuring
 * unchanged.
 */
package com.tencent.qqmail.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/** RelativeLayout that never measures taller than its maximum height. */
public class MaxHeightRelative extends RelativeLayout {

    private final int maxHeight;

    public MaxHeightRelative(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Example: with a cap of 300, an EXACTLY 500 spec becomes AT_MOST 300, an UNSPECIFIED spec
        // becomes AT_MOST 300, and EXACTLY 200 is kept.
        if (maxHeight > 0 && (mode == View.MeasureSpec.UNSPECIFIED || size > maxHeight)) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
