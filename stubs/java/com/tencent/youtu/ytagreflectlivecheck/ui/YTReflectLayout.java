/* Stand-in for the face SDK's light-reflection overlay: shows the colour the screen is to throw on the face. */
package com.tencent.youtu.ytagreflectlivecheck.ui;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YTReflectLayout extends FrameLayout {
    public YTReflectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorMatrixColorFilter(ColorMatrixColorFilter filter) {
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        setLayerType(LAYER_TYPE_HARDWARE, filter == null ? null : paint);
    }
}
