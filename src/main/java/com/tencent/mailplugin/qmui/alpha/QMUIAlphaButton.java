/*
 * Sets the button's alpha from its state whenever that state changes, so no separate pressed or
 * disabled images are needed.
 */
package com.tencent.mailplugin.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button drawn half transparent while pressed or disabled. */
public class QMUIAlphaButton extends Button {

    /**
     * Only the inflation constructor exists, so the button is built from layout XML rather than
     * with a Context alone.
     */
    public QMUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This runs after super so the drawable state is already updated; the alpha applies to the
        // whole view, text and background included.
        setAlpha(isPressed() || !isEnabled() ? 0.5f : 1f);
    }
}
