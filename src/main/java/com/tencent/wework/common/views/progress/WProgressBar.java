/*
 * A horizontal progress bar whose maximum is fixed at 100. setText keeps a caption and also gives
 * it to accessibility as the content description, and the tint setters colour the filled part and
 * the track.
 */
package com.tencent.wework.common.views.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar (0..100) with a caption, rounded ends and tint colours. */
public class WProgressBar extends ProgressBar {
    private CharSequence text;
    private int radius;

    public WProgressBar(Context context) {
        this(context, null);
    }

    public WProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style, passed as the default style attribute, gives a flat bar rather
        // than a spinner. The one-argument constructor reaches this constructor with null attrs.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setText(CharSequence text) {
        this.text = text;
        setContentDescription(text);
    }

    public CharSequence getText() {
        return text;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setTintColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setTrackTintColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }
}
