/*
 * Recomputes the whole view's alpha on every drawable state change, so text, drawables and
 * background dim together.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text that dims while pressed or disabled. */
public class AlphaTextView extends TextView {
    public AlphaTextView(Context context) {
        super(context);
    }

    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Disabled outranks pressed (0.3 even while touched); an enabled, untouched view stays
        // fully opaque.
        setAlpha(!isEnabled() ? 0.3f : isPressed() ? 0.5f : 1.0f);
    }
}
