// Stand-in for the emoji text view of the "emojicon" library, which no registry serves: a plain
// TextView with the one member the app calls.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    private float drawableSpanScaleRate = 1f;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How large emoji images are drawn against the text size. */
    public void setDrawableSpanScalRate(float rate) {
        drawableSpanScaleRate = rate;
    }
}
