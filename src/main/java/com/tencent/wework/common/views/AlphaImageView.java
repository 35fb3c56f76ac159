/*
 * Recomputes the whole view's alpha each time its drawable state changes, so the image and its
 * background dim together.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image that dims while pressed or disabled. */
public class AlphaImageView extends ImageView {
    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Disabled wins over pressed: a disabled view stays at 0.3 even while touched.
        setAlpha(!isEnabled() ? 0.3f : isPressed() ? 0.5f : 1.0f);
    }
}
